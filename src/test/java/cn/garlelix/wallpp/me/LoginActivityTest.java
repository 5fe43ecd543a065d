/*
 * Signs in through the WeChat button of LoginActivity. The system properties sharesdk.openid and
 * sharesdk.nickname are set before launch, and tearDown clears them again. The screen finishing
 * marks the end of sign-in. The test then expects the stored uid to be the one TestBaseApp.server
 * holds for that openid, and the nickname to be stored as the user name.
 */
package cn.garlelix.wallpp.me;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.me.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat sign-in: the account's unionid is the openid the server signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        MeTests.closeAll();
        System.clearProperty("sharesdk.openid");
        System.clearProperty("sharesdk.nickname");
    }

    @Test
    public void wechatSignInStoresTheServersUser() throws Exception {
        System.setProperty("sharesdk.openid", "login-wechat");
        System.setProperty("sharesdk.nickname", "微信用户");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.ll_weixin_login).performClick();
        idleUntil("the sign-in screen closes", login::isFinishing);

        // uid() falls back to "0", so the server's uid is first checked to exist. Without that, a
        // missing account could not match a real uid by accident.
        assertNotNull(TestBaseApp.server.uidOf("login-wechat"));
        assertEquals(TestBaseApp.server.uidOf("login-wechat"), uid());
        assertEquals("微信用户", SPUtil.getInstance(Constant.USER_INFO).getString(RuntimeEnvironment.getApplication(), Constant.USER_NAME));
    }
}
