package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

/**
 * One slot's ad settings, read from eight comma-separated values: network id, ad id, countdown
 * ms, daily shows cap, daily clicks cap, ramp-up, frequency and click rate. A string without
 * eight values leaves empty strings and zeros, so the caps stop that slot's ads.
 */
public class eddie {

    public String isolated = "";
    public String pathik = "";
    public long railway;
    public long maximal;
    public long somalia;
    public long dependent;
    public long mutually;
    public long dozens;

    public eddie(String settings) {
        String[] values = settings.split(",");
        if (values.length == 8) {
            isolated = values[0];
            pathik = values[1];
            railway = Long.parseLong(values[2]);
            maximal = Long.parseLong(values[3]);
            somalia = Long.parseLong(values[4]);
            dependent = Long.parseLong(values[5]);
            mutually = Long.parseLong(values[6]);
            dozens = Long.parseLong(values[7]);
        }
    }
}
