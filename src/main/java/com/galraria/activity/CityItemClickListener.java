/*
 * Stores the tapped city in weather preferences, starts a weather reload, shows a toast naming the
 * place, and closes the picker with result code 22.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.ToastUtils;
import com.galraria.model.TextBundle;
import com.galraria.net.ApiRequests;
import com.circle.beauty.R;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	CityItemClickListener(CityActivity activitys) {
		activity = activitys;
	}

	final CityActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// The list index maps straight into activity.cities, so the list and the adapter must stay
		// in the same order.
		TextBundle bundle = activity.cities.get(index);

		// value1 to value5 go to the area id, city, province and two pinyin keys, and weather_mode
		// is set to B with them.
		WeatherPrefs.putString("areaId", bundle.value1);
		WeatherPrefs.putString("cityName", bundle.value2);
		WeatherPrefs.putString("provinceName", bundle.value3);
		WeatherPrefs.putString("weather_mode", "B");
		WeatherPrefs.putString("loc_pinyin", bundle.value4);
		WeatherPrefs.putString("loc_py", bundle.value5);

		String location = null;
		// When city and province are the same string the name is shown once; otherwise the
		// province and city are joined with no separator.
		if (bundle.value2.equals(bundle.value3)) {
			location = bundle.value2;
		} else {
			location = bundle.value3 + bundle.value2;
		}

		ApiRequests.loadWeather();
		
		String top = activity.getResources().getString(R.string.top_half);
		String banner = activity.getResources().getString(R.string.last_half);
		ToastUtils.showShort(top+"  "+location+"  "+banner);

		// The result code is set before finish so that the starting activity receives it.
		activity.setResult(22);
		activity.finish();
	}
}
