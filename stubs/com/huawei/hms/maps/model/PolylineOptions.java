// Stand-in for HMS Map Kit (not served here): map model options; none of their values is set here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolylineOptions implements Parcelable {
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

    public static final Creator<PolylineOptions> CREATOR = new Creator<PolylineOptions>() {
        @Override
        public PolylineOptions createFromParcel(Parcel parcel) {
            return new PolylineOptions();
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };
}
