package com.zentafen.matchlocal.flows.login;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.appbase.SingleFragmentActivity2;

public class RetrieveEmailActivity extends SingleFragmentActivity2 {
    @Override
    protected BaseFragment createFragment() {
        return RetrieveEmailFragment.newInstance();
    }

}
