package com.zentafen.matchlocal.flows.edit.photos

import com.zentafen.android.matchmobile.R

/** How the photo grid's banner looks for each banner type: its colour, text and help page. */
enum class BannerState(val style: Int, val textResId: Int, val boldTextResId: Int?, val urlResId: Int) {
    Prompt(R.color.photo_banner_prompt, R.string.photo_banner_prompt, null, R.string.photos_faq_url),
    Warning(R.color.photo_banner_warning, R.string.photo_banner_warning, null, R.string.photos_faq_url),
    Reorder(R.color.photo_banner_prompt, R.string.photo_banner_reorder, null, R.string.photos_faq_url),
    Upload(R.color.photo_banner_prompt, R.string.photo_banner_upload, null, R.string.photos_faq_url),
    Done(R.color.photo_banner_done, R.string.photo_banner_done, null, R.string.photos_faq_url)
}
