@file:OptIn(InternalSerializationApi::class)

package com.e2p.network._autogen._api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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

@Serializable(with = DynamicProfilePresentationPhotoResponseItem.DynamicProfilePresentationPhotoResponseItemSerializer::class)
data class DynamicProfilePresentationPhotoResponseItem(
    val id: String,
    val isPrimary: Boolean,
    val url: String?,
    val caption: String?,
    val widthPx: Int,
    val heightPx: Int,
    val aspectRatio: Int,
    val contextTrackingId: String?
) {
    companion object

    object DynamicProfilePresentationPhotoResponseItemSerializer : GeneratedSerializer<DynamicProfilePresentationPhotoResponseItem> {
        override fun deserialize(decoder: Decoder): DynamicProfilePresentationPhotoResponseItem {
            return decoder.decodeStructure(descriptor) {
                var id: String? = null
                var isPrimary: Boolean? = null
                var url: String? = null
                var caption: String? = null
                var widthPx: Int? = null
                var heightPx: Int? = null
                var aspectRatio: Int? = null
                var contextTrackingId: String? = null
                // One bit per element that has been read; all eight are required.
                var seen = 0
                if (decodeSequentially()) {
                    id = decodeStringElement(descriptor, 0)
                    isPrimary = decodeBooleanElement(descriptor, 1)
                    url = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                    caption = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                    widthPx = decodeIntElement(descriptor, 4)
                    heightPx = decodeIntElement(descriptor, 5)
                    aspectRatio = decodeIntElement(descriptor, 6)
                    contextTrackingId = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                    seen = 0xff
                } else {
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                id = decodeStringElement(descriptor, 0)
                                seen = seen or 0x01
                            }
                            1 -> {
                                isPrimary = decodeBooleanElement(descriptor, 1)
                                seen = seen or 0x02
                            }
                            2 -> {
                                url = decodeNullableSerializableElement(descriptor, 2, String.serializer(), url)
                                seen = seen or 0x04
                            }
                            3 -> {
                                caption = decodeNullableSerializableElement(descriptor, 3, String.serializer(), caption)
                                seen = seen or 0x08
                            }
                            4 -> {
                                widthPx = decodeIntElement(descriptor, 4)
                                seen = seen or 0x10
                            }
                            5 -> {
                                heightPx = decodeIntElement(descriptor, 5)
                                seen = seen or 0x20
                            }
                            6 -> {
                                aspectRatio = decodeIntElement(descriptor, 6)
                                seen = seen or 0x40
                            }
                            7 -> {
                                contextTrackingId = decodeNullableSerializableElement(descriptor, 7, String.serializer(), contextTrackingId)
                                seen = seen or 0x80
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                if ((seen and 0xff) != 0xff) {
                    throwMissingFieldException(seen, 0xff, descriptor)
                }
                DynamicProfilePresentationPhotoResponseItem(
                    id = id!!,
                    isPrimary = isPrimary!!,
                    url = url,
                    caption = caption,
                    widthPx = widthPx!!,
                    heightPx = heightPx!!,
                    aspectRatio = aspectRatio!!,
                    contextTrackingId = contextTrackingId
                )
            }
        }

        override fun serialize(encoder: Encoder, value: DynamicProfilePresentationPhotoResponseItem) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.id)
                encodeBooleanElement(descriptor, 1, value.isPrimary)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.url)
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.caption)
                encodeIntElement(descriptor, 4, value.widthPx)
                encodeIntElement(descriptor, 5, value.heightPx)
                encodeIntElement(descriptor, 6, value.aspectRatio)
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.contextTrackingId)
            }
        }

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.e2p.network._autogen._api.DynamicProfilePresentationPhotoResponseItem") {
        element<String>("id")
        element<Boolean>("isPrimary")
        element<String?>("url")
        element<String?>("caption")
        element<Int>("widthPx")
        element<Int>("heightPx")
        element<Int>("aspectRatio")
        element<String?>("contextTrackingId")
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer().nullable,
        )

        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(
        )
    }
}
