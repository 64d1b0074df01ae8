package com.zentafen.matchlocal.appbase;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.KeyboardUtils;

import butterknife.ButterKnife;
import io.realm.Realm;

/**
 * Base of the screens that edit, buy or show settings: on top of MatchActivity it gives the names
 * these screens use for the progress spinner, for closing, and for leaving with unsaved changes.
 */
public abstract class BaseActivity extends MatchActivity {

    protected Realm getDatabase() {
        return getRealm();
    }

    protected void setBaseContentView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    /**
     * Binds the annotated views to a content view that the screen set itself.
     */
    protected void onContentViewSet() {
        ButterKnife.bind(this);
    }

    /**
     * Hook for screens with a toolbar, called once their layout is set.
     */
    protected void setupToolbar() {
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    protected void initScreen() {
        initViews();
    }

    public void showLoading(boolean show) {
        showProgressBar(show);
    }

    public void setLoading(boolean loading) {
        showProgressBar(loading);
    }

    public void setProgressVisible(boolean visible) {
        showProgressBar(visible);
    }

    public void setLoadingVisible(boolean visible) {
        showProgressBar(visible);
    }

    public void showProgress(boolean show) {
        showProgressBar(show);
    }

    public void showSuccessDialogPending(boolean pending) {
        showProgressBar(pending);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void closeScreen() {
        finish();
    }

    public void finishScreen() {
        closeScreen();
    }

    public void navigateBack() {
        finish();
    }

    /**
     * Asks whether to drop the edits; the screen closes only when the user agrees.
     */
    protected void confirmDiscardChanges() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.discard_changes_text)
                .setPositiveButton(R.string.discard, (dialog, which) -> closeScreen())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    protected void handleUnsavedChanges() {
        confirmDiscardChanges();
    }

    /**
     * A free member tried to send a message (kept pending by the caller): the subscription flow
     * opens, the rate card or the reply-for-free offer.
     */
    public void handleMessagingNotAllowed() {
        SubscriptionManager.startSubscriptionFlow(this);
    }
}
