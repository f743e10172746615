/*
 * Builds a WallpaperAlbumInfo from a JSON object whose keys match its fields. albumCateId,
 * albumPaperId and zan are read as integers defaulting to 0; the rest are strings defaulting to
 * empty.
 */
package com.galraria.model;

import org.json.JSONObject;

final class WallpaperAlbumInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        WallpaperAlbumInfo t = new WallpaperAlbumInfo();
        t.albumCateId = object.optInt("albumCateId");
        t.albumPaperId = object.optInt("albumPaperId");
        t.title = object.optString("title");
        t.content = object.optString("content");
        t.zan = object.optInt("zan");
        t.url = object.optString("url");
        t.downUrl = object.optString("downUrl");
        t.name = object.optString("name");
        
        return t;
    }
}
