/*
 * Records app sessions and user events, and stores the report intervals. onResume decides whether
 * to keep the current session id or make a new one, and passes that choice to
 * TJAppUseSharedPreferences.updateAppStamp. onPause and updateEndStamp then stamp the same static
 * currentSessionId, so onPause records nothing until onResume has set an id. Events are handed
 * straight to preference storage, and the interval setters write to TJSharedPreferences, which the
 * getters read back with built-in defaults.
 */
package com.pelvivia.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivia.log.tjdata.TJAppUseSharedPreferences;
import com.pelvivia.util.CrashHandler;
import com.pelvivia.util.TJDeviceInfoUtil;
import com.pelvivia.util.TJLog;
import com.pelvivia.util.TJSharedPreferences;

import java.util.Map;

public class Statistics {

    public static final String tag = "TJStatistics";

    static public boolean isDebug = true;

    /**
     * Process-wide and empty until the first onResume, so a freshly started process always begins
     * a new session.
     */
    public static String currentSessionId = "";
    /**
     * Fallback for getAppStartInterval when nothing is stored; setAppStartInterval keeps it in
     * step with the stored value.
     */
    private static int appStartInterval = 10;
    private static int appActivateInterval = 30;

    public static void init(Context context) {
        // Installs the crash handler; it does not touch session state.
        CrashHandler.getInstance().init(context);//初始化异常捕获
    }

    //打开APP时，距上次使用APP的时间 curtime - last 大于1分钟，产生新的sessionID
    public static void onResume(Context context) {
        if (context != null) {
            boolean sessionChanged = false;
            long cur_time = System.currentTimeMillis();
            long last = TJAppUseSharedPreferences.getLastUsedTime(context);
            TJLog.d(tag, "cur:" + cur_time + "\t last+" + last);
            // The gap is measured against the stored last-used time. For example, a gap of 90000
            // ms exceeds 60000 and makes a new id, while 30000 ms keeps the old one.
            if (TextUtils.isEmpty(currentSessionId)
                    || (cur_time - last) > 60 * 1000) {

                if (TextUtils.isEmpty(currentSessionId)) {
                    Log.e(tag, "新的启动,现在的sessionId 为空");
                } else if ((cur_time - last) > 60 * 1000) {
                    Log.e(tag, "间隔大于1分钟了，算作是新的启动，old session:" + currentSessionId);
                }
                currentSessionId = TJDeviceInfoUtil.getSessionId(context);
                Log.e(tag, "新的SessionId:" + currentSessionId);
                sessionChanged = true;
                TJLog.e(tag, "要发送老的数据+本次启动数据给服务器");
            } else {
                //有旧的session，现在还在启动范围内
                TJLog.d(tag, "sessionid != null &&  间隔<1 mint");
                //只更新 last
            }
            // Runs in both branches, so the stamp is always refreshed; the flag tells the store
            // whether this is a new session.
            TJAppUseSharedPreferences.updateAppStamp(context, currentSessionId,
                    sessionChanged);
        }
    }

    public static void onPause(Context context) {
        // With no session yet, nothing is stamped.
        if (context != null && !TextUtils.isEmpty(currentSessionId)) {
            TJAppUseSharedPreferences.updateAppStamp(context, currentSessionId,
                    false);
        }
    }

    /**
     * 保存 单句的行为
     *
     * @param context
     * @param event
     */
    public static void onEvent(Context context, String event) {
        // Empty or null event strings are dropped silently.
        if (context != null && !TextUtils.isEmpty(event)) {
            TJAppUseSharedPreferences.saveEvent(context, event);
        }
    }

    /**
     * 保存 按照Map保存的 行为
     *
     * @param context
     * @param event
     */
    public static void onEvent(Context context, Map<String, String> event) {
        // An empty map is ignored, and a failure while saving is printed and swallowed, so callers
        // never see an exception.
        if (context != null && event != null && event.size() != 0) {
            try {
                TJAppUseSharedPreferences.saveEvent(context, event);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void updateEndStamp(Context context) {
        // There is no null check; before the first onResume this passes an empty session id.
        TJAppUseSharedPreferences.updateEndStamp(context, currentSessionId);
    }


    /**
     * App 到达上报间隔  默认6
     *
     * @param context
     * @param interval 间隔
     */
    public static void setAPPArriveInterval(Context context, int interval) {
        // Zero or negative intervals are ignored; commit writes synchronously.
        if (context != null && interval > 0) {
            TJSharedPreferences.getTJSharedPreferences(context).edit()
                    .putInt("app_arrive_interval", interval).commit();
        }
    }

    public static int getAppArriveInterval(Context context) {

        // Returns 6 when no value has been stored.
        return TJSharedPreferences.getTJSharedPreferences(context).getInt(
                "app_arrive_interval", 6);
    }

    /**
     * 获取 APP 启动上报间隔  默认10
     *
     * @param context
     * @return
     */
    public static int getAppStartInterval(Context context) {

        return TJSharedPreferences.getTJSharedPreferences(context).getInt(
                "appStartInterval", appStartInterval);
    }

    /**
     * 设置 APP 启动上报间隔  默认10
     *
     * @param context
     * @param interval 间隔
     */
    public static void setAppStartInterval(Context context, int interval) {
        if (context != null && interval > 0) {
            TJSharedPreferences.getTJSharedPreferences(context).edit()
                    .putInt("appStartInterval", interval).commit();
            appStartInterval = interval;
        }
    }

    /**
     * 获取 APP 激活上报间隔  默认30
     *
     * @param context
     * @return
     */
    public static int getAppActivateInterval(Context context) {

        // Falls back to the static default of 30, which the setter below does not change.
        return TJSharedPreferences.getTJSharedPreferences(context).getInt(
                "appActivateInterval", appActivateInterval);
    }

    /**
     * 设置 APP 激活上报间隔
     *
     * @param context
     * @param interval 间隔
     */
    public static void setAppActivateInterval(Context context, int interval) {
        if (context != null && interval > 0) {
            TJSharedPreferences.getTJSharedPreferences(context).edit()
                    .putInt("appActivateInterval", interval).commit();
        }
    }

    /**
     * 停止发送启动日志的线程
     */
    public static void exitStatistic() {
        // Stops the thread started by TJLogDataService.sendActivateData; the method needs no
        // Context.
        SendStartLogInfoThread.stopThread();//将线程状态初始化
    }

    public static void setDebug(boolean debug) {
        // Only sets the flag; nothing in this class reads it.
        isDebug = debug;
    }
}
