/*
 * Maps one JSON room object to a SixRoom, with "rid" becoming roomId and "wealthrank" becoming
 * rank. Missing fields become empty strings or 0 through optString and optInt.
 */
package com.galraria.sixroom;

import org.json.JSONObject;

import com.galraria.model.BaseJsonParser;
import com.galraria.model.Model;

final class SixRoomParser extends BaseJsonParser {

    @Override
    public final Model parseObject(final JSONObject json) {
        final SixRoom s = new SixRoom();
        s.roomId = json.optString("rid");
        s.rank = json.optInt("wealthrank");
        s.username = json.optString("username");
        s.picUrl = json.optString("picurl");
        s.count = json.optInt("count");
        s.online = json.optInt("online");
        return s;
    }
}
