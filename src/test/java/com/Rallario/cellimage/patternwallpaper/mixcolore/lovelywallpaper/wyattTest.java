/*
 * Checks the countdown activity wyatt, started with a "franco" duration in ms and a "turbine"
 * message. It shows the message, stays open until the duration has passed, then finishes with
 * RESULT_OK and a result extra whose name is the "neelotpal" setting. Without extras it never
 * finishes.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.idleFor;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launch;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.setting;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class wyattTest {

    @Test
    public void showsTheMessageThenFinishesOkAfterFranco() throws Exception {
        // The launch stores the settings that the extras and asserts read.
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), wyatt.class)
                .putExtra("franco", 1200L)
                .putExtra("turbine", setting("turbine"));

        wyatt screen = Robolectric.buildActivity(wyatt.class, intent).setup().get();
        assertEquals(setting("turbine"), textOf(screen));
        assertEquals(setting("hanson"), setting("line"));
        // 1100 and then 100 ms bracket the 1200 ms deadline: still open 100 ms early, finishing
        // once it is reached.
        idleFor(1100);
        assertFalse(screen.isFinishing());
        idleFor(100);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(setting("neelotpal")));
    }

    @Test
    public void withoutExtrasStaysOpen() {
        wyatt screen = Robolectric.buildActivity(wyatt.class).setup().get();
        // A minute of looper time shows that a missing duration does not default to an immediate
        // finish.
        idleFor(60_000);

        assertFalse(screen.isFinishing());
    }
}
