package com.valretro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valretro.stubserver.ApiServer;
import com.zj.stubserver.ZjStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the app the way Android does, on Robolectric, against the stand-in
 * servers. It launches the manifest's launcher activity (or -Dscreen=<activity class> with
 * -Dextras=key=value,...; whole numbers go in as int), runs the main looper, follows each
 * activity the app starts and saves a PNG of each screen to target/screens/.
 * Run: mvn -B test -Dtest=AppRunner [-Dscreen=...] [-Dextras=...] [-Dwait=seconds]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    static {
        ApiServer.start();
        ZjStubServer.start();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
            for (String pair : System.getProperty("extras", "").split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) continue;
                if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                else intent.putExtra(kv[0], kv[1]);
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        long wait = Long.getLong("wait", 8) * 1000;
        for (int i = 1; intent != null && i <= 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            long end = System.currentTimeMillis() + wait;
            while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            File png = new File(dir, String.format("%02d-%s.png", i, type.getSimpleName()));
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen: " + png);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
