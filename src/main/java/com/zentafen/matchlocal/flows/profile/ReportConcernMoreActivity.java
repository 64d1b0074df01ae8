/*
 * Displays a screen about reporting that has only a toolbar, reached from the learn-more link on
 * the report screen. onCreate sets the layout, binds the toolbar and then installs it as the
 * action bar, so binding has to come first. The up arrow is handled as a back press.
 */
package com.zentafen.matchlocal.flows.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;

public class ReportConcernMoreActivity extends BaseActivity {

    public static final String TAG = ReportConcernMoreActivity.class.getSimpleName();
    
    @BindView(R.id.match_toolbar) Toolbar mMatchToolbar;

    /**
     * Started for a result using the caller's request code. The report screen passes 0.
     */
    public static void start(final Activity activity, final int requestCode) {
        Intent intent = new Intent(activity, ReportConcernMoreActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_report_concern_more);
        bindViews();
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.report_a_concern));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is treated as back, closing this screen.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
