@file:OptIn(InternalSerializationApi::class)

package com.e2p.network._autogen._api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest.ReedemRequestSerializer::class)
data class SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest(
    val count: Int
) {
    companion object {
        fun serializer(): KSerializer<SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest> = ReedemRequestSerializer

        internal fun writeSelf(`self`: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.count)
        }
    }

    internal object ReedemRequestSerializer : GeneratedSerializer<SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest", this, 1).apply {
            addElement("count", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Int.serializer()
            )
        }

        override fun deserialize(decoder: Decoder): SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var bitMask0 = 0
            var local0: Int = 0
            if (input.decodeSequentially()) {
                local0 = input.decodeIntElement(serialDesc, 0)
                bitMask0 = 1
            } else {
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = input.decodeIntElement(serialDesc, 0)
                            bitMask0 = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // The count field is required
            if (1 != (bitMask0 and 1)) {
                throwMissingFieldException(bitMask0, 1, serialDesc)
            }
            return SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest(local0)
        }

        override fun serialize(encoder: Encoder, value: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemRequest.writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }
}
