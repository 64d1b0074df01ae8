/*
 * Screen where the user picks one canned message and sends it to one target user. onCreate reads
 * the target's numeric or encrypted id, asks over the event bus for that profile and for the
 * server's templates, and lists the stored templates at once. The two response handlers then fill
 * the target's header and swap in fresh templates. The profile reply also supplies the numeric id
 * when only the encrypted one was given. Picking a row enables the submit button, and sendMessage
 * posts the send request and leaves.
 */
package com.zentafen.matchlocal.flows.communication.latam;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.messaging.EmailTemplate;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.EmailTemplateCache;
import com.zentafen.matchlocal.events.CommunicationBulkSendRequestEvent;
import com.zentafen.matchlocal.events.EmailTemplatesRequestEvent;
import com.zentafen.matchlocal.events.EmailTemplatesResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.widget.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunicationTemplateMessageActivity extends MatchActivity {

    @BindView(R.id.template_msg_list_view)
    ListView mListView;

    @BindView(R.id.submit_template_message_button)
    Button mSubmitButton;

    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.target_profile_last_seen)
    TextView mTargetProfileLastSeen;

    @BindView(R.id.target_profile_handle)
    TextView mTargetProfileHandle;

    @BindView(R.id.target_profile_image)
    CircleImageView mTargetProfileImage;

    private TemplateMessageAdapter adapter;
    /**
     * Zero or less means not yet known. It is filled from the profile reply when only the
     * encrypted id was passed.
     */
    private int targetUserId;
    private String encryptedTargetUserId;
    private Profile targetProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing key yields 0, which sends the profile request through the encrypted id below.
        targetUserId = bundle.getInt(CommunicationConstants.TARGET_USER_ID.name(), 0);
        encryptedTargetUserId = bundle.getString(CommunicationConstants.TARGET_USER_ENCRYPTED_ID.name(),null);
        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this);
        // Example: extras with TARGET_USER_ID 0 and an encrypted id ask by the encrypted id, while
        // TARGET_USER_ID 42 asks by 42 and ignores the encrypted one.
        if (targetUserId <= 0)
        EventBus.getDefault().post(new ProfileRequestEvent(encryptedTargetUserId));
        else
            EventBus.getDefault().post(new ProfileRequestEvent(targetUserId));
        // the templates the server keeps in the device's language; the stored ones show meanwhile
        EventBus.getDefault().post(new EmailTemplatesRequestEvent(
                CommunicationBulkSendRequestEvent.EmailType.CANNED_MESSAGE.getValue(), Locale.getDefault().toString()));

        // The stored templates fill the list right away, and the current user's handle is used to
        // fill each row's marker.
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        List<EmailTemplate> templateList = EmailTemplateCache.loadEmailTemplates(getRealm());
        adapter = new TemplateMessageAdapter(this, R.id.template_msg_list_view, templateList, currentUser.getHandle());
        setLayout2(R.layout.activity_message_template_list); // R.id.template_msg_list_view is in this

        // These view fields are first touched here, after setLayout2 has set the layout that holds
        // them.
        mListView.setAdapter(adapter);
        // Each tap moves the selection and redraws the rows so only the tapped row shows checked.
        // The button then stays enabled until new templates arrive.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // enable the submit button
            if (!mSubmitButton.isEnabled()) {
                mSubmitButton.setEnabled(true);
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
        trackForeground();
    }

    /**
     * Puts the toolbar in the action bar with a custom title view and an up arrow, and makes that
     * arrow act like the back key.
     */
    private void trackForeground() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            View view = getLayoutInflater().inflate(R.layout.actionbar_layout_template_messages, null);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (mToolbar != null) {
            // toolbar nav icon behavior
          mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @OnClick(R.id.submit_template_message_button)
    public void sendMessage() {
        // Nothing is sent until the numeric id of the target user is known.
        if (targetUserId <= 0) {
            return;
        }
        // The text sent is the selected template with the handle filled in, addressed by the
        // numeric id as a string. The screen closes right after posting.
        eventBus.post(new CommunicationBulkSendRequestEvent(CommunicationBulkSendRequestEvent.EmailType.CANNED_MESSAGE.getValue(), adapter.getSelectedMessage(), String.valueOf(targetUserId)));
        onBackPressed();
    }

    /**
     * The server's templates replace the stored ones and are listed; a pick made meanwhile is
     * dropped with the old list.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmailTemplatesResponseEvent event) {
        // A failed or empty reply keeps the stored list and the current selection.
        if (event.isSuccessful() && event.getResponse().body() != null) {
            // Saved first and then read back, so the list shows what the cache now holds.
            EmailTemplateCache.saveEmailTemplates((List<EmailTemplate>) event.getResponse().body());
            adapter = new TemplateMessageAdapter(this, R.id.template_msg_list_view,
                    EmailTemplateCache.loadEmailTemplates(getRealm()), CurrentUserCache.getCurrentUser().getHandle());
            mListView.setAdapter(adapter);
            // Disabled because the new adapter starts with no row selected.
            mSubmitButton.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        // Only the first profile in the reply is used. An empty or missing list leaves the header
        // as it was.
        ProfileListResponse response = (ProfileListResponse) event.getResult();
        Profile profile = null;
        if (response != null && response.getProfiles() != null && response.getProfiles().size() > 0) {
            profile = response.getProfiles().get(0);
        }

        if (profile != null) {
            targetProfile = profile;
            // renders last online part
            mTargetProfileLastSeen.setText(profile.getLastSeen());
            mTargetProfileHandle.setText(profile.getHandle());
            ImageUtils.loadThumbnail(profile.getPhotoUrl(), mTargetProfileImage, this);
            // Example: a profile with user id "1234" sets targetUserId to 1234, which lets
            // sendMessage go ahead.
            if (targetUserId <= 0)
                targetUserId = Integer.parseInt(targetProfile.getUserId());
        }
    }
}
