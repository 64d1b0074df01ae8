/*
 * Shows a stack of three "what if" cards, one on top, inside an intro bottom sheet, and loads
 * their content through WhatIfViewModel. The view model's networkStatus observer does the main
 * work: it shows the retry container, the zero-state sheet or the intro sheet, and writes each
 * loaded set onto a card. The shuffle button starts a timed animation loop that moves the top card
 * to the back and makes the next card the top one. cardNumberOnTop (1..3) records which card view
 * is on top, and every lookup of top, next and bottom card is derived from it. Any non-LOADING
 * status lets the loop run one last cycle and then stop. Tapping a card's CTA opens
 * WhatIfActivity, and its result triggers a new fetch.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.DimensionUtils
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.newdiscover.ProfileActionListener
import com.zentafen.matchlocal.flows.newdiscover.common.ShuffleTutorialHelper
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfCardStyle
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfCardStyles
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfRepository
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfViewModel
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfViewModel.WhatIfViewModelFactory
import com.zentafen.matchlocal.log.AppLogger


/**
 * Fragment that owns all card, sheet and shuffle state for this tab; every view lookup goes
 * through requireView(), so these methods only work while the fragment has a view.
 */
@SuppressLint("RestrictedApi")
class WhatIfFragment : Fragment(), ProfileActionListener {

    /**
     * Set to the id of the last set delivered with SUCCESS and non-null data; stays -1 until the
     * first such load.
     */
    private var whatIfId = -1
    /**
     * Number (1..3) of the card view drawn on top. The next card is the following number and the
     * bottom card is the one after that, wrapping around. For example, top 2 gives next 3 and
     * bottom 1. It is changed only in onAnimationCycleCompleted.
     */
    private var cardNumberOnTop = 1
    /**
     * True from a shuffle click until the loop stops or the tutorial shuffle ends. A click while
     * true is ignored, and while true a SUCCESS result is written onto the bottom card instead of
     * the top one.
     */
    private var shuffling: Boolean = false
    /**
     * Set by the observer on any status other than LOADING, so success and failure both end a
     * running shuffle loop.
     */
    private var finalShuffleRequested: Boolean = false
    /**
     * Set when the last loop cycle starts; the completion of that cycle stops the loop.
     */
    private var finalShuffleRunning: Boolean = false
    /**
     * Per-card styles sent as extras to WhatIfActivity. updateCardUIColors overwrites each of them
     * with WhatIfCardStyles.default before painting.
     */
    private var card1Style: WhatIfCardStyle = WhatIfCardStyles.default
    private var card2Style: WhatIfCardStyle = WhatIfCardStyles.default
    private var card3Style: WhatIfCardStyle = WhatIfCardStyles.default

    /**
     * Assigned in setupViewModel, which onActivityCreated calls before it registers any listener
     * that reads it.
     */
    private lateinit var whatIfViewModel: WhatIfViewModel

    private val shuffleHandler = Handler()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_whatif, container, false);
    }

    override fun onDestroyView() {
        shuffleHandler.removeCallbacksAndMessages(null)
        shuffling = false
        finalShuffleRequested = false
        finalShuffleRunning = false
        super.onDestroyView()
    }

    /**
     * Order matters: the view model must exist before the CTA listeners and the tutorial setup,
     * and the fetch is started before the cards are given their initial colors and loading text.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViewModel()
        setupIntroCtaButtons()
        // Passing true also records the tutorial as shown inside setTutorialVisible, so the
        // tutorial card appears only while ShuffleTutorialHelper still reports it unseen.
        setTutorialVisible(!ShuffleTutorialHelper.isTutorialShown(context!!))
        whatIfViewModel.fetchWhatIfs()

        // Load initial card styles.
        initCardColors()
        // Card 1 starts on top and gets real text from the first SUCCESS, so only cards 2 and 3
        // show the loading copy here.
        updateCardUIWithLoadingTitleAndSubtitle(2)
        updateCardUIWithLoadingTitleAndSubtitle(3)

        // The outcome of a retry arrives through the networkStatus observer, which hides this
        // container again unless the status is FAILURE.
        requireView().requireViewById<AppCompatButton>(R.id.retryButton).setOnClickListener {
            whatIfViewModel.fetchWhatIfs()
        }
        // Opens the search feed in the parent fragment's container. Each step uses ?., so no
        // transaction is made when there is no parent fragment or fragment manager.
        requireView().requireViewById<Button>(R.id.zeroStateCtaToSearch).setOnClickListener {
            AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_ZeroStateCtaToSearch_Clicked")

            val fragment = SearchFeedFragment()
            val fragmentManager = parentFragment?.fragmentManager
            val transaction = fragmentManager?.beginTransaction()

            // The search feed enters by sliding from the bottom and leaves by sliding to the top,
            // each in 100 ms.
            fragment.enterTransition = Slide(Gravity.BOTTOM).setDuration(100)
            fragment.exitTransition = Slide(Gravity.TOP).setDuration(100)

            transaction?.replace(R.id.discoverRootContainer, fragment)
            // Putting the transaction on the back stack lets the back button return to this
            // screen.
            transaction?.addToBackStack("SearchFeedFragment")
            transaction?.commit()
        }
    }

    /**
     * The shuffle button appears together with the expanded intro sheet; collapseIntroSheet hides
     * the button with INVISIBLE, so its layout space is kept.
     */
    private fun expandIntroSheet() {
        val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
        introShuffleButton.setVisibility(View.VISIBLE)

        val introBottomSheet = BottomSheetBehavior.from(requireView().requireViewById<ConstraintLayout>(R.id.introContainer))
        introBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapseIntroSheet() {
        val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
        introShuffleButton.setVisibility(View.INVISIBLE)

        val introBottomSheet = BottomSheetBehavior.from(requireView().requireViewById<ConstraintLayout>(R.id.introContainer))
        introBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * A display event is tracked every time the zero-state sheet is expanded.
     */
    private fun expandZeroStateSheet() {
        AnalyticsTracker2.trackView("_NewDiscover_WhatIf_ZeroStateNoResults_Displayed")

        // Display zero state panel.
        val zeroStateBottomSheet = BottomSheetBehavior.from(requireView().requireViewById<ConstraintLayout>(R.id.whatifZeroStateLayout))
        zeroStateBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapseZeroStateSheet() {
        // Collapse zero state panel.
        val zeroStateBottomSheet = BottomSheetBehavior.from(requireView().requireViewById<ConstraintLayout>(R.id.whatifZeroStateLayout))
        zeroStateBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Wires the three card CTAs and the shuffle button. The three CTA listeners differ only in
     * view ids and in which card style they send. All three send the same currently loaded
     * whatIfData with request code 1001. The shared-element names are read from the title and
     * background views; the !! requires the layout to give those views a transitionName.
     */
    private fun setupIntroCtaButtons() {
        requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton1).setOnClickListener {
            AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_" + whatIfViewModel.whatIfData.value!!.id)
            val activity = activity as Activity
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroTitle1), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroTitle1))!!),
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroBackground1), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroBackground1))!!)
            )

            val intent = Intent(context, WhatIfActivity::class.java)
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card1Style.foregroundColor)
            intent.putExtra("background_color", card1Style.backgroundColor)
            intent.putExtra("light_background", card1Style.lightBackground)

            // The result comes back in onActivityResult, which does not look at the request code.
            startActivityForResult(intent, 1001, options.toBundle())
        }
        requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton2).setOnClickListener {
            AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_" + whatIfViewModel.whatIfData.value!!.id)
            val activity = activity as Activity
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroTitle2), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroTitle2))!!),
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroBackground2), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroBackground2))!!)
            )

            val intent = Intent(context, WhatIfActivity::class.java)
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card2Style.foregroundColor)
            intent.putExtra("background_color", card2Style.backgroundColor)
            intent.putExtra("light_background", card2Style.lightBackground)

            startActivityForResult(intent, 1001, options.toBundle())
        }
        requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton3).setOnClickListener {
            AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_" + whatIfViewModel.whatIfData.value!!.id)
            val activity = activity as Activity
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroTitle3), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroTitle3))!!),
                    Pair<View, String>(requireView().requireViewById(R.id.whatIfIntroBackground3), ViewCompat.getTransitionName(requireView().requireViewById(R.id.whatIfIntroBackground3))!!)
            )

            val intent = Intent(context, WhatIfActivity::class.java)
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card3Style.foregroundColor)
            intent.putExtra("background_color", card3Style.backgroundColor)
            intent.putExtra("light_background", card3Style.lightBackground)

            startActivityForResult(intent, 1001, options.toBundle())
        }
        // The mode depends on the tutorial card. If it is visible, only the tutorial card is
        // animated and nothing is fetched. Otherwise the real loop starts along with a fetch.
        requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton).setOnClickListener {
            if (!shuffling) {
                //  check if shuffleTutorial has to be run
                val tutorialCardView = requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView)
                if (tutorialCardView.visibility == View.VISIBLE) {     // tutorial card shown: run the tutorial shuffle
                    AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_Tutorial_Shuffle_Clicked")

                    // Tutorial mode: start shuffle immediately, however keep using the same what ifs.
                    shuffling = true

                    AppLogger.debug(TAG, "introShuffleFab clicked -> shuffleTutorial")
                    startTutorialShuffle()
                } else {     // shuffle normal behavior: fetch what ifs
                    AnalyticsTracker2.trackClick("_NewDiscover_WhatIf_Shuffle_Clicked")

                    // Start shuffling and fetch new what ifs.
                    shuffling = true
                    // Both flags are cleared before the loop starts, so an earlier result cannot
                    // stop it; only the next non-LOADING status does.
                    finalShuffleRequested = false
                    finalShuffleRunning = false
                    val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
                    introShuffleButton.setVisibility(View.INVISIBLE)

                    AppLogger.debug(TAG, "introShuffleFab clicked -> shuffle")
                    startShuffle()
                    // The boolean form is also used after RESULT_OK. The no-argument form is used
                    // for the first load, for retry and for other activity results.
                    whatIfViewModel.fetchWhatIfs(true)
                }
            } else {
                // A second click during a running shuffle is only logged, so two loops can never
                // overlap.
                AppLogger.warn(TAG, "introShuffleFab clicked - ignored since we're shuffling already", null)
            }
        }
    }

    /**
     * ViewModelProviders.of(this, ...) scopes the view model to this fragment. The factory
     * receives the application and a new WhatIfRepository.
     */
    private fun setupViewModel() {
        whatIfViewModel = ViewModelProvider(this,
                WhatIfViewModelFactory(activity!!.application, WhatIfRepository()))
                .get(WhatIfViewModel::class.java)

        // Registered with the view lifecycle owner. This observer turns each status into
        // sheet, card and shuffle-flag changes.
        whatIfViewModel.networkStatus.observe(viewLifecycleOwner,
                Observer<ActionResult> {
                    if (it != ActionResult.LOADING) {
                        // Covers both SUCCESS and FAILURE; onAnimationCycleCompleted reads this
                        // flag to start the last cycle.
                        finalShuffleRequested = true
                    }

                    if (it == ActionResult.FAILURE) {
                        // Show reload data button and collapse the sheets if network api calls failed.
                        val retryContainer = requireView().requireViewById<ConstraintLayout>(R.id.retryContainer)
                        retryContainer.visibility = View.VISIBLE

                        // On failure, both sheets close and only the retry container is left
                        // visible.
                        collapseIntroSheet()
                        collapseZeroStateSheet()
                    } else {
                        // Hide reload data button if network api calls success or loading.
                        val retryContainer = requireView().requireViewById<ConstraintLayout>(R.id.retryContainer)
                        retryContainer.visibility = View.GONE
                    }

                    if (it == ActionResult.SUCCESS) {
                        val data = whatIfViewModel.whatIfData.value

                        if (data != null) {
                            whatIfId = data.id
                            // An empty list collapses the intro sheet and shows the zero-state
                            // panel in its place.
                            if (data.whatIfs.isEmpty()) {
                                // No what ifs available, display empty state panel.
                                collapseIntroSheet()
                                expandZeroStateSheet()
                            } else {
                                // Loaded a set of what ifs.
                                AnalyticsTracker2.trackView("_NewDiscover_WhatIf_Displayed_" + data.id)
                                // Animates the layout changes made inside introContainer by the
                                // steps that follow.
                                TransitionManager.beginDelayedTransition(requireView().requireViewById<ConstraintLayout>(R.id.introContainer))

                                collapseZeroStateSheet()

                                // While shuffling, new content goes onto the bottom card. For
                                // example, with card 1 on top, card 3 gets the data. The next
                                // cycle end moves card 2 to the top and starts the last cycle; the
                                // cycle after that moves card 3 to the top and stops the loop.
                                if (shuffling) {
                                    // in this case, the cards have already changed color
                                    AppLogger.debug(TAG, "NetworkStatus.SUCCESS - updateBottomCardUIText")
                                    updateBottomCardUIText(data.title, data.subtitle, data.filterCountApplied, data.filtersApplied)
                                } else {
                                    // When not shuffling (the first load or a refetch after
                                    // WhatIfActivity), the text changes in place on the top card.
                                    AppLogger.debug(TAG, "NetworkStatus.SUCCESS - updateTopCardUIColors and updateTopCardUIText")

                                    // show shuffleButton
                                    val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
                                    introShuffleButton.setVisibility(View.VISIBLE)

                                    // Update the top card colors only when its title changed.
                                    val previousTitle = getTopCardTitle()
                                    updateTopCardUIText(data.title, data.subtitle, data.filterCountApplied, data.filtersApplied)
                                    if (previousTitle != data.title) {
                                        AppLogger.debug(TAG, "NetworkStatus.SUCCESS - updateTopCardUIColors and updateTopCardUIText")
                                        updateTopCardColors()
                                    } else
                                    {
                                        AppLogger.debug(TAG, "NetworkStatus.SUCCESS - updateTopCardUIText only")
                                    }
                                }

                                expandIntroSheet()
                            }
                        }
                    }
                })
    }

    /**
     * The request code is not checked, so any activity result refetches. RESULT_OK uses
     * fetchWhatIfs(true) and every other result uses the no-argument form. Because shuffling is
     * false at that point, the observer updates the top card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            whatIfViewModel.fetchWhatIfs(true)
        } else {
            whatIfViewModel.fetchWhatIfs()
        }
    }

    /**
     * Targets the bottom card: top 1 gives 3, top 2 gives 1, top 3 gives 2.
     */
    private fun updateLastCardUIWithLoadingTitleAndSubtitle() {
        when (cardNumberOnTop) {
            1 -> updateCardUIWithLoadingTitleAndSubtitle(3)
            2 -> updateCardUIWithLoadingTitleAndSubtitle(1)
            3 -> updateCardUIWithLoadingTitleAndSubtitle(2)
            else -> AppLogger.warn(TAG, "updateLastCardUIWithLoadingTitleAndSubtitle, invalid cardNumberDisplayedOnTop=" + cardNumberOnTop, null)
        }
    }

    /**
     * A loading card has no filters, and enableCard false hides its divider and CTA, so it cannot
     * be opened before real data arrives.
     */
    private fun updateCardUIWithLoadingTitleAndSubtitle(cardNumberToUpdate: Int) {
        val loadingTitle = getString(R.string.whatif_intro_shuffle_title)
        val loadingSubtitle = getString(R.string.whatif_intro_shuffle_subtitle)
        updateCardUITextAndThumbnails(cardNumberToUpdate, loadingTitle,
                loadingSubtitle, 0, ArrayList(), false)
    }

    /**
     * Paints all three cards; it is used once at start, before any card has content.
     */
    private fun initCardColors() {
        updateCardUIColors(1)
        updateCardUIColors(2)
        updateCardUIColors(3)
    }

    /**
     * Uses the same top-to-bottom mapping as updateLastCardUIWithLoadingTitleAndSubtitle. It
     * repaints the card that has just moved to the back.
     */
    private fun updateBottomCardUIColors() {
        when (cardNumberOnTop) {
            1 -> updateCardUIColors(3)
            2 -> updateCardUIColors(1)
            3 -> updateCardUIColors(2)
            else -> AppLogger.warn(TAG, "updateBottomCardUIColors, invalid cardNumberDisplayedOnTop=" + cardNumberOnTop, null)
        }
    }

    /**
     * Does nothing without a context. Otherwise it sets the card's style field to
     * WhatIfCardStyles.default and applies it. The background and foreground values are color
     * resource ids, resolved through ContextCompat.getColor before use.
     */
    private fun updateCardUIColors(cardNumber: Int) {
        if (context == null)
            return

        when (cardNumber) {
            1 -> {
                card1Style = WhatIfCardStyles.default
                requireView().requireViewById<AppCompatImageView>(R.id.whatIfIntroBackground1).setBackgroundColor(ContextCompat.getColor(context!!, card1Style.backgroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitle1).setTextColor(ContextCompat.getColor(context!!, card1Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView1).setTextColor(ContextCompat.getColor(context!!, card1Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView1).setTextColor(ContextCompat.getColor(context!!, card1Style.foregroundColor))
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView1).setCircleEdgeColors(card1Style.backgroundColor)
                setCardTextColor(requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton1), card1Style.lightBackground)
            }
            2 -> {
                card2Style = WhatIfCardStyles.default
                requireView().requireViewById<AppCompatImageView>(R.id.whatIfIntroBackground2).setBackgroundColor(ContextCompat.getColor(context!!, card2Style.backgroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitle2).setTextColor(ContextCompat.getColor(context!!, card2Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView2).setTextColor(ContextCompat.getColor(context!!, card2Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView2).setTextColor(ContextCompat.getColor(context!!, card2Style.foregroundColor))
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView2).setCircleEdgeColors(card2Style.backgroundColor)
                setCardTextColor(requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton2), card2Style.lightBackground)
            }
            3 -> {
                card3Style = WhatIfCardStyles.default
                requireView().requireViewById<AppCompatImageView>(R.id.whatIfIntroBackground3).setBackgroundColor(ContextCompat.getColor(context!!, card3Style.backgroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitle3).setTextColor(ContextCompat.getColor(context!!, card3Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView3).setTextColor(ContextCompat.getColor(context!!, card3Style.foregroundColor))
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView3).setTextColor(ContextCompat.getColor(context!!, card3Style.foregroundColor))
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView3).setCircleEdgeColors(card3Style.backgroundColor)
                setCardTextColor(requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton3), card3Style.lightBackground)
            }
            else -> AppLogger.warn(TAG, "updateCardUIColors - invalid cardNumber=$cardNumber", null)
        }
    }

    /**
     * Midnight text on light backgrounds and white otherwise. The same color tints every compound
     * drawable with SRC_IN. mutate() keeps the tint from reaching other views that share the
     * drawable's state, and ?. skips the null slots for sides that have no drawable.
     */
    private fun setCardTextColor(view: TextView, lightBackground: Boolean) {
        if (context == null)
            return

        view.setTextColor(ContextCompat.getColor(context!!, if (lightBackground) R.color.style_guide_midnight else R.color.style_guide_white))

        val drawables = view.compoundDrawables
        for (item in drawables) {
            item?.mutate()?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context!!, if (lightBackground) R.color.style_guide_midnight else R.color.style_guide_white), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Called from the observer only when the top card's title has changed.
     */
    private fun updateTopCardColors() {
        updateCardUIColors(cardNumberOnTop)
    }

    /**
     * enableCard is true, so the divider and CTA of the top card become visible.
     */
    private fun updateTopCardUIText(title: String, subtitle: String, filterCountApplied: Int, filtersApplied: List<String>) {
        updateCardUITextAndThumbnails(cardNumberOnTop, title, subtitle, filterCountApplied, filtersApplied, true)
    }

    /**
     * Same mapping as the other bottom-card helpers; the card is enabled because it will carry
     * real data by the time it reaches the top.
     */
    private fun updateBottomCardUIText(title: String, subtitle: String, filterCountApplied: Int, filtersApplied: List<String>) {
        when (cardNumberOnTop) {
            1 -> updateCardUITextAndThumbnails(3, title, subtitle, filterCountApplied, filtersApplied, enableCard = true)
            2 -> updateCardUITextAndThumbnails(1, title, subtitle, filterCountApplied, filtersApplied, enableCard = true)
            3 -> updateCardUITextAndThumbnails(2, title, subtitle, filterCountApplied, filtersApplied, enableCard = true)
            else -> AppLogger.warn(TAG, "updateBottomCardUIText, invalid cardNumberDisplayedOnTop=" + cardNumberOnTop, null)
        }
    }

    /**
     * Returns the text currently shown, which the observer uses to detect a title change.
     */
    private fun getTopCardTitle(): String {
        return getCardTitle(cardNumberOnTop)
    }

    /**
     * Returns an empty string for a number outside 1..3 or for null text, so the comparison never
     * gets null.
     */
    private fun getCardTitle(cardNumberToGet: Int): String {
        return when (cardNumberToGet) {
            1 -> return requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView1).text?.toString() ?: ""
            2 -> return requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView2).text?.toString() ?: ""
            3 -> return requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView3).text?.toString() ?: ""
            else -> return ""
        }
    }

    /**
     * Writes the title and subtitle, switches the divider and CTA between VISIBLE and INVISIBLE,
     * and hands the filter count and list to the card's circles view. Unknown card numbers are
     * only logged.
     */
    private fun updateCardUITextAndThumbnails(cardNumberToUpdate: Int, title: String, subtitle: String, filterCountApplied: Int, filtersApplied: List<String>, enableCard: Boolean) {
        AppLogger.debug(TAG, "updateCardUITextAndThumbnails, cardNumberToUpdate=" + cardNumberToUpdate + ", title=" + title + ", subTitle=" + subtitle)
        when (cardNumberToUpdate) {
            1 -> {
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView1).text = title
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView1).text = subtitle
                requireView().requireViewById<View>(R.id.whatIfDivider1).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton1).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView1).showCircles(filterCountApplied, filtersApplied)
            }
            2 -> {
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView2).text = title
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView2).text = subtitle
                requireView().requireViewById<View>(R.id.whatIfDivider2).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton2).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView2).showCircles(filterCountApplied, filtersApplied)
            }
            3 -> {
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroTitleTextView3).text = title
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroSubTitleTextView3).text = subtitle
                requireView().requireViewById<View>(R.id.whatIfDivider3).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<AppCompatTextView>(R.id.whatIfIntroCtaButton3).visibility = if (enableCard) View.VISIBLE else View.INVISIBLE
                requireView().requireViewById<WhatIfCirclesView>(R.id.whatIfCirclesView3).showCircles(filterCountApplied, filtersApplied)
            }
            else -> AppLogger.warn(TAG, "updateCardUITextAndThumbnails - invalid cardNumberToUpdate=" + cardNumberToUpdate, null)
        }
    }

    /**
     * For a number outside 1..3, this and the two functions below fall back to the layout for top
     * 1, which is cards 1, 2 and 3.
     */
    private fun getTopCard(): CardView {
        return when (cardNumberOnTop) {
            1 -> requireView().requireViewById(R.id.whatIfIntroCardView1)
            2 -> requireView().requireViewById(R.id.whatIfIntroCardView2)
            3 -> requireView().requireViewById(R.id.whatIfIntroCardView3)
            else -> requireView().requireViewById(R.id.whatIfIntroCardView1)
        }
    }

    /**
     * The card after the top one, wrapping around: top 3 gives card 1.
     */
    private fun getNextCard(): CardView {
        return when (cardNumberOnTop) {
            1 -> requireView().requireViewById(R.id.whatIfIntroCardView2)
            2 -> requireView().requireViewById(R.id.whatIfIntroCardView3)
            3 -> requireView().requireViewById(R.id.whatIfIntroCardView1)
            else -> requireView().requireViewById(R.id.whatIfIntroCardView2)
        }
    }

    /**
     * Two after the top, wrapping around: top 3 gives card 2.
     */
    private fun getBottomCard(): CardView {
        return when (cardNumberOnTop) {
            1 -> requireView().requireViewById(R.id.whatIfIntroCardView3)
            2 -> requireView().requireViewById(R.id.whatIfIntroCardView1)
            3 -> requireView().requireViewById(R.id.whatIfIntroCardView2)
            else -> requireView().requireViewById(R.id.whatIfIntroCardView3)
        }
    }

    /**
     * Shows or hides the tutorial card, switches the shuffle button text, and snaps all three
     * cards into their resting stack. Each cycle end calls it with false, and that is how a
     * changed cardNumberOnTop becomes visible.
     */
    private fun setTutorialVisible(show: Boolean = false) {
        requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).visibility = if (show) View.VISIBLE else View.GONE
        requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton).text = getString(if (show) R.string.whatifintroshuffle_tutorial_cta else R.string.whatifintroshuffle_cta)

        if (show) {
            // Recording the tutorial at display time means it will not be offered again, even if
            // it is never shuffled.
            ShuffleTutorialHelper.setTutorialShown(context!!)

            // Prepare tutorial card as next card to be animated back after startTutorialShuffle.
            requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).scaleX = 1.0f
            requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).translationY = DimensionUtils.dpToPx(0.0f)
            requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).translationX = 0.0f
            // One pixel above the top card's elevation of 0, so the tutorial card is drawn over
            // the stack.
            requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).translationZ = DimensionUtils.dpToPx(0.0f) + 1

            // Set copy 2 text
            requireView().requireViewById<TextView>(R.id.whatIfTutorialCopy2).text = Html.fromHtml(getString(R.string.what_if_tutorial_copy_2))
        }

        getTopCard().scaleX = 1.0f
        getNextCard().scaleX = 1.0f
        getBottomCard().scaleX = 1.0f
        getTopCard().translationY = DimensionUtils.dpToPx(0.0f)
        getNextCard().translationY = DimensionUtils.dpToPx(0.0f)
        getBottomCard().translationY = DimensionUtils.dpToPx(0.0f)
        getTopCard().translationX = 0.0f
        getNextCard().translationX = 0.0f
        getBottomCard().translationX = 0.0f
        // Elevations 0, -1 dp and -2 dp give the drawing order top, then next, then bottom,
        // whichever views those currently are.
        getTopCard().translationZ = DimensionUtils.dpToPx(0.0f)
        getNextCard().translationZ = DimensionUtils.dpToPx(-1.0f)
        getBottomCard().translationZ = DimensionUtils.dpToPx(-2.0f)
        getTopCard().rotation = 0.0f
        getNextCard().rotation = 0.0f
        getBottomCard().rotation = 0.0f
    }

    /**
     * Timeline of one cycle, in milliseconds after the call. At 0 the top card flies right. At 75
     * the next card rises and the bottom card moves to the middle. At 150 the old top drops to the
     * back. At 225 it slides back into place. At 375 the cycle completes and may start another.
     * Handler() binds to the calling thread's looper.
     */
    private fun startShuffle() {
        AppLogger.debug(TAG, "shuffle")

        // the animations below should be alive all together
        animateTopCardAway()
        shuffleHandler.postDelayed({
            animateTopCardBack()
        }, 150)
        shuffleHandler.postDelayed({
            raiseNextCard()
        }, 75)
        shuffleHandler.postDelayed({
            resetTopCard()
        }, 225)
        shuffleHandler.postDelayed({
            // start cycle again
            onAnimationCycleCompleted()
        }, 375)
    }

    /**
     * Same timing as startShuffle, but the tutorial card is moved and the top card is raised. At
     * 375 resetShuffleState runs instead of a loop step, so this runs exactly once and never
     * renumbers the cards.
     */
    private fun startTutorialShuffle() {
        AppLogger.debug(TAG, "shuffleTutorial")

        // the animations below should be alive all together
        animateTutorialCardAway()
        shuffleHandler.postDelayed({
            animateTutorialCardBack()
        }, 150)
        shuffleHandler.postDelayed({
            raiseTopCard()
        }, 75)
        shuffleHandler.postDelayed({
            resetTutorialCard()
        }, 225)
        shuffleHandler.postDelayed({
            // end of the tutorial shuffle
            resetShuffleState()
        }, 375)
    }

    /**
     * 1.1 times the screen width puts the card fully off-screen; on a 1080 px wide screen it moves
     * 1188 px right, rotated 15 degrees.
     */
    private fun animateTopCardAway()
    {
        val displayMetrics = resources.displayMetrics
        val deviceWidthInPixels: Int = displayMetrics.widthPixels

        getTopCard().animate()
                .translationX(deviceWidthInPixels*1.1f)
                .rotation(15.0f)
                .setDuration(150)
                .start()
    }

    /**
     * Same movement as animateTopCardAway, applied to the tutorial card.
     */
    private fun animateTutorialCardAway()
    {
        val displayMetrics = resources.displayMetrics
        val deviceWidthInPixels: Int = displayMetrics.widthPixels

        requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).animate()
                .translationX(deviceWidthInPixels*1.1f)
                .rotation(15.0f)
                .setDuration(150)
                .start()
    }

    /**
     * Lowering the top card to -2 dp while it is still off-screen makes it land under the other
     * two when resetTopCard slides it back at 225 ms.
     */
    private fun animateTopCardBack()
    {
        // animate top card to back (bottom)
        getTopCard().animate()
                .scaleX(1.0f)
                .translationY(DimensionUtils.dpToPx(0.0f))
                .translationZ(DimensionUtils.dpToPx(-2.0f))
                .setDuration(150)
                .start()
    }

    /**
     * One pixel below the bottom card's -2 dp, so the tutorial card returns behind the stack
     * before resetShuffleState hides it.
     */
    private fun animateTutorialCardBack()
    {
        // animate tutorial card to back (bottom)
        requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).animate()
                .scaleX(1.0f)
                .translationY(DimensionUtils.dpToPx(0.0f))
                .translationZ(DimensionUtils.dpToPx(-2.0f)-1)
                .setDuration(150)
                .start()
    }

    /**
     * From 75 ms the next card grows to 1.05 and lifts 5 dp at elevation 0 for 150 ms. From 225 ms
     * it settles back over another 150 ms. At the same time the bottom card moves to -1 dp and
     * becomes the middle card.
     */
    private fun raiseNextCard()
    {
        // raise the next card
        getNextCard().animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .translationY(DimensionUtils.dpToPx(-5.0f))
                .translationZ(DimensionUtils.dpToPx(0.0f))
                .setDuration(150)
                .start()

        shuffleHandler.postDelayed({
            getNextCard().animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationY(DimensionUtils.dpToPx(0.0f))
                    .translationZ(DimensionUtils.dpToPx(0.0f))
                    .setDuration(150)
                    .start()
        }, 150)

        // correct the elevation for bottom layer (for proper shadow)
        getBottomCard().animate()
                .scaleX(1.0f)
                .translationY(DimensionUtils.dpToPx(0.0f))
                .translationZ(DimensionUtils.dpToPx(-1.0f))
                .setDuration(150)
                .start()
    }

    /**
     * The tutorial version of raiseNextCard. Here the top card stays the top card, so no
     * bottom-card correction is needed.
     */
    private fun raiseTopCard()
    {
        // raise the top card
        getTopCard().animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .translationY(DimensionUtils.dpToPx(-5.0f))
                .translationZ(DimensionUtils.dpToPx(0.0f))
                .setDuration(150)
                .start()

        shuffleHandler.postDelayed({
            getTopCard().animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationY(DimensionUtils.dpToPx(0.0f))
                    .translationZ(DimensionUtils.dpToPx(0.0f))
                    .setDuration(150)
                    .start()
        }, 150)
    }

    /**
     * Restores only position and rotation; the -2 dp elevation set by animateTopCardBack stays, so
     * the card remains at the back.
     */
    private fun resetTopCard()
    {
        // put back top card in its place
        getTopCard().animate()
                .translationX(0.0f)
                .setDuration(150)
                .rotation(0.0f)
                .start()
    }

    private fun resetTutorialCard()
    {
        // put back tutorial card in its place
        requireView().requireViewById<CardView>(R.id.whatIfIntroTutorialCardView).animate()
                .translationX(0.0f)
                .setDuration(150)
                .rotation(0.0f)
                .start()
    }

    /**
     * Advances the top number with wraparound (3 becomes 1) and restacks the views. The card that
     * has just gone to the back gets loading text and default colors. Then the flags decide: if
     * the last cycle just ran, the loop stops; if a final cycle was requested, it marks the last
     * cycle and starts it; otherwise the loop continues.
     */
    private fun onAnimationCycleCompleted()
    {
        // renumber cards
        cardNumberOnTop++;
        if (cardNumberOnTop > 3) {
            cardNumberOnTop = 1;
        }
        // Passing false here also hides the tutorial card and sets the normal shuffle button text.
        setTutorialVisible(false)
        updateLastCardUIWithLoadingTitleAndSubtitle()
        updateBottomCardUIColors()

        // if the final shuffle ran, stop the cycle
        if (finalShuffleRunning) {
            AppLogger.debug(TAG, "onAnimationCycleCompleted - SHUFFLE STOPPED")

            // show the shuffle button again
            val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
            // Ending the loop shows the button again and clears all three flags, so the next click
            // starts fresh.
            introShuffleButton.setVisibility(View.VISIBLE)
            shuffling = false
            finalShuffleRequested = false
            finalShuffleRunning = false
        } else {
            //  check if "final shuffle" flag to be set
            if (finalShuffleRequested) {
                AppLogger.debug(TAG, "onAnimationCycleCompleted - STARTING LAST SHUFFLE")

                finalShuffleRunning = true	//  run one last cycle
                startShuffle()                //  start next cycle
            } else {
                AppLogger.debug(TAG, "onAnimationCycleCompleted - CONTINUE SHUFFLE")
                startShuffle()                //  start next cycle
            }
        }
    }

    /**
     * Ends the tutorial shuffle: it hides the tutorial card for good and restacks the cards
     * without changing cardNumberOnTop.
     */
    private fun resetShuffleState()
    {
        shuffling = false
        setTutorialVisible(false)

        // show the shuffle button again
        val introShuffleButton = requireView().requireViewById<AppCompatButton>(R.id.introShuffleButton)
        introShuffleButton.setVisibility(View.VISIBLE)
    }

    /**
     * Tab title for the ProfileActionListener host.
     */
    override fun getTabTitle(): Int {
        return R.string.discover_whatif_tab_title
    }

    companion object {
        /**
         * Log tag used with Logger throughout this class.
         */
        val TAG: String = WhatIfFragment::class.java.simpleName
    }
}
