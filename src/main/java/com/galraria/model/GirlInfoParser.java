/*
 * Maps one JSON object to a BeautyPeopleInfo. Only id and totalCount are read as integers; zan,
 * paperZan, sanwei and height are read as strings.
 */
package com.galraria.model;

import org.json.JSONObject;

final class GirlInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        BeautyPeopleInfo g = null;
        // A null object returns null. BaseJsonParser.parseList never passes null here and drops
        // null results anyway.
        if(object != null){
            g = new BeautyPeopleInfo();
            g.id = object.optInt("id");
            g.name = object.optString("name");
            g.weibo = object.optString("weibo");
            g.weiboUrl = object.optString("weiboUrl");
            g.introduction = object.optString("introduction");
            g.avatarUrl = object.optString("avatarUrl");
            g.zan = object.optString("zan");
            g.paperZan = object.optString("paperZan");
            g.sanwei = object.optString("sanwei");
            g.height = object.optString("height");
            g.totalCount = object.optInt("totalCount");
        }
        
        return g;
    }
}
