/*
 * Android Service that takes a download URL from an intent extra, gives it to the shared
 * CacheManager and shows the outcome as a toast.
 */
package com.download.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 类描述：下载service
 */
public class M3u8DownLoadService extends Service {

    /**
     * 下载链接
     */
    public static String URL_EXTRA = "down_load_url";

    public static String TOP_EXTRA = "down_load_top";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the URL extra, or with an empty one, are ignored without any message.
        if (intent != null && intent.hasExtra(URL_EXTRA) && !TextUtils.isEmpty(intent.getStringExtra(URL_EXTRA))) {
            String downUrl = intent.getStringExtra(URL_EXTRA);
            // The only check is that the text contains ".m3u8"; any other URL gets an error toast
            // and no task.
            if (downUrl.contains(".m3u8")) {
                // Callers that start a task without setting the root first get the app's files/videoCache.
                if (TextUtils.isEmpty(CacheManager.getInstance().cacheDir)) {
                    CacheManager.getInstance().setCacheDir(new File(getFilesDir(), "videoCache").getPath());
                }
                // addTask's returned message is shown to the user as is.
                String message = CacheManager.getInstance().addTask(downUrl);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "链接不合法", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService intents.
        return null;
    }
}
