package com.galraria.activity;

import com.galraria.view.LockPatternView;

import java.util.List;

final class NineGridLockListener implements LockPatternView.PatternListener {
    final NineGridLockActivity activity;

    NineGridLockListener(NineGridLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternDetected(List<LockPatternView.Cell> patterns) {
        // Patterns under 4 cells are rejected before verifyPattern is called. The wrong display is
        // cleared after a delay started on a new thread.
        if ((activity.lockPatternView != null) && (patterns.size() < 4)) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            new Thread(new NineGridWrongDelayRunnable(this)).start();
            return;
        }
        int result = activity.lockHelper.verifyPattern(patterns);
        // verifyPattern result 1 unlocks, and 0 shows wrong and clears later. Any other result
        // clears at once.
        if (result == 1) {
            activity.finish();
            return;
        }
        if ((activity.lockPatternView != null) && (result == 0)) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            new Thread(new NineGridResetDelayRunnable(this)).start();
            return;
        }
        if (activity.lockPatternView != null) {
            activity.lockPatternView.clearPattern();
            return;
        }
    }
}
