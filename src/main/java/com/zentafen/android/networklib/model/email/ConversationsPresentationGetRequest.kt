/*
 * Holds the paging and filter options for a conversations request and flattens them into a map of
 * string keys to string values. The two paging fields are always present, and each optional filter
 * is added only when it is set.
 */
package com.zentafen.android.networklib.model.email

data class ConversationsPresentationGetRequest(var pageIndex: Int, var pageSize: Int, var isUnread: Boolean? = null,
                                               var isPreferred: Boolean? = null, var whitelist: Boolean? = null,
                                               var includeMatchCoachConversations: Boolean? = null,
                                               var userId: ArrayList<String>? = null, var maxResults: Int? = null,
                                               var withSuperLikes: Boolean? = null) {
  /**
   * Builds a new map on every call, so later changes to the var fields do not affect a map that
   * was already returned.
   */
  fun toMap(): Map<String, String> {
    val hashMap = HashMap<String, String>()
    hashMap["pageIndex"] = pageIndex.toString()
    hashMap["pageSize"] = pageSize.toString()
    // A null option is left out of the map rather than stored as the text "null", so an unset
    // filter sends no key at all.
    isUnread?.let {
      hashMap["isUnread"] = it.toString()
    }
    isPreferred?.let {
      hashMap["isPreferred"] = it.toString()
    }
    whitelist?.let {
      hashMap["whitelist"] = it.toString()
    }
    includeMatchCoachConversations?.let {
      hashMap["includeMatchCoachConversations"] = it.toString()
    }
    // The whole list becomes one value in ArrayList's toString form, for example ["a", "b"] gives
    // "[a, b]".
    userId?.let {
      hashMap["userId"] = it.toString()
    }
    maxResults?.let {
      hashMap["maxResults"] = it.toString()
    }
    withSuperLikes?.let {
      hashMap["withSuperLikes"] = it.toString()
    }
    return hashMap
  }
}
