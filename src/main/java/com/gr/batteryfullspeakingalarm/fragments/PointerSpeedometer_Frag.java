/*
 * Shows the host activity's battery percent on a PointerSpeedometer gauge with white text.
 * onCreateView inflates the layout and keeps the gauge in a field. onActivityCreated runs later in
 * the lifecycle, so it can use that field to start the needle and set the unit and colors.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class PointerSpeedometer_Frag extends Fragment {

    PointerSpeedometer pointerSpeedometer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pointer_speedometer_, container, false);
        pointerSpeedometer = (PointerSpeedometer) view.findViewById(R.id.pointerSpeedometer);
        pointerSpeedometer.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to a BatteryActivityNew host; any other host throws
        // ClassCastException. The move takes 4000 ms.
        pointerSpeedometer.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);
        pointerSpeedometer.setSpeedTextColor(Color.WHITE);
        pointerSpeedometer.setUnitTextColor(Color.WHITE);
        pointerSpeedometer.setUnit("%");
        // Turns off the library's random needle shaking so the needle rests on the exact percent.
        pointerSpeedometer.setWithTremble(false);
        pointerSpeedometer.setSpeedTextFormat((byte) 0);
    }
}
