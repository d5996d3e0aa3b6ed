/*
 * Shows Ramadan duas parsed from a bundled JSON asset in a RecyclerView and lets the user share
 * each one. Parsing runs in an AsyncTask, and its result replaces the adapter on the main thread.
 * Bookmark clicks are accepted but do nothing, and each adapter here is built with the same false
 * flag.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.adapters.RVArabicAdapter;
import com.pelvevan.sigmaprayertimes.models.ArabicModel;
import com.pelvevan.sigmaprayertimes.utils.IntentUtil;
import com.pelvevan.sigmaprayertimes.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RamzanDuaActivity extends InterstialAdActivity implements RVArabicAdapter.RVArabicAdapterCallback {

    RecyclerView mRecyclerView;
    private List<ArabicModel> mDataList = new ArrayList<>();
    RVArabicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramzan_dua);

        initViews();
        loadData();
    }

    /**
     * Required by the adapter callback interface; this screen keeps no bookmarks.
     */
    @Override
    public void onBookMarkClick(int position) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        // An adapter over the still-empty list, used until loading finishes.
        mRecyclerView.setAdapter(new RVArabicAdapter(this, mDataList, this, false));

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Load data from Json file
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        AsyncTask<Void, Void, List<ArabicModel>> task = new AsyncTask<Void, Void, List<ArabicModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ArabicModel> doInBackground(Void... voids) {
                String jsonStr = JsonUtil.loadJSONFromAsset(RamzanDuaActivity.this, "jsons/ramzan_duas.json");
                Type listType = new TypeToken<List<ArabicModel>>() {
                }.getType();
                List<ArabicModel> list = new Gson().fromJson(jsonStr, listType);
                // A null parse result becomes an empty list, so showAllItems never gets a null
                // list.
                if (list == null) {
                    return new ArrayList<>();
                } else {
                    return list;
                }
            }

            @Override
            protected void onPostExecute(List<ArabicModel> list) {
                super.onPostExecute(list);
                // Runs on the main thread, so replacing mDataList here cannot race with
                // onShareClick reading it.
                mDataList = list;
                showAllItems();
            }
        };
        task.execute();
    }

    private void showAllItems() {
        mAdapter = new RVArabicAdapter(this, mDataList, this, false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onShareClick(int position) {
        ArabicModel model;
        model = mDataList.get(position);

        String shareText = "";
        // The title line is added only when the dua has a non-empty title. Example: a dua with a
        // title gives four lines, the title and then the Arabic, English and Urdu texts; one
        // without a title gives just those three.
        if (model.getTitle() != null && !model.getTitle().isEmpty()) {
            shareText = model.getTitle() + "\n";
        }
        shareText = shareText + model.getArabic() + "\n" + model.getEnglish() + "\n" + model.getUrdu();
        IntentUtil.shareString(shareText, this);
    }
}
