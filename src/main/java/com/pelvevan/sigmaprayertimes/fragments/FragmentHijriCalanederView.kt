/*
 * Builds one month of a calendar grid that shows Gregorian days alongside Umm al-Qura Hijri dates,
 * and shows it in a seven-column RecyclerView. The three "month year" strings from the arguments
 * are each run through getCalanderData: the selected month fills the aligned gregorianList and
 * currentHijriList with 42 cells, while the previous and next months add only their dated Hijri
 * entries to pastHijriList and nextHijriList. adjustHijriDate then reads a day offset from
 * AppPreferance and builds adjustHijriList by shifting the current Hijri labels, borrowing dates
 * from the neighbouring months. The adapter gets the adjusted list when it has entries and the
 * unadjusted one otherwise.
 */
package com.pelvevan.sigmaprayertimes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.RVCalendarAdapter
import com.pelvevan.sigmaprayertimes.models.ModelGregorenCalaneder
import com.pelvevan.sigmaprayertimes.models.ModelHijriCalaneder
import com.pelvevan.sigmaprayertimes.utils.AppPreferance
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs

/**
 * Each value has the form "month year", separated by one space, with a zero-based month number
 * because it is written straight into Calendar.MONTH.
 */
private const val ARG_GEO_MONTH_YEAR = "geo_month_year"
private const val ARG_GEO_PRE_MONTH_YEAR = "geo_pre_month_year"
private const val ARG_GEO_NEXT_MONTH_YEAR = "geo_next_month_year"

class FragmentHijriCalanederView : Fragment() {
    private var previousMonth: String? = null
    private var nextMonth: String? = null
    /**
     * For the selected month there is one entry per grid cell, blanks included, and index i lines
     * up with gregorianList[i]; the adjust methods rely on this match.
     */
    private var currentHijriList: ArrayList<ModelHijriCalaneder> = ArrayList()
    /**
     * Holds only dated entries with no blank cells, so its last item is the final day of the
     * previous month.
     */
    private var pastHijriList: ArrayList<ModelHijriCalaneder> = ArrayList()
    private var nextHijriList: ArrayList<ModelHijriCalaneder> = ArrayList()
    /**
     * Left empty when adjustHijriDate fails or has no neighbouring-month data, and the view then
     * falls back to currentHijriList.
     */
    private var adjustHijriList: ArrayList<ModelHijriCalaneder> = ArrayList()
    private var currentMonth = ""
    /**
     * Distinct "Month year" Hijri labels in first-seen order, filled as a side effect of
     * gregorianToHijri.
     */
    private var hijriMonths = ArrayList<String>()
    private var gregorianList = ArrayList<ModelGregorenCalaneder>()


    companion object {
        @JvmStatic
        fun newInstance(previousMonth: String?, selectedMonth: String?, nextMonth: String?) =
            FragmentHijriCalanederView().apply {
                // The strings go into the arguments Bundle, so onCreate reads them back even after
                // the system recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_GEO_PRE_MONTH_YEAR, previousMonth)
                    putString(ARG_GEO_MONTH_YEAR, selectedMonth)
                    putString(ARG_GEO_NEXT_MONTH_YEAR, nextMonth)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            previousMonth = it.getString(ARG_GEO_PRE_MONTH_YEAR)
            nextMonth = it.getString(ARG_GEO_NEXT_MONTH_YEAR)
            // If the key is missing, currentMonth stays "", and the split in onViewCreated then
            // has no second element.
            it.getString(ARG_GEO_MONTH_YEAR)?.let { month -> currentMonth = month }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calander_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var currentCalanderMonth = ""
        var currentCalanderYear = ""
        currentMonth.let {
            currentCalanderMonth = it.split(" ")[0]
            currentCalanderYear = it.split(" ")[1]
        }
        // Seven columns give one week per row, with Sunday in column 0, matching firstDayColumn in
        // getCalanderData.
        val rvCalendarLayoutManager = GridLayoutManager(activity, 7)
        requireView().findViewById<RecyclerView>(R.id.rvCalendar).layoutManager =
            rvCalendarLayoutManager

        // The selected month must be built first, because only that call fills gregorianList,
        // which both adjust methods walk. The order of the next and previous calls does not
        // matter, but both must finish before adjustHijriDate.
        activity?.runOnUiThread {

            getCalanderData(currentCalanderMonth, currentCalanderYear)
            nextMonth?.let {
                getCalanderData(it.split(" ")[0], it.split(" ")[1], false, true)
            }
            previousMonth?.let {
                getCalanderData(it.split(" ")[0], it.split(" ")[1], true)
            }
            adjustHijriDate()
            // The list is empty when the offset was zero but an exception hit first, or when the
            // needed neighbour list is empty.
            if (adjustHijriList.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvCalendar).adapter = RVCalendarAdapter(
                    requireActivity(),
                    gregorianList,
                    adjustHijriList
                )
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvCalendar).adapter = RVCalendarAdapter(
                    requireActivity(),
                    gregorianList,
                    currentHijriList
                )
            }
        }

    }

    // A negative adjustment shifts the Hijri dates forward using the previous month,
    // a positive one shifts them backward using the next month.
    private fun adjustHijriDate() {

        try {
            // A value that cannot be parsed, or an offset larger than the neighbour list it draws
            // from, throws into the catch. The exception is only printed.
            val adjustDate = AppPreferance.getAdjustValue(requireActivity()).toInt()
            if (adjustDate < 0) {
                hijriDateForwad(abs(adjustDate))
            } else if (adjustDate > 0) {
                hijriDateBackward(adjustDate)
            } else {
                adjustHijriList.addAll(currentHijriList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hijriDateForwad(adjust: Int) {
        if (pastHijriList.isNotEmpty()) {
            var preCount = 0
            // The last adjust entries of the previous month. For example, a 30-day month with
            // adjust 2 gives indices 28 and 29.
            val pastValues =
                pastHijriList.subList(pastHijriList.size - adjust, pastHijriList.size)
            for (i in 0 until adjust)
                adjustHijriList.add(ModelHijriCalaneder("", false))
            // Moves every current label right by adjust cells and drops the last adjust cells so
            // the size stays equal to the grid. Each Gregorian day then shows the Hijri date of
            // the day adjust days earlier.
            for (cell in currentHijriList) {
                if (adjustHijriList.size < currentHijriList.size) {
                    adjustHijriList.add(cell)
                }
            }
            // Only Gregorian days 1 to 3 take borrowed dates, so offsets beyond 3 leave cells that
            // still show the shifted-in blanks.
            for ((index, day) in gregorianList.withIndex()) {

                // Day 1 has no bounds check because adjust is at least 1 here.
                if (day.candenederDay == "1") {
                    adjustHijriList[index] = pastValues[preCount]
                    preCount++
                } else if (day.candenederDay == "2" && preCount < pastValues.size) {
                    adjustHijriList[index] = pastValues[preCount]
                    preCount++
                } else if (day.candenederDay == "3" && preCount < pastValues.size) {
                    adjustHijriList[index] = pastValues[preCount]
                    preCount++
                } else if (preCount == pastValues.size) {
                    break
                }
            }
        }

    }

    private fun hijriDateBackward(adjust: Int) {
        if (nextHijriList.isNotEmpty()) {
            var preCount = 0
            var count = 0
            // Skips the first adjust dated cells but keeps the leading blanks, so each Gregorian
            // day moves to the Hijri date adjust days later.
            currentHijriList.forEach {
                if ((it.calenederDay!=null && it.calenederDay!!.isNotEmpty()) && adjust - 1 >= count) {
                    count++
                }else{
                    adjustHijriList.add(it)
                }
            }

            // Example: 42 cells and adjust 2 leave 40, so lastBlankIndex is 1 and the inclusive
            // loop adds 2 blanks, restoring 42.
            val lastBlankIndex = currentHijriList.size - 1 - adjustHijriList.size
            val nextValues =
                nextHijriList.subList(0, adjust)
            // reverse acts on a subList view, so the first adjust items of nextHijriList are also
            // reordered in place. After the reverse, index 0 holds the latest borrowed date.
            nextValues.reverse()
            for (i in 0..lastBlankIndex)
                adjustHijriList.add(ModelHijriCalaneder("", false))

            // Walks backward from the last cell so the month's final day takes the latest borrowed
            // date. For example, with adjust 2 and a 31-day month, day 31 gets next month's day 2,
            // day 30 gets day 1, and day 29 stops the loop.
            for (i in gregorianList.size - 1 downTo 0) {
                if (gregorianList[i].candenederDay!=null && gregorianList[i].candenederDay!!.isNotEmpty()) {
                    if (gregorianList[i].gregorenEnd) {
                        adjustHijriList[i] = nextValues[preCount]
                        preCount++
                    }else if (preCount >= nextValues.size) {
                        if (preCount == nextValues.size) break
                    } else {
                        adjustHijriList[i] = nextValues[preCount]
                        preCount++
                    }
                }
            }
        }
    }

    private fun gregorianToHijri(y: Int, m: Int, d: Int): String {
        // Both y and m are passed to GregorianCalendar unchanged, so m is zero-based like the grid
        // month.
        val gregorianCalendar = GregorianCalendar(y, m, d)
        val ummalquraCalendar = UmmalquraCalendar()
        ummalquraCalendar.time = gregorianCalendar.time
        val hDay: Int = ummalquraCalendar.get(Calendar.DAY_OF_MONTH)
        val hMonth: Int = ummalquraCalendar.get(Calendar.MONTH)
        val hYear: Int = ummalquraCalendar.get(Calendar.YEAR)
        val monthNameYear =
            String.format(Locale.ENGLISH, "%s %s", HIJRI_MONTHS_NAME[hMonth], hYear)
        if (!hijriMonths.contains(monthNameYear))
            hijriMonths.add(monthNameYear)
        // The label is "day MonthName year"; getCalanderData splits it on spaces and tests the
        // first part against "1".
        return String.format(
            Locale.ENGLISH, "%s %s %s",
            hDay, HIJRI_MONTHS_NAME[hMonth], hYear
        )
    }

    private fun getCalanderData(
        currentCalanderMonth: String?,
        currentCalanderYear: String?,
        isPast: Boolean = false,
        isNext: Boolean = false
    ) {
        var month = 0
        var year = 0
        // If parsing fails, the fields not yet set stay 0.
        try {
            if (currentCalanderMonth != null) {
                month = currentCalanderMonth.toInt()
            }
            if (currentCalanderYear != null) {
                year = currentCalanderYear.toInt()
            }
        } catch (ex: Exception) {
        }

        val cal = Calendar.getInstance()
        val geoCalander = Calendar.getInstance()
        cal[Calendar.YEAR] = year
        cal[Calendar.MONTH] = month
        cal[Calendar.DAY_OF_MONTH] = 1
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gives firstDayColumn
        // 3. Cells 0 to 2 are blank, cell 3 is day 1, and a 31-day month fills cells 3 to 33.
        val firstDayOfMonth = cal[Calendar.DAY_OF_WEEK]
        val numColumns = 7
        val monthMaxDate = cal.getActualMaximum(Calendar.DATE)
        val firstDayColumn = firstDayOfMonth - 1

        var count = 1

        // The month grid always has six weeks of cells
        for (i in 0 until 6 * numColumns) {
            // This branch and the else branch below build the same dated cell. This one takes the
            // first day, and the else branch takes the later days.
            if (i == firstDayColumn) {
                val hijri = gregorianToHijri(year, month, count)
                val hCalaneder: ModelHijriCalaneder?
                hCalaneder = if (hijri.split(" ")[0] == "1") {
                    ModelHijriCalaneder(hijri, true)
                } else
                    ModelHijriCalaneder(hijri, false)
                when {
                    isNext -> {
                        nextHijriList.add(hCalaneder)
                    }
                    isPast -> {
                        pastHijriList.add(hCalaneder)
                    }
                    else -> {
                        currentHijriList.add(hCalaneder)
                    }
                }
                if (!isPast && !isNext) {
                    val currentCalander: ModelGregorenCalaneder?
                    currentCalander =
                        if ((geoCalander[Calendar.DAY_OF_MONTH] == count) && (geoCalander[Calendar.MONTH] == month) && (geoCalander[Calendar.YEAR] == year)) {
                            ModelGregorenCalaneder(true, false, count.toString())
                        } else
                            ModelGregorenCalaneder(false, false, count.toString())


                    if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == count) {
                        currentCalander.gregorenEnd = true
                    }
                    // The flag goes on the cell whose Gregorian day number equals today's weekday
                    // index, from 0 to 6.
                    if (geoCalander[Calendar.DAY_OF_WEEK] - 1 == count) {
                        hCalaneder.isGregroanStart = true

                    }
                    gregorianList.add(currentCalander)
                }
                ++count
            } else if (i < firstDayColumn || count > monthMaxDate) {
                if (!isPast && !isNext) {
                    gregorianList.add(ModelGregorenCalaneder(false, false, ""))
                    currentHijriList.add(ModelHijriCalaneder("", false))
                }
            } else {
                val hijri = gregorianToHijri(year, month, count)
                val hCalaneder: ModelHijriCalaneder?
                hCalaneder = if (hijri.split(" ")[0] == "1") {
                    ModelHijriCalaneder(hijri, true)
                } else
                    ModelHijriCalaneder(hijri, false)
                when {
                    isNext -> {
                        nextHijriList.add(hCalaneder)
                    }
                    isPast -> {
                        pastHijriList.add(hCalaneder)
                    }
                    else -> {
                        currentHijriList.add(hCalaneder)
                    }
                }
                if (!isPast && !isNext) {
                    val currentCalander: ModelGregorenCalaneder?
                    currentCalander =
                        if ((geoCalander[Calendar.DAY_OF_MONTH] == count) && (geoCalander[Calendar.MONTH] == month) && (geoCalander[Calendar.YEAR] == year)) {
                            ModelGregorenCalaneder(true, false, count.toString())
                        } else
                            ModelGregorenCalaneder(false, false, count.toString())

                    if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == count) {
                        currentCalander.gregorenEnd = true
                    }
                    if (geoCalander[Calendar.DAY_OF_WEEK] - 1 == count) {
                        hCalaneder.isGregroanStart = true

                    }
                    gregorianList.add(currentCalander)
                }
                ++count
            }

        }
    }

    /**
     * Indexed by the zero-based MONTH field of UmmalquraCalendar, starting with Muharram at 0.
     */
    private val HIJRI_MONTHS_NAME = arrayOf(
        "Muharram",
        "Safar",
        "Rabi'ul Awwal",
        "Rabi'ul Akhir",
        "Jumadal Ula",
        "Jumadal Akhira",
        "Rajab",
        "Sha'ban",
        "Ramadan",
        "Shawwal",
        "Dhul Qa'ada",
        "Dhul Hijja"
    )
}
