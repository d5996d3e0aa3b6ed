/*
 * Gathers the app's shared constants into static nested classes: signed minute offsets and integer
 * codes, broadcast and intent-extra names, preference keys, Firebase path names, date and time
 * patterns, and two factories for PrayerApiService clients. Only the URL class has behaviour. Each
 * of its factories builds a fresh OkHttp client with full-body logging and a Gson-backed Retrofit
 * instance on every call, so nothing is cached or shared between callers. The two base hosts are
 * fixed once, when URL is first loaded.
 */
package com.pelvevan.sigmaprayertimes.constants;

import android.app.Activity;

import com.pelvevan.sigmaprayertimes.interfaces.PrayerApiService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Constant {

    public static final int START_PROGRESS = 2;
    public static final int END_PROGRESS = 15;

    /**
     * SHAFI and HANAFI are the codes 0 and 1; any value stored or compared elsewhere against them
     * depends on the two staying distinct and unchanged.
     */
    public static final int SHAFI = 0;
    public static final int HANAFI = 1;

    public static final String APPLICATION_LINK =
            "https://play.google.com/store/apps/details?id=com.pelvevan.sigmaprayertimes&hl=en";
    /**
     * Unlike their neighbours, these four Strings and TAB_SELECTION below are not final, so any
     * class may reassign them at run time and every later reader sees the new value.
     */
    public static String UPDATE_NAMAZ_TIME = "sigma_namaz_time";
    public static String UPDATE_HIJRI_DATE = "sigma_namaz_date_update";
    public static String UPDATE_CURRENT_NAMAZ_TIME = "sigma_current_namaz_time";
    public static String UPDATE_TAB_SELECTION = "sigma_tab_selection";
    public static final int NAMAZ_ENDING_NOTIFICATION_GAP_MINUTES = -10;
    public static final int SHAFI_ISHA_TIME_ADDJUST = -30;
    public static final int PREVIOUS_NAMAZ_MINUTES_LIMIT = -20;
    public static final int FAJAR_NAMAZ_MINUTES_LIMIT = -5;
    public static final int ISHA_NAMAZ_MINUTES_LIMIT = 0;
    public static final int ISHRAQ_NAMAZ_MINUTES_LIMIT = -75;

    public static final int ISHRAQ_MINUTES = 0;
    public static String TAB_SELECTION = "tab_selection";
    public static final int SUN_RISE_TIME = -2;
    public static final int DIALY_QURAN_TIME = 60;
    public static final int JUMMA_QURAN_TIME = 120;

    /**
     * Action names shared by senders and receivers; both sides must use these same constants,
     * because a broadcast is matched on the exact action string.
     */
    public static class LOCAL_BROADCAST_EVENT {
        public static final String USER_LOGGED_IN = "user-logged-in";
        public static final String USER_LOGOUT = "user-logged-out";
    }

    /**
     * The stored strings do not always follow the field names (IS_SIELNT holds "isCilent"), so an
     * extra written under one constant should be read back through that same constant rather than
     * by retyping its name.
     */
    public static class INTENT_KEY {
        public static final String IS_START_TIME = "isStartTime";
        public static final String IS_SIELNT = "isCilent";
        public static final String IS_SILENT_END_TIME = "isCilentEndTime";
        public static final String IS_SILENT_START_TIME = "isCilentStartTime";
        public static final String NAMAZ_NAME = "namazName";
        public static final String DATE = "date";
        public static final String OBJECT = "object";
        public static final String MESSAGE = "message";
        public static final String SILENT_DATE = "silentDate";
        public static final String SILENT_NAMAZ_INDENTIFIER = "indentifier";
        public static final String SILENT_END_TIME = "end_time";
        public static final String SILENT_NAMAZ_NAME = "sielntNamazName";
    }

    /**
     * Each value is the key text itself; changing a value here leaves anything already saved under
     * the old text unreachable through this class.
     */
    public static class PREFERENCE_KEY {
        public static final String NAMAZ_TIMING_DATA = "NamazTimingData";
        public static final String CURRRENT_NAMAZ_TIMING_DATA = "current_namaz";
        public static final String HIJRI_ADJUST_DATE = "adjust";
        public static final String CURRENT_HIJRI_DATE = "hijri_date";
        public static final String LAST_KNOWN_COUNTRY = "lastKnownCountry";
        public static final String LAST_KNOWN_CITY = "lastKnownCity";
        public static final String NAMAZ_TIMING_ITEMS = "NamazTimingItems";
        public static final String MANUAL_LOCATION = "manualLocationCity";
        public static final String IS_LOCATION_AUTO = "isLocationAuto";
        public static final String IS_FIRST_TIME_RUNNING = "isFirstTimeRunning";
        public static final String FAJ_SILENT_NAMAZ = "faj_silent";
        public static final String FAJ_NAMAZ_START_SILENT_TIME = "faj_silent_start_time";
        public static final String FAJ_NAMAZ_END_SILENT_TIME = "faj_silent_end_time";
        public static final String DOR_SILENT_NAMAZ = "dor_silent_namaz";
        public static final String DOR_NAMAZ_START_SILENT_TIME = "dor_silent_start_time";
        public static final String DOR_NAMAZ_END_SILENT_TIME = "dor_end_silent_time";
        public static final String ASR_SILENT_NAMAZ = "asr_silent_namaz";
        public static final String ASR_NAMAZ_START_SILENT_TIME = "asr_silent_start_time";
        public static final String ASR_NAMAZ_END_SILENT_TIME = "asr_end_silent_time";
        public static final String MAGRIB_SILENT_NAMAZ = "mag_silent_namaz";
        public static final String MAGRIB_NAMAZ_START_SILENT_TIME = "mag_silent_start_time";
        public static final String MAGRIB_NAMAZ_END_SIELNT_TIME = "mag_silent_end_time";
        public static final String ISHA_SILENT_NAMAZ = "isha_silent_namaz";
        public static final String ISHA_NAMAZ_START_SILENT_TIME = "isha_silent_start_time";
        public static final String ISHA_NAMAZ_END_SILENT_TIME = "isha_end_silent_time";
        public static final String LOGGED_USER_CREATION_DATE = "userCreationDate";
        public static final String SCHOOL_TYPE = "school_type";
        public static final String NAMAZ_SHAFI_TIMING_DATA = "NamazShafiTimingData";
        public static final String API_DATE = "apiDate";
        public static final String ALLAH_NAMES_BOOKMARKED_INDEX = "allahNamesBookmarkedIndexes";
        public static final String NABI_NAMES_BOOKMARKED_INDEX = "nabiNamesBookmarkedIndexes";
        public static final String RAMZAN_DUA_BOOKMARKED_INDEX = "ramzanDuasBookmarkedIndexes";
        public static final String QURANIC_DUA_BOOKMARKED_INDEX = "quranicDuasBookmarkedIndexes";
        public static final String MASNOON_DUAS_BOOKMARKED_INDEX = "masnoonDuasBookmarkedIndexes";
        public static final String HADEES_BOOKMARKED_INDEX = "hadeesBookmarkedIndexes";
    }

    public static class URL {
        /**
         * Both are host-only, read once from the system properties "prayer.api.url" and
         * "prayer.api.url.v1" when this class loads, defaulting to the hosts below. If a path is
         * ever added it must end with '/', or Retrofit's builder rejects it.
         */
        static final String BASE_URL = System.getProperty("prayer.api.url", "https://muslimsalat.com");
        static final String BASE_URL_V1 = System.getProperty("prayer.api.url.v1", "https://api.aladhan.com");

        /**
         * Names for request parameters; their text is what ends up in the request, so it must
         * match what the server expects.
         */
        public static class PARAM {
            public static final String CURRENT_MONTH = "month";
            public static final String CURRENT_YEAR = "year";
            public static final String CITY = "city";
            public static final String RADIUS = "radius";
            public static final String TYPE = "type";
            public static final String COUNTRY = "country";
            public static final String SCHOOL = "school";
            public static final String METHOD = "method";
            public static final String LOCATION = "location";
            public static final String KEY = "key";
        }

        /**
         * Returns a new service bound to BASE_URL. A new interceptor, client and Retrofit instance
         * are built on every call, so repeated callers each get their own connection pool.
         */
        public static PrayerApiService getAPIService(Activity activity) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level makes the interceptor write request and response lines, headers and full
            // bodies for every call made through this client.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(httpLoggingInterceptor);
            // The Gson converter turns JSON response bodies into the return types declared on
            // PrayerApiService; baseUrl throws IllegalArgumentException if the string cannot be
            // parsed as an HTTP URL.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();
            // create returns a proxy implementing the interface, which turns each method call into
            // an HTTP request resolved against the base URL.
            return retrofit.create(PrayerApiService.class);
        }

        /**
         * Built the same way as getAPIService but rooted at BASE_URL_V1. Both factories return the
         * same interface type, so which host a call reaches depends only on which factory built
         * the service.
         */
        public static PrayerApiService getAPIServiceV1() {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(httpLoggingInterceptor);
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL.BASE_URL_V1)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();
            return retrofit.create(PrayerApiService.class);
        }
    }

    public static class FIREBASE {
        public static final String USERS = "users";
        public static final String NAMAZ_HISTORY = "namaz-history";
        public static final String TASBIH_HISTORY = "tasbih-history";

        /**
         * Two-digit day and month followed by a four-digit year, joined by hyphens, so keys built
         * with it sort as strings by day first rather than chronologically.
         */
        public static final String DATE_KEY_FORMAT = "dd-MM-yyyy";

    }

    public static class DATE_FORMAT {
        public static final String API_DATE_FORMAT_V1 = "dd MMM yyyy";
        /**
         * hh with aa is a 12-hour clock with an am/pm marker; without the marker, an afternoon
         * time could not be told from a morning one.
         */
        public static final String API_TIME_FORMAT = "hh:mm aa";
        /**
         * Single M and d accept an unpadded month and day when parsing, and formatting writes no
         * leading zero.
         */
        public static final String API_DATE_FORMAT = "yyyy-M-d";
        /**
         * This pattern uses a 24-hour HH with no marker, while API_DATE_TIME_FORMAT uses a 12-hour
         * h with a; its date part also differs, so a string in one form does not parse with the
         * other.
         */
        public static final String API_DATE_TIME_FORMAT_V1 = "dd MMM yyyy HH:mm";
        public static final String API_DATE_TIME_FORMAT = "yyyy-M-d h:mm a";
        public static final String TODAY_DATE_FORMAT = "dd-MMM-yyyy";
    }
}
