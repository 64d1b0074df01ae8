/*
 * Shows one message depending on whether the member has the receive-super-likes entitlement.
 */
package com.zentafen.matchlocal.flows.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.entitlements.Entitlement;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The upgrade card: a member without the paid feature is told what upgrading unlocks; a member who
 * has it is told it is active.
 */
public class UpgradeFragment extends BaseFragment {

    @Inject
    EntitlementsProvider entitlementsProvider;

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so entitlementsProvider is ready by onCreateView.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        // Read once per view creation; a change in the entitlement while the view is shown does
        // not update the text until the view is created again. Enabled gives upgrade_active,
        // disabled gives upgrade_message.
        boolean upgraded = entitlementsProvider.getEntitlement(Entitlement.RECEIVE_SUPER_LIKES).isEnabled();
        TextView messageTextView = view.findViewById(R.id.upgradeMessageTextView);
        messageTextView.setText(upgraded ? R.string.upgrade_active : R.string.upgrade_message);
        return view;
    }
}
