/*
 * Reads the "infusion" string from the "reminders" preferences and shows it as the only view on
 * the screen: a 20sp text centred inside a relative layout.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shown after a wallpaper is set or saved, with the "infusion" message that the picker wrote just
 * before opening it.
 */
public class tide extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is missing the default is the empty string, so the screen shows no text
        // instead of failing.
        String message = getSharedPreferences("reminders", Context.MODE_PRIVATE)
                .getString("infusion", "");
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centring is a rule on the layout params rather than on the view, and wrap_content keeps
        // the text view only as large as the message.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, params);
        setContentView(relativeLayout);
    }
}
