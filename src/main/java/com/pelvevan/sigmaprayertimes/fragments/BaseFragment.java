/*
 * Common base for the app's fragments: a placeholder TextView view that the shown subclasses
 * replace, plus a running flag that MosqueFragment sets on resume and clears on pause.
 */
package com.pelvevan.sigmaprayertimes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * MosqueFragment reads this through isRunning() to skip drawing while paused.
     */
    public boolean isRunning = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(getActivity());
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}
