package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A page of the onboarding wizard (NewOnboardingActivity): knows its page index, moves the wizard
 * on, hears when it becomes the visible page, and sends an answer to the member's own profile.
 */
public abstract class BaseOnboardingFragment extends BaseFragment {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public NewOnboardingActivity getOnboardingActivity() {
        return (NewOnboardingActivity) getActivity();
    }

    protected View inflate(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateAndBind(inflater, container, layoutId);
    }

    protected View initializeView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateAndBind(inflater, container, layoutId);
    }

    protected void goToNext() {
        getOnboardingActivity().goToNextPage();
    }

    protected void continueToNextPage() {
        goToNext();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager names its first page before the page is created (a resumed wizard)
        if (isAdded()) {
            onVisibleChanged(isVisibleToUser);
        }
    }

    /**
     * Called as the pager makes this page the visible one, or another.
     */
    protected void onVisibleChanged(boolean visible) {
    }

    protected void setStatusBarColor(@ColorRes int colorId) {
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), colorId));
    }

    /**
     * Sends one answer of the member's own profile: the question's form key and the answer value.
     */
    public static void storeAnswer(String formKey, String value) {
        OnboardingProfileRequestEvent event = new OnboardingProfileRequestEvent(true);
        event.addField(new OnboardingProfileRequestEvent.RequestParam(formKey, value));
        EventBus.getDefault().post(event);
    }
}
