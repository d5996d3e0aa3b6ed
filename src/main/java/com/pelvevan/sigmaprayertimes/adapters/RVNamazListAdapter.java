/*
 * Draws a day's prayer list as row_namaz_time_v1 rows, each with a name, an icon, a formatted
 * start time, a marker for the current prayer, an alarm button and an offered checkbox. Rows
 * alternate between two backgrounds and two alarm icons taken from the arrays passed in. The
 * Ishraq row is shown without a checkbox or a working alarm button. Offered states come from a
 * separate boolean array that skips the Ishraq row. Taps on the alarm button, the checkbox and the
 * Asr/Isha imam label go to RVNamazListCallback with the Namaz and its position, leaving state
 * changes to the owner.
 */
package com.pelvevan.sigmaprayertimes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.models.Namaz;
import com.pelvevan.sigmaprayertimes.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RVNamazListAdapter extends RecyclerView.Adapter<RVNamazListAdapter.ViewHolder> {

    private List<Namaz> mNamazList = new ArrayList<>();
    private Context mContext;
    /**
     * Two entries are read: index 0 for even rows and index 1 for odd rows; mAlarmImages follows
     * the same rule.
     */
    private int[] mTheme;
    private int[] mAlarmImages;
    /**
     * Indexed by prayer with the Ishraq row left out; onBindViewHolder maps row positions onto it.
     */
    private boolean[] mOfferedNamaz;
    private RVNamazListCallback mCallback;


    public RVNamazListAdapter(List<Namaz> mNamazList, Context mContext, int[] mTheme, int[] mAlarmImages,
                              boolean[] offeredNamaz, RVNamazListCallback mCallback) {
        this.mNamazList = mNamazList;
        this.mContext = mContext;
        this.mTheme = mTheme;
        this.mAlarmImages = mAlarmImages;
        mOfferedNamaz = offeredNamaz;
        this.mCallback = mCallback;
    }

    @Override
    public RVNamazListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View namazView = LayoutInflater.from(mContext)
                .inflate(R.layout.row_namaz_time_v1, parent, false);
        return new ViewHolder(namazView);
    }

    @Override
    public void onBindViewHolder(RVNamazListAdapter.ViewHolder holder, int position) {
        // Hidden first so a recycled holder that last showed Asr or Isha does not keep its imam
        // label; it is shown again further down only for those two.
        holder.tvNamazType.setVisibility(View.GONE);
        Namaz namaz = mNamazList.get(position);
        // Example: rows 0 and 2 use mTheme[0] and mAlarmImages[0], while rows 1 and 3 use index 1.
        if (position % 2 == 0) {
            //even row
            holder.backView.setBackgroundResource(mTheme[0]);
            holder.alarmButton.setImageResource(mAlarmImages[0]);
        } else {
            holder.backView.setBackgroundResource(mTheme[1]);
            holder.alarmButton.setImageResource(mAlarmImages[1]);
        }

        if (namaz.isCurrent()) {
            holder.currentIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.currentIndicator.setVisibility(View.INVISIBLE);
        }
        // Ishraq is matched by its display name, so the Namaz names must equal the string resource
        // exactly; its alarm icon is swapped for an indicator and both controls are disabled.
        if (namaz.getName().equals(mContext.getString(R.string.ishraq))) {
            holder.alarmButton.setImageResource(R.drawable.ishraq_indicator);
            holder.alarmButton.setEnabled(false);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.alarmButton.setEnabled(true);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            // restore the offered state of non-ishraq namaz
            if (position == 0) {
                holder.checkBox.setChecked(mOfferedNamaz[position]);
            } else if (position > 1) {
                holder.checkBox.setChecked(mOfferedNamaz[position - 1]); // as ishraq is in between
            }
        }
        //if alarm is already on for current namaz then update iamge
        if (namaz.isAlarmOn()) {
            holder.alarmButton.setImageResource(R.drawable.alarm_on);
        }
        holder.imageView.setImageResource(namaz.getImageResource());
        holder.name.setText(namaz.getName());

        // Only Asr and Isha carry a Hanafi or Shafi label, and they too are matched by display
        // name.
        if (namaz.getName().equals(mContext.getResources().getString(R.string.asr)) ||
                namaz.getName().equals(mContext.getResources().getString(R.string.isha_without_comma))) {
            holder.tvNamazType.setVisibility(View.VISIBLE);
            if (namaz.getImamType() == Constant.HANAFI) {
                holder.tvNamazType.setText(mContext.getResources().getString(R.string.hanafi_brace));
            } else if (namaz.getImamType() == Constant.SHAFI) {
                holder.tvNamazType.setText(mContext.getResources().getString(R.string.shaif_brace));
            }
        }
        // The formatted time is upper-cased so a lowercase AM/PM marker shows as AM or PM.
        holder.time.setText(DateUtil.getDateString(namaz.getStartTime(), "hh:mm aa").toUpperCase());
    }


    @Override
    public int getItemCount() {
        return mNamazList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View backView;
        ImageView currentIndicator;
        ImageView imageView;
        TextView name;
        TextView time;
        ImageButton alarmButton;
        AppCompatCheckBox checkBox;
        private TextView tvNamazType;

        ViewHolder(View itemView) {
            super(itemView);
            backView = itemView.findViewById(R.id.backview);
            currentIndicator = itemView.findViewById(R.id.img_indicator);
            imageView = itemView.findViewById(R.id.img_namaz);
            name = itemView.findViewById(R.id.tv_namaz_name);
            time = itemView.findViewById(R.id.tv_fajarTime);
            alarmButton = itemView.findViewById(R.id.imgBtn_alarm);
            checkBox = itemView.findViewById(R.id.cb_offered);
            tvNamazType = itemView.findViewById(R.id.tv_namaz_type);
            // Listeners are attached once per holder and look up the position at tap time, so they
            // stay right after the holder is rebound to another row.
            tvNamazType.setOnClickListener(toggledView -> {
                int position = getAdapterPosition();
                Namaz namaz = mNamazList.get(position);
                mCallback.imamTypeClick(namaz, position);
            });
            alarmButton.setOnClickListener(clicked -> {
                if (mCallback != null) {
                    int position = getAdapterPosition();
                    Namaz namaz = mNamazList.get(position);
                    mCallback.imageButtonClick(namaz, position);
                }
            });
            checkBox.setOnClickListener(clicked -> {
                int position = getAdapterPosition();
                Namaz namaz = mNamazList.get(position);
                // The checkbox has already toggled itself when this runs; it is passed along so
                // the owner can read its new state or set it back.
                mCallback.checkBoxChecked(namaz, position, checkBox);
            });
        }
    }

    /**
     * Each method receives the Namaz from the adapter's list and its row position, which counts
     * the Ishraq row.
     */
    public interface RVNamazListCallback {
        void imageButtonClick(Namaz clickedNamaz, int position);
        void checkBoxChecked(Namaz clickedNamaz, int position, CheckBox checkBox);
        void imamTypeClick(Namaz clickedNamaz, int position);
    }
}
