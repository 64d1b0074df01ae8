package com.zentafen.matchlocal.flows.edit.essay;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.SelfEssay;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent;
import com.zentafen.matchlocal.events.ReplaceSelfEssaysRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server calls of the member's essays, registered with the request layer at start: an essay
 * stored under its prompt's id, and an essay replaced by one answering another prompt.
 */
public final class EssayRequests {
    private static final EssayRequests INSTANCE = new EssayRequests();

    private EssayRequests() {
    }

    public static void register() {
        ApiRequests.register(EditSelfEssaysRequestEvent.class, (client, request) ->
                client.getProfileApi().updateSelfEssays(request.getEssayId(), new SelfEssay(request.getEssayText())));
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /** The old essay is removed first; the reply to storing the new one answers the request. */
    @Subscribe
    public void onReplace(ReplaceSelfEssaysRequestEvent request) {
        ApiClient.getInstance().getProfileApi().deleteSelfEssays(request.getOldEssayId()).enqueue(new Callback<ProfileUpdateResponse>() {
            @Override
            public void onResponse(Call<ProfileUpdateResponse> call, Response<ProfileUpdateResponse> response) {
                store(request);
            }

            @Override
            public void onFailure(Call<ProfileUpdateResponse> call, Throwable throwable) {
                store(request);
            }
        });
    }

    private static void store(ReplaceSelfEssaysRequestEvent request) {
        ApiRequests.execute(request, ApiClient.getInstance().getProfileApi().updateSelfEssays(request.getEssayId(),
                new SelfEssay(request.getEssayText())));
    }
}
