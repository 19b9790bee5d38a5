/*
 * Checks that FragmentGame, added to a bare FragmentActivity, loads the game_url of the InitBean
 * held in QUtils into its WebView, read back through Robolectric's WebView shadow.
 */
package com.valretro.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.valretro.app.R;
import com.valretro.app.bean.InitBean;
import com.valretro.app.utils.QUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Game tab as the main screen adds it: it opens the game URL of the init config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentGameTest {
    @Test
    public void gameTabLoadsTheConfiguredGameUrl() {
        InitBean init = new InitBean();
        init.setGame_open(1);
        init.setGame_url("http://127.0.0.1/game/index.html");
        // Set before the fragment is added, since commitNow creates its view synchronously.
        QUtils.Companion.setInitBean(init);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentGame game = new FragmentGame();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, game).commitNow();
        // Idles the main looper so any load posted while the view was created has run.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = game.requireView().findViewById(R.id.webview);
        // getLastLoadedUrl reports the URL passed to the WebView's most recent loadUrl call.
        assertEquals("http://127.0.0.1/game/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
