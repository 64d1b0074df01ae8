/*
 * Routes subscription work for the app. Static entry points pick which purchase screen to open
 * from feature toggles, A/B flags, locale and free-user status. A single instance, once registered
 * on the event bus by init, turns request events into ApiRequests calls and turns responses into
 * stored state and follow-up events. The response handler writes the reply-for-free flag under the
 * "RFF_STATUS" shared-preferences key, and getReplyForFreeStatus reads it back. A successful
 * subscription status response is saved to AppPreferences and then decides whether to hide,
 * relabel or refill the landing menu.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.SubscriptionStatus;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.handlers.BaseEventHandler;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.events.ConversationsUpdatedEvent;
import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.events.GetReplyForFreeResponseEvent;
import com.zentafen.matchlocal.events.LandingMenuRefreshEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.ProductRatesRequestEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusResponseEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.flows.subscription.matchme.MatchMePurchaseActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.ProfileStatusChecker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionManager extends BaseEventHandler
{
	//region FIELDS
	private static SubscriptionManager sInstance;
	private static final String TAG = SubscriptionManager.class.getName();
	//endregion

	//region MANAGEMENT
	public SubscriptionManager(final Context context)
	{
		super(context);
	}

	public static synchronized void init(final Context context)
	{
		if ( sInstance == null )
		{
			sInstance = new SubscriptionManager(context);
			sInstance.getEventBus().register(sInstance);
		}
	}
	//endregion

	//region CONNECTION_METHODS
	public static boolean getReplyForFreeStatus(Context context)
	{
		// Returns false both when the key was never written and when reading it throws, so callers
		// cannot tell an unknown status from a known false one.
		try
		{
			return SharedPrefsManager.getInstance(context).getBoolean("RFF_STATUS", false);
		} catch ( Exception e )
		{
			return false;
		}

	}

	public static void startSubscriptionFlow(final Context context)
	{
		// Any feature toggle leads to the general subscription screen; with none, only the
		// reply-for-free purchase is offered.
		if ( FeatureToggle.hasAnyToggle() )
		{
			Intent intent = new Intent(context, SubscriptionActivity.class);
			// Because && binds tighter than ||, the extra is true when neither the Latino nor the
			// single-parent toggle is on, or when the user is not free; for example, a free user
			// under the Latino toggle gets false.
			intent.putExtra("upgrade",
				!FeatureToggle.isMatchLatino() && !FeatureToggle.isSingleParentMeet() || !ProfileStatusChecker.isFreeUser());
			context.startActivity(intent);
		}
		else
		{
			context.startActivity(new Intent(context, RFFPurchaseActivity.class));
		}
	}

	public static void startMatchTalkPurchase(Context context)
	{
		// Does nothing unless the device locale's country is US and the phone A/B flag is on. Only
		// an Activity can get a result back, so request code 721 is used there; other contexts
		// start the screen without one.
		if ( "US".equals(context.getResources().getConfiguration().locale.getCountry()) && AbTestFlags.isMatchPhoneEnabled() )
		{
			if ( context instanceof Activity )
			{
				((Activity) context).startActivityForResult(screen(context, "MatchTalkPurchaseActivity"), 721);
			}
			else
			{
				context.startActivity(screen(context, "MatchTalkPurchaseActivity"));
			}
		}
	}

	/**
	 * The purchase screens of this package, named rather than linked: they lead on to the main
	 * screen, and the application starts this manager.
	 */
	private static Intent screen(Context context, String name)
	{
		// If no activity with this class name is declared, startActivity throws
		// ActivityNotFoundException.
		return new Intent().setClassName(context, "com.zentafen.matchlocal.flows.subscription." + name);
	}

	public static void openMatchMePurchase(Context context, Profile user)
	{
		if ( AbTestFlags.isMatchMeEnabled() )
		{
			MatchMePurchaseActivity.start(context, user);
		}
	}
	//endregion

	//region EVENT_HANDLER
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final ReceiptRequestEvent event)
	{
		ApiRequests.sendReceipt(event);
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final SubscriptionStatusRequestEvent event)
	{
		ApiRequests.fetchSubscriptionStatus(event);
	}

	/**
	 * Any user response, whatever its content, refreshes the reply-for-free status; a login
	 * response does so only when it reports a logged-in session.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final UserResponseEvent event)
	{
		ApiRequests.getReplyForFree(new GetReplyForFreeRequestEvent());
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final LoginResponseEvent event)
	{
		if ( event.isLoggedIn() )
		{
			ApiRequests.getReplyForFree(new GetReplyForFreeRequestEvent());
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final GetReplyForFreeRequestEvent event)
	{
		ApiRequests.getReplyForFree(event);
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final GetReplyForFreeResponseEvent event)
	{
		// A failed response stores false rather than keeping the old flag, so a stale true does
		// not outlive an error; an exception is only printed, and the stored value stays as it
		// was.
		try
		{
			if ( event.isSuccess() )
			{
				Boolean isReplyForFree = event.getReplyForFree();
				SharedPrefsManager.getInstance(getContext()).putBoolean("RFF_STATUS", isReplyForFree);
			}
			else
			{
				SharedPrefsManager.getInstance(getContext()).putBoolean("RFF_STATUS", false);
			}
		} catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final SubscriptionDiscountRequestEvent event)
	{
		ApiRequests.fetchSubscriptionDiscount(event);
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(final SubscriptionStatusResponseEvent event)
	{
		Log.d(TAG, "Response! SubscriptionStatusResponseEvent");
		SubscriptionStatus subscriptionStatus = (SubscriptionStatus) event.getResult();
		// Nothing is saved or posted unless the response succeeded and some feature toggle is on.
		if ( event.isSuccess() && FeatureToggle.hasAnyToggle() )
		{
			AppPreferences.setSubscriptionStatus(subscriptionStatus);
			// There are three outcomes. Paid users hide the landing menu and refresh
			// conversations. Site id 8 shows Upgrade when a receipt is stored and Subscribe
			// otherwise. Any other site drops the stored receipt and requests product rates.
			if ( subscriptionStatus.isSubscribed() || subscriptionStatus.hasPaidAccess() )
			{
				final LandingMenuRefreshEvent landingMenuRefreshEvent = new LandingMenuRefreshEvent();
				landingMenuRefreshEvent.setAction(LandingMenuRefreshEvent.LandingMenuRefreshAction.HIDE);
				final ConversationsUpdatedEvent conversationsUpdatedEvent = new ConversationsUpdatedEvent();
				getEventBus().post(landingMenuRefreshEvent);
				getEventBus().post(conversationsUpdatedEvent);
			}
			else if ( subscriptionStatus.getSiteId() == 8 )
			{
				final LandingMenuRefreshEvent landingMenuRefreshEvent = new LandingMenuRefreshEvent();
				if ( AppPreferences.getSubscriptionReceipt() != null )
				{
					landingMenuRefreshEvent.setAction(LandingMenuRefreshEvent.LandingMenuRefreshAction.UPGRADE);
				}
				else
				{
					landingMenuRefreshEvent.setAction(LandingMenuRefreshEvent.LandingMenuRefreshAction.SUBSCRIBE);
				}
				getEventBus().post(landingMenuRefreshEvent);
			}
			else
			{
				AppPreferences.setSubscriptionReceipt(null);
				Log.d(TAG, "Request! ProductRatesRequestEvent");
				getEventBus().post(new ProductRatesRequestEvent("default", 4));
			}
		}
	}
	//endregion
}
