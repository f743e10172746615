/*
 * Builds a WallpaperCategoryInfo from JSON. The name comes from key "cName", not "cateName", and
 * absent integers give 0.
 */
package com.galraria.model;

import org.json.JSONObject;

final class WallpaperCategoryInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        WallpaperCategoryInfo pic = new WallpaperCategoryInfo();
        pic.cateId = object.optInt("cateId");
        pic.cateName = object.optString("cName");
        pic.url = object.optString("url");
        pic.flag = object.optInt("flag");
        return pic;
    }
}
