package com.galraria.activity;

final class NineGridWrongDelayRunnable implements Runnable {
    final NineGridLockListener parent;

    NineGridWrongDelayRunnable(NineGridLockListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Hands the clear back to the UI thread, where the view must be touched.
        parent.activity.runOnUiThread(new NineGridWrongDelayUiRunnable(this));
    }
}
