/*
 * A settings row that inflates a layout with a label, a description and a toggle, fills them from
 * XML attributes when it is built, and passes toggle changes to one callback. Changes made through
 * isChecked keep the backing flag and the switch in step without calling that callback.
 */
package com.zentafen.matchlocal.flows.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.ToggleSettingBinding

class ToggleSettingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

  /**
   * Holds at most one callback. Each call to setOnToggledListener replaces the previous one.
   */
  private var onToggledListener: ((Boolean) -> Unit)? = null

  fun setOnToggledListener(listener: (Boolean) -> Unit) {
    onToggledListener = listener
  }

  private val binding: ToggleSettingBinding

  /**
   * Backing value for isChecked. It is only written together with the switch's own state.
   */
  private var checked = false

  var label: String = ""
    set(value) {
      field = value
      binding.label.text = value
    }

  var description: String = ""
    set(value) {
      field = value
      binding.description.text = value
    }

  init {
    // Must run before applyAttributes, because the label, description and isChecked setters write
    // into the binding's views.
    binding = ToggleSettingBinding.inflate(LayoutInflater.from(context), this, true)
    applyAttributes(context, attrs)
  }

  private fun applyAttributes(context: Context, attributeSet: AttributeSet) {
    val attributeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ToggleSettingView)
    label = attributeArray.getString(R.styleable.ToggleSettingView_toggleSettingLabel) ?: ""
    description =
      attributeArray.getString(R.styleable.ToggleSettingView_toggleSettingDescription) ?: ""
    isChecked =
      attributeArray.getBoolean(R.styleable.ToggleSettingView_toggleSettingIsChecked, false)

    // The typed array is recycled after all three attributes are read. A missing label or
    // description becomes an empty string, and a missing checked state becomes false.
    attributeArray.recycle()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Registered after the attributes are applied, so the initial isChecked write reports nothing.
    // On a user change, the callback runs first, then isChecked stores the value; writing that
    // same value back to the switch does not change its state.
    binding.toggle.setOnCheckedChangeListener { _, isChecked ->
      onToggledListener?.invoke(isChecked)
      this.isChecked = isChecked
    }
  }

  var isChecked: Boolean
    get() = checked
    set(isChecked) {
    // Detach the listener so a programmatic change is not reported as a toggle
    val listener = onToggledListener
    onToggledListener = null

    binding.toggle.isChecked = isChecked
    checked = isChecked

    onToggledListener = listener
  }

}
