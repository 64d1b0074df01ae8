/*
 * Stand-in for the AdMarvel ads SDK's banner view (com.admarvel.android.ads.AdMarvelView), which is
 * not served. It is an empty view: a requested ad is never received, so the listener hears
 * onRequestAd and then onFailedToReceiveAd.
 */
package com.admarvel.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class AdMarvelView extends FrameLayout {

    public interface AdMarvelViewListener {
        void onRequestAd(AdMarvelView view);

        void onReceiveAd(AdMarvelView view);

        void onFailedToReceiveAd(AdMarvelView view);

        void onClickAd(AdMarvelView view, String redirectUrl);
    }

    private AdMarvelViewListener mListener;
    private boolean mEnableClickRedirect;

    public AdMarvelView(Context context) {
        super(context);
    }

    public AdMarvelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdMarvelViewListener listener) {
        mListener = listener;
    }

    public void setEnableClickRedirect(boolean enable) {
        mEnableClickRedirect = enable;
    }

    public boolean isEnableClickRedirect() {
        return mEnableClickRedirect;
    }

    /** No ad network here: the request fails at once. */
    public void requestNewAd(Map<String, Object> targetParams) {
        if (mListener != null) {
            mListener.onRequestAd(this);
            mListener.onFailedToReceiveAd(this);
        }
    }
}
