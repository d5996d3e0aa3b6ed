/*
 * Binds each row's name and icon by position from the arrays given to the constructor, which are
 * kept by reference rather than copied, and forwards a tap on the row background to the
 * NavMenuClickCallback as an adapter position.
 */
package com.pelvevan.sigmaprayertimes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvevan.sigmaprayertimes.databinding.NavRowItemBinding;
import com.pelvevan.sigmaprayertimes.interfaces.NavMenuClickCallback;

/**
 * Rows of the side drawer menu from two parallel arrays, where the name and icon of a row share the
 * same index. A row click passes its position to the callback.
 */
public class RVLeftMenuAdapter extends RecyclerView.Adapter<RVLeftMenuAdapter.ViewHolder> {

    private Context mContext;
    private int[] mNameRes;
    private int[] mIconRes;
    private NavMenuClickCallback mCallback;

    public RVLeftMenuAdapter(Context context, int[] nameRes, int[] iconRes, NavMenuClickCallback callback) {
        this.mContext = context;
        this.mNameRes = nameRes;
        this.mIconRes = iconRes;
        this.mCallback = callback;
    }

    @Override
    public RVLeftMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        NavRowItemBinding binding = NavRowItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RVLeftMenuAdapter.ViewHolder holder, int position) {
        // mIconRes must be at least as long as mNameRes, since the row count comes from mNameRes
        // alone.
        holder.binding.tvMenuItem.setText(mNameRes[position]);
        holder.binding.imgMenuItem.setImageResource(mIconRes[position]);
        holder.binding.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time instead of being captured at bind time, so it
                // still matches a row that moved after binding.
                mCallback.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNameRes.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        NavRowItemBinding binding;

        ViewHolder(NavRowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
