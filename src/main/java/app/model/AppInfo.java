/*
 * Holds one app entry that Gson fills from JSON by the @SerializedName keys, the appDescr key
 * going to appDescription. The fields are private and read only through getters, and id has no
 * getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("appName")
    private String appName;

    @SerializedName("appDescr")
    private String appDescription;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("appIcon")
    private String appIcon;

    @SerializedName("background")
    private String background;


    public String getDescription() {
        return appDescription;
    }

    public String getIcon() {
        return appIcon;
    }

    public String getName() {
        return appName;
    }

    public String getBackground() {
        return background;
    }

    public String getPackageName() {
        return packageName;
    }
}
