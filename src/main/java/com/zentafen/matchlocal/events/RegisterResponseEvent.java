package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MobileSession;
import com.zentafen.android.networklib.model.response.RegisterResponse;

public class RegisterResponseEvent extends BaseResponseEvent {

    public MobileSession getRegistrationData() {
        return ((RegisterResponse) getResult()).getSession();
    }
}
