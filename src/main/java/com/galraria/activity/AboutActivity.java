/*
 * Builds the about screen: onCreate adds the installed version name to a label, colors the value
 * part of four contact labels, and routes clicks on five rows to one shared listener. The static
 * helpers below do the row actions: open a web page with ACTION_VIEW, copy a fixed string to the
 * clipboard, join a group through DeviceUtils, or run a forced update check through the Umeng
 * update agent. checkUpdate changes the agent's global settings, so onStop restores the defaults
 * once the activity is finishing.
 */
package com.galraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galraria.device.DeviceUtils;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;
import com.umeng.update.UmengUpdateAgent;

public class AboutActivity extends TitleActivity
{
    
    /**
     * A single listener instance serves all five clickable rows wired at the end of onCreate, and
     * it receives this activity.
     */
    private final View.OnClickListener clickListener = new AboutClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        View scroll = findViewById(R.id.scroll);
        scroll.setBackgroundColor(0xfff5f5f5);
        setTitleRes(R.string.about_us);
        
        TextView view = (TextView) findViewById(R.id.about_version);
        // If the package lookup fails, the exception is swallowed and the label keeps only its
        // layout text.
        try
        {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" instead of throwing.
            view.append(String.valueOf(pi.versionName));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            
        }
        
        // Color.rgb always gives full alpha, so this is an opaque light blue shared by all four
        // spans.
        final int colorText = Color.rgb(0x00, 0xa0, 0xe9);
        SpannableStringBuilder builder;
        view = (TextView) findViewById(R.id.about_office);
        builder = new SpannableStringBuilder(view.getText());
        // The span starts at index 5, so the first five characters of the layout text keep the
        // default color and the rest is colored. The text must be at least five characters long,
        // or setSpan throws. With EXCLUSIVE_INCLUSIVE, text appended at the end also takes the
        // color.
        builder.setSpan(new ForegroundColorSpan(colorText), 5, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
        
        view = (TextView) findViewById(R.id.about_weibo);
        // One builder is reused for each label, and clear() empties it before the next label's
        // text goes in.
        builder.clear();
        builder.append(view.getText());
        builder.setSpan(new ForegroundColorSpan(colorText), 5, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
        
        view = (TextView) findViewById(R.id.about_weixin);
        builder.clear();
        builder.append(view.getText());
        builder.setSpan(new ForegroundColorSpan(colorText), 5, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
        
        builder.clear();
        view = (TextView) findViewById(R.id.about_QQ);
        builder.append(view.getText());
        // len marks the end of the label text, so only the appended digits get the color. For
        // example, a 4-character label colors indices 4 to 13.
        int len = builder.length();
        builder.append("123456789");
        builder.setSpan(new ForegroundColorSpan(colorText), len, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
        
        findViewById(R.id.about_QQ_layout).setOnClickListener(clickListener);
        findViewById(R.id.about_version_update).setOnClickListener(clickListener);
        findViewById(R.id.about_office_layout).setOnClickListener(clickListener);
        findViewById(R.id.about_weibo_layout).setOnClickListener(clickListener);
        findViewById(R.id.about_weixin_layout).setOnClickListener(clickListener);
    }
    
    static void joinQQGroup(AboutActivity activity)
    {
        DeviceUtils.joinQqGroup(activity);
    }
    
    static void checkUpdate(AboutActivity activity)
    {
        // The agent settings are global, so they are set before forceUpdate to take effect for
        // this check: no automatic popup, results go to the listener, and the check is allowed off
        // Wi-Fi.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(activity));
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(activity);
    }
    
    static void openOfficialSite(AboutActivity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK opens the viewer in its own task, apart from this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("http://zm.example"));
        activity.startActivity(intent);
    }
    
    static void openWeibo(AboutActivity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("http://weibo.com/exampleapp"));
        activity.startActivity(intent);
    }
    
    static void copyWeixin(AboutActivity activity)
    {
        // This is the text-only android.text clipboard API, and setText replaces whatever was on
        // the clipboard.
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("Example\u9501\u5c4f");
        ToastUtils.showShort(R.string.about_weixin_copy_success);
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // isFinishing separates leaving for good from being covered, for example by the browser
        // opened above. Only the final stop resets the update agent.
        if (isFinishing())
        {
            UmengUpdateAgent.setDefault();
        }
    }
}
