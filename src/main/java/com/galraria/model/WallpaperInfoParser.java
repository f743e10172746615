/*
 * Builds a WallpaperInfo from one JSON object. Absent integers give 0 and absent strings give
 * empty strings.
 */
package com.galraria.model;

import org.json.JSONObject;

final class WallpaperInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        WallpaperInfo w = new WallpaperInfo();
        // markLayer is filled from the JSON key "flag", the only field whose key differs from its
        // name.
        w.markLayer = object.optInt("flag");
        w.paperId = object.optInt("paperId");
        w.paperZan = object.optString("paperZan");
        w.girlId = object.optInt("girlId");
        w.thumbUrl = object.optString("thumbUrl");
        w.normalUrl = object.optString("normalUrl");
        w.cateId = object.optInt("cateId");
        w.url = object.optString("url");
        w.girlName = object.optString("girlName");
        return w;
    }
}
