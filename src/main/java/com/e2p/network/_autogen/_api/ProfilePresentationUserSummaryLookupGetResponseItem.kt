package com.e2p.network._autogen._api

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@kotlinx.serialization.Serializable(with = ProfilePresentationUserSummaryLookupGetResponseItem.Serializer::class)
data class ProfilePresentationUserSummaryLookupGetResponseItem(
    val userId: String?,
    val handle: String?,
    val headline: String?,
    val isBirthday: Boolean,
    val primaryPhotoId: String?,
    val photoCount: Int,
    val primaryPhotoThumbnailUri: String?,
    val fuzzyPrimaryPhotoThumbnailUri: String?,
    val self: com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse?,
    val seek: com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse?,
    val isProfileHighlighted: Boolean,
    val profileCreateDt: String,
    val profileUpdateDt: String?,
    val lastLoginDt: String?,
    val lastOnlineDt: String?,
    val isOnline: Boolean,
    val isAvailableForChat: Boolean,
    val isUserProfileVisible: Boolean,
    val isMyProfileVisible: Boolean,
    val isNew: Boolean,
    val onlineStatusString: String?,
    val onlineStatus: Int,
    val primaryPhotoUri: String?,
    val fuzzyPrimaryPhotoUri: String?,
    val primaryPhotoUriType: Int,
    val fuzzyPrimaryPhotoUriType: Int,
    val popPercentile: Int,
    val likeRatio: Double,
) {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem", this, 28).apply {
            addElement("userId", false)
            addElement("handle", false)
            addElement("headline", false)
            addElement("isBirthday", false)
            addElement("primaryPhotoId", false)
            addElement("photoCount", false)
            addElement("primaryPhotoThumbnailUri", false)
            addElement("fuzzyPrimaryPhotoThumbnailUri", false)
            addElement("self", false)
            addElement("seek", false)
            addElement("isProfileHighlighted", false)
            addElement("profileCreateDt", false)
            addElement("profileUpdateDt", false)
            addElement("lastLoginDt", false)
            addElement("lastOnlineDt", false)
            addElement("isOnline", false)
            addElement("isAvailableForChat", false)
            addElement("isUserProfileVisible", false)
            addElement("isMyProfileVisible", false)
            addElement("isNew", false)
            addElement("onlineStatusString", false)
            addElement("onlineStatus", false)
            addElement("primaryPhotoUri", false)
            addElement("fuzzyPrimaryPhotoUri", false)
            addElement("primaryPhotoUriType", false)
            addElement("fuzzyPrimaryPhotoUriType", false)
            addElement("popPercentile", false)
            addElement("likeRatio", false)
        }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse.Serializer.nullable,
            com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse.Serializer.nullable,
            Boolean.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Double.serializer(),
        )

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem = decoder.decodeStructure(descriptor) {

            var userId: String? = null
            var handle: String? = null
            var headline: String? = null
            var isBirthday: Boolean = false
            var primaryPhotoId: String? = null
            var photoCount: Int = 0
            var primaryPhotoThumbnailUri: String? = null
            var fuzzyPrimaryPhotoThumbnailUri: String? = null
            var self: com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse? = null
            var seek: com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse? = null
            var isProfileHighlighted: Boolean = false
            var profileCreateDt: String? = null
            var profileUpdateDt: String? = null
            var lastLoginDt: String? = null
            var lastOnlineDt: String? = null
            var isOnline: Boolean = false
            var isAvailableForChat: Boolean = false
            var isUserProfileVisible: Boolean = false
            var isMyProfileVisible: Boolean = false
            var isNew: Boolean = false
            var onlineStatusString: String? = null
            var onlineStatus: Int = 0
            var primaryPhotoUri: String? = null
            var fuzzyPrimaryPhotoUri: String? = null
            var primaryPhotoUriType: Int = 0
            var fuzzyPrimaryPhotoUriType: Int = 0
            var popPercentile: Int = 0
            var likeRatio: Double = 0.0
            // Bit mask of the element indices that were read
            var seen = 0

            if (decodeSequentially()) {
                // The format delivers every element in declaration order
                userId = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                handle = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                headline = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                isBirthday = decodeBooleanElement(descriptor, 3)
                primaryPhotoId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                photoCount = decodeIntElement(descriptor, 5)
                primaryPhotoThumbnailUri = decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                fuzzyPrimaryPhotoThumbnailUri = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                self = decodeNullableSerializableElement(descriptor, 8, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse.Serializer, null)
                seek = decodeNullableSerializableElement(descriptor, 9, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse.Serializer, null)
                isProfileHighlighted = decodeBooleanElement(descriptor, 10)
                profileCreateDt = decodeStringElement(descriptor, 11)
                profileUpdateDt = decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                lastLoginDt = decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
                lastOnlineDt = decodeNullableSerializableElement(descriptor, 14, String.serializer(), null)
                isOnline = decodeBooleanElement(descriptor, 15)
                isAvailableForChat = decodeBooleanElement(descriptor, 16)
                isUserProfileVisible = decodeBooleanElement(descriptor, 17)
                isMyProfileVisible = decodeBooleanElement(descriptor, 18)
                isNew = decodeBooleanElement(descriptor, 19)
                onlineStatusString = decodeNullableSerializableElement(descriptor, 20, String.serializer(), null)
                onlineStatus = decodeIntElement(descriptor, 21)
                primaryPhotoUri = decodeNullableSerializableElement(descriptor, 22, String.serializer(), null)
                fuzzyPrimaryPhotoUri = decodeNullableSerializableElement(descriptor, 23, String.serializer(), null)
                primaryPhotoUriType = decodeIntElement(descriptor, 24)
                fuzzyPrimaryPhotoUriType = decodeIntElement(descriptor, 25)
                popPercentile = decodeIntElement(descriptor, 26)
                likeRatio = decodeDoubleElement(descriptor, 27)
                seen = 268435455
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break
                        0 -> userId = decodeNullableSerializableElement(descriptor, 0, String.serializer(), userId)
                        1 -> handle = decodeNullableSerializableElement(descriptor, 1, String.serializer(), handle)
                        2 -> headline = decodeNullableSerializableElement(descriptor, 2, String.serializer(), headline)
                        3 -> isBirthday = decodeBooleanElement(descriptor, 3)
                        4 -> primaryPhotoId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), primaryPhotoId)
                        5 -> photoCount = decodeIntElement(descriptor, 5)
                        6 -> primaryPhotoThumbnailUri = decodeNullableSerializableElement(descriptor, 6, String.serializer(), primaryPhotoThumbnailUri)
                        7 -> fuzzyPrimaryPhotoThumbnailUri = decodeNullableSerializableElement(descriptor, 7, String.serializer(), fuzzyPrimaryPhotoThumbnailUri)
                        8 -> self = decodeNullableSerializableElement(descriptor, 8, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse.Serializer, self)
                        9 -> seek = decodeNullableSerializableElement(descriptor, 9, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse.Serializer, seek)
                        10 -> isProfileHighlighted = decodeBooleanElement(descriptor, 10)
                        11 -> profileCreateDt = decodeStringElement(descriptor, 11)
                        12 -> profileUpdateDt = decodeNullableSerializableElement(descriptor, 12, String.serializer(), profileUpdateDt)
                        13 -> lastLoginDt = decodeNullableSerializableElement(descriptor, 13, String.serializer(), lastLoginDt)
                        14 -> lastOnlineDt = decodeNullableSerializableElement(descriptor, 14, String.serializer(), lastOnlineDt)
                        15 -> isOnline = decodeBooleanElement(descriptor, 15)
                        16 -> isAvailableForChat = decodeBooleanElement(descriptor, 16)
                        17 -> isUserProfileVisible = decodeBooleanElement(descriptor, 17)
                        18 -> isMyProfileVisible = decodeBooleanElement(descriptor, 18)
                        19 -> isNew = decodeBooleanElement(descriptor, 19)
                        20 -> onlineStatusString = decodeNullableSerializableElement(descriptor, 20, String.serializer(), onlineStatusString)
                        21 -> onlineStatus = decodeIntElement(descriptor, 21)
                        22 -> primaryPhotoUri = decodeNullableSerializableElement(descriptor, 22, String.serializer(), primaryPhotoUri)
                        23 -> fuzzyPrimaryPhotoUri = decodeNullableSerializableElement(descriptor, 23, String.serializer(), fuzzyPrimaryPhotoUri)
                        24 -> primaryPhotoUriType = decodeIntElement(descriptor, 24)
                        25 -> fuzzyPrimaryPhotoUriType = decodeIntElement(descriptor, 25)
                        26 -> popPercentile = decodeIntElement(descriptor, 26)
                        27 -> likeRatio = decodeDoubleElement(descriptor, 27)
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                    seen = seen or (1 shl index)
                }
            }

            // Every element is required
            if (seen != 268435455) {
                kotlinx.serialization.internal.throwMissingFieldException(seen, 268435455, descriptor)
            }

            com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem(
                userId = userId,
                handle = handle,
                headline = headline,
                isBirthday = isBirthday,
                primaryPhotoId = primaryPhotoId,
                photoCount = photoCount,
                primaryPhotoThumbnailUri = primaryPhotoThumbnailUri,
                fuzzyPrimaryPhotoThumbnailUri = fuzzyPrimaryPhotoThumbnailUri,
                self = self,
                seek = seek,
                isProfileHighlighted = isProfileHighlighted,
                profileCreateDt = profileCreateDt!!,
                profileUpdateDt = profileUpdateDt,
                lastLoginDt = lastLoginDt,
                lastOnlineDt = lastOnlineDt,
                isOnline = isOnline,
                isAvailableForChat = isAvailableForChat,
                isUserProfileVisible = isUserProfileVisible,
                isMyProfileVisible = isMyProfileVisible,
                isNew = isNew,
                onlineStatusString = onlineStatusString,
                onlineStatus = onlineStatus,
                primaryPhotoUri = primaryPhotoUri,
                fuzzyPrimaryPhotoUri = fuzzyPrimaryPhotoUri,
                primaryPhotoUriType = primaryPhotoUriType,
                fuzzyPrimaryPhotoUriType = fuzzyPrimaryPhotoUriType,
                popPercentile = popPercentile,
                likeRatio = likeRatio,
                )
        }
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem) = encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.userId)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.handle)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.headline)
            encodeBooleanElement(descriptor, 3, value.isBirthday)
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.primaryPhotoId)
            encodeIntElement(descriptor, 5, value.photoCount)
            encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.primaryPhotoThumbnailUri)
            encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.fuzzyPrimaryPhotoThumbnailUri)
            encodeNullableSerializableElement(descriptor, 8, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSelfResponse.Serializer, value.self)
            encodeNullableSerializableElement(descriptor, 9, com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse.Serializer, value.seek)
            encodeBooleanElement(descriptor, 10, value.isProfileHighlighted)
            encodeStringElement(descriptor, 11, value.profileCreateDt)
            encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.profileUpdateDt)
            encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.lastLoginDt)
            encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.lastOnlineDt)
            encodeBooleanElement(descriptor, 15, value.isOnline)
            encodeBooleanElement(descriptor, 16, value.isAvailableForChat)
            encodeBooleanElement(descriptor, 17, value.isUserProfileVisible)
            encodeBooleanElement(descriptor, 18, value.isMyProfileVisible)
            encodeBooleanElement(descriptor, 19, value.isNew)
            encodeNullableSerializableElement(descriptor, 20, String.serializer(), value.onlineStatusString)
            encodeIntElement(descriptor, 21, value.onlineStatus)
            encodeNullableSerializableElement(descriptor, 22, String.serializer(), value.primaryPhotoUri)
            encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.fuzzyPrimaryPhotoUri)
            encodeIntElement(descriptor, 24, value.primaryPhotoUriType)
            encodeIntElement(descriptor, 25, value.fuzzyPrimaryPhotoUriType)
            encodeIntElement(descriptor, 26, value.popPercentile)
            encodeDoubleElement(descriptor, 27, value.likeRatio)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ProfilePresentationUserSummaryLookupGetResponseItem> = Serializer
    }
}
