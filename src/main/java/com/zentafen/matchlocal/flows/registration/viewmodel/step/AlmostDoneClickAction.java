/*
 * Gives BaseClickAction the name under which a Join click on the last step is tracked. The work
 * done on that click comes from the listener the step installs.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import com.zentafen.matchlocal.flows.registration.viewmodel.RegistrationViewModel;

/**
 * Join on the last ("almost done") step.
 */
public class AlmostDoneClickAction extends BaseClickAction {

    public AlmostDoneClickAction(RegistrationViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTrackingName() {
        return "_almostdone_ClickedJoin";
    }
}
