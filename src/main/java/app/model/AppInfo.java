package app.model;

public class AppInfo {

    @d.d.f.s.c_2("id")
    private int id;

    @d.d.f.s.c_2("appName")
    private String appName;

    /**
     * The annotation key "appDescr" differs from the field name. getDescription returns this
     * field.
     */
    @d.d.f.s.c_2("appDescr")
    private String appDescription;

    @d.d.f.s.c_2("packageName")
    private String packageName;

    @d.d.f.s.c_2("appIcon")
    private String appIcon;

    @d.d.f.s.c_2("background")
    private String background;


    public String getDescription() {
        return appDescription;
    }

    public String getIcon() {
        return appIcon;
    }

    /**
     * The getters drop the "app" prefix of their fields, for example getName returns appName.
     */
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
