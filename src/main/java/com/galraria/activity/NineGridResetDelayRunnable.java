/*
 * Waits 200 ms on a background thread after a wrong pattern, then posts
 * NineGridResetDelayUiRunnable to clear it on the UI thread.
 */
package com.galraria.activity;

final class NineGridResetDelayRunnable implements Runnable {
    final NineGridLockListener parent;

    NineGridResetDelayRunnable(NineGridLockListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short, and the clear is still posted.
            e.printStackTrace();
        }
        parent.activity.runOnUiThread(new NineGridResetDelayUiRunnable(this));
    }
}
