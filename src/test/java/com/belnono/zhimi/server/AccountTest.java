/*
 * Drives registration and login against a StandInServer. Each test starts the server and the main
 * screen, then builds RegistActivity directly and types into its fields. requestCode and register
 * fill the form and tap its buttons, and login calls ApiHelper.doLogin and returns the first
 * reply. The server's codeSentTo and answered show what reached it. Waiting uses Await, which
 * idles the main looper so replies posted back to the screen are handled.
 */
package com.belnono.zhimi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.server.StandInServer;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.LoginReponse;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.network.ApiHelper;
import com.belnono.zhimi.network.MyObserver;
import com.belnono.zhimi.network.ObserverOnNextListener;
import com.belnono.zhimi.ui.mine.BasicUserInfoActivity;
import com.belnono.zhimi.ui.user.FindPasswordActivity;
import com.belnono.zhimi.ui.user.FindPasswordSecondActivity;
import com.belnono.zhimi.ui.user.RegistActivity;
import com.belnono.zhimi.ui.user.SmsCodeLoginActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens against the stand-in server. Nothing in the app opens them, so the
 * host starts them (they are declared in the manifest) once the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13800138000";
    private StandInServer server;
    private RegistActivity regist;

    @Before
    public void setUp() {
        server = StandInServer.start();
        AppDriver.startMain();
        // Built once the app has started; every helper below types into this screen's form.
        regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }

    private void requestCode(String account, String sentToast) {
        type(R.id.et_account, account);
        AppDriver.click(regist.findViewById(R.id.tv_get_code));
        // The toast tells whether a code was sent, so the wait ends only on the expected text.
        Await.until("the code's toast", () -> sentToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void register(String code, String password, String password2) {
        type(R.id.et_verify_code, code);
        type(R.id.et_password, password);
        type(R.id.et_password2, password2);
        AppDriver.click(regist.findViewById(R.id.tv_register));
    }

    /** Logs in through ApiHelper, as a screen would, and returns the server's reply. */
    private BaseReponse<LoginReponse> login(String account, String password) {
        List<BaseReponse<LoginReponse>> replies = new ArrayList<>();
        // The reply is collected in a list that the waiting lambda can see; any error fails the
        // test.
        ApiHelper.doLogin(new MyObserver<>(new ObserverOnNextListener<BaseReponse<LoginReponse>>() {
            @Override
            public void onNext(BaseReponse<LoginReponse> reponse) {
                replies.add(reponse);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        }), account, password);
        Await.until("the login reply", () -> !replies.isEmpty());
        // Only the first reply is returned.
        return replies.get(0);
    }

    @Test
    public void registeringByPhoneWithTheSentCodeOpensTheProfileAndTheAccountLogsIn() {
        requestCode(PHONE, "短信验证码发送成功，请注意查收");
        // The get-code button is disabled once a code has been sent.
        assertFalse(regist.findViewById(R.id.tv_get_code).isEnabled());
        // The server records sent codes under the number with its 86 prefix, the same form the
        // login below uses.
        register(server.codeSentTo("86" + PHONE), "secret1", "secret1");
        Await.until("the profile screen", () -> regist.isFinishing());

        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(BasicUserInfoActivity.class.getName(), next.getComponent().getClassName());
        String userId = SPUtils.getString(regist, SPUtils.USER_ID);
        // LOGIN_TYPE is 0 after this phone registration.
        assertEquals(0, SPUtils.getInt(regist, SPUtils.LOGIN_TYPE, -1));
        BaseReponse<LoginReponse> reponse = login("86" + PHONE, "secret1");
        assertEquals(200, reponse.getCode());
        // Logging in with the new account returns the user id saved at registration.
        assertEquals(userId, reponse.getData().user_id);

        // The other account screens open; the first password screen leads to the second.
        Robolectric.buildActivity(SmsCodeLoginActivity.class).setup();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        AppDriver.click(find.findViewById(R.id.tv_next));
        assertTrue(AppDriver.open(find) instanceof FindPasswordSecondActivity);
    }

    @Test
    public void inputChecksStopARequestBeforeItReachesTheServer() {
        String[][] cases = {
                {"", "请输入您的手机号"},
                {"12ab", "您输入的手机号有误"},
        };
        // Each case shows its toast at once, with no wait, because the checks run before any
        // request.
        for (String[] c : cases) {
            type(R.id.et_account, c[0]);
            AppDriver.click(regist.findViewById(R.id.tv_get_code));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        type(R.id.et_account, PHONE);
        // Mismatched passwords are caught before anything is sent.
        register("123456", "secret1", "secret2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        register("", "secret1", "secret1");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Switches the form to email registration.
        AppDriver.click(regist.findViewById(R.id.tv_register_type));
        type(R.id.et_account, "someone@example");
        AppDriver.click(regist.findViewById(R.id.tv_get_code));
        assertEquals("您输入的邮箱有误", ShadowToast.getTextOfLatestToast());
        // Neither the phone number nor the malformed address ever received a code, so each check
        // above stopped the request before the server.
        assertNull(server.codeSentTo("86" + PHONE));
        assertNull(server.codeSentTo("someone@example"));
    }

    @Test
    public void theServerRefusesAWrongCodeAndAWrongPassword() {
        AppDriver.click(regist.findViewById(R.id.tv_register_type));
        requestCode("someone@example.com", "邮件已发送，请注意查收");
        String code = server.codeSentTo("someone@example.com");
        // The wrong code is any six digits other than the one actually sent.
        String wrong = code.equals("000000") ? "111111" : "000000";

        int answered = server.answered();
        register(wrong, "secret1", "secret1");
        // Waits for the server to answer the register request; the screen must still be open
        // afterwards.
        Await.until("the refusal", () -> server.answered() > answered);
        assertFalse(regist.isFinishing());
        // No account was created, so logging in gets 404.
        assertEquals(404, login("someone@example.com", "secret1").getCode());

        register(code, "secret1", "secret1");
        Await.until("the profile screen", () -> regist.isFinishing());
        // Once the right code has registered the account, a wrong password gets 401 and the right
        // one 200.
        assertEquals(401, login("someone@example.com", "secret2").getCode());
        assertEquals(200, login("someone@example.com", "secret1").getCode());
        // Registering the same address again straight through the API service, with blockingFirst
        // waiting for the reply, is refused with 401.
        assertEquals(401, Api.getService().doRegister("someone@example.com", code, "x", "x").blockingFirst().getCode());
    }
}
