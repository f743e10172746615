/*
 * Opens CityActivity for the tapped province and starts it for a result under request code 10, so
 * the outcome returns to ProvinceActivity with that code.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceActivity activity;

    ProvinceItemClickListener(final ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes provinces directly, so that list must be in the same order as the
        // adapter's rows.
        intent.putExtra("province", activity.provinces.get(position));
        intent.setClass(activity, CityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 10);
    }
}
