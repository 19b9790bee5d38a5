/*
 * Opens the account activities with Robolectric, types into and clicks their own views, and checks
 * the toasts, the finishing state, the stored user and what AccountRoutes recorded on the server.
 * The static helpers all rest on waitUntil, which alternates main-looper idling with 10 ms sleeps
 * for up to 30 seconds. signUp leaves a logged-in user in QUtils and CatchUtils for the later
 * steps of a test. startLogin and type are also used by other test classes. setUp turns code login
 * off before every test, so any test that needs it turns it on itself. The app-lock tests switch
 * to MyApplication and drive the activity lifecycle through an ActivityController.
 */
package com.valretro.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.InitBean;
import com.valretro.app.bean.User;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.services.UploadingCacheService;
import com.valretro.app.ui.base.MyApplication;
import com.valretro.app.ui.view.MyAlertDialogFragment;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.AccountRoutes;
import com.valretro.stubserver.ApiServer;
import com.zj.stubserver.ZjStubServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens, driven through their own views, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest extends ApiTestSupport {
    @BeforeClass
    public static void startAdServer() {
        ZjStubServer.start(); // MyApplication's ad SDK, for the app-lock test
    }

    @Before
    public void setUp() {
        // Reset before every test so that a test which turned code login on does not leave it on
        // for the next one.
        AccountRoutes.setLoginByCode(false);
    }

    /** Idles the main looper until done, for up to 30 s: the socket's pushes come up to 12 s after a join. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Tests the condition before each round and stops 30 s after the start; the assertion
        // tests it once more, so a condition met during the last round still passes.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void toastIs(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text that is still
        // the latest already satisfies it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The cast throws ClassCastException when the view with that id is not an EditText, and a
     * missing id gives a NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String newTel() {
        // Zero-pads the remainder to nine digits after "13", giving 11 digits; for example a
        // remainder of 12345 gives "13000012345". Math.abs keeps a negative clock value from
        // adding a minus sign.
        return String.format("13%09d", Math.abs(System.nanoTime()) % 1_000_000_000L);
    }

    /** A new account, registered through RegistActivity; leaves it logged in. */
    static String signUp(String pass) throws InterruptedException {
        String tel = newTel();
        // The phone number comes in as the "phone" extra, the way the login screen passes it, so
        // only the password is typed.
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("phone", tel)).setup().get();
        type(reg, R.id.login_et_pwd, pass);
        click(reg, R.id.login_tv_submit);
        // The screen finishes once registration succeeds; only then does the account exist and the
        // user count as logged in.
        waitUntil(reg::isFinishing);
        return tel;
    }

    /** LoginActivity once getLoginType has set its mode. */
    static LoginActivity startLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Until getLoginType has answered, the mode label still reads "登录"; waiting for it to
        // change keeps later clicks from running before the mode is set.
        waitUntil(() -> !text(login, R.id.tv_login_way).equals("登录"));
        return login;
    }

    /** The server's answer to a password login, through the app's network layer: null when accepted, else its message. */
    static String serverLogin(String tel, String pass) throws InterruptedException {
        // Slot 0 marks which callback ran, "ok" or "fail", and slot 1 holds the failure message,
        // so the method returns null on success.
        String[] out = new String[2];
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("pass", pass);
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).login(params, new ResponseCallBack<User>() {
            @Override
            public void success(User user) {
                out[0] = "ok";
            }

            @Override
            public void fail(String msg) {
                out[0] = "fail";
                out[1] = msg;
            }
        });
        waitUntil(() -> out[0] != null);
        return out[1];
    }

    @Test
    public void registerFromTheLoginScreenStoresTheTokenAndClosesLogin() throws Exception {
        LoginActivity login = startLogin();
        String tel = newTel();
        type(login, R.id.login_et_phone, tel);
        click(login, R.id.tv_login_change);
        // With a phone number typed, the switch link starts RegistActivity; the captured intent is
        // reused to build that screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());

        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        assertEquals(tel, text(reg, R.id.login_et_phone));
        type(reg, R.id.login_et_pwd, "secret1");
        click(reg, R.id.login_tv_submit);
        waitUntil(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Both stores see the new login: QUtils marks the user logged in, and CatchUtils holds a
        // non-empty token.
        assertTrue(QUtils.Companion.getUser().isLogin());
        assertFalse(CatchUtils.Companion.getUser().getToken().isEmpty());
        assertTrue(login.isFinishing()); // EventBus 3001
        // The login also started UploadingCacheService; peek reads the queued intent without
        // removing it.
        assertEquals(UploadingCacheService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logOutThenLogInWithThePassword() throws Exception {
        String tel = signUp("secret1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.userInfo_tv_logout);
        // The logout click opens a popup window, and clicking titleTwo_tv_t2 in its content
        // confirms; the screen then finishes and both stores drop the login.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.titleTwo_tv_t2).performClick();
        assertTrue(info.isFinishing());
        assertEquals("", CatchUtils.Companion.getUser().getToken());
        assertFalse(QUtils.Companion.getUser().isLogin());

        LoginActivity login = startLogin();
        type(login, R.id.login_et_phone, tel);
        type(login, R.id.login_et_pwd, "secret1");
        click(login, R.id.login_tv_submit);
        waitUntil(login::isFinishing);
        // A password login finishes the screen with RESULT_OK and leaves QUtils and CatchUtils
        // holding the same token.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(tel, QUtils.Companion.getUser().getTel());
        assertEquals(QUtils.Companion.getUser().getToken(), CatchUtils.Companion.getUser().getToken());
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        String tel = signUp("secret1");
        // Turned on after signUp, so only the login screen opened next is in code mode, which
        // shows the get-code view.
        AccountRoutes.setLoginByCode(true);
        LoginActivity login = startLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_get_code).getVisibility());
        type(login, R.id.login_et_phone, tel);
        click(login, R.id.tv_get_code);
        toastIs("发送成功");
        // AccountRoutes hands back the code it issued for this number; in code mode that code goes
        // into the password field.
        type(login, R.id.login_et_pwd, AccountRoutes.sentCode(tel));
        click(login, R.id.login_tv_submit);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(tel, QUtils.Companion.getUser().getTel());
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordIsRefusedWithItsMessage() throws Exception {
        String tel = signUp("secret1");
        LoginActivity login = startLogin();
        // Submitting with both fields empty shows its toast at once, without a server call, so no
        // wait is needed before the check.
        click(login, R.id.login_tv_submit);
        assertEquals("手机号/密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, tel);
        type(login, R.id.login_et_pwd, "wrong");
        click(login, R.id.login_tv_submit);
        toastIs("账号或密码错误");
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void changeTheNickname() throws Exception {
        signUp("secret1");
        UserUpdateDataActivity data = Robolectric.buildActivity(UserUpdateDataActivity.class).setup().get();
        click(data, R.id.tv_name);
        // The data screen starts the name editor for a result; the captured intent builds the
        // editor and later carries the result back.
        Intent next = shadowOf(data).getNextStartedActivityForResult().intent;
        UpdateUserNameActivity edit = Robolectric.buildActivity(UpdateUserNameActivity.class, next).setup().get();
        type(edit, R.id.et_name, "新昵称");
        click(edit, R.id.tv_submit);
        toastIs("修改成功");
        // Advances the main looper by one second, so that the editor's finish, which follows the
        // toast, runs before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // editor's result code is delivered to the data screen by hand.
        shadowOf(data).receiveResult(next, shadowOf(edit).getResultCode(), null);
        assertEquals("昵称：新昵称", text(data, R.id.tv_name));
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
    }

    @Test
    public void changeThePasswordWithAnSmsCode() throws Exception {
        String tel = signUp("secret1");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // No number is typed here; the code is asked for the logged-in user, and sentCode(tel)
        // finds it under the number signUp registered.
        click(reset, R.id.tv_get_code);
        toastIs("发送成功");
        type(reset, R.id.et_phone_code, AccountRoutes.sentCode(tel));
        type(reset, R.id.resetPwd_et_newPwd, "secret2");
        type(reset, R.id.resetPwd_et_confirmPwd, "secret2");
        click(reset, R.id.resetPwd_tv_submit);
        waitUntil(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Checked straight against the server: the old password is now refused and the new one is
        // accepted.
        assertEquals("账号或密码错误", serverLogin(tel, "secret1"));
        assertEquals(null, serverLogin(tel, "secret2"));
    }

    @Test
    public void closeTheAccount() throws Exception {
        String tel = signUp("secret1");
        LogoutAccountActivity close = Robolectric.buildActivity(LogoutAccountActivity.class).setup().get();
        click(close, R.id.tv_get_code);
        toastIs("发送成功");
        type(close, R.id.et_phone_code, AccountRoutes.sentCode(tel));
        click(close, R.id.tv_submit);
        waitUntil(close::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(close).getResultCode());
        // Closing the account empties the stored token, and the server then refuses the old
        // password.
        assertEquals("", CatchUtils.Companion.getUser().getToken());
        assertEquals("账号或密码错误", serverLogin(tel, "secret1"));
    }

    @Test
    public void forgottenPasswordCountsDownAndSetsANewOne() throws Exception {
        String tel = signUp("secret1");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.forgetPwd_et_phone, tel);
        click(forget, R.id.tv_phone_code);
        toastIs("发送成功");
        // The countdown label appears only once the send has succeeded, and the countdown is still
        // above 50 when it is checked.
        waitUntil(() -> text(forget, R.id.tv_phone_code).endsWith("秒后重新获取"));
        assertTrue(forget.getCountdown() > 50);
        String code = AccountRoutes.sentCode(tel);
        type(forget, R.id.forgetPwd_et_code, code);
        // The first submit checks the code; the same button then takes the new password, and the
        // second submit sets it.
        click(forget, R.id.forgetPwd_tv_submit);
        type(forget, R.id.forgetPwd_et_newPwd, "secret2");
        click(forget, R.id.forgetPwd_tv_submit);
        waitUntil(forget::isFinishing);
        assertEquals(null, serverLogin(tel, "secret2"));
    }

    /** What the scanner screen opens for a code that its camera read. */
    static Intent scan(String code) throws InterruptedException {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scanner.onScanQRCodeSuccess(code); // as the scanner view hands over a code it read
        waitUntil(scanner::isFinishing);
        // The scanner finishes after starting the screen that handles the code; its intent is
        // returned for the caller to open.
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void scanAndConfirmAQrLoginOfAnotherDevice() throws Exception {
        signUp("secret1");
        // The Mine tab's "扫一扫" entry opens the scanner.
        assertEquals(QrCodeActivity.class.getName(), WatchHistoryFeedbackTest.fromMineTab("扫一扫").getComponent().getClassName());
        String code = AccountRoutes.newQrLogin();
        // The token is the code without its fixed prefix; AccountRoutes keeps the state of the QR
        // login under it.
        String token = code.substring("yhcmslog-".length());
        QrCodeLoginActivity confirm = Robolectric.buildActivity(QrCodeLoginActivity.class, scan(code)).setup().get();
        // Waits until the confirm screen shows a name, which shows the scanned code was accepted
        // before the button is used.
        waitUntil(() -> !text(confirm, R.id.tv_name).isEmpty());
        click(confirm, R.id.btn_login);
        waitUntil(confirm::isFinishing);
        // Confirming sets the server's state for the token to "confirmed:" followed by the
        // logged-in user's id.
        assertEquals("confirmed:" + QUtils.Companion.getUser().getId(), AccountRoutes.qrState(token));
    }

    @Test
    public void cancelAScannedQrLogin() throws Exception {
        signUp("secret1");
        String code = AccountRoutes.newQrLogin();
        QrCodeLoginActivity confirm = Robolectric.buildActivity(QrCodeLoginActivity.class, scan(code)).setup().get();
        waitUntil(() -> !text(confirm, R.id.tv_name).isEmpty());
        click(confirm, R.id.btn_cancel);
        waitUntil(confirm::isFinishing);
        // Cancelling sets the state to "cancelled:" followed by the user's id.
        assertEquals("cancelled:" + QUtils.Companion.getUser().getId(), AccountRoutes.qrState(code.substring("yhcmslog-".length())));
    }

    @Test
    public void aLoginCodeScannedLoggedOutIsSentOnceTheUserLogsIn() throws Exception {
        String code = AccountRoutes.newQrLogin();
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // With no user logged in, the scanner first starts LoginActivity for a result and holds on
        // to the code.
        scanner.onScanQRCodeSuccess(code);
        ShadowActivity.IntentForResult login = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        signUp("secret1");
        // The login result is delivered by hand after signUp has logged a user in; the scanner
        // then sends the code it held, and a state starting with "scanned:" shows that it reached
        // the server.
        shadowOf(scanner).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitUntil(scanner::isFinishing);
        assertTrue(AccountRoutes.qrState(code.substring("yhcmslog-".length())).startsWith("scanned:"));
    }

    @Test
    public void scannedVideoAndLinkCodesOpenTheirScreens() throws Exception {
        // A video code carries its id, so 3 reaches VideoDetailsActivity as the videoId extra,
        // while a web link reaches H5WebView1 unchanged as url.
        Intent video = scan("yhvod-3");
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("videoId", 0));
        Intent page = scan("https://example.com/agent");
        assertEquals(H5WebView1.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/agent", page.getStringExtra("url"));
    }

    @Test
    public void thePrivacyLinkOpensTheConfiguredPage() throws Exception {
        InitBean init = new InitBean();
        // Points privacy_url at the server's privacy page and stores it in QUtils before the login
        // screen opens, so the screen sees this InitBean.
        init.setPrivacy_url(System.getProperty(ApiServer.BASE_PROPERTY).replace("/index.php/apiv1/", "/page/privacy"));
        QUtils.Companion.setInitBean(init);
        LoginActivity login = startLogin();
        click(login, R.id.tv_privacy);
        Intent next = shadowOf(login).getNextStartedActivity();
        NewWebView page = Robolectric.buildActivity(NewWebView.class, next).setup().get();
        assertEquals("隐私条款", text(page, R.id.top_title));
        // The WebView's last loaded address is exactly the configured privacy_url.
        assertEquals(init.getPrivacy_url(), shadowOf((WebView) page.findViewById(R.id.newWeb_web)).getLastLoadedUrl());
    }

    /** Types a password into the settings' app-lock popup and confirms it. */
    private static void setAppLock(UserInfoActivity settings, String pwd) {
        click(settings, R.id.userInfo_tv_appLock);
        // The app-lock entry shows a dialog whose content root holds an InputConfirmPopupView; the
        // password goes into its edit text and "确定" confirms it.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((InputConfirmPopupView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getEditText().setText(pwd);
        MyCommentListTest.withText(popup.getWindow().getDecorView(), "确定").performClick();
    }

    /** The app sent to the background and brought back; the lock screen it then shows, or null. */
    private static MyAlertDialogFragment backAndFront(ActivityController<UserInfoActivity> settings) {
        // Pausing and stopping, then restarting and resuming, mimics leaving the app and coming
        // back; the idle lets the lock fragment's transaction run.
        settings.pause().stop();
        settings.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The lock screen is a MyAlertDialogFragment added under the empty tag; null means no lock
        // was shown.
        return (MyAlertDialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    @Config(application = MyApplication.class) // its front/back helper tells the screens the app came back
    public void anAppLockSetInSettingsIsAskedForOnComingBackUntilCleared() throws Exception {
        // Logs in through MineScreensTest with an account whose password is known.
        MineScreensTest.logIn("13800000000", "123456");
        ActivityController<UserInfoActivity> settings = Robolectric.buildActivity(UserInfoActivity.class).setup();
        setAppLock(settings.get(), "1234");
        // requireView throws when no lock screen was shown, so this line also checks that it
        // appears.
        View lock = backAndFront(settings).requireView();
        ((EditText) lock.findViewById(R.id.et_app_pwd)).setText("0000");
        lock.findViewById(R.id.bt_submit).performClick();
        // A wrong code keeps the lock showing with its toast; the right code below removes the
        // fragment.
        toastIs("密码不正确!");
        assertTrue(lock.isShown());
        ((EditText) lock.findViewById(R.id.et_app_pwd)).setText("1234");
        lock.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, settings.get().getSupportFragmentManager().findFragmentByTag(""));

        // An empty password clears the lock, so coming back shows nothing.
        setAppLock(settings.get(), "");
        assertEquals(null, backAndFront(settings));
    }

    @Test
    @Config(application = MyApplication.class)
    public void aLockPasswordWithLettersIsRefusedAsTheLockScreenTakesDigitsOnly() throws Exception {
        // Opens settings with the intent that the Mine tab's "设置" entry starts, without logging in
        // first.
        ActivityController<UserInfoActivity> settings = Robolectric.buildActivity(UserInfoActivity.class, WatchHistoryFeedbackTest.fromMineTab("设置")).setup();
        setAppLock(settings.get(), "abcd");
        // Letters are refused with a toast and no lock is set, so coming back shows no lock
        // screen.
        toastIs("请输入数字密码");
        assertEquals(null, backAndFront(settings));
    }

    @Test
    public void switchingFromCodeToPasswordLoginShowsTheForgetPasswordLink() throws Exception {
        AccountRoutes.setLoginByCode(true);
        LoginActivity login = startLogin();
        // In code mode the forgotten-password link is invisible; the switch link changes to
        // password mode, which shows it.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_tv_forget).getVisibility());
        click(login, R.id.tv_login_change);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tv_forget).getVisibility());
    }
}
