package com.zentafen.matchlocal.flows.videodate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a video date shared by its screen and pages: picture-in-picture, the end of the call,
 * and the way back to the chat with the match once it has ended.
 */
class VideoDateViewModel : ViewModel() {
  private val pipEntryRequests = MutableLiveData<Unit>()
  private val endCall = MutableLiveData<Unit>()
  private val chatMatchRequests = MutableLiveData<Unit>()
  private val pipMode = MutableLiveData(false)
  private var callEnded = false
  private var userInterruptPip = false

  val endCallLiveData: LiveData<Unit> get() = endCall
  val isInPipMode: LiveData<Boolean> get() = pipMode

  fun getPipEntryRequests(): LiveData<Unit> = pipEntryRequests

  fun getChatMatchRequests(): LiveData<Unit> = chatMatchRequests

  fun enterPip() {
    pipEntryRequests.value = Unit
  }

  /** The call cannot go on in the background without its window, so it is ended. */
  fun onPipEntryFailed() {
    endCall.value = Unit
  }

  fun isCallActive() = !callEnded

  fun setCallEnded(ended: Boolean) {
    callEnded = ended
  }

  fun setIsInPipMode(inPip: Boolean) {
    pipMode.value = inPip
  }

  fun setUserInterruptPip(interrupted: Boolean) {
    userInterruptPip = interrupted
  }

  fun hasChatMatch() = callEnded

  fun showChatMatch() {
    chatMatchRequests.value = Unit
  }
}
