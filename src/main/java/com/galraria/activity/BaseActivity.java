/*
 * Shared base for the app's activities. It keeps a static list of live activities so that
 * finishAll can close them all, applies fullscreen from the "enable_statusbar_value" preference in
 * onCreate and again in onResume when the value changes, reports pause and resume to
 * EventReporter, and adds a slide transition to every activity start. A subclass that calls
 * lockStatusBar before super.onCreate, as CustomWallPaperActivity does, forces fullscreen and
 * causes the preference to be ignored.
 */
package com.galraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.EventReporter;
import com.galraria.device.ToastUtils;
import com.galraria.net.ApiCallback;
import com.circle.beauty.R;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity
{
    
    /**
     * Holds every created activity from onCreate until an onPause that is finishing, or until
     * onDestroy. Entries are strong references until then.
     */
    private final static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    
    /**
     * Once true, the preference checks in onCreate and onResume are skipped.
     */
    private boolean statusBarLocked = false;
    /**
     * The preference value applied last. A value of 1 means fullscreen, and any other value shows
     * the status bar.
     */
    private int statusBarMode;
    
    /**
     * Subclasses pass this callback to ApiRequests, as BeautyDetailActivity.loadData does.
     */
    public ApiCallback networkCallback = new BaseActivityCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and subclasses set their
        // content only after super.onCreate returns.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The activity is allowed to show over a non-secure keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        activityStack.add(this);
        
        statusBarMode = WeatherPrefs.getInt2("enable_statusbar_value", 0);
        // For example, a stored 1 calls setFullScreen(false), which hides the status bar.
        if (!statusBarLocked && statusBarMode == 1)
        {
            setFullScreen(false);//full screen mode.
        }
    }
    
    public final void lockStatusBar()
    {
        statusBarLocked = true;
        setFullScreen(false);
    }
    
    /**
     * A true argument clears FLAG_FULLSCREEN and a false argument sets it. Both branches clear
     * FLAG_LAYOUT_NO_LIMITS, and the changed attributes take effect only through setAttributes.
     */
    public final void setFullScreen(boolean showMsgBar)
    {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        final Window win = getWindow();
        if (showMsgBar)
        {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        else
        {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        win.setAttributes(attrs);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        EventReporter.onPause();
        // A finishing activity leaves the list here, so finishAll will not finish it again. The
        // second remove in onDestroy then finds nothing and has no effect.
        if (isFinishing())
        {
            activityStack.remove(this);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        activityStack.remove(this);
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        EventReporter.onResume();
        
        int mode = WeatherPrefs.getInt2("enable_statusbar_value", 0);
        // Fullscreen is reapplied only when the preference changed since it was last applied. For
        // example, a value that changed from 0 to 1 while another screen was on top leads to
        // setFullScreen(false).
        if (!statusBarLocked && mode != statusBarMode)
        {
            statusBarMode = mode;
            setFullScreen(statusBarMode == 1 ? false : true);//full screen mode.
        }
    }
    
    /**
     * Does nothing by default. BeautyDetailActivity overrides it and passes results for other APIs
     * back here.
     */
    public void onResult(Bundle userData, String url, int errorNo, Object response)
    {
        
    }
    
    protected static void finishAll()
    {
        // Each pass takes the head of the list before finishing that activity. The remove calls
        // that run later in onPause or onDestroy then find nothing, and the loop ends once the
        // list is empty.
        while (!activityStack.isEmpty())
        {
            Activity activity = activityStack.remove(0);
            if (activity != null)
            {
                activity.finish();
            }
        }
        ToastUtils.cancelToast();
    }
    
    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call to replace the default animation.
        overridePendingTransition(R.anim.translate_right, R.anim.translate_left);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.translate_right, R.anim.translate_left);
    }
    
}
