package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Represents the data from the /proc directory associated with a process.
 */
public class AndroidProcess implements Parcelable {

    public static final Parcelable.Creator<AndroidProcess> CREATOR =
            new Parcelable.Creator<AndroidProcess>() {
                @Override
                public AndroidProcess createFromParcel(Parcel in) {
                    return new AndroidProcess(in);
                }

                @Override
                public AndroidProcess[] newArray(int size) {
                    return new AndroidProcess[size];
                }
            };

    public final String cmdline;

    public final int pid;

    /**
     * Creates a new {@code AndroidProcess} with the given pid.
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.cmdline = readCmdline(pid);
    }

    /**
     * Creates an {@code AndroidProcess} from a {@code Parcel}.
     */
    public AndroidProcess(Parcel in) {
        // Reads cmdline then pid, the same order writeToParcel writes them.
        this.cmdline = in.readString();
        this.pid = in.readInt();
    }

    /**
     * Returns the content of /proc/<pid>/cmdline, or the process name from
     * /proc/<pid>/stat when cmdline cannot be read or is empty.
     */
    public static String readCmdline(int pid) throws IOException {

        String cmdline = null;
        try {
            cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException ignored) {
        }

        // If we fail reading it, read the stat
        if (TextUtils.isEmpty(cmdline)) {
            // Only the first word of a name containing whitespace is returned; see Stat.getName.
            cmdline = Stat.forPid(pid).getName();
        }

        return cmdline;
    }

    public Cgroup getCgroup() throws IOException {
        return Cgroup.forPid(pid);
    }

    public Stat getStat() throws IOException {
        return Stat.forPid(pid);
    }

    public Status getStatus() throws IOException {
        return Status.forPid(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmdline);
        dest.writeInt(pid);
    }
}
