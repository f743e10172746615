/*
 * Network and navigation helpers for the live list. requestLiveList builds a signed GET request
 * for one page, parseResponse turns the JSON reply into a SixRoomListResult, and openRoom launches
 * the room screen. When no account id is stored, openRoom sends the user through login first, and
 * after that login LoginCallback calls openRoom again.
 */
package com.galraria.sixroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;

import com.circle.beauty.R;
import com.galraria.device.DisplayUtils;
import com.galraria.device.EventReporter;
import com.galraria.login.LoginLauncher;
import com.galraria.model.Model;
import com.galraria.net.ApiCallback;
import com.galraria.net.HttpMethod;
import com.galraria.net.RequestExecutor;
import com.galraria.net.RequestTask;
import com.galraria.service.SLAppication;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SixRoomUtils
{

    /** The live-list host from its setting (strings_data.xml). */
    public static final String LIVE_LIST_URL =
            DisplayUtils.getString3(R.string.live_list_host) + "/coop/mobile/coop_getLiveList.php";

    private static final String PARTNER_TYPE = "YOUR_PARTNER_TYPE";

    /**
     * Rooms requested per page.
     */
    private static final int LIST_SIZE = 18;

    /**
     * Returns null for empty or unparseable content. The page fields are read from the top-level
     * object, and the rooms from its "data" array.
     */
    public static Model parseResponse(String content)
    {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(content);
            final SixRoomListResult listResult = new SixRoomListResult();

            listResult.pageInfo = PageInfo.PARSER.parseObject(json);

            final JSONArray array = json.optJSONArray("data");
            listResult.rooms = SixRoom.PARSER.parseList(array);
            return listResult;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void requestLiveList(int page, ApiCallback callback)
    {
        final Bundle params = new Bundle();
        // The same timestamp goes into both the signature and the "tm" parameter, so it must be
        // read only once.
        final long time = System.currentTimeMillis();
        // request signature: md5 of partner type, timestamp and shared secret
        final String flag = md5(PARTNER_TYPE + time + "YOUR_SIGN_SECRET");
        params.putString("tm", String.valueOf(time));
        params.putInt("size", LIST_SIZE);
        params.putInt("page", page);
        params.putString("type", PARTNER_TYPE);
        params.putString("flag", flag);

        RequestTask requestTask = RequestTask.obtain(LIVE_LIST_URL, HttpMethod.GET,
                callback, params);
        RequestExecutor.execute(requestTask);
    }

    /**
     * Returns the MD5 digest as lowercase hex, two digits per byte, or null if MD5 is unavailable.
     * For example, a byte of -1 becomes 255 and prints as "ff", and a byte of 10 gets a leading
     * zero and prints as "0a".
     */
    private static String md5(String str) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int bt = bytes[i];
                if (bt < 0) {
                    bt += 256;
                }
                if (bt < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    public static void openRoom(Activity activity, String roomId)
    {
        final AccountSharedPreferencesManager sp =
                AccountSharedPreferencesManager
                .getInstance(SLAppication.getAppContext());
        // An empty passid is treated as logged out: login starts with a LoginCallback that reopens
        // this room on success, and no success event is reported yet.
        String uid = sp.getPassid();
        if (TextUtils.isEmpty(uid)) {
            LoginLauncher.start(activity, new LoginCallback(activity, roomId));
            return;
        }
        String nickname = sp.getUsername();
        Intent intent = new Intent(activity, RoomActivity.class);
        Bundle bundle = new Bundle();
        // Room screen extras: the account id, the room id and the stored nickname.
        bundle.putString("uid", uid);
        bundle.putString("rid", roomId);
        bundle.putString("nickname", nickname);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        // The success event is sent only after the room activity start has been requested.
        EventReporter.onEventWithValue(roomId, "six_room_id_success");
    }
}
