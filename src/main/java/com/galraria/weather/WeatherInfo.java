package com.galraria.weather;

import java.util.ArrayList;

/**
 * Stored weather, as WeatherPrefs.loadWeatherInfo reads it back: the location, its id and the
 * days from the given date on.
 */
public final class WeatherInfo {
    private String location;
    private String id;
    private ArrayList<WeatherDay> days;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDays(ArrayList<WeatherDay> days) {
        this.days = days;
    }
}
