package com.zentafen.matchlocal.flows.edit.socialnetwork

import com.zentafen.matchlocal.appbase.BaseActivity

/** Base of the screens that link a social network account to the profile (written from ManageInstagramActivity). */
abstract class SocialNetworkBaseActivity : BaseActivity()
