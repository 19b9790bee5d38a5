package com.valretro.app;

import android.app.Application;

import com.valretro.app.net.socket.SingleSocket;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.SqlDataUtils;
import com.valretro.stubserver.ApiServer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in API server once and points each test's app at it, with its caches set up as MyApplication does. */
public abstract class ApiTestSupport {
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void useTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.Companion.init(app);
        CatchUtils.Companion.init(app);
        SqlDataUtils.Companion.init(app);
        RetrofitUrlManager.getInstance().startAdvancedModel(ApiServer.start()); // this sandbox's server
        SingleSocket.getInstance().getSocket().off(); // an earlier test's main screen no longer hears the socket, as when it closes
    }
}
