/*
 * Request body with one nullable reason, plus a serializer written out by hand against the
 * kotlinx.serialization internal API. Encoding goes through serialize, which opens a structure,
 * hands the element to writeSelf and closes the structure. Decoding reads the element and records
 * it in a bitmask. That mask goes to a special constructor, which rejects input where the element
 * never appeared. A present null is accepted, but an absent key is not.
 */
@file:OptIn(InternalSerializationApi::class)

package com.e2p.network.api.discovery.model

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
public data class BlockFromContactRequest(
    public val reason: String?,
) {
    /**
     * Used only by deserialize: seen0 holds one bit per decoded element, and the marker argument
     * plays no part.
     */
    public constructor(
        seen0: Int,
        reason: String?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(reason) {
        // The single element is required; decoding it sets bit 0 of seen0
        if (1 != (seen0 and 1)) {
            throwMissingFieldException(seen0, 1, BlockFromContactRequestSerializer.descriptor)
        }
    }

    public companion object {
        /**
         * Hands out the singleton serializer object below.
         */
        public fun serializer(): KSerializer<BlockFromContactRequest> =
            BlockFromContactRequestSerializer

        @JvmStatic
        internal fun writeSelf(
            self: BlockFromContactRequest,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            // Always written at index 0, as an explicit null when reason is null, because the
            // descriptor marks the element as not optional.
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(),
                self.reason)
        }
    }

    public object BlockFromContactRequestSerializer : GeneratedSerializer<BlockFromContactRequest> {
        /**
         * The false flag makes reason required in input, even though its value may be null.
         */
        override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.e2p.network.api.discovery.model.BlockFromContactRequest", this, 1).apply {
            addElement("reason", false)
        }

        /**
         * The order of this array matches the element indexes, so slot 0 is the nullable string.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable)

        override fun deserialize(decoder: Decoder): BlockFromContactRequest {
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeDecoder = decoder.beginStructure(descriptor)
            var index: Int = 0
            var local0: String? = null
            // The format reports elements in declared order, so the element is read directly and
            // bit 0 is set without asking for indexes.
            if (struct.decodeSequentially()) {
                local0 = struct.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                index = 1
            } else {
                // Loops until decodeElementIndex returns -1 at the end of the structure, and any
                // index other than 0 throws. For example, JSON {"reason":null} sets local0 to null
                // and index to 1, which passes. JSON {} leaves index at 0, so the constructor
                // throws.
                while (run {
                        val loopResult: Boolean
                        val fieldIndex: Int = struct.decodeElementIndex(descriptor)
                        loopResult = when (fieldIndex) {
                            -1 -> false
                            0 -> {
                                local0 = struct.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                                index = index or 1
                                true
                            }
                            else -> throw UnknownFieldException(fieldIndex)
                        }
                        return@run loopResult
                    }
                );
            }
            // Closes the structure opened above before the object is built, so the decoder ends
            // past this value.
            struct.endStructure(descriptor)
            // The mask goes in as seen0, and the constructor enforces the required element.
            return BlockFromContactRequest(`index`, local0, null)
        }

        override fun serialize(encoder: Encoder, `value`: BlockFromContactRequest) {
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeEncoder = encoder.beginStructure(descriptor)
            // Shares the element writing with writeSelf between the structure calls.
            BlockFromContactRequest.writeSelf(`value`, struct, descriptor)
            struct.endStructure(descriptor)
        }
    }
}
