/*
 * Shows search results as a paged list of profile cards with filter chips, sort and settings
 * sheets, and per-card like, message and more-options actions. Results come from
 * SearchFeedViewModel, which is built from a local-database DAO and the search API. Its pagedItems
 * and resultCount observers fill the adapter, the count label and the zero state.
 * SearchSettingsViewModel holds the filter values that label the quick-filter chips. Sheets are
 * opened with this fragment as their target so they can call back into it, and a GoogleApiClient
 * that lives from onStart to onStop caches a postal code for the device's last known location.
 */
package com.zentafen.matchlocal.flows.newdiscover.search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.zentafen.matchlocal.widget.ZeroStateLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.MatchLocation
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent
import com.zentafen.matchlocal.flows.messaging.model.ConversationProfile
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.newdiscover.common.NewDiscoverHelper
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.MoreOptionsCallback
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.MoreOptionsDialogSheetFragment
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.ProfileInfo
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedItemDecoration
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchHeightFilterSheet
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.SearchFeedViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDatabase
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSortFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.AgeDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.LocationDialogSheet
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.membership.account.MatchLocationCache
import com.zentafen.matchlocal.preferences.AppPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.util.DialogUtils
import com.zentafen.matchlocal.util.Constants
import com.zentafen.matchlocal.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.Locale

/**
 * Sheets opened with setTargetFragment and the adapter reach the fragment through these
 * interfaces, so each override below is an entry point from outside the class.
 */
class SearchFeedFragment : BaseFragment(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    MoreOptionsCallback,
    SearchCallback,
    SearchFeedAdapter.SearchFeedActions,
    SearchSettingsFragment.FeedRefresher {

    /**
     * Created in setupRecyclerView, which runs before the observers in onViewCreated, so the
     * pagedItems observer always has an adapter to submit to.
     */
    private lateinit var adapter: SearchFeedAdapter
    /**
     * Assigned in onViewCreated after the view exists; onLikeClicked writes liked flags through it
     * from a background job.
     */
    private lateinit var searchFeedDao: SearchFeedDao
    /**
     * Scoped to this fragment, so a new fragment instance gets a new feed view model.
     */
    private lateinit var searchFeedViewModel: SearchFeedViewModel
    /**
     * Scoped to the activity, so any other component that asks the same activity's provider gets
     * this same instance and its filter values.
     */
    private lateinit var searchSettingsViewModel: SearchSettingsViewModel
    /**
     * Stays null when the parent fragment is missing or is not a NewDiscoverRefresh, which is why
     * every use is a safe call.
     */
    private var refreshListener: NewDiscoverRefresh? = null

    /**
     * Built in onAttach, connected in onStart and disconnected in onStop; onConnected may also
     * disconnect it early once an address is found.
     */
    private lateinit var googleApiClient: GoogleApiClient
    
    /**
     * Updated by updateLayoutIcons whenever the layout is set or switched.
     */
    private var largeCardsMode = true
    /**
     * Only used by onRefresh to delay the scroll back to the top.
     */
    private val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_feed, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Built at attach time so the client already exists when onStart calls connect.
        googleApiClient = GoogleApiClient.Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

        // The cast fails when the parent does not implement NewDiscoverRefresh, and also when
        // there is no parent fragment. The failure is only logged, so the feed still works without
        // parent refresh control.
        try {
            refreshListener = parentFragment as NewDiscoverRefresh
        } catch (e: Exception) {
            AppLogger.error(TAG, "Attached Fragment does not implement NewDiscoverRefresh" + e.message)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records one page view each time the view is created.
        AnalyticsTracker2.trackPageView("_NewDiscover_SearchFeed_Viewed")

        // Show the search settings on the first search screen open
        if (NewDiscoverHelper.shouldShowSearchSettings(requireActivity())) {
            val fFrag = SearchSettingsFragment()
            // Making this fragment the target lets the settings sheet call refreshFeed once
            // filters change.
            fFrag.setTargetFragment(this, 0)
            fragmentManager?.let { fFrag.show(it, "SearchSettingsFragment") }
            // Marking the sheet as shown right away keeps it from opening again on later visits.
            NewDiscoverHelper.markSearchSettingsShown(requireActivity())
        }

        // This must run before the observers below, because the pagedItems observer calls
        // adapter.submitList.
        setupRecyclerView()
        val application = requireActivity().application
        searchFeedDao = SearchFeedDatabase.getDatabase(application).searchFeedDao()
        val discoverApi = ApiClient.getInstance().searchApi

        // Built with the application so its state does not hold on to the activity.
        searchSettingsViewModel = ViewModelProvider(requireActivity(), SearchSettingsViewModel.SearchSettingsViewModelFactory(requireActivity().application)).get(SearchSettingsViewModel::class.java)
        searchFeedViewModel = ViewModelProvider(this, SearchFeedViewModel.SearchFeedViewModelFactory(searchFeedDao, discoverApi, requireActivity().application)).get(SearchFeedViewModel::class.java)
        // Each new paged list replaces the adapter contents and stops the swipe spinner, which
        // ends refreshes started by a swipe as well as by refreshFeed.
        searchFeedViewModel.pagedItems.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            requireView().requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        })
        searchFeedViewModel.resultCount.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Counts are capped for display: 2450 shows as "2000+", 1999 as "1999" and 0 as
                // "0".
                val count: String = if (it >= 2000) {
                    "2000+"
                } else {
                    it.toString()
                }
                requireView().requireViewById<AppCompatTextView>(R.id.searchResultsCount).visibility = View.VISIBLE
                requireView().requireViewById<AppCompatTextView>(R.id.searchResultsCount).text = String.format(getString(R.string.search_showing_x_sresults), count)
                // The zero state appears only for exactly zero results; the setting icons are
                // hidden at the same time so they don't sit above an empty list.
                requireView().requireViewById<ZeroStateLayout>(R.id.searchFeedZeroState).visibility = if (it == 0) View.VISIBLE else View.GONE
                requireView().requireViewById<Group>(R.id.settingIconsGroup).visibility = if (it == 0) View.GONE else View.VISIBLE
            } else {
                // A null count only hides the label; the zero state and icons keep their last
                // visibility.
                requireView().requireViewById<AppCompatTextView>(R.id.searchResultsCount).visibility = View.GONE
            }
        })

        // Both age observers read both bounds, so a change to either one re-renders the whole "x
        // to y" range.
        searchSettingsViewModel.uiState.seekLowerAge.observe(viewLifecycleOwner, Observer {
            requireView().requireViewById<TextView>(R.id.quickFilterAgeTextView).text =
                String.format(getString(R.string.range_x_to_y, searchSettingsViewModel.uiState.seekLowerAge.value, searchSettingsViewModel.uiState.seekUpperAge.value))
        })
        searchSettingsViewModel.uiState.seekUpperAge.observe(viewLifecycleOwner, Observer {
            requireView().requireViewById<TextView>(R.id.quickFilterAgeTextView).text =
                String.format(getString(R.string.range_x_to_y, searchSettingsViewModel.uiState.seekLowerAge.value, searchSettingsViewModel.uiState.seekUpperAge.value))
        })

        // The height label is only written once both bounds are present. If the upper bound is
        // still null, the label waits until upperHeight emits, and the other observer then fills
        // it in.
        searchSettingsViewModel.uiState.lowerHeight.observe(viewLifecycleOwner, Observer { lower ->
            val upper = searchSettingsViewModel.uiState.upperHeight.value

            if (upper != null) {
                requireView().requireViewById<TextView>(R.id.quickFilterHeightTextView).text =
                    String.format(getString(R.string.x_to_y, SearchSettings.HeightFormatter.format(lower), SearchSettings.HeightFormatter.format(upper)))
            }
        })
        searchSettingsViewModel.uiState.upperHeight.observe(viewLifecycleOwner, Observer { upper ->
            val lower = searchSettingsViewModel.uiState.lowerHeight.value

            if (lower != null) {
                requireView().requireViewById<TextView>(R.id.quickFilterHeightTextView).text =
                    String.format(getString(R.string.x_to_y, SearchSettings.HeightFormatter.format(lower), SearchSettings.HeightFormatter.format(upper)))
            }
        })
        searchSettingsViewModel.uiState.distance.observe(viewLifecycleOwner, Observer { distance ->
            val distanceText = if (LocalizationHelper.getUnitOfMeasure(context) === LocalizationHelper.UnitOfMeasure.Imperial) {
                getString(R.string.miles_abv)
            } else {
                getString(R.string.kilometers_abv)
            }
            requireView().requireViewById<TextView>(R.id.quickFilterDistanceTextView).text = String.format(getString(R.string.number_metric_unit, distance, distanceText))
        })
        searchSettingsViewModel.uiState.zipCode.observe(viewLifecycleOwner, Observer {
            // Each zip code emitted by uiState is passed back through setZipCode.
            searchSettingsViewModel.setZipCode(it)
        })

        // Loads the feed for the current settings as soon as observers are in place.
        refreshFeed()
    }

    override fun onStart() {
        super.onStart()
        
        // The parent's refresh is only enabled while this feed is started; onStop turns it back
        // off.
        refreshListener?.setRefreshEnabled(true);

        googleApiClient.connect()
    }
    
    override fun onStop() {
        super.onStop()

        // On stop the parent is asked to refresh when it resumes, and its own refresh is disabled
        // again.
        refreshListener?.refreshOnResume()
        refreshListener?.setRefreshEnabled(false);
        AnalyticsTracker2.removePageViewConstant()
        // Pairs with connect in onStart so location callbacks only arrive while the fragment is
        // started.
        googleApiClient.disconnect()
    }

    /**
     * The column count comes from the stored SearchSettings: 1 column for large cards, 2 for grid.
     * Each toolbar icon, quick filter and the swipe gesture get their handlers here.
     */
    private fun setupRecyclerView() {
        adapter = SearchFeedAdapter(context, this)
        val settings = SearchSettings(requireActivity().application)
        val isLargeCardsView = settings.isLargeCards
        // Same view lookup is repeated throughout; each call finds the RecyclerView in the current
        // fragment view.
        requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).setHasFixedSize(true)
        requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager = GridLayoutManager(context, if(isLargeCardsView) 1 else 2)
        requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).adapter = adapter
        updateLayoutIcons(isLargeCardsView)

        val padding = resources.getDimension(R.dimen.standard_half_margin).toInt()
        // The same half-margin is applied to all four sides of each card.
        val margin = Rect(padding, padding, padding, padding)
        requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).addItemDecoration(SearchFeedItemDecoration(margin))

        requireView().requireViewById<AppCompatImageView>(R.id.gridIcon).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Grid_Clicked")
            // The first visible position is read before the span changes so the list can return to
            // it. For example, if item 10 is at the top in one column, it stays at the top after
            // switching to two.
            val firstVisibleItemPosition = (requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            // Animates the layout change in the RecyclerView's parent that the span change causes.
            TransitionManager.beginDelayedTransition(requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).parent as ViewGroup)
            (requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).spanCount = 2
            requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).scrollToPosition(firstVisibleItemPosition)
            // The choice is persisted so the next setupRecyclerView opens in the same layout.
            settings.isLargeCards = false;
            updateLayoutIcons(false);
        }
        requireView().requireViewById<AppCompatImageView>(R.id.verticalIcon).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Vertical_Clicked")
            val firstVisibleItemPosition = (requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            TransitionManager.beginDelayedTransition(requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).parent as ViewGroup)
            (requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).spanCount = 1
            requireView().requireViewById<RecyclerView>(R.id.searchFeedRecyclerView).scrollToPosition(firstVisibleItemPosition)
            // Mirror of the grid handler: keep the first visible item, switch to one column and
            // persist large cards.
            settings.isLargeCards = true;
            updateLayoutIcons(true);
        }

        requireView().requireViewById<AppCompatImageView>(R.id.sortIcon).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Sort_Clicked")
            val fragment = SearchSortFragment()
            // This fragment is the sort sheet's target so the sheet can call back into it.
            fragment.setTargetFragment(this, 0)
            fragmentManager?.let { fragment.show(it, "SearchSortFragment") }
        }
        
        // Back only works when the hosting activity is a SearchToggle; otherwise the tap only
        // records the analytics event.
        requireView().requireViewById<AppCompatImageView>(R.id.backIcon).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Back_Clicked")
            (activity as? SearchToggle)?.isToggled()
        }
        
        // With zero results, the call-to-action opens the full settings sheet so filters can be
        // widened.
        requireView().requireViewById<ZeroStateLayout>(R.id.searchFeedZeroState).setCtaClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_ZeroStateCTA_Clicked")
            val fragment = SearchSettingsFragment()
            fragment.setTargetFragment(this, 0)
            fragmentManager?.let { fragment.show(it, "SearchSettingsFragment") }
        }

        // The spinner started by the swipe is cleared by the pagedItems observer when the new list
        // arrives.
        requireView().requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener{
            refreshFeed()
        }

        // Age Quickfilter Click
        requireView().requireViewById<TextView>(R.id.quickFilterAgeTextView).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_Discover_search_agequickfilter_tapped")
            // Each quick-filter sheet is only shown while a fragment manager is available;
            // otherwise the tap only records the event.
            fragmentManager?.let {
                val fragment = AgeDialogSheet()
                fragment.setTargetFragment(this@SearchFeedFragment, 0)
                fragment.show(it, "AgeDialogSheet")
            }
        }
        
        // Height Quickfilter Click
        requireView().requireViewById<TextView>(R.id.quickFilterHeightTextView).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_Discover_search_heightquickfilter_tapped")
            fragmentManager?.let {
                val fragment = SearchHeightFilterSheet()
                fragment.setTargetFragment(this@SearchFeedFragment, 0)
                fragment.show(it, "HeightDialogSheetFragment")
            }
        }
        
        // More Quickfilter Click
        requireView().requireViewById<TextView>(R.id.quickFilterMoreTextView).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_Discover_search_morequickfilter_tapped")
            val fragment = SearchSettingsFragment()
            fragment.setTargetFragment(this, 0)
            fragmentManager?.let { fragment.show(it, "SearchSettingsFragment") }
        }
        
        // Distance Quickfilter Click
        requireView().requireViewById<TextView>(R.id.quickFilterDistanceTextView).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_Discover_search_distancequickfilter_tapped")
            fragmentManager?.let {
                val locSheet = LocationDialogSheet()
                locSheet.setTargetFragment(this@SearchFeedFragment, 0)
                val args = Bundle()
                // The distance chip reuses the location sheet and sets this flag so the sheet
                // includes its distance section.
                args.putBoolean("KEY_SHOW_DISTANCE_MODULE", true)
                locSheet.setArguments(args)
                locSheet.show(it, "LocationDialogSheet")
            }
        }
    }

    private fun updateLayoutIcons(isLargeCardsView: Boolean) {
        // Records the layout that was just applied.
        largeCardsMode = isLargeCardsView

        // The active layout's icon gets the full-color drawable and the other one the grey
        // drawable.
        if (isLargeCardsView) {
            requireView().requireViewById<AppCompatImageView>(R.id.verticalIcon).setImageResource(R.drawable.ic_search_largeview_l)
            requireView().requireViewById<AppCompatImageView>(R.id.gridIcon).setImageResource(R.drawable.ic_search_gridview_grey_l)
        } else {
            requireView().requireViewById<AppCompatImageView>(R.id.verticalIcon).setImageResource(R.drawable.ic_search_largeview_grey_l)
            requireView().requireViewById<AppCompatImageView>(R.id.gridIcon).setImageResource(R.drawable.ic_search_gridview_l)
        }
    }

    override fun onPhotoClicked(item: SearchFeedItem) {
        // The profile view is recorded with the viewed user's id before the profile screen opens
        // from the search item.
        AnalyticsTracker2.trackUserActionLeadingToProfileView("_NewDiscover_SearchFeed_ProfileScreen", item.userId)
        ProfileG4Activity.launchFromSearchItem(requireActivity(), item)
    }

    override fun onLikeClicked(item: SearchFeedItem) {
        AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Like_Clicked")
        // The origin codes (Constants.LikesOriginType) have no per-layout search sources: both
        // layouts send the search's.
        val choice = LikeUserRequestEvent(item.userId, Constants.InterestType.YES, Constants.LikesOriginType.SEARCHFIRSTLEVEL)
        EventBus.getDefault().post(choice)
        // The item is marked liked in memory first so the card reflects it immediately. The same
        // flag is then written to the database in the background so it survives reloads.
        item.liked = true
        BackgroundRunner.run {
            searchFeedDao.updateLiked(item.userId, true)
        }

        // The subscription prompt follows every like unless the preference says to skip it.
        if (!AppPreferences.shouldSkipLikeDialog()) {
            DialogUtils.showSubscriptionPrompt(context)
        }
    }

    override fun onMessageClicked(item: SearchFeedItem) {
        AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFeed_Message_Clicked")
        // Only non-subscribers whose item disallows messaging are sent to the subscription screen.
        // Subscribers, or items with canSendMessage, open the message thread directly.
        if (!UserSession.isSubscriber() && !item.canSendMessage) {
            val intent = Intent(activity, SubscriptionActivity::class.java)
            startActivity(intent)
        } else {
            MessagesActivity.start(requireActivity(), ChatUser.fromUserId(item.userId))
        }
    }

    override fun onMoreOptionsClicked(feedItem: SearchFeedItem) {
        fragmentManager?.let {
            // The sheet only gets the user id and handle; its choices come back through
            // onReportProfile and onRemoveFromSearch.
            val moreOptionsDialog = MoreOptionsDialogSheetFragment.newInstance(
                ProfileInfo(
                feedItem.userId,
                feedItem.handle))
            moreOptionsDialog.setTargetFragment(this@SearchFeedFragment, 0)
            moreOptionsDialog.show(it, "MoreOptionsDialogSheet")
        }
    }

    override fun refreshFeed() {
        // The fragment is passed as the callback, so the view model can call back into it during
        // the refresh.
        searchFeedViewModel.refresh(this)
    }

    override fun onRefresh(){
        // Scrolls back to the top 50 ms later. The view lookup is null-safe because the view may
        // already be destroyed when the delayed task runs.
        handler.postDelayed({
            view?.findViewById<RecyclerView>(R.id.searchFeedRecyclerView)?.scrollToPosition(0)
        }, 50)
    }

    override fun onReportProfile(profileInfo: ProfileInfo) {
        // Passes the profile's plain and encrypted ids to the report screen.
        ReportConcernActivity.start(requireActivity(), profileInfo.userId, profileInfo.encryptedId, 100)
    }

    override fun onRemoveFromSearch(profileInfo: ProfileInfo) {
        // Removal is for subscribers only: it updates the feed user through SearchFeedManager and
        // posts a removal event carrying both ids. Non-subscribers are sent to the subscription
        // screen.
        if(UserSession.isSubscriber()) {
            SearchFeedManager.enableFeedUser(profileInfo.userId, requireActivity().application)
            EventBus.getDefault().post(RemoveFromSearchRequestEvent(profileInfo.userId, profileInfo.encryptedId))
        } else {
            startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
        }
    }

    /**
     * Connection failures are ignored, so no location is cached and updateLocation is not called
     * for that attempt.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Runs after the client connects. It reverse-geocodes the last known location to a postal
     * code, caches it as a MatchLocation, then asks the settings view model to update its
     * location.
     */
    override fun onConnected(bundle: Bundle?) {
        // Nothing to do without a location permission
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The last known location can be null, for example before any fix; geocoding is then
        // skipped but updateLocation still runs.
        val location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        if (location != null) {
            val gcd = Geocoder(requireContext(), Locale.getDefault())
            val locationLat = location.latitude
            val locationLng = location.longitude
            var addresses: List<Address>?
            try {
                // Asks for at most one address. The geocoder can throw IOException, which is
                // caught and printed, leaving the cache unchanged.
                addresses = gcd.getFromLocation(locationLat, locationLng, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    // The location is only cached when the first address has a postal code.
                    addresses[0].postalCode?.let {
                        MatchLocationCache.saveMatchLocation(MatchLocation(locationLat, locationLng, it))
                    }
                    // The client disconnects once any address is returned, even one without a
                    // postal code, so later tries wait for the next onStart.
                    googleApiClient.disconnect()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Runs whenever permission is held, whether or not geocoding succeeded or the cache was
        // updated.
        searchSettingsViewModel.updateLocation()
    }

    /**
     * Suspension is ignored; no retry is attempted here.
     */
    override fun onConnectionSuspended(cause: Int) {}

    /**
     * A parent fragment implements this so the search feed can switch its refresh on and off and
     * request a refresh when it resumes.
     */
    interface NewDiscoverRefresh {
        fun setRefreshEnabled(enabled:Boolean)
        fun refreshOnResume()
    }

    companion object {
        /**
         * Tag used when logging the failed NewDiscoverRefresh cast in onAttach.
         */
        private val TAG = SearchFeedFragment::class.java.simpleName
    }
}
