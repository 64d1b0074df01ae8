/*
 * Decides when to show the Latin American upgrade offer and opens the subscription screen in
 * upgrade mode. The check reads the launch counter and banner flag from AppPreferences, and
 * showing reuses a fragment already attached under its tag.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;

import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;

public final class UpgradeFlow
{
	public static final String TAG = UpgradeFlow.class.getSimpleName();

	private UpgradeFlow()
	{

	}

	public static void showLatAmUpgradeIfNeeded(MatchActivity matchActivity)
	{
		if ( shouldShowLatAmUpgrade() )
		{
			toggleLatAmUpgradeFragment(matchActivity);
		}
	}

	private static boolean shouldShowLatAmUpgrade()
	{
		int launchCount = AppPreferences.getAppLaunchCounter();
		final boolean hasDisplayedUBanner = AppPreferences.hasDisplayedUpgradeBanner();

		// True on even launch counts while the banner has not been shown: launch 4 gives 4 % 2 ==
		// 0 and shows it, launch 5 does not.
		return ( hasDisplayedUBanner == false ) && ( ( launchCount % 2 ) == 0 ) ? true : false;
	}

	private static void toggleLatAmUpgradeFragment(final MatchActivity activity)
	{
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		UpgradeLatAmSubscriptionFragment upgradeLatAmSubscriptionFragment = (UpgradeLatAmSubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag(UpgradeLatAmSubscriptionFragment.TAG);

		// Looking the fragment up by tag first keeps a second copy from being added; an existing
		// one is just shown.
		if ( upgradeLatAmSubscriptionFragment == null )
		{
			upgradeLatAmSubscriptionFragment = new UpgradeLatAmSubscriptionFragment();
			transaction.add(upgradeLatAmSubscriptionFragment, UpgradeLatAmSubscriptionFragment.TAG);
		}
		else
		{
			transaction.show(upgradeLatAmSubscriptionFragment);
		}

		transaction.commit();
	}

	public static void launchUpgradeSubscription(final Context context)
	{
		Intent intent = new Intent(context, SubscriptionActivity.class);
		intent.putExtra("upgrade", true);
		context.startActivity(intent);
	}
}
