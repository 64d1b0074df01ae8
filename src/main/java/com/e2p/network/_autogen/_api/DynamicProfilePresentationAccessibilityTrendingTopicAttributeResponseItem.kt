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
public data class DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem(
    @SerialName("attributeText") val attributeText: String?,
    @SerialName("sampleAnswer") val sampleAnswer: String?,
) {
    public companion object {
        public fun serializer(): KSerializer<
            DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem,
            > = AttributeResponseItemSerializer
    }

    private object AttributeResponseItemSerializer :
        GeneratedSerializer<
            DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem,
            > {
        public override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.e2p.network._autogen._api.DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem",
                this,
                2,
            ).apply {
                addElement("attributeText", isOptional = false)
                addElement("sampleAnswer", isOptional = false)
            }

        public override fun childSerializers(): Array<KSerializer<*>> {
            val string = String.serializer().nullable
            return arrayOf(string, string)
        }

        public override fun serialize(
            encoder: Encoder,
            `value`: DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem,
        ) {
            val descriptor = descriptor
            val output = encoder.beginStructure(descriptor)
            val string = String.serializer().nullable
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                string,
                value.attributeText,
            )
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                string,
                value.sampleAnswer,
            )
            output.endStructure(descriptor)
        }

        public override fun deserialize(decoder: Decoder):
            DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem {
            val descriptor = descriptor
            val input = decoder.beginStructure(descriptor)
            val string = String.serializer().nullable
            var flags = 0
            var attributeText: String? = null
            var sampleAnswer: String? = null
            if (input.decodeSequentially()) {
                attributeText = input.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    string,
                    null,
                )
                flags = flags or 0x1
                sampleAnswer = input.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    string,
                    null,
                )
                flags = flags or 0x2
            } else {
                var index: Int
                while (input.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
                    when (index) {
                        0 -> {
                            attributeText = input.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                string,
                                attributeText,
                            )
                            flags = flags or 0x1
                        }
                        1 -> {
                            sampleAnswer = input.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                string,
                                sampleAnswer,
                            )
                            flags = flags or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            var field0 = attributeText
            var field1 = sampleAnswer
            input.endStructure(descriptor)
            // Both properties are required, even though their values may be null.
            if ((flags and 0x3) != 0x3) {
                throwMissingFieldException(flags, 0x3, descriptor)
            }
            return DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem(
                field0,
                field1,
            )
        }
    }
}
