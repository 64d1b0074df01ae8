/*
 * Screen that shows a single line of text chosen by the COACHING_PRICE entitlement, plus a close
 * button. The view model supplies that choice and the tracking; the activity reports the page view
 * when it is created and the exit when it finishes.
 */
package com.zentafen.matchlocal.flows.coaching.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Shows the member the coaching offer, or that it is not open to them, and reports the page view
 * and the exit.
 */
public class CoachingPriceActivity extends BaseActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CoachingPriceViewModel viewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoachingPriceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so viewModelFactory is set before it is used below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coaching_price);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CoachingPriceViewModel.class);

        TextView offerTextView = findViewById(R.id.coachingPriceOfferTextView);
        // Chosen once at creation; a later change of entitlement is not shown until the screen is
        // created again.
        offerTextView.setText(viewModel.isOfferAvailable()
                ? R.string.coaching_price_offer : R.string.coaching_price_unavailable);
        // Closing goes through finish, so the exit tracking below runs.
        findViewById(R.id.closeButtonImageView).setOnClickListener(view -> finish());
        viewModel.onShown();
    }

    /**
     * Every finish call, from the close button or elsewhere, reports the exit and ends the page
     * view before the activity closes.
     */
    @Override
    public void finish() {
        viewModel.onClosed();
        super.finish();
    }
}
