package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.content.Context;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.StoryItem;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.Preferences;

/**
 * Static helpers for Stories state kept in preferences.
 */
public class MatchStoriesHelper {
	/**
	 * Get if a profile has stories
	 */
	public static boolean hasStory(Profile profile) {
		// True only when the first story item exists, has an id, and that id differs from the
		// saved deleted video id. Later items are not checked.
		return profile != null &&
				profile.getUserStories() != null &&
				profile.getUserStories().getItems() != null &&
				profile.getUserStories().getItems().size() > 0 &&
				profile.getUserStories().getItems().get(0) != null &&
				((StoryItem) profile.getUserStories().getItems().get(0)).getId() != null &&
				!((StoryItem) profile.getUserStories().getItems().get(0)).getId().equals(AppPreferences.getDeletedVideoId());
	}

	/**
	 * Mark the tapped me icon as seen
	 *
	 * @param context The context
	 */
	public static void markTappedMeIconSeen(Context context) {
		// Returns without writing when CurrentUserCache.isOver27() is true.
		if (CurrentUserCache.isOver27()) return;
		Preferences.getInstance(context).putBoolean(
				"STORIES_TAPPED_ME_ICON",
				true);
	}

	/**
	 * Saves the time of the last upload
	 *
	 * @param lastUploadTime The time of the last upload in milliseconds
	 */
	public static void saveLastUploadTime(Context context, long lastUploadTime) {
		Preferences
				.getInstance(context)
				.putLong("KEY_STORIES_LAST_UPLOAD_TIME", lastUploadTime);
	}

	/**
	 * Return true if less than 5 minutes elapsed since the last upload happened
	 */
	public static boolean wasUploadedRecently(Context context) {
		long lastUploadTime = Preferences
				.getInstance(context)
				.getLong("KEY_STORIES_LAST_UPLOAD_TIME", 0L);

		// 300000 ms is 5 minutes. With nothing saved, the default of 0 makes the gap huge, so the
		// result is false.
		return (System.currentTimeMillis() - lastUploadTime) < 300000L;
	}

}
