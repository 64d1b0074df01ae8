/*
 * Fills a TextView with a near-address string for a keyed location. If the address is already
 * cached it is shown at once; otherwise a background reverse-geocoding task looks it up. The
 * running task is stored as the view's tag, so a view reused for another key can cancel its old
 * lookup, and a repeat request for the same key starts no second task. When a task finishes it
 * caches its result and writes to the view only if the view's tag still points to that task. The
 * context field comes from the latest view passed in and is read by the task.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.log.AppLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AddressResolver {
    private static final String TAG = AddressResolver.class.getSimpleName();

    /**
     * Read and written only while synchronized on the map itself, since tasks and callers share
     * it; only non-null results are put, so an empty string from a failed lookup is cached but a
     * cancelled null is not.
     */
    private final HashMap<String, String> addressCache = new LinkedHashMap<>();
    private Context context;

    public void resolveAddress(String key, double[] location, TextView addressTextView) {
        context = addressTextView.getContext();
        String address = this.getCachedAddress(key);
        // On a cache miss the lookup path runs; on a hit any pending task for another key is
        // cancelled first so it cannot later overwrite the text set here.
        if (address == null) {
            this.startLookup(key, location, addressTextView);
        }
        else {
            // The boolean result is ignored; the call is made only for its side effect of
            // cancelling a stale task.
            this.shouldLookup(key, addressTextView);
            addressTextView.setText(FeedListAdapter.boldSubstring(context.getString(R.string.mc_near_address, address), address));
        }
    }

    private void startLookup(String key, double[] coords, TextView addressTextView) {
        // A null key cannot be cached or looked up, so the view is cleared and no task starts.
        if (key == null) {
            addressTextView.setText("");
        }
        else {
            if (this.shouldLookup(key, addressTextView)) {
                AddressResolver.AddressLookupTask task = new AddressResolver.AddressLookupTask(key, coords, addressTextView);
                // The tag is set before execute so that deliverAddress can compare identity and
                // see whether this task still owns the view.
                addressTextView.setTag(task);
                task.execute(new Void[0]);
            }
        }
    }

    /**
     * Returns false when the view's task already targets this key. Otherwise it cancels any other
     * task and returns true. Example: view tagged with the task for "a" and a request for "b"
     * cancels "a" and returns true.
     */
    private boolean shouldLookup(String key, TextView addressTextView) {
        AddressResolver.AddressLookupTask task = getLookupTask(addressTextView);
        if (task != null) {
            if (task.key != null && task.key.equals(key)) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    private AddressResolver.AddressLookupTask getLookupTask(TextView addressTextView) {
        // Assumes the view's tag holds nothing but a lookup task; any other tag object would fail
        // the cast.
        return addressTextView != null && addressTextView.getTag() != null ? (AddressResolver.AddressLookupTask) addressTextView.getTag() : null;
    }

    private void cacheAddress(String key, String address) {
        if (address != null) {
            synchronized (this.addressCache) {
                this.addressCache.put(key, address);
            }
        }
    }

    private String getCachedAddress(String key) {
        synchronized (this.addressCache) {
            return this.addressCache.get(key);
        }
    }

    private class AddressLookupTask extends AsyncTask<Void, Void, String> {
        double[] coordinates;
        private String key;
        private final WeakReference<TextView> viewRef;

        public AddressLookupTask(String key, double[] coordinates, TextView addressTextView) {
            this.coordinates = coordinates;
            this.viewRef = new WeakReference<>(addressTextView);
            this.key = key;
        }

        /**
         * Asks the geocoder, in the app locale, for one result at coordinates[0], coordinates[1].
         * The street is preferred, then the sub-locality, else the string stays empty. An
         * IOException also gives "".
         */
        protected String geocode(Void... voids) {
            try {
                List<Address> addresses = (new Geocoder(AddressResolver.this.context, FeatureToggle.getAppLocale())).getFromLocation(this.coordinates[0], this.coordinates[1], 1);
                StringBuilder buffer = new StringBuilder();

                if (Geocoder.isPresent() && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (address.getThoroughfare() != null) {
                        buffer.append(address.getThoroughfare());
                        AppLogger.debug(AddressResolver.TAG, "address.getThoroughfare()" + address.getThoroughfare());
                    }
                    else if (address.getSubLocality() != null) {
                        buffer.append(address.getSubLocality());
                        AppLogger.debug(AddressResolver.TAG, "address.getThoroughfare() was null so displaying SubLocality" + address.getSubLocality());
                    }
                    return buffer.toString();
                }

                return "";
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        protected void deliverAddress(String address) {
            super.onPostExecute(address);
            // A cancelled task's result becomes null, which cacheAddress skips, so no cache entry
            // is written for it.
            if (this.isCancelled()) {
                address = null;
            }
            AddressResolver.this.cacheAddress(this.key, address);
            if (this.viewRef != null) {
                TextView textView = this.viewRef.get();
                AddressResolver.AddressLookupTask task = AddressResolver.this.getLookupTask(textView);
                // If the view was collected, getLookupTask returns null and this check fails. A
                // view re-tagged for a newer key also fails it, so an old address never lands on a
                // reused row.
                if (this == task) {
                    String composedAddress = context.getString(R.string.mc_near_address, address);
                    textView.setText(FeedListAdapter.boldSubstring(composedAddress, address));
                }
            }
        }

        @Override
        protected String doInBackground(Void[] params) {
            // Runs off the main thread, since getFromLocation may block on the network.
            return geocode(params);
        }

        @Override
        protected void onPostExecute(String address) {
            // Runs on the main thread, which is why deliverAddress may touch the TextView.
            deliverAddress(address);
        }
    }
}
