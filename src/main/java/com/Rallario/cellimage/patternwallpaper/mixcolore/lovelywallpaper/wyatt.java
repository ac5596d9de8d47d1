/*
 * Shows a full-screen black-titled-less screen with one centered white message taken from the
 * launching intent, then closes itself after a given number of milliseconds. On create it reads
 * the message and delay from the extras, reads a key from the "reminders" preferences, and copies
 * one stored preference value into another. When the delay runs out, a one-shot countdown returns
 * RESULT_OK with an extra named by that stored key, and onDestroy stops the countdown if the
 * screen goes away first.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class wyatt extends Activity {

    SharedPreferences prefs;
    long duration ;//in millisecond
    String message;

    Bundle extras;
    String referenceKey;
    CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = getIntent().getExtras();
        // Without extras the delay is 0 and the text is empty, so no timer is started and the
        // screen stays until closed some other way.
        if (this.extras == null) {
            this.duration = 0;
            this.message = "";
        } else {
            this.duration = this.extras.getLong("franco");
            this.message = this.extras.getString("turbine");
        }
        this.prefs = getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // Read once here and used later as the extra's key in the result; it is the empty string
        // when nothing is stored.
        this.referenceKey = this.prefs.getString("neelotpal", "");
        Editor editor = this.prefs.edit();
        // Runs on every launch; apply() writes the change in the background without blocking
        // onCreate.
        editor.putString("line", this.prefs.getString("hanson", ""));
        editor.apply();
        // Must come before setContentView below, since Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        textView.setText(this.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, params);
        setContentView(relativeLayout);
        if (this.duration > 0) {
            // The tick interval equals the total, so onTick has no effect and only onFinish
            // matters; for example, 5000 closes the screen after about five seconds.
            this.timer = new CountDownTimer(this.duration, this.duration) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent answerData = new Intent();
                    answerData.putExtra(referenceKey, "");
                    setResult(RESULT_OK, answerData);
                    finish();
                }
            }.start();
        }

    }
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the delay was not positive; cancelling stops onFinish from
        // calling setResult and finish after destruction.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    protected void onResume() {
        super.onResume();
    }

}
