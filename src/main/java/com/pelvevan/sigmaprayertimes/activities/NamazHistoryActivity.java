/*
 * Shows a month calendar of the logged-in user's five daily prayers, backed by a live Firebase
 * listener on that user's history node. onResume attaches the listener and onPause removes it.
 * Each data change replaces the cached record list, refills the five checkboxes for the selected
 * day and starts QazaNamazTask, which scans the month off the main thread and returns the days
 * with missed prayers plus a total count. Ticking a checkbox writes one prayer flag for the
 * selected day to Firebase, and the listener then brings the change back into the UI.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.models.NamazRecord;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;
import com.pelvevan.sigmaprayertimes.utils.NamazUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NamazHistoryActivity extends InterstialAdActivity implements OnMonthChangedListener, OnDateSelectedListener, View.OnClickListener {

    private final String TAG = "NamazHistoryActivity";
    /**
     * Number of prayers per day: the size of the checkbox array and the count added for a day with
     * no stored record.
     */
    private final int TOTAL_NAMAZ = 5;

    /**
     * Holds every record under the user's node and is replaced whole on each data change. Both the
     * day lookup and the month scan read only from this cache.
     */
    private List<NamazRecord> mRecordList = new ArrayList<>();
    /**
     * Created once in onCreate and reused, so the same instance is attached in onResume and
     * detached in onPause; initListeners must run before the first onResume.
     */
    private ValueEventListener mValueEventListener;

    private MaterialCalendarView mCalenderView;
    private AppCompatCheckBox cbFajar, cbDohar, cbAsr, cbMaghrib, cbIsha;
    private TextView tvQazaNamazCount;
    /**
     * After loadLoggedUserNamazData this points at the user's node under the history root; per-day
     * writes go to its child keyed by the date key.
     */
    private DatabaseReference mRef;
    private FirebaseDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namaz_history);
        showAdOnLoad(true);

        initViews();
        initListeners();

        mDatabase = NamazApp.getDatabase();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause means updates arrive only while the screen is in
        // front; a value listener also delivers the current data right after it is added.
        loadLoggedUserNamazData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListeners();
    }

    private void initViews() {
        mCalenderView = findViewById(R.id.calenderView);
        // Seeding a selection matters because onDataChange and onClick read getSelectedDate
        // without a null check.
        mCalenderView.setSelectedDate(new Date());
        mCalenderView.setOnDateChangedListener(
                this
        );
        mCalenderView.setOnMonthChangedListener(
                this
        );
        // Starts with a decorator over an empty date set, so no dots appear until the first month
        // scan replaces it.
        mCalenderView.addDecorators(
                new EventDecorator(ContextCompat.getColor(this, R.color.blue_dark))
        );

        cbFajar = findViewById(R.id.cb_fajar);
        cbDohar = findViewById(R.id.cb_dohar);
        cbAsr = findViewById(R.id.cb_asr);
        cbMaghrib = findViewById(R.id.cb_maghrib);
        cbIsha = findViewById(R.id.cb_isha);
        tvQazaNamazCount = findViewById(R.id.tv_qaza_namaz_count);

        // All five boxes share the activity's onClick, which tells them apart by view id.
        cbFajar.setOnClickListener(this);
        cbDohar.setOnClickListener(this);
        cbAsr.setOnClickListener(this);
        cbMaghrib.setOnClickListener(this);
        cbIsha.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListeners() {
        mValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list drops records that were deleted remotely, and a running month scan keeps
                // the list it started with. The snapshot holds all children of the user node.
                mRecordList = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    NamazRecord record = NamazUtil.parseSnapshot(NamazHistoryActivity.this, data);
                    mRecordList.add(record);
                }

                // Refreshes the checkboxes for whichever day is selected, so remote edits to that
                // day show at once.
                NamazRecord record = getRecord(mCalenderView.getSelectedDate().getDate());
                displayRecord(record.getValueArray());

                // The month scan is rerun for the selected date's month on every change, since any
                // day's record may have changed the missed count.
                showQazaNamazIndicators(mCalenderView.getSelectedDate().getDate());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };

    }

    /**
     * Load data of logged user from firebase and show in UI
     */
    private void loadLoggedUserNamazData() {
        // mRef is rebuilt from the history root on every resume; reusing the old value would add a
        // second user-id child under the first.
        mRef = FirebaseUtil.getNamazHistoryRef(NamazApp.getDatabase());
        String userID = FirebaseUtil.getLoggedUserId();
        if (userID != null) {
            mRef = mRef.child(userID);
            mRef.addValueEventListener(mValueEventListener);
        } else {
            Toast.makeText(this, "Please login", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void removeListeners() {
        mRef.removeEventListener(mValueEventListener);

    }

    /**
     * Find the record of given date and return
     *
     * @param date the date whose namaz record is to be returned
     * @return the namaz record of given date
     */
    private NamazRecord getRecord(Date date) {
        String key = FirebaseUtil.getDateKey(date);
        // Linear search of the cache by date key; if keys repeat, the first match wins.
        for (NamazRecord record : mRecordList) {
            if (record.getKey().equals(key)) {
                return record;
            }
        }
//        if there is no record found, create and return one
//        this means the user did not have any namaz offered this day
        return new NamazRecord(key);
    }

    private AppCompatCheckBox[] getCheckBoxArray() {
        // displayRecord pairs flag i of a record's value array with box i here, so this order and
        // the value array's order have to agree.
        AppCompatCheckBox[] cbNamazList = new AppCompatCheckBox[TOTAL_NAMAZ];
        cbNamazList[0] = cbFajar;
        cbNamazList[1] = cbDohar;
        cbNamazList[2] = cbAsr;
        cbNamazList[3] = cbMaghrib;
        cbNamazList[4] = cbIsha;
        return cbNamazList;
    }

    /**
     * Show the selected date's namaz info in UI
     *
     * @param namazList namaz list in a fixed order whose info is to be displayed
     */
    private void displayRecord(boolean[] namazList) {

        // The value array must have at most TOTAL_NAMAZ entries, since each index is looked up in
        // the five-element checkbox array.
        for (int i = 0; i < namazList.length; i++) {
            boolean checked = namazList[i];
            AppCompatCheckBox cb = getCheckBoxArray()[i];
            cb.setChecked(checked);

            // A ticked box is made unclickable, so an offered prayer cannot be unticked from this
            // screen; unticked boxes stay clickable.
            if (cb.isChecked())
                cb.setClickable(false);
            else
                cb.setClickable(true);

        }

    }

    /**
     * check all the namaz records of given month, find and display Qaza Namaz records
     *
     * @param date selected date
     */
    private void showQazaNamazIndicators(Date date) {
        // Each call makes a new task because an AsyncTask instance can run only once, and each new
        // task's qazaCount starts at zero.
        QazaNamazTask task = new QazaNamazTask();
        task.execute(date);
    }

    @Override
    public void onClick(View view) {
        String key = FirebaseUtil.getDateKey(mCalenderView.getSelectedDate().getDate());

        if (view instanceof AppCompatCheckBox) {
            // Comparing the start of the selected day with the end of today lets any moment of
            // today pass, while any later day is refused.
            Date today = DateUtil.getEndTime(new Date());
            Date selectedDate = DateUtil.getStartTime(mCalenderView.getSelectedDate().getDate());
            Date appInitial = FirebaseUtil.getRecordSavingInitialDate(this);
            // The click has already toggled the box, so a refused click flips it back and returns
            // without writing anything.
            if (selectedDate.compareTo(today) > 0) {
                Toast.makeText(this, "You can't mark future prayers as offered", Toast.LENGTH_SHORT).show();
                AppCompatCheckBox cb = (AppCompatCheckBox) view;
                cb.setChecked(!cb.isChecked());
                return;
            } else if (selectedDate.compareTo(appInitial) < 0) {
                Toast.makeText(this, "You can't mark previous prayers as offered", Toast.LENGTH_SHORT).show();
                AppCompatCheckBox cb = (AppCompatCheckBox) view;
                cb.setChecked(!cb.isChecked());
                return;
            }
        }
        String namazName = "";
        // Maps each box id to its prayer name string, which frUpdateValue lowercases into the
        // field name written under the day's key.
        switch (view.getId()) {
            case R.id.cb_fajar:
                namazName = getString(R.string.fajar);
                break;
            case R.id.cb_dohar:
                namazName = getString(R.string.dohar);
                break;
            case R.id.cb_asr:
                namazName = getString(R.string.asr);
                break;
            case R.id.cb_maghrib:
                namazName = getString(R.string.maghrib);
                break;
            case R.id.cb_isha:
                namazName = getString(R.string.isha_without_comma);
                break;
        }

        AppCompatCheckBox cb = (AppCompatCheckBox) view;

        // Writes the box's new checked state; the value listener then delivers the updated data
        // and redraws the day and the month.
        frUpdateValue(key, namazName, cb.isChecked());
    }

    private void frUpdateValue(String key, String namazName, boolean newValue) {
        if (namazName == null) {
            return;
        }
        Map<String, Object> childUpdates = FirebaseUtil.getNamazRecord(namazName.toLowerCase(), newValue);
        // updateChildren merges only the given fields, so the other prayers of that day keep their
        // stored values.
        mRef.child(key).updateChildren(childUpdates);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Rescans for the newly shown month; the old dots go away because the task replaces all
        // decorators.
        showQazaNamazIndicators(date.getDate());
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Reads only from the cache, so switching days makes no network call.
        NamazRecord record = getRecord(date.getDate());
        displayRecord(record.getValueArray());
    }

    class QazaNamazTask extends AsyncTask<Date, Void, List<CalendarDay>> {

        /**
         * Added to in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible on the UI thread.
         */
        int qazaCount = 0;
        /**
         * The records as they were when the task was made; the main thread only replaces
         * mRecordList.
         */
        List<NamazRecord> recordList = mRecordList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CalendarDay> doInBackground(Date... dates) {
            //1 get the selected date's month and year
            //2. get the records of that month and year
            //3. if Qaza namaz found put it in the list
            //4 return the list
            List<CalendarDay> list = new ArrayList<>();
            Date today = new Date();
            Date appInitialDate = FirebaseUtil.getRecordSavingInitialDate(NamazHistoryActivity.this);
            today = DateUtil.getEndTime(today);
            Date selectedDate = dates[0];
            // In the month the records start, the scan begins at the record-saving start date
            // instead of the given date, which keeps earlier days out.
            String selectedMonth = DateUtil.getDateString(selectedDate, "MM-yyyy");
            String appInitialMont = DateUtil.getDateString(appInitialDate, "MM-yyyy");
            if (selectedMonth.equals(appInitialMont))
                selectedDate = appInitialDate;
            // A date after the end of today, or before the start date, gives an empty list and
            // leaves qazaCount at zero, so the screen shows 0 and no dots.
            if (selectedDate.compareTo(today) > 0) {
//                the user is trying to mark future events as Qaza Namaz,
//                so break execution here
                return list;
            } else if (selectedDate.compareTo(appInitialDate) < 0)
                return list;

//                getting selected month's string
            String key = FirebaseUtil.getDateKey(selectedDate);
            if (key != null) {
                // Drops the first two characters of the day's key and matches the rest with
                // contains, narrowing the cache to this month's records before the day loop.
                key = key.substring(2);

                List<NamazRecord> monthRecordList = new ArrayList<>();
                for (NamazRecord record : recordList) {
                    if (record.getKey().contains(key)) {
                        monthRecordList.add(record);
                    }
                }

                Date startDate = DateUtil.getFirstDayOfMonth(selectedDate);
                String startKey = DateUtil.getDateString(startDate, "MM-yyyy");
                // As in the check above, the scan of the starting month begins at the
                // record-saving start date rather than the first of the month.
                if (startKey.equals(appInitialMont)) {
                    startDate = appInitialDate;
                }
                Date endDate = DateUtil.getLastDayOfMonth(selectedDate);
                // Moved one step past the month's last day because the loop tests the step after
                // startDate; this keeps the last day itself inside the range.
                endDate = DateUtil.getNextDate(endDate);
                // For the current month the range is cut at the end of today, so later days are
                // never counted.
                if (endDate.compareTo(today) > 0) {
//                     if the end date of month is in future pick today as end date
                    endDate = today;
                }

//               looping from beginning to end date of  selected month
                while (DateUtil.getNextDate(startDate).compareTo(endDate) <= 0) {

                    String dateKey = FirebaseUtil.getDateKey(startDate);
                    if (dateKey == null) {
                        continue;
                    }
                    boolean recordFound = false;

                    // A stored day that is not fully offered gets a dot and adds its own missed
                    // count; a fully offered day adds nothing. Example: day 1 fully offered, day 2
                    // stored with getQazaNamazCount 2, day 3 absent gives 0 + 2 + 5 = 7, with dots
                    // on days 2 and 3.
                    for (NamazRecord record : monthRecordList) {
                        if (dateKey.equals(record.getKey())) {
                            recordFound = true;
                            if (!record.isAllOffered()) {
                                list.add(new CalendarDay(startDate));
                                qazaCount = qazaCount + record.getQazaNamazCount();
                            }
                            break;
                        }
                    }
                    if (!recordFound) {
//                        if record is not found add a qaza namaz here (for every day)
                        list.add(new CalendarDay(startDate));
//                        also increment Qaza Namaz count by 5 for each day
                        qazaCount = qazaCount + TOTAL_NAMAZ;
                    }
                    startDate = DateUtil.getNextDate(startDate);
                }
            }

            try {
                // Pauses the worker for 100 ms before returning; an interruption is only printed
                // and the list is still returned.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            tvQazaNamazCount.setText(qazaCount + "");
            // removeDecorators also drops the initial decorator, leaving only the new one with
            // this scan's days.
            mCalenderView.removeDecorators();
            mCalenderView.addDecorators(
                    new EventDecorator(ContextCompat.getColor(NamazHistoryActivity.this, R.color.calender_indicator), calendarDays)
            );
        }
    }

    /**
     * Puts a dot of radius 5 in the given colour under each day in its set; with the one-argument
     * constructor the set is empty and nothing is marked.
     */
    class EventDecorator implements DayViewDecorator {

        private final int color;
        private HashSet<CalendarDay> dates = new HashSet<>();

        EventDecorator(int color) {
            this.color = color;
        }

        EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copied into a HashSet so shouldDecorate, called for each visible day, is a hash
            // lookup that relies on CalendarDay equality.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(5, color));
        }
    }

}
