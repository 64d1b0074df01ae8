/*
 * Supplies only the name under which a Continue click on the email step is tracked. The work done
 * on the click comes from the listener the step sets.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import com.zentafen.matchlocal.flows.registration.viewmodel.EmailViewModel;

/**
 * Continue on the email step.
 */
public class EmailClickAction extends BaseClickAction {

    public EmailClickAction(EmailViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTrackingName() {
        return "_EmailSignUp_ClickedContinue";
    }
}
