package com.zentafen.matchlocal.flows.lara

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zentafen.matchlocal.util.KeyboardUtils

/**
 * Base of the seven registration steps: the handler their animations post to, the flag that an
 * exit animation runs, and the hooks the steps fill in. Each time a step shows, its question is
 * reset and animated in.
 */
abstract class BaseFragment : Fragment() {

    val handler = Handler(Looper.getMainLooper())
    val animationHandler get() = handler
    fun animationHandler() = handler

    var isAnimatingOut = false
        private set

    fun setAnimatingOut(animatingOut: Boolean) {
        isAnimatingOut = animatingOut
    }

    fun setTransitionInProgress(inProgress: Boolean) = setAnimatingOut(inProgress)

    fun setLoading(loading: Boolean) = setAnimatingOut(loading)

    fun hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(activity)

    override fun onResume() {
        super.onResume()
        setAnimatingOut(false)
        resetToStart(); animateIn()
        resetQuestionAnimation(); showQuestion()
        moveToStateStart(); animateToStateMain()
        onIntroAnimationStart(); onIntroAnimationEnd()
        resetEnterAnimation(); startEnterAnimation()
        resetAnimation()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    open fun onBackPressed() {}
    open fun onBackPressed2() {}
    open fun resetToStart() {}
    open fun animateIn() {}
    open fun resetToEnd() {}
    open fun onCtaValid() {}
    open fun onCtaInvalid(errorMessage: String) {}
    open fun onCtaEmpty() {}
    open fun resetQuestionAnimation() {}
    open fun showQuestion() {}
    open fun hideQuestion() {}
    open fun animateOutAndProceed() {}
    open fun moveToStateStart() {}
    open fun animateToStateMain() {}
    open fun moveToStateMain() {}
    open fun animateToStateEnd() {}
    open fun clearSearchText() {}
    open fun resetState() {}
    open fun onValidInput() {}
    open fun onInvalidInput(errorMessage: String) {}
    open fun onEmptyInput() {}
    open fun clearAnswers() {}
    open fun onIntroAnimationStart() {}
    open fun onIntroAnimationEnd() {}
    open fun onOutroAnimationStart() {}
    open fun startOutroSequence() {}
    open fun clearEmail() {}
    open fun resetEnterAnimation() {}
    open fun startEnterAnimation() {}
    open fun resetExitAnimation() {}
    open fun onValid() {}
    open fun onInvalid(errorMessage: String) {}
    open fun onEmpty() {}
    open fun clearInputs() {}
    open fun resetAnimation() {}
}

/** The controller of the navigation graph the fragment is in. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

/** Observes the values that are not null. */
fun <T> LiveData<T>.safeObserve(owner: LifecycleOwner, observer: Observer<T>) =
    observe(owner, Observer<T> { value -> if (value != null) observer.onChanged(value) })

/** Observes each result once: a value already there when observing starts is not handed on again. */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
    val seen = value
    var first = true
    observe(owner, Observer<T> { value ->
        val stale = first && value === seen
        first = false
        if (!stale && value != null) observer.onChanged(value)
    })
}
