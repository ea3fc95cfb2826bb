package app.common

import android.content.Context
import android.content.pm.PackageManager

/**
 * Which mobile services the device has, read from the installed service packages. Every switch
 * between HMS and GMS asks these checks; HMS wins when both are there.
 */
class Availability {
    object Checks {
        @JvmStatic
        fun isHmsAvailable() = isInstalled("com.huawei.hwid")

        @JvmStatic
        fun isGmsAvailable() = isInstalled("com.google.android.gms")

        /**
         * The process's Application, so the checks need no context handed in.
         */
        private val context
            get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed; any
         * other exception still propagates.
         */
        private fun isInstalled(packageName: String) = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

/**
 * HMS is checked first, so the GMS branch also runs when neither package is installed.
 */
fun <T> pickByAvailability(runIfHmsIsAvailable: () -> T, runIfGmsIsAvailable: () -> T): T =
    if (Availability.Checks.isHmsAvailable()) runIfHmsIsAvailable() else runIfGmsIsAvailable()

fun runByAvailability(runIfHmsIsAvailable: () -> Unit, runIfGmsIsAvailable: () -> Unit) =
    pickByAvailability(runIfHmsIsAvailable, runIfGmsIsAvailable)

/**
 * Holds one platform's object (a map or a map callback) behind a platform-neutral type.
 */
open class BaseMapWrapper(val map: Any)
