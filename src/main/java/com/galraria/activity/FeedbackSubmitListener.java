/*
 * Checks the feedback form when submit is tapped, then sends the entry through
 * FeedBackActivity.submitFeedback.
 */
package com.galraria.activity;

import android.text.TextUtils;
import android.view.View;

import com.circle.beauty.R;
import com.galraria.device.ToastUtils;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // Both trimmed values are stored on the activity before checks run, so a rejected draft is
        // still kept.
        activity.draftTitle = activity.feedbackEdit.getText().toString().trim();
        activity.draftContact = activity.contactEdit.getText().toString().trim();
        // Empty text and text under 3 characters get different toasts, so "ab" is rejected and
        // "abc" is submitted.
        if (TextUtils.isEmpty(activity.draftTitle))
            ToastUtils.showShort(R.string.feedback_no_content);
        else if (activity.draftTitle.length() < 3)
            ToastUtils.showShort(R.string.feedback_min_count);
        else
            FeedBackActivity.submitFeedback(activity, activity.draftTitle, activity.draftContact);
    }
}
