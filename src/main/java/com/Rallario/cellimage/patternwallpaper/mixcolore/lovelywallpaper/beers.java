package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

/**
 * The record at algorithms + tajikistan in the database: the config version and the config.
 */
public class beers {

    public long peoples;
    public recognizes metal;

    public beers() {
    }
}
