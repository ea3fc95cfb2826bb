package app.model;

import android.net.Uri;

/**
 * A plain holder. All fields are public and mutable, and there is no constructor logic.
 */
public class Song {

    @d.d.f.s.c_2("id")
    public long id;

    @d.d.f.s.c_2("title")
    public String title;

    @d.d.f.s.c_2("artist")
    public String artist;

    @d.d.f.s.c_2("path")
    public String path;

    @d.d.f.s.c_2("uri")
    public Uri uri;

}
