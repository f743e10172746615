/*
 * Shows six on/off toggles plus a system-lock row and a location row, each with its own click
 * listener built from this activity. Each toggle's starting image comes from
 * DeviceUtils.bindCheckImage with its WeatherPrefs key. The location label is rebuilt in onResume,
 * not onCreate, so a place saved on another screen appears as soon as this one is shown again.
 */
package com.galraria.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.circle.beauty.R;

public class SettingsActivity extends TitleActivity{
	ImageView mmsPhoneToggle;
	ImageView statusBarToggle;
	ImageView hour24Toggle;
	ImageView unlockMusicToggle;
	ImageView unlockVibrateToggle;
	ImageView notifyUpdateToggle;
	private LinearLayout closeSystemLockLayout;
	private TextView locationText;
	private LinearLayout locationLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTitleRes(R.string.title_bar_backward);
		mmsPhoneToggle = (ImageView) findViewById(R.id.enable_mms_phone);
		statusBarToggle = (ImageView) findViewById(R.id.enable_statebar);
		hour24Toggle = (ImageView) findViewById(R.id.enable_24hours);
		unlockMusicToggle = (ImageView) findViewById(R.id.enable_unlock_music);
		unlockVibrateToggle = (ImageView) findViewById(R.id.enable_unlock_virbate);
		notifyUpdateToggle = (ImageView) findViewById(R.id.enable_notify_update);
		closeSystemLockLayout = (LinearLayout) findViewById(R.id.closeSystemLock);
		locationLayout = (LinearLayout) findViewById(R.id.location_layout);
		locationText = (TextView) findViewById(R.id.select_location);

		mmsPhoneToggle
				.setOnClickListener(new MmsPhoneToggleClickListener(this));
		statusBarToggle
				.setOnClickListener(new StatusBarToggleClickListener(this));
		hour24Toggle.setOnClickListener(new Hour24ToggleClickListener(this));
		unlockMusicToggle
				.setOnClickListener(new UnlockMusicToggleClickListener(this));
		unlockVibrateToggle
				.setOnClickListener(new UnlockVibrateToggleClickListener(this));
		notifyUpdateToggle
				.setOnClickListener(new NotifyUpdateToggleClickListener(this));
		closeSystemLockLayout
				.setOnClickListener(new CloseSystemLockClickListener(this));
		locationLayout
				.setOnClickListener(new OpenProvinceClickListener(this));

		// Show each toggle's saved state
		DeviceUtils.bindCheckImage(this, "enable_mms_phone_value",
				mmsPhoneToggle);
		DeviceUtils.bindCheckImage(this, "enable_statusbar_value",
				statusBarToggle);
		DeviceUtils.bindCheckImage(this, "enable_24hours_value",
				hour24Toggle);
		DeviceUtils.bindCheckImage(this, "enable_unlock_music_value",
				unlockMusicToggle);
		DeviceUtils.bindCheckImage(this, "enable_unlock_vibrate_value",
				unlockVibrateToggle);
		DeviceUtils.bindCheckImage(this, "enable_nofity_update_value",
				notifyUpdateToggle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Missing names read as "", so the equality tests below never see null.
		String cityNameStr = WeatherPrefs.getString2("cityName", "");
		String provinceNameStr = WeatherPrefs.getString2("provinceName", "");
		// 城市名和省级名称相同的情况，只显示其中一个
		if (!cityNameStr.equals(provinceNameStr)) {
			// For example, province "Hebei" and city "Baoding" give "HebeiBaoding", while a city
			// with no province gives just the city name.
			cityNameStr = provinceNameStr + cityNameStr;
		}
		// Both names empty also ends here, since equal names are left as the empty city name.
		if (cityNameStr.equals("")) {
			String str = getResources().getString(R.string.settings_location_prompt);
			locationText.setText(str);
		}else{
			String topHalf = getResources().getString(R.string.top_half);
			String lastHalf = getResources().getString(R.string.last_half);
			// The two spaces around the place name are part of the offsets used by the bold span
			// below.
			String text = topHalf + "  " + cityNameStr + "  " +lastHalf;
			SpannableString ss = new SpannableString(text);
			// The bold span starts at index 6, so it covers exactly the place name only when
			// top_half is four characters long, followed by the two spaces.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 6, 6+cityNameStr.length(),33);
			locationText.setText(ss);
		}
	}

}
