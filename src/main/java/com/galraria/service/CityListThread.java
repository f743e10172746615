package com.galraria.service;

import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;

/**
 * Imports the city list off the main thread and stores whether it worked, so a failed import is
 * retried on the next app start.
 */
final class CityListThread extends Thread {

	final SLAppication app;

	CityListThread(SLAppication app) {
		this.app = app;
	}

	@Override
	public final void run() {
		WeatherPrefs.putBoolean("is_city_list_ready", LocalDataDao.importCityList());
	}

}
