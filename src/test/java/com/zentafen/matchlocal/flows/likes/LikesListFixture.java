package com.zentafen.matchlocal.flows.likes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** For tests of the likes lists: the backend stand-in started, pictures loaded, names counted on screen. */
public abstract class LikesListFixture {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void closeServer() {
        server.close();
    }

    /** How many text views under the view read the text. */
    protected static int withText(View view, String text) {
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += withText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }
}
