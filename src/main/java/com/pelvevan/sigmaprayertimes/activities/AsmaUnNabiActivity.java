/*
 * Lists names from a bundled JSON asset in a full tab and a bookmarked-only tab, and lets each
 * entry be bookmarked or shared. Bookmark ids are loaded from their own preference key in
 * onCreate, then the asset is parsed in the background and matching models are flagged. Toggles
 * update the id list, which is saved in onPause. Callback positions are resolved against the list
 * behind the currently selected tab.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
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

public class AsmaUnNabiActivity extends AppCompatActivity implements RVArabicAdapter.RVArabicAdapterCallback{

    RecyclerView mRecyclerView;
    RVArabicAdapter mAdapter;

    View bookmarkBtn, asmaBtn;

    /**
     * Holds every parsed entry. It is swapped for the loaded list after the background task
     * completes.
     */
    List<ArabicModel> mDataList = new ArrayList<>();
    /**
     * Holds the entries shown in the bookmark tab. It is null until showBookmarked first runs, and
     * it is the list that positions refer to while that tab is active.
     */
    private ArrayList<ArabicModel> mBookmarkedList;
    /**
     * Holds the bookmarked ids that are persisted under this screen's own preference key.
     */
    private List<Integer> mBookmarkedIndexList = new ArrayList<>();

    //region Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asma_un_nabi);

        initViews();

        PreferencesUtil pu = new PreferencesUtil(this);
        // The ids have to be loaded before loadData starts, because the background task flags
        // models from this list.
        mBookmarkedIndexList = pu.getIntList(Constant.PREFERENCE_KEY.NABI_NAMES_BOOKMARKED_INDEX);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferencesUtil pu = new PreferencesUtil(this);
        // The current ids are written back each time the activity pauses.
        pu.saveIntList(Constant.PREFERENCE_KEY.NABI_NAMES_BOOKMARKED_INDEX, mBookmarkedIndexList);
    }
    //endregion

    private void initViews(){
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AsmaUnNabiActivity.this));
        mRecyclerView.setHasFixedSize(false);
        // A temporary adapter with no callback, shown until parsing finishes.
        mRecyclerView.setAdapter(new RVArabicAdapter(AsmaUnNabiActivity.this, mDataList));

        asmaBtn = findViewById(R.id.btn_asma);
        // The full-list tab starts selected. The two buttons' selected states decide the active
        // list everywhere else in this class.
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

                String path = "jsons/nabi_names.json";
                String response = JsonUtil.loadJSONFromAsset(AsmaUnNabiActivity.this, path);

                Type listType = new TypeToken<List<ArabicModel>>(){}.getType();
                List<ArabicModel> items = new Gson().fromJson(response, listType);

                // A null parse result becomes an empty list, so the loop and the display code
                // below always get a list.
                if(items == null){
                    items = new ArrayList<>();
                }
                //mark the names that have been book marked.
                for(ArabicModel model : items){
                    // Matching is by the boxed model id's value against the saved ids.
                    if(mBookmarkedIndexList.contains(model.getId()))
                        model.setBookmarked(true);
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<ArabicModel> dataList) {
                super.onPostExecute(dataList);
                // The selected tab is checked at completion time, not at start, so a tab switch
                // during loading is honoured.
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
        mAdapter = new RVArabicAdapter(this, mDataList, this);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
    }

    private void showBookmarked(){
        // The snapshot is rebuilt from the bookmarked flags each time. For example, with three
        // flagged models it has three rows, in full-list order.
        mBookmarkedList = new ArrayList<>();

        for(ArabicModel model: mDataList){
            if(model.isBookmarked())
                mBookmarkedList.add(model);
        }

        mAdapter = new RVArabicAdapter(AsmaUnNabiActivity.this, mBookmarkedList, this);
        mRecyclerView.setAdapter(mAdapter);

        if(mBookmarkedList.size()<=0)
            findViewById(R.id.view_no_bookmarks).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.view_no_bookmarks).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBookMarkClick(int position) {
        ArabicModel model;
        // The list is picked the same way as in the display methods, so the position maps to the
        // row the user tapped.
        if(bookmarkBtn.isSelected()){
            model = mBookmarkedList.get(position);
        } else {
            model = mDataList.get(position);
        }

        model.setBookmarked(!model.isBookmarked());
        if(!model.isBookmarked()) {
            // The cast to Object makes this remove the id by value. Without it, the int would be
            // treated as an index.
            mBookmarkedIndexList.remove((Object) model.getId());
            if(bookmarkBtn.isSelected()){
                // Unbookmarking in the bookmark tab drops the entry from the snapshot and animates
                // its row away.
                mBookmarkedList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        } else {
            mBookmarkedIndexList.add(model.getId());
        }
        // In the full-list tab the row is only rebound, so its bookmark indicator updates.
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

        // The shared text puts the Arabic, English and Urdu fields on separate lines.
        String shareText = model.getArabic() + "\n" + model.getEnglish() + "\n" + model.getUrdu();
        IntentUtil.shareString(shareText, this);
    }
}
