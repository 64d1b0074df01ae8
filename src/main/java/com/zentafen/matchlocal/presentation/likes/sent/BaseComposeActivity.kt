package com.zentafen.matchlocal.presentation.likes.sent

import com.zentafen.matchlocal.appbase.MatchActivity

/**
 * Base of the screens whose content is set with Compose (written from its one subclass,
 * LikeHistoryActivity): a screen of the app, listening on the bus while started.
 */
abstract class BaseComposeActivity : MatchActivity()
