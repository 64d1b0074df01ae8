/*
 * Holds one binding per registration layout, each created by an inflate that passes parent and
 * attach through to LayoutInflater, so with attach true its root is the parent. Only two do work
 * beyond holding values: the intermediate question binding looks up its motion layout, question
 * text and animated indicator, and the zip binding enables its button from the view model's
 * isButtonEnabled; the rest keep their view model and owner for callers to read.
 */
package com.zentafen.matchlocal.databinding

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleOwner
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.lara.viewmodel.CtaViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.EmailViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara4ViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraPasswordViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraViewModel
import com.zentafen.matchlocal.widget.ObservableXLButton

// Bindings of the seven-step registration's layouts, written out by hand in place of the
// data-binding compiler's output: each holds its root and the view model and owner set on it.

/** intermediate_question: the step's question and the indicator shown while the step moves on. */
class IntermediateQuestionBinding private constructor(val root: View) {
    val intermediateQuestionMotionLayout: MotionLayout = root.findViewById(R.id.intermediateQuestionMotionLayout)!!
    val questionTextview: TextView = root.findViewById(R.id.questionTextview)!!
    /**
     * Cast at construction, so the indicator image must already hold a drawable that implements
     * Animatable; otherwise constructing the binding throws.
     */
    val indicator = root.findViewById<ImageView>(R.id.indicatorView)!!.drawable as Animatable

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            IntermediateQuestionBinding(inflater.inflate(R.layout.intermediate_question, parent, attach))
    }
}

/**
 * Plain holder: setting viewModel or lifecycleOwner wires nothing.
 */
class Lara3BirthdayBinding private constructor(val root: View) {
    var viewModel: LaraViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            Lara3BirthdayBinding(inflater.inflate(R.layout.lara_3_birthday, parent, attach))
    }
}

/** fragment_lara_4_zip: continue is enabled while the view model says so. */
class FragmentLara4ZipBinding private constructor(val root: View) {
    /**
     * Both setters call bind, so vm and lifecycleOwner may be set in either order.
     */
    var vm: Lara4ViewModel? = null
        set(value) { field = value; bind() }
    var lifecycleOwner: LifecycleOwner? = null
        set(value) { field = value; bind() }

    private fun bind() {
        // Returns until an owner is set; with no vm the safe call skips observing.
        val owner = lifecycleOwner ?: return
        // The button is looked up on each change and takes the value as given.
        vm?.isButtonEnabled?.observe(owner) { root.findViewById<ObservableXLButton>(R.id.button)!!.isEnabled = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLara4ZipBinding(inflater.inflate(R.layout.fragment_lara_4_zip, parent, attach))
    }
}

class FragmentLara5NameBinding private constructor(val root: View) {
    private var viewModel: CtaViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Both setters only store their value.
     */
    fun setViewModel(viewModel: CtaViewModel) { this.viewModel = viewModel }

    fun setLifecycleOwner(owner: LifecycleOwner) { lifecycleOwner = owner }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLara5NameBinding(inflater.inflate(R.layout.fragment_lara_5_name, parent, attach))
    }
}

/**
 * Plain holder for the email step's vm and owner, wiring nothing.
 */
class FragmentLara6EmailBinding private constructor(val root: View) {
    var vm: EmailViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLara6EmailBinding(inflater.inflate(R.layout.fragment_lara_6_email, parent, attach))
    }
}

/**
 * Plain holder for the password step's view model and owner.
 */
class FragmentLara7PasswordBinding private constructor(val root: View) {
    var viewModel: LaraPasswordViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLara7PasswordBinding(inflater.inflate(R.layout.fragment_lara_7_password, parent, attach))
    }
}
