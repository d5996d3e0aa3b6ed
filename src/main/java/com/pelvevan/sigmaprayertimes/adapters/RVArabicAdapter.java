/*
 * Shows a list of ArabicModel entries as row_arabic rows, each with the Arabic text, its English
 * and Urdu translations and an optional title. The list and context are kept as given. The
 * bookmark star is drawn from each model's bookmarked flag, unless bookmarking is turned off for
 * the whole adapter. Taps on the star and share buttons go to RVArabicAdapterCallback with the
 * row's current position, so the owner changes the model and the adapter only draws it.
 */
package com.pelvevan.sigmaprayertimes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.models.ArabicModel;

import java.util.List;

public class RVArabicAdapter extends RecyclerView.Adapter<RVArabicAdapter.ViewHolder> {

    Context mContext;
    List<ArabicModel> mDataList;
    /**
     * Null when built with the two-argument constructor, and then no click listeners are attached
     * in onBindViewHolder.
     */
    RVArabicAdapterCallback mCallback;
    /**
     * Defaults to true, so both shorter constructors give bookmarkable rows; only the
     * four-argument constructor can turn it off.
     */
    boolean isBookmarkable = true;

    public RVArabicAdapter(Context mContext, List<ArabicModel> data) {
        this.mContext = mContext;
        this.mDataList = data;
    }

    public RVArabicAdapter(Context mContext, List<ArabicModel> data, RVArabicAdapterCallback mCallback) {
        this.mContext = mContext;
        this.mDataList = data;
        this.mCallback = mCallback;
    }

    public RVArabicAdapter(Context mContext, List<ArabicModel> data,
                           RVArabicAdapterCallback mCallback, boolean isBookmarkable) {
        this.mContext = mContext;
        this.mDataList = data;
        this.mCallback = mCallback;
        this.isBookmarkable = isBookmarkable;
    }

    @Override
    public RVArabicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_arabic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVArabicAdapter.ViewHolder holder, int position) {
        ArabicModel model = mDataList.get(position);
        // trim is called on all three texts, so the model must return non-null Arabic, English and
        // Urdu strings.
        holder.arabic.setText(model.getArabic().trim());
        holder.engTrans.setText(model.getEnglish().trim());
        holder.urduTrans.setText(model.getUrdu().trim());
        // Visibility is set in both branches because a recycled holder may still show the title of
        // an earlier row.
        if (model.getTitle() == null) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(model.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        }
        if (!isBookmarkable) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout is the same
            // whether or not bookmarking is on.
            holder.bookmark.setVisibility(View.INVISIBLE);
            holder.bookmark.setEnabled(false);
        } else {
            //set bookmark
            if (model.isBookmarked()) {
                holder.bookmark.setImageResource(R.drawable.ic_star_filled);
            } else {
                holder.bookmark.setImageResource(R.drawable.ic_star_border_primary);
            }
        }
        if (mCallback != null) {
            holder.bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped rather than captured at bind time, so it
                    // still matches the row if items have moved since binding.
                    mCallback.onBookMarkClick(holder.getAdapterPosition());
                }
            });
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onShareClick(holder.getAdapterPosition());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView arabic;
        TextView engTrans;
        TextView urduTrans;
        ImageButton share;
        ImageButton bookmark;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            arabic = itemView.findViewById(R.id.tv_arabic);
            engTrans = itemView.findViewById(R.id.tv_eng_translation);
            urduTrans = itemView.findViewById(R.id.tv_urdu_translation);
            share = itemView.findViewById(R.id.btn_share);
            bookmark = itemView.findViewById(R.id.btn_bookmark);
        }
    }

    /**
     * Both methods receive the adapter position of the tapped row, which indexes the list passed
     * to the constructor.
     */
    public interface RVArabicAdapterCallback {
        void onBookMarkClick(int position);

        void onShareClick(int position);
    }
}
