package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The main screen after login: the tab pager above the bottom bar. It is injected with the view
 * model factory and injects the fragments it hosts.
 */
public class LandingActivity extends BaseActivity implements HasAndroidInjector {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    BottomBarLayout mBottomBar;
    ViewPager mLandingViewPager;

    private LandingViewModel viewModel;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_landing);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LandingViewModel.class);
        viewModel.refreshTopSpotStatus();
    }

    public LandingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector) supportFragmentInjector;
    }
}
