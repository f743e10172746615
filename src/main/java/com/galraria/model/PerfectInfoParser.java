/*
 * Builds a PerfectInfo from one JSON object whose keys match its field names. When absent, girlId,
 * flag, pCount, recomDay and recomMonth default to 0 and the strings default to empty.
 */
package com.galraria.model;

import org.json.JSONObject;

final class PerfectInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        PerfectInfo re = new PerfectInfo();
        re.girlId = object.optInt("girlId");
        re.girlName = object.optString("girlName");
        re.recomTime = object.optString("recomTime");
        re.url1 = object.optString("url1");
        re.url2 = object.optString("url2");
        re.url3 = object.optString("url3");
        re.flag = object.optInt("flag");
        re.pCount = object.optInt("pCount");
        re.recomDay = object.optInt("recomDay");
        re.recomMonth = object.optInt("recomMonth");
        return re;
    }
}
