package com.e2p.network._autogen._api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class ProfilePresentationUserSummaryLookupSeekResponse(
  public val lAge: Byte,
  public val uAge: Byte,
  public val gender: Int,
  public val location: ProfilePresentationUserSummaryLookupLocationResponse?,
  public val withinRadius: Int,
) {
  public companion object {
    public fun serializer(): KSerializer<ProfilePresentationUserSummaryLookupSeekResponse>
        = ProfilePresentationUserSummaryLookupSeekResponse.Serializer
  }

  internal object Serializer : GeneratedSerializer<ProfilePresentationUserSummaryLookupSeekResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupSeekResponse",
        generatedSerializer = Serializer,
        elementsCount = 5
    ).apply {
          addElement("lAge", false)
          addElement("uAge", false)
          addElement("gender", false)
          addElement("location", false)
          addElement("withinRadius", false)
      }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ByteSerializer,
        ByteSerializer,
        IntSerializer,
        ProfilePresentationUserSummaryLookupLocationResponse.Serializer.nullable,
        IntSerializer,
    )

    override fun serialize(encoder: Encoder, `value`: ProfilePresentationUserSummaryLookupSeekResponse) {
      val desc = descriptor
      encoder.encodeStructure(desc) {
        encodeByteElement(desc, 0, value.lAge)
        encodeByteElement(desc, 1, value.uAge)
        encodeIntElement(desc, 2, value.gender)
        encodeNullableSerializableElement(desc, 3, ProfilePresentationUserSummaryLookupLocationResponse.Serializer,
            value.location)
        encodeIntElement(desc, 4, value.withinRadius)
      }
    }

    override fun deserialize(decoder: Decoder): ProfilePresentationUserSummaryLookupSeekResponse =
        decoder.decodeStructure(descriptor) {
      var seen = 0
      var lAge: Byte? = null
      var uAge: Byte? = null
      var gender: Int? = null
      var location: ProfilePresentationUserSummaryLookupLocationResponse? = null
      var withinRadius: Int? = null
      while (true) {
        when (val i = decodeElementIndex(descriptor)) {
          0 -> {
            lAge = decodeByteElement(descriptor, 0)
            seen = seen or 0x1
          }
          1 -> {
            uAge = decodeByteElement(descriptor, 1)
            seen = seen or 0x2
          }
          2 -> {
            gender = decodeIntElement(descriptor, 2)
            seen = seen or 0x4
          }
          3 -> {
            location = decodeNullableSerializableElement(descriptor, 3,
                ProfilePresentationUserSummaryLookupLocationResponse.Serializer, location)
            seen = seen or 0x8
          }
          4 -> {
            withinRadius = decodeIntElement(descriptor, 4)
            seen = seen or 0x10
          }
          CompositeDecoder.DECODE_DONE -> break
          else -> throw UnknownFieldException(i)
        }
      }
      // Every element is required, the nullable location included
      if (seen != 0x1f) throwMissingFieldException(seen, 0x1f, descriptor)
      ProfilePresentationUserSummaryLookupSeekResponse(
          lAge = lAge!!,
          uAge = uAge!!,
          gender = gender!!,
          location = location,
          withinRadius = withinRadius!!,
      )
    }
  }
}
