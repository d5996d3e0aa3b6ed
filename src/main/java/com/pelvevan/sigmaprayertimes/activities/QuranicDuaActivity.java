/*
 * Lists Quranic duas loaded from a bundled JSON asset and lets the user bookmark and share them.
 * onCreate reads the saved bookmark id list before starting the load, because the background task
 * marks each parsed dua whose id is in that list; onPause writes the list back. Two tab buttons
 * switch the RecyclerView between the full list and a filtered list of bookmarked items, and the
 * adapter callbacks report positions within whichever list is shown.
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
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.models.ArabicModel;
import com.pelvevan.sigmaprayertimes.utils.IntentUtil;
import com.pelvevan.sigmaprayertimes.utils.JsonUtil;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuranicDuaActivity extends InterstialAdActivity implements RVArabicAdapter.RVArabicAdapterCallback {

    RecyclerView mRecyclerView;
    View quranBtn, bookmarkBtn;
    private List<ArabicModel> mDataList = new ArrayList<>();
    RVArabicAdapter mAdapter;
    /**
     * Ids of bookmarked duas, kept in step with each model's bookmarked flag by onBookMarkClick
     * and saved in onPause.
     */
    private List<Integer> mBookmarkedIndexList = new ArrayList<>();
    /**
     * Holds the same model objects as mDataList, so toggling a bookmark in either view changes the
     * shared item.
     */
    private ArrayList<ArabicModel> mBookmarkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quranic_dua);
        showAdOnLoad(true);

        initViews();
        mBookmarkedIndexList = new PreferencesUtil(this).getIntList(Constant.PREFERENCE_KEY.QURANIC_DUA_BOOKMARKED_INDEX);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new PreferencesUtil(this).saveIntList(Constant.PREFERENCE_KEY.QURANIC_DUA_BOOKMARKED_INDEX, mBookmarkedIndexList);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        // An adapter over the still-empty list, used until loading finishes and showAllItems or
        // showBookmarked sets a new one.
        mRecyclerView.setAdapter(new RVArabicAdapter(this, mDataList));
        quranBtn = findViewById(R.id.btn_asma);
        quranBtn.setSelected(true);
        bookmarkBtn = findViewById(R.id.btn_bookmark);

        quranBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quranBtn.setSelected(true);
                bookmarkBtn.setSelected(false);
                showAllItems();
            }
        });
        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmarkBtn.setSelected(true);
                quranBtn.setSelected(false);
                showBookmarked();
            }
        });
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
                String jsonStr = JsonUtil.loadJSONFromAsset(QuranicDuaActivity.this, "jsons/quranic_duas.json");
                Type listType = new TypeToken<List<ArabicModel>>() {
                }.getType();
                // Parsing runs off the main thread; a null result from Gson, as for empty input,
                // becomes an empty list so later code never holds null.
                List<ArabicModel> list = new Gson().fromJson(jsonStr, listType);
                if (list == null) {
                    return new ArrayList<>();
                } else {
                    for (ArabicModel model : list) {
                        if (mBookmarkedIndexList.contains(model.getId())) {
                            model.setBookmarked(true);
                        }
                    }
                    return list;
                }
            }

            @Override
            protected void onPostExecute(List<ArabicModel> list) {
                super.onPostExecute(list);
                mDataList = list;
                // The user may have switched tabs during loading, so the current tab decides which
                // list to show.
                if (bookmarkBtn.isSelected()) {
                    showBookmarked();
                } else {
                    showAllItems();
                }
            }
        };
        task.execute();
    }

    private void showAllItems() {
        mAdapter = new RVArabicAdapter(this, mDataList, this);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
    }

    private void showBookmarked() {
        // Rebuilt on each visit to the bookmark tab from the flags on the full list.
        mBookmarkedList = new ArrayList<>();
        for (ArabicModel model : mDataList) {
            if (model.isBookmarked()) {
                mBookmarkedList.add(model);
            }
        }
        mAdapter = new RVArabicAdapter(this, mBookmarkedList, this);
        mRecyclerView.setAdapter(mAdapter);
        if (mBookmarkedList.size() <= 0) {
            findViewById(R.id.view_no_bookmarks).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onBookMarkClick(int position) {
        ArabicModel model;
        // position indexes the list now on screen, so the tab state decides which list to read.
        if (bookmarkBtn.isSelected()) {
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }
        model.setBookmarked(!model.isBookmarked());

        if (!model.isBookmarked()) {
            // The Object cast selects List.remove(Object), which removes the id value; an int
            // argument would remove by index instead.
            mBookmarkedIndexList.remove((Object) model.getId());
            if (bookmarkBtn.isSelected()) {
                // In the bookmark tab an unbookmarked item leaves the filtered list and its row is
                // animated out.
                mBookmarkedList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        } else {
            mBookmarkedIndexList.add(model.getId());
        }
        // In the full list the row stays and is redrawn to show its new bookmark state.
        if (!bookmarkBtn.isSelected()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onShareClick(int position) {
        ArabicModel model;
        if (bookmarkBtn.isSelected()) {
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }

        // The shared text is the Arabic, English and Urdu versions, one per line.
        String shareStr = model.getArabic() + "\n" + model.getEnglish() + "\n" + model.getUrdu();
        IntentUtil.shareString(shareStr, this);
    }
}
