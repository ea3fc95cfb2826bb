package pl.zenteno.android.mobinst.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A helper class that holds the content and the file object representing a proc file.  Simplifies
 * the logic of reading in the file line by line.
 */

public class ProcFile extends File implements Parcelable {

    public static final Parcelable.Creator<ProcFile> CREATOR =
            new Parcelable.Creator<ProcFile>() {
                public ProcFile createFromParcel(Parcel in) {
                    return new ProcFile(in);
                }

                public ProcFile[] newArray(int size) {
                    return new ProcFile[size];
                }
            };

    public final String content;

    /**
     * Creates a {@code ProcFile} object from a {@code Parcel}.
     */
    public ProcFile(Parcel in) {
        // Path then content, the order writeToParcel writes them.
        super(in.readString());
        this.content = in.readString();
    }

    /**
     * Creates a new proc file from the given path.  Reads the contents of the file into memory.
     *
     * @param path The path to the file.
     */
    public ProcFile(String path) throws IOException {
        super(path);

        this.content = readFile(path);
    }

    /**
     * Reads the whole given file, joining its lines with "\n".
     *
     * @param path The full path of the file to read
     * @return The content of the given file
     */
    public static String readFile(String path) throws IOException {
        String line = null;

        BufferedReader buffer = null;
        try {

            // Create the buffered reader
            StringBuilder builder = new StringBuilder();

            buffer = new BufferedReader(new FileReader(path));

            // Keep reading lines from the file until we reach the end
            String nextLine = "";
            String s = buffer.readLine();
            while (s != null) {
                builder.append(nextLine);
                builder.append(s);
                nextLine = "\n";
                s = buffer.readLine();
            }

            // make that content a string
            line = builder.toString();
        } finally {
            if (buffer != null) buffer.close();
        }

        return line;
    }

    /**
     * Reports the length of the content read, since proc files usually report a size of 0 on disk.
     */
    @Override
    public long length() {
        return this.content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getAbsolutePath());
        dest.writeString(this.content);
    }
}
