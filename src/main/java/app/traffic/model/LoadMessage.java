/*
 * Load traffic message describing the app: id, name, version, app list and a fixed type of 3. It
 * extends ContextMessage rather than TrackedMessage, so it carries no page view id, yet it is
 * page-scoped. setSession fills Device_Info and User_Info from the given helpers.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class LoadMessage extends ContextMessage implements TrafficMessage {
    @Expose
    @SerializedName("Device_Info")
    private String deviceInfo;

    @Expose
    @SerializedName("User_Info")
    private String userInfo;

    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("App_ID")
    private final String appId;

    @Expose
    @SerializedName("App_Name")
    private final String appName;

    @Expose
    @SerializedName("App_Type")
    private final int appType;

    @Expose
    @SerializedName("App_Version")
    private final String appVersion;

    @Expose
    @SerializedName("App_List")
    private final String appList;

    /**
     * Transient, so Gson omits it; only its query string reaches the JSON, through deviceInfo.
     */
    public transient SystemInfo systemInfo;

    public transient DeviceIdentifiers deviceIdentifiers;

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp;

    public LoadMessage(String appId, String appName, String appVersion, String appList, DeviceIdentifiers deviceIdentifiers, SystemInfo systemInfo) {
        this.appId = appId;
        this.appName = appName;
        this.appType = 3;
        this.appVersion = appVersion;
        this.appList = appList;
        this.systemInfo = systemInfo;
        this.deviceIdentifiers = deviceIdentifiers;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    /**
     * Hands the same session to both helpers before building their strings, since
     * DeviceIdentifiers reads it; both helpers must be non-null here.
     */
    @Override
    public void setSession(Visitor session) {
        super.setSession(session);

        systemInfo.setSession(session);
        this.deviceInfo = systemInfo.toQueryString();

        deviceIdentifiers.setSession(session);
        this.userInfo = deviceIdentifiers.toQueryString();
    }

    @Override
    public Type getType() {
        return Type.LOAD;
    }

    @Override
    public boolean isPageScoped() {
        return true;
    }
}
