package com.e2p.network._autogen._api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem(
    @SerialName("groupTitle") val groupTitle: String?,
    @SerialName("imageUrlLarge") val imageUrlLarge: String?,
    @SerialName("imageUrlMedium") val imageUrlMedium: String?,
    @SerialName("imageUrlSmall") val imageUrlSmall: String?,
    @SerialName("interstitialTitle") val interstitialTitle: String?,
    @SerialName("interstitialSummary") val interstitialSummary: String?,
) {
    public companion object {
        public fun serializer(): KSerializer<
            DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem,
            > = InterstitialGroupResponseItemSerializer
    }

    private object InterstitialGroupResponseItemSerializer :
        GeneratedSerializer<
            DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem,
            > {
        public override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.e2p.network._autogen._api.DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem",
                this,
                6,
            ).apply {
                addElement("groupTitle", isOptional = false)
                addElement("imageUrlLarge", isOptional = false)
                addElement("imageUrlMedium", isOptional = false)
                addElement("imageUrlSmall", isOptional = false)
                addElement("interstitialTitle", isOptional = false)
                addElement("interstitialSummary", isOptional = false)
            }

        public override fun childSerializers(): Array<KSerializer<*>> {
            val string = String.serializer().nullable
            return arrayOf(string, string, string, string, string, string)
        }

        public override fun serialize(
            encoder: Encoder,
            `value`: DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem,
        ) {
            val descriptor = descriptor
            val output = encoder.beginStructure(descriptor)
            val string = String.serializer().nullable
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                string,
                value.groupTitle,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                string,
                value.imageUrlLarge,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                string,
                value.imageUrlMedium,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                string,
                value.imageUrlSmall,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                4,
                string,
                value.interstitialTitle,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                string,
                value.interstitialSummary,
            )
            output.endStructure(descriptor)
        }

        public override fun deserialize(decoder: Decoder):
            DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem {
            val descriptor = descriptor
            val input = decoder.beginStructure(descriptor)
            val string = String.serializer().nullable
            var flags = 0
            var groupTitle: String? = null
            var imageUrlLarge: String? = null
            var imageUrlMedium: String? = null
            var imageUrlSmall: String? = null
            var interstitialTitle: String? = null
            var interstitialSummary: String? = null
            if (input.decodeSequentially()) {
                groupTitle = input.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    string,
                    null,
                )
                flags = flags or 0x1
                imageUrlLarge = input.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    string,
                    null,
                )
                flags = flags or 0x2
                imageUrlMedium = input.decodeNullableSerializableElement(
                    descriptor,
                    2,
                    string,
                    null,
                )
                flags = flags or 0x4
                imageUrlSmall = input.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    string,
                    null,
                )
                flags = flags or 0x8
                interstitialTitle = input.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    string,
                    null,
                )
                flags = flags or 0x10
                interstitialSummary = input.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    string,
                    null,
                )
                flags = flags or 0x20
            } else {
                var index: Int
                while (input.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
                    when (index) {
                        0 -> {
                            groupTitle = input.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                string,
                                groupTitle,
                            )
                            flags = flags or 0x1
                        }
                        1 -> {
                            imageUrlLarge = input.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                string,
                                imageUrlLarge,
                            )
                            flags = flags or 0x2
                        }
                        2 -> {
                            imageUrlMedium = input.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                string,
                                imageUrlMedium,
                            )
                            flags = flags or 0x4
                        }
                        3 -> {
                            imageUrlSmall = input.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                string,
                                imageUrlSmall,
                            )
                            flags = flags or 0x8
                        }
                        4 -> {
                            interstitialTitle = input.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                string,
                                interstitialTitle,
                            )
                            flags = flags or 0x10
                        }
                        5 -> {
                            interstitialSummary = input.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                string,
                                interstitialSummary,
                            )
                            flags = flags or 0x20
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            var field0 = groupTitle
            var field1 = imageUrlLarge
            var field2 = imageUrlMedium
            var field3 = imageUrlSmall
            var field4 = interstitialTitle
            var field5 = interstitialSummary
            input.endStructure(descriptor)
            // All six properties are required, even though their values may be null.
            if ((flags and 0x3f) != 0x3f) {
                throwMissingFieldException(flags, 0x3f, descriptor)
            }
            return DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem(
                field0,
                field1,
                field2,
                field3,
                field4,
                field5,
            )
        }
    }
}
