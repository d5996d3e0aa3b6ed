/*
 * Declares four Retrofit GET calls. One is a nearby-place search at an absolute URL, which
 * Retrofit uses in place of the base URL. The other three are prayer-timing lookups whose paths
 * resolve against the base URL the Retrofit instance is built with. Each method returns an
 * unexecuted Call that the caller must run.
 */
package com.pelvevan.sigmaprayertimes.interfaces;

import com.pelvevan.sigmaprayertimes.models.nearbymosqueresponse.NearByMosqueResponse;
import com.pelvevan.sigmaprayertimes.models.timingresponse.TimingResponse;
import com.pelvevan.sigmaprayertimes.models.timingresponse.TimingResponseV1;
import com.pelvevan.sigmaprayertimes.models.timingresponse.TimingResponseV2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PrayerApiService {


    String MAP_API_KEY = "YOUR_MAP_API_KEY";
    String API_KEY = "YOUR_API_KEY";
    String NEAR_BY_MOSQUE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    String TIMING_URL_V1 = "/v1/timingsByCity";
    /**
     * The key is joined into the path at compile time, and {city} is filled from the argument of
     * getNamazTimings, so these requests carry the key without a query parameter.
     */
    String TIMING_URL = "/{city}/yearly.json?key="+API_KEY;
    String TIMING_URL_V2 = "/v1/calendarByCity";

    /**
     * The key is passed on each call rather than taken from MAP_API_KEY; location and radius are
     * sent exactly as given.
     */
    @GET(NEAR_BY_MOSQUE_URL)
    Call<NearByMosqueResponse> getNearByMosques(@Query("key") String key, @Query("location") String location,
                                                @Query("radius") long radius, @Query("type") String type);


    @GET(TIMING_URL)
    Call<TimingResponse> getNamazTimings(@Path("city") String cityPath);

    @GET(TIMING_URL_V1)
    Call<TimingResponseV1> getNamazTimingsV1(@Query("city") String cityName, @Query("country") String country);

    @GET(TIMING_URL_V2)
    Call<TimingResponseV2> getNamazTimingsV2(@Query("city") String cityName, @Query("country") String country, @Query("month") String month,
                                             @Query("year") String year, @Query("school") int school);


}
