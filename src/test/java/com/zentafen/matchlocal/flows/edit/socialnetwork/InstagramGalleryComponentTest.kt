/*
 * Robolectric tests that set up a host activity, make an InstagramGalleryComponent its content
 * view and drive it only through bindState and taps. Each test calls show, which binds a state
 * with callbacks that count connect taps and record event names, and then idles the main looper.
 * The idle lets fragments the component adds through the passed fragment manager attach before
 * shown looks them up. The first test walks a post tap, a caption open and dismiss, and an image
 * tap, then checks the recorded event names in order. The second checks the empty own-gallery text
 * and the connect button.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.tutorials.TutorialsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Instagram gallery of a profile (nothing places it: the test does): its carousel, a post shown large with its caption. */
@RunWith(RobolectricTestRunner::class)
class InstagramGalleryComponentTest {

    /**
     * Built and set up when the test instance is created, so each test method gets a new host. Its
     * supportFragmentManager is both what the component receives and what shown searches.
     */
    private val host = Robolectric.buildActivity(TutorialsTest.Host::class.java).setup().get()
    private val gallery = InstagramGalleryComponent(host).also { host.setContentView(it) }
    /**
     * Holds only the name argument of each tracking call, in call order, so the final assertion
     * also checks the order of events.
     */
    private val tracked = mutableListOf<String?>()
    private var connectClicks = 0

    private fun show(state: InstagramGalleryState) {
        // The tracking lambda drops its second argument. The looper idle afterwards runs any
        // fragment transactions queued during binding.
        gallery.bindState(state, { connectClicks++ }, { name, _ -> tracked.add(name) }, 480, host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
    }

    /**
     * single() throws when zero or more than one fragment of the type is attached, so each lookup
     * also asserts there is exactly one.
     */
    private fun <T> shown(type: Class<T>): T = host.supportFragmentManager.fragments.filterIsInstance(type).single()

    @Test
    fun aTappedPostShowsLargeWithItsCaptionAndTapsMoveThroughTheAlbum() {
        // The caption is 300 characters long, longer than the shown caption keeps, which is why it
        // is cut further down.
        val post = GalleryItem("1", GalleryItemType.Image, "https://example.invalid/1.jpg", "x".repeat(300), 0L)
        val child = GalleryItem("3", GalleryItemType.Image, "https://example.invalid/3.jpg")
        // An album holding one child. The image tap later in the test must land on that child, not
        // on the album item itself.
        val album = GalleryItem("2", GalleryItemType.Carousel_Album, "https://example.invalid/2.jpg", children = listOf(child))
        show(InstagramGalleryState(listOf(post, album)))

        val row = shown(CarouselFragment::class.java).requireView() as RecyclerView
        assertEquals(2, row.adapter!!.itemCount)
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without these two calls.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 480, 200)
        // Position 0 is the plain post. Tapping it shows a ThumbnailFragment and records the first
        // thumbnail event.
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        shown(ThumbnailFragment::class.java).requireView().findViewById<View>(R.id.instagramThumbnailCaption)!!.performClick()
        val caption = gallery.findViewById<TextView>(R.id.captionText)!!
        assertTrue(caption.isShown)
        // The 300 characters are cut to 253 and followed by a space and three dots, 257 characters
        // in all.
        assertEquals("x".repeat(253) + " ...", caption.text.toString())
        gallery.findViewById<View>(R.id.dismissArea)!!.performClick()
        assertTrue(!caption.isShown)

        // Tapping the large image moves on from the post. The next item is the album, and the item
        // shown is its only child.
        shown(ThumbnailFragment::class.java).requireView().findViewById<View>(R.id.instagramThumbnailImage)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(child, shownItem())
        // Each of the four taps records exactly one event, in tap order.
        assertEquals(listOf("profileview_instagram_carousel_thumbnail_tapped", "profileview_instagram_carousel_caption_tapped",
            "profileview_instagram_carousel_caption_dismissed", "profileview_instagram_carousel_thumbnail_tapped"), tracked)
    }

    private fun shownItem(): GalleryItem {
        // The shown item is read back from the fragment's own arguments, stored as a Serializable
        // under "thumbnail_args".
        val args = shown(ThumbnailFragment::class.java).requireArguments().getSerializable("thumbnail_args") as ThumbnailArgs
        return args.galleryItem
    }

    @Test
    fun anEmptyOwnGallerySaysSoAndOffersToConnect() {
        // An empty item list with ownInstagram set, so the screen offers to link an account
        // instead of showing posts.
        show(InstagramGalleryState(emptyList(), ownInstagram = true))
        assertEquals(host.getString(R.string.instagram_empty_state), gallery.findViewById<TextView>(R.id.emptyStateText)!!.text.toString())
        gallery.findViewById<View>(R.id.connectAccountButton)!!.performClick()
        assertEquals(1, connectClicks)
        // Only the viewed event is recorded, so showing the empty state records it and the connect
        // tap records nothing.
        assertEquals(listOf("profileview_instagram_addyourowninstagram_viewed"), tracked)
    }
}
