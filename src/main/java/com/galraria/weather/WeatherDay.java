package com.galraria.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of the forecast: one of the objects "day1".."day7" the weather API answers.
 */
public final class WeatherDay {
    public String year;
    public String month;
    public String day;

    public static WeatherDay fromJson(JSONObject object) throws JSONException {
        WeatherDay d = new WeatherDay();
        d.year = object.getString("year");
        d.month = object.getString("month");
        d.day = object.getString("day");
        return d;
    }
}
