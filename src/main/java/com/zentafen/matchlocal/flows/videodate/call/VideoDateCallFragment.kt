/*
 * Runs the in-app screen for a one-to-one video call: it renders the Twilio local and remote video
 * tracks into its own views and animates the screen between connecting, screening, active and
 * ended layouts. The fragment-scoped call view model drives everything through four streams:
 * screen state, overlay state, video tracks and one-shot events. This fragment answers them by
 * applying constraint sets, navigating, requesting permissions and starting or stopping the
 * ongoing-call notification service. The activity-scoped view model carries picture-in-picture
 * state and end-call requests shared with the hosting activity. View clicks and permission results
 * are sent back to the call view model.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.videodate.VideoDateOngoingCallHelper
import com.zentafen.matchlocal.flows.videodate.VideoDateViewModel
import com.zentafen.matchlocal.flows.videodate.notification.VideoDateOngoingNotificationService
import com.zentafen.matchlocal.flows.videodate.view.CallIconView
import com.zentafen.matchlocal.pushnotifications.DismissVibeCheckNotificationReceiver
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import com.zentafen.matchlocal.databinding.FragmentVideoDateCallBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.log.Logger
import com.zentafen.android.networklib.util.SharedPrefsManager as SharedPrefs
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.pushnotifications.NotificationHelper
import com.zentafen.matchlocal.util.DialogUtils
import com.zentafen.matchlocal.util.ImageUtils

/**
 * Custom UI for the Twilio video call of a vibe check. The local and remote video tracks are
 * rendered into this fragment's own views.
 */
class VideoDateCallFragment : BaseFragment(), UserInteractionListener {
    @Inject
    lateinit var trackingUtils: TrackingUtils

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    @Inject
    lateinit var coroutineDispatcher: DispatcherProvider

    @Inject
    lateinit var videoDateOngoingCallHelper: VideoDateOngoingCallHelper

    @Inject
    lateinit var permissionUtils: PermissionUtils

    /**
     * Scoped to the activity, so picture-in-picture state and end-call requests are shared with
     * the activity and any other fragment using it.
     */
    internal val videoDateViewModel: VideoDateViewModel by activityViewModels()

    /**
     * Scoped to this fragment; it owns the call logic and is the source of every screen state,
     * overlay, track and event observed below.
     */
    private val callViewModel: VideoDateCallViewModel by viewModels()

    private val vibeCheckArgs: VideoDateCallArgs by navArgs()

    private val binding: FragmentVideoDateCallBinding by viewBinding(FragmentVideoDateCallBinding::bind)

    /**
     * Latest time alert from a Connected state, kept until showTimeAlert presents it; stays null
     * until the first Connected state arrives.
     */
    private var timeAlertState: TimeAlertState? = null

    /**
     * Once true, later Connected states only store their time alert and do not present it
     * directly.
     */
    private var transitionShown = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.debug(TAG, "onActivityCreated")

        // Wrappers whose verboseMode is false still reach the handlers, which then skip the layout
        // transitions. The Ended state is ignored here because the ended screen is shown by the
        // ShowMessage event instead.
        callViewModel.callScreenState
            .observe(
                viewLifecycleOwner,
                { screenStateWrapper ->
                    if (screenStateWrapper == null) return@observe
                    when (val screenState = screenStateWrapper.state) {
                        is CallScreenState.Connecting -> showSenderConnectingUI(screenStateWrapper)
                        is CallScreenState.Receiving -> showReceiverScreeningUI(screenStateWrapper)
                        is CallScreenState.Connected -> handleCallConnected(screenState, screenStateWrapper.verboseMode)
                        is CallScreenState.Ended -> Unit
                    }
                }
            )

        // Each overlay update restyles the centre mic button and refreshes the matched user's name
        // and avatar.
        callViewModel.callOverlayState
            .observe(
                viewLifecycleOwner,
                { overlayState ->
                    if (overlayState == null) return@observe

                    binding.micOffImageView.apply {
                        setImageResource(overlayState.centerButtonIcon)
                        setBackgroundResource(overlayState.centerButtonBackground)
                        Analytics.setMicActive(overlayState.micActiveChange)
                    }

                    updateChatUserDetails(overlayState.matchedUser)
                }
            )

        // The local track is attached first, then the remote one, and then the remote track's
        // enabled flag is reported.
        callViewModel.videoTracks
            .observe(
                viewLifecycleOwner,
                { videoTracks ->
                    if (videoTracks == null) return@observe
                    showLocalVideo(videoTracks.localVideoTrack)
                    showRemoteVideo(videoTracks.remoteVideoTrack)
                    handleRemoteVideoUpdate(videoTracks.remoteVideoTrack)
                }
            )

        // Each delivered batch is handled in list order, so an earlier event in the list, such as
        // ShowMessage, changes the screen before a later one, such as a navigation.
        callViewModel.events.observeEvents(
            viewLifecycleOwner,
            Observer<List<VideoDateCallEvent>> { eventList ->
                eventList.forEach { event ->
                    when (event) {
                        is VideoDateCallEvent.RequestPermissions -> requestAppPermissions(event)
                        is VideoDateCallEvent.FinishWithResult -> {
                            // The result code is set before finishing so the caller receives it
                            // once the task is removed.
                            requireActivity().setResult(200)
                            requireActivity().finishAndRemoveTask()
                        }
                        is VideoDateCallEvent.ReportConfirm -> navigateToReportConfirmDialog()
                        is VideoDateCallEvent.ConnectionBanner -> toggleConnectionQualityBanner(event.qualityVisibility)
                        is VideoDateCallEvent.ShowMessage -> {
                            showEndedUI()
                            val message = event.message
                            // A non-null message is used as the format argument of the string
                            // resource; otherwise the resource is shown without arguments.
                            binding.callHeaderTextView.text = if (message != null) {
                                getString(event.resId, message)
                            } else {
                                getString(event.resId)
                            }
                        }
                        is VideoDateCallEvent.ReportFlow -> navigateToReportFlow(event)
                        is VideoDateCallEvent.FeedbackFlow -> navigateToFeedbackFlow(event)
                        is VideoDateCallEvent.StopService -> stopOngoingCallService()
                        is VideoDateCallEvent.OngoingNotification -> startOngoingCallNotification(event)
                        is VideoDateCallEvent.SetMirror -> applyLocalMirror(event.useMirrorTransform)
                        is VideoDateCallEvent.Finish -> requireActivity().finishAndRemoveTask()
                        is VideoDateCallEvent.SetMicrophone -> setKeepScreenAwake(isAudioMuted = event.isAudioMuted)
                        is VideoDateCallEvent.SafetyNotice -> showSafetyNoticeDialog()
                    }
                }
            }
        )

        // Any emission, whatever its value, asks the call view model to end the call.
        videoDateViewModel.endCallLiveData
            .observe(
                viewLifecycleOwner,
                {
                    callViewModel.onEndCallRequested()
                }
            )

        // The dispatcher calls the most recently added enabled callback, so finishCallback
        // overrides this one once it is enabled.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressCallback)

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, finishCallback)
        // Disabled until showEndedUI enables it, so back only finishes the task after the call has
        // ended.
        finishCallback.isEnabled = false

        // A null chat user ID is passed on as an empty string.
        callViewModel.bootstrapCallScreen(
            vibeCheckArgs.isCallExpired,
            vibeCheckArgs.chatUserID ?: "",
            vibeCheckArgs.notificationAction
        )
    }

    /**
     * While the call runs, back does nothing unless the shared view model has a chat match to
     * show.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (videoDateViewModel.hasChatMatch()) {
                videoDateViewModel.showChatMatch()
            }
        }
    }

    private val finishCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finishAndRemoveTask()
        }
    }

    /**
     * The PiP flag is passed to the shared view model, to Analytics and to the call view model, in
     * that order.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        videoDateViewModel.setIsInPipMode(isInPictureInPictureMode)
        Analytics.setPipMode(isInPictureInPictureMode)
        callViewModel.onPipModeChanged(isInPictureInPictureMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug(TAG, "onCreateView")
        // The view is inflated here so the screening constraints can be applied before it is
        // shown; the binding delegate binds to this same view.
        val view = inflater.inflate(R.layout.fragment_video_date_call, container, false)

        // The receiving side starts with the screening constraints applied
        if (!vibeCheckArgs.isCallExpired &&
            vibeCheckArgs.notificationAction != VibeCheckHeadsUpNotificationReceiver.NotificationAction.ACCEPT
        ) {
            // Example: a call that has not expired and was opened without the ACCEPT action starts
            // with the screening constraints, while an ACCEPT action keeps the default layout.
            ConstraintSet().apply {
                clone(requireActivity(), R.layout.fragment_video_date_call_screen)
                applyTo(view.findViewById<ConstraintLayout>(R.id.connectingLayout))
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated")
        binding.run {
            Analytics.initializeVideoCall(
                localVideo,
                primaryVideoView,
                localVideoViewContainer,
                borderCardView,
                connectingLayout,
                shadowCardView,
                selfMicImageView,
                switchCameraImageView,
                videoPausedTextView,
                sharedPrefs,
                listOf(vibeCheckName),
                listOf(reportButton, micOffImageView, endCallTextView, endCallFab),
                this@VideoDateCallFragment
            )
            // Each call button first dismisses the incoming-call notification through a broadcast,
            // then forwards the action to the call view model.
            acceptCall.setOnClickListener {
                dismissVibeCheckNotification()
                callViewModel.keepCallActive()
            }
            endCallFab.setOnClickListener {
                dismissVibeCheckNotification()
                callViewModel.hangUp()
            }
            closeButton.setOnClickListener {
                dismissVibeCheckNotification()
                callViewModel.dismissCall()
            }
            reportButton.setOnClickListener { callViewModel.reportProfile() }
            micOffImageView.setOnClickListener { callViewModel.toggleLocalMic() }
        }
        // A report dialog returns a result under this key; true ends the call as a user-reported
        // concern, and false is ignored.
        getNavigationResult<Boolean>("END_CALL_AND_REPORT")
            ?.observe(
                viewLifecycleOwner,
                FunctionObserver { isReported: Boolean ->
                    if (isReported) {
                        callViewModel.endCall(CallEndReason.UserReportedConcern)
                    }
                }
            )
    }

    /**
     * For either permission type, if the system says a rationale should be shown, a dialog comes
     * first: one listener tells the view model the dialog was dismissed, the other issues the
     * system request. Without a rationale the system request is issued at once.
     */
    private fun requestAppPermissions(permissions: VideoDateCallEvent.RequestPermissions) {
        Logger.debug(TAG, "requestAppPermissions - permissions: $permissions")
        when (permissions.permissionType) {
            PermissionType.MIC -> {
                trackingUtils.trackPageView("vibecheck_access_microphone_displayed")
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    DialogUtils.showDialog(
                        requireContext(),
                        getString(R.string.vibe_check_permission_dialog_message),
                        "",
                        R.string.okay,
                        R.string.cancel,
                        { _, _ ->
                            callViewModel.onPermissionDialogDismissed()
                        },
                        { _, _ ->
                            requestPermissions(permissions.permissions, MIC_REQUEST_CODE)
                        }
                    )
                } else {
                    requestPermissions(permissions.permissions, MIC_REQUEST_CODE)
                }
            }
            PermissionType.CAMERA -> {
                trackingUtils.trackPageView("vibecheck_access_camera_displayed")
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    DialogUtils.showDialog(
                        requireContext(),
                        getString(R.string.vibe_check_permission_dialog_message),
                        "",
                        R.string.okay,
                        R.string.cancel,
                        { _, _ ->
                            trackingUtils.trackUserAction("vibecheck_access_camera_x_tapped")
                            // Only the camera dialog tracks this extra user action before
                            // reporting the dismissal.
                            callViewModel.onPermissionDialogDismissed()
                        },
                        { _, _ ->
                            requestPermissions(permissions.permissions, CAMERA_REQUEST_CODE)
                        }
                    )
                } else {
                    requestPermissions(permissions.permissions, CAMERA_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * The grant results are not read; the current permission state is checked again and that
     * boolean is handed to the view model. Request codes other than the two used here go to the
     * superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.debug(TAG, "onRequestPermissionsResult - requestCode: $requestCode, permissions: $permissions, grantResults: $grantResults")
        when (requestCode) {
            MIC_REQUEST_CODE -> callViewModel.onMicPermissionResult(permissionUtils.checkMicPermission(requireActivity()))
            CAMERA_REQUEST_CODE -> callViewModel.onCameraPermissionResult(permissionUtils.checkCameraPermission(requireActivity()))
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume")
        // Reapplied on every resume so the call stays full screen with the navigation bar hidden
        // in sticky immersive mode.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Teardown stops the ongoing-call service, clears the PiP interruption flag and Analytics'
     * call and PiP flags, and resets the helper's showService flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopOngoingCallService()
        videoDateViewModel.setUserInterruptPip(false)
        Analytics.setCallActive(false)
        Analytics.setPipMode(false)
        videoDateOngoingCallHelper.showService = false
    }

    /**
     * Leaving picture-in-picture without an ended call hangs up and closes the call task.
     */
    override fun onStop() {
        // Leaving PiP ends the call only if it has not ended yet, so an ended call is left on its
        // ended screen.
        super.onStop()
        if (videoDateViewModel.isInPipMode.value == true) {
            val isCallEnded = callViewModel.callScreenState.value?.state is CallScreenState.Ended
            if (!isCallEnded) {
                callViewModel.endCall(CallEndReason.CallHungUp)
                requireActivity().finishAndRemoveTask()
            }
        }
    }

    override fun onUserInteraction() {
        callViewModel.onUserInteraction()
    }

    /**
     * Lets other code mark the connect transition as already shown, so later Connected states no
     * longer present the time alert directly.
     */
    fun setTransitionShown(value: Boolean) {
        transitionShown = value
    }

    private fun showReceiverScreeningUI(callScreenStateWrapper: CallScreenStateWrapper) {
        // A wrapper with verboseMode false changes nothing on screen.
        if (callScreenStateWrapper.verboseMode.not()) return

        Logger.debug(TAG, "showReceiverScreeningUI")
        updateLayout(R.layout.fragment_video_date_call_screen)
        binding.run {
            callIconView.transitionTo(CallIconView.CallState.RUNNING)
            endCallFab.setImageResource(R.drawable.ic_video_date_reject_call)
        }
        setRoundedVideoStyle(false)
    }

    private fun showSenderConnectingUI(callScreenStateWrapper: CallScreenStateWrapper) {
        if (callScreenStateWrapper.verboseMode.not()) return

        Logger.debug(TAG, "showSenderConnectingUI")
        // The incoming-call notification is dismissed before the call view model is told the call
        // has started.
        dismissVibeCheckNotification()

        NotificationHelper.onCallConnecting()
        updateLayout(R.layout.fragment_video_date_call)
        binding.run {
            callIconView.transitionTo(CallIconView.CallState.RUNNING)
            endCallFab.setImageDrawable(null)
        }
        setRoundedVideoStyle(false)
        callViewModel.onTwilioCalledStarted()
    }

    /**
     * With isPip true, the icon, header and close button are hidden to suit the small window.
     */
    private fun showEndedUI(isPip: Boolean = false) {
        binding.run {
            Logger.debug(TAG, "showEndedUI")

            // The last local frame, blurred, becomes the background of the ended screen; when no
            // bitmap is available the background is left as it was.
            localVideo.getBitmap()?.let { bitmap ->
                connectingLayout.background = BitmapDrawable(resources, bitmap.blur(requireContext()))
            }

            Analytics.endCall()
            videoDateViewModel.setUserInterruptPip(false)

            updateLayout(R.layout.fragment_video_date_call_ended)
            callIconView.transitionTo(CallIconView.CallState.ENDED)
            setRoundedVideoStyle(false)

            // From here on, back finishes the task through finishCallback.
            finishCallback.isEnabled = true

            if (isPip) {
                callIconView.visibility = View.GONE
                callHeaderTextView.visibility = View.GONE
                closeButton.visibility = View.GONE
            }
        }

        // A report confirmation or safety notice dialog still on top is popped so the ended screen
        // is visible.
        findNavController().currentDestination?.let { destination ->
            if (destination.id == R.id.video_date_call_report_confirmation_dialog
                || destination.id == R.id.video_date_safety_notice_dialog
            ) {
                findNavController().popBackStack()
            }
        }
    }

    private fun showRemoteVideo(remoteVideoTrack: RemoteVideoTrack?) {
        Logger.debug(TAG, "showRemoteVideo")
        if (remoteVideoTrack != null) {
            // A renderer is added only when the track has none, so repeated emissions of the same
            // track do not attach the view twice.
            if (remoteVideoTrack.renderers.size <= 0) {
                remoteVideoTrack.addRenderer(binding.primaryVideoView)
                // The remote picture is shown unmirrored, while the local one below is mirrored.
                binding.primaryVideoView.setMirror(false)
            }
        }
    }

    private fun showLocalVideo(localVideoTrack: LocalVideoTrack?) {
        Logger.debug(TAG, "showLocalVideo")
        if (localVideoTrack != null) {
            if (localVideoTrack.renderers.size <= 0) {
                localVideoTrack.addRenderer(binding.localVideo)
                binding.localVideo.setMirror(true)
            }
        }
    }

    /**
     * Called with the wrapper's verboseMode. When true, the connect animation runs and the active
     * layout is applied only after the icon reaches READY. When false and the transition has
     * already been shown, only the alert state is stored. Otherwise the alert is stored and shown
     * at once.
     */
    private fun handleCallConnected(screenState: CallScreenState.Connected, isTransitionTriggered: Boolean) {
        if (isTransitionTriggered) {
            transitionShown = true
            NotificationHelper.onCallConnected()
            binding.endCallFab.setImageDrawable(null)
            setRoundedVideoStyle(true)

            timeAlertState = screenState.timeAlertState

            // Switch to the active layout once the icon animation has finished
            binding.callIconView.transitionTo(CallIconView.CallState.READY) {
                updateLayout(R.layout.fragment_video_date_call_active, EndCallAction(this))
            }
            return
        }

        if (transitionShown) {
            timeAlertState = screenState.timeAlertState
            return
        }

        timeAlertState = screenState.timeAlertState

        showTimeAlert()
    }

    internal fun showTimeAlert() {
        binding.run {
            val state = timeAlertState
            // The view is made visible only when a state is stored and it is not already
            // presented, so repeated calls present each alert only once.
            if (state != null && !timeAlertView.isViewPresented) {
                timeAlertView.visibility = View.VISIBLE
                timeAlertView.onViewPresented(state)
            }
        }
    }

    private fun handleRemoteVideoUpdate(remoteVideoTrack: RemoteVideoTrack?) {
        Logger.debug(TAG, "handleRemoteVideoUpdate")
        // A missing remote track leaves the last reported enabled flag unchanged.
        if (remoteVideoTrack == null) {
            return
        }
        val isVideoEnabled = remoteVideoTrack.isEnabled
        Analytics.setRemoteVideoEnabled(isVideoEnabled)
    }

    /**
     * The constraints are cloned from the given layout resource and applied inside a delayed
     * transition on connectingLayout, so the views animate to their new places. onUpdateFinished
     * is wrapped in a TransitionEndListener on that transition; it defaults to doing nothing.
     */
    private fun updateLayout(constraintId: Int, onUpdateFinished: () -> Unit = {}) {
        Logger.debug(TAG, "updateConstraints - constraintId: $constraintId")
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireActivity(), constraintId)
        val connectingLayout = binding.connectingLayout
        val transition: Transition = CallLayoutTransition()
        transition.addListener(TransitionEndListener(onUpdateFinished))
        TransitionManager.beginDelayedTransition(connectingLayout, transition)
        constraintSet.applyTo(binding.connectingLayout)
    }

    private fun showSafetyNoticeDialog() {
        Logger.debug(TAG, "showSafetyNoticeDialog")
        val action = VideoDateCallFragmentDirections.actionVideoDateCallToSafetyNoticeDialog()
        findNavController().navigate(action)
    }

    private fun startOngoingCallNotification(event: VideoDateCallEvent.OngoingNotification) {
        // The image work runs on the IO dispatcher, and the service is started from that same
        // coroutine.
        lifecycleScope.launch(coroutineDispatcher.io) {
            // The no-photo drawable, resized, is the fallback picture when the match has no image
            // URL or the image fails to load.
            var bitmap = ContextCompat.getDrawable(requireContext(), R.drawable.ic_nophoto_for_cards)?.toBitmap()?.let {
                ImageUtils.resizeBitmap(it)
            }

            // A loaded image replaces the fallback, and whichever bitmap remains is passed through
            // resizeBitmap again.
            if (event.vibeMatch.imageUrl != null) {
                ImageUtils.loadBitmap(event.vibeMatch.imageUrl)?.let {
                    bitmap = it
                }
                bitmap = bitmap?.let { ImageUtils.resizeBitmap(it) }
            }

            startOngoingNotification(event.vibeMatch.userID, event.vibeMatch.handle, bitmap)
        }
    }

    private fun applyLocalMirror(useMirrorTransform: Boolean) {
        binding.run {
            localVideo.setMirror(useMirrorTransform)
            Analytics.newVideoDateCallFlip(requireContext())
        }
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the window when the flag is true and clears it when false.
     */
    private fun setKeepScreenAwake(isAudioMuted: Boolean) {
        Logger.debug(TAG, "toggleKeepScreenAlive - enabled: $isAudioMuted")
        return if (isAudioMuted) {
            requireActivity().window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Takes a View visibility constant, for example View.VISIBLE or View.GONE, and applies it to
     * both the message and its background.
     */
    private fun toggleConnectionQualityBanner(visibility: Int) {
        binding.run {
            Logger.debug(TAG, "toggleConnectionQualityBanner: ${if (visibility == View.VISIBLE) "visible" else "gone"}")
            connectivityMessage.visibility = visibility
            connectivityMessageBackground.visibility = visibility
        }
    }

    private fun navigateToReportConfirmDialog() {
        Logger.debug(TAG, "navigateToReportConfirmDialog")
        val action = VideoDateCallFragmentDirections.actionVideoDateCallToReportConfirmationDialog()
        findNavController().navigate(action)
    }

    private fun navigateToReportFlow(event: VideoDateCallEvent.ReportFlow) {
        Logger.debug(TAG, "navigateToReportFlow")
        val action = VideoDateCallFragmentDirections.actionVideoDateCallToReport(event.userId)
        findNavController().navigate(action)
    }

    private fun navigateToFeedbackFlow(event: VideoDateCallEvent.FeedbackFlow) {
        Logger.debug(TAG, "navigateToFeedbackFlow")
        // In PiP there is no room for the feedback screen, so the compact ended UI is shown
        // instead of navigating.
        if (videoDateViewModel.isInPipMode.value == true) {
            showEndedUI(true)
            return
        }

        val navController = findNavController()
        // Navigation happens only when there is a current destination; any open report
        // confirmation or safety notice dialog is popped first, so feedback replaces it instead of
        // stacking above it.
        navController.currentDestination?.let { destination ->
            if (destination.id == R.id.video_date_call_report_confirmation_dialog
                || destination.id == R.id.video_date_safety_notice_dialog
            ) {
                navController.popBackStack()
            }

            navController.navigate(
                VideoDateCallFragmentDirections.actionVideoDateCallToFeedback(event.userId).apply {
                    setReportedConcerns(event.reportedConcerns)
                }
            )
        }
    }

    private fun stopOngoingCallService() {
        // Uses the nullable activity, so no service stop is issued once the fragment is detached.
        activity?.stopService(Intent(requireContext(), VideoDateOngoingNotificationService::class.java))
    }

    private fun dismissVibeCheckNotification() {
        // An explicit broadcast to the dismiss receiver removes the incoming-call notification.
        val intent = Intent(requireContext(), DismissVibeCheckNotificationReceiver::class.java)
        context?.sendBroadcast(intent)
    }

    companion object {
        private val TAG: String = VideoDateCallFragment::class.java.simpleName

        /**
         * Distinct request codes let onRequestPermissionsResult tell the microphone request from
         * the camera request.
         */
        private const val MIC_REQUEST_CODE = 1111

        private const val CAMERA_REQUEST_CODE = 2222
    }

    private fun updateChatUserDetails(chatUser: ChatUser?) {
        binding.run {
            Logger.debug(TAG, "setupChatUserDetails")
            // A null user leaves every label and the avatar as they were.
            if (chatUser == null) return
            callIconView.loadAvatar(chatUser)
            vibeCheckName.text = chatUser.handle
            videoPausedTextView.text = getString(R.string.vibe_check_call_video_paused, chatUser.handle)
            // The header text is set only while connecting or receiving; in other states the
            // header keeps its current text, such as the ended message.
            when (callViewModel.callScreenState.value?.state) {
                is CallScreenState.Connecting ->
                    callHeaderTextView.text = getString(R.string.vibe_check_call_connecting_header, chatUser.handle)
                is CallScreenState.Receiving ->
                    callHeaderTextView.text = getString(R.string.vibe_check_call_receiving_header, chatUser.handle)
                else -> Unit
            }
        }
    }

    /**
     * The border card and the local video container always share the same corner radius and
     * elevation: 12 and 3 dp through dpToPx when rounded, both 0 otherwise.
     */
    private fun setRoundedVideoStyle(isRounded: Boolean) {
        binding.run {
            val cornerRadius = if (isRounded) 12.dpToPx().toFloat() else 0f
            val cardElevation = if (isRounded) 3.dpToPx().toFloat() else 0f
            borderCardView.apply {
                radius = cornerRadius
                this.cardElevation = cardElevation
            }
            localVideoViewContainer.apply {
                radius = cornerRadius
                this.cardElevation = cardElevation
            }
        }
    }

    private fun startOngoingNotification(chatUserId: String, chatUserName: String, chatUserImage: Bitmap?) {
        // Nothing starts if the fragment has no context; the service intent carries the user's ID,
        // handle and image.
        context?.let {
            val i = VideoDateOngoingNotificationService.newInstance(it, chatUserId, chatUserName, chatUserImage)
            activity?.startForegroundService(i)
        }
    }
}
