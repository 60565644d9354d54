package com.gr.batteryfullspeakingalarm;

/**
 * Battery Percent Interface
 **/

public interface BatteryPercent
{
    /**
     * to get Battery Percent
     **/

    public int getBatteryPercent();
}
