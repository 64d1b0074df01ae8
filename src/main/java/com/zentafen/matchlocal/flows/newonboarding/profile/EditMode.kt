package com.zentafen.matchlocal.flows.newonboarding.profile

/** What the photo editor is opened for: crop and caption a new photo, or caption or delete one. */
enum class EditMode {
    CropCaption, CaptionDelete
}
