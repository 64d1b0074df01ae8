package com.zentafen.matchlocal.flows.upgrade;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The upgrade card is a support fragment injected through the application's dispatching injector
 * (its host injects nothing): it gets the store's entitlements, and an unpaid member is offered
 * the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFragmentTest {

    @Test
    public void unpaidMemberIsOfferedTheUpgrade() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpgradeFragment fragment = new UpgradeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView message = fragment.requireView().findViewById(R.id.upgradeMessageTextView);
        assertEquals(host.getString(R.string.upgrade_message), message.getText().toString());
    }
}
