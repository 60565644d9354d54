/*
 * Supplies the pager with seven gauge fragments and creates a new fragment whenever the pager asks
 * for a position. As a state pager adapter, it lets fragments that leave view be destroyed while
 * their saved state is kept.
 */
package com.gr.batteryfullspeakingalarm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gr.batteryfullspeakingalarm.fragments.AwesomeSpeedmeter_Frag;
import com.gr.batteryfullspeakingalarm.fragments.DeluxSpeedViewFrag;
import com.gr.batteryfullspeakingalarm.fragments.PointerSpeedometer_Frag;
import com.gr.batteryfullspeakingalarm.fragments.ProgressiveGuage_Frag;
import com.gr.batteryfullspeakingalarm.fragments.RaySpeedometer_Frag;
import com.gr.batteryfullspeakingalarm.fragments.SpeedView_Frag;
import com.gr.batteryfullspeakingalarm.fragments.TubeSpeedometer_Frag;

/**
 * FragmentsAdapter Adapter class is used to set up pager
 **/


public class FragmentsAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned by getCount, and has to match the positions 0 through 6 that getItem tells apart.
     */
    public static final int pagesCount = 7;

    public FragmentsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 6 falls back to the first gauge type.
        return  position == 0 ? new SpeedView_Frag() :
                position == 1 ? new DeluxSpeedViewFrag() :
                position == 2 ? new AwesomeSpeedmeter_Frag() :
                position == 3 ? new PointerSpeedometer_Frag() :
                position == 4 ? new RaySpeedometer_Frag() :
                position == 5 ? new TubeSpeedometer_Frag() :
                position == 6 ? new ProgressiveGuage_Frag() :new SpeedView_Frag();
    }

    @Override
    public int getCount() {
        return pagesCount;
    }
}
