// Stand-in for HMS Map Kit (not served here): map model options; none of their values is set here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerOptions implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is parcelled here, so a copy comes back with defaults; HMS writes every option.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel parcel) {
            return new MarkerOptions();
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
