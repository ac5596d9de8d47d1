package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

/**
 * One slot's ad settings, read from eight comma-separated values: network id, ad id, countdown
 * ms, daily shows cap, daily clicks cap, ramp-up, frequency and click rate. A string without
 * eight values leaves empty strings and zeros, so the caps stop that slot's ads.
 */
public class eddie {

    public String networkId = "";
    public String adId = "";
    public long countdownMillis;
    public long dailyShowsCap;
    public long dailyClicksCap;
    public long rampUp;
    public long rampFrequency;
    public long clickRate;

    public eddie(String settings) {
        String[] values = settings.split(",");
        if (values.length == 8) {
            networkId = values[0];
            adId = values[1];
            countdownMillis = Long.parseLong(values[2]);
            dailyShowsCap = Long.parseLong(values[3]);
            dailyClicksCap = Long.parseLong(values[4]);
            rampUp = Long.parseLong(values[5]);
            rampFrequency = Long.parseLong(values[6]);
            clickRate = Long.parseLong(values[7]);
        }
    }
}
