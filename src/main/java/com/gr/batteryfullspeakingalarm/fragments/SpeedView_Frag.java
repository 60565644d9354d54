/*
 * Shows the host activity's battery percent on a SpeedView gauge with white text and a "%" unit.
 * onCreateView inflates the layout and keeps the gauge in a field. onActivityCreated, which runs
 * later in the lifecycle, reads the percent from the host and applies the rest of the styling.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.SpeedView;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class SpeedView_Frag extends Fragment {

    SpeedView speedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_speed_view_, container, false);
        speedView = (SpeedView) view.findViewById(R.id.speedView);
        speedView.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means only a BatteryActivityNew host works; the needle moves over 4000 ms.
        speedView.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);

        speedView.setSpeedTextColor(Color.WHITE);
        speedView.setUnitTextColor(Color.WHITE);
        speedView.setUnit("%");
        speedView.setWithTremble(false);
        speedView.setSpeedTextFormat((byte) 0);
    }
}
