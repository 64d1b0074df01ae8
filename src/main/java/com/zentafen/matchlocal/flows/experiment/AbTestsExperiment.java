/*
 * A screen for overriding A/B test assignments stored in Realm. onCreate restores the saved enable
 * flag into the switch and the list visibility, then loads the stored AbTestResult. If a result
 * exists, its tests are shown in a list; if not, the user is told to log in and the activity
 * finishes. A tap flips a test's in-test flag, and a long press opens a variant picker; both edit
 * the shared abTests list inside a write transaction. Toggling the switch saves the flag through
 * AbTestFlags and shows or hides the list.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.cache.AbTestFlags;

import io.realm.Realm;
import io.realm.RealmList;

public class AbTestsExperiment extends BaseActivity {

    public static final String TAG = AbTestsExperiment.class.getSimpleName();

    @BindView(R.id.experimentList)
    ListView mExperimentsList;

    @BindView(R.id.enableDisableTestExperiments)
    Switch mEnableDisable;

    /**
     * Set only when a stored result exists. Both item listeners and findVariantIndex index into it
     * by list position, so it must line up with the rows the adapter shows.
     */
    private RealmList<AbTest> abTests;

    @OnCheckedChanged(R.id.enableDisableTestExperiments)
    void onToggleExperimentTest(boolean checked) {
        setExperimentListVisible(checked);
        // The flag is written on every change. This can include the call made by setChecked in
        // onCreate, when the saved value differs from the switch's initial state.
        AbTestFlags.writeExperimentFlag(getApplicationContext(), checked);
    }

    private void setExperimentListVisible(boolean checked) {
        if(checked) {
            mExperimentsList.setVisibility(View.VISIBLE);
        } else {
            mExperimentsList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(com.zentafen.android.matchmobile.R.layout.activity_ab_tests_experiment);
        final boolean isExperimentsEnabled = AbTestFlags.readExperimentFlag(getApplicationContext());
        setExperimentListVisible(isExperimentsEnabled);
        // Called after the visibility is set; if this changes the switch state, the bound listener
        // runs and writes the same value back.
        mEnableDisable.setChecked(isExperimentsEnabled);
        AbTestResult abTestResult = AbTestFlags.loadAbTestResult(getRealm());
        if (abTestResult != null) {
            abTests = abTestResult.getmABTestList();
            AppLogger.debug(TAG, "mAbTests: " + abTests.size());
            AbTestsAdapter listAdapter = new AbTestsAdapter(abTests);
            mExperimentsList.setAdapter(listAdapter);
            // Taps are registered through InstrumentationCallbacks, while long presses use the
            // plain listener.
            InstrumentationCallbacks.setOnItemClickListenerCalled(mExperimentsList, itemClickListener);
            mExperimentsList.setOnItemLongClickListener(itemLongClickListener);
        } else {
            Toast.makeText(this, "PLEASE LOG IN WITH A USER BEFORE CONFIGURING A/B TESTS", Toast.LENGTH_SHORT).show();
            // With nothing stored there is no list to configure, so the activity closes right
            // after showing the toast.
            finish();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The checkbox on the tapped row is updated directly instead of refreshing the
            // adapter. It shows the opposite of the value read before the write; for example, a
            // test with isInTest false shows as checked and is then stored as true.
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            final boolean checked = abTests.get(position).getIsInTest();
            checkBox.setChecked(!checked);
            // executeTransaction commits the change, or rolls it back if the lambda throws. Any
            // exception is caught and ignored, and try-with-resources closes this Realm instance
            // afterward.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transactionRealm -> setInTest(position, checked, transactionRealm));
            } catch (Exception ignored) {
            }
        }

        // checked holds the value from before the tap, so the stored flag becomes its opposite,
        // which matches the checkbox.
        private void setInTest(int position, boolean checked, Realm transactionRealm) {
            AbTest abTest = abTests.get(position);
            abTest.setIsInTest(!checked);
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AbTestsExperiment.this);
            // The list preselects the test's current variant through findVariantIndex. Choosing an
            // item saves it immediately, and OK only closes the dialog.
            builder.setTitle("Choose a variant...")
                    .setSingleChoiceItems(com.zentafen.android.matchmobile.R.array.variant_names, findVariantIndex(position),
                            (di, which) -> onVariantSelected(position, di, which))
                    .setPositiveButton(com.zentafen.android.matchmobile.R.string.ok, null);
            builder.create().show();
            return true;
        }

        private void onVariantSelected(int position, DialogInterface di, int which) {
            final String[] variantNames = getResources().getStringArray(com.zentafen.android.matchmobile.R.array.variant_names);
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transactionRealm -> applyVariantName(position, variantNames, which, transactionRealm));
            } catch (Exception ignored) {
            }
        }

        private void applyVariantName(int position, String[] variantNames, int which, Realm transactionRealm) {
            AbTest abTest = abTests.get(position);
            // which is the index of the chosen row in the same variant_names array the dialog
            // displays, so it maps directly to the name that is stored.
            abTest.setVariantName(variantNames[which]);
        }
    };

    /**
     * A linear search of variant_names for the test's current variant name. For example, if the
     * stored name equals the third entry, the result is 2; a name not in the array gives 0, which
     * preselects the first entry. variantName must be non-null, because equals is called on it.
     */
    private int findVariantIndex(int position) {
        AbTest abTest = abTests.get(position);
        final String variantName = abTest.getVariantName();
        final String[] variantNames = getResources().getStringArray(com.zentafen.android.matchmobile.R.array.variant_names);
        for(int i = 0; i < variantNames.length; i++) {
            final String name = variantNames[i];
            if (variantName.equals(name)) {
                return i;
            }
        }
        return 0; /* Default position is the first item in the array */
    }
}
