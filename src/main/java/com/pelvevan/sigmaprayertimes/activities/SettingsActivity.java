/*
 * Lets the user choose between Hanafi and Shafi prayer-time calculation and between automatic and
 * manual location, and offers share, rate, feedback and privacy-policy actions. onCreate creates
 * the preferences helper before initViews. initViews loads the stored type and location settings
 * into the switches and the field, then wires the listeners. The two calculation switches share
 * one listener. That listener keeps them exclusive and saves a change through AppPreferance,
 * followed by a prayer-time refresh. Location choices are written only in onPause, so leaving the
 * screen is what saves them.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.utils.AppPreferance;
import com.pelvevan.sigmaprayertimes.utils.IntentUtil;
import com.pelvevan.sigmaprayertimes.utils.NamazUtil;
import com.pelvevan.sigmaprayertimes.utils.NavExtKt;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

import java.util.Locale;

public class SettingsActivity extends InterstialAdActivity implements CompoundButton.OnCheckedChangeListener {

    final int PLACE_PICKER_REQUEST = 102;
    ImageButton mBtnBack;

    Button mBtnShare, mBtnRate, mBtnFeedback, mBtnPrivacy;

    SwitchCompat mSwAutoLocation;
    EditText mEtManualLocation;
    View mViewManualLocation;

    private PreferencesUtil util;

    private SwitchCompat shafi, hanafi;

    /**
     * Set to -1 until initViews loads the stored calculation type, and kept in step with the
     * switches after that.
     */
    private int type = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

         // Must exist before initViews, which reads the stored location settings through it.
         util = new PreferencesUtil(this);
        initViews();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Automatic mode is saved when the switch is on, and also when manual mode is left with an
        // empty field. A city is written only when manual mode has text; otherwise the previously
        // saved city stays in preferences.
        if (mSwAutoLocation.isChecked()) {
            util.saveBoolean("isLocationAuto", true);
        } else {
            if (mEtManualLocation.getText().toString().isEmpty()) {
                util.saveBoolean("isLocationAuto", true);
            } else {
                util.saveBoolean("isLocationAuto", false);
                util.saveString("manualLocationCity", mEtManualLocation.getText().toString());
            }
        }
    }

    private void initViews() {
        shafi = findViewById(R.id.enableShafi);
        hanafi = findViewById(R.id.enableHanfi);
        type = AppPreferance.getInt(this);
        // Any stored value other than Constant.HANAFI shows Shafi as checked.
        if (type == Constant.HANAFI) {
            hanafi.setChecked(true);
        } else {
            shafi.setChecked(true);
        }
        // Listeners are attached only after the initial setChecked, so restoring the stored type
        // does not trigger a save or a prayer-time refresh.
        shafi.setOnCheckedChangeListener(this);
        hanafi.setOnCheckedChangeListener(this);
        mSwAutoLocation = findViewById(R.id.sw_location_automatically);
        mEtManualLocation = findViewById(R.id.et_manual_location);
        mViewManualLocation = findViewById(R.id.view_manual_location_field);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnShare = findViewById(R.id.btn_share);
        mBtnRate = findViewById(R.id.btn_rate);
        mBtnFeedback = findViewById(R.id.btn_feedback);
        mBtnPrivacy = findViewById(R.id.btn_privacy_policy);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView tvVersion = findViewById(R.id.tv_version);
            // The version name fills the placeholder in the string resource. Locale.ENGLISH keeps
            // that formatting independent of the device locale.
            tvVersion.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.application_version), pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        String manualLocation = util.getString("manualLocationCity");
        if (manualLocation != null) {
            mEtManualLocation.setText(manualLocation);
        }
        // Defaults to automatic when nothing was saved. The manual field is shown only while the
        // switch is off.
        mSwAutoLocation.setChecked(util.getBoolean("isLocationAuto", true));
        mViewManualLocation.setVisibility(mSwAutoLocation.isChecked() ? View.GONE : View.VISIBLE);
        mSwAutoLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mViewManualLocation.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    // Clearing the text means onPause will save automatic mode if the switch is
                    // later turned off again and nothing is typed.
                    mEtManualLocation.setText("");
                }
            }
        });

        mEtManualLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationPicker();
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = "\n" + "Let me recommend you this application" + "\n\n" +
                        "https://play.google.com/store/apps/details?id=com.pelvevan.sigmaprayertimes&hl=en" + "\n\n";
                IntentUtil.shareString(shareBody, SettingsActivity.this);
            }
        });

        mBtnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openStore(getPackageName(), SettingsActivity.this);
            }
        });

        mBtnFeedback.setOnClickListener(view -> {

            NavExtKt.composeEmail(this, getResources().getString(R.string.support_email));
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apppolicy.example/privacy-policy/"));
                startActivity(browserIntent);
            }
        });
    }

    private void showLocationPicker() {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Keeps exactly one switch on; for example, turning Shafi off sets Hanafi on. A setChecked
        // that changes a state fires this method again. There the repeated calls find the states
        // already set and so fire nothing further.
        if (compoundButton==shafi){
            shafi.setChecked(isChecked);
            hanafi.setChecked(!isChecked);
        }else if (compoundButton==hanafi){
            shafi.setChecked(!isChecked);
            hanafi.setChecked(isChecked);
        }
        // The type follows what the switches show; the nested call and this one see the same
        // type, so each change is saved and the prayer times refreshed once.
        type = hanafi.isChecked() ? Constant.HANAFI : Constant.SHAFI;
        // Comparing with the stored value skips saving and refreshing when the value has not
        // changed, such as when the nested call has already saved it.
        if (type != AppPreferance.getInt(this)) {
            Log.e("beforeSave: ", "" + type);
            AppPreferance.saveIntValue(this, type);
            NamazUtil.updateNamazTime(this);
        }
     }
}
