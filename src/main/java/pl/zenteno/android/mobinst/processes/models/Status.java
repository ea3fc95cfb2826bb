package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * Represents the status file that resides within /proc/<PID>/status.  Fields such as the UID of
 * the process are stored here.
 */
public final class Status extends ProcFile {

    public static final Parcelable.Creator<Status> CREATOR =
            new Parcelable.Creator<Status>() {
                public Status createFromParcel(Parcel in) {
                    return new Status(in);
                }

                public Status[] newArray(int size) {
                    return new Status[size];
                }
            };

    /**
     * Creates a {@code Status} object from a {@code Parcel}.
     */
    public Status(Parcel in) {
        super(in);
    }

    /**
     * Creates a {@code Status} object from a path.
     */
    public Status(String path) throws IOException {
        super(path);
    }

    /**
     * Creates a new status file for the given process id.
     */
    public static Status forPid(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", pid));
    }

    /**
     * Attempts to get the user id (UID) of the process associated with this status file.
     *
     * @return the UID, or -1 if it cannot be read
     */
    public int getUid() {
        // A missing field or a parse failure gives -1.
        try {
            String uid = getField("Uid");
            // The first number on the Uid line is the real UID, e.g. "10123 10123 10123 10123"
            // gives 10123.
            return Integer.parseInt(uid.split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Attempts to retrieve the value of a specified field.  Returns null if it doesn't exist.
     */
    public String getField(String fieldName) {
        for (String line : content.split("\n")) {
            // Matches the name followed by a colon at the start of a line, so "Uid" does not match
            // a "Uids:" line.
            if (line.startsWith(fieldName + ":")) {
                return line.split(fieldName + ":")[1].trim();
            }
        }
        return null;
    }
}
