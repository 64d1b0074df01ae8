package com.e2p.network._autogen._api

import kotlinx.serialization.DeserializationStrategy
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
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class ProfilePresentationUsersFullProfileFullSelfProfileGetResponse(
  public val id: String?,
  public val userId: String?,
  public val gender: Int,
  public val genderIdentity: Int?,
  public val age: Int,
  public val height: Float,
  public val heightCm: Float,
  public val collegeIds: List<Int>?,
  public val cityCode: Int?,
  public val stateCode: Byte?,
  public val countryCode: Int?,
  public val postalCode: String?,
  public val geoTypeId: Int,
  public val hometownCityCode: Int?,
  public val hometownStateCode: Byte?,
  public val hometownCountryCode: Int?,
  public val heightUnit: Int,
  public val approvalStatus: Int,
  public val communityIds: List<Int>?,
  public val displayName: String?,
  public val cityName: String?,
  public val stateShortName: String?,
  public val stateName: String?,
  public val countryShortName: String?,
  public val countryName: String?,
  public val hometownDisplayName: String?,
  public val hometownCityName: String?,
  public val hometownStateShortName: String?,
  public val hometownStateName: String?,
  public val hometownCountryShortName: String?,
  public val hometownCountryName: String?,
  public val isSelfGenderIdentityPublicVisible: Boolean?,
  public val hasProvisionedFeatures: Boolean,
) {
  public companion object {
    public fun serializer(): KSerializer<ProfilePresentationUsersFullProfileFullSelfProfileGetResponse>
        = ProfilePresentationUsersFullProfileFullSelfProfileGetResponse.Serializer

    private val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(LazyThreadSafetyMode.PUBLICATION) {
          ArrayListSerializer(IntSerializer)
        },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        lazy(LazyThreadSafetyMode.PUBLICATION) {
          ArrayListSerializer(IntSerializer)
        },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
    )

    @JvmStatic
    internal fun writeSelf(self: ProfilePresentationUsersFullProfileFullSelfProfileGetResponse,
        output: CompositeEncoder, serialDesc: SerialDescriptor) {
      output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, self.id)
      output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.userId)
      output.encodeIntElement(serialDesc, 2, self.gender)
      output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer, self.genderIdentity)
      output.encodeIntElement(serialDesc, 4, self.age)
      output.encodeFloatElement(serialDesc, 5, self.height)
      output.encodeFloatElement(serialDesc, 6, self.heightCm)
      output.encodeNullableSerializableElement(serialDesc, 7,
          childSerializers[7]!!.value as KSerializer<List<Int>>, self.collegeIds)
      output.encodeNullableSerializableElement(serialDesc, 8, IntSerializer, self.cityCode)
      output.encodeNullableSerializableElement(serialDesc, 9, ByteSerializer, self.stateCode)
      output.encodeNullableSerializableElement(serialDesc, 10, IntSerializer, self.countryCode)
      output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer, self.postalCode)
      output.encodeIntElement(serialDesc, 12, self.geoTypeId)
      output.encodeNullableSerializableElement(serialDesc, 13, IntSerializer, self.hometownCityCode)
      output.encodeNullableSerializableElement(serialDesc, 14, ByteSerializer, self.hometownStateCode)
      output.encodeNullableSerializableElement(serialDesc, 15, IntSerializer, self.hometownCountryCode)
      output.encodeIntElement(serialDesc, 16, self.heightUnit)
      output.encodeIntElement(serialDesc, 17, self.approvalStatus)
      output.encodeNullableSerializableElement(serialDesc, 18,
          childSerializers[18]!!.value as KSerializer<List<Int>>, self.communityIds)
      output.encodeNullableSerializableElement(serialDesc, 19, StringSerializer, self.displayName)
      output.encodeNullableSerializableElement(serialDesc, 20, StringSerializer, self.cityName)
      output.encodeNullableSerializableElement(serialDesc, 21, StringSerializer, self.stateShortName)
      output.encodeNullableSerializableElement(serialDesc, 22, StringSerializer, self.stateName)
      output.encodeNullableSerializableElement(serialDesc, 23, StringSerializer, self.countryShortName)
      output.encodeNullableSerializableElement(serialDesc, 24, StringSerializer, self.countryName)
      output.encodeNullableSerializableElement(serialDesc, 25, StringSerializer, self.hometownDisplayName)
      output.encodeNullableSerializableElement(serialDesc, 26, StringSerializer, self.hometownCityName)
      output.encodeNullableSerializableElement(serialDesc, 27, StringSerializer, self.hometownStateShortName)
      output.encodeNullableSerializableElement(serialDesc, 28, StringSerializer, self.hometownStateName)
      output.encodeNullableSerializableElement(serialDesc, 29, StringSerializer, self.hometownCountryShortName)
      output.encodeNullableSerializableElement(serialDesc, 30, StringSerializer, self.hometownCountryName)
      output.encodeNullableSerializableElement(serialDesc, 31, BooleanSerializer, self.isSelfGenderIdentityPublicVisible)
      output.encodeBooleanElement(serialDesc, 32, self.hasProvisionedFeatures)
    }
  }

  public object Serializer :
      GeneratedSerializer<ProfilePresentationUsersFullProfileFullSelfProfileGetResponse> {
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.e2p.network._autogen._api.ProfilePresentationUsersFullProfileFullSelfProfileGetResponse",
        this, 33).apply {
          addElement("id", false)
          addElement("userId", false)
          addElement("gender", false)
          addElement("genderIdentity", false)
          addElement("age", false)
          addElement("height", false)
          addElement("heightCm", false)
          addElement("collegeIds", false)
          addElement("cityCode", false)
          addElement("stateCode", false)
          addElement("countryCode", false)
          addElement("postalCode", false)
          addElement("geoTypeId", false)
          addElement("hometownCityCode", false)
          addElement("hometownStateCode", false)
          addElement("hometownCountryCode", false)
          addElement("heightUnit", false)
          addElement("approvalStatus", false)
          addElement("communityIds", false)
          addElement("displayName", false)
          addElement("cityName", false)
          addElement("stateShortName", false)
          addElement("stateName", false)
          addElement("countryShortName", false)
          addElement("countryName", false)
          addElement("hometownDisplayName", false)
          addElement("hometownCityName", false)
          addElement("hometownStateShortName", false)
          addElement("hometownStateName", false)
          addElement("hometownCountryShortName", false)
          addElement("hometownCountryName", false)
          addElement("isSelfGenderIdentityPublicVisible", false)
          addElement("hasProvisionedFeatures", false)
        }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer,
        IntSerializer.nullable,
        IntSerializer,
        FloatSerializer,
        FloatSerializer,
        (childSerializers[7]!!.value as KSerializer<List<Int>>).nullable,
        IntSerializer.nullable,
        ByteSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer,
        IntSerializer.nullable,
        ByteSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer,
        IntSerializer,
        (childSerializers[18]!!.value as KSerializer<List<Int>>).nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer,
    )

    public override fun deserialize(decoder: Decoder):
        ProfilePresentationUsersFullProfileFullSelfProfileGetResponse {
      val desc = descriptor
      val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)

      var bitMask0: Int = 0
      var bitMask1: Int = 0
      var id: String? = null
      var userId: String? = null
      var gender: Int = 0
      var genderIdentity: Int? = null
      var age: Int = 0
      var height: Float = 0.0F
      var heightCm: Float = 0.0F
      var collegeIds: List<Int>? = null
      var cityCode: Int? = null
      var stateCode: Byte? = null
      var countryCode: Int? = null
      var postalCode: String? = null
      var geoTypeId: Int = 0
      var hometownCityCode: Int? = null
      var hometownStateCode: Byte? = null
      var hometownCountryCode: Int? = null
      var heightUnit: Int = 0
      var approvalStatus: Int = 0
      var communityIds: List<Int>? = null
      var displayName: String? = null
      var cityName: String? = null
      var stateShortName: String? = null
      var stateName: String? = null
      var countryShortName: String? = null
      var countryName: String? = null
      var hometownDisplayName: String? = null
      var hometownCityName: String? = null
      var hometownStateShortName: String? = null
      var hometownStateName: String? = null
      var hometownCountryShortName: String? = null
      var hometownCountryName: String? = null
      var isSelfGenderIdentityPublicVisible: Boolean? = null
      var hasProvisionedFeatures: Boolean = false
      if (compositeDecoder.decodeSequentially()) {
        id = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer, id)
        bitMask0 = bitMask0 or 0x1
        userId = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer, userId)
        bitMask0 = bitMask0 or 0x2
        gender = compositeDecoder.decodeIntElement(desc, 2)
        bitMask0 = bitMask0 or 0x4
        genderIdentity = compositeDecoder.decodeNullableSerializableElement(desc, 3, IntSerializer, genderIdentity)
        bitMask0 = bitMask0 or 0x8
        age = compositeDecoder.decodeIntElement(desc, 4)
        bitMask0 = bitMask0 or 0x10
        height = compositeDecoder.decodeFloatElement(desc, 5)
        bitMask0 = bitMask0 or 0x20
        heightCm = compositeDecoder.decodeFloatElement(desc, 6)
        bitMask0 = bitMask0 or 0x40
        collegeIds = compositeDecoder.decodeNullableSerializableElement(desc, 7,
            childSerializers[7]!!.value as DeserializationStrategy<List<Int>?>, collegeIds)
        bitMask0 = bitMask0 or 0x80
        cityCode = compositeDecoder.decodeNullableSerializableElement(desc, 8, IntSerializer, cityCode)
        bitMask0 = bitMask0 or 0x100
        stateCode = compositeDecoder.decodeNullableSerializableElement(desc, 9, ByteSerializer, stateCode)
        bitMask0 = bitMask0 or 0x200
        countryCode = compositeDecoder.decodeNullableSerializableElement(desc, 10, IntSerializer, countryCode)
        bitMask0 = bitMask0 or 0x400
        postalCode = compositeDecoder.decodeNullableSerializableElement(desc, 11, StringSerializer, postalCode)
        bitMask0 = bitMask0 or 0x800
        geoTypeId = compositeDecoder.decodeIntElement(desc, 12)
        bitMask0 = bitMask0 or 0x1000
        hometownCityCode = compositeDecoder.decodeNullableSerializableElement(desc, 13, IntSerializer, hometownCityCode)
        bitMask0 = bitMask0 or 0x2000
        hometownStateCode = compositeDecoder.decodeNullableSerializableElement(desc, 14, ByteSerializer, hometownStateCode)
        bitMask0 = bitMask0 or 0x4000
        hometownCountryCode = compositeDecoder.decodeNullableSerializableElement(desc, 15, IntSerializer, hometownCountryCode)
        bitMask0 = bitMask0 or 0x8000
        heightUnit = compositeDecoder.decodeIntElement(desc, 16)
        bitMask0 = bitMask0 or 0x10000
        approvalStatus = compositeDecoder.decodeIntElement(desc, 17)
        bitMask0 = bitMask0 or 0x20000
        communityIds = compositeDecoder.decodeNullableSerializableElement(desc, 18,
            childSerializers[18]!!.value as DeserializationStrategy<List<Int>?>, communityIds)
        bitMask0 = bitMask0 or 0x40000
        displayName = compositeDecoder.decodeNullableSerializableElement(desc, 19, StringSerializer, displayName)
        bitMask0 = bitMask0 or 0x80000
        cityName = compositeDecoder.decodeNullableSerializableElement(desc, 20, StringSerializer, cityName)
        bitMask0 = bitMask0 or 0x100000
        stateShortName = compositeDecoder.decodeNullableSerializableElement(desc, 21, StringSerializer, stateShortName)
        bitMask0 = bitMask0 or 0x200000
        stateName = compositeDecoder.decodeNullableSerializableElement(desc, 22, StringSerializer, stateName)
        bitMask0 = bitMask0 or 0x400000
        countryShortName = compositeDecoder.decodeNullableSerializableElement(desc, 23, StringSerializer, countryShortName)
        bitMask0 = bitMask0 or 0x800000
        countryName = compositeDecoder.decodeNullableSerializableElement(desc, 24, StringSerializer, countryName)
        bitMask0 = bitMask0 or 0x1000000
        hometownDisplayName = compositeDecoder.decodeNullableSerializableElement(desc, 25, StringSerializer, hometownDisplayName)
        bitMask0 = bitMask0 or 0x2000000
        hometownCityName = compositeDecoder.decodeNullableSerializableElement(desc, 26, StringSerializer, hometownCityName)
        bitMask0 = bitMask0 or 0x4000000
        hometownStateShortName = compositeDecoder.decodeNullableSerializableElement(desc, 27, StringSerializer,
            hometownStateShortName)
        bitMask0 = bitMask0 or 0x8000000
        hometownStateName = compositeDecoder.decodeNullableSerializableElement(desc, 28, StringSerializer, hometownStateName)
        bitMask0 = bitMask0 or 0x10000000
        hometownCountryShortName = compositeDecoder.decodeNullableSerializableElement(desc, 29, StringSerializer,
            hometownCountryShortName)
        bitMask0 = bitMask0 or 0x20000000
        hometownCountryName = compositeDecoder.decodeNullableSerializableElement(desc, 30, StringSerializer, hometownCountryName)
        bitMask0 = bitMask0 or 0x40000000
        isSelfGenderIdentityPublicVisible = compositeDecoder.decodeNullableSerializableElement(desc, 31, BooleanSerializer,
            isSelfGenderIdentityPublicVisible)
        bitMask0 = bitMask0 or 0x80000000.toInt()
        hasProvisionedFeatures = compositeDecoder.decodeBooleanElement(desc, 32)
        bitMask1 = bitMask1 or 0x1
      } else {
        var `local$index`: Int = 0
        while (true) {
          `local$index` = compositeDecoder.decodeElementIndex(desc)
          when (`local$index`) {
            -1 -> break
            0 -> {
              id = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer, id)
              bitMask0 = bitMask0 or 0x1
            }
            1 -> {
              userId = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer, userId)
              bitMask0 = bitMask0 or 0x2
            }
            2 -> {
              gender = compositeDecoder.decodeIntElement(desc, 2)
              bitMask0 = bitMask0 or 0x4
            }
            3 -> {
              genderIdentity = compositeDecoder.decodeNullableSerializableElement(desc, 3, IntSerializer, genderIdentity)
              bitMask0 = bitMask0 or 0x8
            }
            4 -> {
              age = compositeDecoder.decodeIntElement(desc, 4)
              bitMask0 = bitMask0 or 0x10
            }
            5 -> {
              height = compositeDecoder.decodeFloatElement(desc, 5)
              bitMask0 = bitMask0 or 0x20
            }
            6 -> {
              heightCm = compositeDecoder.decodeFloatElement(desc, 6)
              bitMask0 = bitMask0 or 0x40
            }
            7 -> {
              collegeIds = compositeDecoder.decodeNullableSerializableElement(desc, 7,
                  childSerializers[7]!!.value as DeserializationStrategy<List<Int>?>, collegeIds)
              bitMask0 = bitMask0 or 0x80
            }
            8 -> {
              cityCode = compositeDecoder.decodeNullableSerializableElement(desc, 8, IntSerializer, cityCode)
              bitMask0 = bitMask0 or 0x100
            }
            9 -> {
              stateCode = compositeDecoder.decodeNullableSerializableElement(desc, 9, ByteSerializer, stateCode)
              bitMask0 = bitMask0 or 0x200
            }
            10 -> {
              countryCode = compositeDecoder.decodeNullableSerializableElement(desc, 10, IntSerializer, countryCode)
              bitMask0 = bitMask0 or 0x400
            }
            11 -> {
              postalCode = compositeDecoder.decodeNullableSerializableElement(desc, 11, StringSerializer, postalCode)
              bitMask0 = bitMask0 or 0x800
            }
            12 -> {
              geoTypeId = compositeDecoder.decodeIntElement(desc, 12)
              bitMask0 = bitMask0 or 0x1000
            }
            13 -> {
              hometownCityCode = compositeDecoder.decodeNullableSerializableElement(desc, 13, IntSerializer, hometownCityCode)
              bitMask0 = bitMask0 or 0x2000
            }
            14 -> {
              hometownStateCode = compositeDecoder.decodeNullableSerializableElement(desc, 14, ByteSerializer, hometownStateCode)
              bitMask0 = bitMask0 or 0x4000
            }
            15 -> {
              hometownCountryCode = compositeDecoder.decodeNullableSerializableElement(desc, 15, IntSerializer,
                  hometownCountryCode)
              bitMask0 = bitMask0 or 0x8000
            }
            16 -> {
              heightUnit = compositeDecoder.decodeIntElement(desc, 16)
              bitMask0 = bitMask0 or 0x10000
            }
            17 -> {
              approvalStatus = compositeDecoder.decodeIntElement(desc, 17)
              bitMask0 = bitMask0 or 0x20000
            }
            18 -> {
              communityIds = compositeDecoder.decodeNullableSerializableElement(desc, 18,
                  childSerializers[18]!!.value as DeserializationStrategy<List<Int>?>,
                  communityIds)
              bitMask0 = bitMask0 or 0x40000
            }
            19 -> {
              displayName = compositeDecoder.decodeNullableSerializableElement(desc, 19, StringSerializer, displayName)
              bitMask0 = bitMask0 or 0x80000
            }
            20 -> {
              cityName = compositeDecoder.decodeNullableSerializableElement(desc, 20, StringSerializer, cityName)
              bitMask0 = bitMask0 or 0x100000
            }
            21 -> {
              stateShortName = compositeDecoder.decodeNullableSerializableElement(desc, 21, StringSerializer, stateShortName)
              bitMask0 = bitMask0 or 0x200000
            }
            22 -> {
              stateName = compositeDecoder.decodeNullableSerializableElement(desc, 22, StringSerializer, stateName)
              bitMask0 = bitMask0 or 0x400000
            }
            23 -> {
              countryShortName = compositeDecoder.decodeNullableSerializableElement(desc, 23, StringSerializer, countryShortName)
              bitMask0 = bitMask0 or 0x800000
            }
            24 -> {
              countryName = compositeDecoder.decodeNullableSerializableElement(desc, 24, StringSerializer, countryName)
              bitMask0 = bitMask0 or 0x1000000
            }
            25 -> {
              hometownDisplayName = compositeDecoder.decodeNullableSerializableElement(desc, 25, StringSerializer,
                  hometownDisplayName)
              bitMask0 = bitMask0 or 0x2000000
            }
            26 -> {
              hometownCityName = compositeDecoder.decodeNullableSerializableElement(desc, 26, StringSerializer, hometownCityName)
              bitMask0 = bitMask0 or 0x4000000
            }
            27 -> {
              hometownStateShortName = compositeDecoder.decodeNullableSerializableElement(desc, 27, StringSerializer,
                  hometownStateShortName)
              bitMask0 = bitMask0 or 0x8000000
            }
            28 -> {
              hometownStateName = compositeDecoder.decodeNullableSerializableElement(desc, 28, StringSerializer, hometownStateName)
              bitMask0 = bitMask0 or 0x10000000
            }
            29 -> {
              hometownCountryShortName = compositeDecoder.decodeNullableSerializableElement(desc, 29, StringSerializer,
                  hometownCountryShortName)
              bitMask0 = bitMask0 or 0x20000000
            }
            30 -> {
              hometownCountryName = compositeDecoder.decodeNullableSerializableElement(desc, 30, StringSerializer,
                  hometownCountryName)
              bitMask0 = bitMask0 or 0x40000000
            }
            31 -> {
              isSelfGenderIdentityPublicVisible = compositeDecoder.decodeNullableSerializableElement(desc, 31, BooleanSerializer,
                  isSelfGenderIdentityPublicVisible)
              bitMask0 = bitMask0 or 0x80000000.toInt()
            }
            32 -> {
              hasProvisionedFeatures = compositeDecoder.decodeBooleanElement(desc, 32)
              bitMask1 = bitMask1 or 0x1
            }
            else -> throw UnknownFieldException(`local$index`)
          }
        }
      }
      compositeDecoder.endStructure(desc)
      if (!((1 == (bitMask1 and 0x1)) and (-1 == bitMask0))) {
        throwMissingFieldException(intArrayOf(bitMask0, bitMask1), intArrayOf(-1, 1), Serializer.descriptor)
      }
      return ProfilePresentationUsersFullProfileFullSelfProfileGetResponse(
          /*id = */id,
          /*userId = */userId,
          /*gender = */gender,
          /*genderIdentity = */genderIdentity,
          /*age = */age,
          /*height = */height,
          /*heightCm = */heightCm,
          /*collegeIds = */collegeIds,
          /*cityCode = */cityCode,
          /*stateCode = */stateCode,
          /*countryCode = */countryCode,
          /*postalCode = */postalCode,
          /*geoTypeId = */geoTypeId,
          /*hometownCityCode = */hometownCityCode,
          /*hometownStateCode = */hometownStateCode,
          /*hometownCountryCode = */hometownCountryCode,
          /*heightUnit = */heightUnit,
          /*approvalStatus = */approvalStatus,
          /*communityIds = */communityIds,
          /*displayName = */displayName,
          /*cityName = */cityName,
          /*stateShortName = */stateShortName,
          /*stateName = */stateName,
          /*countryShortName = */countryShortName,
          /*countryName = */countryName,
          /*hometownDisplayName = */hometownDisplayName,
          /*hometownCityName = */hometownCityName,
          /*hometownStateShortName = */hometownStateShortName,
          /*hometownStateName = */hometownStateName,
          /*hometownCountryShortName = */hometownCountryShortName,
          /*hometownCountryName = */hometownCountryName,
          /*isSelfGenderIdentityPublicVisible = */isSelfGenderIdentityPublicVisible,
          /*hasProvisionedFeatures = */hasProvisionedFeatures,
      )
    }

    public override fun serialize(encoder: Encoder,
        `value`: ProfilePresentationUsersFullProfileFullSelfProfileGetResponse): Unit {
      val desc = descriptor
      val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
      ProfilePresentationUsersFullProfileFullSelfProfileGetResponse.writeSelf(value,
          compositeEncoder, desc)
      compositeEncoder.endStructure(desc)
    }
  }
}
