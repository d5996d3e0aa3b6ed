/*
 * Shows a swipeable month calendar with a Gregorian title and the matching Umm al-Qura Hijri month
 * names. onCreate builds a list of "month year" keys, with 0-based months, running from five years
 * back to fifteen years ahead. It hands this list to CalendarAdapter and jumps to the current
 * month. Each page selection splits its key and sets the Gregorian title. It then converts every
 * day of that month to Hijri, collecting the distinct Hijri months in hijriMonths. The first one
 * or two are shown, and the list is cleared for the next page.
 */
package com.pelvevan.sigmaprayertimes.activities

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.CalendarAdapter
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class HijriCalendarActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    var GREGORIAN_MONTHS_NAME = arrayOf<String>()
    var HIJRI_MONTHS_NAME = arrayOf<String>()
    private lateinit var monthYearList: ArrayList<String>
    /**
     * Pager index of the current month within monthYearList, set by getMonthYears.
     */
    private var currentDate = 0
    /**
     * Distinct "HijriName year" labels in order of first appearance. gregorianToHijri fills it,
     * and it is emptied after each page's title is set.
     */
    private lateinit var hijriMonths: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hijri_calendar)
        hijriMonths = ArrayList()
        monthYearList = ArrayList()
        runOnUiThread {
            initializedView()
        }
    }

    private fun initializedView() {
        GREGORIAN_MONTHS_NAME = resources.getStringArray(R.array.gregorian_month_name)
        HIJRI_MONTHS_NAME = resources.getStringArray(R.array.hijri_month)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
        getMonthYears()
        // The listener is added before setCurrentItem, so the jump to the current month fires
        // onPageSelected and fills both titles.
        findViewById<ViewPager>(R.id.calendar_pager).addOnPageChangeListener(this)
        findViewById<ViewPager>(R.id.calendar_pager).adapter =
            CalendarAdapter(supportFragmentManager, monthYearList)
        findViewById<ViewPager>(R.id.calendar_pager).setCurrentItem(currentDate, true)
    }


    /**
     * Fills monthYearList with twelve keys per year, from January of currentYear - 5 through
     * December of currentYear + 15, which is 252 keys in all. At month 11 the key is added, the
     * year advances, and month 0 of the new year is added at once; month then becomes 1. In the
     * last year that second add is skipped and the loop ends. If today is month 3, currentDate = 5
     * * 12 + 3 = 63.
     */
    private fun getMonthYears() {
        var currentMonth: Int
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime[Calendar.YEAR]
        currentMonth = currentTime[Calendar.MONTH]
        val lastYear = currentYear + 15
        currentTime[Calendar.YEAR] = currentYear - 5
        currentTime[Calendar.MONTH] = 0
        var year = currentTime[Calendar.YEAR]
        var month = 0
        while (year <= lastYear && month in 0..11) {
            if (month == 11) {
                monthYearList.add(String.format(Locale.ENGLISH, "%s %s", month,currentTime[Calendar.YEAR]))
                currentTime[Calendar.YEAR] = ++year
                currentTime[Calendar.MONTH] = 0
                year = currentTime[Calendar.YEAR]
                month = 0
            }
            if (year <= lastYear) {
                monthYearList.add(String.format(Locale.ENGLISH,"%s %s",month,currentTime[Calendar.YEAR]))
            }
            ++month
        }
        currentDate = monthYearList.indexOf(String.format(Locale.ENGLISH,"%s %s",currentMonth,currentYear,))
    }

    /**
     * geoMonth indexes GREGORIAN_MONTHS_NAME, so it is 0-based. With geoMonth 0 and year Y, the
     * Gregorian title reads the first name, then " - ", then Y.
     */
    fun setMonthNames(geoMonth: Int, geoYear: Int, hijriMonth: ArrayList<String>) {
        try {
            findViewById<CCTextViewTitle>(R.id.tvGeog).text = String.format(
                Locale.ENGLISH,
                "%s%s%s",
                GREGORIAN_MONTHS_NAME[geoMonth],
                    " - ",
                geoYear
            )

            // A single entry is shown alone. Any exception leaves the titles unchanged.
            findViewById<CCTextViewTitle>(R.id.tvHijri).text = if (hijriMonth.size < 2) hijriMonth[0] else String.format(
                Locale.ENGLISH,
                "%s%s%s",
                hijriMonth[0],
                " - ",
                hijriMonth[1]
            )
        } catch (e: Exception) {
        }
    }

    /**
     * month is 0-based, as Calendar expects. The date is converted by copying its instant into an
     * UmmalquraCalendar. The Hijri month name and year are recorded once in hijriMonths, and the
     * Hijri day of the month is returned as text.
     */
    private fun gregorianToHijri(year: Int, month: Int, day: Int): String {
        val gregorianCalendar = GregorianCalendar(year, month, day)
        val hijriCalendar: Calendar = UmmalquraCalendar()
        hijriCalendar.time = gregorianCalendar.time
        val monthYear = String.format(
            Locale.ENGLISH,
            "%s %s",
            HIJRI_MONTHS_NAME[hijriCalendar[Calendar.MONTH]],
            hijriCalendar[Calendar.YEAR]
        )
        if (!hijriMonths.contains(monthYear)) {
            hijriMonths.add(monthYear)
        }
        return hijriCalendar[Calendar.DAY_OF_MONTH].toString()
    }

    // walks the days of the given Gregorian month to collect the Hijri months it spans

    private fun getCalanderData(month: String?, year: String?) {
        try{
            // A null argument falls back to 0. Non-numeric text throws NumberFormatException,
            // which the catch below swallows, leaving hijriMonths unchanged.
            val monthParsed = month?.toInt() ?: 0
            val yearParsed = year?.toInt() ?: 0
            val calendar = Calendar.getInstance()
            var dayOfMonth = 1
            calendar.set(Calendar.YEAR, yearParsed)
            calendar.set(Calendar.MONTH, monthParsed)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val firstWeekday = calendar.get(Calendar.DAY_OF_WEEK)
            val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // The 42 cells cover six weeks. DAY_OF_WEEK is 1 for Sunday, so day 1 lands in cell
            // firstWeekday - 1 and cells past maxDays are skipped, converting every day of the
            // month once.
            for (i in 0..41) {
                if (i == firstWeekday - 1) {
                    gregorianToHijri(yearParsed, monthParsed, dayOfMonth)
                } else if (i < firstWeekday || dayOfMonth > maxDays) {
                    continue
                } else {
                    gregorianToHijri(yearParsed, monthParsed, dayOfMonth)
                }
                dayOfMonth++
            }
        }catch (e:Exception){}

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        try {
            if(monthYearList != null) {
                // Keys have the form "month year" from getMonthYears, so part 0 is the 0-based
                // month and part 1 is the year.
                val month = monthYearList[position].split(" ")[0]
                val year = monthYearList[position].split(" ")[1]
                findViewById<CCTextViewTitle>(R.id.tvGeog).text = String.format(
                    Locale.ENGLISH,
                    "%s%s%s",
                    GREGORIAN_MONTHS_NAME[month.toInt()],
                    " - ",
                    year

                )

                runOnUiThread {
                    getCalanderData(month,year)
                    // A Gregorian month may span more than one Hijri month, and only the first two
                    // collected are shown. If nothing was collected, hijriMonths[0] throws and the
                    // outer catch leaves the Hijri title as it was.
                    findViewById<CCTextViewTitle>(R.id.tvHijri).text = if (hijriMonths.size < 2) hijriMonths[0] else String.format(
                        Locale.ENGLISH,
                        "%s%s%s",
                        hijriMonths[0],
                        " - ",
                        hijriMonths[1]
                    )
                    // Clearing is needed because gregorianToHijri only appends. Without it, labels
                    // from earlier pages would stay at the front.
                    hijriMonths.clear()
                }
            }
        }catch (e:Exception){

        }

    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
