/*
 * An activity that shows a web page under a toolbar whose up button closes it. newIntent passes
 * the page address and the title as string resource ids. onCreate sets the title if one was given,
 * enables JavaScript, and shows a loading view until the page finishes.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

/**
 * A help page on the web (the photo and profile guidelines): the address is the string resource
 * passed as KEY_URL_RES_ID, the title the one passed as KEY_TITLE_RES_ID (none: the app's title).
 */
public class URLActivity extends MatchActivity {
    public static final String KEY_URL_RES_ID = "KEY_URL_RES_ID";
    public static final String KEY_TITLE_RES_ID = "KEY_TITLE_RES_ID";

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    @BindView(R.id.progressWebView)
    ViewGroup mLoading;
    @BindView(R.id.webView)
    MatchWebView mWebView;

    /** The page at the address string urlResId, titled titleResId. */
    public static Intent newIntent(Context context, @StringRes int urlResId, @StringRes int titleResId) {
        return new Intent(context, URLActivity.class)
                .putExtra(KEY_URL_RES_ID, urlResId)
                .putExtra(KEY_TITLE_RES_ID, titleResId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_url);

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Zero means no title was passed, since no resource id is zero, so the activity keeps its
        // default title.
        int titleResId = getIntent().getIntExtra(KEY_TITLE_RES_ID, 0);
        if (titleResId != 0) {
            setTitle(titleResId);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setCallback(new MatchWebViewClient.Callback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                // The loading view is shown only once, before loadUrl, so pages finished later
                // just keep it hidden.
                mLoading.setVisibility(View.GONE);
            }
        });
        mLoading.setVisibility(View.VISIBLE);
        // A missing KEY_URL_RES_ID gives 0, for which getString throws
        // Resources.NotFoundException, so callers must always pass it.
        mWebView.loadUrl(getString(getIntent().getIntExtra(KEY_URL_RES_ID, 0)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
