/*
 * Turns a raw HTTP response into a model object by reading the body, logging the URL and body, and
 * picking a parser by exact comparison of the request URL with known endpoint strings. Weather
 * endpoints only store their JSON through WeatherPrefs and yield null. The other endpoints go to
 * private parse methods that share parseBaseResponse and parsePageInfo for the "response" and
 * "pageinfo" objects and use model PARSER helpers for the "list" array. Empty bodies and JSON
 * errors give null rather than an exception, and so does an unmatched URL.
 */
package com.galraria.net;

import android.text.TextUtils;
import android.util.Log;

import com.galraria.database.WeatherPrefs;
import com.galraria.model.BeautyPeopleInfo;
import com.galraria.model.CareInfo;
import com.galraria.model.CareListResponse;
import com.galraria.model.Model;
import com.galraria.model.NoticeInfo;
import com.galraria.model.PageInfo;
import com.galraria.model.PerfectInfo;
import com.galraria.model.PerfectListResponse;
import com.galraria.model.RecommendInfo;
import com.galraria.model.RecommendListResponse;
import com.galraria.model.ResponseStatus;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.model.WallpaperCategoryInfo;
import com.galraria.model.WallpaperCategoryResponse;
import com.galraria.model.WallpaperGirlResponse;
import com.galraria.model.WallpaperInfo;
import com.galraria.model.WallpaperListResponse;
import com.galraria.sixroom.SixRoomUtils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseFactory {
    static String TAG = "ApiResponseFactory";

    /**
     * Matching uses equals on the whole URL, so a URL with extra query parameters or a different
     * parameter order hits no branch and returns null.
     */
    public static Model parseResponse(String url, HttpResponse response) {
        String data = HttpUtils.readBody(response);
        Log.i("HttpLog url:", url);
        Log.i("HttpLog data:", data);
        // The weather JSON is saved as a side effect; control then reaches the final return, so
        // callers get null for weather URLs even when the save succeeds.
        if ((ApiRequests.WEATHER_URL + "/api/getWeatherInfo.php").equals(url)) {
            try {
                WeatherPrefs.saveWeatherJson(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ((ApiRequests.WEATHER_URL + "/api/getWeaInfoByCityName.php").equals(url)) {
            try {
                WeatherPrefs.saveWeatherResponse(new JSONObject(data));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else if ((ApiRequests.API_URL + "?c=apiBeauty&d=getGirlCateGoryArd").equals(url)) {
            return parseCategories(data);
        } else {
            if ((ApiRequests.API_URL + "?c=apiBeauty&d=getGirlListByCateGoryArd").equals(url)) {
                return parseGirlList(data);
            }
            // The feedback and addZanArd endpoints both use parseFeedback, so their callers
            // receive only the ResponseStatus.
            if ((ApiRequests.API_URL + "?c=apiPaperCate&d=addBeautyFeedback").equals(url)) {
                return parseFeedback(data);
            }
            if ((ApiRequests.API_URL + "?c=apiPaperCate&d=getRecomListByPage").equals(url)) {
                return parseRecommendList(data);
            }
            if ((ApiRequests.API_URL + "?c=apiBeauty&d=getRecomListByPageArd").equals(url)) {
                String tag = TAG;
                String trace = "GET_PERFECT_LIST::::" + data;
                return parsePerfectList(data);
            } else if ((ApiRequests.API_URL + "?c=apiBeauty&d=getGirlInfoByGirlIdArd").equals(url)) {
                return parseGirlInfo(data);
            } else {
                if ((ApiRequests.API_URL + "?c=apiBeauty&d=addZanArd").equals(url)) {
                    return parseFeedback(data);
                }
                if ((ApiRequests.API_URL + "?c=apiPaperCate&d=getNotice").equals(url)) {
                    return parseNotice(data);
                }
                if ((ApiRequests.API_URL + "?c=apiPaperCate&d=getDefaultPaperEveryDay").equals(url)) {
                    return parseDefaultPaper(data);
                }
                if ((ApiRequests.API_URL + "?c=apiBeauty&d=getPushDataArd").equals(url)) {
                    return parsePushData(data);
                }
                // Both album endpoints share parseAlbumList, so their bodies must have the same
                // status, pageinfo and list layout.
                if ((ApiRequests.API_URL + "?c=apiBeauty&d=getGirlAlbumArd").equals(url)) {
                    return parseAlbumList(data);
                }
                if ((ApiRequests.API_URL + "?c=apiBeauty&d=getAlbumListByIdArd").equals(url)) {
                    return parseAlbumList(data);
                }
                if ((ApiRequests.API_URL + "?c=apiBeauty&d=addAlbumPaperZanArd").equals(url)) {
                    return parseStatusResult(data);
                }
                // Live-list bodies are handed whole to SixRoomUtils, which decides the returned
                // model.
                if (SixRoomUtils.LIVE_LIST_URL.equals(url)) {
                    return SixRoomUtils.parseResponse(data);
                }
            }
        }
        return null;
    }

    /**
     * Builds an album response from status, paging and the "list" array; a missing "list" passes
     * null to the album parser.
     */
    private static WallpaperAlbumResponse parseAlbumList(String data) {
        WallpaperAlbumResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                WallpaperAlbumResponse result2 = new WallpaperAlbumResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONArray array = response.optJSONArray("list");
                result2.albums = WallpaperAlbumInfo.PARSER.parseList(array);
                // The result is assigned only after every field is filled, so a JSONException
                // midway returns null instead of a partly filled object.
                result = result2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null unless the status code is 200. With 200 and an empty message it builds a
     * CareListResponse from "list"; with a message it returns the status alone. Example:
     * {"response":{"code":200,"message":""},"list":[...]} gives a CareListResponse, while a
     * message of "done" gives just the status.
     */
    private static Model parseStatusResult(String data) {
        Model result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                ResponseStatus status2 = parseBaseResponse(response);
                if (status2.code == 200) {
                    result = TextUtils.isEmpty(status2.message) ? parseCareList(status2, response) : status2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * getJSONObject and getJSONArray throw when "list" or its "paper" array is missing, and the
     * catch turns that into null; a missing "info" only passes null to the girl parser.
     */
    private static Model parseGirlInfo(String data) {
        Model result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                WallpaperGirlResponse result2 = new WallpaperGirlResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONObject list = response.getJSONObject("list");
                JSONObject obj = list.optJSONObject("info");
                result2.girl = BeautyPeopleInfo.PARSER.parseObject(obj);
                JSONArray ary = list.getJSONArray("paper");
                result2.wallpapers = WallpaperInfo.PARSER.parseList(ary);
                result = result2;
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Applies the same rule as parseStatusResult: code 200 with an empty message yields a care
     * list, 200 with a message yields the status, anything else null.
     */
    private static Model parsePushData(String data) {
        Model result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                ResponseStatus status2 = parseBaseResponse(response);
                if (status2.code == 200) {
                    result = TextUtils.isEmpty(status2.message) ? parseCareList(status2, response) : status2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Wraps an already-parsed status together with the cares read from the "list" array.
     */
    private static CareListResponse parseCareList(ResponseStatus status, JSONObject response) {
        CareListResponse result = new CareListResponse();
        result.status = status;
        JSONArray array = response.optJSONArray("list");
        result.cares = CareInfo.PARSER.parseList(array);
        return result;
    }

    /**
     * Only the first element of "list" becomes the result; an empty array gives null, and any JSON
     * error is swallowed, also giving null.
     */
    private static Model parseDefaultPaper(String data) {
        Model result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONObject(data).getJSONArray("list");
                if (array.length() > 0) {
                    result = WallpaperInfo.PARSER.parseObject(array.getJSONObject(0));
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * A notice is built only when the code is 200, from the first entry of "list"; absent keys
     * fall back to 0 or an empty string through optLong and optString.
     */
    private static NoticeInfo parseNotice(String data) {
        NoticeInfo result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                ResponseStatus status = parseBaseResponse(response);
                if (status.code == 200) {
                    JSONObject obj = (JSONObject) response.optJSONArray("list").opt(0);
                    result = new NoticeInfo();
                    result.time = obj.optLong("time");
                    result.content = obj.optString("noticeContent");
                    result.title = obj.optString("title");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Builds a category response from status, paging and the "list" array; invalid JSON leaves the
     * result null.
     */
    private static WallpaperCategoryResponse parseCategories(String data) {
        WallpaperCategoryResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                WallpaperCategoryResponse result2 = new WallpaperCategoryResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONArray array = response.optJSONArray("list");
                result2.categories = WallpaperCategoryInfo.PARSER.parseList(array);
                result = result2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a wallpaper list response from status, paging and the "list" array of wallpapers.
     */
    private static WallpaperListResponse parseGirlList(String data) {
        WallpaperListResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                WallpaperListResponse result2 = new WallpaperListResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONArray array = response.optJSONArray("list");
                result2.wallpapers = WallpaperInfo.PARSER.parseList(array);
                result = result2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads only the status block; an empty body or malformed JSON silently yields null.
     */
    private static ResponseStatus parseFeedback(String data) {
        ResponseStatus status = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                status = parseBaseResponse(new JSONObject(data));
            } catch (JSONException e) {
            }
        }
        return status;
    }

    /**
     * A null root or an absent "response" object yields null, and callers store that null in their
     * result unchanged.
     */
    private static ResponseStatus parseBaseResponse(JSONObject root) {
        JSONObject object;
        ResponseStatus status = null;
        if (!(root == null || (object = root.optJSONObject("response")) == null)) {
            status = ResponseStatus.PARSER.parseObject(object);
        }
        return status;
    }

    /**
     * Same pattern for paging: a null root or an absent "pageinfo" object gives a null PageInfo.
     */
    private static PageInfo parsePageInfo(JSONObject root) {
        JSONObject object;
        PageInfo pageInfo = null;
        if (!(root == null || (object = root.optJSONObject("pageinfo")) == null)) {
            pageInfo = PageInfo.PARSER.parseObject(object);
        }
        return pageInfo;
    }

    /**
     * Builds a recommend list response from status, paging and the "list" array.
     */
    private static RecommendListResponse parseRecommendList(String data) {
        RecommendListResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                RecommendListResponse result2 = new RecommendListResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONArray array = response.optJSONArray("list");
                result2.recommends = RecommendInfo.PARSER.parseList(array);
                result = result2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a perfect list response from status, paging and the "list" array; declared to return
     * Model although it always builds a PerfectListResponse.
     */
    private static Model parsePerfectList(String data) {
        PerfectListResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                PerfectListResponse result2 = new PerfectListResponse();
                result2.status = parseBaseResponse(response);
                result2.page = parsePageInfo(response);
                JSONArray array = response.optJSONArray("list");
                result2.perfects = PerfectInfo.PARSER.parseList(array);
                result = result2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
