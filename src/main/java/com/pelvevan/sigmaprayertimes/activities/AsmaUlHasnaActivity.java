/*
 * Shows a list of names read from a bundled JSON asset, with two tabs: one shows every entry, the
 * other only bookmarked ones. Each entry can be bookmarked or shared. Saved bookmark ids are read
 * from preferences in onCreate before loading starts. A background task then marks each parsed
 * model whose id is among them. The id list changes as the user toggles bookmarks and is written
 * back in onPause. Adapter callbacks pass a row position, which is looked up in whichever list the
 * selected tab is showing.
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

public class AsmaUlHasnaActivity extends InterstialAdActivity implements RVArabicAdapter.RVArabicAdapterCallback{

    RecyclerView mRecyclerView;

    RVArabicAdapter mAdapter;

    View bookmarkBtn, asmaBtn;

    /**
     * Full parsed list. It starts empty and is replaced once loading finishes.
     */
    List<ArabicModel> mDataList = new ArrayList<>();
    /**
     * Bookmark-tab snapshot, rebuilt by showBookmarked. Positions reported while that tab is
     * selected index into this list, and it stays null until the tab is first shown.
     */
    private ArrayList<ArabicModel> mBookmarkedList;
    /**
     * Ids of bookmarked models. This list is the value saved to preferences.
     */
    private List<Integer> mBookmarkedIndexList = new ArrayList<>();
    //region Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asma_ul_hasna);

        showAdOnLoad(true);
        showBannerAd();

        initViews();

        PreferencesUtil pu = new PreferencesUtil(this);
        // This must come before loadData, because the background task reads this list to set each
        // model's bookmarked flag.
        mBookmarkedIndexList = pu.getIntList(Constant.PREFERENCE_KEY.ALLAH_NAMES_BOOKMARKED_INDEX);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferencesUtil pu = new PreferencesUtil(this);
        // Saving on every pause keeps bookmark toggles when the user leaves the screen.
        pu.saveIntList(Constant.PREFERENCE_KEY.ALLAH_NAMES_BOOKMARKED_INDEX, mBookmarkedIndexList);
    }
    //endregion

    private void initViews(){
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AsmaUlHasnaActivity.this));
        mRecyclerView.setHasFixedSize(false);
        // This adapter is attached to the initial empty list and has no callback. It is replaced
        // once data arrives.
        mRecyclerView.setAdapter(new RVArabicAdapter(AsmaUlHasnaActivity.this, mDataList));

        asmaBtn = findViewById(R.id.btn_asma);
        // The selected state of the two buttons is the only record of the active tab. Loading,
        // bookmarking and sharing all check it to choose a list.
        asmaBtn.setSelected(true);
        bookmarkBtn = findViewById(R.id.btn_bookmark);
        asmaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asmaBtn.setSelected(true);
                bookmarkBtn.setSelected(false);
                showAllItems();
            }
        });

        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkBtn.setSelected(true);
                asmaBtn.setSelected(false);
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

    private void loadData(){

        AsyncTask<Void, Void, List<ArabicModel>> async = new AsyncTask<Void, Void, List<ArabicModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected List<ArabicModel> doInBackground(Void... voids) {

                String path = "jsons/allah_names.json";
                String response = JsonUtil.loadJSONFromAsset(AsmaUlHasnaActivity.this, path);

                Type listType = new TypeToken<List<ArabicModel>>(){}.getType();
                List<ArabicModel> items = new Gson().fromJson(response, listType);

                // If parsing yields null, an empty list is used instead, so the marking loop and
                // the views still get a list.
                if(items == null){
                    items = new ArrayList<>();
                }
                //mark the names that have been book marked.
                for(ArabicModel model : items){
                    // The int id is boxed and compared by value against the stored Integers.
                    if(mBookmarkedIndexList.contains(model.getId()))
                        model.setBookmarked(true);
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<ArabicModel> dataList) {
                super.onPostExecute(dataList);
                // This runs on the UI thread. It re-renders whichever tab is selected now, because
                // the user may have switched tabs while loading.
                mDataList = dataList;
                if(bookmarkBtn.isSelected())
                    showBookmarked();
                else
                    showAllItems();
            }
        };

        async.execute();
    }

    private void showAllItems(){
        findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
        mAdapter = new RVArabicAdapter(AsmaUlHasnaActivity.this, mDataList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showBookmarked(){
        // The list is rebuilt from the models' flags on each call. For example, if ids 3 and 7 are
        // bookmarked, it holds two entries, in their order in the full list.
        mBookmarkedList = new ArrayList<>();
        for(ArabicModel model: mDataList){
            if(model.isBookmarked())
                mBookmarkedList.add(model);
        }

        mAdapter = new RVArabicAdapter(AsmaUlHasnaActivity.this, mBookmarkedList, this);
        mRecyclerView.setAdapter(mAdapter);

        if(mBookmarkedList.size()<=0)
            findViewById(R.id.view_no_bookmarks).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBookMarkClick(int position) {
        ArabicModel model;
        // The position is relative to the list the current tab shows, so the same number can mean
        // different models in each tab.
        if(bookmarkBtn.isSelected()){
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }

        model.setBookmarked(!model.isBookmarked());
        if(!model.isBookmarked()) {
            // Casting to Object picks List.remove(Object), so the id value is removed rather than
            // the element at that index. For id 5, the Integer 5 is removed, not the sixth entry.
            mBookmarkedIndexList.remove((Object) model.getId());
            if(bookmarkBtn.isSelected()){
                // In the bookmark tab, an entry that is no longer bookmarked leaves the snapshot,
                // and its row is removed from view.
                mBookmarkedList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        } else {
            mBookmarkedIndexList.add(model.getId());
        }
        // In the full-list tab the row stays in place and is only rebound, which refreshes its
        // bookmark state.
        if(!bookmarkBtn.isSelected())
            mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onShareClick(int position) {

        ArabicModel model;

        if(bookmarkBtn.isSelected()){
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }

        // The shared text has three lines: Arabic, English and Urdu.
        String shareText = model.getArabic() + "\n" + model.getEnglish() + "\n" + model.getUrdu();
        IntentUtil.shareString(shareText, this);
    }
}
