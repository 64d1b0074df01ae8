/*
 * Opens the photo grid for a member signed in through TestBackend, waits for the notification
 * banner to show and clicks it, then builds the page it started from that very intent. The test
 * checks that the page loads the photo FAQ address into its web view and shows the FAQ header as
 * its title. tearDown ends the grid's lifecycle before closing the backend.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo grid's banner opens the photo guidelines page (URLActivity) under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGuidelinesTest {
    private BackendServer server;
    /**
     * Kept so tearDown can end the grid; it stays null if the test fails before building it.
     */
    private ActivityController<ManagePhotosActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void bannerOpensTheGuidelinesPage() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);

        controller = Robolectric.buildActivity(ManagePhotosActivity.class, new Intent()).setup();
        ManagePhotosActivity grid = controller.get();
        View banner = grid.findViewById(R.id.notificationBanner);
        // A click before the banner is visible would test nothing, so the test waits for it first.
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();

        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(URLActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the intent the banner started, so what it loads and shows comes
        // from that intent.
        URLActivity page = Robolectric.buildActivity(URLActivity.class, opened).setup().get();
        MatchWebView webView = page.findViewById(R.id.webView);
        assertEquals(page.getString(R.string.photos_faq_url), shadowOf(webView).getLastLoadedUrl());
        assertEquals(page.getString(R.string.photos_faq_header_title), page.getTitle().toString());
    }
}
