/*
 * Drives ServiceImpl calls obtained from RClient against ApiServer and checks both the decoded
 * data and the failure messages that reach the callbacks. Every test goes through call, which
 * hands a ServiceImpl and a recording callback to a lambda. It then alternately idles the main
 * looper and sleeps until that callback has run. setUp points the "whitelist" domain at the server
 * before each test, and the first test registers more domains from the whitelist answer, so its
 * start calls must run in that order. The last test shares the user held in QUtils and watches
 * what the layer sends to the handler registered as "main".
 */
package com.valretro.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.bean.AdsIndexBean;
import com.valretro.app.bean.HostBean;
import com.valretro.app.bean.InitBean;
import com.valretro.app.bean.RequestBean;
import com.valretro.app.bean.User;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's network layer (RequestBean signing, RClient decryption, ServiceImpl's deal) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceImplServerTest extends ApiTestSupport {
    @Before
    public void setUp() {
        // Maps the domain name "whitelist" to the address the server publishes in a system
        // property, so the whitelist call has a host to go to; RetrofitUrlManager is reached
        // through getInstance, so the mapping is set again before each test.
        RetrofitUrlManager.getInstance().putDomain("whitelist", System.getProperty(ApiServer.WHITELIST_PROPERTY));
    }

    /** What a callback got: the data on success, or the failure message. */
    static final class Outcome<T> {
        /**
         * Set by either callback method; call loops on it, so a callback that never runs ends in
         * the "no callback" assertion.
         */
        boolean done;
        /**
         * True only when success ran; after a failure it stays false and msg holds the reason.
         */
        boolean ok;
        T data;
        /**
         * Null on success, so assertTrue(x.msg, x.ok) shows the server's text only when a call
         * fails.
         */
        String msg;
    }

    /** Runs one ServiceImpl call and the main looper until its callback has run. */
    static <T> Outcome<T> call(BiConsumer<ServiceImpl, ResponseCallBack<T>> request) throws InterruptedException {
        // The callback below writes into this holder, and the loop after the request reads it
        // back.
        Outcome<T> out = new Outcome<>();
        request.accept(RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false), new ResponseCallBack<T>() {
            @Override
            public void success(T data) {
                out.done = true;
                out.ok = true;
                out.data = data;
            }

            @Override
            public void fail(String msg) {
                out.done = true;
                out.msg = msg;
            }
        });
        // At most 1000 rounds of idle plus a 10 ms sleep, about ten seconds: idling runs whatever
        // was posted to the paused main looper, and the sleep gives the network threads time to
        // answer.
        for (int i = 0; i < 1000 && !out.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", out.done);
        return out;
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key then value, so params("type", "start") gives {type=start} and no
        // arguments give an empty map; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a key that isn't a String throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void startCallsAreSignedAndTheirDataDecrypted() throws Exception {
        // whitelist: a domain call through getService1, data under key 2
        Outcome<HostBean> hosts = call((s, cb) -> s.whiteList(params(), cb));
        assertTrue(hosts.msg, hosts.ok);
        String origin = System.getProperty(ApiServer.BASE_PROPERTY).replace("/index.php/apiv1/", "");
        assertEquals(List.of(origin.substring("http://".length())), hosts.data.getHost());
        // The adsShow and gameReport calls below resolve these domain names, so they only work
        // after this step.
        RetrofitUrlManager.getInstance().putDomain("adsShow", hosts.data.getAds_show_url());
        RetrofitUrlManager.getInstance().putDomain("game_report_url", hosts.data.getGame_report_url());

        // init: data under key 1
        Outcome<InitBean> init = call((s, cb) -> s.init(new RequestBean().getParams(), cb));
        assertTrue(init.msg, init.ok);
        assertEquals(origin + "/page/agreement", init.data.getAgreement_url());
        assertNotNull(init.data.getUpdateBean());

        Outcome<AdsIndexBean> ads = call((s, cb) -> s.adsIndex(params("type", "start"), cb));
        assertTrue(ads.msg, ads.ok);
        // The start ads must be non-empty while the player list is empty, and the id of the first
        // start ad is what adsShow sends next.
        assertFalse(ads.data.getStart().isEmpty());
        assertTrue(ads.data.getPlayer().isEmpty());
        Outcome<Object> shown = call((s, cb) -> s.adsShow(params("aid", ads.data.getStart().get(0).getId()), cb));
        assertTrue(shown.msg, shown.ok);

        // gameReport: signed with key 2, its data under key 1
        Outcome<Object> report = call((s, cb) -> s.gameReport(params(), cb));
        assertTrue(report.msg, report.ok);
    }

    @Test
    public void aTamperedRequestIsRefusedWithTheServersMessage() throws Exception {
        // Signs the map for type=start and then changes type, so the signature no longer matches
        // the values and the server's refusal text reaches fail unchanged.
        Map<String, Object> signed = new RequestBean(params("type", "start")).getParams();
        signed.put("type", "index");
        Outcome<InitBean> init = call((s, cb) -> s.init(signed, cb));
        assertFalse(init.ok);
        assertEquals("签名错误", init.msg);
    }

    @Test
    public void aTokenReplacedByAnotherLoginLogsOutAndTellsMain() throws Exception {
        // Derives a phone number from the clock that differs from run to run, so register does not
        // run into an account left by an earlier run.
        String tel = "139" + System.nanoTime() % 100000000L;
        Outcome<User> reg = call((s, cb) -> s.register(params("tel", tel, "pass", "secret"), cb));
        assertTrue(reg.msg, reg.ok);
        String first = reg.data.getToken();
        // Puts the first token into the shared user so that the userInfo call below is sent with
        // it.
        QUtils.Companion.getUser().setToken(first);
        Outcome<User> info = call((s, cb) -> s.userInfo(params(), cb));
        assertTrue(info.msg, info.ok);
        assertEquals(tel, info.data.getTel());

        Outcome<User> wrong = call((s, cb) -> s.login(params("tel", tel, "pass", "nope"), cb));
        assertEquals("账号或密码错误", wrong.msg);
        // A second successful login on the same account; the token it returns is not stored, so
        // the user still carries the first token.
        Outcome<User> again = call((s, cb) -> s.login(params("tel", tel, "pass", "secret"), cb));
        assertTrue(again.msg, again.ok);

        List<Integer> toMain = new ArrayList<>();
        // Registers a handler on the main looper under "main" in the shared handler map; it
        // records the what value of each message it gets.
        QUtils.Companion.getHandlers().put("main", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                toMain.add(msg.what);
            }
        });
        Outcome<User> stale = call((s, cb) -> s.userInfo(params(), cb));
        // One more idle so that a message sent to "main" is delivered before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stale.ok);
        assertEquals("登录已失效，请重新登录", stale.msg);
        // Exactly one message, with what 1004, reached main, and the shared user's token is now
        // the empty string.
        assertEquals(List.of(1004), toMain);
        assertEquals("", QUtils.Companion.getUser().getToken());
    }
}
