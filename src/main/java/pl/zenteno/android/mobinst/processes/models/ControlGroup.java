package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an entry in /proc/<pid>/cgroup.
 */

public class ControlGroup implements Parcelable {

    public static final Parcelable.Creator<ControlGroup> CREATOR =
            new Parcelable.Creator<ControlGroup>() {
                public ControlGroup createFromParcel(Parcel in) {
                    return new ControlGroup(in);
                }

                public ControlGroup[] newArray(int size) {
                    return new ControlGroup[size];
                }
            };


    /**
     * The id of the hierarchy
     */
    public final int hierarchyId;

    /**
     * The group of controllers that are associated with this control group.
     */
    public final String controllers;

    /**
     * The cgroup path
     */
    public final String cgroupPath;


    /**
     * Parses "hierarchy:controllers:path", e.g. "4:cpu,cpuacct:/apps" gives 4, "cpu,cpuacct" and
     * "/apps". A line with fewer than three parts or a non-numeric id throws. Only the text up to
     * a third colon is kept as the path.
     */
    public ControlGroup(String line) {
        String[] p = line.split(":");

        // Now lets put the values into the accessible fields
        this.hierarchyId = Integer.parseInt(p[0]);
        this.controllers = p[1];
        this.cgroupPath = p[2];
    }

    /**
     * Creates a {@code ControlGroup} object from a {@code Parcel}.
     */
    public ControlGroup(Parcel in) {
        // Field order must match writeToParcel.
        this.hierarchyId = in.readInt();
        this.controllers = in.readString();
        this.cgroupPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Rebuilds the same colon-separated form the line constructor parses.
        return String.format("%d:%s:%s", this.hierarchyId, this.controllers, this.cgroupPath);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hierarchyId);
        dest.writeString(controllers);
        dest.writeString(cgroupPath);
    }

}
