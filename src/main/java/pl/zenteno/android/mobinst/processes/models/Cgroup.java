package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Represents the file /proc/<pid>/cgroup.
 */
public final class Cgroup extends ProcFile {

    /**
     * Used to create an instance of this class from a {@code Parcel}.
     */
    public static final Parcelable.Creator<Cgroup> CREATOR =
            new Parcelable.Creator<Cgroup>() {

                public Cgroup createFromParcel(Parcel in) {
                    return new Cgroup(in);
                }

                public Cgroup[] newArray(int size) {
                    return new Cgroup[size];
                }
            };

    /**
     * The list of control groups present in the file cgroup
     */
    public final ArrayList<ControlGroup> groups;

    /**
     * Creates a {@code Cgroup} from a parcel.
     */
    public Cgroup(Parcel in) {
        super(in);

        // Reads after super(in) to match the write order in writeToParcel.
        this.groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    /**
     * Creates a {@code Cgroup} object from a path ins the system
     * and initializes the fields
     */
    public Cgroup(String path) throws IOException {
        super(path);

        // one control group per line
        String[] lines = content.split("\n");
        this.groups = new ArrayList<>();

        // Lines that fail to parse, such as a blank one, are skipped silently.
        for (String s : lines) {
            try {
                groups.add(new ControlGroup(s));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates a {@code Cgroup} object for the given process id.
     */
    public static Cgroup forPid(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Matches a whole comma-separated controller name. "cpu" finds "cpu,cpuacct" but not
     * "cpuacct". Returns the first match, or null.
     */
    public ControlGroup findByController(String controller) {
        for (ControlGroup group : this.groups) {
            String[] controllers = group.controllers.split(",");
            for (String s : controllers) {
                if (s.equals(controller)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(groups);
    }
}
