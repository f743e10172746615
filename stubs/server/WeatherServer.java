package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the weather API on 127.0.0.1:18084: the forecast of the default place
 * (/api/getWeatherInfo.php) or of a province and city given in GB2312
 * (/api/getWeaInfoByCityName.php), seven days from today, for the places of the app's city list.
 */
public final class WeatherServer extends StubServer {
	public static final int PORT = 18084;
	private static final String[] SKIES = { "晴", "多云", "阴", "小雨", "阵雨", "雪" };

	private final JSONObject cities;

	public WeatherServer() throws IOException, JSONException {
		super(PORT);
		cities = new JSONObject(new String(Files.readAllBytes(new File("src/main/assets/cityList.json").toPath()),
				StandardCharsets.UTF_8));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			JSONObject answer;
			if (exchange.getRequestURI().getPath().equals("/api/getWeatherInfo.php")) {
				String prov = (String) cities.keys().next();
				String city = (String) cities.getJSONObject(prov).keys().next();
				answer = days(new JSONObject().put("prov", prov).put("city", city), areaId(prov, city));
			} else if (exchange.getRequestURI().getPath().equals("/api/getWeaInfoByCityName.php")) {
				String prov = null;
				String city = null;
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] nv = pair.split("=", 2);
					String value = nv.length > 1 ? URLDecoder.decode(nv[1], "GB2312") : "";
					prov = nv[0].equals("provName") ? value : prov;
					city = nv[0].equals("cityName") ? value : city;
				}
				String id = areaId(prov, city);
				answer = new JSONObject().put("code", id == null ? "404" : "200").put("result",
						id == null ? new JSONArray() : new JSONArray().put(days(new JSONObject(), id)));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	/** The area id of a city of the list, as the app's city picker stores it. */
	private String areaId(String prov, String city) throws JSONException {
		JSONObject province = prov == null ? null : cities.optJSONObject(prov);
		if (province == null || city == null) {
			return null;
		}
		for (Iterator<?> it = province.keys(); it.hasNext();) {
			JSONArray places = province.getJSONArray((String) it.next());
			for (int i = 0; i < places.length(); i++) {
				if (places.getJSONObject(i).getString("zhongwen").equals(city)) {
					return places.getJSONObject(i).getString("id");
				}
			}
		}
		return null;
	}

	/** Puts the id and day1..day7 from today, the sky and temperature following the area id. */
	private static JSONObject days(JSONObject into, String id) throws JSONException {
		into.put("id", id);
		Calendar day = Calendar.getInstance();
		for (int i = 1; i <= 7; i++) {
			int n = Math.floorMod(id.hashCode() + i, 60);
			into.put("day" + i, new JSONObject().put("year", String.valueOf(day.get(Calendar.YEAR)))
					.put("month", String.format("%02d", day.get(Calendar.MONTH) + 1))
					.put("day", String.format("%02d", day.get(Calendar.DAY_OF_MONTH)))
					.put("weather", SKIES[n % SKIES.length]).put("temp", (n % 15) + "℃~" + (n % 15 + 8) + "℃"));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return into;
	}
}
