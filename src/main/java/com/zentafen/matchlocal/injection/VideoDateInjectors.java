/*
 * Builds two class-to-injector maps for the video-date flow: one for the activities and one for
 * the fragments, service and receiver. Each map entry is a provider returning a factory whose
 * injector ignores the factory's instance and sets fields on the target it is handed. The
 * activities and the call fragment share one ongoing-call helper through the static memoizing
 * provider, so the screen and the call page see the same object. The other dependencies are
 * fetched from the passed providers at each injection.
 */
package com.zentafen.matchlocal.injection;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.analytics.TrackingUtils;
import com.zentafen.matchlocal.flows.videodate.VideoDateActivity;
import com.zentafen.matchlocal.flows.videodate.VideoDateActivity_MembersInjector;
import com.zentafen.matchlocal.flows.videodate.VideoDateBaseActivity_MembersInjector;
import com.zentafen.matchlocal.flows.videodate.VideoDateOngoingCallHelper;
import com.zentafen.matchlocal.flows.videodate.VideoDateOngoingCallHelper_Factory;
import com.zentafen.matchlocal.flows.videodate.VideoDatePIPActivity;
import com.zentafen.matchlocal.flows.videodate.call.DispatcherProvider;
import com.zentafen.matchlocal.flows.videodate.call.PermissionUtils;
import com.zentafen.matchlocal.flows.videodate.call.SafetyNoticeDialogFragment;
import com.zentafen.matchlocal.flows.videodate.call.SafetyNoticeDialogFragment_MembersInjector;
import com.zentafen.matchlocal.flows.videodate.call.VideoDateCallFragment;
import com.zentafen.matchlocal.flows.videodate.call.VideoDateCallFragment_MembersInjector;
import com.zentafen.matchlocal.flows.videodate.report.VideoDateReportFragment;
import com.zentafen.matchlocal.flows.videodate.report.VideoDateReportFragment_MembersInjector;
import com.zentafen.matchlocal.flows.videodate.report.confirmation.VideoDateReportConfirmationFragment;
import com.zentafen.matchlocal.flows.videodate.report.confirmation.VideoDateReportConfirmationFragment_MembersInjector;
import com.zentafen.matchlocal.pushnotifications.PushNotificationStatusUtils;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver_MembersInjector;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationService;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationService_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the video dates for DaggerAppComponent: the screen takes the
 * support-fragment dispatcher and the one ongoing-call helper; the heads-up service and its
 * receiver (which MatchApplication hands to the support-fragment dispatcher) take TrackingUtils;
 * the call page, its safety notice and the report pages what they use.
 */
final class VideoDateInjectors {

    /**
     * DoubleCheck memoizes the first helper the generated factory builds. Because the field is
     * static, that one instance is shared by every component that uses these maps.
     */
    private static final Provider<VideoDateOngoingCallHelper> CALL_HELPER =
            DoubleCheck.provider(VideoDateOngoingCallHelper_Factory.create());

    private VideoDateInjectors() {
    }

    /**
     * The dispatcher provider is only read inside the injector, at each injection, so the map can
     * be built before the dispatcher exists.
     */
    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<DispatchingAndroidInjector<Fragment>> fragments) {
        Provider<AndroidInjector.Factory<?>> screen = () -> (AndroidInjector.Factory<VideoDateActivity>) instance -> target -> {
            // The fragment dispatcher is a field of the base activity, so it is set through the
            // base class's members injector.
            VideoDateBaseActivity_MembersInjector.injectFragmentInjector(target, fragments.get());
            VideoDateActivity_MembersInjector.injectVideoDateOngoingCallHelper(target, CALL_HELPER.get());
        };
        // The full screen and the picture-in-picture activity map to the same injector, so each
        // gets the dispatcher and the shared call helper.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                VideoDateActivity.class, screen, VideoDatePIPActivity.class, screen);
    }

    /**
     * Tracking and context are taken from their providers each time a target is injected, never
     * when the map is built.
     */
    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors(Provider<TrackingUtils> tracking, Provider<Context> context) {
        Provider<AndroidInjector.Factory<?>> headsUp = () -> (AndroidInjector.Factory<VibeCheckHeadsUpNotificationService>) instance -> target -> {
            VibeCheckHeadsUpNotificationService_MembersInjector.injectTrackingUtilsInterface(target, tracking.get());
            // A new status helper is built from the current context for each injected service.
            VibeCheckHeadsUpNotificationService_MembersInjector.injectPushNotificationStatusUtils(target, new PushNotificationStatusUtils(context.get()));
        };
        Provider<AndroidInjector.Factory<?>> decline = () -> (AndroidInjector.Factory<VibeCheckHeadsUpNotificationReceiver>) instance -> target ->
                VibeCheckHeadsUpNotificationReceiver_MembersInjector.injectTrackingUtilsInterface(target, tracking.get());
        // The call page gets the same ongoing-call helper as the video-date activities, plus a new
        // dispatcher provider and a new permission helper per injection.
        Provider<AndroidInjector.Factory<?>> call = () -> (AndroidInjector.Factory<VideoDateCallFragment>) instance -> target -> {
            VideoDateCallFragment_MembersInjector.injectTrackingUtils(target, tracking.get());
            // The shared-preferences manager is looked up through its singleton accessor with the
            // injected context.
            VideoDateCallFragment_MembersInjector.injectSharedPrefs(target, SharedPrefsManager.getInstance(context.get()));
            VideoDateCallFragment_MembersInjector.injectCoroutineDispatcher(target, new DispatcherProvider());
            VideoDateCallFragment_MembersInjector.injectVideoDateOngoingCallHelper(target, CALL_HELPER.get());
            VideoDateCallFragment_MembersInjector.injectPermissionUtils(target, new PermissionUtils());
        };
        Provider<AndroidInjector.Factory<?>> safety = () -> (AndroidInjector.Factory<SafetyNoticeDialogFragment>) instance -> target ->
                SafetyNoticeDialogFragment_MembersInjector.injectTrackingUtils(target, tracking.get());
        Provider<AndroidInjector.Factory<?>> report = () -> (AndroidInjector.Factory<VideoDateReportFragment>) instance -> target ->
                VideoDateReportFragment_MembersInjector.injectTrackingUtils(target, tracking.get());
        Provider<AndroidInjector.Factory<?>> reported = () -> (AndroidInjector.Factory<VideoDateReportConfirmationFragment>) instance -> target -> {
            VideoDateReportConfirmationFragment_MembersInjector.injectTrackingUtils(target, tracking.get());
            // The confirmation page is handed the process-wide default EventBus.
            VideoDateReportConfirmationFragment_MembersInjector.injectEventBusManager(target, EventBus.getDefault());
        };
        // The six keys are distinct. ImmutableMap.of throws on a duplicate key, so adding an entry
        // for a class already listed fails when the map is built.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                VibeCheckHeadsUpNotificationService.class, headsUp, VibeCheckHeadsUpNotificationReceiver.class, decline,
                VideoDateCallFragment.class, call, SafetyNoticeDialogFragment.class, safety,
                VideoDateReportFragment.class, report, VideoDateReportConfirmationFragment.class, reported);
    }
}
