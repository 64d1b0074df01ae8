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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class ProfilePresentationUserSummaryLookupLocationResponse(
  public val cityCode: Int,
  public val stateCode: Int,
  public val countryCode: Int,
  public val postalCode: String?,
  public val cityName: String?,
  public val stateShortName: String?,
  public val stateName: String?,
  public val countryShortName: String?,
  public val countryName: String?,
  public val displayName: String?,
) {
  public companion object {
    public fun serializer(): KSerializer<ProfilePresentationUserSummaryLookupLocationResponse>
        = ProfilePresentationUserSummaryLookupLocationResponse.Serializer
  }

  internal object Serializer : GeneratedSerializer<ProfilePresentationUserSummaryLookupLocationResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupLocationResponse",
        generatedSerializer = Serializer,
        elementsCount = 10
    ).apply {
          addElement("cityCode", false)
          addElement("stateCode", false)
          addElement("countryCode", false)
          addElement("postalCode", false)
          addElement("cityName", false)
          addElement("stateShortName", false)
          addElement("stateName", false)
          addElement("countryShortName", false)
          addElement("countryName", false)
          addElement("displayName", false)
      }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        IntSerializer,
        IntSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, `value`: ProfilePresentationUserSummaryLookupLocationResponse) {
      val desc = descriptor
      encoder.encodeStructure(desc) {
        encodeIntElement(desc, 0, value.cityCode)
        encodeIntElement(desc, 1, value.stateCode)
        encodeIntElement(desc, 2, value.countryCode)
        encodeNullableSerializableElement(desc, 3, StringSerializer, value.postalCode)
        encodeNullableSerializableElement(desc, 4, StringSerializer, value.cityName)
        encodeNullableSerializableElement(desc, 5, StringSerializer, value.stateShortName)
        encodeNullableSerializableElement(desc, 6, StringSerializer, value.stateName)
        encodeNullableSerializableElement(desc, 7, StringSerializer, value.countryShortName)
        encodeNullableSerializableElement(desc, 8, StringSerializer, value.countryName)
        encodeNullableSerializableElement(desc, 9, StringSerializer, value.displayName)
      }
    }

    override fun deserialize(decoder: Decoder): ProfilePresentationUserSummaryLookupLocationResponse =
        decoder.decodeStructure(descriptor) {
      var seen = 0
      var cityCode: Int? = null
      var stateCode: Int? = null
      var countryCode: Int? = null
      var postalCode: String? = null
      var cityName: String? = null
      var stateShortName: String? = null
      var stateName: String? = null
      var countryShortName: String? = null
      var countryName: String? = null
      var displayName: String? = null
      while (true) {
        when (val i = decodeElementIndex(descriptor)) {
          0 -> {
            cityCode = decodeIntElement(descriptor, 0)
            seen = seen or 0x1
          }
          1 -> {
            stateCode = decodeIntElement(descriptor, 1)
            seen = seen or 0x2
          }
          2 -> {
            countryCode = decodeIntElement(descriptor, 2)
            seen = seen or 0x4
          }
          3 -> {
            postalCode = decodeNullableSerializableElement(descriptor, 3, StringSerializer, postalCode)
            seen = seen or 0x8
          }
          4 -> {
            cityName = decodeNullableSerializableElement(descriptor, 4, StringSerializer, cityName)
            seen = seen or 0x10
          }
          5 -> {
            stateShortName = decodeNullableSerializableElement(descriptor, 5, StringSerializer,
                stateShortName)
            seen = seen or 0x20
          }
          6 -> {
            stateName = decodeNullableSerializableElement(descriptor, 6, StringSerializer, stateName)
            seen = seen or 0x40
          }
          7 -> {
            countryShortName = decodeNullableSerializableElement(descriptor, 7, StringSerializer,
                countryShortName)
            seen = seen or 0x80
          }
          8 -> {
            countryName = decodeNullableSerializableElement(descriptor, 8, StringSerializer, countryName)
            seen = seen or 0x100
          }
          9 -> {
            displayName = decodeNullableSerializableElement(descriptor, 9, StringSerializer, displayName)
            seen = seen or 0x200
          }
          CompositeDecoder.DECODE_DONE -> break
          else -> throw UnknownFieldException(i)
        }
      }
      // Every element is required, nullable ones included
      if (seen != 0x3ff) throwMissingFieldException(seen, 0x3ff, descriptor)
      ProfilePresentationUserSummaryLookupLocationResponse(
          cityCode = cityCode!!,
          stateCode = stateCode!!,
          countryCode = countryCode!!,
          postalCode = postalCode,
          cityName = cityName,
          stateShortName = stateShortName,
          stateName = stateName,
          countryShortName = countryShortName,
          countryName = countryName,
          displayName = displayName,
      )
    }
  }
}
