/*
 * Keeps the subscription discount state as one promo code string under the preference key
 * sub.discount.promo. storePromoFromResponse writes it from a response event, and the other
 * readers get an empty string until then, so no promo is reported before a store.
 * isDiscountCheckedToday is separate and keeps a once-per-day marker in AppPreferences.
 */
package com.zentafen.matchlocal.flows.discount;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.Preferences;

import java.util.Calendar;
import java.util.Date;

public class DiscountHandler
{
	public static boolean isDiscountPromoActive()
	{
		// Both branches require an unverified user, so this is true only for an unverified user
		// whose stored code is 1217 or 10110.
		return (!CurrentUserCache.isVerified()
				&& ("1217".equals(Preferences.getInstance(MatchApplication.getInstance())
				.getString("sub.discount.promo", ""))) || (!CurrentUserCache.isVerified()
				&& "10110".equals(Preferences
				.getInstance(MatchApplication.getInstance())
				.getString("sub.discount.promo", ""))));
	}

	public static boolean isDiscountCheckedToday()
	{
		// Compares the day of year only. With 40 stored and today being day 41, it stores 41 and
		// returns false, and every later call that day returns true.
		final long date = System.currentTimeMillis();
		Date rightNow = new Date(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(rightNow);
		int daysOfYear = cal.get(Calendar.DAY_OF_YEAR);
		if (daysOfYear != AppPreferences.getSubscriptionDiscountDisplayDay())
		{
			AppPreferences.setSubscriptionDiscountDisplayDay(daysOfYear);
			return false;
		}
		return true;
	}

	public static int getDiscountPercent()
	{
		// 1217 maps to 25 and 10110 to 50; verified users and any other code, including an empty
		// one, get 0.
		if (!CurrentUserCache.isVerified() && "1217".equals(Preferences
				.getInstance(MatchApplication.getInstance())
				.getString("sub.discount.promo", "")))
		{
		return 25;
		}
		if (!CurrentUserCache.isVerified() && "10110".equals(Preferences
				.getInstance(MatchApplication.getInstance())
				.getString("sub.discount.promo", "")))
		{
			return 50;
		}
		return  0;
	}

	public static String getPromoCode()
	{
		return Preferences.getInstance(MatchApplication.getInstance()).getString("sub.discount.promo", "");

	}

	public static void handleDiscountResponse(SubscriptionDiscountResponseEvent event){
		AppLogger.trace(com.zentafen.matchlocal.flows.discount.DiscountHandler.class.getSimpleName()
				, "onSubscriptionResponseReceived: " + event.getDiscountCode());
		// Overwrites any earlier code with the event's text as given.
		Preferences.getInstance(MatchApplication.getInstance()).putString("sub.discount.promo", event.getDiscountCode());
	}
}
