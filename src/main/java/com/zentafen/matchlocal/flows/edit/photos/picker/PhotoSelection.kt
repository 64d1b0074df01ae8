package com.zentafen.matchlocal.flows.edit.photos.picker

import android.net.Uri

/** A photo the member picked from a source ("camera", "gallery"), before it is cropped. */
class PhotoSelection(val photoId: String, val key: Uri, val source: String)
