/*
 * Shows the host activity's battery percent on a white-text AwesomeSpeedometer gauge. onCreateView
 * inflates the layout and keeps the gauge in a field. onActivityCreated, which the fragment
 * lifecycle calls afterwards, reads the percent and styles the gauge, so it relies on that field
 * already being set.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class AwesomeSpeedmeter_Frag extends Fragment {

    AwesomeSpeedometer awesomeSpeedometer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_awesome_speedmeter_, container, false);
        awesomeSpeedometer = (AwesomeSpeedometer) view.findViewById(R.id.awesomeSpeedometer);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means only a BatteryActivityNew host works; any other throws
        // ClassCastException. The needle moves to the given share of the gauge's range over 4000
        // ms.
        awesomeSpeedometer.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);
        awesomeSpeedometer.setSpeedTextColor(Color.WHITE);
        awesomeSpeedometer.setUnitTextColor(Color.WHITE);
        awesomeSpeedometer.setUnit("%");
        awesomeSpeedometer.setWithTremble(false);
        awesomeSpeedometer.setSpeedTextFormat((byte) 0);
    }
}
