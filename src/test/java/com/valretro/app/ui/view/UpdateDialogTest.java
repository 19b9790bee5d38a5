/*
 * Serves a 3000-byte file from a JDK HttpServer on loopback, points an UpdateBean at it and clicks
 * the dialog's submit button. The test then polls for up to 10 s until the "main" handler receives
 * message 1012. Finally it compares the file at QUtils getApkPath with the served bytes.
 */
package com.valretro.app.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.valretro.app.R;
import com.valretro.app.bean.UpdateBean;
import com.valretro.app.utils.QUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The in-app update: "update now" downloads the APK and tells the main screen to install it (1012). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDialogTest {
    @Test
    public void updateDownloadsTheApkThenAsksTheMainScreenToInstall() throws Exception {
        byte[] apk = new byte[3000];
        // The byte cast wraps every 256, which gives varied content: i = 300 gives 44.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 takes a free port; a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", ex -> {
            // A fixed length equal to the array lets the client read exactly 3000 bytes.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            QUtils.Companion.init(activity);
            List<Integer> main = new ArrayList<>();
            QUtils.handlers.put("main", new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    main.add(msg.what);
                }
            });
            UpdateBean bean = new UpdateBean();
            bean.setVer("1.1.0");
            bean.setUpdate(1);
            bean.setDownurl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            // The empty callback keeps the test to the download and the message.
            UpdateDialog dialog = new UpdateDialog(activity, bean, () -> { });
            dialog.getContentView().findViewById(R.id.dialogUpdate_bt_submit).performClick();
            long end = System.currentTimeMillis() + 10000;
            // Idles the main looper every 20 ms so the handler can run; once the deadline passes,
            // the test fails.
            while (!main.contains(1012)) {
                assertTrue("no install message", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Equal bytes show the file was written whole, with nothing cut off or reordered.
            assertArrayEquals(apk, Files.readAllBytes(new File(QUtils.Companion.getApkPath(activity)).toPath()));
        } finally {
            // stop(0) shuts the server down at once, on pass or on failure.
            server.stop(0);
        }
    }
}
