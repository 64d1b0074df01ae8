package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.State;
import com.zentafen.android.networklib.model.response.StatesResponse;

import java.util.List;

public class StatesResponseEvent extends BaseResponseEvent {

    public List<State> getStates() {
        return ((StatesResponse) getResponse().e()).getStates();
    }
}
