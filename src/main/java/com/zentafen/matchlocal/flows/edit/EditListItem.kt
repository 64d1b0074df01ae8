package com.zentafen.matchlocal.flows.edit

import com.zentafen.android.networklib.model.EditProfileQuestion

/**
 * One row of the seek list: a subsection header (title only) or one of its questions.
 */
class EditListItem {
    var title: String? = null
    var question: EditProfileQuestion? = null
}
