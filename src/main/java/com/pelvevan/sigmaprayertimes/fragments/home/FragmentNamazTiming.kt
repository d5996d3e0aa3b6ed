/*
 * Shows today's prayer timetable for the last known city and country. It loads a month of daily
 * timings from the preferences cache or from the timings API, picks today's row and turns it into
 * six start and end Date pairs. mCurrentNamazDataV1 holds the shared month list: getCachedData,
 * the Hanafi response and the receiver all replace it, and getCurrentDayTimesV2 reads it. A Hanafi
 * request starts a Shafi request for the same month, and each result is saved as JSON under its
 * own key. The type read from AppPreferance selects which cached list is loaded and how Isha is
 * shifted.
 */
package com.pelvevan.sigmaprayertimes.fragments.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvevan.sigmaprayertimes.NamazApp
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.common.notificationChanel
import com.pelvevan.sigmaprayertimes.common.startNamazChanel
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.databinding.FragmentNamazTimingV1Binding
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment
import com.pelvevan.sigmaprayertimes.models.timingresponse.MonthlyData
import com.pelvevan.sigmaprayertimes.models.timingresponse.TimingResponseV2
import com.pelvevan.sigmaprayertimes.utils.AppPreferance
import com.pelvevan.sigmaprayertimes.utils.DateUtil
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FragmentNamazTiming : BaseFragment() {

    private var mRefNamaz: DatabaseReference? = null
    private var isBraodCastRecieved: Boolean = false
    /**
     * Stays -1 until onViewCreated reads AppPreferance. It is compared with Constant.HANAFI and
     * Constant.SHAFI, so any other value makes getCachedData return null and gets the non-Hanafi
     * Isha offset.
     */
    private var type: Int = -1

    /**
     * The month of daily rows for the current place. It is empty until the cache or an API
     * response fills it.
     */
    private var mCurrentNamazDataV1: MutableList<MonthlyData> = ArrayList()
    private var mCurrentCity: String? = null
    private var mCurrentCountry: String? = null
    private lateinit var mNamazNames: Array<String>
    /**
     * Today's row from mCurrentNamazDataV1, or null when the month has no row whose readable date
     * matches today.
     */
    private var mCurrentNamazItem: MonthlyData? = null
    private var infoUpdateReceiver: BroadcastReceiver? = null
    private lateinit var preferencesUtil: PreferencesUtil


    /**
     * Created on first access and kept for the fragment instance, so onCreateView returns the same
     * root each time it runs.
     */
    private val binding: FragmentNamazTimingV1Binding by lazy {
        FragmentNamazTimingV1Binding.inflate(
            layoutInflater
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        preferencesUtil = PreferencesUtil(requireActivity())
        // The stored type and location are read here before the receiver can use them. The
        // receiver re-reads the type each time it fires, so a changed setting is picked up.
        type = AppPreferance.getInt(requireActivity())
        mNamazNames = requireActivity().resources.getStringArray(R.array.namaz_names)
        mCurrentCity = preferencesUtil.getString("lastKnownCity")
        mCurrentCountry = preferencesUtil.getString("lastKnownCountry")

//      Start namaz Chanel
        requireActivity().notificationChanel()
        requireActivity().startNamazChanel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRefNamaz = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase())
    }

    /**
     * Creates the receiver on the first call only; every later call returns the same object.
     */
    private fun getInfoUpdateReceiver(): BroadcastReceiver? {

        if (infoUpdateReceiver == null) infoUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                isBraodCastRecieved = true
                type = AppPreferance.getInt(requireActivity())


                // getCachedData loads the cached list for the current type into
                // mCurrentNamazDataV1 and returns the raw JSON. A non-null result therefore means
                // today's times can be built from the cache before any network call.
                if (getCachedData() != null) getCurrentDayTimesV2()

                // Without location or timings, the chosen type stays and no request is made.
                if (mCurrentCity.isNullOrEmpty() || mCurrentCountry.isNullOrEmpty() || mCurrentNamazDataV1.isEmpty()) {
                    return
                }

                // Names are reloaded from resources, then the month is refetched even when cached
                // data was already shown.
                mNamazNames = requireActivity().resources.getStringArray(R.array.namaz_names)
                getNamazApiData()
            }
        }
        return infoUpdateReceiver
    }

    private fun getNamazApiData() {
        binding.swipeRefresh.isRefreshing = true
        // Calendar.MONTH is zero-based, so March (2) is sent as "3".
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]

        Constant.URL.getAPIServiceV1().getNamazTimingsV2(
            mCurrentCity,
            mCurrentCountry,
            "${month + 1}",
            "$year",
            Constant.HANAFI
        ).enqueue(object : Callback<TimingResponseV2> {
            override fun onResponse(call: Call<TimingResponseV2>, response: Response<TimingResponseV2>) {
                // Callbacks that arrive while isRunning is false are dropped without touching the
                // binding or the preferences.
                if (!isRunning) return

                // A failed or bodyless response stops the spinner and leaves the previous list and
                // cache as they were.
                if (response.errorBody() != null || response.body() == null) {
                    binding.swipeRefresh.isRefreshing = false
                    return
                }
                // The spinner is left on here. The Shafi request started now turns it off when it
                // answers or fails, so the spinner shows until both requests finish.
                getShafiNamazApiData()

                mCurrentNamazDataV1 = response.body()!!.data
                // An empty month is kept in the field but is neither cached nor shown.
                if (mCurrentNamazDataV1.isEmpty()) return
                // Saved under the key that getCachedData reads when type is Constant.HANAFI.
                preferencesUtil.saveString("NamazTimingData", Gson().toJson(mCurrentNamazDataV1))
                // Today's times are built from this Hanafi list whatever the type; for other types
                // only the Isha offset differs.
                getCurrentDayTimesV2()
            }

            override fun onFailure(call: Call<TimingResponseV2>, t: Throwable) {
                if (!isRunning) return
                binding.swipeRefresh.isRefreshing = false

            }
        })
    }

    private fun getCurrentDayTimesV2() {
        val currentDate = DateUtil.getDateString(Date(), "dd MMM yyyy")
        // Days are matched on the "dd MMM yyyy" text of the current date; a list with no row for
        // today leaves no item.
        mCurrentNamazItem = null
        for (monthlyData in mCurrentNamazDataV1) if (monthlyData.date.readable == currentDate) {
            mCurrentNamazItem = monthlyData
            break
        }

        // With no row for today the month is fetched again, and the Hanafi response calls back
        // into this method.
        if (mCurrentNamazItem == null) {
            getNamazApiData()
            return
        }

        val date =
            mCurrentNamazItem!!.date.readable

        // Hanafi keeps the API Isha time by adding zero minutes; any other type adds
        // Constant.SHAFI_ISHA_TIME_ADDJUST. Each time string is joined with the row's readable
        // date and parsed as "dd MMM yyyy HH:mm", so every Date falls on that row's day.
        val ishaStartTime: Date =
            if (type == Constant.HANAFI) DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.isha
                    ), "dd MMM yyyy HH:mm"
                ), 0
            )

            else DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.isha
                    ), "dd MMM yyyy HH:mm"
                ), Constant.SHAFI_ISHA_TIME_ADDJUST
            )
        // Slot order: 0 starts at fajr, 1 at sunrise plus Constant.SUN_RISE_TIME minutes, 2 at
        // dhuhr, 3 at asr, 4 at maghrib, 5 at the shifted Isha.
        val startTimes = arrayOfNulls<Date>(6)

        startTimes[0] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.fajr
                    ), "dd MMM yyyy HH:mm"
                ), 0
            )
        startTimes[1] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.sunrise
                    ), "dd MMM yyyy HH:mm"
                ), Constant.SUN_RISE_TIME
            )
        startTimes[2] = DateUtil.getDateFromString(
            DateUtil.getAPIDateTimeString(
                date,
                mCurrentNamazItem!!.timings.dhuhr
            ), "dd MMM yyyy HH:mm"
        )
        startTimes[3] = DateUtil.getDateFromString(
            DateUtil.getAPIDateTimeString(
                date,
                mCurrentNamazItem!!.timings.asr
            ), "dd MMM yyyy HH:mm"
        )
        startTimes[4] = DateUtil.getDateFromString(
            DateUtil.getAPIDateTimeString(
                date,
                mCurrentNamazItem!!.timings.maghrib
            ), "dd MMM yyyy HH:mm"
        )
        startTimes[5] = ishaStartTime


        // Each slot ends from a later event's time: 0 at sunrise plus FAJAR_NAMAZ_MINUTES_LIMIT, 1
        // at dhuhr plus ISHRAQ_NAMAZ_MINUTES_LIMIT, 2 exactly at asr, 3 at maghrib plus
        // PREVIOUS_NAMAZ_MINUTES_LIMIT.
        val endTimes = arrayOfNulls<Date>(6)
        endTimes[0] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.sunrise
                    ), "dd MMM yyyy HH:mm"
                ), Constant.FAJAR_NAMAZ_MINUTES_LIMIT
            )
        endTimes[1] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.dhuhr
                    ), "dd MMM yyyy HH:mm"
                ), Constant.ISHRAQ_NAMAZ_MINUTES_LIMIT
            )
        endTimes[2] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.asr
                    ), "dd MMM yyyy HH:mm"
                ), 0
            )
        endTimes[3] =
            DateUtil.addMinutes(
                DateUtil.getDateFromString(
                    DateUtil.getAPIDateTimeString(
                        date,
                        mCurrentNamazItem!!.timings.maghrib
                    ), "dd MMM yyyy HH:mm"
                ), Constant.PREVIOUS_NAMAZ_MINUTES_LIMIT
            )
        // Ends five minutes before the already shifted Isha start. For example, a Hanafi Isha of
        // 19:30 gives 19:25.
        endTimes[4] = DateUtil.addMinutes(ishaStartTime, -5)
        // Runs past midnight: today's fajr time moved one day ahead, so fajr 05:10 gives 05:10 the
        // next morning. The next day's own row is not consulted.
        endTimes[5] =
            DateUtil.addDays(
                DateUtil.addMinutes(
                    DateUtil.getDateFromString(
                        DateUtil.getAPIDateTimeString(
                            date,
                            mCurrentNamazItem!!.timings.fajr
                        ), "dd MMM yyyy HH:mm"
                    ), 0
                ), 1
            )
        initNamazDataV1(mNamazNames, startTimes, endTimes)
    }



    private fun getShafiNamazApiData() {
        // Sets the spinner again; it is already on when this is called from the Hanafi response.
        binding.swipeRefresh.isRefreshing = true
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]

        // Uses the same month, year and place as the Hanafi call; only the school argument
        // differs.
        Constant.URL.getAPIServiceV1().getNamazTimingsV2(
            mCurrentCity,
            mCurrentCountry,
            "${month + 1}",
            "$year",
            Constant.SHAFI
        ).enqueue(object : Callback<TimingResponseV2> {
            override fun onResponse(call: Call<TimingResponseV2>, response: Response<TimingResponseV2>) {
                if (!isRunning) return
                // Stops the spinner for the pair of requests before the result is checked.
                binding.swipeRefresh.isRefreshing = false

                if (response.errorBody() != null || response.body() == null) return

                // Only a non-empty month is cached. The in-memory list is not replaced, so Shafi
                // data reaches the timetable only through getCachedData.
                if (response.body()?.data?.isNotEmpty() == true) {
                    preferencesUtil.saveString(
                        "NamazShafiTimingData",
                        Gson().toJson(response.body()?.data)
                    )
                }
            }

            override fun onFailure(call: Call<TimingResponseV2>, t: Throwable) {
                if (!isRunning) return
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }

    private fun initNamazDataV1(
        namazNames: Array<String>,
        startTimes: Array<Date?>,
        endTimes: Array<Date?>
    ) {

    }



    private fun setRestrictedTime(isRestrictedTime: Boolean) {
    }

    /**
     * Chooses the cache key from type, parses the JSON into mCurrentNamazDataV1 as a side effect
     * and returns the raw string. A type that matches neither constant yields null. A parse
     * exception is printed and also yields null, which leaves the previous list in place.
     */
    private fun getCachedData(): String? {

        try {
            var namazTimingData: String? = null

            if (type == Constant.HANAFI)
                namazTimingData = preferencesUtil.getString("NamazTimingData")

            if (type == Constant.SHAFI)
                namazTimingData = preferencesUtil.getString("NamazShafiTimingData")


            //CACHE NAMAZ TIMINGS
            if (namazTimingData != null) {
                // The anonymous TypeToken keeps the generic list type at runtime, so Gson builds
                // MonthlyData rows.
                mCurrentNamazDataV1 =
                    Gson().fromJson(
                        namazTimingData,
                        object :
                            TypeToken<MutableList<MonthlyData?>?>() {}.type
                    )

            }
            return namazTimingData
        } catch (e: Exception) {
            e.printStackTrace()


        }
        return null
    }
}
