package com.galraria.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Parsers {
    /**
     * For One  Model creator. 解析json到对象
     */
    interface Parser<T extends Model> {
        /**
         * For a model object.
         *
         * @param object JsonObject
         * @return model.
         */
        T parseObject(JSONObject object);

        /**
         * For List of model.
         *
         * @param array JsonArray
         * @return List.
         */
        ArrayList<T> parseList(JSONArray array);
    }
}
