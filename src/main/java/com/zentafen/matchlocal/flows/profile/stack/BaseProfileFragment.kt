/*
 * An abstract profile screen that creates a ProfileViewModel for one user, loads that user's
 * profile and hands it to subclass hooks. In onCreate, setupViews runs first and must set userID
 * and trackingId, because the view model factory reads them right after. When a profile arrives,
 * applyProfile stores it and wires the more-options button to a popup menu. The menu's actions
 * (remove or restore from search, block or unblock, report) call the view model. Four pending
 * flags pair each request with its LiveData result: a result observer acts only while its flag is
 * set, then clears it, updates the stored profile, shows a toast and posts ActiveStateEvent(true).
 */
package com.zentafen.matchlocal.flows.profile.stack

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Photo
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.events.ActiveStateEvent
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile
import com.zentafen.matchlocal.flows.profile.ProfileView
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity
import com.zentafen.matchlocal.flows.profile.stack.viewmodel.ProfileViewModel
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.util.DialogUtils
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply setupViews, onProfileLoaded and shouldHideLikeAndComment, and their layout
 * must contain a view with id moreOptions.
 */
abstract class BaseProfileFragment : Fragment(), ProfileView {

    /**
     * Both ids are lateinit and are read by the factory in onCreate, so setupViews must assign
     * them or onCreate throws UninitializedPropertyAccessException.
     */
    protected lateinit var userID: String
    protected lateinit var trackingId: String
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Assigned only in applyProfile, so reading it before the first non-null profile emission
     * throws.
     */
    protected lateinit var profile: Profile

    var position: Int = 0
    /**
     * Each flag is set just before its view model request and cleared when FAILURE or SUCCESS
     * arrives. While a flag is false, a value emitted on its LiveData is only logged, for example
     * the last value that LiveData replays to a new observer after the view is recreated.
     */
    private var removePending: Boolean = false
    private var restorePending: Boolean = false
    private var blockPending: Boolean = false
    private var unblockPending: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the factory below, which needs userID and trackingId.
        setupViews(savedInstanceState)

        // The provider is scoped to this fragment, so the factory is used only when no
        // ProfileViewModel exists yet for it.
        val viewModelProvider = ViewModelProvider(this,
            ProfileViewModel.ProfileViewModelFactory(
                activity!!.application, userID,
                trackingId
            ))

        profileViewModel = viewModelProvider.get(ProfileViewModel::class.java)

        // If the page is already visible now, load the profile right away, otherwise wait a bit
        if (userVisibleHint) {
            profileViewModel.loadProfile()
        } else {
            // Handler() without a looper binds to the current thread's looper, which is the main
            // thread here, so the load runs there 600 ms later.
            Handler().postDelayed({ profileViewModel.loadProfile() }, 600)
        }

    }

    /**
     * viewLifecycleOwner exists at this point, so each observer is removed when the view is
     * destroyed and re-added when this runs again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use the view lifecycle as owner; a null profile value is skipped.
        profileViewModel.profileLiveData.observe(viewLifecycleOwner, Observer { profile ->
            profile?.let {
                applyProfile(profile)
            }
        })

        // The four observers below share one pattern; a value other than FAILURE or SUCCESS leaves
        // the flag set and does nothing.
        profileViewModel.getRemoveFromSearchResult()
            .observe(viewLifecycleOwner, Observer { result ->
                if (!removePending) {
                    Logger.w(
                        "StackProfileFragment",
                        "Remove from search ignored"
                    )
                } else if (result == ActionResult.FAILURE) {
                    removePending = false
                    Logger.w(
                        "StackProfileFragment",
                        "Failed to remove from search"
                    )
                } else if (result == ActionResult.SUCCESS) {
                    removePending = false
                    // Updating the in-memory profile makes the next menu show the restore title
                    // without reloading.
                    profile.isRemovedFromSearch = true
                    Logger.d(
                        "StackProfileFragment",
                        String.format(
                            getString(R.string.person_removed_from_search),
                            profile.handle
                        )
                    )
                    Toast.makeText(
                        context, String.format(
                            getString(R.string.person_removed_from_search),
                            profile.handle
                        ), Toast.LENGTH_SHORT
                    ).show()
                    // Posted on the default EventBus after every successful action in this class.
                    EventBus.getDefault().post(ActiveStateEvent(true))
                }
            })

        // Mirrors the remove observer, setting isRemovedFromSearch back to false on success.
        profileViewModel.getRestoreResult()
            .observe(viewLifecycleOwner, Observer { result ->
                if (!restorePending) {
                    Logger.w(
                        "StackProfileFragment",
                        "Restore ignored"
                    )
                } else if (result == ActionResult.FAILURE) {
                    restorePending = false
                    Logger.w(
                        "StackProfileFragment",
                        "Failed to restore to search"
                    )
                } else if (result == ActionResult.SUCCESS) {
                    restorePending = false
                    profile.isRemovedFromSearch = false
                    Logger.d(
                        "StackProfileFragment",
                        String.format(
                            getString(R.string.person_restored_to_search),
                            profile.handle
                        )
                    )
                    Toast.makeText(
                        context, String.format(
                            getString(R.string.person_restored_to_search),
                            profile.handle
                        ), Toast.LENGTH_SHORT
                    ).show()
                    EventBus.getDefault().post(ActiveStateEvent(true))
                }
            })

        // Same pattern for blocking; success sets isBlocked so the menu next offers unblock.
        profileViewModel.getBlockResult()
            .observe(viewLifecycleOwner, Observer { result ->
                if (!blockPending) {
                    Logger.w(
                        "StackProfileFragment",
                        "Block ignored"
                    )
                } else if (result == ActionResult.FAILURE) {
                    blockPending = false
                    Logger.w(
                        "StackProfileFragment",
                        "Failed to block contact"
                    )
                } else if (result == ActionResult.SUCCESS) {
                    blockPending = false
                    profile.isBlocked = true
                    Logger.d(
                        "StackProfileFragment",
                        String.format(
                            getString(R.string.person_blocked_from_contact),
                            profile.handle
                        )
                    )
                    Toast.makeText(
                        context, String.format(
                            getString(R.string.person_blocked_from_contact),
                            profile.handle
                        ), Toast.LENGTH_SHORT
                    ).show()
                    EventBus.getDefault().post(ActiveStateEvent(true))
                }
            })

        // Same pattern for unblocking; success clears isBlocked.
        profileViewModel.getUnblockResult()
            .observe(viewLifecycleOwner, Observer { result ->
                if (!unblockPending) {
                    Logger.w(
                        "StackProfileFragment",
                        "Unblock ignored"
                    )
                } else if (result == ActionResult.FAILURE) {
                    unblockPending = false
                    Logger.w(
                        "StackProfileFragment",
                        "Failed to unblock contact"
                    )
                } else if (result == ActionResult.SUCCESS) {
                    unblockPending = false
                    profile.isBlocked = false
                    Logger.d(
                        "StackProfileFragment",
                        String.format(
                            getString(R.string.person_unblocked_from_contact),
                            profile.handle
                        )
                    )
                    Toast.makeText(
                        context, String.format(
                            getString(R.string.person_unblocked_from_contact),
                            profile.handle
                        ), Toast.LENGTH_SHORT
                    ).show()
                    EventBus.getDefault().post(ActiveStateEvent(true))
                }
            })

    }

    /**
     * Runs for each non-null profile emission. The cast needs the moreOptions view to exist, so a
     * null lookup fails here.
     */
    @SuppressLint("SetTextI18n")
    private fun applyProfile(profile: Profile) {
        // Stored before the hook so onProfileLoaded and later menu actions read the new profile.
        this.profile = profile

        onProfileLoaded(profile)

        (findCachedView(R.id.moreOptions) as AppCompatImageView)
            .setOnClickListener { showOptionsMenu(it) }
    }

    /**
     * Passed to the gallery as HIDE_LIKE_AND_COMMENT.
     */
    abstract fun shouldHideLikeAndComment(): Boolean

    /**
     * Finds the clicked photo by photoUrl. With URLs a, b and c, clicking b opens the gallery at
     * index 1. A photo whose URL matches none gives -1 and nothing opens, and duplicate URLs
     * resolve to the first match.
     */
    override fun onPhotoClicked(photo: Photo) {
        val url = photo.photoUrl
        val photos = profile.photos
        val selectedPosition = profile.photos.indexOfFirst { it.photoUrl == url }

        if (selectedPosition != -1) {
            val name = profile.handle
            val id = userID
            // The safe call makes a null connectionsHistoryStatus count as no history.
            val hasHistory = profile.connectionsHistoryStatus?.celebration() != null
            val intent = Intent(context, GalleryActivity::class.java).apply {
                val args = Bundle().apply {
                    putSerializable("PROFILE", GalleryProfile(name, id, hasHistory))
                    putSerializable("PHOTOS", photos)
                    putInt("SELECTED_INDEX", selectedPosition)
                    putBoolean("HIDE_LIKE_AND_COMMENT", shouldHideLikeAndComment())
                }
                putExtras(args)
            }
            startActivity(intent)
        }
    }

    /**
     * Titles are set from the profile state at the moment the menu opens, so a result that arrives
     * while the menu is showing does not change them.
     */
    protected fun showOptionsMenu(view: View) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.menuInflater.inflate(R.menu.menu_profile, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_remove_from_search -> {
                    removeFromSearch()
                }
                R.id.action_block -> {
                    toggleBlock()
                }
                R.id.action_report -> {
                    reportConcern()
                }
                else -> {
                }
            }
            // Returning true marks every click as handled, including ids with no branch.
            true
        }
        popupMenu.show()

        // One item serves both directions: isRemovedFromSearch picks restore, otherwise remove.
        popupMenu.menu
            .findItem(R.id.action_remove_from_search).title =
            getString(if (profile != null && profile.isRemovedFromSearch) R.string.restore_to_search else R.string.remove_from_search)

        popupMenu.menu.findItem(R.id.action_block).title =
            getString(if (profile != null && profile.isBlocked) R.string.unblock else R.string.block)

        // Pending flags are left as they are, so a result arriving after the menu is reopened
        // is still applied.
    }

    private fun reportConcern() {
        if (profile == null) return
        ReportConcernActivity.start(activity, userID, profile.handle, 0)
    }

    /**
     * Non-subscribers are sent to SubscriptionActivity with no request made and no flag set.
     * Subscribers restore at once, while removing asks for confirmation first.
     */
    private fun removeFromSearch() {
        if (profile == null) return
        if (SubscriptionHelper.isSubscribed(context)) {
            if (profile.isRemovedFromSearch) {
                // The flag is set before the call, so a result emitted during or after it is
                // applied, not logged as ignored.
                restorePending = true
                profileViewModel.restoreToSearch()
            } else {
                // Only the positive button sets the flag and starts the request, and the flag
                // stays set until a result arrives.
                DialogUtils.showConfirmDialog(context,
                    String.format(getString(R.string.dlg_msg_confirm_remove_from_search),
                        profile.handle),
                    null,
                    null,
                    DialogInterface.OnClickListener { _, _ ->
                        removePending = true
                        profileViewModel.removeFromSearch()
                    })
            }
        } else {
            startActivity(Intent(context, SubscriptionActivity::class.java))
        }
    }

    /**
     * Unlike removeFromSearch, this has no subscription check. Unblocking runs at once, while
     * blocking goes through the confirmation dialog.
     */
    private fun toggleBlock() {
        if (profile == null) return
        if (profile.isBlocked) {
            unblockPending = true
            profileViewModel.unblock()
        } else {
            DialogUtils.showConfirmDialog(context,
                String.format(getString(R.string.dlg_msg_confirm_block_from_contact),
                    profile.handle),
                null,
                null,
                DialogInterface.OnClickListener { _, _ ->
                    blockPending = true
                    profileViewModel.block()
                })
        }
    }

    /**
     * Called from onCreate before the view model exists; it must set userID and trackingId.
     */
    abstract fun setupViews(savedInstanceState: Bundle?)
    /**
     * Called after the profile field is updated and before the options button is wired.
     */
    abstract fun onProfileLoaded(profile: Profile)

    /**
     * Created on first lookup. A null findViewById result is stored, but because the lookup treats
     * null as a miss, a missing id is searched again on every call. For example, a view added
     * after the first lookup is still found later.
     */
    private var viewCache: HashMap<Int, View?>? = null
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache =
                HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            // Without a view hierarchy, before onCreateView or after onDestroyView, it returns
            // null and caches nothing.
            val root = this.view ?: return null
            view = root.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here keeps views from a destroyed hierarchy from being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
