package com.zentafen.matchlocal.flows.newonboarding.profilecapture

/**
 * One mini essay: the prompt it answers (id, title, hint) and the member's answer, with its approval
 * state. An item with no text is an empty slot or a prompt still to be picked. The prompt lists read
 * the title as header/headline and the answer as essay.
 */
class EssayItem(
    var id: String? = null,
    var title: String? = null,
    var hint: String? = null,
    var text: String? = null,
    var isPending: Boolean = false,
    var isRejected: Boolean = false
) {
    var promptId: String? = null
    var position: Int = 0
    var isRequired: Boolean = false

    var headline: String?
        get() = title
        set(value) { title = value }

    var header: String?
        get() = title
        set(value) { title = value }

    var essay: String?
        get() = text
        set(value) { text = value }

    /** The same prompt with no answer; cleared is whether the approval state goes too. */
    fun copyCleared(cleared: Boolean): EssayItem =
        EssayItem(id, title, hint, null, !cleared && isPending, !cleared && isRejected)
}
