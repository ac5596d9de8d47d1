/*
 * Launches the app through Launcher on a 360x640dp xhdpi screen and waits until the preview shows
 * the selected wallpaper. It then prints the gallery size, the preview's size and colour, and the
 * three button labels. Last, it draws the whole window into a bitmap and writes it as a PNG under
 * target in the working directory. It asserts nothing, so it passes whenever no step throws.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test: launches the app through its launcher intent on a phone-sized screen,
 * prints what the first screen shows and saves a picture of it.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        WallpaperPickerActivity activity = Launcher.launch().get();
        Gallery gallery = activity.findViewById(R.id.supratim);
        ImageView preview = activity.findViewById(R.id.more);
        // The preview is filled later than the launch, so it is matched by its top-left pixel
        // against the bundled wallpaper at the selected position. A null result means it never
        // matched within the polling budget.
        Bitmap shown = Launcher.previewOnceItShows(preview,
                Launcher.wallpaper(activity, gallery.getSelectedItemPosition()).getPixel(0, 0));

        System.out.println("Gallery: " + gallery.getAdapter().getCount() + " wallpapers, item "
                + gallery.getSelectedItemPosition() + " selected");
        // The mask drops the alpha byte, so an opaque pixel 0xff336699 prints as #336699.
        System.out.println("Preview: " + (shown == null ? "empty" : String.format("%dx%d, colour #%06x",
                shown.getWidth(), shown.getHeight(), shown.getPixel(0, 0) & 0xffffff)));
        System.out.println("Buttons: " + textOf(activity, R.id.fiber) + " | "
                + textOf(activity, R.id.shropshire) + " | " + textOf(activity, R.id.violent));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's pixel size; at xhdpi, which is 2x, a 360x640dp window
        // gives 720x1280.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is resolved against user.dir, and the stream throws FileNotFoundException if
        // the target folder does not exist.
        File file = new File(System.getProperty("user.dir"), "target/launch-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static CharSequence textOf(WallpaperPickerActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText();
    }
}
