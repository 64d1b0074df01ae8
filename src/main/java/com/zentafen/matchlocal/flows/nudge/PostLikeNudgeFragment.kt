/*
 * Shows a bottom sheet after a like, where the user can add a short message to the liked profile,
 * and reports the result to a host callback. Factory puts the arguments in a bundle, and onCreate
 * reads them back. onCreateView reads the super-like flags before the dialog's show listener and
 * onViewCreated use them. onViewCreated then wires the views. Sending calls
 * NudgeCallback.onProfileAction. It fires at once, or after a 1.5 s animation for subscribers and
 * users allowed to message. Skipping reports onShown, and any cancel reports onDismissed.
 * TooltipThrottle is told when the tooltip shows and when the user skips.
 */
package com.zentafen.matchlocal.flows.nudge

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.entitlements.Entitlement
import com.zentafen.matchlocal.entitlements.EntitlementsProvider
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.util.SpanUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject


class PostLikeNudgeFragment : BottomSheetDialogFragment() {

    /**
     * Bundle keys shared by Factory and onCreate, so both sides must use the same constants.
     */
    companion object {
        private const val KEY_PROFILE_INFO: String = "KEY_PROFILE_INFO"
        private const val KEY_CAN_DISMISS: String = "KEY_CAN_DISMISS"
        private const val KEY_FROM_STACK: String = "KEY_FROM_STACK"
        private const val KEY_CAN_SEND_MESSAGE: String = "KEY_CAN_SEND_MESSAGE"
        /**
         * The filter holds no state, so every instance of the fragment uses this one object.
         */
        private val forbiddenCharsFilter: InputFilter = ForbiddenCharsFilter()
    }

    /**
     * Creating the fragment through here is a precondition: onCreate unwraps the arguments and the
     * profile with !!, so a fragment built without them throws.
     */
    object Factory {
        fun newInstance(
            profileInfo: NudgeProfileInfo,
            canDismiss: Boolean,
            fromStack: Boolean,
            canSendMessage: Boolean
        ): PostLikeNudgeFragment {
            val fragment = PostLikeNudgeFragment()
            val args = Bundle()
            args.putParcelable(KEY_PROFILE_INFO, profileInfo)
            args.putBoolean(KEY_CAN_DISMISS, canDismiss)
            args.putBoolean(KEY_FROM_STACK, fromStack)
            args.putBoolean(KEY_CAN_SEND_MESSAGE, canSendMessage)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var featureToggle: EntitlementsProvider

    private lateinit var profileInfo: NudgeProfileInfo
    private var canDismiss = true
    private var fromStack = false
    private var canSendMessage = false
    /**
     * Stays null when neither the parent fragment nor the activity implements NudgeCallback; every
     * report is then skipped by the ?. calls.
     */
    private var nudgeActions: NudgeCallback? = null
    private var profileSuperLike = false
    private var superLikeFeatureEnabled = false
    /**
     * Bound to the looper of the thread that constructs the fragment; it holds the delayed send so
     * onDestroyView can clear it.
     */
    private val sendHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profileInfo = arguments!!.getParcelable(KEY_PROFILE_INFO)!!
        canDismiss = arguments!!.getBoolean(KEY_CAN_DISMISS)
        fromStack = arguments!!.getBoolean(KEY_FROM_STACK)
        canSendMessage = arguments!!.getBoolean(KEY_CAN_SEND_MESSAGE)
        // The parent fragment is checked before the activity, so a nested host takes precedence
        // over the activity.
        nudgeActions = if (parentFragment is NudgeCallback) {
            parentFragment as NudgeCallback?
        } else if (activity is NudgeCallback) {
            activity as NudgeCallback?
        } else {
            null
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so featureToggle is set well before onCreateView
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both flags are cached here, before configureDialog registers the show listener that
        // reads them later.
        profileSuperLike = profileInfo.superLikeReceived
        superLikeFeatureEnabled = featureToggle.getEntitlement(Entitlement.RECEIVE_SUPER_LIKES).isEnabled()
        configureDialog()
        return inflater.inflate(R.layout.fragment_post_like_nudge, container, false)
    }

    private fun configureDialog() {
        // Resize mode shrinks the window when the keyboard opens, so the message box stays
        // visible; with no dialog the ?. calls do nothing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface?) {
                val d = dialog as? BottomSheetDialog
                val bottomSheetLayout =
                    d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (superLikeFeatureEnabled && profileSuperLike) {
                    // The two animations start 350 ms after the sheet shows; the view is looked up
                    // when the delay ends, so nothing plays if it is gone.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            view?.findViewById<LottieAnimationView>(R.id.superLikeBadgeLottieAnimationView)
                                ?.playAnimation()
                            view?.findViewById<LottieAnimationView>(R.id.sparklesLottieAnimationView)
                                ?.playAnimation()
                        }
                    }, 350)
                }
                bottomSheetLayout?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // Opens the sheet fully instead of at its peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    BottomSheetBehavior.from(bottomSheetLayout)
                        .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            // The keyboard is hidden on every state change, including drags.
                            // Reaching STATE_HIDDEN cancels the dialog, which leads to onCancel.
                            @SuppressLint("ServiceCast")
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                (context?.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as? InputMethodManager)?.also {
                                    it.hideSoftInputFromWindow(
                                        bottomSheet.windowToken, 0
                                    )
                                }
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    dialog?.cancel()
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                        })
                }
            }
        })
        // When false, the dialog does not cancel on back press or outside touch.
        isCancelable = canDismiss
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Send starts disabled; only the text watcher turns it on, once the box holds a non-blank
        // character.
        requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isEnabled = false
        requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isClickable = false

        val skipCtaText        = requireView().findViewById<AppCompatTextView>(R.id.skipCtaTextView)!!
        skipCtaText.setText(if (fromStack) R.string.discover_nudge_next_profile else R.string.discover_nudge_just_like)


        requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.setOnClickListener {
            // The text is read at click time and falls back to "" when the box or its text is
            // missing.
            val textInput =
                requireView().findViewById<AppCompatEditText>(R.id.messageBox)?.text?.toString()
                    ?: ""

            // Both branches pass the same text and canSendMessage flag. Only subscribers or users
            // with canSendMessage get the animation and the delay; everyone else reports and
            // closes at once.
            if (UserSession.isSubscriber() || canSendMessage) {
                // INVISIBLE keeps the container's space, so the animation takes its place without
                // the sheet changing size.
                requireView().findViewById<ConstraintLayout>(R.id.nudgeGroupContainer)!!.visibility =
                    View.INVISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.sendMessageAnimation)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.sendMessageAnimation)!!.playAnimation()


                // textInput was captured before the delay, so edits made during the 1500 ms do not
                // change what is sent.
                sendHandler.postDelayed({
                    nudgeActions?.onProfileAction(profileInfo.userID, textInput, canSendMessage)
                    // The action still fires if the sheet was closed meanwhile (a pending send is
                    // dropped only when its host goes away), but dismiss is skipped if the fragment
                    // is already leaving by the time the delay ends.
                    if (!isRemoving && !isDetached) {
                        dismiss()
                    }
                }, 1500)
            } else {
                nudgeActions?.onProfileAction(profileInfo.userID, textInput, canSendMessage)
                dismiss()
            }
        }

        // The throttle is told each time the tooltip shows, so it can limit later displays; the
        // analytics event fires once per display.
        if (TooltipThrottle.shouldShowTooltip(context)) {
            requireView().findViewById<Group>(R.id.toolTipGroup)!!.visibility = View.VISIBLE
            TooltipThrottle.recordTooltipShown(context)
            AnalyticsTracker2.trackInformation("_Android_Display_PostLikeNudgeToolTipDisplayed")
        }


        // Skipping calls dismiss, not cancel, so onCancel does not run: this path reports onShown,
        // while the cancel path reports onDismissed.
        requireView().findViewById<AppCompatTextView>(R.id.skipCtaTextView)?.setOnClickListener {
            context?.let { TooltipThrottle.recordSkip(it) }
            dismiss()
            nudgeActions?.onShown()
        }

        //we need to change the texts
        if (profileSuperLike && superLikeFeatureEnabled) {
            requireView().findViewById<AppCompatTextView>(R.id.nudgeText1)!!
                .setText(getString(R.string.super_like_match))
            requireView().findViewById<AppCompatTextView>(R.id.nudgeText1)!!
                .setTextAppearance(R.style.H6_Dark)

            // A subscriber gets the subscriber sub-header; all other users get the regular text,
            // the optional "free" highlight and the free-message hint.
            val userAfterProduct = UserSession.isSubscriber()
            val subHeaderText: SpannableString
            if (userAfterProduct) {
                val subHeaderSubText = getString(R.string.nudge_sub_header_sub)
                subHeaderText = buildSubHeader(subHeaderSubText)
            } else {
                val regularSubheaderText = getString(R.string.nudge_sub_header_reg)
                subHeaderText = buildSubHeader(regularSubheaderText)

                // Highlights the text from "free" to the end
                if (RemoteConfig.isFreeMessagingEnabled()) {
                    // ignoreCase also matches "Free". For a 40-character text with the word at 25,
                    // the bold span covers 25 to 40.
                    val indexStart = subHeaderText.indexOf("free", ignoreCase = true)
                    SpanUtils.addTextAppearanceSpan(
                        subHeaderText,
                        requireContext(),
                        styleResId = R.style.H7_Dark,
                        fontResId = R.font.font_bold,
                        startIndex = indexStart, endIndex = subHeaderText.length
                    )
                }

                requireView().findViewById<AppCompatEditText>(R.id.messageBox)!!
                    .setHint(getString(R.string.discover_nudge_hint_free))
            }

            requireView().findViewById<AppCompatTextView>(R.id.nudgeSubHeaderTextView)!!
                .setText(subHeaderText)

            // The super-like layout drops the like image, since the headline and badge animation
            // take over.
            requireView().findViewById<AppCompatImageView>(R.id.likeImage)!!.visibility =
                View.GONE
        } else {
            // The regular layout styles the sub-header as H5 and puts the profile handle into the
            // headline format string.
            requireView().findViewById<AppCompatTextView>(R.id.nudgeSubHeaderTextView)!!
                .setTextAppearance(R.style.H5_Dark)
            view.findViewById<TextView>(R.id.nudgeText1)?.let {
                it.text = String.format(
                    getString(R.string.discover_nudge_text1_v2),
                    profileInfo.handle
                )
            }
        }

        ImageLoader.loadProfileImage(
            profileInfo.photoUrl,
            requireView().findViewById<AppCompatImageView>(R.id.profileImageView)!!
        )

        // This runs before the watcher is attached, so it does not re-enable send.
        requireView().findViewById<AppCompatEditText>(R.id.messageBox)!!.setText("")

        // Assigning the array replaces any filters set in the layout, so only the bracket filter
        // applies.
        requireView().findViewById<AppCompatEditText>(R.id.messageBox)!!.filters =
            arrayOf(forbiddenCharsFilter)

        requireView().findViewById<AppCompatEditText>(R.id.messageBox)!!.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace is trimmed, so "   " gives 0 and keeps send disabled, while " a "
                    // gives 1, enables send and hides the tooltip for good.
                    val trimmedTextLength = s.toString().trim().length
                    if (trimmedTextLength >= 1) { //at least one char
                        requireView().findViewById<Group>(R.id.toolTipGroup)!!.visibility =
                            View.GONE
                        // The check skips redundant enable calls while the user keeps typing.
                        if (!requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isEnabled) {
                            requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isEnabled =
                                true
                            requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isClickable =
                                true
                        }
                    } else {
                        requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isEnabled =
                            false
                        requireView().findViewById<AppCompatImageButton>(R.id.sendButton)!!.isClickable =
                            false
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
        )

        // Lets the message box keep its own drag and scroll gestures instead of the sheet taking
        // them.
        requireView().findViewById<AppCompatEditText>(R.id.messageBox)!!
            .setOnTouchListener(TouchInterceptListener())
    }

    /**
     * Applies the SmallBody style over the whole string, from 0 to its length; callers may add
     * further spans on top, as the "free" highlight does.
     */
    private fun buildSubHeader(subheaderSubText: String): SpannableString {
        val subheaderSubtext = SpannableString(subheaderSubText)

        SpanUtils.addTextAppearanceSpan(
            subheaderSubtext,
            requireContext(),
            styleResId = R.style.SmallBody_Dark,
            fontResId = R.font.font_regular,
            startIndex = 0, endIndex = subheaderSubText.length
        )

        return subheaderSubtext
    }

    /**
     * Reached by back press, outside touch or dragging the sheet to hidden, but not by the dismiss
     * calls above. Each such cancel counts as a skip and reports onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        context?.let { TooltipThrottle.recordSkip(it) }
        nudgeActions?.onDismissed()
    }

    override fun onDestroyView() {
        // Pending sends are cleared only when the view is torn down while the fragment is not
        // being removed. After dismiss, a queued send still runs.
        if (!isRemoving) {
            sendHandler.removeCallbacksAndMessages(null)
        }
        super.onDestroyView()
    }
}
