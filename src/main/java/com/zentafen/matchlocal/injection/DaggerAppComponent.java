/*
 * Builds the application's Dagger object graph and turns it into injectors for activities, support
 * fragments and view models. Builder collects the MatchApplication and three modules, and the
 * private constructor runs initialize() once. initialize() assigns the provider fields in
 * dependency order, because each factory captures the field values that exist when it is created.
 * inject(MatchApplication) then gives the application dispatchers built from class-keyed maps.
 * When a screen is later injected, its dispatcher finds the screen's class, gets a fresh
 * subcomponent builder, seeds and builds it, and the subcomponent writes the screen's members.
 * Most screens get the one memoized ViewModelFactory; some also get TrackingUtils, Preferences,
 * entitlements or their own fragment dispatcher.
 */
package com.zentafen.matchlocal.injection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.appbase.ApplicationSettings;
import com.zentafen.matchlocal.appbase.ApplicationState;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.appbase.MatchApplication_MembersInjector;
import com.zentafen.matchlocal.config.ConfigProvider;
import com.zentafen.matchlocal.flows.coaching.CoachingManager;
import com.zentafen.matchlocal.flows.coaching.CoachingRepository;
import com.zentafen.matchlocal.flows.coaching.bio.MatchCoachDetailsActivity;
import com.zentafen.matchlocal.flows.coaching.bio.MatchCoachDetailsActivity_MembersInjector;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity_MembersInjector;
import com.zentafen.matchlocal.util.FunnelTracker;
import com.zentafen.matchlocal.util.SuperLikeHelper;
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesActivity;
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesViewModel;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity;
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionActivity;
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionViewModel;
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsViewModel;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationActivity;
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationViewModel;
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardViewModel;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.price.CoachingPriceActivity;
import com.zentafen.matchlocal.flows.coaching.price.CoachingPriceActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.price.CoachingPriceViewModel;
import com.zentafen.matchlocal.flows.coaching.price.CoachingPriceViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.promo.CoachingPromoActivity;
import com.zentafen.matchlocal.flows.coaching.promo.CoachingPromoActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.promo.CoachingPromoViewModel;
import com.zentafen.matchlocal.flows.coaching.promo.CoachingPromoViewModel_Factory;
import com.zentafen.matchlocal.flows.coaching.thanks.CoachingThanksActivity;
import com.zentafen.matchlocal.flows.subscription.PurchaseViewModel;
import com.zentafen.matchlocal.flows.subscription.PurchaseViewModel_Factory;
import com.zentafen.matchlocal.flows.subscription.SuperLikesPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SuperLikesPurchaseActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.thanks.CoachingThanksActivity_MembersInjector;
import com.zentafen.matchlocal.flows.coaching.thanks.CoachingThanksViewModel;
import com.zentafen.matchlocal.flows.coaching.thanks.CoachingThanksViewModel_Factory;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesFragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesFragment_MembersInjector;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileFragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileFragment_MembersInjector;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileG4Fragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileG4Fragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.BasicSeekEditFragment;
import com.zentafen.matchlocal.flows.edit.BasicSeekEditFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.SelfEditMultipleChoiceFragment;
// [out: EditCategoryFragment] import com.zentafen.matchlocal.flows.edit.EditCategoryFragment;
// [out: EditCategoryFragment] import com.zentafen.matchlocal.flows.edit.EditCategoryFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditEducationFragment;
import com.zentafen.matchlocal.flows.edit.EditEducationFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EssayEditFragment;
import com.zentafen.matchlocal.flows.edit.EssayEditFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditFirstNameFragment;
import com.zentafen.matchlocal.flows.edit.EditFirstNameFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditMultipleChoiceFragment;
import com.zentafen.matchlocal.flows.edit.EditMultipleChoiceFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditProfileFragment;
import com.zentafen.matchlocal.flows.edit.EditProfileFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel;
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel_Factory;
// [out: EditSectionFragment] import com.zentafen.matchlocal.flows.edit.EditSectionFragment;
// [out: EditSectionFragment] import com.zentafen.matchlocal.flows.edit.EditSectionFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditSingleChoiceFragment;
import com.zentafen.matchlocal.flows.edit.EditSingleChoiceFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.ProfileHeightFragment;
import com.zentafen.matchlocal.flows.edit.ProfileHeightFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.HometownEditFragment;
import com.zentafen.matchlocal.flows.edit.HometownEditFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.EditWorkFragment;
import com.zentafen.matchlocal.flows.edit.EditWorkFragment_MembersInjector;
// [out: NewOnboardingSurveyFragment] import com.zentafen.matchlocal.flows.edit.NewOnboardingSurveyFragment;
// [out: NewOnboardingSurveyFragment] import com.zentafen.matchlocal.flows.edit.NewOnboardingSurveyFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.QuestionAnswerActivity;
import com.zentafen.matchlocal.flows.edit.QuestionAnswerActivity_MembersInjector;
import com.zentafen.matchlocal.flows.edit.SeekEditFragment;
import com.zentafen.matchlocal.flows.edit.SeekEditFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.SeekGenderFragment;
import com.zentafen.matchlocal.flows.edit.SeekGenderFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.SelfGenderFragment;
import com.zentafen.matchlocal.flows.edit.SelfGenderFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.ZipcodeNearQuestionFragment;
import com.zentafen.matchlocal.flows.edit.ZipcodeNearQuestionFragment_MembersInjector;
// [out: EssayCategoryFragment] import com.zentafen.matchlocal.flows.edit.essay.EssayCategoryFragment;
// [out: EssayCategoryFragment] import com.zentafen.matchlocal.flows.edit.essay.EssayCategoryFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.essay.EssayListFragment;
import com.zentafen.matchlocal.flows.edit.essay.EssayListFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.essay.EssayPickerDialog;
import com.zentafen.matchlocal.flows.edit.essay.EssayPickerDialog_MembersInjector;
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel;
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel_Factory;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity_MembersInjector;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosViewModel;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosViewModel_Factory;
import com.zentafen.matchlocal.flows.edit.seek.BaseEditSeekFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.seek.BaseEditSeekFragment_MembersInjector;
import com.zentafen.matchlocal.flows.edit.seek.EditSeekAnswersActivity;
import com.zentafen.matchlocal.flows.edit.seek.EditSeekAnswersActivity_MembersInjector;
import com.zentafen.matchlocal.flows.edit.seek.EditSeekHeightFragment;
import com.zentafen.matchlocal.flows.edit.seek.EditSeekSectionFragment;
import com.zentafen.matchlocal.flows.edit.seek.SeekQuestionFragment;
import com.zentafen.matchlocal.flows.experiment.v2.FeaturesActivity;
import com.zentafen.matchlocal.flows.experiment.v2.FeaturesActivity_MembersInjector;
import com.zentafen.matchlocal.flows.experiment.v2.FeaturesViewModel;
import com.zentafen.matchlocal.flows.experiment.v2.FeaturesViewModel_Factory;
import com.zentafen.matchlocal.flows.landing.HomeFragment;
import com.zentafen.matchlocal.flows.landing.HomeFragment_MembersInjector;
import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel;
import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel_Factory;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity_MembersInjector;
import com.zentafen.matchlocal.flows.landing.LandingViewModel;
import com.zentafen.matchlocal.flows.landing.LandingViewModel_Factory;
import com.zentafen.matchlocal.flows.messaging.list.SubTabbedFragment;
import com.zentafen.matchlocal.flows.messaging.list.SubTabbedFragment_MembersInjector;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivityInjector;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity_MembersInjector;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity_MembersInjector;
import com.zentafen.matchlocal.flows.myprofile.MyProfileViewModel;
import com.zentafen.matchlocal.flows.myprofile.MyProfileViewModel_Factory;
// [out: NewDiscoverFragment] import com.zentafen.matchlocal.flows.newdiscover.NewDiscoverFragment;
// [out: NewDiscoverFragment] import com.zentafen.matchlocal.flows.newdiscover.NewDiscoverFragment_MembersInjector;
// [out: DiscoverPreferences] import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverPreferences;
// [out: NewDiscoverViewModel] import com.zentafen.matchlocal.flows.newdiscover.model.NewDiscoverViewModel;
// [out: NewDiscoverViewModel] import com.zentafen.matchlocal.flows.newdiscover.model.NewDiscoverViewModel_Factory;
// [out: DiscoverDataSource] import com.zentafen.matchlocal.flows.newdiscover.model.remote.DiscoverDataSource;
// [out: TutorialFragment] import com.zentafen.matchlocal.flows.newdiscover.tutorial.TutorialFragment;
// [out: TutorialFragment] import com.zentafen.matchlocal.flows.newdiscover.tutorial.TutorialFragment_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotosViewModel;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotosViewModel_Factory;
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoActivity_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoViewModel;
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoViewModel_Factory;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingViewModel;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingViewModel_Factory;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.BaseCaptureFragment_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment_MembersInjector;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.RadioButtonFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SourceSurveyFragment;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity_MembersInjector;
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel;
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel_Factory;
import com.zentafen.matchlocal.flows.profile.model.remote.ProfileDataSource;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsDataSource;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsFragment;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsFragment_MembersInjector;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsRepository;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsViewModel;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsViewModel_Factory;
import com.zentafen.matchlocal.flows.upgrade.UpgradeFragment;
import com.zentafen.matchlocal.flows.upgrade.UpgradeFragment_MembersInjector;
import com.zentafen.matchlocal.model.local.Account;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;
import com.zentafen.matchlocal.photos.EditProfileRepository;
import com.zentafen.matchlocal.photos.LandingRepository;
import com.zentafen.matchlocal.photos.ManagePhotosRepository;
import com.zentafen.matchlocal.photos.source.EditProfileDataSource;
import com.zentafen.matchlocal.photos.source.LandingDataSource;
import com.zentafen.matchlocal.photos.source.PhotoNetworkDataSource;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.store.StoreClient;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.analytics.TrackingUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Application component that wires activity, fragment and view model injection.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each subcomponent builder field from here down to captureRegionFragmentBuilder holds an
   * anonymous Provider set in initialize(). Every get() returns a new, unseeded builder, so no
   * builder is shared between two injections. Fragment builders are keyed by fragment class in
   * fragmentInjectorMap() and activity builders in activityInjectorMap(). Field names and builder
   * names do not always match the class served, so go by the map key.
   */
  private Provider<BindEditProfileFragment.EditProfileFragmentSubcomponent.Builder> editProfileFragmentBuilder;
  private Provider<BindEditEducationFragment.EditEducationFragmentSubcomponent.Builder> editEducationFragmentBuilder;
  private Provider<BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent.Builder> editFirstNameFragmentBuilder;
  /**
   * Typed for the EditEssayAboutMe subcomponent but keyed under EssayEditFragment. Its get()
   * returns an EditHeightInjectorBuilder, whose seed type is EssayEditFragment.
   */
  private Provider<BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent.Builder> essayEditFragmentBuilder;
// [out: NewOnboardingSurveyFragment]   private Provider<BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent.Builder> newOnboardingSurveyFragmentBuilder;
  private Provider<BindEditWorkFragment.EditWorkFragmentSubcomponent.Builder> editWorkFragmentBuilder;
  /**
   * Keyed under BasicSeekEditFragment. get() returns an EditDateInjectorBuilder.
   */
  private Provider<BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent.Builder> basicSeekEditFragmentBuilder;
  /**
   * Keyed under SeekEditFragment. get() returns an EditMultiInjectorBuilder.
   */
  private Provider<BindSeekEditFragment.SeekEditFragmentSubcomponent.Builder> seekEditFragmentBuilder;
  /**
   * Keyed under EditSingleChoiceFragment. get() returns an EditListInjectorBuilder.
   */
  private Provider<BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent.Builder> editSingleChoiceFragmentBuilder;
  private Provider<BindProfileHeightFragment.ProfileHeightFragmentSubcomponent.Builder> profileHeightFragmentBuilder;
  private Provider<BindHometownEditFragment.HometownEditFragmentSubcomponent.Builder> hometownEditFragmentBuilder;
  /**
   * Keyed under EditMultipleChoiceFragment. get() returns an EditSliderInjectorBuilder.
   */
  private Provider<BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent.Builder> editMultipleChoiceFragmentBuilder;
  /**
   * Keyed under ZipcodeNearQuestionFragment. get() returns an EditNoteInjectorBuilder.
   */
  private Provider<BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent.Builder> zipcodeNearQuestionFragmentBuilder;
  /**
   * Keyed under SelfGenderFragment, and get() returns an EditWeightInjectorBuilder.
   * seekGenderFragmentBuilder below likewise returns an EditYesNoInjectorBuilder.
   */
  private Provider<BindSelfGenderFragment.SelfGenderFragmentSubcomponent.Builder> selfGenderFragmentBuilder;
  private Provider<BindSeekGenderFragment.SeekGenderFragmentSubcomponent.Builder> seekGenderFragmentBuilder;
// [out: EditSectionFragment]   private Provider<BindEditSectionFragment.EditSectionFragmentSubcomponent.Builder> editSectionFragmentProvider;
// [out: NewDiscoverFragment]   private Provider<BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent.Builder> newDiscoverFragmentBuilder;
// [out: TutorialFragment]   private Provider<BindTutorialFragment.TutorialFragmentSubcomponent.Builder> tutorialFragmentBuilder;
// [out: EditCategoryFragment]   private Provider<BindEditCategoryFragment.EditCategoryFragmentSubcomponent.Builder> editCategoryFragmentBuilder;
  private Provider<BindEssayPickerDialog.EssayPickerDialogSubcomponent.Builder> essayPickerDialogBuilder;
// [out: EssayCategoryFragment]   private Provider<BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent.Builder> essayCategoryFragmentBuilder;
  private Provider<BindEssayListFragment.EssayListFragmentSubcomponent.Builder> essayListFragmentBuilder;
  /**
   * Keyed under SeekQuestionFragment in fragmentInjectorMap(). get() returns a
   * SeekAnswerInjectorBuilder.
   */
  private Provider<BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent.Builder> basicSeekAnswerFragmentBuilder;
  private Provider<BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent.Builder> editSeekSectionFragmentBuilder;
  /**
   * Keyed under EditSeekHeightFragment. get() returns a SeekEssayInjectorBuilder, which fills the
   * fragment through BaseEditSeekFragment_MembersInjector.
   */
  private Provider<BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent.Builder> editSeekHeightFragmentProvider;
  /**
   * Typed for the EditAnswer subcomponent but keyed under SelfEditMultipleChoiceFragment. get()
   * returns an EditAnswerInjectorBuilder seeded with that fragment class.
   */
  private Provider<BindEditAnswerFragment.EditAnswerFragmentSubcomponent.Builder> selfEditMultipleChoiceFragmentProvider;
  private Provider<BindSubTabbedFragment.SubTabbedFragmentSubcomponent.Builder> subTabbedFragmentBuilder;
  private Provider<BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder> upgradeFragmentBuilder;
  /**
   * Serves ProfileG4Activity. activityInjectorMap() stores it under that class, and get() returns
   * a ProfileInjectorBuilder.
   */
  private Provider<BindProfileG4Activity.ProfileG4ActivitySubcomponent.Builder> matchCoachComponent;
  /**
   * Serves LandingActivity. get() returns a LandingInjectorBuilder, whose subcomponent also hands
   * the activity a support fragment dispatcher.
   */
  private Provider<BindLandingActivity.LandingActivitySubcomponent.Builder> profileComponent;
  /**
   * Serves MyProfileG4Activity through MyProfileInjectorBuilder.
   */
  private Provider<BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent.Builder> myProfileComponent;
  private Provider<BindNewOnboardingActivity.NewOnboardingActivitySubcomponent.Builder> newOnboardingActivityBuilder;
  private Provider<BindEditPhotoActivity.EditPhotoActivitySubcomponent.Builder> editPhotoActivityBuilder;
  private Provider<BindEditProfileActivity.EditProfileActivitySubcomponent.Builder> editProfileActivityBuilder;
  private Provider<BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent.Builder> questionAnswerActivityBuilder;
  private Provider<BindManagePhotosActivity.ManagePhotosActivitySubcomponent.Builder> managePhotosActivityBuilder;
  private Provider<BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent.Builder> editSeekingProfileActivityProvider;
  private Provider<BindCoachingPriceActivity.CoachingPriceActivitySubcomponent.Builder> bindCoachingPriceActivity;
  private Provider<BindCoachingThanksActivity.CoachingThanksActivitySubcomponent.Builder> bindCoachingThanksActivity;
  private Provider<BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent.Builder> bindCoachingMessagesActivity;
  private Provider<BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent.Builder> bindMatchCoachDetailsActivity;
  private Provider<BindSubscriptionActivity.SubscriptionActivitySubcomponent.Builder> bindSubscriptionActivity;
  private Provider<BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent.Builder> editSeekAnswersActivityProvider;
  private Provider<BindNearbyActivity.NearbyActivitySubcomponent.Builder> nearbyActivityBuilder;
  private Provider<BindFeaturesActivity.FeaturesActivitySubcomponent.Builder> featuresActivityBuilder;
  private Provider<BindMessagesActivity.MessagesActivitySubcomponent.Builder> messagesActivityBuilder;
  private Provider<BindHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentBuilder;
  private Provider<BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent.Builder> dailyMatchesFragmentBuilder;
  private Provider<BindDailyProfileFragment.DailyProfileFragmentSubcomponent.Builder> dailyProfileFragmentBuilder;
  private Provider<BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent.Builder> dailyProfileG4FragmentBuilder;
  private Provider<BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent.Builder> subscriptionBenefitsFragmentBuilder;
  private Provider<BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent.Builder> captureEducationFragmentBuilder;
  private Provider<BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent.Builder> radioButtonFragmentBuilder;
  private Provider<BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent.Builder> sourceSurveyFragmentBuilder;
  private Provider<BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent.Builder> captureRegionFragmentBuilder;
  /**
   * From here down to viewModelFactoryProvider the fields are app-wide dependencies. Those wrapped
   * with DoubleCheck in initialize() build their value on the first get() and return that same
   * object after that, so each exists once per component.
   */
  private Provider<ApplicationState> applicationStateProvider;
  private Provider<ApplicationSettings> applicationSettingsProvider;
  /**
   * Wraps the MatchApplication given to Builder.application(). InstanceFactory returns that exact
   * object on every get(), and contextProvider derives from it.
   */
  private Provider<MatchApplication> applicationProvider;
  /**
   * Memoized context from ApplicationModule. The store client and Preferences capture it, and it
   * is passed to the ViewedMe, VideoDate and Messaging2 groups and several coaching and
   * dating-preference view model factories.
   */
  private Provider<Context> contextProvider;
  private Provider<StoreClient> storeClientProvider;
  private Provider<Account> accountProvider;
  private Provider<EntitlementsProvider> entitlementsProvider;
  private Provider<Preferences> preferencesProvider;
  private Provider<TrackingUtils> trackingUtilsProvider;
  private Provider<CoachingManager> coachingManagerProvider;
  private Provider<ThreadLoadState> threadLoadStateProvider;
  private Provider<LandingDataSource> landingDataSourceProvider;
  private Provider<LandingRepository> landingRepositoryProvider;
  /**
   * Kept as the concrete factory type and registered in viewModelFactoryMap under
   * LandingViewModel. It is not memoized, so each get() builds a new view model over the one
   * memoized landing repository.
   */
  private LandingViewModel_Factory landingViewModelFactory;
  private Provider<EditProfileDataSource> editProfileDataSourceProvider;
  private Provider<EditProfileRepository> editProfileRepositoryProvider;
  /**
   * Same shape as landingViewModelFactory: a plain factory over the memoized edit-profile
   * repository, registered under EditProfileViewModel.
   */
  private EditProfileViewModel_Factory editProfileViewModelFactory;
  private Provider<SubscriptionBenefitsDataSource> subscriptionBenefitsDataSourceProvider;
  private Provider<SubscriptionBenefitsRepository> subscriptionBenefitsRepositoryProvider;
  private SubscriptionBenefitsViewModel_Factory subscriptionBenefitsViewModelFactory;
  private Provider<ProfileDataSource> profileDataSourceProvider;
  /**
   * Not wrapped in DoubleCheck, unlike the profile data source beneath it, so ProfileModule's
   * repository method runs on every get(). The ProfileViewModel and MyProfileViewModel factories
   * both draw from this one object.
   */
  private ProfileModule_ProvideProfileRepositoryFactory profileRepositoryProvider;
  private ProfileViewModel_Factory profileViewModelFactory;
  private MyProfileViewModel_Factory myProfileViewModelFactory;
  private Provider<PhotoNetworkDataSource> photoNetworkDataSourceProvider;
  private Provider<ManagePhotosRepository> managePhotosRepositoryProvider;
  /**
   * Plain factory over the memoized manage-photos repository, registered under
   * ManagePhotosViewModel.
   */
  private ManagePhotosViewModel_Factory managePhotosViewModelFactory;
// [out: DiscoverDataSource]   private Provider<DiscoverDataSource> discoverDataSourceProvider;
  /**
   * Also held unwrapped: a new discover repository per get().
   */
// [out: DiscoverRepository]   private ProfileModule_ProvideDiscoverRepositoryFactory discoverRepositoryProvider;
  private Provider<ConfigProvider> configProvider;
// [out: DiscoverPreferences]   private Provider<DiscoverPreferences> discoverPreferencesProvider;
// [out: NewDiscoverViewModel]   private NewDiscoverViewModel_Factory newDiscoverViewModelFactory;
  private CoachingPriceViewModel_Factory coachingPriceViewModelFactory;
  /**
   * Memoized coaching repository captured by the thanks, messages, promo, dashboard and
   * purchase-confirmation view model factories.
   */
  private Provider<CoachingRepository> coachingRepositoryProvider;
  /**
   * Captures ThreadLoadState, TrackingUtils and the coaching repository. It is registered under
   * CoachingThanksViewModel.
   */
  private CoachingThanksViewModel_Factory coachingThanksViewModelFactory;
  private CoachingMessagesViewModel_Factory coachingMessagesViewModelFactory;
  /**
   * Needs only entitlements. It is registered under FeaturesViewModel for FeaturesActivity.
   */
  private FeaturesViewModel_Factory featuresViewModelFactory;
  /**
   * Class-to-provider map for view models, built once in initialize(). Its values are providers,
   * so no view model exists until a lookup calls get() on one.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoryMap;
  /**
   * Memoized ViewModelFactory over viewModelFactoryMap. Every injector shown in this class that
   * sets a view model factory reads it from this field, so all those screens share one instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so instances come only from Builder.build(). build() has already defaulted the
   * modules and checked the application, so initialize() reads builder fields without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. The returned Builder must be given a MatchApplication before build();
   * build() creates the three modules when they are absent.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Rebuilt on every call, so each call yields a new map holding the same provider objects. It
   * must run after initialize(): several arguments below pass viewModelFactoryProvider,
   * trackingUtilsProvider or preferencesProvider by value at call time, and a null field would be
   * handed on.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    // Guava's ImmutableMap.Builder throws IllegalArgumentException at build() if two entries share
    // a key. A class registered both by a putAll group and by a direct put fails here. The 17 only
    // presizes the builder, which receives 27 direct entries plus whatever the seven putAll groups
    // supply. The raw (Map) and (Provider) casts drop the generic bounds so that differently typed
    // factories fit one map.
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(17)
        .putAll((Map) LaraInjectors.injectors(viewModelFactoryProvider))
        .putAll((Map) SettingsInjectors.injectors())
        .putAll((Map) PaidInjectors.activityInjectors(viewModelFactoryProvider)) // Top Spot rate card
        .putAll((Map) MatchVideoInjectors.activityInjectors(this::fragmentInjectorProvider, viewModelFactoryProvider, trackingUtilsProvider)) // match video
        .putAll((Map) VideoDateInjectors.activityInjectors(this::fragmentInjectorProvider)) // video dates
        .putAll((Map) WhatIfInjectors.activityInjectors(() -> preferencesProvider.get())) // what if
        .putAll((Map) LikesStackInjectors.activityInjectors(preferencesProvider)) // the likers' profile stack
        .put(LandingActivity.class, (Provider) profileComponent)
        .put(ProfileG4Activity.class, (Provider) matchCoachComponent)
        .put(MyProfileG4Activity.class, (Provider) myProfileComponent)
        .put(NewOnboardingActivity.class, (Provider) newOnboardingActivityBuilder)
        .put(EditPhotoActivity.class, (Provider) editPhotoActivityBuilder)
        .put(EditProfileActivity.class, (Provider) editProfileActivityBuilder)
        .put(QuestionAnswerActivity.class, (Provider) questionAnswerActivityBuilder)
        .put(ManagePhotosActivity.class, (Provider) managePhotosActivityBuilder)
        .put(EditSeekingProfileActivity.class,
            (Provider) editSeekingProfileActivityProvider)
        .put(CoachingPriceActivity.class, (Provider) bindCoachingPriceActivity)
        .put(CoachingThanksActivity.class, (Provider) bindCoachingThanksActivity)
        // paid: the coaching promo and the super likes rate card take only the shared ViewModelFactory
        .put(CoachingPromoActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            CoachingPromoActivity_MembersInjector.injectViewModelFactory((CoachingPromoActivity) target, viewModelFactoryProvider.get()))
        .put(SuperLikesPurchaseActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            SuperLikesPurchaseActivity_MembersInjector.injectViewModelFactory((SuperLikesPurchaseActivity) target, viewModelFactoryProvider.get()))
        .put(CoachingMessagesActivity.class, (Provider) bindCoachingMessagesActivity)
        .put(CoachingDashboardActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            CoachingDashboardActivity_MembersInjector.injectViewModelFactory((CoachingDashboardActivity) target, viewModelFactoryProvider.get()))
        .put(CoachingCancelSubscriptionActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            CoachingCancelSubscriptionActivity_MembersInjector.injectViewModelFactory((CoachingCancelSubscriptionActivity) target, viewModelFactoryProvider.get()))
        .put(CoachingPurchaseSessionsActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            CoachingPurchaseSessionsActivity_MembersInjector.injectViewModelFactory((CoachingPurchaseSessionsActivity) target, viewModelFactoryProvider.get()))
        .put(CoachingPurchaseConfirmationActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target ->
            CoachingPurchaseConfirmationActivity_MembersInjector.injectViewModelFactory((CoachingPurchaseConfirmationActivity) target, viewModelFactoryProvider.get()))
        .put(MatchCoachDetailsActivity.class, (Provider) bindMatchCoachDetailsActivity)
        // datingprefs: the first-date preference screens take the shared ViewModelFactory and TrackingUtils
        .put(com.zentafen.matchlocal.flows.edit.DatingPreferencesActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target -> {
            // Members are set in this order: view model factory first, then TrackingUtils. Both
            // are read from memoized providers when the activity is injected, not when the map is
            // built. The seed argument is ignored because no subcomponent builder is involved; the
            // target is cast straight to the activity class.
            com.zentafen.matchlocal.flows.edit.DatingPreferencesActivity_MembersInjector.injectViewModelFactory((com.zentafen.matchlocal.flows.edit.DatingPreferencesActivity) target, viewModelFactoryProvider.get());
            com.zentafen.matchlocal.flows.edit.DatingPreferencesActivity_MembersInjector.injectTrackingUtils((com.zentafen.matchlocal.flows.edit.DatingPreferencesActivity) target, trackingUtilsProvider.get()); })
        .put(com.zentafen.matchlocal.flows.edit.DatingPreferenceSelectionActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target -> {
            // DatingPreferenceSelectionActivity gets the same two members from the same two
            // memoized providers as DatingPreferencesActivity, so both screens share one
            // ViewModelFactory and one TrackingUtils.
            com.zentafen.matchlocal.flows.edit.DatingPreferenceSelectionActivity_MembersInjector.injectViewModelFactory((com.zentafen.matchlocal.flows.edit.DatingPreferenceSelectionActivity) target, viewModelFactoryProvider.get());
            com.zentafen.matchlocal.flows.edit.DatingPreferenceSelectionActivity_MembersInjector.injectTrackingUtils((com.zentafen.matchlocal.flows.edit.DatingPreferenceSelectionActivity) target, trackingUtilsProvider.get()); })
        // review: the profile review takes the shared ViewModelFactory and TrackingUtils
        .put(com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity.class, (Provider) (Provider<AndroidInjector.Factory<Object>>) () -> seed -> target -> {
            // ProfileReviewActivity gets the same two-step injection. Its ProfileReviewViewModel
            // is registered in viewModelFactoryMap with a factory that takes no providers.
            com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity_MembersInjector.injectViewModelFactory((com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity) target, viewModelFactoryProvider.get());
            com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity_MembersInjector.injectTrackingUtils((com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity) target, trackingUtilsProvider.get()); })
        .put(SubscriptionActivity.class, (Provider) bindSubscriptionActivity)
        .put(EditSeekAnswersActivity.class, (Provider) editSeekAnswersActivityProvider)
        .put(NearbyActivity.class, (Provider) nearbyActivityBuilder)
        .put(FeaturesActivity.class, (Provider) featuresActivityBuilder)
        .put(MessagesActivity.class, (Provider) messagesActivityBuilder)
        .build();
  }

  /**
   * Wraps a freshly built activity map. The second, string-keyed map is empty, so lookup is by
   * class only. For an activity with no entry the dispatcher's maybeInject() returns false and
   * inject() throws instead of skipping.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Dispatcher for framework android.app.Fragment instances, built from two empty maps. It never
   * finds a factory: maybeInject() returns false for every framework fragment.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(), ImmutableMap.of());
  }

  /**
   * Keyed by androidx fragment class. Like activityInjectorMap(), it is rebuilt on every call, and
   * fragmentInjectorProvider() calls it whenever the application or an activity needs a support
   * fragment dispatcher.
   */
  private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
      fragmentInjectorMap() {
    // The 35 only presizes the builder, which receives 31 direct entries plus ten putAll groups. A
    // key repeated across groups or puts makes build() throw. LaraInjectors.injectors is also
    // called with the same argument in activityInjectorMap().
    return ImmutableMap.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>builderWithExpectedSize(35)
        .putAll((Map) LaraInjectors.injectors(viewModelFactoryProvider))
        .putAll((Map) MeInjectors.injectors(viewModelFactoryProvider))
        .putAll((Map) ViewedMeInjectors.injectors(contextProvider, viewModelFactoryProvider))
        .putAll((Map) LikesInjectors.injectors(() -> entitlementsProvider.get())) // likes
        .putAll((Map) MessagingInjectors.injectors())
        .putAll((Map) EssaysInjectors.injectors(viewModelFactoryProvider)) // essays
        .putAll((Map) MatchVideoInjectors.fragmentInjectors(viewModelFactoryProvider)) // match video
        .putAll((Map) GalleryInjectors.injectors()) // photo gallery
        .putAll((Map) VideoDateInjectors.fragmentInjectors(trackingUtilsProvider, contextProvider)) // video dates
        .putAll((Map) Messaging2Injectors.injectors(viewModelFactoryProvider, preferencesProvider, trackingUtilsProvider)) // new inbox
        .put(HomeFragment.class, (Provider) homeFragmentBuilder)
        .put(DailyMatchesFragment.class, (Provider) dailyMatchesFragmentBuilder)
        .put(DailyProfileFragment.class, (Provider) dailyProfileFragmentBuilder)
        .put(DailyProfileG4Fragment.class, (Provider) dailyProfileG4FragmentBuilder)
        .put(SubscriptionBenefitsFragment.class,
            (Provider) subscriptionBenefitsFragmentBuilder)
        .put(CaptureEducationQuestionFragment.class,
            (Provider) captureEducationFragmentBuilder)
        .put(RadioButtonFragmentV2.class, (Provider) radioButtonFragmentBuilder)
        .put(SourceSurveyFragment.class, (Provider) sourceSurveyFragmentBuilder)
        .put(CaptureRegionQuestionFragment.class, (Provider) captureRegionFragmentBuilder)
        .put(EditProfileFragment.class, (Provider) editProfileFragmentBuilder)
        .put(EditEducationFragment.class, (Provider) editEducationFragmentBuilder)
        .put(EditFirstNameFragment.class, (Provider) editFirstNameFragmentBuilder)
        .put(EssayEditFragment.class, (Provider) essayEditFragmentBuilder)
// [out: NewOnboardingSurveyFragment]         .put(NewOnboardingSurveyFragment.class,
// [out: NewOnboardingSurveyFragment]             (Provider) newOnboardingSurveyFragmentBuilder)
        .put(EditWorkFragment.class, (Provider) editWorkFragmentBuilder)
        .put(BasicSeekEditFragment.class, (Provider) basicSeekEditFragmentBuilder)
        .put(SeekEditFragment.class, (Provider) seekEditFragmentBuilder)
        .put(EditSingleChoiceFragment.class, (Provider) editSingleChoiceFragmentBuilder)
        .put(ProfileHeightFragment.class, (Provider) profileHeightFragmentBuilder)
        .put(HometownEditFragment.class, (Provider) hometownEditFragmentBuilder)
        .put(EditMultipleChoiceFragment.class,
            (Provider) editMultipleChoiceFragmentBuilder)
        .put(ZipcodeNearQuestionFragment.class,
            (Provider) zipcodeNearQuestionFragmentBuilder)
        .put(SelfGenderFragment.class, (Provider) selfGenderFragmentBuilder)
        .put(SeekGenderFragment.class, (Provider) seekGenderFragmentBuilder)
// [out: EditSectionFragment]         .put(EditSectionFragment.class, (Provider) editSectionFragmentProvider)
// [out: NewDiscoverFragment]         .put(NewDiscoverFragment.class, (Provider) newDiscoverFragmentBuilder)
// [out: TutorialFragment]         .put(TutorialFragment.class, (Provider) tutorialFragmentBuilder)
// [out: EditCategoryFragment]         .put(EditCategoryFragment.class, (Provider) editCategoryFragmentBuilder)
        .put(EssayPickerDialog.class, (Provider) essayPickerDialogBuilder)
// [out: EssayCategoryFragment]         .put(EssayCategoryFragment.class, (Provider) essayCategoryFragmentBuilder)
        .put(EssayListFragment.class, (Provider) essayListFragmentBuilder)
        .put(EditSeekSectionFragment.class, (Provider) editSeekSectionFragmentBuilder)
        .put(EditSeekHeightFragment.class, (Provider) editSeekHeightFragmentProvider)
        .put(SeekQuestionFragment.class, (Provider) basicSeekAnswerFragmentBuilder)
        .put(SelfEditMultipleChoiceFragment.class, (Provider) selfEditMultipleChoiceFragmentProvider)
        .put(SubTabbedFragment.class, (Provider) subTabbedFragmentBuilder)
        .put(UpgradeFragment.class, (Provider) upgradeFragmentBuilder)
        .build();
  }

  /**
   * Returns a new dispatcher over a new map on each call. The application, LandingActivity and
   * four edit activities each receive their own instance. MatchVideoInjectors and
   * VideoDateInjectors get it as a method reference, so a map is built only when they invoke it.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjectorProvider() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
  }

  /**
   * Assigns the provider fields in an order that matters. Each factory create() call captures the
   * field values that exist at that moment, so every dependency must be assigned above its users.
   * The subcomponent builder providers come first because they capture nothing at assignment: they
   * reach outer fields such as viewModelFactoryProvider only when an injection runs, after this
   * method has returned.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // LandingActivity's builder provider, stored in profileComponent. Each get() returns a new
    // LandingInjectorBuilder, so two activities never share a seeded builder.
    this.profileComponent =
        new Provider<BindLandingActivity.LandingActivitySubcomponent.Builder>() {
          @Override
          public BindLandingActivity.LandingActivitySubcomponent.Builder get() {
            return new LandingInjectorBuilder();
          }
        };
    // ProfileG4Activity's builder provider, stored in matchCoachComponent. Its subcomponent adds a
    // SuperLikeHelper to the view model factory.
    this.matchCoachComponent =
        new Provider<BindProfileG4Activity.ProfileG4ActivitySubcomponent.Builder>() {
          @Override
          public BindProfileG4Activity.ProfileG4ActivitySubcomponent.Builder get() {
            return new ProfileInjectorBuilder();
          }
        };
    // MyProfileG4Activity's builder provider. Its subcomponent sets only the view model factory.
    this.myProfileComponent =
        new Provider<BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent.Builder>() {
          @Override
          public BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent.Builder get() {
            return new MyProfileInjectorBuilder();
          }
        };
    // NewOnboardingActivity's builder provider. The NewOnboardingViewModel and
    // OnboardingPhotosViewModel entries in viewModelFactoryMap use factories that take no
    // providers.
    this.newOnboardingActivityBuilder =
        new Provider<BindNewOnboardingActivity.NewOnboardingActivitySubcomponent.Builder>() {
          @Override
          public BindNewOnboardingActivity.NewOnboardingActivitySubcomponent.Builder get() {
            return new NewOnboardingInjectorBuilder();
          }
        };
    // EditPhotoActivity's builder provider. The matching EditPhotoViewModel factory takes no
    // providers.
    this.editPhotoActivityBuilder =
        new Provider<BindEditPhotoActivity.EditPhotoActivitySubcomponent.Builder>() {
          @Override
          public BindEditPhotoActivity.EditPhotoActivitySubcomponent.Builder get() {
            return new EditPhotoInjectorBuilder();
          }
        };
    // EditProfileActivity's builder provider. Its subcomponent also gives the activity its own
    // support fragment dispatcher from fragmentInjectorProvider().
    this.editProfileActivityBuilder =
        new Provider<BindEditProfileActivity.EditProfileActivitySubcomponent.Builder>() {
          @Override
          public BindEditProfileActivity.EditProfileActivitySubcomponent.Builder get() {
            return new EditProfileInjectorBuilder();
          }
        };
    // QuestionAnswerActivity's builder provider. Like EditProfileActivity, it receives both the
    // view model factory and a fresh support fragment dispatcher.
    this.questionAnswerActivityBuilder =
        new Provider<BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent.Builder>() {
          @Override
          public BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent.Builder get() {
            return new QuestionAnswerInjectorBuilder();
          }
        };
    // ManagePhotosActivity's builder provider. The activity's view model factory resolves
    // ManagePhotosViewModel through managePhotosViewModelFactory.
    this.managePhotosActivityBuilder =
        new Provider<BindManagePhotosActivity.ManagePhotosActivitySubcomponent.Builder>() {
          @Override
          public BindManagePhotosActivity.ManagePhotosActivitySubcomponent.Builder get() {
            return new ManagePhotosInjectorBuilder();
          }
        };
    // EditSeekingProfileActivity's builder provider, stored in a field named ...Provider rather
    // than ...Builder.
    this.editSeekingProfileActivityProvider =
        new Provider<BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent.Builder>() {
          @Override
          public BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent.Builder get() {
            return new EditSeekingProfileInjectorBuilder();
          }
        };
    // CoachingPriceActivity's builder provider. CoachingPriceViewModel draws on the memoized
    // entitlements and TrackingUtils.
    this.bindCoachingPriceActivity =
        new Provider<BindCoachingPriceActivity.CoachingPriceActivitySubcomponent.Builder>() {
          @Override
          public BindCoachingPriceActivity.CoachingPriceActivitySubcomponent.Builder get() {
            return new CoachingPriceInjectorBuilder();
          }
        };
    // CoachingThanksActivity's builder provider.
    this.bindCoachingThanksActivity =
        new Provider<BindCoachingThanksActivity.CoachingThanksActivitySubcomponent.Builder>() {
          @Override
          public BindCoachingThanksActivity.CoachingThanksActivitySubcomponent.Builder get() {
            return new CoachingThanksInjectorBuilder();
          }
        };
    // CoachingMessagesActivity's builder provider. The other coaching screens are injected by
    // lambdas inside activityInjectorMap() instead of by builders.
    this.bindCoachingMessagesActivity =
        new Provider<BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent.Builder>() {
          @Override
          public BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent.Builder get() {
            return new CoachingMessagesInjectorBuilder();
          }
        };
    // MatchCoachDetailsActivity's builder provider. Its subcomponent sets only TrackingUtils, with
    // no view model factory.
    this.bindMatchCoachDetailsActivity =
        new Provider<BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent.Builder>() {
          @Override
          public BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent.Builder get() {
            return new MatchCoachDetailsInjectorBuilder();
          }
        };
    // SubscriptionActivity's builder provider. Its subcomponent creates a FunnelTracker per
    // injection.
    this.bindSubscriptionActivity =
        new Provider<BindSubscriptionActivity.SubscriptionActivitySubcomponent.Builder>() {
          @Override
          public BindSubscriptionActivity.SubscriptionActivitySubcomponent.Builder get() {
            return new SubscriptionInjectorBuilder();
          }
        };
    // EditSeekAnswersActivity's builder provider. The activity also receives a fragment
    // dispatcher.
    this.editSeekAnswersActivityProvider =
        new Provider<BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent.Builder>() {
          @Override
          public BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent.Builder get() {
            return new EditSeekAnswersInjectorBuilder();
          }
        };
    // NearbyActivity's builder provider. Its subcomponent sets only TrackingUtils.
    this.nearbyActivityBuilder =
        new Provider<BindNearbyActivity.NearbyActivitySubcomponent.Builder>() {
          @Override
          public BindNearbyActivity.NearbyActivitySubcomponent.Builder get() {
            return new NearbyInjectorBuilder();
          }
        };
    // FeaturesActivity's builder provider.
    this.featuresActivityBuilder =
        new Provider<BindFeaturesActivity.FeaturesActivitySubcomponent.Builder>() {
          @Override
          public BindFeaturesActivity.FeaturesActivitySubcomponent.Builder get() {
            return new FeaturesInjectorBuilder();
          }
        };
    // MessagesActivity's builder provider. It fills the activity through MessagesActivityInjector
    // rather than a _MembersInjector class.
    this.messagesActivityBuilder =
        new Provider<BindMessagesActivity.MessagesActivitySubcomponent.Builder>() {
          @Override
          public BindMessagesActivity.MessagesActivitySubcomponent.Builder get() {
            return new MessagesInjectorBuilder();
          }
        };
    // First of the support fragment builder providers. From here to upgradeFragmentBuilder, each
    // get() hands fragmentInjectorMap() a new builder for one fragment class.
    this.homeFragmentBuilder =
        new Provider<BindHomeFragment.HomeFragmentSubcomponent.Builder>() {
          @Override
          public BindHomeFragment.HomeFragmentSubcomponent.Builder get() {
            return new HomeInjectorBuilder();
          }
        };
    // DailyMatchesFragment's builder provider.
    this.dailyMatchesFragmentBuilder =
        new Provider<BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent.Builder>() {
          @Override
          public BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent.Builder get() {
            return new DailyMatchesInjectorBuilder();
          }
        };
    // DailyProfileFragment's builder provider. DailyProfileG4Fragment below has its own separate
    // builder and key.
    this.dailyProfileFragmentBuilder =
        new Provider<BindDailyProfileFragment.DailyProfileFragmentSubcomponent.Builder>() {
          @Override
          public BindDailyProfileFragment.DailyProfileFragmentSubcomponent.Builder get() {
            return new DailyProfileInjectorBuilder();
          }
        };
    this.dailyProfileG4FragmentBuilder =
        new Provider<BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent.Builder>() {
          @Override
          public BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent.Builder get() {
            return new DailyProfileG4InjectorBuilder();
          }
        };
    // SubscriptionBenefitsFragment's builder provider. Its view model resolves through
    // subscriptionBenefitsViewModelFactory.
    this.subscriptionBenefitsFragmentBuilder =
        new Provider<BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent.Builder>() {
          @Override
          public BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent.Builder get() {
            return new SubscriptionBenefitsInjectorBuilder();
          }
        };
    // CaptureEducationQuestionFragment's builder provider. The capture region and source survey
    // fragments below have their own entries.
    this.captureEducationFragmentBuilder =
        new Provider<BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent.Builder>() {
          @Override
          public BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent.Builder get() {
            return new CaptureEducationInjectorBuilder();
          }
        };
    // RadioButtonFragmentV2's builder provider. Its subcomponent injects through
    // BaseCaptureFragment_MembersInjector.
    this.radioButtonFragmentBuilder =
        new Provider<BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent.Builder>() {
          @Override
          public BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent.Builder get() {
            return new RadioButtonInjectorBuilder();
          }
        };
    // SourceSurveyFragment is served by CaptureQuestionInjectorBuilder, which also injects through
    // BaseCaptureFragment_MembersInjector.
    this.sourceSurveyFragmentBuilder =
        new Provider<BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent.Builder>() {
          @Override
          public BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent.Builder get() {
            return new CaptureQuestionInjectorBuilder();
          }
        };
    this.captureRegionFragmentBuilder =
        new Provider<BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent.Builder>() {
          @Override
          public BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent.Builder get() {
            return new CaptureRegionInjectorBuilder();
          }
        };
    // EditProfileFragment is served by EditNameInjectorBuilder.
    this.editProfileFragmentBuilder =
        new Provider<BindEditProfileFragment.EditProfileFragmentSubcomponent.Builder>() {
          @Override
          public BindEditProfileFragment.EditProfileFragmentSubcomponent.Builder get() {
            return new EditNameInjectorBuilder();
          }
        };
    // EditEducationFragment is served by EditGenderInjectorBuilder.
    this.editEducationFragmentBuilder =
        new Provider<BindEditEducationFragment.EditEducationFragmentSubcomponent.Builder>() {
          @Override
          public BindEditEducationFragment.EditEducationFragmentSubcomponent.Builder get() {
            return new EditGenderInjectorBuilder();
          }
        };
    // EditFirstNameFragment is served by EditAgeInjectorBuilder.
    this.editFirstNameFragmentBuilder =
        new Provider<BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent.Builder>() {
          @Override
          public BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent.Builder get() {
            return new EditAgeInjectorBuilder();
          }
        };
    // EssayEditFragment's key uses this EditEssayAboutMe builder provider, which returns
    // EditHeightInjectorBuilder.
    this.essayEditFragmentBuilder =
        new Provider<BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent.Builder>() {
          @Override
          public BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent.Builder get() {
            return new EditHeightInjectorBuilder();
          }
        };
// [out: NewOnboardingSurveyFragment]     this.newOnboardingSurveyFragmentBuilder =
// [out: NewOnboardingSurveyFragment]         new Provider<BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent.Builder>() {
// [out: NewOnboardingSurveyFragment]           @Override
// [out: NewOnboardingSurveyFragment]           public BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent.Builder get() {
// [out: NewOnboardingSurveyFragment]             return new EditSignInjectorBuilder();
// [out: NewOnboardingSurveyFragment]           }
// [out: NewOnboardingSurveyFragment]         };
    this.editWorkFragmentBuilder =
        new Provider<BindEditWorkFragment.EditWorkFragmentSubcomponent.Builder>() {
          @Override
          public BindEditWorkFragment.EditWorkFragmentSubcomponent.Builder get() {
            // EditWorkFragment is served by EditPhotoOrderInjectorBuilder.
            return new EditPhotoOrderInjectorBuilder();
          }
        };
    // BasicSeekEditFragment is served by EditDateInjectorBuilder.
    this.basicSeekEditFragmentBuilder =
        new Provider<BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent.Builder>() {
          @Override
          public BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent.Builder get() {
            return new EditDateInjectorBuilder();
          }
        };
    // SeekEditFragment is served by EditMultiInjectorBuilder.
    this.seekEditFragmentBuilder =
        new Provider<BindSeekEditFragment.SeekEditFragmentSubcomponent.Builder>() {
          @Override
          public BindSeekEditFragment.SeekEditFragmentSubcomponent.Builder get() {
            return new EditMultiInjectorBuilder();
          }
        };
    // EditSingleChoiceFragment is served by EditListInjectorBuilder.
    this.editSingleChoiceFragmentBuilder =
        new Provider<BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent.Builder>() {
          @Override
          public BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent.Builder get() {
            return new EditListInjectorBuilder();
          }
        };
    // ProfileHeightFragment's builder provider. Its build() returns a lambda instead of a named
    // subcomponent class.
    this.profileHeightFragmentBuilder =
        new Provider<BindProfileHeightFragment.ProfileHeightFragmentSubcomponent.Builder>() {
          @Override
          public BindProfileHeightFragment.ProfileHeightFragmentSubcomponent.Builder get() {
            return new ProfileHeightInjectorBuilder();
          }
        };
    // HometownEditFragment's builder provider. Like the height builder, its build() returns a
    // lambda.
    this.hometownEditFragmentBuilder =
        new Provider<BindHometownEditFragment.HometownEditFragmentSubcomponent.Builder>() {
          @Override
          public BindHometownEditFragment.HometownEditFragmentSubcomponent.Builder get() {
            return new HometownEditInjectorBuilder();
          }
        };
    // EditMultipleChoiceFragment is served by EditSliderInjectorBuilder.
    this.editMultipleChoiceFragmentBuilder =
        new Provider<BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent.Builder>() {
          @Override
          public BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent.Builder get() {
            return new EditSliderInjectorBuilder();
          }
        };
    // ZipcodeNearQuestionFragment is served by EditNoteInjectorBuilder.
    this.zipcodeNearQuestionFragmentBuilder =
        new Provider<BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent.Builder>() {
          @Override
          public BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent.Builder get() {
            return new EditNoteInjectorBuilder();
          }
        };
    // SelfGenderFragment is served by EditWeightInjectorBuilder.
    this.selfGenderFragmentBuilder =
        new Provider<BindSelfGenderFragment.SelfGenderFragmentSubcomponent.Builder>() {
          @Override
          public BindSelfGenderFragment.SelfGenderFragmentSubcomponent.Builder get() {
            return new EditWeightInjectorBuilder();
          }
        };
    // SeekGenderFragment is served by EditYesNoInjectorBuilder.
    this.seekGenderFragmentBuilder =
        new Provider<BindSeekGenderFragment.SeekGenderFragmentSubcomponent.Builder>() {
          @Override
          public BindSeekGenderFragment.SeekGenderFragmentSubcomponent.Builder get() {
            return new EditYesNoInjectorBuilder();
          }
        };
// [out: EditSectionFragment]     this.editSectionFragmentProvider =
// [out: EditSectionFragment]         new Provider<BindEditSectionFragment.EditSectionFragmentSubcomponent.Builder>() {
// [out: EditSectionFragment]           @Override
// [out: EditSectionFragment]           public BindEditSectionFragment.EditSectionFragmentSubcomponent.Builder get() {
// [out: EditSectionFragment]             return new EditSectionInjectorBuilder();
// [out: EditSectionFragment]           }
// [out: EditSectionFragment]         };
// [out: NewDiscoverFragment]     this.newDiscoverFragmentBuilder =
// [out: NewDiscoverFragment]         new Provider<BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent.Builder>() {
// [out: NewDiscoverFragment]           @Override
// [out: NewDiscoverFragment]           public BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent.Builder get() {
// [out: NewDiscoverFragment]             return new DiscoverInjectorBuilder();
// [out: NewDiscoverFragment]           }
// [out: NewDiscoverFragment]         };
// [out: TutorialFragment]     this.tutorialFragmentBuilder =
// [out: TutorialFragment]         new Provider<BindTutorialFragment.TutorialFragmentSubcomponent.Builder>() {
// [out: TutorialFragment]           @Override
// [out: TutorialFragment]           public BindTutorialFragment.TutorialFragmentSubcomponent.Builder get() {
// [out: TutorialFragment]             return new TutorialInjectorBuilder();
// [out: TutorialFragment]           }
// [out: TutorialFragment]         };
// [out: EditCategoryFragment]     this.editCategoryFragmentBuilder =
// [out: EditCategoryFragment]         new Provider<BindEditCategoryFragment.EditCategoryFragmentSubcomponent.Builder>() {
// [out: EditCategoryFragment]           @Override
// [out: EditCategoryFragment]           public BindEditCategoryFragment.EditCategoryFragmentSubcomponent.Builder get() {
// [out: EditCategoryFragment]             return new EditCategoryInjectorBuilder();
// [out: EditCategoryFragment]           }
// [out: EditCategoryFragment]         };
    this.essayPickerDialogBuilder =
        new Provider<BindEssayPickerDialog.EssayPickerDialogSubcomponent.Builder>() {
          @Override
          public BindEssayPickerDialog.EssayPickerDialogSubcomponent.Builder get() {
            // EssayPickerDialog is served by EssayGroupInjectorBuilder. It sits in the fragment
            // map, so the dialog is dispatched like any support fragment.
            return new EssayGroupInjectorBuilder();
          }
        };
// [out: EssayCategoryFragment]     this.essayCategoryFragmentBuilder =
// [out: EssayCategoryFragment]         new Provider<BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent.Builder>() {
// [out: EssayCategoryFragment]           @Override
// [out: EssayCategoryFragment]           public BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent.Builder get() {
// [out: EssayCategoryFragment]             return new EssayCategoryInjectorBuilder();
// [out: EssayCategoryFragment]           }
// [out: EssayCategoryFragment]         };
    this.essayListFragmentBuilder =
        new Provider<BindEssayListFragment.EssayListFragmentSubcomponent.Builder>() {
          @Override
          public BindEssayListFragment.EssayListFragmentSubcomponent.Builder get() {
            // EssayListFragment is served by EssayInjectorBuilder.
            return new EssayInjectorBuilder();
          }
        };
    // SeekQuestionFragment is served by SeekAnswerInjectorBuilder.
    this.basicSeekAnswerFragmentBuilder =
        new Provider<BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent.Builder>() {
          @Override
          public BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent.Builder get() {
            return new SeekAnswerInjectorBuilder();
          }
        };
    // EditSeekSectionFragment is served by SeekGroupInjectorBuilder.
    this.editSeekSectionFragmentBuilder =
        new Provider<BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent.Builder>() {
          @Override
          public BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent.Builder get() {
            return new SeekGroupInjectorBuilder();
          }
        };
    // EditSeekHeightFragment is served by SeekEssayInjectorBuilder.
    this.editSeekHeightFragmentProvider =
        new Provider<BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent.Builder>() {
          @Override
          public BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent.Builder get() {
            return new SeekEssayInjectorBuilder();
          }
        };
    // SelfEditMultipleChoiceFragment is served by EditAnswerInjectorBuilder.
    this.selfEditMultipleChoiceFragmentProvider =
        new Provider<BindEditAnswerFragment.EditAnswerFragmentSubcomponent.Builder>() {
          @Override
          public BindEditAnswerFragment.EditAnswerFragmentSubcomponent.Builder get() {
            return new EditAnswerInjectorBuilder();
          }
        };
    // SubTabbedFragment's builder provider. Its subcomponent takes nothing from this component's
    // providers.
    this.subTabbedFragmentBuilder =
        new Provider<BindSubTabbedFragment.SubTabbedFragmentSubcomponent.Builder>() {
          @Override
          public BindSubTabbedFragment.SubTabbedFragmentSubcomponent.Builder get() {
            return new SubTabbedFragmentInjectorBuilder();
          }
        };
    // UpgradeFragment's builder provider, the last of the fragment builders.
    this.upgradeFragmentBuilder =
        new Provider<BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder>() {
          @Override
          public BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder get() {
            return new UpgradeInjectorBuilder();
          }
        };
    // From here on the lines follow dependency order. ApplicationState depends only on the module
    // and is memoized; injectApplication() hands it to the application.
    this.applicationStateProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationStateFactory.create(builder.applicationModule));
    // ApplicationSettings, like ApplicationState, needs only the module and is read by
    // injectApplication().
    this.applicationSettingsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationSettingsFactory.create(
                builder.applicationModule));
    // Must precede contextProvider, which captures it. InstanceFactory.create rejects a null
    // instance, and Builder.build() has already refused a missing application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Captures builder.applicationModule and applicationProvider. On first get() the module method
    // receives the application, and DoubleCheck keeps its result.
    this.contextProvider = DoubleCheck.provider(
      ApplicationModule_ProvideContextFactory.create(builder.applicationModule,
                                                     applicationProvider));
    // Needs contextProvider, so it sits below it. It is memoized, so every reader shares one store
    // client.
    this.storeClientProvider =
        DoubleCheck.provider(DefaultStoreModule_ProvideStoreClientFactory.create(
            builder.defaultStoreModule, contextProvider));
    // Account comes from the store module with no inputs and is memoized.
    this.accountProvider = DoubleCheck.provider(DefaultStoreModule_ProvideAccountFactory.create(builder.defaultStoreModule));
    // Captures storeClientProvider and accountProvider, both assigned above. Its first get(),
    // reached in injectApplication(), also creates the store client, context and account if they
    // do not exist yet. The application, UpgradeFragment, MessagesActivity and the coaching price,
    // coaching messages and features view models all share the result.
    this.entitlementsProvider =
        DoubleCheck.provider(
          DefaultStoreModule_ProvideEntitlementsProviderFactory.create(builder.defaultStoreModule,
                                                                       this.storeClientProvider,
                                            this.accountProvider));
    // Captures contextProvider. The memoized Preferences reaches the application's coaching
    // manager, SubscriptionActivity, the SuperLikeHelper, the coaching messages view model and
    // several injector groups.
    this.preferencesProvider = DoubleCheck.provider(
      ApplicationModule_ProvidePreferencesFactory.create(builder.applicationModule,
                                                         contextProvider));
    // TrackingUtils needs only the module. It must precede coachingManagerProvider and every
    // factory below that captures it.
    this.trackingUtilsProvider = DoubleCheck.provider(
      ApplicationModule_ProvideTrackingUtilsFactory.create(builder.applicationModule));
    // Captures preferencesProvider and trackingUtilsProvider, which is why it follows both. It is
    // memoized and given to the application.
    this.coachingManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideCoachingManagerFactory.create(builder.applicationModule, preferencesProvider, trackingUtilsProvider));
    // Memoized thread load state shared by the application, MessagesActivity and the coaching
    // thanks view model.
    this.threadLoadStateProvider = DoubleCheck.provider(
      ApplicationModule_ProvideThreadLoadStateFactory.create(builder.applicationModule));
    // Landing chain: memoized data source, memoized repository over it, then the plain view model
    // factory. Each line captures the one above, so the three must keep this order.
    this.landingDataSourceProvider =
        DoubleCheck.provider(ProfileModule_ProvideLandingDataSourceFactory.create(builder.profileModule));
    this.landingRepositoryProvider = DoubleCheck.provider(ProfileModule_ProvideLandingRepositoryFactory.create(
      builder.profileModule, landingDataSourceProvider));
    // No DoubleCheck here: each get() builds a new LandingViewModel, and all of them share the
    // single landing repository.
    this.landingViewModelFactory = LandingViewModel_Factory.create(landingRepositoryProvider);
    // The edit-profile chain repeats the landing pattern: memoized data source, memoized
    // repository, plain view model factory.
    this.editProfileDataSourceProvider =
        DoubleCheck.provider(ProfileModule_ProvideEditProfileDataSourceFactory.create(builder.profileModule));
    this.editProfileRepositoryProvider = DoubleCheck.provider(ProfileModule_ProvideEditProfileRepositoryFactory.create(
      builder.profileModule, editProfileDataSourceProvider));
    this.editProfileViewModelFactory = EditProfileViewModel_Factory.create(editProfileRepositoryProvider);
    // Subscription benefits chain in the same three steps. Its view model factory is registered
    // under SubscriptionBenefitsViewModel.
    this.subscriptionBenefitsDataSourceProvider = DoubleCheck.provider(
      ProfileModule_ProvideSubscriptionBenefitsDataSourceFactory.create(
          builder.profileModule));
    this.subscriptionBenefitsRepositoryProvider =
        DoubleCheck.provider(
          ProfileModule_ProvideSubscriptionBenefitsRepositoryFactory.create(
              builder.profileModule, subscriptionBenefitsDataSourceProvider));
    this.subscriptionBenefitsViewModelFactory =
        SubscriptionBenefitsViewModel_Factory.create(subscriptionBenefitsRepositoryProvider);
    // The profile data source is memoized, while the repository built from it is not.
    this.profileDataSourceProvider =
        DoubleCheck.provider(
          ProfileModule_ProvideProfileDataSourceFactory.create(builder.profileModule));
    // Must come before both profile view model factories, which capture this object.
    // ProfileModule's repository method runs again on every get().
    this.profileRepositoryProvider =
      ProfileModule_ProvideProfileRepositoryFactory.create(builder.profileModule, profileDataSourceProvider);
    // ProfileViewModel and MyProfileViewModel factories share profileRepositoryProvider, so each
    // view model gets whatever that unmemoized get() returns at creation.
    this.profileViewModelFactory = ProfileViewModel_Factory.create(profileRepositoryProvider);
    this.myProfileViewModelFactory = MyProfileViewModel_Factory.create(profileRepositoryProvider);
    // Photo chain: memoized network data source, then the memoized manage-photos repository, then
    // the plain ManagePhotosViewModel factory.
    this.photoNetworkDataSourceProvider = DoubleCheck
      .provider(ProfileModule_ProvidePhotoNetworkDataSourceFactory.create(builder.profileModule));
    this.managePhotosRepositoryProvider = DoubleCheck.provider(
      ProfileModule_ProvideManagePhotosRepositoryFactory.create(builder.profileModule, photoNetworkDataSourceProvider));
    this.managePhotosViewModelFactory = ManagePhotosViewModel_Factory.create(managePhotosRepositoryProvider);
// [out: DiscoverDataSource]     this.discoverDataSourceProvider = DoubleCheck.provider(
// [out: DiscoverDataSource]       ProfileModule_ProvideDiscoverDataSourceFactory.create(builder.profileModule));
    // Like profileRepositoryProvider, this is not cached. Each NewDiscoverViewModel gets a fresh
    // repository over the one shared discover data source.
// [out: DiscoverDataSource]     this.discoverRepositoryProvider = ProfileModule_ProvideDiscoverRepositoryFactory.create(builder.profileModule,
// [out: DiscoverDataSource]                                                                    discoverDataSourceProvider);
    // Must be assigned before discoverPreferencesProvider, which captures it.
    this.configProvider = DoubleCheck.provider(ApplicationModule_ProvideConfigProviderFactory.create(builder.applicationModule));
    // Captures preferencesProvider and configProvider, both assigned earlier. Moving this line
    // above either of them leaves a null inside the factory.
// [out: DiscoverPreferences]     this.discoverPreferencesProvider =
// [out: DiscoverPreferences]         DoubleCheck.provider(ProfileModule_ProvideDiscoverPreferencesFactory.create(
// [out: DiscoverPreferences]             builder.profileModule, preferencesProvider, configProvider));
    // The third argument is the MatchApplication instance itself, taken from InstanceFactory
    // rather than from contextProvider.
// [out: DiscoverPreferences]     this.newDiscoverViewModelFactory = NewDiscoverViewModel_Factory.create(
// [out: DiscoverPreferences]         discoverRepositoryProvider, discoverPreferencesProvider, applicationProvider);
    // Captures entitlementsProvider and trackingUtilsProvider, both already assigned.
    this.coachingPriceViewModelFactory = CoachingPriceViewModel_Factory.create(
        entitlementsProvider, trackingUtilsProvider);
    // Needs only the profile module. It must be assigned before the thanks, messages, promo,
    // dashboard and confirmation view model factories that capture it.
    this.coachingRepositoryProvider = DoubleCheck.provider(
      ProfileModule_ProvideCoachingRepositoryFactory.create(builder.profileModule));
    // Captures thread load state, TrackingUtils and the coaching repository, all assigned above.
    this.coachingThanksViewModelFactory = CoachingThanksViewModel_Factory.create(
        threadLoadStateProvider, trackingUtilsProvider, coachingRepositoryProvider);
    // Captures four providers, all assigned above: entitlements, TrackingUtils, the coaching
    // repository and Preferences.
    this.coachingMessagesViewModelFactory = CoachingMessagesViewModel_Factory.create(
        entitlementsProvider, trackingUtilsProvider, coachingRepositoryProvider, preferencesProvider);
    // The features view model factory captures only entitlementsProvider.
    this.featuresViewModelFactory = FeaturesViewModel_Factory.create(entitlementsProvider);
    // Must follow every field it captures: the factories above plus contextProvider,
    // trackingUtilsProvider and coachingRepositoryProvider used inline. Inline factories such as
    // EssayViewModel_Factory.create() are made once here and held only by this map. The 15
    // presizes the map, which ends with 24 direct entries plus five putAll groups.
    this.viewModelFactoryMap =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(15)
        .putAll(LaraInjectors.viewModels())
        .putAll(MeInjectors.viewModels())
        .putAll(MatchVideoInjectors.viewModels()) // match video
        .putAll(Messaging2Injectors.viewModels(contextProvider)) // new inbox
        .putAll(PaidInjectors.viewModels()) // Top Spot rate card
        .put(LandingViewModel.class, (Provider) landingViewModelFactory)
        .put(EditProfileViewModel.class, (Provider) editProfileViewModelFactory)
        .put(EssayViewModel.class, (Provider) EssayViewModel_Factory.create())
        .put(SubscriptionBenefitsViewModel.class, (Provider) subscriptionBenefitsViewModelFactory)
        .put(ProfileViewModel.class, (Provider) profileViewModelFactory)
        .put(MyProfileViewModel.class, (Provider) myProfileViewModelFactory)
        .put(NewOnboardingViewModel.class,
            (Provider) NewOnboardingViewModel_Factory.create())
        .put(OnboardingPhotosViewModel.class,
            (Provider) OnboardingPhotosViewModel_Factory.create())
        .put(ManagePhotosViewModel.class, (Provider) managePhotosViewModelFactory)
        .put(EditPhotoViewModel.class, (Provider) EditPhotoViewModel_Factory.create()) // photos: the photo editor's model
// [out: NewDiscoverViewModel]         .put(NewDiscoverViewModel.class, (Provider) newDiscoverViewModelFactory)
        .put(DailyProfilesViewModel.class, (Provider) DailyProfilesViewModel_Factory.create())
        .put(CoachingPriceViewModel.class, (Provider) coachingPriceViewModelFactory)
        .put(CoachingThanksViewModel.class, (Provider) coachingThanksViewModelFactory)
        .put(CoachingPromoViewModel.class,
            (Provider) CoachingPromoViewModel_Factory.create(coachingRepositoryProvider, trackingUtilsProvider))
        .put(PurchaseViewModel.class, (Provider) PurchaseViewModel_Factory.create(trackingUtilsProvider))
        .put(CoachingMessagesViewModel.class, (Provider) coachingMessagesViewModelFactory)
        .put(CoachingDashboardViewModel.class,
            (Provider) CoachingDashboardViewModel_Factory.create(contextProvider, coachingRepositoryProvider))
        .put(CoachingCancelSubscriptionViewModel.class,
            (Provider) CoachingCancelSubscriptionViewModel_Factory.create(contextProvider))
        .put(CoachingPurchaseSessionsViewModel.class,
            (Provider) CoachingPurchaseSessionsViewModel_Factory.create(contextProvider))
        .put(CoachingPurchaseConfirmationViewModel.class,
            (Provider) CoachingPurchaseConfirmationViewModel_Factory.create(coachingRepositoryProvider))
        .put(FeaturesViewModel.class, (Provider) featuresViewModelFactory)
        .put(com.zentafen.matchlocal.flows.edit.DatingPreferencesViewModel.class, // datingprefs
            (Provider) com.zentafen.matchlocal.flows.edit.DatingPreferencesViewModel_Factory.create(contextProvider))
        .put(com.zentafen.matchlocal.flows.edit.DatingPreferenceViewModel.class, // datingprefs
            (Provider) com.zentafen.matchlocal.flows.edit.DatingPreferenceViewModel_Factory.create(contextProvider))
        .put(com.zentafen.matchlocal.flows.profilereview.ProfileReviewViewModel.class, // review
            (Provider) com.zentafen.matchlocal.flows.profilereview.ProfileReviewViewModel_Factory.create())
        .build();
    // Last on purpose, because it captures the finished viewModelFactoryMap. Memoized, so the
    // ViewModelFactory is created by the first injection that asks for it and reused by every
    // later screen.
    this.viewModelFactoryProvider = DoubleCheck.provider(
      ViewModelFactory_Factory.create(viewModelFactoryMap));
  }

  /**
   * Called by the application with itself. The instance returned by injectApplication is dropped,
   * since only the members written onto the application matter.
   */
  @Override
  public void inject(MatchApplication application) {
    injectApplication(application);
  }

  /**
   * Sets the application's members in a fixed sequence: three dispatchers, then five app-wide
   * singletons. Each dispatcher call rebuilds its map, so a second inject() gives the application
   * new dispatchers but the same singletons.
   */
  private MatchApplication injectApplication(
      MatchApplication instance) {
    // Built here, after initialize() has returned, so the injector groups receive providers that
    // are already assigned.
    MatchApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance, activityInjector());
    // The framework fragment dispatcher with no entries.
    MatchApplication_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentInjector());
    // Support fragment dispatcher for the application. It is a separate instance from the ones
    // activities get through fragmentInjectorProvider().
    MatchApplication_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider());
    // Each memoized get() from here creates its object on first call. ApplicationState needs only
    // the application module.
    MatchApplication_MembersInjector.injectApplicationState(instance, applicationStateProvider.get());
    MatchApplication_MembersInjector.injectApplicationSettings(instance, applicationSettingsProvider.get());
    // The first entitlements get() also creates the store client, context and account it depends
    // on, if nothing has created them yet.
    MatchApplication_MembersInjector.injectEntitlementsProvider(instance, entitlementsProvider.get());
    // Creating the coaching manager also creates Preferences and TrackingUtils if they do not
    // exist yet.
    MatchApplication_MembersInjector.injectCoachingManager(instance, coachingManagerProvider.get());
    // This same ThreadLoadState later reaches MessagesActivity and the coaching thanks view model.
    MatchApplication_MembersInjector.injectThreadLoadState(instance, threadLoadStateProvider.get());
    return instance;
  }

  /**
   * Returned by upgradeFragmentBuilder. The dispatcher seeds it with the UpgradeFragment and then
   * calls build(), which returns an UpgradeInjectorImpl.
   */
  private final class UpgradeInjectorBuilder extends BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder {
    private UpgradeFragment seedInstance;

    @Override
    public BindUpgradeFragment.UpgradeFragmentSubcomponent build() {
      // Guards against build() before seedInstance(). It throws IllegalStateException with the
      // fragment's canonical name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(UpgradeFragment.class.getCanonicalName() + " must be set");
      }
      return new UpgradeInjectorImpl(this);
    }

    @Override
    public void seedInstance(UpgradeFragment instance) {
      // Preconditions.checkNotNull throws NullPointerException for null, so a null seed fails here
      // and never reaches build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent: the builder argument is not read, and inject() fills whichever
   * UpgradeFragment it is given.
   */
  private final class UpgradeInjectorImpl implements BindUpgradeFragment.UpgradeFragmentSubcomponent {
    private UpgradeInjectorImpl(UpgradeInjectorBuilder builder) {}

    @Override
    public void inject(UpgradeFragment instance) {
      injectUpgradeFragment(instance);
    }

    private UpgradeFragment injectUpgradeFragment(UpgradeFragment instance) {
      // UpgradeFragment receives no view model factory, only the memoized entitlements provider,
      // resolved when the fragment is injected.
      UpgradeFragment_MembersInjector.injectEntitlementsProvider(instance, entitlementsProvider.get());
      return instance;
    }
  }

  /**
   * Builds the EditAnswer subcomponent. It is seeded with a SelfEditMultipleChoiceFragment, the
   * class it is keyed under.
   */
  private final class EditAnswerInjectorBuilder extends BindEditAnswerFragment.EditAnswerFragmentSubcomponent.Builder {
    private SelfEditMultipleChoiceFragment seedInstance;

    @Override
    public BindEditAnswerFragment.EditAnswerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelfEditMultipleChoiceFragment.class.getCanonicalName() + " must be set");
      }
      return new EditAnswerInjectorImpl(this);
    }

    @Override
    public void seedInstance(SelfEditMultipleChoiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Fills SelfEditMultipleChoiceFragment with no other state; the builder passed in is not read.
   */
  private final class EditAnswerInjectorImpl implements BindEditAnswerFragment.EditAnswerFragmentSubcomponent {
    private EditAnswerInjectorImpl(EditAnswerInjectorBuilder builder) {}

    @Override
    public void inject(SelfEditMultipleChoiceFragment instance) {
      injectEditAnswerFragment(instance);
    }

    private SelfEditMultipleChoiceFragment injectEditAnswerFragment(
        SelfEditMultipleChoiceFragment instance) {
      // The same BaseEditSeekFragment_MembersInjector call is used for SeekQuestionFragment,
      // EditSeekHeightFragment and EditSeekSectionFragment, so all four get their factory through
      // one method.
      BaseEditSeekFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Returned by subTabbedFragmentBuilder. Like the other builders, it rejects a null seed and
   * refuses to build without one.
   */
  private final class SubTabbedFragmentInjectorBuilder extends BindSubTabbedFragment.SubTabbedFragmentSubcomponent.Builder {
    private SubTabbedFragment seedInstance;

    @Override
    public BindSubTabbedFragment.SubTabbedFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SubTabbedFragment.class.getCanonicalName() + " must be set");
      }
      return new SubTabbedFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(SubTabbedFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent whose only member comes from outside this component's providers.
   */
  private final class SubTabbedFragmentInjectorImpl implements BindSubTabbedFragment.SubTabbedFragmentSubcomponent {
    private SubTabbedFragmentInjectorImpl(SubTabbedFragmentInjectorBuilder builder) {}

    @Override
    public void inject(SubTabbedFragment instance) {
      injectSubTabbedFragment(instance);
    }

    /**
     * The fragment's only member is the experiments (the coaching conversation counts in Preferred).
     */
    private SubTabbedFragment injectSubTabbedFragment(SubTabbedFragment instance) {
      // Not taken from any provider: ExperimentManager.getInstance is called with the fragment's
      // own context. Injection must therefore run once the fragment has a context, since androidx
      // getContext() returns null before attach.
      SubTabbedFragment_MembersInjector.injectExperiments(instance, ExperimentManager.getInstance(instance.getContext()));
      return instance;
    }
  }

  /**
   * Returned by basicSeekAnswerFragmentBuilder for SeekQuestionFragment.
   */
  private final class SeekAnswerInjectorBuilder extends BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent.Builder {
    private SeekQuestionFragment seedInstance;

    @Override
    public BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SeekQuestionFragment.class.getCanonicalName() + " must be set");
      }
      return new SeekAnswerInjectorImpl(this);
    }

    @Override
    public void seedInstance(SeekQuestionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SeekQuestionFragment.
   */
  private final class SeekAnswerInjectorImpl implements BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent {
    private SeekAnswerInjectorImpl(SeekAnswerInjectorBuilder builder) {}

    @Override
    public void inject(SeekQuestionFragment instance) {
      injectSeekQuestionFragment(instance);
    }

    /**
     * Gets the shared ViewModelFactory through BaseEditSeekFragment_MembersInjector.
     */
    private SeekQuestionFragment injectSeekQuestionFragment(
        SeekQuestionFragment instance) {
      BaseEditSeekFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditSeekHeightFragment, reached through editSeekHeightFragmentProvider.
   */
  private final class SeekEssayInjectorBuilder extends BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent.Builder {
    private EditSeekHeightFragment seedInstance;

    @Override
    public BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditSeekHeightFragment.class.getCanonicalName() + " must be set");
      }
      return new SeekEssayInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditSeekHeightFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditSeekHeightFragment. It reads viewModelFactoryProvider only
   * inside inject.
   */
  private final class SeekEssayInjectorImpl implements BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent {
    private SeekEssayInjectorImpl(SeekEssayInjectorBuilder builder) {}

    @Override
    public void inject(EditSeekHeightFragment instance) {
      injectEditSeekHeightFragment(instance);
    }

    /**
     * Gets the shared ViewModelFactory through BaseEditSeekFragment_MembersInjector.
     */
    private EditSeekHeightFragment injectEditSeekHeightFragment(
        EditSeekHeightFragment instance) {
      BaseEditSeekFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditSeekSectionFragment, reached through editSeekSectionFragmentBuilder.
   */
  private final class SeekGroupInjectorBuilder extends BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent.Builder {
    private EditSeekSectionFragment seedInstance;

    @Override
    public BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditSeekSectionFragment.class.getCanonicalName() + " must be set");
      }
      return new SeekGroupInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditSeekSectionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditSeekSectionFragment.
   */
  private final class SeekGroupInjectorImpl implements BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent {
    private SeekGroupInjectorImpl(SeekGroupInjectorBuilder builder) {}

    @Override
    public void inject(EditSeekSectionFragment instance) {
      injectEditSeekSectionFragment(instance);
    }

    /**
     * Gets the shared ViewModelFactory through BaseEditSeekFragment_MembersInjector.
     */
    private EditSeekSectionFragment injectEditSeekSectionFragment(
        EditSeekSectionFragment instance) {
      BaseEditSeekFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EssayListFragment, reached through essayListFragmentBuilder.
   */
  private final class EssayInjectorBuilder extends BindEssayListFragment.EssayListFragmentSubcomponent.Builder {
    private EssayListFragment seedInstance;

    @Override
    public BindEssayListFragment.EssayListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EssayListFragment.class.getCanonicalName() + " must be set");
      }
      return new EssayInjectorImpl(this);
    }

    @Override
    public void seedInstance(EssayListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EssayListFragment.
   */
  private final class EssayInjectorImpl implements BindEssayListFragment.EssayListFragmentSubcomponent {
    private EssayInjectorImpl(EssayInjectorBuilder builder) {}

    @Override
    public void inject(EssayListFragment instance) {
      injectEssayListFragment(instance);
    }

    private EssayListFragment injectEssayListFragment(
        EssayListFragment instance) {
      // The shared factory resolves EssayViewModel through the no-provider factory registered in
      // viewModelFactoryMap.
      EssayListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EssayCategoryFragment; build() needs a non-null seed.
   */
// [out: EssayCategoryFragment]   private final class EssayCategoryInjectorBuilder extends BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent.Builder {
// [out: EssayCategoryFragment]     private EssayCategoryFragment seedInstance;
// [out: EssayCategoryFragment] 
// [out: EssayCategoryFragment]     @Override
// [out: EssayCategoryFragment]     public BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent build() {
// [out: EssayCategoryFragment]       if (seedInstance == null) {
// [out: EssayCategoryFragment]         throw new IllegalStateException(EssayCategoryFragment.class.getCanonicalName() + " must be set");
// [out: EssayCategoryFragment]       }
// [out: EssayCategoryFragment]       return new EssayCategoryInjectorImpl(this);
// [out: EssayCategoryFragment]     }
// [out: EssayCategoryFragment] 
// [out: EssayCategoryFragment]     @Override
// [out: EssayCategoryFragment]     public void seedInstance(EssayCategoryFragment instance) {
// [out: EssayCategoryFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: EssayCategoryFragment]     }
// [out: EssayCategoryFragment]   }

  /**
   * Subcomponent for EssayCategoryFragment.
   */
// [out: EssayCategoryFragment]   private final class EssayCategoryInjectorImpl implements BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent {
// [out: EssayCategoryFragment]     private EssayCategoryInjectorImpl(EssayCategoryInjectorBuilder builder) {}
// [out: EssayCategoryFragment] 
// [out: EssayCategoryFragment]     @Override
// [out: EssayCategoryFragment]     public void inject(EssayCategoryFragment instance) {
// [out: EssayCategoryFragment]       injectEssayCategoryFragment(instance);
// [out: EssayCategoryFragment]     }
// [out: EssayCategoryFragment] 
// [out: EssayCategoryFragment]     /**
// [out: EssayCategoryFragment]      * Only the shared ViewModelFactory is injected.
// [out: EssayCategoryFragment]      */
// [out: EssayCategoryFragment]     private EssayCategoryFragment injectEssayCategoryFragment(EssayCategoryFragment instance) {
// [out: EssayCategoryFragment]       EssayCategoryFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: EssayCategoryFragment]       return instance;
// [out: EssayCategoryFragment]     }
// [out: EssayCategoryFragment]   }

  private final class EssayGroupInjectorBuilder extends BindEssayPickerDialog.EssayPickerDialogSubcomponent.Builder {
    /**
     * Seed for the essay picker dialog. build() refuses to run while it is null.
     */
    private EssayPickerDialog seedInstance;

    @Override
    public BindEssayPickerDialog.EssayPickerDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EssayPickerDialog.class.getCanonicalName() + " must be set");
      }
      return new EssayGroupInjectorImpl(this);
    }

    @Override
    public void seedInstance(EssayPickerDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EssayPickerDialog.
   */
  private final class EssayGroupInjectorImpl implements BindEssayPickerDialog.EssayPickerDialogSubcomponent {
    private EssayGroupInjectorImpl(EssayGroupInjectorBuilder builder) {}

    @Override
    public void inject(EssayPickerDialog instance) {
      injectEssayPickerDialog(instance);
    }

    private EssayPickerDialog injectEssayPickerDialog(
        EssayPickerDialog instance) {
      // The dialog gets the same memoized ViewModelFactory as EssayListFragment.
      EssayPickerDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditCategoryFragment; build() needs a non-null seed.
   */
// [out: EditCategoryFragment]   private final class EditCategoryInjectorBuilder extends BindEditCategoryFragment.EditCategoryFragmentSubcomponent.Builder {
// [out: EditCategoryFragment]     private EditCategoryFragment seedInstance;
// [out: EditCategoryFragment] 
// [out: EditCategoryFragment]     @Override
// [out: EditCategoryFragment]     public BindEditCategoryFragment.EditCategoryFragmentSubcomponent build() {
// [out: EditCategoryFragment]       if (seedInstance == null) {
// [out: EditCategoryFragment]         throw new IllegalStateException(EditCategoryFragment.class.getCanonicalName() + " must be set");
// [out: EditCategoryFragment]       }
// [out: EditCategoryFragment]       return new EditCategoryInjectorImpl(this);
// [out: EditCategoryFragment]     }
// [out: EditCategoryFragment] 
// [out: EditCategoryFragment]     @Override
// [out: EditCategoryFragment]     public void seedInstance(EditCategoryFragment instance) {
// [out: EditCategoryFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: EditCategoryFragment]     }
// [out: EditCategoryFragment]   }

  /**
   * Subcomponent for EditCategoryFragment.
   */
// [out: EditCategoryFragment]   private final class EditCategoryInjectorImpl implements BindEditCategoryFragment.EditCategoryFragmentSubcomponent {
// [out: EditCategoryFragment]     private EditCategoryInjectorImpl(EditCategoryInjectorBuilder builder) {}
// [out: EditCategoryFragment] 
// [out: EditCategoryFragment]     @Override
// [out: EditCategoryFragment]     public void inject(EditCategoryFragment instance) {
// [out: EditCategoryFragment]       injectEditCategoryFragment(instance);
// [out: EditCategoryFragment]     }
// [out: EditCategoryFragment] 
// [out: EditCategoryFragment]     /**
// [out: EditCategoryFragment]      * Only the shared ViewModelFactory is injected.
// [out: EditCategoryFragment]      */
// [out: EditCategoryFragment]     private EditCategoryFragment injectEditCategoryFragment(EditCategoryFragment instance) {
// [out: EditCategoryFragment]       EditCategoryFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: EditCategoryFragment]       return instance;
// [out: EditCategoryFragment]     }
// [out: EditCategoryFragment]   }

  /**
   * Builder for TutorialFragment; build() needs a non-null seed.
   */
// [out: TutorialFragment]   private final class TutorialInjectorBuilder extends BindTutorialFragment.TutorialFragmentSubcomponent.Builder {
// [out: TutorialFragment]     private TutorialFragment seedInstance;
// [out: TutorialFragment] 
// [out: TutorialFragment]     @Override
// [out: TutorialFragment]     public BindTutorialFragment.TutorialFragmentSubcomponent build() {
// [out: TutorialFragment]       if (seedInstance == null) {
// [out: TutorialFragment]         throw new IllegalStateException(TutorialFragment.class.getCanonicalName() + " must be set");
// [out: TutorialFragment]       }
// [out: TutorialFragment]       return new TutorialInjectorImpl(this);
// [out: TutorialFragment]     }
// [out: TutorialFragment] 
// [out: TutorialFragment]     @Override
// [out: TutorialFragment]     public void seedInstance(TutorialFragment instance) {
// [out: TutorialFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: TutorialFragment]     }
// [out: TutorialFragment]   }

  /**
   * Subcomponent for TutorialFragment.
   */
// [out: TutorialFragment]   private final class TutorialInjectorImpl implements BindTutorialFragment.TutorialFragmentSubcomponent {
// [out: TutorialFragment]     private TutorialInjectorImpl(TutorialInjectorBuilder builder) {}
// [out: TutorialFragment] 
// [out: TutorialFragment]     @Override
// [out: TutorialFragment]     public void inject(TutorialFragment instance) {
// [out: TutorialFragment]       injectTutorialFragment(instance);
// [out: TutorialFragment]     }
// [out: TutorialFragment] 
// [out: TutorialFragment]     /**
// [out: TutorialFragment]      * Only the shared ViewModelFactory is injected.
// [out: TutorialFragment]      */
// [out: TutorialFragment]     private TutorialFragment injectTutorialFragment(TutorialFragment instance) {
// [out: TutorialFragment]       TutorialFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: TutorialFragment]       return instance;
// [out: TutorialFragment]     }
// [out: TutorialFragment]   }

  /**
   * Builder for NewDiscoverFragment, served through newDiscoverFragmentBuilder. It needs a
   * non-null seed.
   */
// [out: NewDiscoverFragment]   private final class DiscoverInjectorBuilder extends BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent.Builder {
// [out: NewDiscoverFragment]     private NewDiscoverFragment seedInstance;
// [out: NewDiscoverFragment] 
// [out: NewDiscoverFragment]     @Override
// [out: NewDiscoverFragment]     public BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent build() {
// [out: NewDiscoverFragment]       if (seedInstance == null) {
// [out: NewDiscoverFragment]         throw new IllegalStateException(NewDiscoverFragment.class.getCanonicalName() + " must be set");
// [out: NewDiscoverFragment]       }
// [out: NewDiscoverFragment]       return new DiscoverInjectorImpl(this);
// [out: NewDiscoverFragment]     }
// [out: NewDiscoverFragment] 
// [out: NewDiscoverFragment]     @Override
// [out: NewDiscoverFragment]     public void seedInstance(NewDiscoverFragment instance) {
// [out: NewDiscoverFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: NewDiscoverFragment]     }
// [out: NewDiscoverFragment]   }

  /**
   * Subcomponent for NewDiscoverFragment.
   */
// [out: NewDiscoverFragment]   private final class DiscoverInjectorImpl implements BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent {
// [out: NewDiscoverFragment]     private DiscoverInjectorImpl(DiscoverInjectorBuilder builder) {}
// [out: NewDiscoverFragment] 
// [out: NewDiscoverFragment]     @Override
// [out: NewDiscoverFragment]     public void inject(NewDiscoverFragment instance) {
// [out: NewDiscoverFragment]       injectNewDiscoverFragment(instance);
// [out: NewDiscoverFragment]     }
// [out: NewDiscoverFragment] 
// [out: NewDiscoverFragment]     /**
// [out: NewDiscoverFragment]      * Only the shared ViewModelFactory is injected; the discover view model is built later on
// [out: NewDiscoverFragment]      * request.
// [out: NewDiscoverFragment]      */
// [out: NewDiscoverFragment]     private NewDiscoverFragment injectNewDiscoverFragment(NewDiscoverFragment instance) {
// [out: NewDiscoverFragment]       NewDiscoverFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: NewDiscoverFragment]       return instance;
// [out: NewDiscoverFragment]     }
// [out: NewDiscoverFragment]   }

  /**
   * Builder for EditSectionFragment, served through editSectionFragmentProvider. It needs a
   * non-null seed.
   */
// [out: EditSectionFragment]   private final class EditSectionInjectorBuilder extends BindEditSectionFragment.EditSectionFragmentSubcomponent.Builder {
// [out: EditSectionFragment]     private EditSectionFragment seedInstance;
// [out: EditSectionFragment] 
// [out: EditSectionFragment]     @Override
// [out: EditSectionFragment]     public BindEditSectionFragment.EditSectionFragmentSubcomponent build() {
// [out: EditSectionFragment]       if (seedInstance == null) {
// [out: EditSectionFragment]         throw new IllegalStateException(EditSectionFragment.class.getCanonicalName() + " must be set");
// [out: EditSectionFragment]       }
// [out: EditSectionFragment]       return new EditSectionInjectorImpl(this);
// [out: EditSectionFragment]     }
// [out: EditSectionFragment] 
// [out: EditSectionFragment]     @Override
// [out: EditSectionFragment]     public void seedInstance(EditSectionFragment instance) {
// [out: EditSectionFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: EditSectionFragment]     }
// [out: EditSectionFragment]   }

  /**
   * Subcomponent for EditSectionFragment.
   */
// [out: EditSectionFragment]   private final class EditSectionInjectorImpl implements BindEditSectionFragment.EditSectionFragmentSubcomponent {
// [out: EditSectionFragment]     private EditSectionInjectorImpl(EditSectionInjectorBuilder builder) {}
// [out: EditSectionFragment] 
// [out: EditSectionFragment]     @Override
// [out: EditSectionFragment]     public void inject(EditSectionFragment instance) {
// [out: EditSectionFragment]       injectEditSectionFragment(instance);
// [out: EditSectionFragment]     }
// [out: EditSectionFragment] 
// [out: EditSectionFragment]     /**
// [out: EditSectionFragment]      * Only the shared ViewModelFactory is injected.
// [out: EditSectionFragment]      */
// [out: EditSectionFragment]     private EditSectionFragment injectEditSectionFragment(
// [out: EditSectionFragment]         EditSectionFragment instance) {
// [out: EditSectionFragment]       EditSectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: EditSectionFragment]       return instance;
// [out: EditSectionFragment]     }
// [out: EditSectionFragment]   }

  private final class EditYesNoInjectorBuilder extends BindSeekGenderFragment.SeekGenderFragmentSubcomponent.Builder {
    /**
     * Seed for SeekGenderFragment in EditYesNoInjectorBuilder, reached through
     * seekGenderFragmentBuilder.
     */
    private SeekGenderFragment seedInstance;

    @Override
    public BindSeekGenderFragment.SeekGenderFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SeekGenderFragment.class.getCanonicalName() + " must be set");
      }
      return new EditYesNoInjectorImpl(this);
    }

    @Override
    public void seedInstance(SeekGenderFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SeekGenderFragment.
   */
  private final class EditYesNoInjectorImpl implements BindSeekGenderFragment.SeekGenderFragmentSubcomponent {
    private EditYesNoInjectorImpl(EditYesNoInjectorBuilder builder) {}

    @Override
    public void inject(SeekGenderFragment instance) {
      injectSeekGenderFragment(instance);
    }

    private SeekGenderFragment injectSeekGenderFragment(
        SeekGenderFragment instance) {
      // SeekGenderFragment has its own _MembersInjector, unlike the seek fragments that use
      // BaseEditSeekFragment_MembersInjector.
      SeekGenderFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SelfGenderFragment, reached through selfGenderFragmentBuilder.
   */
  private final class EditWeightInjectorBuilder extends BindSelfGenderFragment.SelfGenderFragmentSubcomponent.Builder {
    private SelfGenderFragment seedInstance;

    @Override
    public BindSelfGenderFragment.SelfGenderFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelfGenderFragment.class.getCanonicalName() + " must be set");
      }
      return new EditWeightInjectorImpl(this);
    }

    @Override
    public void seedInstance(SelfGenderFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SelfGenderFragment.
   */
  private final class EditWeightInjectorImpl implements BindSelfGenderFragment.SelfGenderFragmentSubcomponent {
    private EditWeightInjectorImpl(EditWeightInjectorBuilder builder) {}

    @Override
    public void inject(SelfGenderFragment instance) {
      injectSelfGenderFragment(instance);
    }

    private SelfGenderFragment injectSelfGenderFragment(
        SelfGenderFragment instance) {
      SelfGenderFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ZipcodeNearQuestionFragment, reached through zipcodeNearQuestionFragmentBuilder.
   */
  private final class EditNoteInjectorBuilder extends BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent.Builder {
    private ZipcodeNearQuestionFragment seedInstance;

    @Override
    public BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ZipcodeNearQuestionFragment.class.getCanonicalName() + " must be set");
      }
      return new EditNoteInjectorImpl(this);
    }

    @Override
    public void seedInstance(ZipcodeNearQuestionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for ZipcodeNearQuestionFragment.
   */
  private final class EditNoteInjectorImpl implements BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent {
    private EditNoteInjectorImpl(EditNoteInjectorBuilder builder) {}

    @Override
    public void inject(ZipcodeNearQuestionFragment instance) {
      injectZipcodeNearQuestionFragment(instance);
    }

    private ZipcodeNearQuestionFragment injectZipcodeNearQuestionFragment(
        ZipcodeNearQuestionFragment instance) {
      ZipcodeNearQuestionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditMultipleChoiceFragment, reached through editMultipleChoiceFragmentBuilder.
   */
  private final class EditSliderInjectorBuilder extends BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent.Builder {
    private EditMultipleChoiceFragment seedInstance;

    @Override
    public BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditMultipleChoiceFragment.class.getCanonicalName() + " must be set");
      }
      return new EditSliderInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditMultipleChoiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditMultipleChoiceFragment.
   */
  private final class EditSliderInjectorImpl implements BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent {
    private EditSliderInjectorImpl(EditSliderInjectorBuilder builder) {}

    @Override
    public void inject(EditMultipleChoiceFragment instance) {
      injectEditMultipleChoiceFragment(instance);
    }

    private EditMultipleChoiceFragment injectEditMultipleChoiceFragment(
        EditMultipleChoiceFragment instance) {
      EditMultipleChoiceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for HometownEditFragment (the question screen's hometown page), served through
   * hometownEditFragmentBuilder.
   */
  private final class HometownEditInjectorBuilder extends BindHometownEditFragment.HometownEditFragmentSubcomponent.Builder {
    private HometownEditFragment seedInstance;

    @Override
    public BindHometownEditFragment.HometownEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HometownEditFragment.class.getCanonicalName() + " must be set");
      }
      // Returns a lambda instead of a named subcomponent class. A lambda needs a functional target
      // type, so the lambda is the subcomponent's single inject method, and it reads
      // viewModelFactoryProvider each time it runs. The seed is checked above but not used by the
      // lambda.
      return instance -> HometownEditFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @Override
    public void seedInstance(HometownEditFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ProfileHeightFragment (the question screen's height page), served through
   * profileHeightFragmentBuilder.
   */
  private final class ProfileHeightInjectorBuilder extends BindProfileHeightFragment.ProfileHeightFragmentSubcomponent.Builder {
    private ProfileHeightFragment seedInstance;

    @Override
    public BindProfileHeightFragment.ProfileHeightFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileHeightFragment.class.getCanonicalName() + " must be set");
      }
      // Same lambda form as HometownEditInjectorBuilder. The height fragment is filled with the
      // shared ViewModelFactory when inject runs.
      return instance -> ProfileHeightFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @Override
    public void seedInstance(ProfileHeightFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for EditSingleChoiceFragment, reached through editSingleChoiceFragmentBuilder.
   */
  private final class EditListInjectorBuilder extends BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent.Builder {
    private EditSingleChoiceFragment seedInstance;

    @Override
    public BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditSingleChoiceFragment.class.getCanonicalName() + " must be set");
      }
      return new EditListInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditSingleChoiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditSingleChoiceFragment.
   */
  private final class EditListInjectorImpl implements BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent {
    private EditListInjectorImpl(EditListInjectorBuilder builder) {}

    @Override
    public void inject(EditSingleChoiceFragment instance) {
      injectEditSingleChoiceFragment(instance);
    }

    private EditSingleChoiceFragment injectEditSingleChoiceFragment(
        EditSingleChoiceFragment instance) {
      EditSingleChoiceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SeekEditFragment, reached through seekEditFragmentBuilder.
   */
  private final class EditMultiInjectorBuilder extends BindSeekEditFragment.SeekEditFragmentSubcomponent.Builder {
    private SeekEditFragment seedInstance;

    @Override
    public BindSeekEditFragment.SeekEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SeekEditFragment.class.getCanonicalName() + " must be set");
      }
      return new EditMultiInjectorImpl(this);
    }

    @Override
    public void seedInstance(SeekEditFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SeekEditFragment.
   */
  private final class EditMultiInjectorImpl implements BindSeekEditFragment.SeekEditFragmentSubcomponent {
    private EditMultiInjectorImpl(EditMultiInjectorBuilder builder) {}

    @Override
    public void inject(SeekEditFragment instance) {
      injectSeekEditFragment(instance);
    }

    private SeekEditFragment injectSeekEditFragment(
        SeekEditFragment instance) {
      SeekEditFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BasicSeekEditFragment, reached through basicSeekEditFragmentBuilder.
   */
  private final class EditDateInjectorBuilder extends BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent.Builder {
    private BasicSeekEditFragment seedInstance;

    @Override
    public BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BasicSeekEditFragment.class.getCanonicalName() + " must be set");
      }
      return new EditDateInjectorImpl(this);
    }

    @Override
    public void seedInstance(BasicSeekEditFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for BasicSeekEditFragment.
   */
  private final class EditDateInjectorImpl implements BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent {
    private EditDateInjectorImpl(EditDateInjectorBuilder builder) {}

    @Override
    public void inject(BasicSeekEditFragment instance) {
      injectBasicSeekEditFragment(instance);
    }

    private BasicSeekEditFragment injectBasicSeekEditFragment(
        BasicSeekEditFragment instance) {
      BasicSeekEditFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditWorkFragment, reached through editWorkFragmentBuilder.
   */
  private final class EditPhotoOrderInjectorBuilder extends BindEditWorkFragment.EditWorkFragmentSubcomponent.Builder {
    private EditWorkFragment seedInstance;

    @Override
    public BindEditWorkFragment.EditWorkFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditWorkFragment.class.getCanonicalName() + " must be set");
      }
      return new EditPhotoOrderInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditWorkFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditWorkFragment.
   */
  private final class EditPhotoOrderInjectorImpl implements BindEditWorkFragment.EditWorkFragmentSubcomponent {
    private EditPhotoOrderInjectorImpl(EditPhotoOrderInjectorBuilder builder) {}

    @Override
    public void inject(EditWorkFragment instance) {
      injectEditWorkFragment(instance);
    }

    private EditWorkFragment injectEditWorkFragment(
        EditWorkFragment instance) {
      EditWorkFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NewOnboardingSurveyFragment, served through newOnboardingSurveyFragmentBuilder. It
   * needs a non-null seed.
   */
// [out: NewOnboardingSurveyFragment]   private final class EditSignInjectorBuilder extends BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent.Builder {
// [out: NewOnboardingSurveyFragment]     private NewOnboardingSurveyFragment seedInstance;
// [out: NewOnboardingSurveyFragment] 
// [out: NewOnboardingSurveyFragment]     @Override
// [out: NewOnboardingSurveyFragment]     public BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent build() {
// [out: NewOnboardingSurveyFragment]       if (seedInstance == null) {
// [out: NewOnboardingSurveyFragment]         throw new IllegalStateException(NewOnboardingSurveyFragment.class.getCanonicalName() + " must be set");
// [out: NewOnboardingSurveyFragment]       }
// [out: NewOnboardingSurveyFragment]       return new EditSignInjectorImpl(this);
// [out: NewOnboardingSurveyFragment]     }
// [out: NewOnboardingSurveyFragment] 
// [out: NewOnboardingSurveyFragment]     @Override
// [out: NewOnboardingSurveyFragment]     public void seedInstance(NewOnboardingSurveyFragment instance) {
// [out: NewOnboardingSurveyFragment]       this.seedInstance = Preconditions.checkNotNull(instance);
// [out: NewOnboardingSurveyFragment]     }
// [out: NewOnboardingSurveyFragment]   }

  /**
   * Subcomponent for NewOnboardingSurveyFragment.
   */
// [out: NewOnboardingSurveyFragment]   private final class EditSignInjectorImpl implements BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent {
// [out: NewOnboardingSurveyFragment]     private EditSignInjectorImpl(EditSignInjectorBuilder builder) {}
// [out: NewOnboardingSurveyFragment] 
// [out: NewOnboardingSurveyFragment]     @Override
// [out: NewOnboardingSurveyFragment]     public void inject(NewOnboardingSurveyFragment instance) {
// [out: NewOnboardingSurveyFragment]       injectNewOnboardingSurveyFragment(instance);
// [out: NewOnboardingSurveyFragment]     }
// [out: NewOnboardingSurveyFragment] 
// [out: NewOnboardingSurveyFragment]     /**
// [out: NewOnboardingSurveyFragment]      * Only the shared ViewModelFactory is injected.
// [out: NewOnboardingSurveyFragment]      */
// [out: NewOnboardingSurveyFragment]     private NewOnboardingSurveyFragment injectNewOnboardingSurveyFragment(
// [out: NewOnboardingSurveyFragment]         NewOnboardingSurveyFragment instance) {
// [out: NewOnboardingSurveyFragment]       NewOnboardingSurveyFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
// [out: NewOnboardingSurveyFragment]       return instance;
// [out: NewOnboardingSurveyFragment]     }
// [out: NewOnboardingSurveyFragment]   }

  private final class EditHeightInjectorBuilder extends BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent.Builder {
    /**
     * Seed for EssayEditFragment. The builder extends the EditEssayAboutMe subcomponent builder,
     * and EssayEditFragment is its key.
     */
    private EssayEditFragment seedInstance;

    @Override
    public BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EssayEditFragment.class.getCanonicalName() + " must be set");
      }
      return new EditHeightInjectorImpl(this);
    }

    @Override
    public void seedInstance(EssayEditFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent that fills EssayEditFragment.
   */
  private final class EditHeightInjectorImpl implements BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent {
    private EditHeightInjectorImpl(EditHeightInjectorBuilder builder) {}

    @Override
    public void inject(EssayEditFragment instance) {
      injectEditEssayAboutMeFragment(instance);
    }

    private EssayEditFragment injectEditEssayAboutMeFragment(
        EssayEditFragment instance) {
      EssayEditFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditFirstNameFragment, reached through editFirstNameFragmentBuilder.
   */
  private final class EditAgeInjectorBuilder extends BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent.Builder {
    private EditFirstNameFragment seedInstance;

    @Override
    public BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditFirstNameFragment.class.getCanonicalName() + " must be set");
      }
      return new EditAgeInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditFirstNameFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditFirstNameFragment.
   */
  private final class EditAgeInjectorImpl implements BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent {
    private EditAgeInjectorImpl(EditAgeInjectorBuilder builder) {}

    @Override
    public void inject(EditFirstNameFragment instance) {
      injectEditFirstNameFragment(instance);
    }

    private EditFirstNameFragment injectEditFirstNameFragment(
        EditFirstNameFragment instance) {
      EditFirstNameFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditEducationFragment, reached through editEducationFragmentBuilder.
   */
  private final class EditGenderInjectorBuilder extends BindEditEducationFragment.EditEducationFragmentSubcomponent.Builder {
    private EditEducationFragment seedInstance;

    @Override
    public BindEditEducationFragment.EditEducationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditEducationFragment.class.getCanonicalName() + " must be set");
      }
      return new EditGenderInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditEducationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditEducationFragment.
   */
  private final class EditGenderInjectorImpl implements BindEditEducationFragment.EditEducationFragmentSubcomponent {
    private EditGenderInjectorImpl(EditGenderInjectorBuilder builder) {}

    @Override
    public void inject(EditEducationFragment instance) {
      injectEditEducationFragment(instance);
    }

    private EditEducationFragment injectEditEducationFragment(
        EditEducationFragment instance) {
      EditEducationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditProfileFragment, reached through editProfileFragmentBuilder.
   */
  private final class EditNameInjectorBuilder extends BindEditProfileFragment.EditProfileFragmentSubcomponent.Builder {
    private EditProfileFragment seedInstance;

    @Override
    public BindEditProfileFragment.EditProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new EditNameInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditProfileFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditProfileFragment. The resulting factory resolves
   * EditProfileViewModel over the memoized edit-profile repository.
   */
  private final class EditNameInjectorImpl implements BindEditProfileFragment.EditProfileFragmentSubcomponent {
    private EditNameInjectorImpl(EditNameInjectorBuilder builder) {}

    @Override
    public void inject(EditProfileFragment instance) {
      injectEditProfileFragment(instance);
    }

    private EditProfileFragment injectEditProfileFragment(
        EditProfileFragment instance) {
      EditProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CaptureRegionQuestionFragment, reached through captureRegionFragmentBuilder.
   */
  private final class CaptureRegionInjectorBuilder extends BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent.Builder {
    private CaptureRegionQuestionFragment seedInstance;

    @Override
    public BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CaptureRegionQuestionFragment.class.getCanonicalName() + " must be set");
      }
      return new CaptureRegionInjectorImpl(this);
    }

    @Override
    public void seedInstance(CaptureRegionQuestionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for CaptureRegionQuestionFragment. It uses the fragment's own
   * _MembersInjector.
   */
  private final class CaptureRegionInjectorImpl implements BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent {
    private CaptureRegionInjectorImpl(CaptureRegionInjectorBuilder builder) {}

    @Override
    public void inject(CaptureRegionQuestionFragment instance) {
      injectCaptureRegionQuestionFragment(instance);
    }

    private CaptureRegionQuestionFragment injectCaptureRegionQuestionFragment(
        CaptureRegionQuestionFragment instance) {
      CaptureRegionQuestionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SourceSurveyFragment, reached through sourceSurveyFragmentBuilder.
   */
  private final class CaptureQuestionInjectorBuilder extends BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent.Builder {
    private SourceSurveyFragment seedInstance;

    @Override
    public BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SourceSurveyFragment.class.getCanonicalName() + " must be set");
      }
      return new CaptureQuestionInjectorImpl(this);
    }

    @Override
    public void seedInstance(SourceSurveyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SourceSurveyFragment.
   */
  private final class CaptureQuestionInjectorImpl implements BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent {
    private CaptureQuestionInjectorImpl(CaptureQuestionInjectorBuilder builder) {}

    @Override
    public void inject(SourceSurveyFragment instance) {
      injectSourceSurveyFragment(instance);
    }

    private SourceSurveyFragment injectSourceSurveyFragment(
        SourceSurveyFragment instance) {
      // Injected through BaseCaptureFragment_MembersInjector, the same method
      // RadioButtonFragmentV2 uses.
      BaseCaptureFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RadioButtonFragmentV2, reached through radioButtonFragmentBuilder.
   */
  private final class RadioButtonInjectorBuilder extends BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent.Builder {
    private RadioButtonFragmentV2 seedInstance;

    @Override
    public BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RadioButtonFragmentV2.class.getCanonicalName() + " must be set");
      }
      return new RadioButtonInjectorImpl(this);
    }

    @Override
    public void seedInstance(RadioButtonFragmentV2 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for RadioButtonFragmentV2.
   */
  private final class RadioButtonInjectorImpl implements BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent {
    private RadioButtonInjectorImpl(RadioButtonInjectorBuilder builder) {}

    @Override
    public void inject(RadioButtonFragmentV2 instance) {
      injectRadioButtonFragmentV2(instance);
    }

    private RadioButtonFragmentV2 injectRadioButtonFragmentV2(
        RadioButtonFragmentV2 instance) {
      // Shares BaseCaptureFragment_MembersInjector with SourceSurveyFragment.
      // CaptureEducationQuestionFragment and CaptureRegionQuestionFragment use their own
      // injectors.
      BaseCaptureFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CaptureEducationQuestionFragment, reached through captureEducationFragmentBuilder.
   */
  private final class CaptureEducationInjectorBuilder extends BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent.Builder {
    private CaptureEducationQuestionFragment seedInstance;

    @Override
    public BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CaptureEducationQuestionFragment.class.getCanonicalName() + " must be set");
      }
      return new CaptureEducationInjectorImpl(this);
    }

    @Override
    public void seedInstance(CaptureEducationQuestionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for CaptureEducationQuestionFragment.
   */
  private final class CaptureEducationInjectorImpl implements BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent {
    private CaptureEducationInjectorImpl(CaptureEducationInjectorBuilder builder) {}

    @Override
    public void inject(CaptureEducationQuestionFragment instance) {
      injectCaptureEducationQuestionFragment(instance);
    }

    private CaptureEducationQuestionFragment injectCaptureEducationQuestionFragment(
        CaptureEducationQuestionFragment instance) {
      CaptureEducationQuestionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SubscriptionBenefitsFragment, reached through subscriptionBenefitsFragmentBuilder.
   */
  private final class SubscriptionBenefitsInjectorBuilder extends BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent.Builder {
    private SubscriptionBenefitsFragment seedInstance;

    @Override
    public BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SubscriptionBenefitsFragment.class.getCanonicalName() + " must be set");
      }
      return new SubscriptionBenefitsInjectorImpl(this);
    }

    @Override
    public void seedInstance(SubscriptionBenefitsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for SubscriptionBenefitsFragment.
   */
  private final class SubscriptionBenefitsInjectorImpl implements BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent {
    private SubscriptionBenefitsInjectorImpl(SubscriptionBenefitsInjectorBuilder builder) {}

    @Override
    public void inject(SubscriptionBenefitsFragment instance) {
      injectSubscriptionBenefitsFragment(instance);
    }

    private SubscriptionBenefitsFragment injectSubscriptionBenefitsFragment(
        SubscriptionBenefitsFragment instance) {
      // The factory given here resolves SubscriptionBenefitsViewModel through the memoized
      // benefits repository.
      SubscriptionBenefitsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for DailyProfileG4Fragment, reached through dailyProfileG4FragmentBuilder.
   */
  private final class DailyProfileG4InjectorBuilder extends BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent.Builder {
    private DailyProfileG4Fragment seedInstance;

    @Override
    public BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DailyProfileG4Fragment.class.getCanonicalName() + " must be set");
      }
      return new DailyProfileG4InjectorImpl(this);
    }

    @Override
    public void seedInstance(DailyProfileG4Fragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for DailyProfileG4Fragment.
   */
  private final class DailyProfileG4InjectorImpl implements BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent {
    private DailyProfileG4InjectorImpl(DailyProfileG4InjectorBuilder builder) {}

    @Override
    public void inject(DailyProfileG4Fragment instance) {
      injectDailyProfileG4Fragment(instance);
    }

    private DailyProfileG4Fragment injectDailyProfileG4Fragment(
        DailyProfileG4Fragment instance) {
      DailyProfileG4Fragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for DailyProfileFragment, reached through dailyProfileFragmentBuilder.
   */
  private final class DailyProfileInjectorBuilder extends BindDailyProfileFragment.DailyProfileFragmentSubcomponent.Builder {
    private DailyProfileFragment seedInstance;

    @Override
    public BindDailyProfileFragment.DailyProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DailyProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new DailyProfileInjectorImpl(this);
    }

    @Override
    public void seedInstance(DailyProfileFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for DailyProfileFragment.
   */
  private final class DailyProfileInjectorImpl implements BindDailyProfileFragment.DailyProfileFragmentSubcomponent {
    private DailyProfileInjectorImpl(DailyProfileInjectorBuilder builder) {}

    @Override
    public void inject(DailyProfileFragment instance) {
      injectDailyProfileFragment(instance);
    }

    private DailyProfileFragment injectDailyProfileFragment(
        DailyProfileFragment instance) {
      DailyProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for DailyMatchesFragment, reached through dailyMatchesFragmentBuilder.
   */
  private final class DailyMatchesInjectorBuilder extends BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent.Builder {
    private DailyMatchesFragment seedInstance;

    @Override
    public BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DailyMatchesFragment.class.getCanonicalName() + " must be set");
      }
      return new DailyMatchesInjectorImpl(this);
    }

    @Override
    public void seedInstance(DailyMatchesFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for DailyMatchesFragment.
   */
  private final class DailyMatchesInjectorImpl implements BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent {
    private DailyMatchesInjectorImpl(DailyMatchesInjectorBuilder builder) {}

    @Override
    public void inject(DailyMatchesFragment instance) {
      injectDailyMatchesFragment(instance);
    }

    private DailyMatchesFragment injectDailyMatchesFragment(
        DailyMatchesFragment instance) {
      DailyMatchesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Trace for a HomeFragment: the support dispatcher finds HomeFragment.class and calls
   * homeFragmentBuilder.get(), which returns this builder. The dispatcher seeds it with the
   * fragment, build() checks the seed and returns HomeInjectorImpl, and inject sets the view model
   * factory.
   */
  private final class HomeInjectorBuilder extends BindHomeFragment.HomeFragmentSubcomponent.Builder {
    private HomeFragment seedInstance;

    @Override
    public BindHomeFragment.HomeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeInjectorImpl(this);
    }

    @Override
    public void seedInstance(HomeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for HomeFragment.
   */
  private final class HomeInjectorImpl implements BindHomeFragment.HomeFragmentSubcomponent {
    private HomeInjectorImpl(HomeInjectorBuilder builder) {}

    @Override
    public void inject(HomeFragment instance) {
      injectHomeFragment(instance);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // The first injection of any screen that asks for the factory creates it; later screens get
      // the same object.
      HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MessagesActivity, reached through messagesActivityBuilder.
   */
  private final class MessagesInjectorBuilder extends BindMessagesActivity.MessagesActivitySubcomponent.Builder {
    private MessagesActivity seedInstance;

    @Override
    public BindMessagesActivity.MessagesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessagesActivity.class.getCanonicalName() + " must be set");
      }
      return new MessagesInjectorImpl(this);
    }

    @Override
    public void seedInstance(MessagesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for MessagesActivity. It uses MessagesActivityInjector for both
   * members.
   */
  private final class MessagesInjectorImpl implements BindMessagesActivity.MessagesActivitySubcomponent {
    private MessagesInjectorImpl(MessagesInjectorBuilder builder) {}

    @Override
    public void inject(MessagesActivity instance) {
      injectMessagesActivity(instance);
    }

    private MessagesActivity injectMessagesActivity(MessagesActivity instance) {
      // Same memoized ThreadLoadState as the application received in injectApplication().
      MessagesActivityInjector.injectLoadState(instance, threadLoadStateProvider.get());
      // This member is filled from entitlementsProvider, the memoized instance the application and
      // UpgradeFragment also get.
      MessagesActivityInjector.injectProfileRepository(
          instance, entitlementsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for FeaturesActivity, reached through featuresActivityBuilder.
   */
  private final class FeaturesInjectorBuilder extends BindFeaturesActivity.FeaturesActivitySubcomponent.Builder {
    private FeaturesActivity seedInstance;

    @Override
    public BindFeaturesActivity.FeaturesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FeaturesActivity.class.getCanonicalName() + " must be set");
      }
      return new FeaturesInjectorImpl(this);
    }

    @Override
    public void seedInstance(FeaturesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for FeaturesActivity.
   */
  private final class FeaturesInjectorImpl implements BindFeaturesActivity.FeaturesActivitySubcomponent {
    private FeaturesInjectorImpl(FeaturesInjectorBuilder builder) {}

    @Override
    public void inject(FeaturesActivity instance) {
      injectFeaturesActivity(instance);
    }

    private FeaturesActivity injectFeaturesActivity(
        FeaturesActivity instance) {
      // The factory given here resolves FeaturesViewModel, which needs only entitlements.
      FeaturesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NearbyActivity, reached through nearbyActivityBuilder.
   */
  private final class NearbyInjectorBuilder extends BindNearbyActivity.NearbyActivitySubcomponent.Builder {
    private NearbyActivity seedInstance;

    @Override
    public BindNearbyActivity.NearbyActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NearbyActivity.class.getCanonicalName() + " must be set");
      }
      return new NearbyInjectorImpl(this);
    }

    @Override
    public void seedInstance(NearbyActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for NearbyActivity.
   */
  private final class NearbyInjectorImpl implements BindNearbyActivity.NearbyActivitySubcomponent {
    private NearbyInjectorImpl(NearbyInjectorBuilder builder) {}

    @Override
    public void inject(NearbyActivity instance) {
      injectNearbyActivity(instance);
    }

    private NearbyActivity injectNearbyActivity(NearbyActivity instance) {
      // NearbyActivity receives only TrackingUtils and no view model factory.
      NearbyActivity_MembersInjector.injectTrackingUtils(instance, trackingUtilsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditSeekAnswersActivity, reached through editSeekAnswersActivityProvider.
   */
  private final class EditSeekAnswersInjectorBuilder extends BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent.Builder {
    private EditSeekAnswersActivity seedInstance;

    @Override
    public BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditSeekAnswersActivity.class.getCanonicalName() + " must be set");
      }
      return new EditSeekAnswersInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditSeekAnswersActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditSeekAnswersActivity.
   */
  private final class EditSeekAnswersInjectorImpl implements BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent {
    private EditSeekAnswersInjectorImpl(EditSeekAnswersInjectorBuilder builder) {}

    @Override
    public void inject(EditSeekAnswersActivity instance) {
      injectEditSeekAnswersActivity(instance);
    }

    private EditSeekAnswersActivity injectEditSeekAnswersActivity(
        EditSeekAnswersActivity instance) {
      // View model factory first, then the fragment dispatcher. Both are needed before the
      // activity injects its seek fragments.
      EditSeekAnswersActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // A fresh dispatcher over a newly built fragment map. It does not share the map object with
      // the application's dispatcher.
      EditSeekAnswersActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentInjectorProvider());
      return instance;
    }
  }

  /**
   * Builder for MatchCoachDetailsActivity, reached through bindMatchCoachDetailsActivity.
   */
  private final class MatchCoachDetailsInjectorBuilder extends BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent.Builder {
    private MatchCoachDetailsActivity seedInstance;

    @Override
    public BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MatchCoachDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new MatchCoachDetailsInjectorImpl(this);
    }

    @Override
    public void seedInstance(MatchCoachDetailsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for MatchCoachDetailsActivity.
   */
  private final class MatchCoachDetailsInjectorImpl implements BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent {
    private MatchCoachDetailsInjectorImpl(MatchCoachDetailsInjectorBuilder builder) {}

    @Override
    public void inject(MatchCoachDetailsActivity instance) {
      injectMatchCoachDetailsActivity(instance);
    }

    private MatchCoachDetailsActivity injectMatchCoachDetailsActivity(
        MatchCoachDetailsActivity instance) {
      // MatchCoachDetailsActivity gets only TrackingUtils, the same memoized instance the coaching
      // view models capture.
      MatchCoachDetailsActivity_MembersInjector.injectTrackingUtils(instance, trackingUtilsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SubscriptionActivity; build() needs a non-null seed.
   */
  private final class SubscriptionInjectorBuilder extends BindSubscriptionActivity.SubscriptionActivitySubcomponent.Builder {
    /**
     * Seed checked by build(). Like every builder here, seedInstance rejects null with
     * NullPointerException.
     */
    private SubscriptionActivity seedInstance;

    @Override
    public BindSubscriptionActivity.SubscriptionActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SubscriptionActivity.class.getCanonicalName() + " must be set");
      }
      return new SubscriptionInjectorImpl(this);
    }

    @Override
    public void seedInstance(SubscriptionActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for SubscriptionActivity: a new FunnelTracker and the shared Preferences.
   */
  private final class SubscriptionInjectorImpl implements BindSubscriptionActivity.SubscriptionActivitySubcomponent {
    private SubscriptionInjectorImpl(SubscriptionInjectorBuilder builder) {}

    @Override
    public void inject(SubscriptionActivity instance) {
      // Constructed with new and not registered anywhere in the component, so two
      // SubscriptionActivity instances never share one tracker.
      SubscriptionActivity_MembersInjector.injectFunnelTracker(instance, new FunnelTracker());
      // Memoized Preferences, the same instance the coaching manager and SuperLikeHelper use.
      SubscriptionActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    }
  }

  /**
   * Builder for CoachingMessagesActivity, reached through bindCoachingMessagesActivity.
   */
  private final class CoachingMessagesInjectorBuilder extends BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent.Builder {
    private CoachingMessagesActivity seedInstance;

    @Override
    public BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CoachingMessagesActivity.class.getCanonicalName() + " must be set");
      }
      return new CoachingMessagesInjectorImpl(this);
    }

    @Override
    public void seedInstance(CoachingMessagesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for CoachingMessagesActivity.
   */
  private final class CoachingMessagesInjectorImpl implements BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent {
    private CoachingMessagesInjectorImpl(CoachingMessagesInjectorBuilder builder) {}

    @Override
    public void inject(CoachingMessagesActivity instance) {
      injectCoachingMessagesActivity(instance);
    }

    private CoachingMessagesActivity injectCoachingMessagesActivity(
        CoachingMessagesActivity instance) {
      // The factory given here resolves CoachingMessagesViewModel from four captured providers.
      CoachingMessagesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CoachingThanksActivity, reached through bindCoachingThanksActivity.
   */
  private final class CoachingThanksInjectorBuilder extends BindCoachingThanksActivity.CoachingThanksActivitySubcomponent.Builder {
    private CoachingThanksActivity seedInstance;

    @Override
    public BindCoachingThanksActivity.CoachingThanksActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CoachingThanksActivity.class.getCanonicalName() + " must be set");
      }
      return new CoachingThanksInjectorImpl(this);
    }

    @Override
    public void seedInstance(CoachingThanksActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for CoachingThanksActivity.
   */
  private final class CoachingThanksInjectorImpl implements BindCoachingThanksActivity.CoachingThanksActivitySubcomponent {
    private CoachingThanksInjectorImpl(CoachingThanksInjectorBuilder builder) {}

    @Override
    public void inject(CoachingThanksActivity instance) {
      injectCoachingThanksActivity(instance);
    }

    private CoachingThanksActivity injectCoachingThanksActivity(
        CoachingThanksActivity instance) {
      CoachingThanksActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CoachingPriceActivity, reached through bindCoachingPriceActivity.
   */
  private final class CoachingPriceInjectorBuilder extends BindCoachingPriceActivity.CoachingPriceActivitySubcomponent.Builder {
    private CoachingPriceActivity seedInstance;

    @Override
    public BindCoachingPriceActivity.CoachingPriceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CoachingPriceActivity.class.getCanonicalName() + " must be set");
      }
      return new CoachingPriceInjectorImpl(this);
    }

    @Override
    public void seedInstance(CoachingPriceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for CoachingPriceActivity.
   */
  private final class CoachingPriceInjectorImpl implements BindCoachingPriceActivity.CoachingPriceActivitySubcomponent {
    private CoachingPriceInjectorImpl(CoachingPriceInjectorBuilder builder) {}

    @Override
    public void inject(CoachingPriceActivity instance) {
      injectCoachingPriceActivity(instance);
    }

    private CoachingPriceActivity injectCoachingPriceActivity(
        CoachingPriceActivity instance) {
      CoachingPriceActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EditSeekingProfileActivity, reached through editSeekingProfileActivityProvider.
   */
  private final class EditSeekingProfileInjectorBuilder extends BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent.Builder {
    private EditSeekingProfileActivity seedInstance;

    @Override
    public BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditSeekingProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditSeekingProfileInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditSeekingProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditSeekingProfileActivity.
   */
  private final class EditSeekingProfileInjectorImpl implements BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent {
    private EditSeekingProfileInjectorImpl(EditSeekingProfileInjectorBuilder builder) {}

    @Override
    public void inject(EditSeekingProfileActivity instance) {
      injectEditSeekingProfileActivity(instance);
    }

    private EditSeekingProfileActivity injectEditSeekingProfileActivity(
        EditSeekingProfileActivity instance) {
      EditSeekingProfileActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Each injection builds a new fragment map and dispatcher for this activity.
      EditSeekingProfileActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentInjectorProvider());
      return instance;
    }
  }

  /**
   * Builder for ManagePhotosActivity, reached through managePhotosActivityBuilder.
   */
  private final class ManagePhotosInjectorBuilder extends BindManagePhotosActivity.ManagePhotosActivitySubcomponent.Builder {
    private ManagePhotosActivity seedInstance;

    @Override
    public BindManagePhotosActivity.ManagePhotosActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ManagePhotosActivity.class.getCanonicalName() + " must be set");
      }
      return new ManagePhotosInjectorImpl(this);
    }

    @Override
    public void seedInstance(ManagePhotosActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for ManagePhotosActivity.
   */
  private final class ManagePhotosInjectorImpl implements BindManagePhotosActivity.ManagePhotosActivitySubcomponent {
    private ManagePhotosInjectorImpl(ManagePhotosInjectorBuilder builder) {}

    @Override
    public void inject(ManagePhotosActivity instance) {
      injectManagePhotosActivity(instance);
    }

    private ManagePhotosActivity injectManagePhotosActivity(
        ManagePhotosActivity instance) {
      // The factory given here resolves ManagePhotosViewModel over the memoized photo repository.
      ManagePhotosActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for QuestionAnswerActivity, reached through questionAnswerActivityBuilder.
   */
  private final class QuestionAnswerInjectorBuilder extends BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent.Builder {
    private QuestionAnswerActivity seedInstance;

    @Override
    public BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuestionAnswerActivity.class.getCanonicalName() + " must be set");
      }
      return new QuestionAnswerInjectorImpl(this);
    }

    @Override
    public void seedInstance(QuestionAnswerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for QuestionAnswerActivity.
   */
  private final class QuestionAnswerInjectorImpl implements BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent {
    private QuestionAnswerInjectorImpl(QuestionAnswerInjectorBuilder builder) {}

    @Override
    public void inject(QuestionAnswerActivity instance) {
      injectQuestionAnswerActivity(instance);
    }

    private QuestionAnswerActivity injectQuestionAnswerActivity(
        QuestionAnswerActivity instance) {
      QuestionAnswerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // A new fragment dispatcher per injection, as for the other edit activities.
      QuestionAnswerActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentInjectorProvider());
      return instance;
    }
  }

  /**
   * Builder for EditProfileActivity, reached through editProfileActivityBuilder.
   */
  private final class EditProfileInjectorBuilder extends BindEditProfileActivity.EditProfileActivitySubcomponent.Builder {
    private EditProfileActivity seedInstance;

    @Override
    public BindEditProfileActivity.EditProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditProfileInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditProfileActivity.
   */
  private final class EditProfileInjectorImpl implements BindEditProfileActivity.EditProfileActivitySubcomponent {
    private EditProfileInjectorImpl(EditProfileInjectorBuilder builder) {}

    @Override
    public void inject(EditProfileActivity instance) {
      injectEditProfileActivity(instance);
    }

    private EditProfileActivity injectEditProfileActivity(
        EditProfileActivity instance) {
      EditProfileActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // The dispatcher the activity uses for its fragments, rebuilt by fragmentInjectorProvider()
      // on each injection.
      EditProfileActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentInjectorProvider());
      return instance;
    }
  }

  /**
   * Builder for EditPhotoActivity, reached through editPhotoActivityBuilder.
   */
  private final class EditPhotoInjectorBuilder extends BindEditPhotoActivity.EditPhotoActivitySubcomponent.Builder {
    private EditPhotoActivity seedInstance;

    @Override
    public BindEditPhotoActivity.EditPhotoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditPhotoActivity.class.getCanonicalName() + " must be set");
      }
      return new EditPhotoInjectorImpl(this);
    }

    @Override
    public void seedInstance(EditPhotoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for EditPhotoActivity.
   */
  private final class EditPhotoInjectorImpl implements BindEditPhotoActivity.EditPhotoActivitySubcomponent {
    private EditPhotoInjectorImpl(EditPhotoInjectorBuilder builder) {}

    @Override
    public void inject(EditPhotoActivity instance) {
      injectEditPhotoActivity(instance);
    }

    private EditPhotoActivity injectEditPhotoActivity(
        EditPhotoActivity instance) {
      EditPhotoActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NewOnboardingActivity, reached through newOnboardingActivityBuilder.
   */
  private final class NewOnboardingInjectorBuilder extends BindNewOnboardingActivity.NewOnboardingActivitySubcomponent.Builder {
    private NewOnboardingActivity seedInstance;

    @Override
    public BindNewOnboardingActivity.NewOnboardingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewOnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new NewOnboardingInjectorImpl(this);
    }

    @Override
    public void seedInstance(NewOnboardingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for NewOnboardingActivity.
   */
  private final class NewOnboardingInjectorImpl implements BindNewOnboardingActivity.NewOnboardingActivitySubcomponent {
    private NewOnboardingInjectorImpl(NewOnboardingInjectorBuilder builder) {}

    @Override
    public void inject(NewOnboardingActivity instance) {
      injectNewOnboardingActivity(instance);
    }

    private NewOnboardingActivity injectNewOnboardingActivity(
        NewOnboardingActivity instance) {
      NewOnboardingActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyProfileG4Activity, reached through myProfileComponent.
   */
  private final class MyProfileInjectorBuilder extends BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent.Builder {
    private MyProfileG4Activity seedInstance;

    @Override
    public BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyProfileG4Activity.class.getCanonicalName() + " must be set");
      }
      return new MyProfileInjectorImpl(this);
    }

    @Override
    public void seedInstance(MyProfileG4Activity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for MyProfileG4Activity.
   */
  private final class MyProfileInjectorImpl implements BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent {
    private MyProfileInjectorImpl(MyProfileInjectorBuilder builder) {}

    @Override
    public void inject(MyProfileG4Activity instance) {
      injectMyProfileG4Activity(instance);
    }

    private MyProfileG4Activity injectMyProfileG4Activity(
        MyProfileG4Activity instance) {
      // The factory given here resolves MyProfileViewModel over the unmemoized profile repository
      // provider.
      MyProfileG4Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProfileG4Activity, reached through matchCoachComponent.
   */
  private final class ProfileInjectorBuilder extends BindProfileG4Activity.ProfileG4ActivitySubcomponent.Builder {
    private ProfileG4Activity seedInstance;

    @Override
    public BindProfileG4Activity.ProfileG4ActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileG4Activity.class.getCanonicalName() + " must be set");
      }
      return new ProfileInjectorImpl(this);
    }

    @Override
    public void seedInstance(ProfileG4Activity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for ProfileG4Activity.
   */
  private final class ProfileInjectorImpl implements BindProfileG4Activity.ProfileG4ActivitySubcomponent {
    private ProfileInjectorImpl(ProfileInjectorBuilder builder) {}

    @Override
    public void inject(ProfileG4Activity instance) {
      injectProfileG4Activity(instance);
    }

    /**
     * The shared ViewModelFactory and a super-like helper are injected.
     */
    private ProfileG4Activity injectProfileG4Activity(
        ProfileG4Activity instance) {
      ProfileG4Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Each injection creates a new SuperLikeHelper over the memoized Preferences, so two
      // ProfileG4Activity instances hold separate helpers over one Preferences.
      ProfileG4Activity_MembersInjector.injectSuperLikesHelper(instance, new SuperLikeHelper(preferencesProvider.get()));
      return instance;
    }
  }

  /**
   * Builder for LandingActivity, reached through profileComponent.
   */
  private final class LandingInjectorBuilder extends BindLandingActivity.LandingActivitySubcomponent.Builder {
    private LandingActivity seedInstance;

    @Override
    public BindLandingActivity.LandingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LandingActivity.class.getCanonicalName() + " must be set");
      }
      return new LandingInjectorImpl(this);
    }

    @Override
    public void seedInstance(LandingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent for LandingActivity.
   */
  private final class LandingInjectorImpl implements BindLandingActivity.LandingActivitySubcomponent {
    private LandingInjectorImpl(LandingInjectorBuilder builder) {}

    @Override
    public void inject(LandingActivity instance) {
      injectLandingActivity(instance);
    }

    private LandingActivity injectLandingActivity(LandingActivity instance) {
      LandingActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // LandingActivity receives its support fragment dispatcher through
      // injectSupportFragmentInjector, rebuilt on each injection.
      LandingActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider());
      return instance;
    }
  }

  /**
   * Holds the inputs for one component. Only the application can be supplied; build() fills in the
   * modules.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Assigned only inside build(), where each module field gets a new instance if it is still
     * null.
     */
    private ApplicationModule applicationModule;

    private DefaultStoreModule defaultStoreModule;

    private ProfileModule profileModule;

    /**
     * Required input. build() throws if it was never set.
     */
    private MatchApplication application;

    @Override
    public Builder application(MatchApplication application) {
      // Null is rejected here with NullPointerException, so a stored application is never null.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Modules are defaulted first, then the application is checked. A failed check leaves the
     * defaulted modules on the builder, and a later build() after application() reuses them.
     */
    @Override
    public AppComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (defaultStoreModule == null) {
        this.defaultStoreModule = new DefaultStoreModule();
      }
      if (profileModule == null) {
        this.profileModule = new ProfileModule();
      }
      // Without an application, applicationProvider and contextProvider have nothing to wrap, so
      // build() stops with IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(MatchApplication.class.getCanonicalName() + " must be set");
      }
      // Each build() returns a new component, but two components from one builder share its module
      // instances.
      return new DaggerAppComponent(this);
    }
  }
}
