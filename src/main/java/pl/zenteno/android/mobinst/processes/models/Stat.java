package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * Represents the proc/<pid>/stat file.  This includes things such as how long the process has
 * resided in kernel and user modes (amongst other things).
 */
public final class Stat extends ProcFile {

    public static final Parcelable.Creator<Stat> CREATOR =
            new Parcelable.Creator<Stat>() {
                public Stat createFromParcel(Parcel in) {
                    return new Stat(in);
                }

                public Stat[] newArray(int size) {
                    return new Stat[size];
                }
            };

    public final String[] fields;

    /**
     * Creates a {@code Stat} from a {@code Parcel}.
     */
    public Stat(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
    }

    /**
     * Creates a new {@code Stat} object from the given path and returns it.
     */
    public Stat(String path) throws IOException {
        super(path);

        //seperate the contents by any of the whitespace character
        fields = content.split("\\s+");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }

    /**
     * Returns the stat file for the process with the given pid.
     */
    public static Stat forPid(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", pid));
    }

    /**
     * Strips the parentheses around the name, e.g. "(init)" gives "init".
     */
    public String getName() {
        return fields[1].replace("(", "")
                .replace(")", "");
    }

    /**
     * Index 40 is the scheduling policy field, assuming the name has no whitespace.
     */
    public int getPolicy() {
        return Integer.parseInt(fields[40]);
    }
}
