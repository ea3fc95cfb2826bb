package o.a.a.appinfo;

import java.lang.reflect.Method;

/**
 * Reads system properties through reflection.
 */
public class SystemPropertiesReader {
    /**
     * Null when the class cannot be loaded, for example off-device.
     */
    public static final Class<?> systemPropertiesClass = loadSystemPropertiesClass();

    /**
     * Returns defaultValue on any failure, including a null class or a missing method.
     */
    public static boolean getBooleanProperty(String name, boolean defaultValue) {
        try {
            Method methodGetBoolean = systemPropertiesClass.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean)methodGetBoolean.invoke(null, name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Class<?> loadSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
