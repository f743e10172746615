/*
 * Clears the pattern view on the UI thread, reaching the activity through the chain of parent
 * runnables.
 */
package com.galraria.activity;

final class NineGridWrongDelayUiRunnable implements Runnable {
    final NineGridWrongDelayRunnable parent;

    NineGridWrongDelayUiRunnable(NineGridWrongDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.activity.lockPatternView.clearPattern();
    }
}
