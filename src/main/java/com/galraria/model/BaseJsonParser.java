/*
 * Gives each model parser a shared way to turn a JSON array into a list, handing every element to
 * the subclass's parseObject.
 */
package com.galraria.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * For JsonParser. object/List.
 */
public abstract class BaseJsonParser<T extends Model> implements Parsers.Parser<T>{

	/**
	 * parse JsonArray to List.
	 */
	@Override
	public final ArrayList<T> parseList(JSONArray array){
		ArrayList<T> list = null;
		
		// A null array yields null, not an empty list.
		if(array == null)
			return list;
		
		list = new ArrayList<T>();
		int length = array.length();
		for(int i=0; i<length; ++i){
			
			// Entries that are not objects give null here and are skipped, so [{...}, 5, {...}]
			// becomes a two-element list.
			JSONObject object = array.optJSONObject(i);
			if (object != null) {
				T t = parseObject(object);
				if(t!=null){
					list.add(t);
				}
			}
		}
		
		return list;
	}
	
}
