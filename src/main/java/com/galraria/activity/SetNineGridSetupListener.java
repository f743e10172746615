/*
 * Runs pattern setup in two passes on SetNineGridActivity. While firstTime is set, a drawing of
 * four or more cells is encoded into lock_pwd and the continue button is enabled; afterwards each
 * drawing goes to LockHelper.verifyPattern, and only a result of 1 swaps continue for an enabled
 * ensure button. Drawings under four cells are rejected before either pass.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.LockHelper;
import com.galraria.device.ToastUtils;
import com.galraria.view.LockPatternView;
import com.circle.beauty.R;

import java.util.List;

final class SetNineGridSetupListener implements LockPatternView.OnPatternListener {

    final SetNineGridActivity activity;

    SetNineGridSetupListener(final SetNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            activity.lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            ToastUtils.showShort(R.string.toast_tips_4point);
        } else {
            if (activity.firstTime) {
                // Each first-pass drawing overwrites lock_pwd, so drawing again before continuing
                // replaces the earlier pattern.
                WeatherPrefs.putString("lock_pwd", LockHelper.encodePattern(pattern));
                activity.tipsText.setText(R.string.lockscreen_access_pattern_record);
                activity.continueButton.setEnabled(true);
            } else {
                // A result of 0 marks the drawing wrong and disables ensure; any other value
                // clears the view, asks for a new drawing and also disables ensure.
                int result = LockHelper.verifyPattern(pattern);
                if (result == 1) {
                    activity.tipsText.setText(R.string.lockscreen_access_pattern_new);
                    activity.continueButton.setVisibility(View.GONE);
                    activity.ensureButton.setVisibility(View.VISIBLE);
                    activity.ensureButton.setEnabled(true);
                    ToastUtils.showShort(R.string.toast_tips_pattern_correct);
                } else if (result == 0) {
                    activity.lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    ToastUtils.showShort(R.string.toast_tips_pattern_incorrect);
                    activity.ensureButton.setEnabled(false);
                } else {
                    activity.lockView.clear();
                    activity.ensureButton.setEnabled(false);
                    ToastUtils.showShort(R.string.toast_tips_draw_pattern_pls);
                }
            }
        }
    }
}
