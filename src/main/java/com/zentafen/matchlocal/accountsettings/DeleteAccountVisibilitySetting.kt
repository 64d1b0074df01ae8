package com.zentafen.matchlocal.accountsettings

import com.zentafen.matchlocal.cache.AbTestFlags
import javax.inject.Inject

/**
 * Whether the manage-account screen offers "delete account": shown unless the member's A/B answer
 * puts them in the test that hides it.
 */
class DeleteAccountVisibilitySetting @Inject constructor() {

    fun isVisible(): Boolean = !AbTestFlags.isInTest(HIDE_DELETE_ACCOUNT_TEST)

    companion object {
        private const val HIDE_DELETE_ACCOUNT_TEST = "android.deleteaccount.hidden"
    }
}
