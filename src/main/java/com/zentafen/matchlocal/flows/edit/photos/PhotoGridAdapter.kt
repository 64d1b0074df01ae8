/*
 * A RecyclerView adapter that copies each submitted photo list into its own list and redraws every
 * slot. Delete passes the slot's current position to the host. Tapping an empty slot asks the host
 * for a new photo, and tapping a filled slot does nothing.
 */
package com.zentafen.matchlocal.flows.edit.photos

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader

/**
 * The photo grid's slots: a photo shows its picture, caption and a delete button; an empty slot
 * asks for a photo when tapped.
 */
class PhotoGridAdapter(private val host: PhotoHostCallbacks) : RecyclerView.Adapter<PhotoGridAdapter.SlotHolder>() {

    private val photos = ArrayList<Photo>()

    fun submitPhotos(list: List<Photo>) {
        photos.clear()
        photos.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SlotHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_manage_photo, parent, false))

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        val photo = photos[position]
        holder.caption.text = photo.caption
        holder.delete.visibility = if (photo.hasPhoto) View.VISIBLE else View.GONE
        // The image is cleared first because holders are recycled, and a slot without a loadable
        // uri would otherwise keep the picture of the slot drawn there before.
        holder.image.setImageDrawable(null)
        if (photo.hasPhoto && photo.uri != Uri.EMPTY) {
            ImageLoader.loadThumbnail(photo.uri.toString(), holder.image)
        }
        // The position is read at click time because it can change after moves. It is NO_POSITION
        // (-1) while the holder is being removed.
        holder.delete.setOnClickListener { host.deletePhoto(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener { if (photo.isPlaceholder) host.requestAddPhoto() }
    }

    class SlotHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.photoImageView)
        val caption: TextView = view.requireViewById(R.id.photoCaptionTextView)
        val delete: View = view.requireViewById(R.id.deletePhotoButton)
    }
}
