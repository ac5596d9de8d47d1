/*
 * Drives WallpaperPickerActivity through its three-item gallery and its set, save and share
 * buttons. Each action is checked against Robolectric shadows: the WallpaperManager bitmap,
 * content resolver inserts, files written, requested permissions, started intents and the counters
 * in the "reminders" preferences. Actions that end by opening tide are verified by starting that
 * intent and reading its message. Most tests pick the second item, so an action that always took
 * the first would fail.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launch;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.prefs;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.previewOnceItShows;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.setting;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.wallpaper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerActivityTest {

    /**
     * Gallery index 1, the second wallpaper.
     */
    private static final int SECOND = 1;

    @Test
    public void launchShowsGalleryAndPreviewFollowsTheSelection() throws Exception {
        WallpaperPickerActivity activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.supratim);

        assertEquals(3, gallery.getAdapter().getCount());
        assertNotNull(previewOnceItShows(activity.findViewById(R.id.more),
                wallpaper(activity, 0).getPixel(0, 0)));

        // Moving the selection has to replace the preview; the pixel match keeps the first
        // wallpaper from passing.
        gallery.setSelection(SECOND);
        assertNotNull(previewOnceItShows(activity.findViewById(R.id.more),
                wallpaper(activity, SECOND).getPixel(0, 0)));
    }

    @Test
    public void everyLaunchLoadsTheSettingsAndCountsItself() throws Exception {
        WallpaperPickerActivity activity = launch().get();

        assertEquals(3, ((Gallery) activity.findViewById(R.id.supratim)).getAdapter().getCount());
        // "journals" counts launches, so it is 1 after the first launch and 2 after the second.
        assertEquals(1, prefs().getLong("journals", 0));
        assertFalse(setting("canberra").isEmpty());
        assertEquals(setting("canberra"), setting("turbine"));

        // Seeding 4 into three counters shows that each launch resets them to 0 rather than only
        // creating them.
        prefs().edit().putLong("expasy", 4).putLong("whole", 4).putLong("words", 4).commit();
        launch();
        assertEquals(2, prefs().getLong("journals", 0));
        assertEquals(0, prefs().getLong("expasy", -1));
        assertEquals(0, prefs().getLong("whole", -1));
        assertEquals(0, prefs().getLong("words", -1));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheSystemOneAndOpensTide() throws Exception {
        WallpaperPickerActivity activity = select(SECOND);

        activity.findViewById(R.id.fiber).performClick();

        // The shadow keeps the bitmap handed over for the system flag, and sameAs compares size,
        // config and pixels.
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap expected = wallpaper(activity, SECOND);
        assertTrue(expected.sameAs(set));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs().getLong("expasy", 0));
        assertEquals(1, prefs().getLong("rain", 0));
        assertEquals(setting("conscience"), tideText(activity));
    }

    @Test
    public void saveCopiesTheSelectedWallpaperToDownloadsAndRegistersIt() throws Exception {
        WallpaperPickerActivity activity = select(SECOND);
        // Holding the permission in advance lets the click save straight away, with no request in
        // between.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File saved = savedFile(activity);

        // A directory at the target path makes the write fail; the asserts show that a failed save
        // opens nothing, inserts nothing and leaves "joanne" at 0.
        assertTrue(saved.mkdirs());
        activity.findViewById(R.id.shropshire).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(0, prefs().getLong("joanne", 0));

        assertTrue(saved.delete());
        activity.findViewById(R.id.shropshire).performClick();
        // Equality with the raw resource bytes shows the file is a byte copy of the bundled image,
        // not a re-encode.
        assertArrayEquals(rawBytes(activity, SECOND), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement insert =
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The content values key is built from two settings, "kanchan" and "staffing", and must
        // hold the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), insert.getContentValues()
                .getAsString(setting("kanchan") + setting("staffing")));
        assertEquals(1, prefs().getLong("whole", 0));
        assertEquals(1, prefs().getLong("joanne", 0));
        assertEquals(setting("muller") + saved.getName(), tideText(activity));
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyOnceGranted() throws Exception {
        WallpaperPickerActivity activity = select(SECOND);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        activity.findViewById(R.id.shropshire).performClick();
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Clears the intent queued by the permission request, so the following null check sees
        // only what the denial started.
        shadowOf(activity).getNextStartedActivity();
        // The result is delivered by hand with request code 0, and denial must leave no file
        // behind and open nothing.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile(activity).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A later grant runs the pending save from the callback, with no second tap.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(rawBytes(activity, SECOND), Files.readAllBytes(savedFile(activity).toPath()));
        assertEquals(setting("muller") + savedFile(activity).getName(), tideText(activity));
    }

    /** One test only: the FileProvider keeps the first cache folder it saw for the whole run. */
    @Test
    public void shareSendsTheSelectedWallpaperAsPngThroughTheFileProvider() throws Exception {
        WallpaperPickerActivity activity = select(SECOND);
        // The share file sits in the cache directory, under the "quasi" folder, named from the
        // "water", "misty" and "simply" settings.
        File shared = new File(new File(activity.getCacheDir(), setting("quasi")),
                setting("water") + setting("misty") + setting("simply"));

        activity.findViewById(R.id.violent).performClick();
        // Share without the permission asks for it first and writes nothing until the grant
        // arrives.
        assertFalse(shared.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSharedChooser(activity, shared);

        // The file is deleted so that the second share, with the permission already held, must
        // write it again.
        shared.delete();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.violent).performClick();
        assertSharedChooser(activity, shared);
    }

    private static void assertSharedChooser(WallpaperPickerActivity activity, File shared)
            throws Exception {
        // The share file is checked by decoded pixels rather than bytes, which fits the image/png
        // type the intent declares.
        byte[] bytes = Files.readAllBytes(shared.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(wallpaper(activity, SECOND).sameAs(png));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(setting("quincy"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider authority is the package name, and the URI path ends in the cache
        // file's name.
        assertEquals(activity.getPackageName(), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + shared.getName()));
    }

    private static WallpaperPickerActivity select(int position) throws Exception {
        WallpaperPickerActivity activity = launch().get();
        ((Gallery) activity.findViewById(R.id.supratim)).setSelection(position);
        return activity;
    }

    private static File savedFile(WallpaperPickerActivity activity) {
        // Downloads file name: "painting" + "kanchan" + the wallpaper's resource name + "misty" +
        // "cousin".
        String name = activity.getResources().getStringArray(R.array.dasharathi)[SECOND];
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                setting("painting") + setting("kanchan") + name + setting("misty") + setting("cousin"));
    }

    private static byte[] rawBytes(WallpaperPickerActivity activity, int position) throws Exception {
        // openRawResource returns the bytes as stored in the package, which decodeResource would
        // turn into pixels instead.
        try (InputStream in = activity.getResources().openRawResource(
                Launcher.wallpaperId(activity, position))) {
            return in.readAllBytes();
        }
    }

    /** Starts the screen that the last tap opened and reads its message. */
    private static String tideText(WallpaperPickerActivity activity) {
        // getNextStartedActivity removes the intent from the queue, so each tap's tide can be read
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(tide.class.getName(), next.getComponent().getClassName());
        // Builds tide from the exact intent the picker sent and reads the first text in its view
        // tree.
        tide screen = Robolectric.buildActivity(tide.class, next).setup().get();
        return Launcher.textOf(screen);
    }
}
