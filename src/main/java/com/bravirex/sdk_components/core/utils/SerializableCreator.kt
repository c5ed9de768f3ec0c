/*
 * Lets Serializable models be parcelled as one whole Serializable value: SerializableParcelable
 * writes the object, and SerializableCreator reads it back and casts it.
 */
package com.bravirex.sdk_components.core.utils

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Parcels a Serializable model whole, so the models need no field-by-field parcel code.
 */
internal class SerializableCreator<T : Serializable> : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = source.readSerializable() as T

    /**
     * T is erased, so the array is built as Array<Serializable?> and then cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Serializable>(size) as Array<T?>
}

internal interface SerializableParcelable : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)
}
