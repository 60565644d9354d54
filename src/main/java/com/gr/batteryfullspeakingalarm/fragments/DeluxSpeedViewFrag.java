/*
 * Shows the host activity's battery percent on a DeluxeSpeedView gauge. onCreateView inflates the
 * layout and keeps the gauge. onActivityCreated, called later in the lifecycle, reads the percent
 * from the host and finishes the styling.
 */
package com.gr.batteryfullspeakingalarm.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.anastr.speedviewlib.DeluxeSpeedView;
import com.gr.batteryfullspeakingalarm.BatteryActivityNew;
import com.gr.batteryfullspeakingalarm.R;

public class DeluxSpeedViewFrag extends Fragment {

    DeluxeSpeedView deluxeSpeedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_delux_speed_view, container, false);
        deluxeSpeedView = (DeluxeSpeedView) view.findViewById(R.id.deluxeSpeedView);
        // White text is set here so the gauge is styled from its first draw, and it is set again
        // at the end of onActivityCreated.
        deluxeSpeedView.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a BatteryActivityNew host works because of this cast; the needle takes 4000 ms to
        // reach the percent.
        deluxeSpeedView.speedPercentTo(
                ((BatteryActivityNew) getActivity()).getBatteryPercent(), 4000);

        deluxeSpeedView.setUnit("%");
        deluxeSpeedView.setWithTremble(false);
        deluxeSpeedView.setSpeedTextFormat((byte) 0);
        deluxeSpeedView.setTextColor(Color.WHITE);
    }
}
