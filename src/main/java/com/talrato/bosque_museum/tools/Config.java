package com.talrato.bosque_museum.tools;

/**
 * Beacon scan timings, in milliseconds, shared by the screens that range beacons.
 */
public final class Config {

    /** Length of one beacon scan, below API 24. */
    public static final long TIMESCANPERIOD = 1100;
    /** Pause between two beacon scans, below API 24. */
    public static final long TIMEBETWEENSCANS = 1100;

    /** Length of one beacon scan from API 24 (Nougat) on. */
    public static final long NOUGAT_TIMESCANPERIOD = 1100;
    /**
     * Pause between two scans from API 24 on: none. Nougat blocks an app that starts more than five
     * scans in 30 seconds, so the scan keeps running and ranging results still come every
     * NOUGAT_TIMESCANPERIOD.
     */
    public static final long NOUGAT_TIMEBETWEENSCANS = 0;

    /**
     * Length of one detection cycle of the grid screen: the beacons ranged during it are checked
     * together at its end. It spans at least one full scan plus pause (2.2 s), so every cycle
     * holds a ranging result.
     */
    public static final long CYCLE_TIME = 3000;

    /**
     * The constructor is private because this class only holds constants.
     */
    private Config() {
    }
}
