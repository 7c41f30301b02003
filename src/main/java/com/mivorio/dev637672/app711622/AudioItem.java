/*
 * Parcelable type with no state: writing adds nothing to the parcel, and reading always yields a
 * fresh empty instance through the private constructor.
 */
package com.mivorio.dev637672.app711622;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class AudioItem implements Parcelable {
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
