/*
 * Splits a list of photo items into consecutive pages and tracks which file paths of the current
 * page have been marked as uploaded. nextPage moves a shared cursor through dataList and replaces
 * the status map with the new page's paths, each set to false. markUploaded sets a path to true,
 * and isAllUploaded checks the current page only, so marks made before the next nextPage call are
 * discarded. deleteCachedFile removes a file only when its path starts with the app cache
 * directory path.
 */
package com.zentafen.matchlocal.flows.photoupload

import android.content.Context
import com.zentafen.matchlocal.flows.photoupload.PhotoItem
import com.zentafen.matchlocal.log.AppLogger as Logger
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

class PhotoUploadBatch @JvmOverloads constructor(
    private val dataList: ArrayList<PhotoItem>,
    private val pageSize: Int = 1
) {
    private var currentPosition = 0

    private var pageItems: List<PhotoItem>? = null
    private var uploadStatus: MutableMap<String, Boolean> = LinkedHashMap()

    fun nextPage(): ArrayList<PhotoItem>? {
        val imageSet: ArrayList<PhotoItem> = ArrayList()
        // Returns null once the cursor is past the last item. For example, with 5 items and
        // currentPosition 5, the test 5 < 6 holds.
        if (dataList.size < currentPosition + 1) {
            return null
        }
        val tmpMap: HashMap<String, Boolean> = HashMap()
        var index = 1
        // index++ compares before it increments, so with pageSize 2 the loop runs for index 1 and
        // 2. An item with no Uri or path still uses up a slot, so a page can hold fewer than
        // pageSize items.
        while (currentPosition < dataList.size && index++ <= pageSize) {
            dataList[currentPosition++].let { item ->
                item.getUri()?.let {
                    if (it.path != null) {
                        imageSet.add(item)
                        tmpMap[it.path!!] = false
                    }
                }
            }
        }
        pageItems = imageSet
        uploadStatus = tmpMap
        return imageSet
    }

    fun isAllUploaded(): Boolean {
        // An empty page has no values, so this returns true.
        return uploadStatus.values.all { it }
    }

    fun markUploaded(path: String) {
        // A path that is not in the current page is added as true, so isAllUploaded can never
        // become false because of it.
        uploadStatus[path] = true
    }

    fun deleteCachedFile(
        context: Context,
        fileName: String
    ) {
        // File.toURI adds a trailing slash for an existing directory, so the prefix test below
        // matches only entries under the cache directory.
        val cacheDir = context.cacheDir.toURI().path
        Logger.d(tag, "cache_path: $cacheDir")
        // Only files inside the app's cache directory are deleted
        if (fileName.startsWith(cacheDir)) {
            val file: File = File(fileName)
            if (file.exists()) {
                if (file.delete()) {
                    Logger.d(tag, "File deleted: $file")
                } else {
                    Logger.e(tag,"Error unlinking file: $file")
                }
            } else {
                Logger.e(tag,"Error can't unlink file, doesn't exist: $file")
            }
        }
    }

    companion object {
        private val tag: String = PhotoUploadBatch::class.java.simpleName
    }
}
