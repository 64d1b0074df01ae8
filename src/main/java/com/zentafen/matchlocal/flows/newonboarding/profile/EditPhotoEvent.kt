package com.zentafen.matchlocal.flows.newonboarding.profile

/** What the photo editor's screen is told to do next. */
sealed class EditPhotoEvent

object OpenCaptionEvent : EditPhotoEvent()

class ShowCaptionEvent : EditPhotoEvent()

class HideCaptionEvent : EditPhotoEvent()

object SaveAndCloseEvent : EditPhotoEvent()
