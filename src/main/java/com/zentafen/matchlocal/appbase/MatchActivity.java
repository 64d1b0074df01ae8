package com.zentafen.matchlocal.appbase;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.IdListEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
import com.zentafen.matchlocal.membership.account.ProfileRealmCleaner;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import io.realm.Realm;

/**
 * Base of the app's screens. It holds a Realm instance for the screen's life, binds the annotated
 * views when the layout is set, and keeps the screen registered with the event bus while it is
 * started.
 */
public abstract class MatchActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_CAMERA = 1;

    /**
     * The extra that MatchAlarmReceiver puts on the intent of a local notification.
     */
    private static final String LOCAL_NOTIFICATION_EXTRA = "com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver";

    protected final EventBus eventBus = EventBus.getDefault();

    private Realm realm;
    private View progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException noSubscriberMethods) {
                // A screen without @Subscribe methods has nothing to receive.
            }
        }
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Sets the layout as the content view and binds the annotated views to it.
     */
    protected void setLayout2(@LayoutRes int layoutId) {
        setContentView(layoutId);
        ButterKnife.bind(this);
    }

    protected void setContentLayout(@LayoutRes int layoutId) {
        setLayout2(layoutId);
    }

    protected void setLayout(@LayoutRes int layoutId) {
        setLayout2(layoutId);
    }

    /**
     * Hook for screens that set up their views after the layout is set.
     */
    protected void initViews() {
    }

    /**
     * Hook for screens that load their data once they are shown (called by the screen itself).
     */
    protected void onPostSetup() {
    }

    /** Has the options menu made again, so its titles follow the screen's state. */
    protected void refreshToolbarMenu() {
        invalidateOptionsMenu();
    }

    protected Realm getRealm() {
        return realm;
    }

    /**
     * True once a location of the member is stored (MatchLocationCache).
     */
    protected boolean hasStoredLocation() {
        return MatchLocationCache.getMatchLocation(getRealm()) != null;
    }

    /**
     * Clears the profile data stored on the device, before another member signs up or logs in.
     */
    protected void wipeProfileData() {
        ProfileRealmCleaner.clearProfileData();
    }

    /**
     * Shows the message with a button that opens the given intent.
     */
    protected void showMessageDialogWithSettings(String message, Intent intent) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    protected boolean isLocalNotificationIntent(Bundle extras) {
        return extras != null && extras.containsKey(LOCAL_NOTIFICATION_EXTRA);
    }

    /**
     * Tracks the tap with the notification's unique id, so that it can be matched with the event
     * tracked when the notification was shown.
     */
    protected void handleLocalNotificationTap(Bundle extras) {
        ApplicationEventTrackingRequestEvent event = new ApplicationEventTrackingRequestEvent("_LocalNotification_Tapped");
        TrackingPayload payload = new TrackingPayload();
        payload.setUniqueId(extras.getString("uniqueId"));
        payload.setSource("Local_Notification");
        event.setEventData(payload);
        eventBus.post(event);
    }

    /**
     * Shows or hides a progress spinner over the content of the screen.
     */
    public void showProgressBar(boolean show) {
        if (progressOverlay == null) {
            if (!show) {
                return;
            }
            FrameLayout overlay = new FrameLayout(this);
            overlay.setClickable(true);
            ProgressBar progressBar = new ProgressBar(this);
            overlay.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            progressOverlay = overlay;
        }
        progressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The answer to a permission request reaches the screens that asked for it (PermissionResultEvent, IdListEvent). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventBus.getDefault().post(new PermissionResultEvent(requestCode, grantResults));
        EventBus.getDefault().post(new IdListEvent(requestCode, permissions, grantResults));
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(String permission) {
        return isPermissionGranted(permission);
    }

    /**
     * Asks for the permission. When the user has refused it before, the rationale is shown first and
     * the request follows when the dialog is confirmed.
     */
    public void requestPermission(final String permission, final int requestCode, String rationale) {
        if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public boolean hasCameraPermission() {
        return isPermissionGranted(android.Manifest.permission.CAMERA);
    }

    /** Asks for the camera under the caller's request code; its PermissionResultEvent carries it. */
    public void requestCameraPermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, requestCode);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    public boolean hasCameraAndStoragePermissions() {
        return hasCameraPermission() && isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraAndStoragePermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Leaves the screen without saving what was edited on it.
     */
    public void discardChangesAndFinish() {
        finish();
    }

    /** The rate card. */
    private Intent subscriptionIntent() {
        return new Intent(this, SubscriptionActivity.class);
    }

    public void startSubscriptionActivity() {
        startActivity(subscriptionIntent());
    }

    public void startSubscriptionActivityForResult(int requestCode) {
        startActivityForResult(subscriptionIntent(), requestCode);
    }

    /** The rate card, told which offer or screen the member came from. */
    public void startSubscriptionWithSource(String source) {
        startActivity(subscriptionIntent().putExtra("SUBSCRIBE_SOURCE", source));
    }
}
