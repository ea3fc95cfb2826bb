// Stand-in for HMS Map Kit (not served here): map model options; none of their values is set here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisibleRegion implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is parcelled here, so a copy comes back empty; HMS writes the region's corners and
     * bounds.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<VisibleRegion> CREATOR = new Creator<VisibleRegion>() {
        @Override
        public VisibleRegion createFromParcel(Parcel parcel) {
            return new VisibleRegion();
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }
    };
}
