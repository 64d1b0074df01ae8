/*
 * Each call sends one asynchronous request and answers through onLoaded once, with the set built
 * from the reply or with null.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif.model

import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.data.whatif.WhatIfResults
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server for the member's current "what if" set, or (next) for the following one.
 */
class WhatIfRepository {

    fun fetchWhatIf(next: Boolean, onLoaded: (WhatIfData?) -> Unit) {
        ApiClient.getInstance().searchApi.getWhatIf(next).enqueue(object : Callback<WhatIfResults> {
            override fun onResponse(call: Call<WhatIfResults>, response: Response<WhatIfResults>) {
                // An error status and an empty body both give null, as a failed request does, so
                // the caller cannot tell these cases apart.
                onLoaded(response.body()?.takeIf { response.isSuccessful }?.let { WhatIfData(it) })
            }

            override fun onFailure(call: Call<WhatIfResults>, t: Throwable) {
                onLoaded(null)
            }
        })
    }
}
