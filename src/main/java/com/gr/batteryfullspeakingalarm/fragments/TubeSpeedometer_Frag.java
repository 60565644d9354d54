/*
 * Shows the host activity's battery percent on a TubeSpeedometer gauge with white text.
 * onCreateView inflates the layout and keeps the gauge. onActivityCreated, called afterwards, uses
 * that field to start the animation and set colors and the unit.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class TubeSpeedometer_Frag extends Fragment {

    TubeSpeedometer tubeSpeedometer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tube_speedometer, container, false);
        tubeSpeedometer = (TubeSpeedometer) view.findViewById(R.id.tubeSpeedometer);
        tubeSpeedometer.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a BatteryActivityNew host, or a ClassCastException is thrown; the tube
        // fills over 4000 ms.
        tubeSpeedometer.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);
        tubeSpeedometer.setSpeedTextColor(Color.WHITE);
        tubeSpeedometer.setUnitTextColor(Color.WHITE);
        tubeSpeedometer.setUnit("%");
        // Disables the library's random shaking so the display settles on the exact percent.
        tubeSpeedometer.setWithTremble(false);
        tubeSpeedometer.setSpeedTextFormat((byte) 0);
    }
}
