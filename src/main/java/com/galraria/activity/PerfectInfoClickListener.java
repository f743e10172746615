/*
 * Opens BeautyDetailActivity for a recommended entry whose PerfectInfo is the tapped view's tag,
 * passing girl_id and girl_name as extras, then reports a recommend_girl event valued with the id;
 * throttling comes from ThrottledClickListener, whose onClickView this overrides.
 */
package com.galraria.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galraria.model.PerfectInfo;
import com.galraria.device.EventReporter;
import com.galraria.view.ThrottledClickListener;

final class PerfectInfoClickListener extends ThrottledClickListener {

    final PerfectFragment activity;

    PerfectInfoClickListener(PerfectFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClickView(View v) {
        final Object tag = v.getTag();
        if(tag == null || !(tag instanceof PerfectInfo)) {
            return;
        }

        FragmentActivity a = activity.getActivity();
        // A fragment that is not attached to an activity returns null here, so the tap is dropped
        // instead of building an Intent without a context.
        if(a == null) {
            return;
        }

        final PerfectInfo info = (PerfectInfo)tag;
        final Intent it = new Intent(a, BeautyDetailActivity.class);
        it.putExtra("girl_id", info.girlId);
        it.putExtra("girl_name", info.girlName);
        activity.startActivitySafely(it);

        EventReporter.onEventWithValue(String.valueOf(info.girlId), "recommend_girl");
    }
}
