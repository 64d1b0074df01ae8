package com.zentafen.matchlocal.flows.newdiscover.search.settings.data

/**
 * How search results are ordered; `value` is the search's OrderBy code (the codes the older
 * search sends for the same orders, see SearchRequestEvent).
 */
enum class SortOrder(val value: Int) {
    OriginalOrder(1), Photos(2), Age(3), ActivityDate(4), NewestFirst(6),
    MutualMatchRank(9), ReverseMatchRank(10), Distance(11)
}
