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
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class UserSummaryLookupSelfResponse(
    public val age: Int,
    public val height: Int,
    public val gender: Int,
    public val location: UserSummaryLookupLocationResponse?,
) {
    public constructor(
        seen0: Int,
        age: Int,
        height: Int,
        gender: Int,
        location: UserSummaryLookupLocationResponse?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(age, height, gender, location) {
        // All four elements are required; each decoded element sets one bit of seen0
        if (15 != (seen0 and 15)) {
            throwMissingFieldException(seen0, 15, UserSummaryLookupSelfResponseSerializer.descriptor)
        }
    }

    public companion object {
        public fun serializer(): KSerializer<UserSummaryLookupSelfResponse> =
            UserSummaryLookupSelfResponseSerializer

        @JvmStatic
        internal fun writeSelf(
            self: UserSummaryLookupSelfResponse,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            output.encodeIntElement(serialDesc, 0, self.age)
            output.encodeIntElement(serialDesc, 1, self.height)
            output.encodeIntElement(serialDesc, 2, self.gender)
            output.encodeNullableSerializableElement(serialDesc, 3,
                UserSummaryLookupLocationResponse.serializer(), self.location)
        }
    }

    public object UserSummaryLookupSelfResponseSerializer : GeneratedSerializer<UserSummaryLookupSelfResponse> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.UserSummaryLookupSelfResponse", this, 4).apply {
            addElement("age", false)
            addElement("height", false)
            addElement("gender", false)
            addElement("location", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer(),
            Int.serializer(),
            UserSummaryLookupLocationResponse.serializer().nullable)

        override fun deserialize(decoder: Decoder): UserSummaryLookupSelfResponse {
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeDecoder = decoder.beginStructure(descriptor)
            var index: Int = 0
            var local0: Int = 0
            var local1: Int = 0
            var local2: Int = 0
            var local3: UserSummaryLookupLocationResponse? = null
            if (struct.decodeSequentially()) {
                local0 = struct.decodeIntElement(descriptor, 0)
                index = 15
                local1 = struct.decodeIntElement(descriptor, 1)
                local2 = struct.decodeIntElement(descriptor, 2)
                local3 = struct.decodeNullableSerializableElement(descriptor, 3, UserSummaryLookupLocationResponse.serializer(), local3)
            } else {
                while (run {
                        val loopResult: Boolean
                        val fieldIndex: Int = struct.decodeElementIndex(descriptor)
                        loopResult = when (fieldIndex) {
                            -1 -> false
                            0 -> {
                                local0 = struct.decodeIntElement(descriptor, 0)
                                index = index or 1
                                true
                            }
                            1 -> {
                                local1 = struct.decodeIntElement(descriptor, 1)
                                index = index or 2
                                true
                            }
                            2 -> {
                                local2 = struct.decodeIntElement(descriptor, 2)
                                index = index or 4
                                true
                            }
                            3 -> {
                                local3 = struct.decodeNullableSerializableElement(descriptor, 3, UserSummaryLookupLocationResponse.serializer(), local3)
                                index = index or 8
                                true
                            }
                            else -> throw UnknownFieldException(fieldIndex)
                        }
                        return@run loopResult
                    }
                );
            }
            struct.endStructure(descriptor)
            return UserSummaryLookupSelfResponse(`index`, local0, local1, local2, local3, null)
        }

        override fun serialize(encoder: Encoder, `value`: UserSummaryLookupSelfResponse) {
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeEncoder = encoder.beginStructure(descriptor)
            UserSummaryLookupSelfResponse.writeSelf(`value`, struct, descriptor)
            struct.endStructure(descriptor)
        }
    }
}
