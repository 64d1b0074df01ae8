/*
 * Runs the message thread screen for one chat user passed in the intent, and leaves the logic to a
 * MessagesPresenter that calls back into the show and hide methods here. onCreate binds the views,
 * collapses the conversation-starter bottom sheet, and creates and starts the presenter; if the
 * intent lacks a user or user id, the activity finishes instead. Older messages load page by page
 * through the scroll listener, which posts MessageThreadRequestEvent on the EventBus. Clicks on
 * the toolbar, overlay, compose box, starters and avatars are forwarded to the presenter. The
 * bottom sheet's state decides what the idea tip and the back key do.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.ProfileCommonality;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.ui.CommonalityLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.ComposeBoxLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.HintOverlayLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.MessagingToolbar;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.EndlessScrollListener;

import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagesActivity extends MatchActivity implements
      CommunicationStarterAdapter.CommunicationStarterListener,
      MessagesAdapter.AvatarClickListener, MessagesContract.View2, ComposeBoxLayout.ComposeActionsListener {

  private static final String TAG = MessagesActivity.class.getSimpleName();
  @BindView(R.id.toolbar)
  MessagingToolbar toolbar;
  @BindView(R.id.messages_thread_list)
  RecyclerView threadListRecyclerView;
  @BindView(R.id.communication_starter_recycler_view)
  RecyclerView communicationStartersRecyclerView;
  @BindView(R.id.commonalities_layout)
  CommonalityLayout commonalityLayout;
  @BindView(R.id.composeBoxLayout)
  ComposeBoxLayout composeBoxLayout;
  @BindView(R.id.hintOverlay)
  HintOverlayLayout hintOverlayLayout;
  @BindView(R.id.matchphone_icon)
  ImageButton matchPhoneIcon;
  ThreadLoadState loadState;
  EntitlementsProvider profileRepository;
  private MessagesContract.Presenter presenter;
  private MessagesAdapter adapter;
  private ChatUser chatUser;
  private BottomSheetBehavior<RecyclerView> bottomSheetBehavior;
  /**
   * This manager is built with the activity as context during construction. The scroll listener is
   * tied to this same instance, so showMessages must install it for paging to follow the list.
   */
  private final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
  private final EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
    @Override
    public void onLoadMore(int page) {
      // chatUser is read at load time, so after showChatUser replaces the user, later pages are
      // requested for the new user's id.
      EventBus.getDefault().post(new MessageThreadRequestEvent(chatUser.getUserId(), page));
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
  };

  /**
   * Opens a thread with no origin page, so onCreate creates the presenter with isFromMatchTalk
   * false.
   */
  public static void start(Context context, ChatUser chatUser) {
    Intent intent = new Intent(context, MessagesActivity.class);
    intent.putExtra("CHAT_USER", chatUser);
    context.startActivity(intent);
  }

  /**
   * Passing fromPage MTALK makes onCreate create the presenter with isFromMatchTalk true; any
   * other value, or null, gives false.
   */
  public static void startFromPage(Context context, ChatUser chatUser, final String fromPage) {
    Intent intent = new Intent(context, MessagesActivity.class);
    intent.putExtra("CHAT_USER", chatUser);
    intent.putExtra("KEY_FROM_PAGE", fromPage);
    context.startActivity(intent);
  }

  @OnClick(R.id.hintOverlay)
  void onHintOverlayClicked() {
    presenter.onTutorialDismissed();
  }

  @OnClick(R.id.conversation_starters_hint_icon)
  void onIdeaIconInTutorialClicked() {
    presenter.onTutorialIdeaIconClicked();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_messages_thread);
    // Binding must follow setContentView, because ButterKnife looks the views up in the content
    // that was just set; every @BindView field is null before this.
    ButterKnife.bind(this);
    AnalyticsTracker2.trackNewViewEvent("_MessagesActivityScreen");

    // The starters list is the bottom sheet. It opens collapsed, and its state later drives the
    // idea icon tint, showIdeaTip and the back key.
    bottomSheetBehavior = BottomSheetBehavior.from(communicationStartersRecyclerView);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    composeBoxLayout.setComposeActionsListener(this);

    setSupportActionBar(toolbar);
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheetView, int newState) {
        // The idea icon stays tinted only while the sheet is fully expanded; every other state,
        // dragging and settling included, clears the tint.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          composeBoxLayout.tintIdeaIcon();
        } else {
          composeBoxLayout.clearIdeaIconTint();
        }
      }

      @Override
      public void onSlide(View bottomSheetView, float slideOffset) {

      }
    });
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    chatUser = (ChatUser) getIntent().getSerializableExtra("CHAT_USER");
    if (chatUser != null && chatUser.getUserId() != null) {
      final String fromPage = getIntent().getStringExtra("KEY_FROM_PAGE");
      final boolean isFromMatchTalk = fromPage != null && fromPage.equals("MTALK");
      presenter = new MessagesPresenter(this, chatUser, isFromMatchTalk, this);
      presenter.onStart();
    } else {
      // Calling finish inside onCreate makes Android skip onStart and onResume and go to
      // onDestroy, where the null presenter is checked.
      finish();
    }

    // The phone icon is made visible only when the locale's country is US and the A/B flag is on;
    // otherwise it keeps its layout visibility.
    if (("US").equals(getResources().getConfiguration().locale.getCountry()) && AbTestFlags.isMatchPhoneEnabled()) {
      matchPhoneIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The profile is requested again on every return to the screen, not just the first time.
    presenter.requestProfile();
  }

  @Override
  protected void onDestroy() {
    // The analytics view id is popped before super. The presenter is stopped after super, and only
    // if onCreate created it.
    AnalyticsTracker2.popViewId();
    super.onDestroy();
    if (presenter != null) {
      presenter.onStop();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only codes 313 and 721 with RESULT_OK do anything; any other code, or a cancelled result,
    // has no effect.
    switch (requestCode) {
      case 313:
        if (resultCode == Activity.RESULT_OK) {
          MatchTalkPurchaseActivity.start(MessagesActivity.this);
        }
        break;
      case 721:
        if (resultCode == Activity.RESULT_OK) {
          // A successful 721 result reloads the current user's profile over the EventBus and
          // fetches the phone status again.
          EventBus.getDefault().post(new ProfileRequestEvent(CurrentUserCache.getUserId()));
          ApiRequests.fetchUserPhoneStatus(new UserPhoneStatusRequestEvent());
        }
        break;
    }
  }

  @Override
  public void showMessages(RealmResults<ChatMessage> messages) {
    // Stacking from the end fills the list from the bottom, so the last items show first.
    layoutManager.setStackFromEnd(true);
    // The adapter takes the live RealmResults. showChatUser later uses this field, so this method
    // has to run before showChatUser or that call throws NullPointerException.
    adapter = new MessagesAdapter(messages, true, chatUser,this);
    threadListRecyclerView.setItemAnimator(null);
    threadListRecyclerView.setLayoutManager(layoutManager);
    threadListRecyclerView.setAdapter(adapter);
    // The paging listener is attached only here, so no older pages are requested before messages
    // are shown.
    threadListRecyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * showTutorial and showEmptyState are exact opposites: one shows the thread and hides the
   * commonality panel, and the other swaps them.
   */
  @Override
  public void showTutorial() {
    // Commonality Layout
    commonalityLayout.setVisibility(View.GONE);
    // Thread View
    threadListRecyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showEmptyState() {
    // Show Commonality Layout;
    commonalityLayout.setVisibility(View.VISIBLE);
    // Hide Thread View
    threadListRecyclerView.setVisibility(View.GONE);
  }

  @Override
  public void showChatUser(ChatUser chatUser) {
    // Replaces the stored user, which later page requests and any message adapter rebuilt by
    // showMessages use.
    this.chatUser = chatUser;
    adapter.updateUser(chatUser.getPhotoUrl(), chatUser.isMale());
    toolbar.bindUser(chatUser);
  }

  @Override
  public void showProfileItems(List<ProfileCommonality> profileItems) {
    // This local adapter shadows the messages adapter field, which stays untouched. The starter
    // list gets a new adapter, layout manager and divider on each call.
    CommunicationStarterAdapter adapter = new CommunicationStarterAdapter(this, profileItems);
    communicationStartersRecyclerView.setHasFixedSize(false);
    communicationStartersRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
    communicationStartersRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
    communicationStartersRecyclerView.setItemAnimator(new DefaultItemAnimator());
    communicationStartersRecyclerView.setAdapter(adapter);
  }

  @Override
  public void showHintText(String hint) {
    composeBoxLayout.setMessageHint(hint);
  }

  @Override
  public void showCommonalities(final String town, final String age, final String zodiac,
                                final List<CharSequence> interests,
                                final String aboutMe) {
    commonalityLayout.bindCommonality(town, age, zodiac, interests, aboutMe);
  }

  @Override
  public void showIdeaTip() {
    // Acts as a toggle: an expanded sheet is collapsed through scrollToEnd, and any other state is
    // expanded through showTutorialDone.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      scrollToEnd();
    } else {
      showTutorialDone();
    }
  }

  @Override
  public void showTutorialDone() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  @Override
  public void scrollToEnd() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  @Override
  public void showOverlayTip() {
    hintOverlayLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideTutorial() {
    hintOverlayLayout.setVisibility(View.GONE);
  }

  @Override
  public void hideLoading() {
    // Assumes the thread list already has an adapter and a LinearLayoutManager, so showMessages
    // must have run.
    int msgCount = threadListRecyclerView.getAdapter().getItemCount();
    int lastVisibleRow = ((LinearLayoutManager) threadListRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    //Scroll to bottom if the user is viewing at most 2 messages before the latest.
    if (msgCount > 0 && msgCount - lastVisibleRow < 3) {
      // With 20 messages and row 18 the last visible, 20 - 18 = 2 is under 3, so the list jumps to
      // row 19. With row 16 visible the gap is 4, and the reading position is kept.
      threadListRecyclerView.scrollToPosition(msgCount - 1);
    }
  }

  /**
   * The overlay and connection calls only change the idea icon in the compose box: show, hide or
   * animate it.
   */
  @Override
  public void showOverlay() {
    composeBoxLayout.showIdeaIcon();
  }

  @Override
  public void showNoConnection() {
    composeBoxLayout.hideIdeaIcon();
  }

  @Override
  public void hideOverlay() {
    composeBoxLayout.animateIdeaIcon();
  }

  @Override
  public void clearInput() {
    composeBoxLayout.setMessageText("");
  }

  @Override
  public void markMessagesRead() {
    // Only resets the scroll listener's paging state.
    scrollListener.reset();
  }

  @Override
  public void saveTimestamp(String message) {
    // Hands the typed text to presenter.sendMessage; no timestamp is stored here.
    presenter.sendMessage(message);
  }

  /**
   * trackForeground and trackBackground do no tracking here; they forward idea icon clicks and tip
   * requests to the presenter.
   */
  @Override
  public void trackForeground() {
    presenter.onIdeaIconClicked();
  }

  @Override
  public void trackBackground() {
    presenter.onIdeaTipRequested(this);
  }

  @OnClick(R.id.matchphone_icon)
  public void onMatchPhoneIconClicked() {
    presenter.onMatchPhoneIconClicked();
  }

  @Override
  public void onStarterSelected(String content) {
    // A tapped starter's text goes straight into the compose box through setMessageText.
    composeBoxLayout.setMessageText(content);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    // The toolbar's up arrow follows the same path as the back key, so it also collapses an open
    // starter sheet first.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back first collapses an expanded starter sheet; only a back press while the sheet is not
    // expanded leaves the screen.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.toolbar)
  void onToolBarClicked() {
    presenter.onToolbarClicked();
  }

  @Override
  public void getOrCreateDialog() {
    // Avatar clicks in the thread are routed to presenter.onThreadAvatarClicked; no dialog is
    // created here.
    presenter.onThreadAvatarClicked();
  }
}
