package com.zentafen.matchlocal.flows.landing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.matchlocal.events.DailyMatchesRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

/**
 * The member's daily matches, shared by the home tab's fragments (scoped to the main screen).
 */
public class DailyProfilesViewModel extends ViewModel {

    private final MutableLiveData<List<DailyMatchEntry>> profiles = new MutableLiveData<>();

    @Inject
    public DailyProfilesViewModel() {
        EventBus.getDefault().register(this);
    }

    public MutableLiveData<List<DailyMatchEntry>> getProfiles() {
        return profiles;
    }

    public void refreshDailyMatches() {
        EventBus.getDefault().post(new DailyMatchesRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DailyMatchesResponseEvent event) {
        if (event.isSuccessful()) {
            profiles.setValue(event.getProfiles());
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
