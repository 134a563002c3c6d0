/*
 * Carries one achievement record whose six nullable properties Gson maps to snake_case JSON keys,
 * and extends CompensateCommonInfo. Each getter, setter, componentN, copy, equals, hashCode and
 * toString first offers the call to the static `$ic` hook with its own constant. A non-null hook
 * reply replaces the normal body, while no hook or a null reply falls through to plain field
 * logic. Equality and hashing look only at the six properties declared here.
 */
package com.baidu.voice.assistant.ui.message.model

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so constructing with no arguments leaves all six properties
 * null. The SerializedName strings are the JSON keys, not the Kotlin names.
 */
class CompensateAchievement constructor(@SerializedName("achievement_id") @JvmField var achievementId: Int? = null, @SerializedName("achievement_type") @JvmField var achievementType: Int? = null, @SerializedName("quality") @JvmField var quality: Int? = null, @SerializedName("res_img") @JvmField var resImg: String? = null, @SerializedName("type") @JvmField var type: String? = null, @SerializedName("clue_index") @JvmField var clueIndex: Int? = null) : CompensateCommonInfo() {
    companion object {
        // Runtime patch hook; when set, each call is offered to it first.
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * Marked transient so it is left out of Java serialization and of Gson parsing and output.
     */
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    fun getAchievementId(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048584, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.achievementId
    }

    /**
     * The field is written only when there is no hook or the hook returns null. A non-null reply
     * means the hook handled the call and the old value stays; every setter below follows this
     * same rule.
     */
    fun setAchievementId(achievementId: Int?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048591, this, achievementId) == null) {
            this.achievementId = achievementId
        }
    }

    fun getAchievementType(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048585, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.achievementType
    }

    fun setAchievementType(achievementType: Int?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048592, this, achievementType) == null) {
            this.achievementType = achievementType
        }
    }

    fun getQuality(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048587, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.quality
    }

    fun setQuality(quality: Int?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048594, this, quality) == null) {
            this.quality = quality
        }
    }

    fun getResImg(): String? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048588, this)
        if (invokeV != null) {
            return invokeV.objValue as String?
        }
        return this.resImg
    }

    fun setResImg(resImg: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048595, this, resImg) == null) {
            this.resImg = resImg
        }
    }

    fun getType(): String? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048589, this)
        if (invokeV != null) {
            return invokeV.objValue as String?
        }
        return this.type
    }

    fun setType(type: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048596, this, type) == null) {
            this.type = type
        }
    }

    fun getClueIndex(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048586, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.clueIndex
    }

    fun setClueIndex(clueIndex: Int?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048593, this, clueIndex) == null) {
            this.clueIndex = clueIndex
        }
    }

    /**
     * component1 to component6 follow constructor order (achievementId, achievementType, quality,
     * resImg, type, clueIndex), so destructuring must list names in that order. Their hook
     * constants, 1048576 to 1048581, are separate from the getters' constants.
     */
    operator fun component1(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048576, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.achievementId
    }

    operator fun component2(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048577, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.achievementType
    }

    operator fun component3(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048578, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.quality
    }

    operator fun component4(): String? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048579, this)
        if (invokeV != null) {
            return invokeV.objValue as String?
        }
        return this.resImg
    }

    operator fun component5(): String? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048580, this)
        if (invokeV != null) {
            return invokeV.objValue as String?
        }
        return this.type
    }

    operator fun component6(): Int? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048581, this)
        if (invokeV != null) {
            return invokeV.objValue as Int?
        }
        return this.clueIndex
    }

    /**
     * Defaults are the current values, so copy(quality = 3) changes only quality and keeps the
     * other five. The String properties are shared references, which is harmless because String is
     * immutable.
     */
    fun copy(achievementId: Int? = this.achievementId, achievementType: Int? = this.achievementType, quality: Int? = this.quality, resImg: String? = this.resImg, type: String? = this.type, clueIndex: Int? = this.clueIndex): CompensateAchievement {
        val interceptable = `$ic`
        // With no hook installed, the six-element argument array below is never built.
        if (interceptable == null) {
            return CompensateAchievement(achievementId, achievementType, quality, resImg, type, clueIndex)
        }
        // All six arguments travel to invokeCommon in one array, in constructor order. A null
        // reply falls back to building the instance exactly as in the no-hook branch.
        val invokeCommon = interceptable.invokeCommon(1048582, this, arrayOf<Any?>(achievementId, achievementType, quality, resImg, type, clueIndex))
        return if (invokeCommon == null) {
            CompensateAchievement(achievementId, achievementType, quality, resImg, type, clueIndex)
        } else invokeCommon.objValue as CompensateAchievement
    }

    override fun equals(other: Any?): Boolean {
        val invokeL: InterceptResult? = `$ic`?.invokeL(1048583, this, other)
        if (invokeL != null) {
            return invokeL.booleanValue
        }
        // An identical reference is equal at once, and any other type is unequal. Otherwise all
        // six properties are compared with ==, which treats two nulls as equal and compares Int
        // values rather than boxed identities.
        if (this !== other) {
            if (other is CompensateAchievement) {
                val compensateAchievement: CompensateAchievement = other
                if (this.achievementId != compensateAchievement.achievementId || this.achievementType != compensateAchievement.achievementType || this.quality != compensateAchievement.quality || this.resImg != compensateAchievement.resImg || this.type != compensateAchievement.type || this.clueIndex != compensateAchievement.clueIndex) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048590, this)
        if (invokeV != null) {
            return invokeV.intValue
        }
        // Uses a 31-multiplier fold in which a null property counts as 0, consistent with equals.
        // For example, achievementId 1 with all else null gives 1 * 31^5 = 28629151; larger values
        // wrap on Int overflow without error.
        return (((((((((((if (this.achievementId != null) this.achievementId.hashCode() else 0) * 31) + (if (this.achievementType != null) this.achievementType.hashCode() else 0)) * 31) + (if (this.quality != null) this.quality.hashCode() else 0)) * 31) + (if (this.resImg != null) this.resImg.hashCode() else 0)) * 31) + (if (this.type != null) this.type.hashCode() else 0)) * 31) + (if (this.clueIndex != null) this.clueIndex.hashCode() else 0))
    }

    override fun toString(): String {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048597, this)
        if (invokeV != null) {
            return invokeV.objValue as String
        }
        // A null property prints as the text null through string concatenation.
        return "CompensateAchievement(achievementId=" + this.achievementId + ", achievementType=" + this.achievementType + ", quality=" + this.quality + ", resImg=" + this.resImg + ", type=" + this.type + ", clueIndex=" + this.clueIndex + ")"
    }

}
