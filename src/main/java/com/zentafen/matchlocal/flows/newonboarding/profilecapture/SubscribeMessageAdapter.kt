/*
 * Gives SubscribeItemsAdapter a v2 item layout and the message icon as its inbox icon;
 * SubscribeFragment installs it on its list.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.SubscribeItemsAdapter

class SubscribeMessageAdapter(context: Context): SubscribeItemsAdapter(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.newonboarding_subscribe_item_v2
    }

    override fun getInboxIcon(): Int {
        return R.drawable.ic_message
    }
}
