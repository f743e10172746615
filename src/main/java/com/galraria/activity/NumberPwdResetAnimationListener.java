/*
 * Resets the number-password entry when an animation ends: the tip returns to the start prompt,
 * all four digit fields are emptied and SetNumberPwdActivity.hidePoints is called; the start and
 * repeat callbacks do nothing.
 */
package com.galraria.activity;

import android.view.animation.Animation;

import com.circle.beauty.R;

final class NumberPwdResetAnimationListener implements Animation.AnimationListener {

    final SetNumberPwdActivity activity;

    NumberPwdResetAnimationListener(final SetNumberPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.tipsText.setText(R.string.lockscreen_access_numberpwd_start);
        activity.fourthDigitEdit.setText("");
        activity.thirdDigitEdit.setText("");
        activity.secondDigitEdit.setText("");
        activity.firstDigitEdit.setText("");
        SetNumberPwdActivity.hidePoints(activity);
    }
}
