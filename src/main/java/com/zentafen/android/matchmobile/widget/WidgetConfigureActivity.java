/*
 * Provides a settings screen where the user picks the widget's refresh interval from a spinner.
 * The choice is stored in minutes under the preference key that the widget provider reads when it
 * schedules its alarm. Save writes the value and finishes with result 118, while tapping the logo
 * finishes with result 1 and writes nothing.
 */
package com.zentafen.android.matchmobile.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zentafen.android.matchmobile.Constants;
import com.zentafen.android.matchmobile.MatchBase64SharedPreferences;
import com.zentafen.android.matchmobile.R;

public class WidgetConfigureActivity extends Activity implements Constants, View.OnClickListener {

    private ImageView mMatchDotCom;
    private Button mSave;
    private Spinner mFrequency;
    /**
     * This array runs parallel to UPDATE_VALUES, so label i must match value i and both arrays
     * must change together.
     */
    private static final String[] UPDATE_OPTIONS = {
            "1 minute", "15 minutes", "30 minutes", "60 minutes", "6 hours", "12 hours", "24 hours"
    };

    /**
     * For example, "6 hours" sits at position 4 and stores 360.
     */
    private static final int[] UPDATE_VALUES = {
            1, 15, 30, 60, (6 * 60), (12 * 60), (24 * 60) // in minutes
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_widget);

        mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
        mMatchDotCom.setOnClickListener(this);

        mSave = (Button) findViewById(R.id.buttonSave);
        mSave.setOnClickListener(this);

        mFrequency = (Spinner) findViewById(R.id.spinnerFrequency);
        ArrayAdapter<CharSequence> adapterCountries = new ArrayAdapter<CharSequence>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item);
        // The adapter keeps the order of UPDATE_OPTIONS, so a spinner position indexes
        // UPDATE_VALUES directly; the spinner starts at position 0, so saving without a change
        // stores 1.
        for (int i = 0; i < UPDATE_OPTIONS.length; i++) {
            adapterCountries.add(UPDATE_OPTIONS[i]);
        }

        mFrequency.setAdapter(adapterCountries);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.buttonSave:
            save();
            break;
        case R.id.matchcom:
            goHome();
            break;
        }
    }

    public void goHome() {
        setResult(1);
        finish();
    }

    public void save() {

        int pos = mFrequency.getSelectedItemPosition();
        setFrequency(UPDATE_VALUES[pos]);

        Intent result = new Intent();
        // The result intent is empty, so the caller gets only the code 118.
        setResult(118, result);
        finish();
    }

    public int getFrequency() {
        int freq = MatchBase64SharedPreferences.getBase64EncodedSharedPreferences(this).getInt(
                "com.zentafen.widget.update.frequency", 1);
        return freq;
    }

    public void setFrequency(int freq) {
        // The new interval applies only when the provider next schedules its alarms on a system
        // update; alarms already running keep their old period.
        MatchBase64SharedPreferences.getBase64EncodedSharedPreferences(this).putInt("com.zentafen.widget.update.frequency",
                freq);
    }

}
