package com.e2p.network._autogen._api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class ProfilePresentationUserSimilaritiesGetResponse(
  public val selfAge: Boolean,
  public val selfHeight: Boolean,
  public val selfGender: Boolean,
  public val selfHometownCityCode: Boolean,
  public val seekAge: Boolean,
  public val seekHeight: Boolean,
  public val seekGender: Boolean,
  public val selfToSeekAnswerIds: List<Int>?,
  public val seekToSelfAnswerIds: List<Int>?,
  public val selfToSelfAnswerIds: List<Int>?
) {
  public companion object {
    private val childSerializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(null, null, null,
        null, null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) {ArrayListSerializer(IntSerializer)
        as KSerializer<Any>}, lazy(LazyThreadSafetyMode.PUBLICATION) {ArrayListSerializer(IntSerializer)
        as KSerializer<Any>}, lazy(LazyThreadSafetyMode.PUBLICATION) {ArrayListSerializer(IntSerializer)
        as KSerializer<Any>})

    public fun serializer(): KSerializer<ProfilePresentationUserSimilaritiesGetResponse> =
        Serializer

    internal fun writeSelf(
      self: ProfilePresentationUserSimilaritiesGetResponse,
      output: CompositeEncoder,
      serialDesc: SerialDescriptor
    ) {
      val childSerializers = childSerializers
      output.encodeBooleanElement(serialDesc, 0, self.selfAge)
      output.encodeBooleanElement(serialDesc, 1, self.selfHeight)
      output.encodeBooleanElement(serialDesc, 2, self.selfGender)
      output.encodeBooleanElement(serialDesc, 3, self.selfHometownCityCode)
      output.encodeBooleanElement(serialDesc, 4, self.seekAge)
      output.encodeBooleanElement(serialDesc, 5, self.seekHeight)
      output.encodeBooleanElement(serialDesc, 6, self.seekGender)
      output.encodeNullableSerializableElement(serialDesc, 7, childSerializers[7]!!.value, self.selfToSeekAnswerIds)
      output.encodeNullableSerializableElement(serialDesc, 8, childSerializers[8]!!.value, self.seekToSelfAnswerIds)
      output.encodeNullableSerializableElement(serialDesc, 9, childSerializers[9]!!.value, self.selfToSelfAnswerIds)
    }
  }

  public object Serializer : GeneratedSerializer<ProfilePresentationUserSimilaritiesGetResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.ProfilePresentationUserSimilaritiesGetResponse",
        this, 10).apply {
      addElement("selfAge", false)
      addElement("selfHeight", false)
      addElement("selfGender", false)
      addElement("selfHometownCityCode", false)
      addElement("seekAge", false)
      addElement("seekHeight", false)
      addElement("seekGender", false)
      addElement("selfToSeekAnswerIds", false)
      addElement("seekToSelfAnswerIds", false)
      addElement("selfToSelfAnswerIds", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      val childSerializers =
          com.e2p.network._autogen._api.ProfilePresentationUserSimilaritiesGetResponse.childSerializers
      return arrayOf(BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
          BooleanSerializer, BooleanSerializer, BooleanSerializer, childSerializers[7]!!.value.nullable,
          childSerializers[8]!!.value.nullable, childSerializers[9]!!.value.nullable)
    }

    override fun deserialize(decoder: Decoder): ProfilePresentationUserSimilaritiesGetResponse {
      val descriptor = descriptor
      val childSerializers =
          com.e2p.network._autogen._api.ProfilePresentationUserSimilaritiesGetResponse.childSerializers
      var seenMask = 0
      var local_selfAge = false
      var local_selfHeight = false
      var local_selfGender = false
      var local_selfHometownCityCode = false
      var local_seekAge = false
      var local_seekHeight = false
      var local_seekGender = false
      var local_selfToSeekAnswerIds: List<Int>? = null
      var local_seekToSelfAnswerIds: List<Int>? = null
      var local_selfToSelfAnswerIds: List<Int>? = null
      val composite = decoder.beginStructure(descriptor)
      if (composite.decodeSequentially()) {
        local_selfAge = composite.decodeBooleanElement(descriptor, 0)
        local_selfHeight = composite.decodeBooleanElement(descriptor, 1)
        local_selfGender = composite.decodeBooleanElement(descriptor, 2)
        local_selfHometownCityCode = composite.decodeBooleanElement(descriptor, 3)
        local_seekAge = composite.decodeBooleanElement(descriptor, 4)
        local_seekHeight = composite.decodeBooleanElement(descriptor, 5)
        local_seekGender = composite.decodeBooleanElement(descriptor, 6)
        local_selfToSeekAnswerIds = composite.decodeNullableSerializableElement(descriptor, 7,
            childSerializers[7]!!.value, local_selfToSeekAnswerIds) as List<Int>?
        local_seekToSelfAnswerIds = composite.decodeNullableSerializableElement(descriptor, 8,
            childSerializers[8]!!.value, local_seekToSelfAnswerIds) as List<Int>?
        local_selfToSelfAnswerIds = composite.decodeNullableSerializableElement(descriptor, 9,
            childSerializers[9]!!.value, local_selfToSelfAnswerIds) as List<Int>?
        seenMask = 1023
      } else {
        loop@ while (true) {
          when (val index = composite.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
              local_selfAge = composite.decodeBooleanElement(descriptor, 0)
              seenMask = seenMask or 1
            }
            1 -> {
              local_selfHeight = composite.decodeBooleanElement(descriptor, 1)
              seenMask = seenMask or 2
            }
            2 -> {
              local_selfGender = composite.decodeBooleanElement(descriptor, 2)
              seenMask = seenMask or 4
            }
            3 -> {
              local_selfHometownCityCode = composite.decodeBooleanElement(descriptor, 3)
              seenMask = seenMask or 8
            }
            4 -> {
              local_seekAge = composite.decodeBooleanElement(descriptor, 4)
              seenMask = seenMask or 0x10
            }
            5 -> {
              local_seekHeight = composite.decodeBooleanElement(descriptor, 5)
              seenMask = seenMask or 0x20
            }
            6 -> {
              local_seekGender = composite.decodeBooleanElement(descriptor, 6)
              seenMask = seenMask or 0x40
            }
            7 -> {
              local_selfToSeekAnswerIds = composite.decodeNullableSerializableElement(descriptor, 7,
                  childSerializers[7]!!.value, local_selfToSeekAnswerIds) as List<Int>?
              seenMask = seenMask or 0x80
            }
            8 -> {
              local_seekToSelfAnswerIds = composite.decodeNullableSerializableElement(descriptor, 8,
                  childSerializers[8]!!.value, local_seekToSelfAnswerIds) as List<Int>?
              seenMask = seenMask or 0x100
            }
            9 -> {
              local_selfToSelfAnswerIds = composite.decodeNullableSerializableElement(descriptor, 9,
                  childSerializers[9]!!.value, local_selfToSelfAnswerIds) as List<Int>?
              seenMask = seenMask or 0x200
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      composite.endStructure(descriptor)
      // every one of the 10 fields is required
      if (1023 != (seenMask and 1023)) {
        throwMissingFieldException(seenMask, 1023, descriptor)
      }
      return ProfilePresentationUserSimilaritiesGetResponse(local_selfAge, local_selfHeight,
          local_selfGender, local_selfHometownCityCode, local_seekAge, local_seekHeight,
          local_seekGender, local_selfToSeekAnswerIds, local_seekToSelfAnswerIds,
          local_selfToSelfAnswerIds)
    }

    override fun serialize(encoder: Encoder, value: ProfilePresentationUserSimilaritiesGetResponse) {
      val descriptor = descriptor
      val composite = encoder.beginStructure(descriptor)
      com.e2p.network._autogen._api.ProfilePresentationUserSimilaritiesGetResponse.writeSelf(value, composite, descriptor)
      composite.endStructure(descriptor)
    }
  }
}
