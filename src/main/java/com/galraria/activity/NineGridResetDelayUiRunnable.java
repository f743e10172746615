package com.galraria.activity;

final class NineGridResetDelayUiRunnable implements Runnable {
    final NineGridResetDelayRunnable parent;

    NineGridResetDelayUiRunnable(NineGridResetDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            // Waits 200 ms before clearing. An interrupt only cuts the wait short, and the pattern
            // is still cleared.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        parent.parent.activity.lockPatternView.clearPattern();
    }
}
