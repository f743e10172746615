package com.galraria.sixroom;

import android.text.TextUtils;

import java.util.ArrayList;

import com.circle.beauty.R;
import com.galraria.device.DisplayUtils;
import com.galraria.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the live list: paging totals from the top-level object and rooms from its "data"
 * array.
 */
public final class SixRoomListResult implements Model
{

    /** The live-list host from its setting (strings_data.xml). */
    public static final String LIVE_LIST_URL =
            DisplayUtils.getString3(R.string.live_list_host) + "/coop/mobile/coop_getLiveList.php";

    public PageInfo pageInfo;

    public ArrayList<SixRoom> rooms;

    /**
     * Returns null for empty or malformed JSON. LiveListCallback then takes its null-result
     * branch.
     */
    public static Model parse(String content)
    {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(content);
            final SixRoomListResult listResult = new SixRoomListResult();

            // Paging fields sit at the top level of the response, next to the "data" array.
            listResult.pageInfo = PageInfo.PARSER.parseObject(json);

            final JSONArray array = json.optJSONArray("data");
            // optJSONArray returns null when "data" is absent or is not an array, and parseList
            // receives that null.
            listResult.rooms = SixRoom.PARSER.parseList(array);
            return listResult;
        } catch (JSONException e) {
            return null;
        }
    }
}
