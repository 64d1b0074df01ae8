/*
 * Lets the user edit the age range and search distance they are seeking, and saves only what
 * changed. An observer on the profile LiveData copies the seek profile into the fragment, then
 * sets up the distance slider and the age range bar from it. Each widget listener updates its
 * label and the lowerAge, upperAge and distance fields. saveChanges, reached through reset,
 * compares those fields with the loaded seek profile and sends an update through
 * EditProfileViewModel when any of them differ.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment2
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel as ProfileG4ViewModel
import com.zentafen.matchlocal.widget.rangebar.RangeBarView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BasicSeekEditFragment : BaseFragment2(), BackPressHandler, FragmentHelper {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity get the
     * same instances and data.
     */
    private lateinit var profileViewModel: ProfileG4ViewModel
    private lateinit var editProfileViewModel: EditProfileViewModel
    /**
     * Stays null until the first profile arrives; saveChanges and both bind methods do nothing
     * with it while it is null.
     */
    private var seekProfile: Profile.ProfileDetail? = null
    private var lowerAge = 0
    private var upperAge = 100
    private var distance = 50
    private lateinit var encryptedUserID: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_seek_edit_basic_profile, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required; newInstance always sets it, and creating the fragment any
        // other way throws here.
        encryptedUserID = arguments?.getString("ENCRYPTED_USER")!!
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileG4ViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new profile rebinds both widgets and resets the edit fields to the stored values,
        // which discards unsaved slider changes.
        profileViewModel.getProfile().observe(viewLifecycleOwner, object : Observer<Profile> {
            override fun onChanged(profile: Profile) {
                seekProfile = profile.fullProfile.seekProfile
                bindDistanceSlider()
                bindAgeRange()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the fetch in EditProfileViewModel; the profile observed above comes from
        // ProfileG4ViewModel.
        editProfileViewModel.fetchEditProfile()
    }

    fun saveChanges() {
        val requestParams: List<OnboardingProfileRequestEvent.RequestParam>
        // Nothing is sent if the profile has not loaded or all three values match the stored ones.
        if (seekProfile != null && (lowerAge != seekProfile!!.lowerAge || upperAge != seekProfile!!.upperAge || distance != seekProfile!!.withinRadius)) {
            requestParams = buildProfileRequests()
            editProfileViewModel.updateProfile(encryptedUserID, requestParams)
        }
    }

    private fun buildProfileRequests(): List<OnboardingProfileRequestEvent.RequestParam> {
        // The top stop of the range bar is sent as the max_age_actual resource instead of the
        // bar's own maximum; other ages are sent unchanged.
        val endAge = if (upperAge == resources.getInteger(R.integer.max_age_range_bar)) resources.getInteger(R.integer.max_age_actual) else upperAge
        val requestParams = ArrayList<OnboardingProfileRequestEvent.RequestParam>()
        requestParams.add(OnboardingProfileRequestEvent.RequestParam("/lAge", lowerAge.toString() + ""))
        requestParams.add(OnboardingProfileRequestEvent.RequestParam("/uAge", endAge.toString() + ""))
        requestParams.add(OnboardingProfileRequestEvent.RequestParam("/withinRadius", distance.toString() + ""))
        // The stored unit is sent back unchanged, since this screen only changes how it is
        // displayed.
        requestParams.add(OnboardingProfileRequestEvent.RequestParam("/distanceUnit", seekProfile?.distanceUnit.toString() + ""))
        return requestParams
    }

    private fun bindDistanceSlider() {
        // The listener is attached before the initial progress is set, so changing the progress
        // below refreshes the distance label through it.
        requireView().findViewById<AppCompatSeekBar>(R.id.distanceSeekBar)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var value = progress
                // The slider can report 0, but the stored radius never goes below 1.
                if (value < 1) {
                    value = 1
                }
                var seekDistanceUnit: String? = null
                // A distance unit of 0 means miles
                seekDistanceUnit = if (seekProfile != null && seekProfile!!.distanceUnit == 0) {
                    getString(R.string.unit_miles)
                } else {
                    getString(R.string.unit_kilometers)
                }

                val displayText = getString(R.string.seeking_distance, value, seekDistanceUnit)
                requireView().findViewById<TextView>(R.id.distanceAmount)!!.text = displayText

                distance = value
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        if (seekProfile != null) {
            var distanceValue = seekProfile!!.withinRadius
            when {
                // A stored radius of 0 shows as 1 and 900 shows as 500.
                distanceValue < 1 -> distanceValue = 1
                distanceValue > 500 -> distanceValue = 500
            }
            requireView().findViewById<AppCompatSeekBar>(R.id.distanceSeekBar)!!.progress = distanceValue
            distance = distanceValue
        }
    }

    private fun bindAgeRange() {
        if (seekProfile != null) {
            var lowerRangeValue: Int = seekProfile!!.lowerAge
            if (lowerRangeValue < 18) {
                lowerRangeValue = 18
            }
            // Both ends are clamped to 18..maxAgeResource, so a stored lower age of 16 starts the
            // bar at 18.
            if (lowerRangeValue > maxAgeResource) {
                lowerRangeValue = maxAgeResource
            }
            var highRangeValue: Int = seekProfile!!.upperAge
            if (highRangeValue < 18) {
                highRangeValue = 18
            }
            if (highRangeValue > maxAgeResource) {
                highRangeValue = maxAgeResource
            }
            // A reversed stored range such as 40 to 25 is shown as 25 to 40.
            if (lowerRangeValue > highRangeValue) {
                // swap
                val temp = highRangeValue
                highRangeValue = lowerRangeValue
                lowerRangeValue = temp
            }

            // When the upper end sits at the bar's maximum, the label shows that number followed
            // by "+".
            val display = getString(R.string.seeking_age, lowerRangeValue.toString(), (if (highRangeValue == maxAgeResource) maxAgeResource.toString() + "+" else highRangeValue.toString()))
            requireView().findViewById<TextView>(R.id.ageValue)!!.text = display
            requireView().findViewById<RangeBarView>(R.id.ageRangeBar)!!.setRangeChangeListener(object : RangeBarView.RangeChangeListener{
                override fun onRangeChanged(lowerValue: Int, upperValue: Int) {
                    var display: String = getString(R.string.seeking_age, lowerValue.toString(), (if (upperValue == maxAge) maxAge.toString() + "+" else upperValue.toString()))
                    requireView().findViewById<TextView>(R.id.ageValue)!!.text = display
                    lowerAge = lowerValue
                    upperAge = upperValue
                }

            })
            // The edit fields take the clamped values, so a stored range that was clamped counts
            // as changed in saveChanges and is sent on save.
            requireView().findViewById<RangeBarView>(R.id.ageRangeBar)!!.setRange(lowerRangeValue, highRangeValue)
            lowerAge = lowerRangeValue
            upperAge = highRangeValue
        }
    }

    /**
     * Resetting saves pending changes instead of discarding them.
     */
    override fun reset() = saveChanges()

    /**
     * Returning false leaves back navigation to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super so viewModelFactory is set before onCreate uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible){
            AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekBasics_Viewed")
        }
        else {
            AnalyticsTracker2.removePageViewConstantNoBack()
        }
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker2.removePageViewConstant()
    }

    companion object {
        private val TAG = BasicSeekEditFragment::class.java.getSimpleName()
        /**
         * Read once from the application context when the companion first loads; instances do not
         * re-read it.
         */
        private val maxAgeResource = MatchApplication.getContext().resources.getInteger(R.integer.max_age_range_bar)
        val maxAge: Int
            get() = maxAgeResource

        fun newInstance(encryptedUserID: String): BasicSeekEditFragment {
            val fragment = BasicSeekEditFragment()
            val args = Bundle()
            args.putString("ENCRYPTED_USER", encryptedUserID)
            fragment.arguments = args
            return fragment
        }
    }

}
