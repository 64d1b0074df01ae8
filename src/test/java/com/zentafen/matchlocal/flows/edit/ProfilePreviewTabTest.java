/*
 * Checks the second page of edit profile's ViewPager, which shows the member's own profile as
 * fetched from the test backend. Each test builds EditProfileActivity for ann, selects page 1 or
 * lets the pager create it, and finds that page's fragment by the pager adapter's tag. It then
 * waits on the handle or retry view while the server's handle or block set is changed between
 * steps. This shows the page loading, failing, retrying and picking up a refreshed profile.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileFragment;
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Edit profile's "View" tab: the member's own profile as others see it, read from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreviewTabTest {

    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The edit screen with its View tab selected; the tab's page. */
    private Fragment openViewTab() {
        // The profile id extra names whose profile the screen loads.
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // a page not yet shown loads its profile a moment later
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the fragment at position 1.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        assertTrue(page instanceof DiscoverProfileFragment);
        return page;
    }

    @Test
    public void viewTabShowsTheMembersOwnProfileFromTheServer() throws Exception {
        // Set before the screen opens, so the first fetch already returns it.
        ann.handle = "SeaSwimmerAnn";
        Fragment page = openViewTab();
        View preview = page.requireView().findViewById(R.id.profile_view);
        TextView handle = preview.findViewById(R.id.tv_handle);
        TestBackend.await(() -> "SeaSwimmerAnn".contentEquals(handle.getText()));
        // After a successful load the retry view stays hidden.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.retryContainer).getVisibility());
    }

    @Test
    public void aProfileTheServerDoesNotGiveOffersRetryWhichLoadsIt() throws Exception {
        // the server refuses the profile (a member blocked by its owner is not found)
        server.profiles().blocks.put(ann.userId, new HashSet<>(Collections.singleton(ann.userId)));
        Fragment page = openViewTab();
        View retry = page.requireView().findViewById(R.id.retryContainer);
        TestBackend.await(() -> retry.getVisibility() == View.VISIBLE);

        // Unblocking before the click lets the retry's fetch succeed.
        server.profiles().blocks.clear();
        page.requireView().findViewById(R.id.retryButton).performClick();
        TestBackend.await(() -> retry.getVisibility() == View.GONE);
        TextView handle = page.requireView().findViewById(R.id.tv_handle);
        // No handle was set in this test, so the expected text is "ann", the name the account was
        // created with.
        assertEquals("ann", handle.getText().toString());
    }

    @Test
    public void aProfileChangeShowsOnTheViewTabWhenItIsNextSelected() throws Exception {
        ann.handle = "Before";
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId)).setup().get();
        // Page 1 is never selected here, yet idling a second still lets it load, since by default
        // a ViewPager keeps one page on each side of the current one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        TextView handle = page.requireView().findViewById(R.id.tv_handle);
        TestBackend.await(() -> "Before".contentEquals(handle.getText()));

        // the member changes the profile; the edit tab has the screen read it again
        ann.handle = "After";
        // ViewModelProvider on the activity returns the instance kept for that activity, so
        // refreshing it reaches whatever shares that view model.
        ProfileViewModel screenProfile = new ViewModelProvider(activity).get(ProfileViewModel.class);
        screenProfile.refresh(ann.userId);
        TestBackend.await(() -> screenProfile.getProfileLiveData().getValue() != null
                && "After".equals(screenProfile.getProfileLiveData().getValue().getHandle()));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestBackend.await(() -> "After".contentEquals(handle.getText()));
    }
}
