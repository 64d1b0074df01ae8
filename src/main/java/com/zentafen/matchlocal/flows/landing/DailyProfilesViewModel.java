package com.zentafen.matchlocal.flows.landing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.matchlocal.events.DailyMatchesRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The member's daily matches, shared by the home tab's fragments (scoped to the main screen).
 */
public class DailyProfilesViewModel extends ViewModel {

    private final MutableLiveData<List<DailyMatchEntry>> profiles = new MutableLiveData<>();
    /** The page of the daily matches the member is on. */
    private final MutableLiveData<Integer> currentIndex = new MutableLiveData<>(0);
    /** How many of the daily matches come from today's queue. */
    private final MutableLiveData<Integer> dailyMatchesCount = new MutableLiveData<>(0);
    /** The daily matches' profiles loaded so far, by user id. */
    private final MutableLiveData<Map<String, Profile>> profilesById = new MutableLiveData<>(new HashMap<>());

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
            int today = 0;
            for (DailyMatchEntry entry : event.getProfiles()) {
                if (entry.getQueueType() == 1) {
                    today++;
                }
            }
            dailyMatchesCount.setValue(today);
            currentIndex.setValue(0);
            profiles.setValue(event.getProfiles());
        }
    }

    public MutableLiveData<Integer> currentIndex() {
        return currentIndex;
    }

    public MutableLiveData<Integer> getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex.setValue(index);
    }

    public MutableLiveData<Integer> getDailyMatchesCount() {
        return dailyMatchesCount;
    }

    public MutableLiveData<Map<String, Profile>> getProfilesById() {
        return profilesById;
    }

    /** Asks the server for a daily match's profile; it lands in getProfilesById. */
    public void loadProfile(String userId) {
        EventBus.getDefault().post(new ProfileG4RequestEvent(userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        if (event.getProfile() != null) {
            Map<String, Profile> loaded = new HashMap<>(profilesById.getValue());
            loaded.put(event.getUserId(), event.getProfile());
            profilesById.setValue(loaded);
        }
    }

    /** The member rated the last daily match: none are left to show. */
    public void onAllProfilesViewed() {
        profiles.setValue(new java.util.ArrayList<>());
    }

    /** Today's daily matches are gone (a new day's came): they are read again from the start. */
    public void onSessionExpired() {
        refreshDailyMatches();
    }

    /** The member's own profile was shown again: the daily matches are read again. */
    public void onProfileVisibilityChanged() {
        refreshDailyMatches();
    }

    /** Whether the member is in the free-like test's E variant, whose own like button is shown. */
    public boolean isFreeLikeTestActive() {
        return com.zentafen.matchlocal.data.session.FeatureFlags.isFreeLikeTestEEnabled();
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
