/*
 * Sends a Google Analytics app-view hit through the application's shared tracker each time a
 * subclass fragment starts, after the framework's own onStart work runs.
 */
package com.selnevo.app56.fragment;

import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app56.MoFangApplication;

/**
 * Stub Class To make Google Analytics screen tracking easier
 */
public class BaseFragment extends Fragment {


    @Override
    public void onStart() {
        super.onStart();


        MoFangApplication.getGaTracker().send(MapBuilder
                        .createAppView()
                        .build()
        );



    }

}
