/*
 * Shows the host activity's battery percent on a RaySpeedometer gauge. onCreateView inflates the
 * layout, keeps the gauge and sets white text. onActivityCreated, called after it in the
 * lifecycle, reads the percent and sets the unit and needle behavior.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.RaySpeedometer;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class RaySpeedometer_Frag extends Fragment {
    RaySpeedometer raySpeedometer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ray_speedometer_, container, false);
        raySpeedometer = (RaySpeedometer) view.findViewById(R.id.raySpeedometer);
        // Only this general text color is set; speed and unit text colors are not set separately
        // in this fragment.
        raySpeedometer.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a BatteryActivityNew host; the gauge takes 4000 ms to reach the
        // percent.
        raySpeedometer.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);
        raySpeedometer.setUnit("%");
        raySpeedometer.setWithTremble(false);
        raySpeedometer.setSpeedTextFormat((byte) 0);
    }
}
