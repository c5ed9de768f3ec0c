package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.core.utils.SerializableCreator
import java.io.Serializable

/**
 * A country: ISO 3166 code, name in the user's language, and its international dialing code.
 */
data class Country(val code: String, val name: String, val dialingCode: Int) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    /**
     * The whole country is written as one Serializable. CREATOR reads it back with
     * readSerializable, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        // Android looks up the creator through a static CREATOR field, and @JvmField makes this a
        // plain static field.
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = SerializableCreator()
    }
}
