/*
 * Reads device and locale facts from android.os.Build, the default Locale and TelephonyManager;
 * each call reads current values and nothing is stored.
 */
package com.valretro.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

import java.util.Locale

class SystemUtil {

    companion object{
        fun getDeviceBrand(): String? {
            return android.os.Build.BRAND
        }

        fun getSystemVersion(): String? {
            return android.os.Build.VERSION.RELEASE
        }

        fun getSystemModel(): String? {
            return android.os.Build.MODEL
        }

        fun getSystemLanguage(): String {
            val locale = Locale.getDefault()
            // Gives only the language code, such as "en", without the country part.
            return locale.language
        }

        fun getSystemLanguageList(): Array<Locale>? {
            return Locale.getAvailableLocales()
        }

        /**
         * getDeviceId needs the phone-state permission and throws SecurityException without it,
         * because the permission lint check is suppressed here.
         */
        @SuppressLint("MissingPermission")
        fun getIMEI(ctx: Context): String? {
            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm?.deviceId
        }
    }
}
