/*
 * Shows a signed-in user's daily tasbih counts on a calendar. Each resume reads all of the user's
 * history records once into mRecordList. CurrentMonthRecordTask then filters that list off the
 * main thread into mCurrentMonthRecord, and a month change reruns the filter. Picking a day looks
 * that day up in mCurrentMonthRecord and fills the list with its values.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.adapters.RVTasbihRecordAdapter;
import com.pelvevan.sigmaprayertimes.models.TasbihRecord;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TasbihHistoryActivity extends InterstialAdActivity implements OnMonthChangedListener, OnDateSelectedListener {

    private final static String TAG="TasbihHistoryActivity";

    MaterialCalendarView mCalenderView;
    RecyclerView mRecyclerView;

    /**
     * Row titles come from the same array as the counter screen's spinner.
     */
    String[] mZikarTitles;
    /**
     * mRecordList holds every record from the last fetch. mCurrentMonthRecord holds what the last
     * filter task kept, and getRecord searches only this one.
     */
    List<TasbihRecord> mRecordList=new ArrayList<>(),mCurrentMonthRecord=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih_history);

        showAdOnLoad(true);

        mZikarTitles=getResources().getStringArray(R.array.tabish_types);

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        frGetUserTasbihCount();
    }

    private void initViews(){

        mRecyclerView=findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);


        mCalenderView=findViewById(R.id.calenderView);
        // Today is preselected, so the first fetch filters and shows records starting from today.
        mCalenderView.setSelectedDate(new Date());
        mCalenderView.setOnDateChangedListener(this);
        mCalenderView.setOnMonthChangedListener(this);

        // Dates run from the first day of the month holding the record-saving start date to the
        // last day of the current month.
        Date minDate= DateUtil.getFirstDayOfMonth(FirebaseUtil.getRecordSavingInitialDate(this));
        Date maxDate=DateUtil.getLastDayOfMonth(DateUtil.getEndTime(new Date()));

        mCalenderView.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Needs an exact key match. A day with no stored record gets a new record built only from its
     * key, so the list still shows rows.
     */
    private TasbihRecord getRecord(Date date){
        String key = FirebaseUtil.getDateKey(date);
        for(TasbihRecord r:mCurrentMonthRecord){
            if(r.getKey().equals(key)){
                return r;
            }
        }
        return new TasbihRecord(key);
    }

    private void showRecord(Date date){

        TasbihRecord record = getRecord(date);
        // A new adapter is made for each shown day, pairing titles with the record's values array.
        mRecyclerView.setAdapter(new RVTasbihRecordAdapter(this,mZikarTitles,record.getValuesArray()));
    }

    private void frGetUserTasbihCount(){

        String userId=FirebaseUtil.getLoggedUserId();
        // Without a user nothing is fetched and both lists stay empty.
        if(userId==null){
            return;
        }

        FirebaseUtil.getTasbihHistoryRef(NamazApp.getDatabase()).child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Children that don't map to TasbihRecord are skipped. Each record takes its key
                // from its snapshot. A new list replaces the last fetch's, which a running filter
                // task may still be reading.
                mRecordList=new ArrayList<>();
                for( DataSnapshot ds : dataSnapshot.getChildren()){
                    TasbihRecord record=ds.getValue(TasbihRecord.class);
                    if(record !=null){
                        record.setKey(ds.getKey());
                        mRecordList.add(record);
                    }
                }

                // Filtering starts from the calendar's selected date.
                new CurrentMonthRecordTask().execute(mCalenderView.getSelectedDate().getDate());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d(TAG,databaseError.getMessage());
            }
        });

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

        // Refilters for the newly shown month, but onPostExecute still shows the selected date,
        // looked up in the new list.
        new CurrentMonthRecordTask().execute(date.getDate());

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        showRecord(date.getDate());
    }

    private class CurrentMonthRecordTask extends AsyncTask<Date,Void,Void>{

        // The task filters the list as it was when the task was made into its own list, which
        // replaces mCurrentMonthRecord on the main thread once filtering ends.
        List<TasbihRecord> mRecords=mRecordList,mMonthRecord=new ArrayList<>();

        @Override
        protected Void doInBackground(Date... dates) {
            String dateKey = FirebaseUtil.getDateKey(dates[0]);
            // A null key leaves the task's list empty.
            if(dateKey!=null){
                // The first two characters are dropped, and any record whose key contains the rest
                // is kept.
                dateKey=dateKey.substring(2);

                for(TasbihRecord r:mRecords){
                    if(r.getKey().contains(dateKey)){
                        mMonthRecord.add(r);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, and the list is swapped only after filtering ends, so
            // getRecord never sees a half-filled list.
            mCurrentMonthRecord=mMonthRecord;
            showRecord(mCalenderView.getSelectedDate().getDate());
        }
    }
}
