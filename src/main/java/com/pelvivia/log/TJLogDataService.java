/*
 * Builds the analytics payloads and posts them to the log URL. sendLogInfo gathers unsent launches
 * and finished sessions from the database and preferences, adds action, other and header data, and
 * encodes the JSON with the manifest app_key. Only after the server returns status true does it
 * update activation stamps, call sendActivateData, and clear the stored data. sendStartAppLog
 * posts a single start or activation record and saves per-SIM success flags. sendActivateData
 * reads those flags and isSimChangedCode to decide which SendStartLogInfoThread to start, so the
 * two send paths feed each other through StatisticsDataService and TJUtil state.
 */
package com.pelvivia.log;

import android.content.Context;

import com.pelvivia.http.TJHttpRequestUtil;
import com.pelvivia.log.db.TjLaunchInfoDbHelper;
import com.pelvivia.log.model.TJBaseModel;
import com.pelvivia.log.tjdata.TJAppUseSharedPreferences;
import com.pelvivia.util.TJDateFormatUtils;
import com.pelvivia.util.TJDeviceInfoUtil;
import com.pelvivia.util.TJEncryptUtils;
import com.pelvivia.util.TJLog;
import com.pelvivia.util.TJUrlUtil;
import com.pelvivia.util.TJUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJLogDataService {

    private static final String tag = "TJLogDataService";

    /**
     * Holds the thread started most recently; each new start replaces it after the old one is
     * stopped through the static stopThread.
     */
    private static SendStartLogInfoThread sendStartLogInfo;

    /**
     * 发送 APP日志信息
     *
     * @param context
     * @param sessionId   当前的session id
     * @param withActive 是否需要发送 APP 激活 信息
     * @return
     */
    public static boolean sendLogInfo(Context context, String sessionId, boolean withActive) {
        // Without a network the method returns false and leaves all stored data alone, so a later
        // call can resend it.
        if (context != null && TJUtil.isNetworkAvailable(context)) {
            try {
                List<TJBaseModel> launchInfos = TjLaunchInfoDbHelper
                        .getAllLaunchInfo(context);
                JSONArray launch = new JSONArray();
                JSONArray terminate = new JSONArray();

                long sessionStartTime = TJAppUseSharedPreferences
                        .getSessionStartTime(context, sessionId);
                int startInfoIsSended = TJAppUseSharedPreferences
                        .getSessionStartIsSended(context, sessionId);
                // A session start kept in preferences is added only when its time is positive and
                // its sent flag is 0.
                if (sessionStartTime > 0) { //preference中的启动信息
                    if (startInfoIsSended == 0) {
                        JSONObject sessionStart = new JSONObject();
                        sessionStart.put("session_id", sessionId);
                        sessionStart.put("date", TJDateFormatUtils.format(
                                sessionStartTime,
                                "yyyy-MM-dd"));
                        sessionStart.put("time", TJDateFormatUtils.format(
                                sessionStartTime,
                                "HH:mm:ss"));
                        launch.put(sessionStart);
                        TJLog.e(Statistics.tag, "将preference中的session添加到要发送的数据中");
                    }
                }

                if (launchInfos != null && launchInfos.size() > 0) {
                    for (int i = 0; i < launchInfos.size(); i++) {
                        TJBaseModel launchInfo = launchInfos.get(i);
                        if (null != launchInfo) {
                            // start_sended 0 means this launch was never reported; other values
                            // skip the launch entry but can still add a terminate entry below.
                            if (launchInfo.start_sended == 0) { // 启动信息是否已被发送过
                                TJLog.e(Statistics.tag,"baseModel.start_sended == 0要发送这次启动");
                                JSONObject start = new JSONObject();
                                start.put("session_id", launchInfo.session_id);
                                start.put(
                                        "date",
                                        TJDateFormatUtils.format(
                                                launchInfo.start,
                                                "yyyy-MM-dd"));
                                start.put(
                                        "time",
                                        TJDateFormatUtils.format(
                                                launchInfo.start,
                                                "HH:mm:ss"));
                                launch.put(start);
                            }else{
                                TJLog.e(Statistics.tag,"baseModel.start_sended == "+launchInfo.start_sended+"不发送这次启动");
                            }

                            // Integer division turns milliseconds into whole seconds. For example,
                            // 999 ms gives 0 and adds no terminate entry, while 61500 ms gives 61.
                            int duration = launchInfo.duration / 1000;
                            if (duration > 0) {
                                // 时长大于0才上报退出信息
                                JSONObject terminate_obj = new JSONObject();
                                terminate_obj.put("session_id",
                                        launchInfo.session_id);
                                terminate_obj.put("date", TJDateFormatUtils
                                        .format(launchInfo.end,
                                                "yyyy-MM-dd"));
                                terminate_obj.put("time", TJDateFormatUtils
                                        .format(launchInfo.end,
                                                "HH:mm:ss"));
                                terminate_obj.put("duration", duration);
                                TJLog.e(Statistics.tag, "duration=" + duration);
                                terminate.put(terminate_obj);
                            }
                        }
                    }
                }
                JSONObject bodyObject = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                // Empty arrays are left out, so the body can be an empty object.
                if (terminate.length() > 0) {
                    bodyObject.put("terminate", terminate);
                }
                if (launch.length() > 0) {
                    bodyObject.put("launch", launch);
                }
                JSONObject headInfo = StatisticsDataService.headerInfo(context);

                JSONArray statisticsActionData = TJAppUseSharedPreferences
                        .getAllActionData(context);

                JSONObject statisticsOtherData = TJAppUseSharedPreferences
                        .getAllOtherData(context);

                // "other" is added whenever it is non-null, but "action" is added only when it is
                // non-empty.
                if (statisticsOtherData != null) {
                    jsonObject.put("other", statisticsOtherData);
                }

                if (statisticsActionData != null && statisticsActionData.length() > 0) {
                    jsonObject.put("action", statisticsActionData);
                }
                jsonObject.put("header", headInfo);
                jsonObject.put("body", bodyObject);


                String key = TJUtil.getManifestMetaData(context, "app_key");
                String version = TJUrlUtil.getItem(context);
                // The item string from TJUrlUtil.getItem is appended after the JSON text, and the
                // combined string is encoded with the manifest app_key.
                String dataString = jsonObject.toString() + version;
                TJLog.d(Statistics.tag, "发送启动的数据：" + dataString);
                if (dataString != null) {
                    List<BasicNameValuePair> dataList = new ArrayList<BasicNameValuePair>();
                    dataList.add(new BasicNameValuePair("project", version));
                    String data = TJEncryptUtils.strCode(key, dataString);
                    dataList.add(new BasicNameValuePair("data", data));

                    // The response is parsed as JSON. A reply that cannot be parsed, or has no
                    // status, throws into the catch, and the method returns false.
                    String response = TJHttpRequestUtil.getInstace().sentPostRequestWithSessionID(
                            TJUrlUtil.getSessionUrl(context),
                            TJUrlUtil.getLogUrl(context), data, context);
                    JSONObject obj = new JSONObject(response);
                    TJLog.d(tag, "obj:" + obj.toString());
                    // When status is false, control falls to return false and the stored data is
                    // kept for the next try.
                    if (obj.getBoolean("status")) {// 服务器返回成功
                        // The server's st timestamp and act day count are stored only while the
                        // activation flag is not 1.
                        if (StatisticsDataService.getResponseActivate(context) != 1) {//之前所有sim卡服务端没有返回激活
                            TJLog.d(Statistics.tag, "更新 激活时间：");
                            TJDeviceInfoUtil.formatAppNewActivateTimeStamp(context,
                                    obj.getInt("st")); //本机激活时间 服务端时间戳
                            StatisticsDataService.saveAppActivateDays(context,
                                    obj.getInt("act")); //激活天数
                        }
                        // A second SIM that is detected (code 3) but not yet activated also takes
                        // the server's st and act.
                        if (TJUtil.getSecondIMSIStateActivate(context) == 0
                                && TJUtil.isSimChangedCode(context) == 3) {//第二sim激活
                            TJDeviceInfoUtil.formatAppNewActivateTimeStamp(context,
                                    obj.getInt("st")); //本机激活时间 服务端时间戳
                            StatisticsDataService.saveAppActivateDays(context,
                                    obj.getInt("act")); //激活天数
                        }
                        // Activation threads are scheduled only when the caller asks for them, and
                        // before the stored data is cleared.
                        if (context != null && withActive) {
                            sendActivateData(context);// 换卡后的激活处理
                        }
                        // Clearing happens only after a successful reply, so a failure at any
                        // earlier step keeps every record for resending.
                        TjLaunchInfoDbHelper.deleteAllData(context);
                        TJAppUseSharedPreferences.clearEventPreference(context);
                        TJAppUseSharedPreferences.clearOtherPreference(context);
                        TJLog.e(Statistics.tag, "发送成功");
                        return true;
                    }
                }
            } catch (Exception ex) {
                // Any failure, including JSON, network or parse errors, ends here and returns
                // false.
                TJLog.e(Statistics.tag,"发送失败");
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 发送启动或激活日志
     *
     * @param context
     * @param type     0 启动 1 激活
     * @param sim_code 1 第一张sim卡启动  11 第一张sim卡激活  20 第二张sim卡启动  22 第二张sim卡激活
     */
    public static void sendStartAppLog(Context context, int type, int sim_code) {

        // Uses the same header builder as sendLogInfo; this payload has only date, time and
        // duration in its body.
        JSONObject headerObj = StatisticsDataService.headerInfo(context);

        long currentTimeStamp = System.currentTimeMillis();
        String date = TJDateFormatUtils.format(currentTimeStamp,
                "yyyy-MM-dd");
        String time = TJDateFormatUtils.format(currentTimeStamp,
                "HH:mm:ss");
        // A type of 0 gives 30 and a type of 1 gives 60; any other type keeps 30.
        int durathion = 30;
        if (type == 0) { //启动
            durathion = 30;

        } else if (type == 1) {//激活
            durathion = 60;
        }

        JSONObject bodyjs = new JSONObject();
        JSONObject ssj = new JSONObject();
        try {
            bodyjs.put("date", date);
            bodyjs.put("time", time);
            bodyjs.put("duration", durathion);
            ssj.put("header", headerObj);
            ssj.put("body", bodyjs);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String urlss = TJUrlUtil.getItem(context);
        String dataString12 = ssj.toString() + urlss;
        if (type == 0) {
            TJLog.d(tag, "send  app start string :" + dataString12);
        } else if (type == 1) {
            TJLog.d(tag, "send  app activate  string :" + dataString12);
        }


        if (dataString12 != null) {
            List<BasicNameValuePair> dataList = new ArrayList<BasicNameValuePair>();
            // Starts empty, so the catch can run even if the manifest lookup throws.
            String key = "";
            try {
                key = TJUtil.getManifestMetaData(context, "app_key");
                String result = TJEncryptUtils.strCode(key, dataString12);

                dataList.add(new BasicNameValuePair("project", urlss));
                dataList.add(new BasicNameValuePair("data", result));

                String response = TJHttpRequestUtil.getInstace().sentPostRequestWithSessionID(
                        TJUrlUtil.getSessionUrl(context),
                        TJUrlUtil.getLogUrl(context), result, context);

                // A null or empty response changes no state, so the flags stay as they were and a
                // later thread run can retry.
                if (response != null && !"".equals(response)) {
                    TJLog.i("send app start response:", response);
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("status")) {// 服务器返回成功
                        // Only these four type and sim_code pairs (0/1, 1/11, 0/20, 1/22) record
                        // success; any other pair sends but saves nothing.
                        if (type == 0 && sim_code == 1) {//第一 sim key
                            StatisticsDataService.saveResponseStart(context, 1);// 抛给服务器成功
                            // The new-user stamp comes from the server's st value, not from the
                            // local clock.
                            TJDeviceInfoUtil.formatAppNewAddTimeStamp(context, obj.getInt("st"));//服务器新增时间戳
                            //保存当前的IMSI
                            TJUtil.saveIMSI(context);

                            TJLog.d(tag, "start code :" + StatisticsDataService.getResponseStart(context) +
                                    "服务端 新增时间：" + StatisticsDataService.getAppNewAddStamp(context));
                        } else if (type == 1 && sim_code == 11) {//第一 sim key
                            StatisticsDataService.saveResponseActivate(context, 1);//抛给服务器成功
                            //保存当前的IMSI
                            TJUtil.saveIMSI(context);
                            TJLog.d("send activate", "frist sim activate code:" + StatisticsDataService.getResponseActivate(context));

                        } else if (type == 0 && sim_code == 20) { //第二 sim卡  启动
                            TJUtil.saveSecondIMSIState(context);
                            TJDeviceInfoUtil.formatAppNewAddTimeStamp(context, obj.getInt("st"));//服务器新增时间戳
                        } else if (type == 1 && sim_code == 22) { //第二 sim卡  激活
                            TJUtil.saveSecondIMSIStateActivate(context);
                            TJUtil.saveIMSI(context);
                        }
                    }
                }
            } catch (Exception ex) {
                // On an exception, only the first-SIM flags are reset to 0, which lets
                // sendActivateData schedule them again; the second-SIM states are left unchanged.
                if(type == 1 && sim_code == 11) {
                    StatisticsDataService.saveResponseActivate(context, 0);
                }else if(type == 0 && sim_code == 1){
                    StatisticsDataService.saveResponseStart(context, 0);
                }
            }
        }

    }

    /**
     * 发送激活信息
     *
     * @param context
     */
    private static void sendActivateData(Context context) {

        // Both flags are read once here; later checks in this method use these snapshots.
        int responseStart = StatisticsDataService.getResponseStart(context);
        int responseActivate = StatisticsDataService.getResponseActivate(context);
        TJLog.e(Statistics.tag, "sendActivateData app_start:" + responseStart + "activate:" + responseActivate);
        // Codes 1 and 2 run the same first-SIM logic, code 3 handles a second SIM, and any other
        // code starts no thread.
        if (TJUtil.isSimChangedCode(context) == 1) {
            // Start not yet acknowledged: a thread is scheduled at the start interval with type 0
            // and sim_code 1.
            if (responseStart == 0) {// 开启线程每隔指定的时间去发送
                // The previous thread is stopped before a new one is created, so at most one
                // thread is started from here.
                if (null != sendStartLogInfo) {
                    SendStartLogInfoThread.stopThread();
                }

                sendStartLogInfo = new SendStartLogInfoThread(context,
                        Statistics.getAppStartInterval(context), 0, 1);
                sendStartLogInfo.start();
            } else if (responseStart == 1) {//新增已被返回
                TJLog.d(Statistics.tag, "新增已发送");
                TJLog.d(Statistics.tag, "时间间隔：" + TJUtil.isActivatedStampEnough(StatisticsDataService.getAppNewAddStamp(context),
                        StatisticsDataService.getAppActivateStamp(context), StatisticsDataService.getAppActivateDays(context)));
                // Activation is scheduled only when it is still unacknowledged and
                // isActivatedStampEnough accepts the new-user stamp, the activation stamp and the
                // day count.
                if (responseActivate == 0 && TJUtil.isActivatedStampEnough(StatisticsDataService.getAppNewAddStamp(context), StatisticsDataService.getAppActivateStamp(context), StatisticsDataService.getAppActivateDays(context))) {//激活没有被返回
                    if (null != sendStartLogInfo) {
                        SendStartLogInfoThread.stopThread();
                    }
                    sendStartLogInfo = new SendStartLogInfoThread(context,
                            Statistics.getAppActivateInterval(context), 1, 11);

                    sendStartLogInfo.start();
                } else {
                    TJLog.d(tag, "激活已发送");
                }
            }
        } else if (TJUtil.isSimChangedCode(context) == 3) { //第二 sim卡
            // A second-SIM state of 0 means its start was never acknowledged, so a type 0,
            // sim_code 20 thread is started.
            if (TJUtil.getSecondIMSIState(context) == 0) {//第二个 SIM卡  新增未发送
                if (null != sendStartLogInfo) {
                    SendStartLogInfoThread.stopThread();
                }

                sendStartLogInfo = new SendStartLogInfoThread(context,
                        Statistics.getAppStartInterval(context), 0, 20);

                sendStartLogInfo.start();

            } else if (1 == TJUtil.getSecondIMSIState(context) && TJUtil.getSecondIMSIStateActivate(context) == 0) { //新增已发送  激活还没有被发送

                // The second-SIM activation (type 1, sim_code 22) waits for the same stamp check
                // as the first SIM; if the check fails, nothing is started.
                if (TJUtil.isActivatedStampEnough(StatisticsDataService.getAppNewAddStamp(context),
                        StatisticsDataService.getAppActivateStamp(context), StatisticsDataService.getAppActivateDays(context))) {
                    if (null != sendStartLogInfo) {
                        SendStartLogInfoThread.stopThread();
                    }
                    sendStartLogInfo = new SendStartLogInfoThread(context,
                            Statistics.getAppActivateInterval(context), 1, 22);

                    sendStartLogInfo.start();
                }

            }
        } else if (TJUtil.isSimChangedCode(context) == 2) {
            if (responseStart == 0) {// 开启线程每隔指定的时间去发送
                if (null != sendStartLogInfo) {
                    SendStartLogInfoThread.stopThread();
                }

                sendStartLogInfo = new SendStartLogInfoThread(context,
                        Statistics.getAppStartInterval(context), 0, 1);

                sendStartLogInfo.start();
            } else if (responseStart == 1) {//新增已被返回
                TJLog.d(Statistics.tag, "新增已发送");
                TJLog.d(Statistics.tag, "时间间隔：" + TJUtil.isActivatedStampEnough(StatisticsDataService.getAppNewAddStamp(context),
                        StatisticsDataService.getAppActivateStamp(context), StatisticsDataService.getAppActivateDays(context)));
                if (responseActivate == 0 && TJUtil.isActivatedStampEnough(StatisticsDataService.getAppNewAddStamp(context), StatisticsDataService.getAppActivateStamp(context), StatisticsDataService.getAppActivateDays(context))) {//激活没有被返回
                    if (null != sendStartLogInfo) {
                        SendStartLogInfoThread.stopThread();
                    }
                    sendStartLogInfo = new SendStartLogInfoThread(context,
                            Statistics.getAppActivateInterval(context), 1, 11);

                    sendStartLogInfo.start();
                } else {
                    TJLog.d(tag, "激活已发送");
                }
            }
        }

    }

}
