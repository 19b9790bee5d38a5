/*
 * Posts one download notification whose tap opens DownloadActivity, but only on API 26 and above;
 * on older versions the call does nothing. CatchUtils.setAppParams(type) runs before the
 * notification is built. Any exception along the way is caught and passed to Logger.i, so it never
 * reaches the caller.
 */
package com.valretro.app.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.valretro.app.R
import com.valretro.app.ui.fragment.DownloadActivity

class NotificationUtil {
    companion object {
        fun initNotificationManager(context: Context, title: String, text: String, type: Int, channelId: String) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent : Intent = Intent(context, DownloadActivity::class.java)
                    CatchUtils.setAppParams(type)
                    val pendingIntent =
                        PendingIntent.getActivities(context, 1, arrayOf<Intent>(intent), PendingIntent.FLAG_IMMUTABLE)
                    val notification = Notification.Builder(context, channelId)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setOnlyAlertOnce(true)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setLargeIcon(
                            BitmapFactory.decodeResource(
                                context.resources,
                                R.mipmap.ic_launcher_round
                            )
                        )
                        .build()
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Creating a channel that already exists with the same id does not fail, so
                    // repeating this on every call is allowed; on API 26+ the channel must exist
                    // before notify.
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            channelId,
                            "测试渠道名称", NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                    // The fixed id 1124 makes each call replace the shown notification instead of
                    // adding another, and setOnlyAlertOnce keeps that replacement silent.
                    notificationManager.notify(1124, notification)
                }
            } catch (e : java.lang.Exception) {
                Logger.i("NotificationUtil","发送通知异常")
            }
        }
    }
}
