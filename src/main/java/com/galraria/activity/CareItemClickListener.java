/*
 * Opens the beauty detail screen for a tapped care entry, whose tag must be a CareInfo; other tags
 * are ignored.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;

import com.galraria.database.LocalDataDao;
import com.galraria.model.CareInfo;

final class CareItemClickListener implements View.OnClickListener {
    final MyCareFragment fragment;

    CareItemClickListener(MyCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Object obj = view.getTag();
        if ((obj != null) && ((obj instanceof CareInfo))) {
            // The loading animation is attached to the tapped view before it starts.
            fragment.loader.attachTo(view);
            view.startAnimation(fragment.loader);
            CareInfo careInfo = (CareInfo) obj;
            Intent localIntent = new Intent(fragment.getActivity(), BeautyDetailActivity.class);
            localIntent.putExtra("girl_id", careInfo.girlId);
            localIntent.putExtra("girl_name", careInfo.girlName);
            fragment.startActivitySafely(localIntent);
            // Entries with a positive count are stored with updateFollow(…, 1), the opposite flag
            // to the 0 used when CareDataCallback refreshes them.
            if (careInfo.count > 0)
                LocalDataDao.updateFollow(careInfo, 1);
        }
    }
}
