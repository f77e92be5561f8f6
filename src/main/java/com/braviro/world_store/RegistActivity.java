/*
 * Drives a phone-number sign-up screen in two network steps. Typing an 11-character number lets
 * MyTextWatcher enable the get_code button. Tapping it runs getAuthCode, which sends a GET for a
 * code; on status "0" it starts a 120-second CountDownTimer, and while that timer is non-null the
 * button stays locked. The commit button is gated by the terms checkbox listener: lst validates
 * the form and calls regist, which POSTs mobile, password and code. On status "0" regist returns
 * result code 3 with the mobile to the caller and finishes. onDestroy cancels any running
 * countdown.
 */
package com.braviro.world_store;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.entity.GetAuthCodeResult;
import com.braviro.world_store.entity.RegistData;
import com.braviro.world_store.entity.RegistResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XCheckBox;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegistActivity extends BaseActivity {
    private static final String TAG = "RegistActivity";
    private EditText edit_phone_num;
    /**
     * The only tag handed to MyTextWatcher, and the only case its switch handles.
     */
    private static final int FLAG_PHONE_NUM = 0;
    private EditText edit_phone_pwd;
    private EditText edit_phone_enter_pwd;
    private XCheckBox regist_xcheckbox;
    private TextView regist_commit;
    private EditText edit_phone_auth_code;
    private TextView getCode;
    private XTitleBar titleBar;
    /**
     * Holds the last parsed register response and is replaced on every successful reply.
     */
    private RegistResult rResult;

    /**
     * Only sets the inherited layout_id; being the constructor, it runs before any lifecycle
     * method.
     */
    public RegistActivity() {
        this.layout_id = R.layout.activity_regist;
    }

    /**
     * Wires views and listeners. get_code starts non-clickable and becomes tappable only through
     * MyTextWatcher or the request callbacks. The checkbox is selected before its listener is
     * attached, so that first state does not pass through the listener.
     */
    @Override
    protected void findView() {
        Util.initSysBar(this, true);
        this.titleBar = (XTitleBar) findViewById(R.id.titlebar_regist);
        this.titleBar.initCenterLayout("注册", "#ffffff");
        this.titleBar.initLeftLayout(R.drawable.back, "", "");
        // The left title-bar item closes the screen without setting a result; the right item does
        // nothing.
        this.titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                RegistActivity.this.finish();
            }

            @Override
            public void xRightClick() {
            }
        });
        this.edit_phone_num = (EditText) findViewById(R.id.edit_phone_num);
        // The watcher runs on every edit of the number, so get_code's state always follows the
        // current text.
        this.edit_phone_num.addTextChangedListener(new MyTextWatcher(FLAG_PHONE_NUM));
        this.edit_phone_auth_code = (EditText) findViewById(R.id.edit_phone_auth_code);
        this.edit_phone_pwd = (EditText) findViewById(R.id.edit_phone_pwd);
        this.edit_phone_enter_pwd = (EditText) findViewById(R.id.edit_phone_enter_pwd);
        this.regist_xcheckbox = (XCheckBox) findViewById(R.id.regist_xcheckbox);
        this.regist_xcheckbox.setSelected(true);
        this.regist_xcheckbox.setOnXCheckBoxSelectListener(this.listener);
        this.regist_commit = (TextView) findViewById(R.id.regits_commit);
        this.getCode = (TextView) findViewById(R.id.get_code);
        this.getCode.setClickable(false);
        this.regist_commit.setOnClickListener(this.lst);
        this.getCode.setOnClickListener(this.lst);
        // The checkbox's own label view is reused to show the terms text.
        this.use_condition = this.regist_xcheckbox.getContentTextView();
        this.use_condition.setText("已阅读并同意使用条款");
    }

    private TextView use_condition;

    private GetAuthCodeResult acResult;
    /**
     * Non-null only while a countdown runs: it is set when a code send succeeds and cleared in
     * onFinish. MyTextWatcher treats null as the sign that a new code request may be allowed.
     */
    private CountDownTimer timer;

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // The progress bar is shown first, so the early exit below must hide it again. The
        // 11-character check repeats the watcher's rule because the button can also be re-enabled
        // by onFinish or onError.
        pBar.setVisibility(View.VISIBLE);
        final String phoneText = edit_phone_num.getText().toString().trim();
        if (phoneText.length() != 11) {
            Toast.makeText(RegistActivity.this, "手机号格式有误..", Toast.LENGTH_SHORT).show();
            pBar.setVisibility(View.INVISIBLE);

        } else {
            RequestParams params = new RequestParams("http://api.shop.example/passport/send_mobile_code");
            // The number goes in the query string of a GET, not in a form body.
            params.addQueryStringParameter("mobile", phoneText);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.v(TAG, result);
                    DataView dataView = new DataView();
                    // DataView picks the parser by the GET_AUTH_CODE constant, and the cast relies
                    // on that type yielding a GetAuthCodeResult.
                    acResult = (GetAuthCodeResult) dataView.getResult(result, DataView.GET_AUTH_CODE);
                    if (acResult.getStatus().equals("0")) {//验证码发送成功
                        Toast.makeText(RegistActivity.this, acResult.getMessage(), Toast.LENGTH_SHORT).show();
                        // Runs 120000 ms in total with a tick every 1000 ms. The label shows whole
                        // seconds left by integer division, e.g. 45300 ms left shows 45. The
                        // button stays non-clickable throughout, since it was locked on tap and
                        // only onFinish unlocks it.
                        timer = new CountDownTimer(2 * 60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                getCode.setText("已获取(" + millisUntilFinished / 1000 + "秒)");

                                // Re-applied every tick, so a not-allowed background set by
                                // MyTextWatcher during the countdown is replaced within a second,
                                // while clickability stays off.
                                Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_bg);
                                getCode.setBackground(drawable);
                            }

                            @Override
                            public void onFinish() {
                                getCode.setText("重新获取");
                                Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_bg);
                                getCode.setBackground(drawable);
                                getCode.setClickable(true);
                                // Clearing the field lets MyTextWatcher enable the button again on
                                // the next edit of the number.
                                timer = null;
                            }
                        }.start();
                    } else {
                        Toast.makeText(RegistActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        // A rejected send unlocks the button at once, with no countdown.
                        getCode.setClickable(true);
                    }
                    pBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(RegistActivity.this, "验证码发送失败..", Toast.LENGTH_SHORT).show();
                    // On a request failure, unlock the button and hide progress so the user can
                    // retry straight away.
                    getCode.setClickable(true);
                    pBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 手机注册
     *
     * @param phone
     * @param pwd
     * @param auth_code
     */
    private void regist(String phone, String pwd, String auth_code) {
        // Locked before the request so a second tap cannot submit twice; onFinished unlocks it.
        regist_commit.setClickable(false);
        pBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://api.shop.example/passport/register");
        // Sent as POST form fields, unlike the code request, which uses a query string.
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("code", auth_code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                DataView dataView = new DataView();
                rResult = (RegistResult) dataView.getResult(result, DataView.REGIST);
                if (rResult.getStatus().equals("0")) {
                    Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    // The caller receives result code 3 and a phone extra holding the mobile taken
                    // from the response data, not from the text field.
                    setResult(3, new Intent(RegistActivity.this, LoginActivity.class).putExtra("phone", ((RegistData) rResult.getData()).getMobile()));
                    finish();
                } else if (rResult.getStatus().equals("3")) {
                    Toast.makeText(RegistActivity.this, rResult.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegistActivity.this, rResult.getStatus() + rResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pBar.setVisibility(View.INVISIBLE);
                Toast.makeText(RegistActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after onSuccess or onError and re-enables commit, even when the screen is
                // already finishing.
                regist_commit.setClickable(true);
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Mirrors the terms checkbox onto the commit button: unchecked swaps in the disabled
     * background and blocks clicks, checked restores both.
     */
    private XCheckBox.OnXCheckBoxSelectListener listener = new XCheckBox.OnXCheckBoxSelectListener() {
        // The annotations cover View.setBackground, which exists only from API 16.
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onXCheckBoxSelect(boolean select) {
            if (!select) {
                RegistActivity.this.regist_commit.setBackground(getResources().getDrawable(R.drawable.regist_commit_btn_bg_xcheckbox_unselect));
                RegistActivity.this.regist_commit.setClickable(false);
            } else {
                RegistActivity.this.regist_commit.setBackground(getResources().getDrawable(R.drawable.regist_commit_btn_bg));
                RegistActivity.this.regist_commit.setClickable(true);
            }
        }
    };

    /**
     * One listener shared by the commit and get_code views, dispatching on view id.
     */
    private View.OnClickListener lst = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.regits_commit:
                    String phone = edit_phone_num.getText().toString().trim();
                    String pwd = edit_phone_pwd.getText().toString().trim();
                    String pwd_enter = edit_phone_enter_pwd.getText().toString().trim();
                    String auth_code = edit_phone_auth_code.getText().toString().trim();
                    // Checks run in order and stop at the first failure, each with its own toast:
                    // an exact 11-character number, an exact 6-character code, a password of at
                    // least 6 characters, and a matching confirmation. All inputs are trimmed
                    // first, so a password of only spaces counts as empty.
                    if (phone.length() != 11) {
                        Toast.makeText(RegistActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (auth_code.length() != 6) {
                        Toast.makeText(RegistActivity.this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (pwd.length() < 6) {
                        Toast.makeText(RegistActivity.this, "密码长度太短", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!pwd.equals(pwd_enter)) {
                        Toast.makeText(RegistActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    regist(phone, pwd, auth_code);
                    break;
                case R.id.get_code:
                    // Locked before the request so a second tap cannot send twice; the callbacks
                    // decide when it unlocks.
                    getCode.setClickable(false);
                    getAuthCode();
                    break;
            }
        }
    };

    /**
     * Decides get_code's state from the phone field's text; flag selects the field being watched.
     */
    class MyTextWatcher implements TextWatcher {
        int flag = FLAG_PHONE_NUM;

        public MyTextWatcher(int flag) {
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (flag) {
                case FLAG_PHONE_NUM:
                    // Enabled only when the trimmed text is exactly 11 characters and no countdown
                    // is running. For example, 10 or 12 characters, or 11 while timer is set, all
                    // give the not-allowed background and block clicks.
                    if (s.toString().trim().length() == 11 && timer == null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_bg);
                        getCode.setBackground(drawable);
                        getCode.setClickable(true);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_not_allow_bg);
                        getCode.setBackground(drawable);
                        getCode.setClickable(false);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
