/*
 * Resets the number-password screen once an animation ends. The tips text returns to the start
 * prompt, the four digit fields are emptied and the entered-point display goes back to 0. Only the
 * end callback does anything.
 */
package com.galraria.activity;

import android.view.animation.Animation;

import com.circle.beauty.R;

final class NumberPwdAnimationListener implements Animation.AnimationListener {
    final NumberPwdLockActivity activity;

    NumberPwdAnimationListener(NumberPwdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        activity.tipsView.setText(R.string.lockscreen_access_numberpwd_start);
        activity.password4.setText("");
        activity.password3.setText("");
        activity.password2.setText("");
        activity.password1.setText("");
        NumberPwdLockActivity.updatePoints(activity, 0);
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
