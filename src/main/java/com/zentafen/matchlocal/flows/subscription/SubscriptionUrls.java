/*
 * Builds subscription and platinum upgrade URLs for a site id from format templates held in two
 * SparseArrays, filled once in the static block. The caller's mobile token is the last argument,
 * and templates that begin with %s take the environment's base URL first.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;
import android.util.SparseArray;

import com.zentafen.android.networklib.util.EnvironmentConfig;
import com.zentafen.android.networklib.util.FeatureToggle;

final class SubscriptionUrls
{
	//region STRINGS
	private static final SparseArray<String> subscribeUrls = new SparseArray<>();
	private static final SparseArray<String> platinumUrls = new SparseArray<>();

	static
	{
		subscribeUrls.put(2, "https://intl2.datingsite.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
		subscribeUrls.put(3, "https://jp.datingsite.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
		subscribeUrls.put(4, "https://ca.datingsite.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
		subscribeUrls.put(5, "https://intl5.datingsite.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
		subscribeUrls.put(6, "https://intl6.datingsite.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
		subscribeUrls.put(8, "%supgrade/mobile/?lid=2&wt.ac=header&MobileToken=%s");
		platinumUrls.put(8, "%supgrade/platinum/?lid=2&wt.ac=header&MobileToken=%s");
	}

	/**
	 * A site id missing from the array yields a null template, and String.format then throws
	 * NullPointerException.
	 */
	public static String getSubscribeUrl(int siteId, String mToken, Context context)
	{
		// The site 8 template takes the base URL too, so site 8 always takes the second branch.
		if ( !FeatureToggle.hasAnyToggle() && siteId != 8 )
		{
			return String.format(subscribeUrls.get(siteId), mToken);
		}
		else
		{
			String baseUrl = EnvironmentConfig.getBaseUrl(context);
			return String.format(subscribeUrls.get(siteId), baseUrl, mToken);
		}
	}

	public static String getPlatinumUrl(int siteId, String mToken, Context context)
	{
		// Both branches pass the base URL, then the token; only site 8 has a platinum template, so
		// other ids fail as in getSubscribeUrl.
		if ( !FeatureToggle.hasAnyToggle() )
		{
			return String.format(platinumUrls.get(siteId), EnvironmentConfig.getBaseUrl(context), mToken);
		}
		else
		{
			String baseUrl = EnvironmentConfig.getBaseUrl(context);
			return String.format(platinumUrls.get(siteId), baseUrl, mToken);
		}
	}
	//endregion
}
