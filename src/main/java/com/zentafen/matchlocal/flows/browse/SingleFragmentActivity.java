package com.zentafen.matchlocal.flows.browse;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;

/**
 * Base activity that shows one fragment under a toolbar with an up arrow. Subclasses supply the
 * fragment through createFragment, which onCreate calls after it sets the layout and the toolbar.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    @BindView(R.id.matchToolbarTitleTextView)
    protected TextView mTitleTextView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Called on every onCreate, including recreation, so it should return a new fragment each
     * time.
     */
    protected abstract androidx.fragment.app.Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_single_fragment);

        // setupToolbar reads mToolbar, which is looked up from the layout, so this call must
        // follow setLayout.
        setupToolbar();

        addFragment();

    }

    @Override
    protected void setupToolbar() {

        super.setupToolbar();

        setSupportActionBar(mToolbar);

        // The action bar may be null, hence the guard; the bar's own title is hidden, and
        // mTitleTextView is protected so subclasses can fill it.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            // Calls BaseActivity's back handling directly, so the up arrow skips any onBackPressed
            // override in a subclass.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void addFragment()
    {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fragment_container, createFragment());
        // commit is asynchronous, so the fragment is attached some time after this method returns;
        // the replace also swaps out any fragment that was restored into the container.
        fm.commit();
    }
}
