/*
 * Builds a RecommendInfo from a JSON object whose keys match its field names. When absent, girlId
 * and flag default to 0 and the five strings to empty.
 */
package com.galraria.model;

import org.json.JSONObject;

final class RecommendInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        RecommendInfo re = new RecommendInfo();
        re.girlId = object.optInt("girlId");
        re.girlName = object.optString("girlName");
        re.recomTime = object.optString("recomTime");
        re.url1 = object.optString("url1");
        re.url2 = object.optString("url2");
        re.url3 = object.optString("url3");
        re.flag = object.optInt("flag");
        return re;
    }
}
