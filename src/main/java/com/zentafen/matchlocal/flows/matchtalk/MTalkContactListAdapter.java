/*
 * Shows the user's MatchTalk connections, taken from live Realm results, in a RecyclerView list
 * with two kinds of row. getItemViewType maps a connection status of 1 to view type 0, a pending
 * invite with reject and accept buttons, and every other status to type 1, an accepted contact
 * with a phone number. createHolder inflates the matching layout, and bindHolder fills it and
 * decides which rows show a section header. Each holder records its bound position, and its click
 * handlers re-read the connection at that position, pass the canUseMatchTalk gate where required,
 * and then report through the ContactActionListener, the event bus or a Realm delete.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkMessageEvent;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus.AddOnFeature;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.matchphone.MatchPhoneSubscriptionDialogFragment;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class MTalkContactListAdapter extends RecyclerView.Adapter {

  private static final String TAG = MTalkContactListAdapter.class.getSimpleName();

  private int lastViewType = 1; // last view type created in createHolder, only logged

  private final Context context;
  /**
   * Receives open and reject requests for a connection; removeConnection also calls it before a
   * row is deleted.
   */
  private final ContactActionListener listener;

  /**
   * Live Realm results, read by position in every bind and click; getItemCount and getConnection
   * use it without a null check, so it must be non-null.
   */
  private RealmResults<MatchTalkConnection> connections;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder tholder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) tholder;
    bindHolder(viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public MTalkContactListAdapter(Context context, ContactActionListener listener, RealmResults<MatchTalkConnection> connections) {
    this.context = context;
    this.listener = listener;
    this.connections = connections;
  }


  public BaseViewHolder createHolder(ViewGroup parent, int viewType) {

    AppLogger.d(TAG, "onCreateViewHolder viewType=" + viewType
        + ", lastViewtype=" + lastViewType);

    MTalkViewHolder vh = null;

    // view type 0 is a pending invite, any other type is an accepted contact
    if (viewType != 0) {

      // attachToRoot is false because RecyclerView adds the row view to the parent itself; both
      // layouts carry a header section that bindHolder shows or hides.
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.mtalk_contact_list_wheader, parent, false);
      vh = new MTalkContactListHolder(v);
    } else {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.mtalk_contact_pending_wheader, parent, false);
      vh = new MTalkContactPendingListHolder(v);
    }

    lastViewType = viewType;
    return vh;
  }


  @Override
  public int getItemViewType(int position) {

    MatchTalkConnection connection = getConnection(position);

    // Status 1 becomes view type 0, the pending-invite row; any other status, for example 2,
    // becomes type 1, the accepted-contact row.
    int type = connection.getConnectionStatus() == 1 ? 0 : 1;
    return type;
  }

  public MatchTalkConnection getConnection(int position) {
    MatchTalkConnection connection = connections.get(position);
    return connection;
  }


  public void bindHolder(BaseViewHolder viewHolder, int position) {

    MatchTalkConnection connection = getConnection(position);

    // A connection deleted from Realm is no longer valid; binding stops, and the recycled row
    // keeps whatever it showed before.
    if (!connection.isValid()) {
      AppLogger.d(TAG, "onBindViewHolder ignored since MatchTalkConnection is not valid ");
      return;
    }

    final int status = getItemViewType(position);
    // prevStatus is the previous row's view type, or -1 for the first row; it drives the section
    // headers.
    final int prevStatus = (position > 0) ? getItemViewType(position - 1) : -1;

    switch (status) {
      case 0: {
        MTalkContactPendingListHolder holder = (MTalkContactPendingListHolder) viewHolder;

        holder.setPosition(position);

        if (!connection.isValid()) {
          AppLogger.d(TAG, "mtalk: onBindViewHolder ignored since connection is not valid ");
          return;
        }


        // Pending rows show their header only at position 0. With statuses [1, 1, 2, 2], so types
        // [0, 0, 1, 1], position 0 shows the pending header and position 1 hides it. Position 2
        // shows the contact header because its previous type is 0, and position 3 hides it.
        if (prevStatus == -1) {

          if (holder.mHeaderLayout != null) {
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
          }
          if (holder.mHeaderTitle != null) {
            holder.mHeaderTitle.setText(context.getString(R.string.mtalk_contact_pending_header));
          }

        } else {

          // The header is hidden explicitly because a recycled holder may still show one from an
          // earlier position.
          if (holder.mHeaderLayout != null) {
            holder.mHeaderLayout.setVisibility(View.GONE);
          }
        }

        // show NEW label if it is a new connection
        holder.mIsNewIndicator.setVisibility(connection.isNewConnection() ? View.VISIBLE : View.INVISIBLE);

        ImageLoader2.loadImage(connection.getPrimaryPhotoUri(),
            holder.mProfileImage,
            context);

        // The user id stored as the tag is what onProfileImageClicked reads to open the profile.
        holder.mProfileImage.setTag(connection.getUserId());

        // Both branches set the border width, so a recycled row does not keep an online border.
        if (connection.isOnline()) {
          holder.mProfileImage
              .setBorderColor(ContextCompat.getColor(context, R.color.style_guide_green));
          holder.mProfileImage.setBorderWidth(5);
        } else {
          holder.mProfileImage.setBorderWidth(0);
        }

        String handle = connection.getHandle();
        if (TextUtils.isEmpty(handle)) {
          handle = context.getString(R.string.noti_empty_handle);
        }
        holder.mHandle.setText(handle);
        holder.mAgeLocation.setText(connection.getAge() + " | " + connection.getLocation());
        break;
      }

      default: {
        MTalkContactListHolder holder = (MTalkContactListHolder) viewHolder;

        holder.setPosition(position);

        // An accepted row shows the contact header only when the row before it is pending; when
        // the list starts with an accepted row (prevStatus -1), no header is shown.
        if (status != prevStatus && prevStatus != -1) {

          if (holder.mHeaderLayout != null) {
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
          }
          if (holder.mHeaderTitle != null) {
            holder.mHeaderTitle.setText(context.getString(R.string.mtalk_contact_header));
          }

        } else {

          if (holder.mHeaderLayout != null) {
            holder.mHeaderLayout.setVisibility(View.GONE);
          }
        }


        ImageLoader2.loadImage(connection.getPrimaryPhotoUri(),
            holder.mProfileImage,
            context);
        holder.mProfileImage.setTag(connection.getUserId());
        if (connection.isOnline()) {
          holder.mProfileImage
              .setBorderColor(ContextCompat.getColor(context, R.color.style_guide_green));
          holder.mProfileImage.setBorderWidth(5);
        } else {
          holder.mProfileImage.setBorderWidth(0);
        }

        // show NEW label if it is a new connection
        holder.mIsNewIndicator.setVisibility(connection.isNewConnection() ? View.VISIBLE : View.INVISIBLE);

        String handle = connection.getHandle();
        if (TextUtils.isEmpty(handle)) {
          handle = context.getString(R.string.noti_empty_handle);
        }
        holder.mHandle.setText(handle);
        holder.mAgeLocation.setText(connection.getAge() + " | " + connection.getLocation());
        holder.mPhoneNumber.setText(PhoneUtils.formatPhone(connection.getPhoneNumber()));
        break;
      }
    }

  }

  /**
   * Row for an accepted contact: a tap on the row hands the connection to
   * listener.onOpenConnection, and the delete menu action removes it locally.
   */
  public class MTalkContactListHolder extends MTalkViewHolder {

    @BindView(R.id.user_list_item_background)
    View background;

    @BindView(R.id.phone_number)
    TextView mPhoneNumber;

    @BindView(R.id.handle)
    TextView mHandle;

    @BindView(R.id.is_new)
    View mIsNewIndicator;

    @BindView(R.id.date_or_age_location)
    TextView mAgeLocation;

    @BindView(R.id.profile_image)
    CircleImageView mProfileImage;

    @BindView(R.id.overflow_menu)
    ImageView mOverflowMenu;

    @BindView(R.id.header_title)
    TextView mHeaderTitle;
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;

    /**
     * Set by bindHolder on every bind; the click handlers read connections at this index, guarded
     * by a size check.
     */
    private int position;

    public MTalkContactListHolder(View itemView) {
      super(itemView, R.menu.menu_mtalk_contact);
      ButterKnife.bind(this, itemView);
    }

    @OnClick
    void onProfileImageClicked(View view) {
      EventBus.getDefault().post(new MatchTalkMessageEvent());
      // The tag holds the user id set in bindHolder; the accepted row passes "MTALK" as an extra
      // argument, while the pending row does not.
      ProfileG4Activity.start(context, view.getTag() + "", "MTALK");
    }

    @OnClick
    void onBackgroundClicked() {

      // The size check skips the action when the results have shrunk to or below the recorded
      // position since the last bind.
      if (connections != null && connections.size() > position) {
        MatchTalkConnection connection = connections.get(position);
        listener.onOpenConnection(connection);
      } else {
        AppLogger.d(TAG, "onBackgroundClicked ignored");
      }
    }


    public void setPosition(int position) {
      this.position = position;
    }

    @Override
    public void onDeleteMenuClicked() {
      // canUseMatchTalk may start another screen or dialog; when it returns false, the delete is
      // abandoned.
      if (!canUseMatchTalk()) {
        return;
      }

      EventBus.getDefault().post(new MatchTalkMessageEvent());

      if (connections != null && connections.size() > position) {
        MatchTalkConnection connection = connections.get(position);
        // Accepted contacts are only removed locally through removeConnection; the pending row's
        // delete also posts a DeleteMatchTalkConnectionRequestEvent.
        removeConnection(position, connection);
      } else {
        AppLogger.d(TAG, "onDeleteMenuClicked ignored");
      }
    }
  }

  /**
   * Checks three conditions in order and stops at the first that fails. If the user is not logged
   * in, it shows the subscription dialog, and context must then be a BaseActivity for the cast. An
   * add-on status equal to DOESNOTHAVEFEATURE opens the purchase screen, and a missing phone
   * verification opens the verification screen; a null member profile skips the add-on check.
   */
  private boolean canUseMatchTalk() {

    if (!UserSession.isLoggedIn()) {
      MatchPhoneSubscriptionDialogFragment.show(((BaseActivity) context).getSupportFragmentManager());
      return false;
    }


    MemberProfile memberProfile = UserPreferences.getMemberProfile();
    if (memberProfile != null &&
        AddOnFeature.DOESNOTHAVEFEATURE.getValue().equals(memberProfile.getMatchTalkAddOnStatus())) {
      MatchTalkPurchaseActivity.launch(context);
      return false;
    }

    if (!UserPreferences.hasPhoneVerification()) {
      PhoneVerificationActivity.startClearTop(context);
      return false;
    }

    return true;
  }

  /**
   * Row for a pending invite: reject goes to the listener, accept posts an accept request event,
   * and delete posts a delete request and then removes the row locally.
   */
  public class MTalkContactPendingListHolder extends MTalkViewHolder {

    @BindView(R.id.user_list_item_background)
    View background;

    @BindView(R.id.handle)
    TextView mHandle;
    @BindView(R.id.is_new)
    View mIsNewIndicator;
    @BindView(R.id.date_or_age_location)
    TextView mAgeLocation;

    @BindView(R.id.btn_reject)
    TextView mButtonReject;
    @BindView(R.id.btn_accept)
    TextView mButtonAccept;
    @BindView(R.id.overflow_menu)
    ImageView mOverflowMenu;
    @BindView(R.id.header_title)
    TextView mHeaderTitle;
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;

    @BindView(R.id.profile_image)
    CircleImageView mProfileImage;

    private int position;

    public MTalkContactPendingListHolder(View itemView) {
      super(itemView, R.menu.menu_mtalk_contact);
      ButterKnife.bind(this, itemView);
    }

    @OnClick
    void onProfileImageClicked(View view) {
      EventBus.getDefault().post(new MatchTalkMessageEvent());
      ProfileG4Activity.start(context, view.getTag() + "");
    }

    @OnClick
    void onBackgroundClicked() {
      if (connections != null && connections.size() > position) {
        MatchTalkConnection connection = connections.get(position);
      } else {
        AppLogger.d(TAG, "onBackgroundClicked ignored");
      }
    }

    @OnClick
    void onRejectClicked() {
      AppLogger.d(TAG, "mtalk: onRejectClicked");

      // Reject passes the same gate as accept and delete; this handler only tells the listener and
      // does not delete the connection from Realm itself.
      if (!canUseMatchTalk()) {
        return;
      }

      if (connections != null && connections.size() > position) {
        AnalyticsTracker2.trackEvent("_MP_CONTACTPAGE_REQUESTREJECTED");
        MatchTalkConnection connection = connections.get(position);
        AppLogger.d(TAG, "mtalk: onRejectClicked. Id=" + connection.getUserId());
        listener.onRejectConnection(connection);
      } else {
        AppLogger.d(TAG, "onRejectClicked ignored");
      }
    }

    @OnClick
    void onAcceptClicked() {

      if (!canUseMatchTalk()) {
        return;
      }


      EventBus.getDefault().post(new MatchTalkMessageEvent());

      if (connections != null && connections.size() > position) {
        AnalyticsTracker2.trackEvent("_MP_CONTACTPAGE_REQUESTACCEPTED");
        MatchTalkConnection connection = connections.get(position);
        // The accept request carries the user id and handle and goes through EventPoster, while
        // the MatchTalkMessageEvent above goes to the default EventBus.
        EventPoster.post(new AcceptMatchTalkInviteRequestEvent(connection.getUserId(), connection.getHandle()));
      } else {
        AppLogger.d(TAG, "mtalk: onAcceptClicked ignored");
      }
    }


    public void setPosition(int position) {
      this.position = position;
    }

    @Override
    public void onDeleteMenuClicked() {

      if (!canUseMatchTalk()) {
        return;
      }


      EventBus.getDefault().post(new MatchTalkMessageEvent());
      if (connections != null && connections.size() > position) {
        MatchTalkConnection connection = connections.get(position);
        // The delete request is posted before the local row is removed, while the connection
        // object is still valid to read.
        EventPoster.post(new DeleteMatchTalkConnectionRequestEvent(connection.getUserId()));
        removeConnection(position, connection);
      } else {
        AppLogger.d(TAG, "onDeleteMenuClicked ignored");
      }
    }
  }


  /**
   * Notifies the listener, then deletes the row at position inside a write transaction, because
   * deleteFromRealm requires one; try-with-resources closes the Realm instance opened here.
   */
  private void removeConnection(final int position, MatchTalkConnection connection) {
    listener.onRejectConnection(connection);

    try(Realm realm = Realm.getDefaultInstance()) {
      realm.executeTransaction(realm1 -> {
        deleteConnectionAt(position, realm1);
      });
    } catch (Exception e) {
      // Realm errors are ignored.
    }
  }

  private void deleteConnectionAt(int position, Realm realm1) {
    // The index is into connections; once the row is deleted, the live results shrink by one and
    // the deleted connection object becomes invalid.
    connections.deleteFromRealm(position);
  }


  /**
   * Callbacks for row actions: onOpenConnection comes from an accepted row's tap, and
   * onRejectConnection comes from the reject button and from every local delete.
   */
  public interface ContactActionListener {

    void onRejectConnection(MatchTalkConnection connection);

    void onOpenConnection(MatchTalkConnection connection);

  }


  @Override
  public int getItemCount() {
    // Counts all connections, pending and accepted alike; the header sections are drawn inside
    // rows and add no items.
    return connections.size();
  }

}
