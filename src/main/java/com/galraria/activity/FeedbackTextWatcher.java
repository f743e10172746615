/*
 * Keeps the remaining-characters counter of the feedback form current by passing 200 minus the
 * text length to FeedBackActivity.refreshCount after each edit.
 */
package com.galraria.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedbackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = 200;
        // Empty or null text gives 200. The result is not clamped, so 180 characters give 20 and
        // 205 give -5.
        if (!TextUtils.isEmpty(editable)) {
            i -= editable.length();
        }
        FeedBackActivity.refreshCount(activity, i);
    }
}
