/*
 * Gathers device fields through collect() and turns them into a string map for requests. Every
 * field stays an empty string until collect() runs, and also wherever Android gives null.
 */
package helper

import android.os.Build
import android.provider.Settings
import com.android.base.application.BaseApp
import java.net.NetworkInterface

/** The device's fields that the requests carry. */
class DeviceInfo {
    var deviceId = ""
    val os = "android"
    var osVersion = ""
    var brand = ""
    var model = ""
    var mac = ""

    /** Empty: the OAID SDK is not part of this app. */
    val oaid = ""

    fun collect() {
        val resolver = BaseApp.instance().contentResolver
        deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: ""
        osVersion = Build.VERSION.RELEASE ?: ""
        brand = Build.BRAND ?: ""
        model = Build.MODEL ?: ""
        // A missing wlan0 interface, a null address or any exception leaves mac empty; otherwise
        // the bytes are written as colon-separated uppercase hex, such as 0A:1B:2C:3D:4E:5F.
        mac = try {
            NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun toMap(): Map<String, String> = mapOf(
        "deviceId" to deviceId, "os" to os, "osVersion" to osVersion, "brand" to brand,
        "model" to model, "mac" to mac, "oaid" to oaid
    )
}
