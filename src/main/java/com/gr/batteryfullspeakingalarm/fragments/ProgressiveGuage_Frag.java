/*
 * Shows the host activity's battery percent on a ProgressiveGauge with white text and a "%" unit.
 * onCreateView inflates the layout and keeps the gauge. onActivityCreated, called afterwards,
 * reads the percent from the host and styles the gauge.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.ProgressiveGauge;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class ProgressiveGuage_Frag extends Fragment {

    ProgressiveGauge progressiveGauge;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_progressive_guage_, container, false);
        // The view is looked up by the id gauge, so the layout must use that id or the next call
        // fails on null.
        progressiveGauge = (ProgressiveGauge) view.findViewById(R.id.gauge);
        progressiveGauge.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Works only under a BatteryActivityNew host because of the cast; the fill animates to the
        // percent over 4000 ms.
        progressiveGauge.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);

        progressiveGauge.setSpeedTextColor(Color.WHITE);
        progressiveGauge.setUnitTextColor(Color.WHITE);
        progressiveGauge.setUnit("%");
        progressiveGauge.setWithTremble(false);
        progressiveGauge.setSpeedTextFormat((byte) 0);
    }
}
