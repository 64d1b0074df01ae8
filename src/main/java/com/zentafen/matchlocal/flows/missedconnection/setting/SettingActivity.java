/*
 * Hosts SettingFragment in a single-fragment screen titled for the nearby notification setting and
 * decides, on leaving, whether to save the choice. The done item and back both ask the fragment
 * whether anything changed and whether the chosen state is off. An off change brings up a
 * confirmation dialog. In that dialog, the positive button switches the fragment back on and keeps
 * the screen open, and the negative button saves the off state and finishes.
 */
package com.zentafen.matchlocal.flows.missedconnection.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;

public class SettingActivity extends SingleFragmentActivity {

    /**
     * Set only in createFragment. onBackPressed, the done handler and the dialog listener all
     * dereference it, so they rely on createFragment having run.
     */
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mTitleTextView.setText(R.string.notification_setting_nearby_title);
    }

    @Override
    protected BaseFragment createFragment() {
        settingFragment = new SettingFragment();
        return settingFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_missed_connection_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.ab_done:
                addFragment();

                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every id, handled or not, so no item falls through to default handling.
        return true;
    }


    @Override
    public void onBackPressed() {

        // A change to on is not saved on back: this branch only finishes, without calling
        // persistSetting.
        if (settingFragment.hasChanged() && settingFragment.isDisableButtonHidden()) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * Done handler. Unchanged finishes. Changed to off asks first. Changed to on saves and
     * finishes.
     */
    private void addFragment() {

        if (settingFragment.hasChanged()) {

            if (settingFragment.isDisableButtonHidden()) {
                showConfirmDialog();
                return;
            }

            saveAndFinish();
        } else {
            finish();
        }
    }

    private void saveAndFinish() {
        settingFragment.persistSetting();
        finish();
    }

    /**
     * Shared by both dialog buttons, which tell themselves apart by the which argument.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    // On: applyEnabled(true) shows the on state and calls FeedFragment.setEnabled
                    // only if the shown state flips. The screen stays open.
                    settingFragment.applyEnabled(true);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                   // Off: keeps the off choice, persists it and closes.
                   saveAndFinish();
                    break;
            }
        }
    };

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.location_dialog_missed_conn));
        builder.setPositiveButton(getString(R.string.on), dialogClickListener);
        builder.setNegativeButton(getString(R.string.off), dialogClickListener);
        builder.show();
    }
}
