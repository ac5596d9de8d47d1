/*
 * Shows the app's wallpaper resources as thumbnails in a Gallery, decodes the selected one in the
 * background into a preview, and lets the user set it as wallpaper, save it to Downloads and
 * register it with MediaStore, or share it through FileProvider. In onCreate, key/value pairs
 * decoded from a raw resource go into the "reminders" preferences, the many string settings are
 * read back, and counters and random values are written. The stored config (JSON under "goddess"
 * plus the number under "stealing") is then checked against a Firebase record, and the result is
 * passed to applyConfig, which calls into yellow when the gates built from eddie settings pass.
 * loadPreferencesFromRaw must run before the settings are read, and setupViews needs resourceType
 * to be loaded. onResume and showAdIfReady work from the config that applyConfig or the adapter
 * has parsed.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the Gallery's selection listener and as the click handler for the three buttons that
 * setupViews registers.
 */
public class WallpaperPickerActivity extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Full-size resource ids, indexed by gallery position and filled by loadResourceIds. Positions
     * match thumbnailIds only when every name in both arrays resolves, because unresolved names
     * are dropped from each list separately.
     */
    private ArrayList<Integer> wallpaperIds;
    /**
     * Its size is the adapter count, so every gallery position indexes this list.
     */
    private ArrayList<Integer> thumbnailIds;

    private Gallery gallery;
    private ImageView previewImage;

    /**
     * This and the string fields below stay empty until onCreate fills them from preference
     * values; the save, share and MediaStore code builds paths and column names from them.
     */
    String extension = "";

    String wallpaperName="";
    String resourceType = "";
    String pathPart = "";
    String pathSeparator = "";
    /**
     * Counts adapter getView calls since the last reset. It is cleared in onCreate, in setupViews,
     * and each time the adapter triggers showAdIfReady.
     */
    int itemsLoaded = 0;
    /**
     * Counts onResume calls on this instance; onResume does nothing extra on the first one.
     */
    long resumeCount=0;
    long somanValue=0;
    String mimeTypeColumn = "";
    String dateColumn = "";
    String rootPath = "";
    String rightlySetting = "";
    String guaranteeSetting = "";
    String tulsaSetting = "";
    String chooserTitle = "";
    boolean ratingEnabled =false;
    String denyingSetting = "";
    String lyricsStr = "";
    String fileBase = "";
    String fileTail = "";
    String expectedToken = "";

    /**
     * lineValue is written to "line" in onCreate, and onResume compares "line" with lineMarker and
     * lineExpected.
     */
    String lineValue = "";
    String lineExpected = "";
    String lineMarker = "";

    /**
     * The bitmap currently shown in previewImage, kept so it can be recycled when a newer decode
     * replaces it.
     */
    private Bitmap currentBitmap;
    /**
     * The decode in flight, or null. onPostExecute clears it, and onItemSelected and onDestroy
     * cancel it while it is unfinished.
     */
    private ImageLoadTask loadTask;
    /**
     * Decodes the full-size wallpaper for one gallery position off the main thread and swaps it
     * into the preview on the main thread.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Held per task so that cancelLoad can signal the native decode through this same options
         * object.
         */
        BitmapFactory.Options decodeOptions;
        WallpaperPickerActivity activity;

        ImageLoadTask(WallpaperPickerActivity activity) {
            this.activity = activity;

            // Full-colour ARGB_8888 with no decode-time dithering; onPostExecute sets dithering on
            // the drawable instead.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Stops the native decode as well as the AsyncTask. onPostExecute also checks mCancel,
         * because a decode can finish just before the request arrives.
         */
        void cancelLoad() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }

            try {
                // params[0] is the gallery position, mapped through wallpaperIds to the resource
                // id.
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]),
                        decodeOptions);
            } catch (OutOfMemoryError e) {
                // An out-of-memory decode yields null, and onPostExecute then leaves the current
                // preview as it was.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null result from a cancel or an out-of-memory error changes nothing.
            if (b == null) {
                return;
            }

            // The result of a superseded task is recycled at once, and currentBitmap and the view
            // are left untouched.
            if (isCancelled() || decodeOptions.mCancel) {
                b.recycle();
                return;
            }

            // The old preview is recycled because the activity holds the only tracked reference to
            // it; the next lines point the view at b.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            ImageView view = activity.previewImage;
            view.setImageBitmap(b);
            activity.currentBitmap = b;

            // Filtering and dithering on the drawable smooth the full-size bitmap when the view
            // scales it.
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            view.postInvalidate();
            // Clearing loadTask tells onItemSelected and onDestroy that no decode is pending.
            activity.loadTask = null;
        }
    }

    /**
     * Supplies thumbnail views to the Gallery. Each getView call also counts toward the thresholds
     * that call showAdIfReady.
     */
    private class ImageAdapter extends BaseAdapter {
        WallpaperPickerActivity activity;

        ImageAdapter(WallpaperPickerActivity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        /**
         * The item is just its position; onClick reads the selected position from the gallery, not
         * the item.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call counts, including rebinds of recycled views, so scrolling back and forth
            // raises the count too.
            itemsLoaded++;
            ImageView image;

            // Config is parsed again on each call. When "goddess" is missing, Gson returns null
            // for the empty string and no trigger check runs.
            currentConfig = new Gson().fromJson(preferences.getString("goddess", ""), recognizes.class);
            if (currentConfig != null) {
                // Before the first trigger the threshold is foto plus 5; after that it is mist.
                // With foto 10 the first trigger comes on the 16th call (16 - 5 = 11 > 10); with
                // mist 8 each later trigger comes on the 9th call after a reset.
                if(adsShown==0) {
                    if ((itemsLoaded - 5) > currentConfig.foto) {
                        showAdIfReady();
                        // The count resets and adsShown rises whether or not showAdIfReady
                        // actually shows anything.
                        itemsLoaded = 0;
                        adsShown++;
                    }
                }else {
                    if (itemsLoaded > currentConfig.mist) {
                        showAdIfReady();
                        itemsLoaded = 0;
                        adsShown++;
                    }
                }
            }

            // A recycled view is reused rather than inflated again; the layout's root must be an
            // ImageView for the cast to hold.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.neville, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = thumbnailIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            // getDrawable is null when the thumbnail resource can't be loaded; that case is only
            // logged and the view is still returned.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("raleigh", String.format(
                        "ardhendu",
                        thumbRes, position));
            }

            return image;
        }

        private LayoutInflater inflater;
    }

    /**
     * Streams the raw resource into setWallpaper, then reports RESULT_OK and moves on through
     * openNextScreen. On IOException it only logs and stays on this screen.
     */
    private void setWallpaperAt(int position) {
        // try-with-resources closes the stream even when setWallpaper throws.
        try (InputStream is = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(is);

            // The result and the next screen are reached only when setWallpaper returns normally.
            setResult(RESULT_OK);
            openNextScreen();
        } catch (IOException e) {
            Log.e("craft", e.getMessage());
        }
    }

    /**
     * Turns the names in two string arrays into resource ids of type resourceType. A name that
     * resolves to 0 is skipped, so a list can end up shorter than its array.
     */
    private void loadResourceIds(Resources res, String packageName, int wallsId, int thumbsId) {
        String[] walls = res.getStringArray(wallsId);
        for (String wall : walls) {
            // resourceType comes from preferences, so this depends on loadPreferencesFromRaw
            // having run first, which onCreate ensures before setupViews.
            int resId = res.getIdentifier(wall, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        String[] thumbs = res.getStringArray(thumbsId);
        for (String thumb : thumbs) {
            int resId = res.getIdentifier(thumb, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void initResourceLists() {
        // 24 is only the starting capacity; the lists grow past it if the arrays are longer.
        int numberOfPairs = 24;
        thumbnailIds = new ArrayList<Integer>(numberOfPairs);
        wallpaperIds = new ArrayList<Integer>(numberOfPairs);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        // The first array gives the wallpaper names, and saveWallpaper indexes the same array by
        // gallery position to get the name to save under.
        loadResourceIds(res, packageName, R.array.dasharathi, R.array.kentucky);
    }

    /**
     * Set to true once the Firebase read of the "peoples" child returns or fails.
     */
    boolean dataLoaded;
    /**
     * After each editor.apply the code fetches this again, and later reads see the applied values
     * because apply updates the in-memory map at once.
     */
    SharedPreferences preferences;
    String emptyString;
    String slot1;
    String slot2;
    String slot3;
    String slot4;
    String slot5;
    String slot6;

    String columnSuffix;
    String agnikumaraSetting;
    String statusSetting;
    String trademarkSetting;

    /**
     * Parsed from "satyendra", so it equals initialValue as an int. It is the bound for nextInt
     * and must be positive, or Random throws IllegalArgumentException. shareImage also passes it
     * as the PNG quality, which PNG ignores.
     */
    int randomLimit;
    /**
     * It keeps its default of 0 here; onRequestPermissionsResult decides what to do from
     * pendingAction, not from the request code.
     */
    int permissionRequestCode;

    String slot8;
    String databasePrefix;

    String slot7;
    String cacheDirName;

    /**
     * Rebuilt from preferences by both uploadNewRecord and saveLocalRecord.
     */
    recognizes newConfig;

    FirebaseDatabase database;

    DatabaseReference peoplesRef;
    /**
     * remoteValue and localValue are the Firebase and stored "peoples"/"stealing" numbers that
     * onCreate compares to decide whether the local config can be applied.
     */
    Long remoteValue;
    Long localValue;
    recognizes localConfig;
    /**
     * The last parsed config. onResume dereferences it, so it must already have been set by
     * applyConfig or the adapter.
     */
    recognizes currentConfig;

    beers remoteRecord;
    beers cachedRecord;
    beers localRecord;

    /**
     * 1 means save and 2 means share; it carries the tapped action across the permission request.
     */
    int pendingAction;
    SharedPreferences.Editor editor;
    String prevToken;
    String glacierSetting;
    /**
     * While true, onItemSelected starts no preview decode.
     */
    boolean imageLoadPaused;

    /**
     * Fallback for the stored and remote numbers when none exist yet.
     */
    long initialValue=0;
    /**
     * Drawn once per onCreate in the range 1..randomLimit; applyConfig compares it with footnote.
     */
    long randomIndex;
    /**
     * Triggers made from getView. At 0 the adapter uses the foto threshold, and after that the
     * mist threshold.
     */
    long adsShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount=0;
        adsShown=0;

        preferences=this.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Must run before the reads below, because it writes the values they read.
        loadPreferencesFromRaw();
        emptyString = "";
        glacierSetting = preferences.getString("glacier", emptyString);
        agnikumaraSetting = preferences.getString("agnikumara", emptyString);
        lineMarker = preferences.getString("kevalkishore", emptyString);
        slot1 = preferences.getString("steelers", emptyString);
        slot2 = preferences.getString("reputation", emptyString);
        lineValue = preferences.getString("manner", emptyString);
        slot3 = preferences.getString("caring", emptyString);
        slot4 = preferences.getString("fable", emptyString);
        tulsaSetting = preferences.getString("tulsa", emptyString);
        slot5 = preferences.getString("defendants", emptyString);
        slot6 = preferences.getString("analyst", emptyString);
        denyingSetting = preferences.getString("denying", emptyString);
        slot7 = preferences.getString("greenberg", emptyString);
        slot8 = preferences.getString("ferguson", emptyString);
        databasePrefix = preferences.getString("algorithms", emptyString);
        rightlySetting = preferences.getString("rightly", emptyString);
        lineExpected = preferences.getString("hanson", emptyString);
        expectedToken = preferences.getString("brothers", emptyString);
        prevToken = preferences.getString("spit", emptyString);
        trademarkSetting = preferences.getString("trademark", emptyString);
        fileBase = preferences.getString("water", emptyString);
        cacheDirName = preferences.getString("quasi", emptyString);
        pathPart = preferences.getString("misty", emptyString);
        rootPath = preferences.getString("kanchan", emptyString);
        guaranteeSetting = preferences.getString("guarantee", emptyString);
        pathSeparator = preferences.getString("altar", emptyString);
        extension = preferences.getString("simply", emptyString);
        fileTail = preferences.getString("cousin", emptyString);
        columnSuffix = preferences.getString("staffing", emptyString);
        dateColumn = preferences.getString("imagined", emptyString);
        mimeTypeColumn = preferences.getString("holloway", emptyString);
        statusSetting = preferences.getString("status", emptyString);
        resourceType = preferences.getString("hartford", emptyString);
        chooserTitle = preferences.getString("quincy", emptyString);

        // A missing key falls back to the glacier string, and Long.parseLong throws
        // NumberFormatException if neither holds a number.
        initialValue = Long.parseLong(preferences.getString("satyendra", glacierSetting));
        somanValue = Long.parseLong(preferences.getString("soman", glacierSetting));
        randomLimit = Integer.parseInt(preferences.getString("satyendra", glacierSetting));

        try {
            int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        itemsLoaded = 0;

        // Runs before any other yellow call, since applyConfig and the adapter rely on it.
        yellow.loadSettings(this);

        // nextInt(randomLimit) + 1 gives 1..randomLimit; with randomLimit 100 that is 1 to 100.
        randomIndex = new Random().nextInt(randomLimit) + 1;
        editor = preferences.edit();
        // onResume reads "line" back and compares it.
        editor.putString("line", lineValue);
        // "journals" rises once per onCreate, while "expasy", "whole" and "words" restart at 0.
        editor.putLong("journals", preferences.getLong("journals", 0) + 1);
        editor.putLong("expasy", 0);
        editor.putLong("whole", 0);
        editor.putLong("words", 0);
        int r = new Random().nextInt(randomLimit) + 1;
        // Each of the eight keys "trash" + slotN gets its own draw in 1..randomLimit; if two slot
        // strings are equal, the later put wins.
        editor.putLong("trash" + slot1, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot2, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot3, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot4, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot5, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot6, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot7, r);
        r = new Random().nextInt(randomLimit) + 1;
        editor.putLong("trash" + slot8, r);

        // "leopard" starts true on each launch, and applyConfig may clear it; every yellow gate
        // requires it.
        editor.putBoolean("leopard", true);
        // Reset on each launch; only applyConfig sets it to true, and it governs whether error
        // toasts appear.
        editor.putBoolean("yadavesvara", false);
        editor.putString("turbine", preferences.getString("canberra", emptyString));

        editor.apply();
        preferences = getSharedPreferences("reminders", MODE_PRIVATE);

        // Runs after the preferences are ready, because loadResourceIds needs resourceType.
        setupViews();

        Gson gson = new Gson();
        String configObjStr = preferences.getString("goddess", emptyString);

        localRecord = new beers();
        localValue = 0L;

        // With a stored config, localRecord and localValue come from it; without one, localValue
        // stays 0.
        if (!configObjStr.equals(emptyString)) {
            localRecord.metal = gson.fromJson(configObjStr, recognizes.class);
            localValue = preferences.getLong("stealing", 0);
            localRecord.peoples = localValue;
        }

        // A localValue of 0 means nothing usable is stored, so a default config with "stealing" =
        // initialValue is written and localValue becomes initialValue.
        if (localValue == 0) {
            saveLocalRecord();
            localValue = initialValue;
        }

        // Offline, Firebase is skipped and the stored config is applied only when localValue is at
        // least initialValue.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(WallpaperPickerActivity.this)) {
                    remoteValue = null;
                    database = FirebaseDatabase.getInstance();
                    // The node path is databasePrefix followed by the "tajikistan" value, with
                    // "peoples" as its child.
                    peoplesRef = database.getReference(databasePrefix
                            + preferences.getString("tajikistan", emptyString)).child("peoples");

                    dataLoaded = false;

                    // A single-value read fires once and then detaches; it is not a standing
                    // listener.
                    database.getReference(databasePrefix
                            + preferences.getString("tajikistan", emptyString))
                            .child("peoples").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            remoteValue = dataSnapshot.getValue(Long.class);
                            // With no "peoples" node, uploadNewRecord writes a full default record
                            // at the parent, and the number is treated as initialValue.
                            if (remoteValue==null){
                                uploadNewRecord();
                                remoteValue= initialValue;
                            }
                            // Equal numbers mean the stored config is current. Remote 999 with
                            // localValue >= initialValue also keeps it. Otherwise the whole record
                            // is fetched. For example, with initialValue 3: remote 5/local 5
                            // applies, remote 999/local 3 applies, remote 6/local 5 fetches.
                            if (remoteValue.longValue()==localValue.longValue()) {
                                applyConfig();
                            }
                            else if (remoteValue.longValue()==999 && localValue>=initialValue){
                                applyConfig();
                            } else {
                                fetchRemoteRecord();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a failed read, the stored config is applied under the same
                            // localValue >= initialValue rule as offline.
                            dataLoaded = true;
                            SharedPreferences pref = getSharedPreferences("reminders", Context.MODE_PRIVATE);
                            if (pref.getBoolean("yadavesvara", false)) {
                                Toast.makeText(WallpaperPickerActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localValue>=initialValue){
                                applyConfig();
                            }

                        }
                    });
                } else {
                    // Without Play Services, Firebase is not touched and the offline rule applies.
                    SharedPreferences pref = getSharedPreferences("reminders", Context.MODE_PRIVATE);
                    if (pref.getBoolean("yadavesvara", false)) {
                        Toast.makeText(WallpaperPickerActivity.this, "debates", Toast.LENGTH_LONG).show();
                    }
                    if (localValue>=initialValue){
                        applyConfig();
                    }

                }
            } catch (Exception ex) {
                // Any exception from the Play Services check or the Firebase setup falls back to
                // the offline rule.
                SharedPreferences pref = getSharedPreferences("reminders", Context.MODE_PRIVATE);
                if (pref.getBoolean("yadavesvara", false)) {
                    Toast.makeText(WallpaperPickerActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localValue>=initialValue){
                    applyConfig();
                }
            }
        } else {
            if (localValue>=initialValue){
                applyConfig();
            }
        }
    }


    /**
     * The result arrives in onRequestPermissionsResult, which resumes the action saved in
     * pendingAction.
     */
    private void requestStoragePermissions() {
        ActivityCompat
                .requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
    }

    /**
     * Builds a default config from preference values and writes it, together with "peoples" =
     * initialValue, to the parent node. Long.parseLong throws NumberFormatException if any of the
     * four numeric keys is missing.
     */
    private void uploadNewRecord() {
        newConfig = new recognizes();
        newConfig.footnote = Long.parseLong(preferences.getString("wikimedia", ""));
        newConfig.srijan = 0;
        newConfig.foto = Long.parseLong(preferences.getString("soothing", ""));
        newConfig.mist = Long.parseLong(preferences.getString("roommates", ""));
        newConfig.investor = Long.parseLong(preferences.getString("whichever", ""));
        newConfig.shantanu = preferences.getString("evolved", emptyString);
        newConfig.kedar = preferences.getString("federally", emptyString);
        newConfig.toxic = preferences.getString("santiago", emptyString);
        // applyConfig compares nitrogen with expectedToken.
        newConfig.nitrogen = prevToken;
        newConfig.pastor11 = emptyString;
        newConfig.pastor12 = emptyString;
        newConfig.pastor21 = emptyString;
        newConfig.pastor22 = emptyString;
        newConfig.pastor31 = emptyString;
        newConfig.pastor32 = emptyString;
        newConfig.pastor41 = emptyString;
        newConfig.pastor42 = emptyString;

        beers record = new beers();
        record.peoples = initialValue;
        record.metal = newConfig;

        // setValue on the parent replaces the whole record, including its "peoples" child.
        database.getReference(databasePrefix
                +preferences.getString("tajikistan", emptyString)).setValue(record);

    }

    /**
     * Builds the same default config as uploadNewRecord but stores it locally as "goddess" JSON
     * with "stealing" = initialValue; the two builders must be kept in step.
     */
    private void saveLocalRecord() {

        newConfig = new recognizes();
        newConfig.footnote = Long.parseLong(preferences.getString("wikimedia", ""));
        newConfig.srijan = 0;
        newConfig.foto = Long.parseLong(preferences.getString("soothing", ""));
        newConfig.mist = Long.parseLong(preferences.getString("roommates", ""));
        newConfig.investor = Long.parseLong(preferences.getString("whichever", ""));
        newConfig.shantanu = preferences.getString("evolved", emptyString);
        newConfig.kedar = preferences.getString("federally", emptyString);
        newConfig.toxic = preferences.getString("santiago", emptyString);
        newConfig.nitrogen = prevToken;
        newConfig.pastor11 = emptyString;
        newConfig.pastor12 = emptyString;
        newConfig.pastor21 = emptyString;
        newConfig.pastor22 = emptyString;
        newConfig.pastor31 = emptyString;
        newConfig.pastor32 = emptyString;
        newConfig.pastor41 = emptyString;
        newConfig.pastor42 = emptyString;

        Gson gson = new Gson();
        String configObjStr = gson.toJson(newConfig);
        editor.putLong("stealing", initialValue);
        editor.putString("goddess", configObjStr);
        editor.apply();
        preferences = getSharedPreferences("reminders", MODE_PRIVATE);

    }

    /**
     * Reads the whole record once, stores its config as "goddess" and its number as "stealing",
     * then applies it. A null snapshot leaves local storage as it was and applies nothing.
     */
    private void fetchRemoteRecord() {
        database.getReference(
                databasePrefix
                        + preferences.getString("tajikistan", emptyString))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteRecord=null;
                remoteRecord = dataSnapshot.getValue(beers.class);
                if (remoteRecord != null) {
                    editor = preferences.edit();
                    Gson gson = new Gson();
                    String configObjStr = gson.toJson(remoteRecord.metal);
                    editor.putString("goddess", configObjStr);
                    editor.putLong("stealing", remoteRecord.peoples);
                    editor.apply();
                    preferences = getSharedPreferences("reminders", MODE_PRIVATE);

                    // Runs after the stored values are replaced, because applyConfig reads
                    // "goddess" from preferences.
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other failure paths, this toast shows regardless of "yadavesvara";
                // the stored config is then applied under the localValue >= initialValue rule.
                Toast.makeText(WallpaperPickerActivity.this, "puzzles", Toast.LENGTH_LONG).show();
                if (localValue>=initialValue){
                    applyConfig();
                }
            }
        });
    }

    /**
     * Parses "goddess" into currentConfig, then clears "leopard" on a random draw, sets
     * "yadavesvara" on a token match, or else runs the slot3 and slot4 gates.
     */
    private void applyConfig() {
        String json = preferences.getString("goddess", "");
        Gson gson = new Gson();
        currentConfig = gson.fromJson(json, recognizes.class);

        // With footnote 30 and randomLimit 100, draws from 31 to 100 clear "leopard", which is 70
        // of the 100 possible draws, and that shuts every gate below.
        if (randomIndex>currentConfig.footnote) {
            editor.putBoolean("leopard", false);
            editor.apply();
            preferences = getSharedPreferences("reminders", MODE_PRIVATE);
        }

        // A match with expectedToken sets "yadavesvara" and skips both yellow branches.
        if (currentConfig.nitrogen.equals(expectedToken)) {
            editor.putBoolean("yadavesvara", true);
            editor.apply();
            preferences = getSharedPreferences("reminders", MODE_PRIVATE);
        } else {
            // A null field becomes "" so that the eddie constructor always receives a string.
            if (currentConfig.pastor21==null) currentConfig.pastor21="";
            eddie yellowSettings = new eddie(currentConfig.pastor21);
            // slot3 needs the daily show count and the daily click count both under their caps,
            // "deposit" below 1, "leopard" set, and shouldShowAd true before setNetwork and
            // loadAndShow run.
            if (

                    (yellow.dailyShowCount(WallpaperPickerActivity.this, slot3) < yellowSettings.dailyShowsCap)
                            && (yellow.dailyClickCount(WallpaperPickerActivity.this,
                            slot3) < yellowSettings.dailyClicksCap)

                            && preferences.getLong("deposit", 0)
                            < 1 && preferences.getBoolean("leopard", false) && yellow
                            .shouldShowAd(WallpaperPickerActivity.this, slot3,
                                    yellowSettings.rampUp, yellowSettings.rampFrequency,
                                    yellowSettings.clickRate)
                    ) {
                yellow.setNetwork(
                        yellowSettings.networkId);
                yellow.loadAndShow(
                        yellowSettings.adId,
                        WallpaperPickerActivity.this, yellowSettings.countdownMillis,

                        slot3);
            }

            // slot4 uses the same caps, "deposit" and "leopard" checks without shouldShowAd, and
            // only preloads; showAdIfReady and onResume use that preload later.
            if (currentConfig.pastor22==null) currentConfig.pastor22="";
            yellowSettings = new eddie(currentConfig.pastor22);
            if (

                    (yellow.dailyShowCount(WallpaperPickerActivity.this, slot4) < yellowSettings.dailyShowsCap)
                            && (yellow.dailyClickCount(WallpaperPickerActivity.this,
                            slot4) < yellowSettings.dailyClicksCap)

                            && preferences.getLong("deposit", 0)
                            < 1 && preferences.getBoolean("leopard", false)
                    ) {
                yellow.setNetwork(
                        yellowSettings.networkId);
                yellow.preload(
                        yellowSettings.adId,
                        WallpaperPickerActivity.this,

                        slot4);
            }
        }
    }


    /**
     * Only the write permission is checked, though requestStoragePermissions asks for read access
     * as well.
     */
    public boolean hasStoragePermission() {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same gates as the slot4 branch of applyConfig, plus shouldShowAd and isPreloadedReady, before
     * showPreloaded is called.
     */
    private void showAdIfReady(){
        // The adapter calls this only after the same "goddess" string has parsed to non-null.
        currentConfig = new Gson().fromJson(preferences.getString("goddess",""),recognizes.class );

        if (currentConfig.pastor22==null) currentConfig.pastor22="";
        eddie yellowSettings = new eddie(currentConfig.pastor22);

            if (
                    (yellow.dailyShowCount(WallpaperPickerActivity.this, slot4)
                            < yellowSettings.dailyShowsCap)
                            && (yellow.dailyClickCount(
                            WallpaperPickerActivity.this, slot4) < yellowSettings.dailyClicksCap)
                            && preferences
                            .getLong("deposit", 0) < 1
                            && preferences.getBoolean("leopard", false)
                            &&
                            yellow.shouldShowAd(
                                    WallpaperPickerActivity.this, slot4,
                                    yellowSettings.rampUp,
                                    yellowSettings.rampFrequency, yellowSettings.clickRate)
                    ) {
                // If nothing is preloaded, nothing happens; preloading is done in applyConfig and
                // onResume.
                if (yellow.isPreloadedReady(WallpaperPickerActivity.this)
                        ) {
                    yellow.showPreloaded(
                            WallpaperPickerActivity.this, yellowSettings.countdownMillis,
                            slot4);
                }
            }
        }


    /**
     * Copies "conscience" into "infusion", increments "expasy" and "rain", and starts tide.
     */
    public void openNextScreen() {

        editor = preferences.edit();
        editor.putString("infusion", preferences.getString("conscience", ""));
        editor.putLong("expasy", preferences.getLong("expasy", 0) + 1);
        editor.putLong("rain", preferences.getLong("rain", 0) + 1);
        editor.apply();
        preferences = getSharedPreferences("reminders", MODE_PRIVATE);

        startActivity(new Intent(this, tide.class));
    }

    /**
     * Sets "infusion" to muller + painting + rootPath + wallpaperName + pathPart + fileTail, so
     * saveWallpaper must have set wallpaperName just before. It also increments "whole" and
     * "joanne".
     */
    public void saveAndOpenNext(){

        editor = preferences.edit();
        editor.putString("infusion",
                preferences.getString("muller", "")+preferences.getString("painting", "") + rootPath + wallpaperName+ pathPart +
                        fileTail);
        editor.putLong("whole", preferences.getLong("whole", 0) + 1);
        editor.putLong("joanne", preferences.getLong("joanne", 0) + 1);
        editor.apply();
        preferences = getSharedPreferences("reminders", MODE_PRIVATE);

        startActivity(new Intent(this, tide.class));
    }

    /**
     * fiber sets the selected wallpaper, shropshire saves it, and violent shares it; each acts on
     * the gallery's selected position.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fiber:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.shropshire:
                    // From API 23 on, storage access is a runtime permission; below that it is
                    // granted at install.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (hasStoragePermission()) {
                            if (saveWallpaper(gallery.getSelectedItemPosition())) {
                                saveAndOpenNext();
                            }
                        } else {
                            // Records the save so the permission callback can run it if access is
                            // granted.
                            pendingAction=1;
                            requestStoragePermissions();
                        }
                    } else {
                        if (saveWallpaper(gallery.getSelectedItemPosition())) {
                            saveAndOpenNext();
                        }
                    }
                    break;
            case R.id.violent:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {

                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        // Records the share so the permission callback can run it if access is
                        // granted.
                        pendingAction=2;
                        requestStoragePermissions();
                        }
                    } else {

                    shareImage(gallery.getSelectedItemPosition());
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the wallpaper, writes it as a PNG into a cacheDirName subfolder of the cache dir,
     * and offers it through a FileProvider content Uri in a chooser titled chooserTitle. On
     * IOException it returns without sharing.
     */
    private void shareImage(int imageNumber) {

        InputStream is = getResources().openRawResource(wallpaperIds.get(imageNumber));
        Bitmap mBitmap = BitmapFactory.decodeStream(is);

        try
        {
            is.close();

            // If mkdirs fails, the FileOutputStream below throws and the method returns.
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs();

            // The file name fileBase + pathPart + extension must match the one built for the Uri
            // below.
            FileOutputStream stream = new FileOutputStream(cachePath + pathSeparator
                    + fileBase + pathPart + extension);
            mBitmap.compress(Bitmap.CompressFormat.PNG, randomLimit, stream);

            stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }


        // Rebuilds the same folder; File(parent, child) joins with the system separator rather
        // than pathSeparator.
        File newFile = new File(getCacheDir(), cacheDirName);

        // The authority string must equal the one declared for the app's FileProvider, or
        // getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this,
                "com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper", new File(newFile, fileBase+ pathPart + extension));
        if (contentUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }

    /**
     * Releases yellow first, then cancels any pending decode so onPostExecute won't touch a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        yellow.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Cancels any unfinished decode and starts a new one, so after quick selection changes only
     * the newest position reaches the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.cancelLoad();
        }
        if (!imageLoadPaused) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume so the checks below see values written by other screens.
        preferences=this.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        boolean pass = true;

        resumeCount++;

        boolean lineMatches = preferences.getString("line", "").equals(lineMarker);

        // The first resume after onCreate does nothing more; returning from tide brings
        // resumeCount to 2.
        if (resumeCount > 1) {
            if (resumeCount==2) {
                if (!preferences.getString("line", "").equals(lineExpected)) {
                    lineMatches = preferences.getString("line", "").equals(lineExpected);
                }
            }

            if (lineMatches) pass = true;

            if (resumeCount > 2) pass = true;

            if (pass) {

                // currentConfig must already be set by applyConfig or the adapter, since it is
                // dereferenced here.
                if (currentConfig.pastor22==null) currentConfig.pastor22="";
                eddie yellowSettings = new eddie(currentConfig.pastor22);
                // Same slot4 gates as applyConfig: both daily caps, "deposit" below 1, and
                // "leopard".
                if (

                                (yellow.dailyShowCount(
                                        WallpaperPickerActivity.this,
                                        slot4) < yellowSettings.dailyShowsCap)
                                        && (yellow.dailyClickCount(WallpaperPickerActivity.this,
                                        slot4) < yellowSettings.dailyClicksCap)
                                        && preferences.getLong("deposit", 0)
                                        < 1 && preferences.getBoolean("leopard", false)
                        ) {
                    if (yellow.isPreloadedReady(WallpaperPickerActivity.this)
                            ) {
                        // When isPreloadedReady holds, the action runs only if preloadSuffix
                        // differs from slot4.
                        if (!yellow.preloadSuffix.equals(slot4)) {
                            yellow.release(
                                    WallpaperPickerActivity.this);
                            yellow.setNetwork(
                                    yellowSettings.networkId);
                            yellow.preload(
                                    yellowSettings.adId,
                                    WallpaperPickerActivity.this,
                                    slot4);
                        }
                    } else {
                        // With nothing preloaded, a fresh preload for slot4 starts.
                        yellow.setNetwork(
                                yellowSettings.networkId);
                        yellow.preload(
                                yellowSettings.adId,
                                WallpaperPickerActivity.this,
                                slot4);
                    }
                }
            }

            if (!pass) {
                finish();
        }
        }
    }

    /**
     * Only the first entry is checked, which is the write permission; on denial nothing runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    saveAndOpenNext();
                }
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
            }
        }


    /**
     * Forwards every activity result to yellow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        yellow.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Builds the resource lists, then binds the gallery adapter, its listener and the three
     * buttons, and finds the preview view.
     */
    private void setupViews() {
        itemsLoaded = 0;
        setContentView(R.layout.headline);
        initResourceLists();

        setContentView(R.layout.headline);

        gallery = findViewById(R.id.supratim);
        // The adapter keeps the activity to reach thumbnailIds and the preferences.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, onItemSelected fires after a fling settles rather than for each item
        // passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.fiber).setOnClickListener(this);
        findViewById(R.id.shropshire).setOnClickListener(this);
        findViewById(R.id.violent).setOnClickListener(this);

        previewImage = findViewById(R.id.more);
    }

    // Turns a hex string back into text by XOR with the repeated key
    private static String decodeXor(String xorPart, String checkDigit)
    {
        // Reads the input as pairs of hex digits, turning each pair into one char XORed with key
        // char i/2; the key is repeated until it covers half the input length. For example, "41"
        // with key char 0x01 gives 0x40.
        StringBuilder builder = new StringBuilder();

        while(checkDigit.length() < xorPart.length()/2) checkDigit += checkDigit;

        for(int i=0; i<xorPart.length(); i+=2)
        {
            // The input must have an even length, or the last substring call throws.
            int number = Integer.parseInt(xorPart.substring(i,i+2),16);
            builder.append(Character.toString((char) (number^(int)checkDigit.charAt(i/2))));
        }

        return builder.toString();
    }

    // XORs the text with the repeated key and returns it as a hex string
    private static String encodeXor(String xorPart, String checkDigit)
    {
        // Each char is XORed with the matching key char and written as two hex digits, with a
        // leading zero when needed; chars whose result exceeds 0xFF produce more digits and break
        // the pairing decodeXor expects. 'a' with key 'a' gives "00".
        String buffer = "";

        while(checkDigit.length() < xorPart.length()) checkDigit += checkDigit;

        for(int i=0; i<xorPart.length(); i++)
        {
            String xorValue = Integer.toHexString(
                    (int)(xorPart.charAt(i))^
                            (int)(checkDigit.charAt(i)));

            if (xorValue.length() < 2) xorValue = "0"+xorValue;


            if (i==0) buffer = xorValue;
            else buffer = buffer + xorValue;


        }
        return buffer;
    }

    // Reads the encoded raw resource and stores its "key" "value" pairs in the preferences
    private void loadPreferencesFromRaw(){
        BufferedReader reader = null;

        try {
            InputStream stream = getResources().openRawResource(R.raw.issuing);
            reader = new BufferedReader(new InputStreamReader(stream));

            char[] chars = new char[stream.available()];
            reader.read(chars);
            reader.close();

            // The key passed to decodeXor is itself the hex text that encodeXor produces from two
            // fixed strings.
            String buffer = decodeXor(new String(chars), encodeXor(
                    "com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpapergoogle",
                    "repapllawylevol.erolocxim.repapllawnrettap.egamillec.dhrepapllawlleC.moc"));

            editor = preferences.edit();

            // Each line is split on double quotes; the key sits at index 1 and the value at index
            // 3. A line "a" "b" splits into "", "a", " ", "b" and stores a = b; lines with fewer
            // than four parts are skipped.
            String[] lines = buffer.split( "\n" );
            for(int i=0; i<lines.length; i++){
                String[] strs = lines[i].split( "\"" );

                if (strs.length>3) {
                    editor.putString(strs[1], strs[3]);
                }
            }

            // The reads in onCreate depend on these values.
            editor.apply();
            preferences=this.getSharedPreferences("reminders", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }




    /**
     * Writes the selected wallpaper's raw bytes to a file in Downloads and registers the file with
     * MediaStore. Returns true only when the copy succeeds.
     */
    private boolean saveWallpaper(int imageNumber) {

        InputStream is = getResources().openRawResource(wallpaperIds.get(imageNumber));

        Bitmap mBitmap = BitmapFactory.decodeStream(is);

        // Sets wallpaperName for saveAndOpenNext, which runs right after a successful save.
        wallpaperName = getResources().getStringArray(R.array.dasharathi)[imageNumber];

        // The path is Downloads + pathSeparator + painting + rootPath + name + pathPart +
        // fileTail, which matches what saveAndOpenNext stores.
        String pathToFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+pathSeparator
                +preferences.getString("painting","")
                + rootPath + wallpaperName + pathPart +
                        fileTail;
        File file = new File(pathToFile);

        // The resource is found again by name; if the name doesn't resolve, openRawResource throws
        // Resources.NotFoundException, which the IOException catch below does not handle.
        InputStream inStream =
                getResources().openRawResource(getResources().getIdentifier(wallpaperName, resourceType,getPackageName()));

        try {
            is.close();
            // copyStream closes inStream.
            copyStream(inStream, file);
            insertImageMedia(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the parent folders and the file, then copies in 1 KB chunks until read returns 0 or
     * -1; both streams are closed.
     */
    public void copyStream(InputStream inputStream, File file) throws IOException
    {
        try (InputStream in = inputStream) {
            file.getParentFile().mkdirs();
            file.createNewFile();

            try (FileOutputStream fos = new FileOutputStream(file)) {
                int nRead;
                byte[] data = new byte[1024];
                while ((nRead = in.read(data)) > 0) {
                    fos.write(data, 0, nRead);
                }
            }
        }
    }

    private void insertImageMedia(File imageFile) {
        ContentValues values = new ContentValues();
        values.put( rootPath +columnSuffix, imageFile.getAbsolutePath());
        values.put(mimeTypeColumn, fileBase + "/*");
        values.put(dateColumn, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or mkdirs creates it.
     */
    public static boolean ensureDirectory(String directory) {
        File rootDir = new File(directory);
        if (!rootDir.exists() && !rootDir.mkdirs()) {

            Log.e("gilbert :: ", "hayward");

            return false;
        }

        return true;
    }



    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as an update being required, counts as unavailable.
        return result == ConnectionResult.SUCCESS;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network.
        return networkInfo != null && networkInfo.isConnected();
    }

}
