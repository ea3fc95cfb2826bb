/*
 * Captures OS and device details plus display metrics from the given Context, and renders them as
 * the Device_Info query string. All values are fixed at construction, and toQueryString does not
 * read the inherited session.
 */
package app.traffic.model;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemInfo extends ContextMessage {
    public final String systemLanguage;
    public final String systemName;
    public final String systemVersion;
    public final String deviceModel;
    public final String systemProducer;
    public final float xdpi;
    public final float ydpi;
    public final int widthPx;
    public final int heightPx;

    public final String systemLanguageKey = "System_Language=";
    public final String systemNameKey = "System_Name=";
    public final String systemVersionKey = "System_Version=";
    public final String systemProducerKey = "System_Producer=";
    public final String deviceModelKey = "Device_Model=";
    public final String xdpiKey = "Device_Display_Xdpi=";
    public final String ydpiKey = "Device_Display_Ydpi=";
    public final String pxWidthKey = "Device_Display_Px_Width=";
    public final String pxHeightKey = "Device_Display_Px_Height=";

    public SystemInfo(String systemLanguage, String systemName, String systemVersion, String deviceModel, String systemProducer, Context context) {
        // Metrics are read once from the context's resources. The fields are final, so later
        // changes to the display are not picked up.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.systemLanguage = systemLanguage;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.deviceModel = deviceModel;
        this.systemProducer = systemProducer;

        this.xdpi = dm.xdpi;
        this.ydpi = dm.ydpi;
        this.widthPx = dm.widthPixels;
        this.heightPx = dm.heightPixels;
    }

    /**
     * Joins the nine key/value pairs with '&' in a fixed order. A null string prints as the text
     * null, so a null deviceModel yields Device_Model=null. Floats use Java's default form, so an
     * xdpi of 420 becomes Device_Display_Xdpi=420.0.
     */
    public String toQueryString() {
        return systemLanguageKey + systemLanguage +
                '&' + systemNameKey + systemName +
                '&' + systemVersionKey + systemVersion +
                '&' + systemProducerKey + systemProducer +
                '&' + deviceModelKey + deviceModel +
                '&' + xdpiKey + xdpi +
                '&' + ydpiKey + ydpi +
                '&' + pxWidthKey + widthPx +
                '&' + pxHeightKey + heightPx;
    }
}
