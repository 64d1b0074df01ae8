/*
 * Hosts a bottom sheet nudge inflated from a layout, with a caret, a switch and a tappable top
 * scrim. Sheet state events are filtered, so the caret rotates and the listener hears only real
 * moves between expanded and collapsed. Switch toggles go to the listener and scrim taps flip the
 * sheet. setChecked and setState let callers drive the view without the switch echoing back.
 */
package com.zentafen.matchlocal.flows.datestab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.AppIds

class MutualDatesNudge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Lookup cache created lazily; a stored null reads as a miss, so ids absent from the layout
     * are looked up again on each call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: findViewById<View>(id).also {
            viewCache?.set(id, it)
        }
    }

    /**
     * Android's short animation duration in milliseconds, used for every caret rotation.
     */
    private val animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    private var listener: DatesNudgeListener? = null

    private val datesSwitchListener: CompoundButton.OnCheckedChangeListener
    fun getDatesSwitchListener(): CompoundButton.OnCheckedChangeListener {
        return datesSwitchListener
    }

    /**
     * Last settled state, which only ever holds collapsed or expanded; starting at collapsed means
     * a first collapsed event is neither reported nor animated.
     */
    private var lastState = BottomSheetBehavior.STATE_COLLAPSED
    private val behavior : BottomSheetBehavior<FrameLayout>

    /**
     * The layout must be inflated before the sheet lookup, which throws if the sheet is missing or
     * is not a FrameLayout. The switch listener exists before setupListeners attaches it.
     */
    init {
        val factory = LayoutInflater.from(context)
        factory.inflate(R.layout.mutual_dates_nudge_custom_view, this, true)

        behavior = BottomSheetBehavior.from((findCachedView(AppIds.ViewIds.datesBottomSheet) as FrameLayout?)!!);

        // Reads listener at call time, so toggles made before setListener are dropped.
        datesSwitchListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                listener?.onDatesSwitchChanged(checked)
            }
        }

        setupListeners()
    }

    fun setCaratRotation(rotation: Float) {
        (findCachedView(AppIds.ViewIds.datesNudgeCaratImageView) as AppCompatImageView)
            .animate()
            .rotation(rotation)
            .setDuration(animationDuration)
            .setInterpolator(androidx.f.a.a.b())
            .start()
    }

    private fun setupListeners() {
        behavior.b (true);
        behavior.d (BottomSheetBehavior.STATE_HIDDEN);
        behavior.b (object: BottomSheetBehavior.BottomSheetCallback() {
            // Expanded sets the caret to 0 degrees and collapsed sets it to 180, each only when
            // the new state differs from lastState; hidden and settling events change nothing
            // here.
            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Dragging snaps the sheet back to the last settled state.
                    behavior.d (lastState);
                } else if (lastState != newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        setCaratRotation(0f);

                        lastState = newState
                        listener?.onStateChanged(newState);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        setCaratRotation(180f);

                        lastState = newState
                        listener?.onStateChanged(newState);
                    }
                }
            }

            override fun onSlide(view: View, slideOffset: Float) {
            }
        })

        // Because lastState is always collapsed or expanded, a tap requests the opposite of the
        // last settled state.
        findCachedView(AppIds.ViewIds.topBackgroundScirm)!!.setOnClickListener {
            if (lastState == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.d (BottomSheetBehavior.STATE_EXPANDED);
            } else {
                behavior.d (BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        (findCachedView(AppIds.ViewIds.datesNudgeSwitch) as SwitchMaterial).setOnCheckedChangeListener(datesSwitchListener);
    }

    fun setChecked(checked: Boolean) {
        // Detach the listener so that setting the state here does not notify it.
        (findCachedView(AppIds.ViewIds.datesNudgeSwitch) as SwitchMaterial).setOnCheckedChangeListener(null)
        ((findCachedView(AppIds.ViewIds.datesNudgeSwitch) as SwitchMaterial)).setChecked(checked)
        (findCachedView(AppIds.ViewIds.datesNudgeSwitch) as SwitchMaterial).setOnCheckedChangeListener(datesSwitchListener);
    }

    /**
     * The first call gets true only for STATE_HIDDEN. lastState is untouched here and changes only
     * once the callback reports expanded or collapsed.
     */
    fun setState(state: Int) {
        behavior.b(state == BottomSheetBehavior.STATE_HIDDEN)
        behavior.d (state)
    }

    fun setListener(listener: DatesNudgeListener) {
        this.listener = listener
    }

    /**
     * onStateChanged receives only STATE_EXPANDED or STATE_COLLAPSED.
     */
    interface DatesNudgeListener {
        fun onStateChanged(newState: Int)
        fun onDatesSwitchChanged(checked: Boolean)
    }
}
