/*
 * Holds one song's id, title, artist, file path and Uri in public fields keyed for JSON by
 * @SerializedName.
 */
package app.model;

import android.net.Uri;
import com.google.gson.annotations.SerializedName;

public class Song {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("artist")
    public String artist;

    @SerializedName("path")
    public String path;

    @SerializedName("uri")
    public Uri uri;

}
