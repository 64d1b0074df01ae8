/*
 * Paged collection response holding an optional maxResults, a totalItems count and a list of
 * status items, with a serializer written out by hand against the kotlinx.serialization internal
 * API. Element serializers come from the companion's lazySerializers array. That array is shared
 * by writeSelf, childSerializers and deserialize, so the list serializer is built at most once and
 * reused. Decoding sets bits 1, 2 and 4 as elements arrive. A special constructor then requires
 * all three bits before it builds the object.
 */
@file:OptIn(InternalSerializationApi::class)

package com.e2p.network.api.discovery.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
public data class ConnectionsHistoryStatusPresentationCollectionResponse(
    public val maxResults: Int?,
    public val totalItems: Int,
    public val items: List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>,
) {
    /**
     * Only deserialize calls this constructor. items is nullable here because local2 stays null
     * when the list never appeared in input.
     */
    public constructor(
        seen0: Int,
        maxResults: Int?,
        totalItems: Int,
        items: List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(maxResults, totalItems, run {
        // All three elements are required; the check runs before the list is taken
        if (7 != (seen0 and 7)) {
            // Example: input with maxResults and totalItems but no items gives seen0 = 3. Since 3
            // and 7 is 3, this throws the missing-field error, and items!! is never reached.
            throwMissingFieldException(seen0, 7,
                ConnectionsHistoryStatusPresentationCollectionResponseSerializer.descriptor)
        }
        items!!
    })

    public companion object {
        public fun serializer(): KSerializer<ConnectionsHistoryStatusPresentationCollectionResponse> =
            ConnectionsHistoryStatusPresentationCollectionResponseSerializer

        // Holds one slot per element index. Only slot 2, the list, needs a built serializer, and
        // the cast to KSerializer<Any> keeps the array a single type. PUBLICATION mode lets
        // concurrent callers race to initialise the slot, but all of them then see one published
        // value.
        private val lazySerializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                ListSerializer(ConnectionsHistoryStatusPresentationConnectionsHistoryStatus.serializer()) as KSerializer<Any> }
        )

        @JvmStatic
        internal fun writeSelf(
            self: ConnectionsHistoryStatusPresentationCollectionResponse,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            // Slot 2 is always non-null in lazySerializers, so the !! below always gets a value.
            val lazies: Array<Lazy<KSerializer<Any>>?> = lazySerializers
            // maxResults is written even when null, as the element is required.
            output.encodeNullableSerializableElement(serialDesc, 0, Int.serializer(),
                self.maxResults)
            output.encodeIntElement(serialDesc, 1, self.totalItems)
            output.encodeSerializableElement(serialDesc, 2, lazies.get(2)!!.value, self.items)
        }
    }

    public object ConnectionsHistoryStatusPresentationCollectionResponseSerializer :
            GeneratedSerializer<ConnectionsHistoryStatusPresentationCollectionResponse> {
        /**
         * All three elements are declared non-optional, so each must appear in input, including a
         * null maxResults.
         */
        override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.e2p.network.api.discovery.model.ConnectionsHistoryStatusPresentationCollectionResponse", this, 3).apply {
            addElement("maxResults", false)
            addElement("totalItems", false)
            addElement("items", false)
        }

        /**
         * The array follows element order: nullable Int, Int, then the shared list serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val lazies: Array<Lazy<KSerializer<Any>>?> =
                    ConnectionsHistoryStatusPresentationCollectionResponse.lazySerializers
            return arrayOf(Int.serializer().nullable, Int.serializer(), lazies.get(2)!!.value)
        }

        override fun deserialize(decoder: Decoder): ConnectionsHistoryStatusPresentationCollectionResponse {
            val lazies: Array<Lazy<KSerializer<Any>>?> =
                    ConnectionsHistoryStatusPresentationCollectionResponse.lazySerializers
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeDecoder = decoder.beginStructure(descriptor)
            var index: Int = 0
            var local0: Int? = null
            var local1: Int = 0
            var local2: List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>? = null
            if (struct.decodeSequentially()) {
                local0 = struct.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), local0)
                local1 = struct.decodeIntElement(descriptor, 1)
                // Sequential decoding reads every element in declared order, so the mask is set to
                // all three bits (1 or 2 or 4 = 7) at once.
                index = 7
                local2 =
                        struct.decodeSerializableElement(descriptor, 2, lazies.get(2)!!.value, local2) as
                        List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>
            } else {
                // Each branch ORs in its element's bit: 0 gives 1, 1 gives 2 and 2 gives 4.
                // Unknown indexes throw, and -1 ends the loop. For example, JSON holding only
                // totalItems and items gives index 2 or 4 = 6, so the constructor rejects the
                // missing maxResults.
                while (run {
                        val loopResult: Boolean
                        val fieldIndex: Int = struct.decodeElementIndex(descriptor)
                        loopResult = when (fieldIndex) {
                            -1 -> false
                            0 -> {
                                local0 = struct.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), local0)
                                index = index or 1
                                true
                            }
                            1 -> {
                                local1 = struct.decodeIntElement(descriptor, 1)
                                index = index or 2
                                true
                            }
                            2 -> {
                                // The lazy serializer is typed Any, so its result is cast back to
                                // the item list.
                                local2 = struct.decodeSerializableElement(descriptor, 2, lazies.get(2)!!.value, local2) as List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>
                                index = index or 4
                                true
                            }
                            else -> throw UnknownFieldException(fieldIndex)
                        }
                        return@run loopResult
                    }
                );
            }
            // Closes the structure before the object is built, so the decoder is left after this
            // value.
            struct.endStructure(descriptor)
            // The seen mask goes in as seen0, and local1 still holds its default 0 if totalItems
            // was absent, but the mask check throws first.
            return ConnectionsHistoryStatusPresentationCollectionResponse(`index`, local0, local1,
                local2, null)
        }

        override fun serialize(encoder: Encoder,
            `value`: ConnectionsHistoryStatusPresentationCollectionResponse) {
            val descriptor: SerialDescriptor = this.descriptor
            val struct: CompositeEncoder = encoder.beginStructure(descriptor)
            // Element writing is shared with writeSelf, between opening and closing the structure.
            ConnectionsHistoryStatusPresentationCollectionResponse.writeSelf(`value`, struct,
                descriptor)
            struct.endStructure(descriptor)
        }
    }
}
