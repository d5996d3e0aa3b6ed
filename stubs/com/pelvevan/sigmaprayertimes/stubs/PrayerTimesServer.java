package com.pelvevan.sigmaprayertimes.stubs;

/*
 * STAND-IN for the public prayer-times API (api.aladhan.com, the app's Constant.URL.BASE_URL_V1),
 * which can't be reached here. A small local HTTP server on 127.0.0.1 that answers
 * GET /v1/calendarByCity?city&country&month&year&school (PrayerApiService.TIMING_URL_V2) with
 * that month's timings, computed by com.batoulapps.adhan (Muslim World League method for every
 * city, twilight-angle high-latitude rule; school 0 Shafi, 1 Hanafi Asr) for a city from the small
 * table below; times "HH:mm" in the city's time zone, dates "dd MMM yyyy" in English. Point the
 * app at it with the system property "prayer.api.url.v1" (see Constant.URL), set to getBaseUrl().
 */

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Usage: {@code PrayerTimesServer s = new PrayerTimesServer(); s.start();
 * System.setProperty("prayer.api.url.v1", s.getBaseUrl());}
 * Constant.URL reads the property once, when it is first loaded, so set it before that.
 */
public class PrayerTimesServer {

    public static final String PATH = "/v1/calendarByCity";

    /** name, country, latitude, longitude, time zone id */
    private static final Object[][] CITIES = {
            {"Karachi", "Pakistan", 24.8607, 67.0011, "Asia/Karachi"},
            {"Lahore", "Pakistan", 31.5204, 74.3587, "Asia/Karachi"},
            {"Islamabad", "Pakistan", 33.6844, 73.0479, "Asia/Karachi"},
            {"Mecca", "Saudi Arabia", 21.3891, 39.8579, "Asia/Riyadh"},
            {"London", "United Kingdom", 51.5074, -0.1278, "Europe/London"},
            {"New York", "United States", 40.7128, -74.0060, "America/New_York"},
            {"Cairo", "Egypt", 30.0444, 31.2357, "Africa/Cairo"},
            {"Istanbul", "Turkey", 41.0082, 28.9784, "Europe/Istanbul"},
            {"Dubai", "United Arab Emirates", 25.2048, 55.2708, "Asia/Dubai"},
            {"Jakarta", "Indonesia", -6.2088, 106.8456, "Asia/Jakarta"},
            {"Kuala Lumpur", "Malaysia", 3.1390, 101.6869, "Asia/Kuala_Lumpur"},
    };

    private static final DateTimeFormatter READABLE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    private final HttpServer server;

    /** Binds a free port on 127.0.0.1. */
    public PrayerTimesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> calendarByCity(exchange, query(exchange.getRequestURI().getRawQuery())));
    }

    public void start() {
        server.start();
    }

    /** Host only, e.g. "http://127.0.0.1:40123", the form Constant.URL expects. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void calendarByCity(HttpExchange exchange, Map<String, String> q) throws IOException {
        String city = q.getOrDefault("city", "").trim();
        String country = q.getOrDefault("country", "").trim();
        if (city.isEmpty()) {
            send(exchange, 400, "Bad Request", "Please specify a city.");
            return;
        }
        YearMonth month;
        int school;
        try {
            month = YearMonth.of(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")));
            school = Integer.parseInt(q.getOrDefault("school", "0"));
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad Request", "Please specify a valid month, year and school.");
            return;
        }
        Object[] found = null;
        int matches = 0;
        for (Object[] c : CITIES) {
            if (((String) c[0]).equalsIgnoreCase(city)
                    && (country.isEmpty() || ((String) c[1]).equalsIgnoreCase(country))) {
                found = c;
                matches++;
            }
        }
        if (matches != 1) {
            send(exchange, 400, "Bad Request", "Unable to find city " + city
                    + (country.isEmpty() ? "" : ", " + country) + ".");
            return;
        }

        Coordinates coordinates = new Coordinates((Double) found[2], (Double) found[3]);
        CalculationParameters params = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
        params.madhab = school == 1 ? Madhab.HANAFI : Madhab.SHAFI;
        // Caps Fajr and Isha on short summer nights (e.g. London in June) so Isha stays before
        // midnight, as the app reads each time on the row's own date.
        params.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        hhmm.setTimeZone(TimeZone.getTimeZone((String) found[4]));

        List<Object> data = new ArrayList<>();
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            PrayerTimes t = new PrayerTimes(coordinates,
                    new DateComponents(month.getYear(), month.getMonthValue(), day), params);
            Map<String, String> timings = new LinkedHashMap<>();
            timings.put("Fajr", hhmm.format(t.fajr));
            timings.put("Sunrise", hhmm.format(t.sunrise));
            timings.put("Dhuhr", hhmm.format(t.dhuhr));
            timings.put("Asr", hhmm.format(t.asr));
            timings.put("Maghrib", hhmm.format(t.maghrib));
            timings.put("Isha", hhmm.format(t.isha));
            Map<String, String> date = new LinkedHashMap<>();
            date.put("readable", READABLE.format(LocalDate.of(month.getYear(), month.getMonthValue(), day)));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("timings", timings);
            entry.put("date", date);
            data.add(entry);
        }
        send(exchange, 200, "OK", data);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery == null) return q;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Writes {"code":..,"status":..,"data":..}, the envelope the real API uses for answers and errors. */
    private static void send(HttpExchange exchange, int code, String status, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("status", status);
        body.put("data", data);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
