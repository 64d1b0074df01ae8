package com.zentafen.matchlocal.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.data.session.UserSession;

/**
 * Keeps the member's search filters and sort order on the device. Until the member saves any, the
 * filters start from the member's own gender and the gender they seek.
 */
public final class SearchSettingsStore {
    private static final String FILE = "search_settings";
    private static final String KEY = "settings";

    private SearchSettingsStore() {
    }

    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SearchSettings load() {
        String json = prefs().getString(KEY, null);
        if (json != null) {
            return new Gson().fromJson(json, SearchSettings.class);
        }
        SearchSettings settings = new SearchSettings();
        CurrentUser user = UserSession.getSession();
        if (user != null) {
            settings.setGender(user.getGender() == null ? "" : user.getGender());
            settings.setSeekingGender(user.getSeekGender() == null ? "" : user.getSeekGender());
        }
        return settings;
    }

    public static void save(SearchSettings settings) {
        prefs().edit().putString(KEY, new Gson().toJson(settings)).apply();
    }
}
