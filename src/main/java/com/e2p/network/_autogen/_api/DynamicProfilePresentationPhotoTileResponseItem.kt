@file:OptIn(InternalSerializationApi::class)

package com.e2p.network._autogen._api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DynamicProfilePresentationPhotoTileResponseItem.DynamicProfilePresentationPhotoTileResponseItemSerializer::class)
data class DynamicProfilePresentationPhotoTileResponseItem(
    val tileId: String,
    val photoId: String
) {
    companion object

    object DynamicProfilePresentationPhotoTileResponseItemSerializer : GeneratedSerializer<DynamicProfilePresentationPhotoTileResponseItem> {
        override fun deserialize(decoder: Decoder): DynamicProfilePresentationPhotoTileResponseItem {
            return decoder.decodeStructure(descriptor) {
                var tileId: String? = null
                var photoId: String? = null
                // One bit per element that has been read; both are required.
                var seen = 0
                if (decodeSequentially()) {
                    tileId = decodeStringElement(descriptor, 0)
                    photoId = decodeStringElement(descriptor, 1)
                    seen = 3
                } else {
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                tileId = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                photoId = decodeStringElement(descriptor, 1)
                                seen = seen or 2
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                if ((seen and 3) != 3) {
                    throwMissingFieldException(seen, 3, descriptor)
                }
                DynamicProfilePresentationPhotoTileResponseItem(
                    tileId = tileId!!,
                    photoId = photoId!!
                )
            }
        }

        override fun serialize(encoder: Encoder, value: DynamicProfilePresentationPhotoTileResponseItem) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.tileId)
                encodeStringElement(descriptor, 1, value.photoId)
            }
        }

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.e2p.network._autogen._api.DynamicProfilePresentationPhotoTileResponseItem") {
        element<String>("tileId")
        element<String>("photoId")
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            String.serializer(),
        )

        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(
        )
    }
}
