package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

/**
 * The remote config, kept as JSON in the "goddess" preference and as "metal" of the remote
 * record. Gson and the database map the public fields by name.
 */
public class recognizes {

    public long footnote;
    public long srijan;
    public long foto;
    public long mist;
    public long investor;

    public String shantanu;
    public String kedar;
    public String toxic;
    public String nitrogen;

    public String pastor11;
    public String pastor12;
    public String pastor21;
    public String pastor22;
    public String pastor31;
    public String pastor32;
    public String pastor41;
    public String pastor42;

    public recognizes() {
    }
}
