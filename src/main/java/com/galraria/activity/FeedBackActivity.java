/*
 * Collects a feedback message and a contact entry, shows a live remaining-character count, and
 * sends the feedback through ApiRequests. The helper listener classes in this package receive this
 * activity and reach its private logic through the static refreshCount and submitFeedback methods.
 * submitFeedback throttles sends with a timestamp kept in WeatherPrefs, then hides the keyboard,
 * clears the input, starts the request, shows the success toast and closes the screen right after
 * the request call returns.
 */
package com.galraria.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.galraria.net.ApiResultHandler;
import com.galraria.net.ApiRequests;
import com.galraria.device.ToastUtils;
import com.galraria.view.DimmedPopupWindow;
import com.circle.beauty.R;

public class FeedBackActivity extends TitleActivity {
    EditText feedbackEdit;
    EditText contactEdit;
    /**
     * Colour applied to the numeric part of the remaining-count tip.
     */
    private final int highlightColor = Color.rgb(0, 160, 233);
    private TextView countText;
    private TextView qqNumView;
    DimmedPopupWindow progressDialog = null;
    View emptyView = null;
    String draftTitle = "";
    String draftContact = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        qqNumView = (TextView) findViewById(R.id.qq_num);
        // Underlines the text so it reads like a link; setFlags replaces any paint flags already
        // set, so anti-aliasing is switched back on on the next line.
        qqNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqNumView.getPaint().setAntiAlias(true);
        qqNumView.setText(R.string.feedback_qq_num);
        qqNumView.setOnClickListener(new FeedBackClickListener(this));
        countText = (TextView) findViewById(R.id.feedback_statistics);
        // Shows 200 before any typing; later updates come through refreshCount, and
        // FeedbackTextWatcher is the listener that receives this activity.
        updateCount(200);
        findViewById(R.id.feedback_commit).setOnClickListener(new FeedbackSubmitListener(this));
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        setTitleRes(R.string.menu_feedback);
    }

    /**
     * Static bridge so helper classes in this package can reach the private updateCount.
     */
    static void refreshCount(FeedBackActivity activity, int count) {
        activity.updateCount(count);
    }

    private void updateCount(int count) {
        String remain = getString(R.string.feedback_count_tips, count);
        SpannableString highlight = new SpannableString(remain);
        // Colours from index 5 up to, but not including, the last character, so the formatted tip
        // must keep five characters before the number and one after it; a result shorter than six
        // characters gives an end before the start and setSpan throws.
        highlight.setSpan(new ForegroundColorSpan(highlightColor), 5, remain.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(highlight);
    }

    static void submitFeedback(FeedBackActivity activity, String content, String contact) {
        // The last send time is read from the WeatherPrefs key last_back_time; for example, a send
        // at t followed by a tap at t+20000 ms is refused, while a tap at t+30000 ms goes through.
        long now = System.currentTimeMillis();
        // at most one feedback every 30 seconds
        if (now - WeatherPrefs.getLong2("last_back_time") < 30000L) {
            ToastUtils.showShort(R.string.feedback_min_time);
        } else {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the feedback field's window token before the activity
            // finishes.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(activity.feedbackEdit.getWindowToken(), 0);
            }
            // Stored before the request is started, so the 30-second window counts from this tap.
            WeatherPrefs.putLong("last_back_time", now);
            activity.feedbackEdit.getText().clear();
            ApiRequests.submitFeedback(ApiResultHandler.getInstance(), content, contact);
            ToastUtils.showShort(R.string.feedback_send_success);
            activity.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The popup is dismissed only if something has assigned it and it is still showing; it
        // starts as null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
