/*
 * Shows the smart filter settings screen: an action bar with an up arrow over a container that
 * holds SmartFilterSettingsFragment, which does the work and closes the screen.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zentafen.android.matchmobile.R;

/**
 * Hosts the smart filter settings; the fragment sets RESULT_OK and finishes once the server took
 * the new settings.
 */
public class SmartFilterSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_filter_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation: after a rotation the fragment manager restores the fragment
        // itself, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SmartFilterSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, so the screen leaves with the default cancelled result unless
        // the fragment has already set RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
