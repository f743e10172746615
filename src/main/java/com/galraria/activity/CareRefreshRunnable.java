/*
 * Ends the care list's pull loading, reporting that there is nothing more to load.
 */
package com.galraria.activity;

final class CareRefreshRunnable implements Runnable {
    final MyCareFragment fragment;

    CareRefreshRunnable(MyCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullView.onLoadComplete(false);
    }
}
