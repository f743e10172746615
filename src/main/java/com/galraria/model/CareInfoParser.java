/*
 * Builds a CareInfo from one JSON object. Absent number keys give 0 and absent string keys give
 * empty strings, through the optInt and optString defaults.
 */
package com.galraria.model;

import org.json.JSONObject;

final class CareInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        CareInfo cc = new CareInfo();
        cc.girlId = object.optInt("girlId");
        cc.count = object.optInt("count");
        cc.totalCount = object.optInt("totalCount");
        cc.girlName = object.optString("girlName");
        cc.iconUrl = object.optString("iconUrl");
        
        return cc;
    }
}
