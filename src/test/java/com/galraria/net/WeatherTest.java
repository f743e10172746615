package com.galraria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galraria.AppStart;
import com.galraria.database.WeatherPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WeatherServer;

/** The weather of the chosen city, or of the default place, fetched and kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private WeatherServer server;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new WeatherServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theChosenCitysWeatherIsFetchedAndStored() throws Exception {
		// as the city picker leaves them
		WeatherPrefs.putString("provinceName", "广东");
		WeatherPrefs.putString("cityName", "深圳");
		WeatherPrefs.putString("weather_mode", "B");
		ApiRequests.loadWeather();
		// update_time is written last
		AppStart.await(() -> !WeatherPrefs.getString2("update_time", "").isEmpty());
		assertEquals("101280601", WeatherPrefs.getString2("id", ""));
		assertEquals("广东深圳", WeatherPrefs.getString2("location", ""));
		JSONArray days = new JSONArray(WeatherPrefs.getString2("dayInfoList", ""));
		assertEquals(7, days.length());
		assertEquals(new SimpleDateFormat("dd").format(new Date()), days.getJSONObject(0).getString("day"));
		assertTrue(WeatherPrefs.getString2("update_time", "").startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
	}

	@Test
	public void withNoCityChosenTheDefaultPlacesWeatherIsStored() throws Exception {
		ApiRequests.loadWeather();
		AppStart.await(() -> !WeatherPrefs.getString2("update_time", "").isEmpty());
		assertEquals("101010100", WeatherPrefs.getString2("id", ""));
		// province and city alike give the city alone
		assertEquals("北京", WeatherPrefs.getString2("location", ""));
	}
}
