/*
 * Checks a drawing on modifyLockView against the stored pattern. Under four cells it is rejected;
 * otherwise LockHelper.verifyPattern decides: 1 calls setSureSaved and clearLockPwd, 0 marks the
 * drawing wrong, and any other value clears the view and asks for another drawing.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.LockHelper;
import com.galraria.device.ToastUtils;
import com.galraria.view.LockPatternView;
import com.circle.beauty.R;

import java.util.List;

final class SetNineGridUnlockListener implements LockPatternView.OnPatternListener {

    final SetNineGridActivity activity;

    SetNineGridUnlockListener(final SetNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // The restart tip is set on every drawing, before the size check and whatever the outcome.
        activity.tipsText.setText(R.string.lockscreen_access_pattern_restart);
        if (pattern.size() < 4) {
            activity.modifyLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            ToastUtils.showShort(R.string.toast_tips_4point);
        } else {
            int check = LockHelper.verifyPattern(pattern);
            if (check == 1) {
                SetNineGridActivity.setSureSaved(activity);
                SetNineGridActivity.clearLockPwd();
                // Only when opened from lock confirmation does a match also hide the pattern
                // views, store the SCREEN_LOCK_SURE flags and checkedId as
                // SCREEN_LOCK_CURRENT_SELECTED, and close the screen; otherwise the screen stays
                // open.
                if (activity.fromLockSure) {
                    activity.lockView.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.GONE);
                    WeatherPrefs.putBoolean("SCREEN_LOCK_SURE_PATTERN_BEGIN_RESULT", true);
                    WeatherPrefs.putBoolean("SCREEN_LOCK_SURE_PATTERN", true);
                    WeatherPrefs.putInt("SCREEN_LOCK_CURRENT_SELECTED", activity.checkedId);
                    activity.finish();
                }
            } else if (check == 0) {
                activity.modifyLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                ToastUtils.showShort(R.string.toast_tips_pattern_incorrect);
            } else {
                activity.modifyLockView.clear();
                ToastUtils.showShort(R.string.toast_tips_draw_pattern_pls);
            }
        }
    }
}
