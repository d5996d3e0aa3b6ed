/*
 * A first-run screen that requests location permission and lets the user pick automatic or manual
 * location before entering MainActivity. onCreate requests an ad on load and creates the
 * preferences helper. initViews then restores any saved location choice and wires the controls.
 * Nothing is saved until Done is pressed. A valid choice writes the location mode, clears
 * isFirstTimeRunning, starts MainActivity and finishes this screen.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil;

public class StartupSettingsActivity extends InterstialAdActivity {

    final int PLACE_PICKER_REQUEST = 102;
    SwitchCompat mSwAutoLocation;
    EditText mEtManualLocation;

    Button mBtnDone;
    private PreferencesUtil util;

    /**
     * Request code passed along with the location permission request.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION_CODE = 2132;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_settings);
        showAdOnLoad(true);
        util = new PreferencesUtil(this);
        initViews();
        // Runtime permission requests exist only from Android 6.0 (M); below that, the manifest
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestForLocationPermission();
        }
    }

    private void initViews() {
        mSwAutoLocation = findViewById(R.id.sw_location_automatically);
        mEtManualLocation = findViewById(R.id.et_manual_location);
        mBtnDone = findViewById(R.id.btn_done);
        String manualLocation = util.getString("manualLocationCity");
        if (manualLocation != null) {
            mEtManualLocation.setText(manualLocation);
        }
        // With nothing stored, automatic mode is on and the manual field is hidden.
        mSwAutoLocation.setChecked(util.getBoolean("isLocationAuto", true));
        mEtManualLocation.setVisibility(mSwAutoLocation.isChecked() ? View.GONE : View.VISIBLE);

        mSwAutoLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtManualLocation.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    // Switching to automatic clears the typed city, so turning the switch off
                    // again needs a new entry before Done accepts it.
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

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In manual mode with an empty field, Done only shows a toast and stays here, so
                // nothing is saved and the first-run flag keeps its value.
                if (mSwAutoLocation.isChecked()) {
                    util.saveBoolean("isLocationAuto", true);
                    util.saveBoolean("isFirstTimeRunning", false);
                    startActivity(new Intent(StartupSettingsActivity.this, MainActivity.class));
                    finish();
                } else {
                    if (mEtManualLocation.getText().toString().isEmpty()) {
                        Toast.makeText(StartupSettingsActivity.this, "Please Select location manually first or switch to auto.", Toast.LENGTH_SHORT).show();
                    } else {
                        util.saveBoolean("isLocationAuto", false);
                        util.saveBoolean("isFirstTimeRunning", false);
                        util.saveString("manualLocationCity", mEtManualLocation.getText().toString());
                        startActivity(new Intent(StartupSettingsActivity.this, MainActivity.class));
                        finish();
                    }
                }
                // Runs after every click, whether the screen finished or the toast was shown.
                showInterstialAd();
            }
        });
    }

    private void showLocationPicker() {
    }


    private void requestForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Both branches request fine and coarse location together under
            // PERMISSIONS_REQUEST_LOCATION_CODE.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
        }
    }

    private boolean isLocationPermissionGranted() {
        // True only when both fine and coarse location permissions are granted.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
