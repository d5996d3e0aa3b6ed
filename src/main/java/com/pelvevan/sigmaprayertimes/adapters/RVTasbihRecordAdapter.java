/*
 * Lists tasbih records from two parallel arrays, showing each zikar title with its count, and
 * bands the rows in alternating dark and light colors. The arrays are matched by index, and the
 * row count drops to zero when their lengths differ.
 */
package com.pelvevan.sigmaprayertimes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvevan.sigmaprayertimes.R;

public class RVTasbihRecordAdapter extends RecyclerView.Adapter<RVTasbihRecordAdapter.ViewHolder> {

    private Context mContext;
    private String mZikarTitles[];
    private long mZikarCounts[];

    public RVTasbihRecordAdapter(Context context, String[] zikarTitles, long[] zikarCount) {
        this.mContext = context;
        this.mZikarTitles = zikarTitles;
        this.mZikarCounts = zikarCount;
    }

    @Override
    public RVTasbihRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tasbihRecordView = LayoutInflater.from(mContext)
                .inflate(R.layout.row_tasbih_record, parent, false);
        return new ViewHolder(tasbihRecordView);
    }

    @Override
    public void onBindViewHolder(RVTasbihRecordAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(mZikarTitles[position]);
        long count = mZikarCounts[position];
        // Singular only for exactly 1: a count of 0 reads "0 times", 1 reads "1 time" and 33 reads
        // "33 times".
        holder.tvCount.setText(count + (count != 1 ? " times" : " time"));
        // Even rows take the dark color and odd rows the light one, so row 0 is dark.
        int resId = position % 2 == 0 ? R.color.tasbih_row_dark : R.color.tasbih_row_light;
        holder.backview.setBackgroundResource(resId);
    }

    /**
     * Example: 3 titles with 2 counts give 0 rows, so onBindViewHolder never indexes past the end
     * of the shorter array.
     */
    @Override
    public int getItemCount() {
        // only show rows when every title has a matching count
        return mZikarCounts.length == mZikarTitles.length ? mZikarCounts.length : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View backview;
        TextView tvTitle;
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            backview = itemView.findViewById(R.id.backview);
            tvTitle = itemView.findViewById(R.id.tv_zikar_title);
            tvCount = itemView.findViewById(R.id.tv_zikar_count);
        }
    }
}
