package com.galraria.activity;

final class NineGridResetDelayRunnable implements Runnable {
    final NineGridLockListener parent;

    NineGridResetDelayRunnable(NineGridLockListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Hands the clear back to the UI thread, where the view must be touched.
        parent.activity.runOnUiThread(new NineGridResetDelayUiRunnable(this));
    }
}
