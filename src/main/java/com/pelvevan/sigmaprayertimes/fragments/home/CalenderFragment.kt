/*
 * Shows a month-by-month calendar in a ViewPager, titling each page with its Gregorian month and
 * the Umm al-Qura Hijri months it overlaps. When the view is created, the month names are loaded,
 * a three-entry popup menu is set up, and "month year" keys covering several years are built and
 * handed to CalendarAdapter. The pager then jumps to today's month. Each page selection parses its
 * key, converts every day of that month to Hijri to collect Hijri month names in the shared
 * hijriMonths list, writes both titles and empties the list. The menu opens a date picker, returns
 * to today, or opens a Hijri adjustment dialog whose callback refreshes the pager.
 */
package com.pelvevan.sigmaprayertimes.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.CalendarAdapter
import com.pelvevan.sigmaprayertimes.adapters.RVCalendarMenuAdapter
import com.pelvevan.sigmaprayertimes.dialog.DialogAdjustHijriDate
import com.pelvevan.sigmaprayertimes.dialog.DialogDatePicker
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment
import com.pelvevan.sigmaprayertimes.utils.NamazUtil
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalenderFragment : BaseFragment(), ViewPager.OnPageChangeListener, DialogDatePicker.OnDateSelectedListener,
    RVCalendarMenuAdapter.CalenderMenu, View.OnClickListener, DialogAdjustHijriDate.AdjustListener {
    /**
     * Pager keys as "month year" with a zero-based month, so "11 Y" is December of year Y;
     * getMonthYears and onDateSelected build this format and onPageSelected splits it, so all
     * three must stay in step.
     */
    private val monthYearList = ArrayList<String>()
    private var calendarAdapter: CalendarAdapter? = null
    /**
     * Index in monthYearList of today's month, used as the first page shown and as the Current
     * Date target.
     */
    private var currentDate = 0
    /**
     * Read with the zero-based month of a pager key as the index.
     */
    private var GREGORIAN_MONTHS_NAME = arrayOf<String>()
    private var HIJRI_MONTHS_NAME = arrayOf<String>()
    /**
     * Scratch list of "Hijri name year" labels in the order they first occur; getCalanderData
     * fills it and onPageSelected reads it, then clears it.
     */
    private val hijriMonths = ArrayList<String>()

    /**
     * Labels and icons are parallel lists, and their order matches the position cases in
     * onMenuClicked.
     */
    private val menuList = ArrayList<String>()
    private val menuListIV = ArrayList<Int>()

    /**
     * Years before and after the current year that the pager keys and the date picker cover.
     */
    val pastYear = 4
    val endYear = 15

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.runOnUiThread { initViews() }
    }

    /**
     * Month names are loaded before the page listener is attached because onPageSelected indexes
     * them, and the adapter is built only after getMonthYears has filled the keys. The listener is
     * attached before setCurrentItem, so moving from page 0 to currentDate fires onPageSelected
     * and fills the titles of the first page shown.
     */
    private fun initViews() {
        activity?.runOnUiThread {
            GREGORIAN_MONTHS_NAME =
                resources.getStringArray(R.array.gregorian_month_name)
            HIJRI_MONTHS_NAME = resources.getStringArray(R.array.hijri_month)
            requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
            initailizedMenu()
            getMonthYears()
            requireView().findViewById<ViewPager>(R.id.calendarPager)
                .addOnPageChangeListener(this)
            calendarAdapter = CalendarAdapter(childFragmentManager, monthYearList)
            requireView().findViewById<ViewPager>(R.id.calendarPager).adapter = calendarAdapter
            requireView().findViewById<ViewPager>(R.id.calendarPager)
                .setCurrentItem(currentDate, true)
        }

    }

    /**
     * Also makes this fragment the click listener for the filter icon, the outer container and the
     * menu overlay, which onClick tells apart.
     */
    private fun initailizedMenu() {
        menuList.add("Go To")
        menuList.add("Current Date")
        menuList.add("Adjust Hijri Date")
        menuListIV.add(R.drawable.ic_calander_go)
        menuListIV.add(R.drawable.ic_current_calander)
        menuListIV.add(R.drawable.ic_adjust)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvMenu)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = RVCalendarMenuAdapter(
            (activity)!!,
            menuList,
            menuListIV,
            this
        )
        val ivMenu = requireView().findViewById<ImageView>(R.id.ivFilter)
        ivMenu.setOnClickListener(this)

        requireView().findViewById<FrameLayout>(R.id.container).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.containerMenu).setOnClickListener(this)
    }


    /**
     * Walks a Calendar from January of currentYear - pastYear through December of currentYear +
     * endYear, appending one key per month. At month 11 the when branch adds the December key,
     * rolls the year and resets month to 0. The following if then adds January of the new year
     * unless it is past the limit, which ends the loop. With 4 and 15 that is 20 years and 240
     * keys, and currentDate becomes 4 * 12 + currentMonth, for example 53 for June.
     */
    private fun getMonthYears() {
        val mCalender = Calendar.getInstance()
        val currentYear: Int = mCalender.get(Calendar.YEAR)
        val currentMonth: Int = mCalender.get(Calendar.MONTH)
        var year: Int = currentYear
        var month = 0
        year += endYear
        mCalender[Calendar.YEAR] = currentYear - pastYear
        mCalender[Calendar.MONTH] = 0
        while ((mCalender[Calendar.YEAR] <= year)) {
            when (month) {
                11 -> {
                    val dateM = String.format(
                        Locale.ENGLISH, "%s %s",
                        month,
                        mCalender[Calendar.YEAR]
                    )
                    month = 0
                    monthYearList.add(dateM)
                    mCalender[Calendar.YEAR] = mCalender[Calendar.YEAR] + 1
                    mCalender[Calendar.MONTH] = 0
                }
            }
            if (month >= 0 && month < 12) {
                if (mCalender[Calendar.YEAR] <= year) {
                    val dateM = String.format(
                        Locale.ENGLISH, "%s %s",
                        month,
                        mCalender[Calendar.YEAR]
                    )
                    monthYearList.add(dateM)
                }
            }
            month++
        }
        val date = String.format(
            Locale.ENGLISH,
            "%s %s",
            currentMonth,
            currentYear
        )
        currentDate = monthYearList.indexOf(date)
    }

    /**
     * Converts one Gregorian date (zero-based month) to Umm al-Qura and records its "month name
     * year" label. Callers rely only on this side effect; getCalanderData ignores the returned
     * Hijri day number.
     */
    private fun gregorianToHijri(year: Int, month: Int, date: Int): String {
        val gregorianCalendar = GregorianCalendar(year, month, date)
        val hijri: Calendar = UmmalquraCalendar()
        hijri.time = gregorianCalendar.time

        val dateM = String.format(
            Locale.ENGLISH,
            "%s %s",
            HIJRI_MONTHS_NAME[hijri[Calendar.MONTH]],
            hijri[Calendar.YEAR]
        )
        // Keeps one entry per Hijri month, so many days in the same Hijri month add a single
        // label.
        if (!hijriMonths.contains(dateM)) {
            hijriMonths.add(dateM)
        }
        return hijri[Calendar.DAY_OF_MONTH].toString()
    }

    /**
     * Feeds each day of the given Gregorian month, in order, through gregorianToHijri, so
     * hijriMonths lists the Hijri months that month touches. Null arguments fall back to 0, and
     * any exception is swallowed, leaving hijriMonths as far as it got.
     */
    private fun getCalanderData(month: String?, year: String?) {
        try {
            //Month
            val MONTHS = month?.toInt() ?: 0

            //Year
            val YEAR = year?.toInt() ?: 0
            val mCalender = Calendar.getInstance()

            //Year
            mCalender[Calendar.YEAR] = YEAR

            //Month
            mCalender[Calendar.MONTH] = MONTHS

            //First day of the month
            mCalender[Calendar.DATE] = 1

            //Day of week of the first day
            val startDate: Int = mCalender[Calendar.DAY_OF_WEEK]

            //Number of days in that month
            val endDate: Int = mCalender.getActualMaximum(Calendar.DAY_OF_MONTH)

            //Grid position of the first day
            val startPos = startDate - 1

            //Collect the Hijri months covering the grid
            var counter = 1
            // Walks a 42-cell grid of six weeks. DAY_OF_WEEK is 1 for Sunday, so startPos is the
            // cell of day 1, and later days fill cells from startDate on until endDate. For a
            // 31-day month starting on Saturday, startDate is 7, day 1 lands in cell 6 and days 2
            // to 31 in cells 7 to 36.
            for (i in 0..41) {
                if (i == startPos) {
                    gregorianToHijri(YEAR, MONTHS, counter)
                    counter++
                } else if (i >= startDate && counter <= endDate) {
                    gregorianToHijri(YEAR, MONTHS, counter)
                    counter++
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Any swipe movement hides the popup menu list.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
        }
    }

    override fun onPageSelected(position: Int) {
        try {
            if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.VISIBLE) {
                requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
            }

            //Selected Month
            val selectedItem = monthYearList[position]

            //Month
            val MONTHS = selectedItem.split(" ").toTypedArray()[0]

            //Year
            val YEAR = selectedItem.split(" ").toTypedArray()[1]
            // The Gregorian title uses the key's zero-based month as the array index.
            requireView().findViewById<CCTextViewTitle>(R.id.tvGeog).text =
                String.format(Locale.ENGLISH, "%s - %s", GREGORIAN_MONTHS_NAME[MONTHS.toInt()], YEAR)

            // With fewer than two labels the first is shown alone; otherwise the first two
            // collected are joined. An empty list throws, the exception is swallowed, and the
            // Hijri title keeps its previous text.
            activity?.runOnUiThread {
                getCalanderData(MONTHS, YEAR)
                //Get Two Hijri Month Name, or the one a month inside a single Hijri month has
                requireView().findViewById<CCTextViewTitle>(R.id.tvHijri).text = if (hijriMonths.size < 2) hijriMonths[0] else String.format(
                    Locale.ENGLISH, "%s - %s",
                    hijriMonths[0],
                    hijriMonths[1]
                )
                // Needed because hijriMonths is shared: without clearing, the next page would
                // append to this page's labels and show stale names.
                hijriMonths.clear()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Bounds the picker from January of currentYear - pastYear to January of currentYear +
     * endYear. Both calendars keep today's day of month, since only YEAR and MONTH are set.
     */
    private fun showGotoCalanderDialog() {
        val mCalender = Calendar.getInstance()
        val currentYear: Int = mCalender.get(Calendar.YEAR)
        val maxYear = currentYear + endYear
        //Min Year
        mCalender[Calendar.YEAR] = currentYear - pastYear
        mCalender[Calendar.MONTH] = 0
        //Max year
        val max: Calendar = Calendar.getInstance()
        max[Calendar.YEAR] = maxYear
        max[Calendar.MONTH] = 0
        val dialogDatePicker =
            DialogDatePicker(activity as Context, this)
        dialogDatePicker.setMinDateSelection(mCalender)
        dialogDatePicker.setMaxDateSelection(max)
        dialogDatePicker.show()
    }

    /**
     * Moves the pager after 150 ms inside the view lifecycle scope, so the job is cancelled if the
     * view is destroyed first.
     */
    private fun goToPosition(movePosition: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(150)
            requireView().findViewById<ViewPager>(R.id.calendarPager)
                .setCurrentItem(movePosition, true)
        }
    }

    /**
     * Rebuilds the pager key from the picked month and year, so month must be zero-based like
     * Calendar.MONTH. The day is ignored, and indexOf gives -1 when the key is not in the list.
     */
    override fun onDateSelected(day: Int, month: Int, year: Int) {
        val selectedItem = String.format(
            Locale.ENGLISH,
            "%s %s",
            month,
            year
        )
        goToPosition(monthYearList.indexOf(selectedItem))
    }

    /**
     * Toggles the menu list first, then acts on the tapped entry by its position from
     * initailizedMenu.
     */
    override fun onMenuClicked(position: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
        } else if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.GONE) {
            requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.VISIBLE
        }
        when (position) {
            0 -> showGotoCalanderDialog()
            1 -> goToPosition(currentDate)
            2 -> {
                DialogAdjustHijriDate(this).show(childFragmentManager, "ADJUST_DATE")
            }
        }
    }

    /**
     * Matches the clicked view against freshly looked-up views. The filter icon toggles the menu
     * list and its overlay together, a tap on the outer container hides only the list, and a tap
     * on the visible overlay hides both.
     */
    override fun onClick(clickedView: View?) {
        when (clickedView) {
            requireView().findViewById<ImageView>(R.id.ivFilter) -> {
                if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.VISIBLE) {
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.containerMenu).visibility =
                        View.GONE
                } else if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.GONE) {
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.containerMenu).visibility =
                        View.VISIBLE
                }
            }
            requireView().findViewById<FrameLayout>(R.id.container) -> {
                if (requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility == View.VISIBLE) {
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
                }
            }
            requireView().findViewById<RelativeLayout>(R.id.containerMenu) -> {
                if (requireView().findViewById<RelativeLayout>(R.id.containerMenu).visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.containerMenu).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvMenu).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Callback from DialogAdjustHijriDate: it notifies the pager adapter so pages can redraw, then
     * passes the activity to NamazUtil.updateHijriDate.
     */
    override fun adjustItemClicked() {

        requireView().findViewById<ViewPager>(R.id.calendarPager).adapter?.notifyDataSetChanged()
        NamazUtil.updateHijriDate(activity)
    }


}
