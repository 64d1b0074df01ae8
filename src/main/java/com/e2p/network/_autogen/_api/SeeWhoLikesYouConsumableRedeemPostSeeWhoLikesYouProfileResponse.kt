@file:OptIn(InternalSerializationApi::class)

package com.e2p.network._autogen._api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse.ProfileResponseSerializer::class)
data class SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse(
    val userId: String?,
    val userIdHash: String?,
    val firstName: String?,
    val age: Int,
    val gender: Int,
    val photo: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto?,
    val trackingId: String?
) {
    companion object {
        fun serializer(): KSerializer<SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse> = ProfileResponseSerializer

        internal fun writeSelf(`self`: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.userId)
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.userIdHash)
            output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.firstName)
            output.encodeIntElement(serialDesc, 3, self.age)
            output.encodeIntElement(serialDesc, 4, self.gender)
            output.encodeNullableSerializableElement(serialDesc, 5, SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto.serializer(), self.photo)
            output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), self.trackingId)
        }
    }

    internal object ProfileResponseSerializer : GeneratedSerializer<SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse", this, 7).apply {
            addElement("userId", false)
            addElement("userIdHash", false)
            addElement("firstName", false)
            addElement("age", false)
            addElement("gender", false)
            addElement("photo", false)
            addElement("trackingId", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable, 
                String.serializer().nullable, 
                String.serializer().nullable, 
                Int.serializer(), 
                Int.serializer(), 
                SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto.serializer().nullable, 
                String.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var bitMask0 = 0
            var local0: String? = null
            var local1: String? = null
            var local2: String? = null
            var local3: Int = 0
            var local4: Int = 0
            var local5: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto? = null
            var local6: String? = null
            if (input.decodeSequentially()) {
                local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer())
                local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer())
                local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer())
                local3 = input.decodeIntElement(serialDesc, 3)
                local4 = input.decodeIntElement(serialDesc, 4)
                local5 = input.decodeNullableSerializableElement(serialDesc, 5, SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto.serializer())
                local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer())
                bitMask0 = 127
            } else {
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                            bitMask0 = bitMask0 or 0x1
                        }
                        1 -> {
                            local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
                            bitMask0 = bitMask0 or 0x2
                        }
                        2 -> {
                            local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                            bitMask0 = bitMask0 or 0x4
                        }
                        3 -> {
                            local3 = input.decodeIntElement(serialDesc, 3)
                            bitMask0 = bitMask0 or 0x8
                        }
                        4 -> {
                            local4 = input.decodeIntElement(serialDesc, 4)
                            bitMask0 = bitMask0 or 0x10
                        }
                        5 -> {
                            local5 = input.decodeNullableSerializableElement(serialDesc, 5, SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto.serializer(), local5)
                            bitMask0 = bitMask0 or 0x20
                        }
                        6 -> {
                            local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
                            bitMask0 = bitMask0 or 0x40
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // All seven fields are required
            if (127 != (bitMask0 and 0x7f)) {
                throwMissingFieldException(bitMask0, 127, serialDesc)
            }
            return SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse(local0, local1, local2, local3, local4, local5, local6)
        }

        override fun serialize(encoder: Encoder, value: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse.writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }
}
