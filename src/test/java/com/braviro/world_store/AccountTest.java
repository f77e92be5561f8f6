/*
 * Robolectric tests of the account screens. Each test reaches its screen from MainActivity's mine
 * tab, types into fields, clicks views, and checks toasts, values saved through SharedPrefer,
 * finish state and activity results. SMS codes are read back with Backend.lastCode, and
 * registered() creates accounts by calling the backend directly. Several tests end with
 * assertNoPasswordInAnyUrl, which checks every URL the app has requested so far in this JVM, not
 * only in that test.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.view.XCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginRefusesAShortPhoneShowsTheServersRefusalAndStoresTheSession() {
        // Three attempts on one login screen: refused on the device, refused by the server, then
        // accepted.
        LoginActivity login = openLogin();
        // Ten digits, one short of a mobile number.
        type(login, R.id.edit_phone_num, "1381234567");
        type(login, R.id.edit_phone_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Read at once, without waiting, because this refusal must come from the device before any
        // request; the progress bar never shows.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, login.pBar.getVisibility());
        type(login, R.id.edit_phone_num, "13812345678");
        type(login, R.id.edit_phone_pwd, "654321");
        login.findViewById(R.id.tv_login).performClick();
        // The number is now valid and the password differs from the successful try below, so this
        // toast is the server's refusal, and nothing may be saved.
        TestApp.awaitToast("密码错误");
        assertFalse(new SharedPrefer(login).readBoolean("isLogined"));
        type(login, R.id.edit_phone_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        TestApp.awaitToast("登录成功");
        SharedPrefer share = new SharedPrefer(login);
        assertTrue(share.readBoolean("isLogined"));
        // The session saved on success: the member id from the server's reply and the number
        // typed.
        assertEquals("1", share.readString("member_id"));
        assertEquals("13812345678", share.readString("mobile"));
        assertTrue(login.isFinishing());
        // The login screen finishes and hands back result code 2 with extra flag "0".
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals("0", shadowOf(login).getResultIntent().getStringExtra("flag"));
    }

    @Test
    public void registerGetsACodeRefusesAShortPasswordAndHandsThePhoneToLogin() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_regist).performClick();
        RegistActivity regist = TestApp.next(login, RegistActivity.class);
        final TextView getCode = (TextView) regist.findViewById(R.id.get_code);
        type(regist, R.id.edit_phone_num, "13812345678");
        // 13812345678 is the account that the login test signs into. Asking a code for it must
        // fail and leave the button clickable for another try.
        getCode.performClick();
        TestApp.awaitToast("验证码发送失败");
        assertTrue(getCode.isClickable());
        // A new random number, so this run registers an account that no earlier run made, barring
        // a random repeat.
        String mobile = freshMobile();
        type(regist, R.id.edit_phone_num, mobile);
        assertTrue(getCode.isClickable());
        getCode.performClick();
        // The countdown text, e.g. 已获取(59秒), shows that the code was sent; the regex escapes the
        // parentheses.
        TestApp.await(() -> getCode.getText().toString().matches("已获取\\(\\d+秒\\)"));
        String code = Backend.lastCode(mobile);
        assertNotNull(code);
        type(regist, R.id.edit_phone_auth_code, code);
        // Five characters: refused on the device, so the toast below is read without waiting.
        type(regist, R.id.edit_phone_pwd, "12345");
        type(regist, R.id.edit_phone_enter_pwd, "12345");
        regist.findViewById(R.id.regits_commit).performClick();
        assertEquals("密码长度太短", ShadowToast.getTextOfLatestToast());
        // The checkbox is still selected, so the refusal comes from the password length alone.
        assertTrue(((XCheckBox) regist.findViewById(R.id.regist_xcheckbox)).isSelected());
        type(regist, R.id.edit_phone_pwd, "abc123");
        type(regist, R.id.edit_phone_enter_pwd, "abc123");
        regist.findViewById(R.id.regits_commit).performClick();
        TestApp.awaitToast("注册成功");
        // Registration ends the screen with result code 3.
        assertEquals(3, shadowOf(regist).getResultCode());
        // Delivers register's result to the login screen that opened it; login must then fill in
        // the new number.
        shadowOf(login).receiveResult(regist.getIntent(), 3, shadowOf(regist).getResultIntent());
        assertEquals(mobile, ((EditText) login.findViewById(R.id.edit_phone_num)).getText().toString());
        assertNoPasswordInAnyUrl();
    }

    @Test
    public void resetPasswordInThreeStepsThenTheNewPasswordLogsIn() {
        // Made through Backend.call, which uses an explicit proxy and never passes the recording
        // ProxySelector, so the password in that URL is not in REQUESTED.
        String mobile = registered("abc123");
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_miss_pwd).performClick();
        final ResetPwdActivity step1 = TestApp.next(login, ResetPwdActivity.class);
        type(step1, R.id.edit_phone_num, mobile);
        final TextView getCode = (TextView) step1.findViewById(R.id.get_code);
        getCode.performClick();
        TestApp.await(() -> getCode.getText().toString().startsWith("已获取("));
        type(step1, R.id.edit_phone_auth_code, Backend.lastCode(mobile));
        step1.findViewById(R.id.tv_submit).performClick();
        // Step 1 finishes once the code is accepted; the next activity it started is step 2.
        TestApp.await(() -> step1.isFinishing());
        ResetPwd2Activity step2 = TestApp.next(step1, ResetPwd2Activity.class);
        // The number reaches step 2 only through the phone_num extra.
        assertEquals(mobile, step2.getIntent().getStringExtra("phone_num"));
        type(step2, R.id.edit_pwd, "xyz789");
        type(step2, R.id.edit_enter_pwd, "xyz789");
        step2.findViewById(R.id.tv_submit).performClick();
        TestApp.awaitToast("修改成功");
        assertTrue(step2.isFinishing());
        // The login screen from the start of the test is still open and takes the new password.
        type(login, R.id.edit_phone_num, mobile);
        type(login, R.id.edit_phone_pwd, "xyz789");
        login.findViewById(R.id.tv_login).performClick();
        TestApp.awaitToast("登录成功");
        assertEquals(mobile, new SharedPrefer(login).readString("mobile"));
        assertNoPasswordInAnyUrl();
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        TestApp.login();
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.set_update_pwd).performClick();
        UpdatePwdActivity update = TestApp.next(setting, UpdatePwdActivity.class);
        // A wrong old password with a matching new pair, so the refusal can come only from the
        // server's check.
        type(update, R.id.edit_old_pwd, "000000");
        type(update, R.id.edit_new_pwd, "abcdef");
        type(update, R.id.edit_new_pwd_enter, "abcdef");
        update.findViewById(R.id.tv_submit).performClick();
        TestApp.awaitToast("原密码错误");
        // The screen stays open for another attempt.
        assertFalse(update.isFinishing());
        assertNoPasswordInAnyUrl();
    }

    /** Passwords go in request bodies: no URL that the app requested carries one. */
    private static void assertNoPasswordInAnyUrl() {
        // REQUESTED is never cleared, so it holds every app request made in this JVM. It must hold
        // at least one, or the loop would pass without checking anything.
        assertFalse(Backend.REQUESTED.isEmpty());
        // toArray takes a snapshot, so app threads that add URLs meanwhile cannot disturb a loop
        // over the synchronized list.
        for (String url : Backend.REQUESTED.toArray(new String[0])) {
            // The URL is the failure message, pointing at the request that carried a password.
            assertFalse(url, url.contains("password="));
        }
    }

    @Test
    public void nicknameIsSavedOnTheServerAndLocally() {
        TestApp.login();
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.set_nickname).performClick();
        SetNickNameActivity nick = TestApp.next(setting, SetNickNameActivity.class);
        // A random suffix, e.g. 小明 417, gives a different name on each run, so finding it in the
        // server's reply shows that this run saved it.
        String name = "小明 " + new Random().nextInt(1000);
        type(nick, R.id.edit_nickname, name);
        nick.findViewById(R.id.tv_save).performClick();
        TestApp.awaitToast("修改成功");
        assertEquals(name, new SharedPrefer(nick).readString("nickname"));
        assertTrue(nick.isFinishing());
        // Logs in through Backend.call, which is not recorded in REQUESTED, and looks for the new
        // name in the reply body.
        assertTrue(Backend.call("passport/login?mobile=13812345678&password=123456").contains(name));
    }

    @Test
    public void suggestionRefusesAShortPhoneThenIsPosted() {
        MainActivity main = mine();
        main.findViewById(R.id.set_suggest).performClick();
        SuggestActivity suggest = TestApp.next(main, SuggestActivity.class);
        type(suggest, R.id.et_suggest, "希望多放些饮料");
        // Seven digits: refused on the device, so the toast is read at once.
        type(suggest, R.id.et_contect_phone, "1381234");
        suggest.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(suggest, R.id.et_contect_phone, "13812345678");
        suggest.findViewById(R.id.tv_submit).performClick();
        TestApp.awaitToast("提交成功");
        assertTrue(suggest.isFinishing());
    }

    private static MainActivity mine() {
        // The location is set before the activity is built, so its start-up sees the home
        // position.
        TestApp.at(TestApp.HOME_LAT, TestApp.HOME_LNG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_mine).performClick();
        // Runs the work posted to the main looper, so the mine tab is showing before callers click
        // inside it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static LoginActivity openLogin() {
        MainActivity main = mine();
        // x_content_id opens login when clicked from the mine tab; TestApp.next takes the activity
        // that click started.
        main.findViewById(R.id.x_content_id).performClick();
        return TestApp.next(main, LoginActivity.class);
    }

    private static SettingActivity openSetting() {
        MainActivity main = mine();
        main.findViewById(R.id.setting).performClick();
        return TestApp.next(main, SettingActivity.class);
    }

    /**
     * setText replaces the whole field, so retyping overwrites the earlier value.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String freshMobile() {
        // Always 11 digits: %08d zero-pads, e.g. 4521 becomes "00004521", giving "13900004521".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A member of this test's own, registered through the backend. */
    private static String registered(String password) {
        String mobile = freshMobile();
        // Sends a code and registers with it directly, without the app's screens, so that the test
        // starts from an existing account.
        Backend.call("passport/send_mobile_code?mobile=" + mobile);
        Backend.call("passport/register?mobile=" + mobile + "&password=" + password + "&code="
                + Backend.lastCode(mobile));
        return mobile;
    }
}
