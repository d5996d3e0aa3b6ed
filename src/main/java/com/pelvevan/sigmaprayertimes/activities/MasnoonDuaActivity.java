/*
 * Shows duas loaded from a JSON asset in two tabs, all duas and bookmarked ones, both backed by
 * the same model objects. Bookmarked ids are read from preferences in onCreate, applied to the
 * models during a background load, changed by each bookmark click and written back in onPause. The
 * tab selected when loading ends decides which list is shown first.
 */
package com.pelvevan.sigmaprayertimes.activities;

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

public class MasnoonDuaActivity extends InterstialAdActivity implements RVArabicAdapter.RVArabicAdapterCallback {

    RecyclerView mRecyclerView;
    View duaBtn, bookmarkBtn;
    RVArabicAdapter mAdapter;
    /**
     * Rebuilt by each showBookmarked call from mDataList and holding the same model objects, so a
     * flag changed here is also seen in the all tab.
     */
    private ArrayList<ArabicModel> mBookmarkedList;
    /**
     * Holds dua ids, not list positions.
     */
    private List<Integer> mBookmarkedIndexList = new ArrayList<>();
    private List<ArabicModel> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.activity_masnoon_dua);

        showAdOnLoad(true);
        showBannerAd();

        initViews();
        // Must run before loadData, because the background task marks models from this list.
        mBookmarkedIndexList = new PreferencesUtil(this).getIntList(Constant.PREFERENCE_KEY.MASNOON_DUAS_BOOKMARKED_INDEX);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so bookmark changes are kept even if the activity is later
        // destroyed.
        new PreferencesUtil(this).saveIntList(Constant.PREFERENCE_KEY.MASNOON_DUAS_BOOKMARKED_INDEX, mBookmarkedIndexList);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        // Until loading finishes, an empty list is shown. The selected tab's list later replaces
        // this adapter.
        mRecyclerView.setAdapter(new RVArabicAdapter(this, mDataList));

        duaBtn = findViewById(R.id.btn_asma);
        // The all tab starts selected; the bookmark tab's selected state is what later code tests
        // to tell which list is on screen.
        duaBtn.setSelected(true);
        bookmarkBtn = findViewById(R.id.btn_bookmark);

        duaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duaBtn.setSelected(true);
                bookmarkBtn.setSelected(false);
                showAllItems();
            }
        });

        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmarkBtn.setSelected(true);
                duaBtn.setSelected(false);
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

    private void loadData() {
        new AsyncTask<Void, Void, List<ArabicModel>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ArabicModel> doInBackground(Void... voids) {
                String json = JsonUtil.loadJSONFromAsset(MasnoonDuaActivity.this, "jsons/masnoon_duas.json");
                final Type type = new TypeToken<List<ArabicModel>>() {}.getType();
                List<ArabicModel> list = new Gson().fromJson(json, type);
                // A null parse result becomes an empty list, so the UI never receives null.
                if (list == null)
                    return new ArrayList<>();
                else {
                    for (ArabicModel model : list) {
                        // Compares each model id with the stored ids; stored [3, 7] marks only the
                        // models with ids 3 and 7.
                        if (mBookmarkedIndexList.contains(model.getId())) {
                            model.setBookmarked(true);
                        }
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ArabicModel> arabicModels) {
                super.onPostExecute(arabicModels);
                mDataList = arabicModels;
                // Honors a tab switch made while loading ran; until then either tab showed only
                // the empty starting list.
                if (bookmarkBtn.isSelected()) {
                    showBookmarked();
                } else {
                    showAllItems();
                }
            }
        }.execute();

    }
    private void showAllItems() {
        // This adapter has the activity as callback, so click positions index mDataList.
        mAdapter = new RVArabicAdapter(this, mDataList, this);
        mRecyclerView.setAdapter(mAdapter);

        // To make overlay invisible
        findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
    }

    private void showBookmarked() {
        mBookmarkedList = new ArrayList<>();

        for (ArabicModel model : mDataList) {
            if (model.isBookmarked()) {
                mBookmarkedList.add(model);
            }
        }

        mAdapter = new RVArabicAdapter(this, mBookmarkedList, this);
        mRecyclerView.setAdapter(mAdapter);

        // The overlay shows for an empty bookmark list and is hidden otherwise.
        if (mBookmarkedList.size() <= 0) {
            findViewById(R.id.view_no_bookmarks).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBookMarkClick(int position) {
        ArabicModel model;
        // The position belongs to the list the current tab shows, so the model is taken from that
        // same list.
        if (bookmarkBtn.isSelected()) {
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }

        model.setBookmarked(!model.isBookmarked());

        if (!model.isBookmarked()) {
            // The cast makes Java call remove(Object) and drop the id by value; without it an id
            // of 5 in [2, 5] would be read as an index and throw.
            mBookmarkedIndexList.remove((Object) model.getId());
            // Every row in the bookmark tab is bookmarked, so a click there always unbookmarks and
            // removes that row.
            if (bookmarkBtn.isSelected()) {
                mBookmarkedList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        } else {
            mBookmarkedIndexList.add(model.getId());
        }

        // In the all tab the row stays and is only redrawn with its new flag.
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

        // Title and a colon, then the Arabic, English and Urdu texts, each on its own line.
        String shareText = model.getTitle() + ":" + '\n' + model.getArabic() + '\n' + model.getEnglish() + '\n' + model.getUrdu();
        IntentUtil.shareString(shareText, this);
    }

}
