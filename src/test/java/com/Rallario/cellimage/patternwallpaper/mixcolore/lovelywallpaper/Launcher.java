/*
 * Starts the launcher activity under Robolectric and drains the main looper so start-up work
 * completes. It also reads and rewrites the "reminders" preferences the app keeps, including the
 * Gson-encoded "goddess" config. Bundled wallpapers are resolved through the "dasharathi" string
 * array and the resource type stored under "hartford", so those helpers only work after a launch
 * has stored its settings. The preferences and the main looper are the state shared with the
 * tests, and every helper is static.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Consumer;

/** Starts the app as the launcher does, and reads what it stored. */
final class Launcher {

    private Launcher() {
    }

    /** Launches the activity that the launcher intent names and lets its start-up work run. */
    @SuppressWarnings("unchecked")
    static ActivityController<WallpaperPickerActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the class from the launch intent runs whichever activity the manifest marks as
        // launcher; the cast in the return is unchecked, so any other class fails only when the
        // caller calls get().
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visibility; the idle()
        // that follows runs the messages posted during those steps.
        ActivityController<?> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (ActivityController<WallpaperPickerActivity>) controller;
    }

    /** Changes the stored config (a first launch stores the default one), then launches. */
    static ActivityController<WallpaperPickerActivity> launchWith(Consumer<recognizes> change)
            throws ClassNotFoundException {
        // Without a stored config, storedConfig would return null and the change could not be
        // applied, so a plain launch writes the default first.
        if (storedConfig() == null) {
            launch();
        }
        recognizes config = storedConfig();
        change.accept(config);
        // commit() writes synchronously, so the launch that follows reads the changed config.
        prefs().edit().putString("goddess", new Gson().toJson(config)).commit();
        return launch();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("reminders", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static recognizes storedConfig() {
        // Gson fills the public fields of recognizes by name; an empty setting yields null.
        return new Gson().fromJson(setting("goddess"), recognizes.class);
    }

    static void idleFor(long millis) {
        // Advances the looper clock by the span and runs delayed messages that fall due within it,
        // such as a countdown's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The resource id of the bundled wallpaper at a gallery position. */
    static int wallpaperId(Context context, int position) {
        String name = context.getResources().getStringArray(R.array.dasharathi)[position];
        // An unknown name or type makes getIdentifier return 0.
        return context.getResources().getIdentifier(name, setting("hartford"),
                context.getPackageName());
    }

    /** The bundled wallpaper at a gallery position, decoded. */
    static Bitmap wallpaper(Context context, int position) {
        return BitmapFactory.decodeResource(context.getResources(), wallpaperId(context, position));
    }

    /** Lets the preview's decode finish; returns the bitmap shown once it has the colour. */
    static Bitmap previewOnceItShows(ImageView preview, int colour) throws InterruptedException {
        // Up to 200 rounds with 25 ms real sleeps, about five seconds, give work outside the main
        // looper time to post its result, which idle() then runs.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (preview.getDrawable() instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
                // The pixel check tells the wanted wallpaper apart from an earlier one that is
                // still shown.
                if (shown.getPixel(0, 0) == colour) {
                    return shown;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The text that a screen built in code shows. */
    static String textOf(Activity screen) {
        return textIn(screen.getWindow().getDecorView());
    }

    private static String textIn(View view) {
        // Depth-first search in which the first TextView found wins; Buttons count too, since they
        // extend TextView. The result is null if the tree holds none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
