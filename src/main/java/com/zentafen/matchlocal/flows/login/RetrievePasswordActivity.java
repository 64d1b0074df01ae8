/*
 * Hosts a single fragment, created by RetrievePasswordFragment.newInstance, through
 * SingleFragmentActivity2's createFragment hook.
 */
package com.zentafen.matchlocal.flows.login;

import androidx.fragment.app.Fragment;
import com.zentafen.matchlocal.appbase.SingleFragmentActivity2;

public class RetrievePasswordActivity extends SingleFragmentActivity2 {
    @Override
    protected Fragment createFragment() {
        return RetrievePasswordFragment.newInstance();
    }

}
