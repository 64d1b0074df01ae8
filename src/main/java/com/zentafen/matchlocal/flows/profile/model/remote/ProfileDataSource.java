/*
 * Sends the encrypted-id profile request asynchronously and reduces its outcome to one listener
 * call, carrying either a profile or a failure.
 */
package com.zentafen.matchlocal.flows.profile.model.remote;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A member's profile from the server. The listener gets the profile, or null with the failure.
 */
public class ProfileDataSource {

    public interface Listener {
        void onResult(Profile profile, Throwable failure);
    }

    public void fetchProfile(String encryptedUserId, Listener listener) {
        ApiClient.getInstance().getProfileApi().getEncryptedUserProfile(encryptedUserId)
                .enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        // A non-2xx status or an empty body becomes an HttpException around the
                        // response; a 404, for example, gives a null profile with that exception.
                        // A success whose body holds no profile passes null for both.
                        if (response.isSuccessful() && response.body() != null) {
                            listener.onResult(response.body().getProfile(), null);
                        } else {
                            listener.onResult(null, new retrofit2.HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable throwable) {
                        listener.onResult(null, throwable);
                    }
                });
    }
}
