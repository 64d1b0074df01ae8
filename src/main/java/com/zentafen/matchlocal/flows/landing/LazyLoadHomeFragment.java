/*
 * Holds an empty container and waits for a TabSelectedEvent for position 0 before placing a
 * HomeFragment in it. getHomeFragment returns whatever fragment is in that container, or null when
 * this fragment is not added.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LazyLoadHomeFragment extends BaseFragment {

    public static final String TAG = LazyLoadHomeFragment.class.getSimpleName();

    @BindView(R.id.lazy_load_home)
    FrameLayout mLazyLoadFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lazy_load_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(TabSelectedEvent event) {
        // Other positions are ignored, so the home content is not built until its tab is first
        // selected.
        if (event.getPosition() == 0)
            addHomeFragment();
    }

    public BaseFragment getHomeFragment(){
        if(!isAdded())
            return null;
        else
            return (BaseFragment) getChildFragmentManager().findFragmentById(R.id.lazy_load_home);
    }

    private void addHomeFragment(){
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        // The container's child count serves as the already-loaded check, so a later selection
        // leaves the existing HomeFragment in place.
        if(mLazyLoadFrameLayout.getChildCount() == 0){
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.lazy_load_home, new HomeFragment(), null);
            transaction.commit();
        }
    }
}
