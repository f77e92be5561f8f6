/*
 * First step of password recovery. Typing an 11-character number lets MyTextWatcher enable
 * get_code, and tapping it runs getAuthCode, which sends a GET for a code. On status "0" it starts
 * a 120-second CountDownTimer, and while timer is non-null the button stays locked. Submitting
 * checks the number and a 6-character code, then resetPwd sends a GET to check both. On status "0"
 * it opens ResetPwd2Activity with the number as phone_num and closes itself; onDestroy cancels any
 * running countdown.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.braviro.world_store.entity.ResetPwdResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 重置密码第一步
 */
public class ResetPwdActivity extends BaseActivity {
    private XTitleBar titleBar;
    /**
     * The only tag handed to MyTextWatcher, and the only case its switch handles.
     */
    private static final int FLAG_PHONE_NUM = 0;
    private static final String TAG = "ResetPwdActivity";
    private EditText phonenum;
    private EditText edit_phone_auth_code;
    private TextView tv_submit;
    private TextView getCode;
    /**
     * Set on each submit tap and read later by resetPwd's success callback when it forwards the
     * number.
     */
    private String phone_num;
    private ResetPwdResult rpResult;
    private GetAuthCodeResult acResult;
    /**
     * Non-null only while a countdown runs: it is set on a successful code send and cleared in
     * onFinish. The watcher treats null as permission to enable get_code.
     */
    private CountDownTimer timer;

    /**
     * Only sets the inherited layout_id, before any lifecycle method runs.
     */
    public ResetPwdActivity() {
        layout_id = R.layout.activity_reset_pwd;
    }

    /**
     * get_code starts non-clickable and is turned on only by MyTextWatcher or the request
     * callbacks.
     */
    @Override
    protected void findView() {
        Util.initSysBar(this, true);
        titleBar = (XTitleBar) findViewById(R.id.titlebar_reset_pwd);
        titleBar.initCenterLayout("忘记密码", "#ffffff");
        titleBar.initLeftLayout(R.drawable.back, "", "");
        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                ResetPwdActivity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });
        phonenum = (EditText) findViewById(R.id.edit_phone_num);
        this.phonenum.addTextChangedListener(new MyTextWatcher(FLAG_PHONE_NUM));
        edit_phone_auth_code = (EditText) findViewById(R.id.edit_phone_auth_code);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(lst);
        this.getCode = (TextView) findViewById(R.id.get_code);
        this.getCode.setClickable(false);
        this.getCode.setOnClickListener(lst);
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // Progress is shown first, so the early exit below must hide it again. The length check
        // repeats the watcher's rule because onFinish and onError can re-enable the button.
        pBar.setVisibility(View.VISIBLE);
        final String phoneText = phonenum.getText().toString().trim();
        if (phoneText.length() != 11) {
            Toast.makeText(ResetPwdActivity.this, "手机号格式有误..", Toast.LENGTH_SHORT).show();
            pBar.setVisibility(View.INVISIBLE);

        } else {
            // The number goes in the query string of a GET.
            RequestParams params = new RequestParams("http://api.shop.example/passport/find_password_step1");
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
                        Toast.makeText(ResetPwdActivity.this, acResult.getMessage(), Toast.LENGTH_SHORT).show();
                        // Runs 120000 ms in total, ticking every 1000 ms. The label shows whole
                        // seconds by integer division, e.g. 75900 ms left shows 75.
                        timer = new CountDownTimer(2 * 60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                getCode.setText("已获取(" + millisUntilFinished / 1000 + "秒)");

                                // Re-applied every tick, so a not-allowed background set by the
                                // watcher during the countdown is replaced within a second, while
                                // clickability stays off.
                                Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_bg);
                                getCode.setBackground(drawable);
                            }

                            @Override
                            public void onFinish() {
                                getCode.setText("重新获取");
                                Drawable drawable = getResources().getDrawable(R.drawable.get_auth_code_btn_bg);
                                getCode.setBackground(drawable);
                                getCode.setClickable(true);
                                // Clearing the field lets the watcher enable the button again on
                                // the next edit of the number.
                                timer = null;
                            }
                        }.start();
                    } else {
                        Toast.makeText(ResetPwdActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        // A rejected send unlocks the button at once, with no countdown.
                        getCode.setClickable(true);
                    }
                    pBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(ResetPwdActivity.this, "验证码发送失败..", Toast.LENGTH_SHORT).show();
                    // On a request failure, unlock the button and hide progress so the user can
                    // retry.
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

    @Override
    protected void init() {

    }

    private View.OnClickListener lst = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    // Stored in the field, not a local, because resetPwd's success callback
                    // forwards phone_num rather than its own phone parameter.
                    phone_num = phonenum.getText().toString().trim();
                    if (phone_num.length() != 11) {
                        Toast.makeText(ResetPwdActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Unlike the number, the code is not trimmed, so surrounding spaces count
                    // toward the required 6 characters; e.g. " 12345" passes the length check.
                    String code = edit_phone_auth_code.getText().toString();
                    if (code.length() != 6) {
                        Toast.makeText(ResetPwdActivity.this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resetPwd(phone_num, code);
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
     * Shows progress, then sends a GET with mobile and code as query parameters; both callbacks
     * hide the progress bar again.
     */
    private void resetPwd(String phone, String code) {
        pBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://api.shop.example/passport/find_password_step2");
        params.addQueryStringParameter("mobile", phone);
        params.addQueryStringParameter("code", code);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                DataView dataView = new DataView();
                rpResult = (ResetPwdResult) dataView.getResult(result, DataView.RESET_PWD);
                // Status "0" opens step two and finishes this screen, so pressing back there skips
                // this step.
                if (rpResult.getStatus().equals("0")) {
                    startActivity(new Intent(ResetPwdActivity.this, ResetPwd2Activity.class).putExtra("phone_num", phone_num));
                    finish();
                } else if (rpResult.getStatus().equals("3")) {
                    Toast.makeText(ResetPwdActivity.this, rpResult.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ResetPwdActivity.this, "" + rpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request failure shows a generic toast and leaves both fields as typed, so the
                // user can submit again.
                Toast.makeText(ResetPwdActivity.this, "找回密码操作失败", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void doAction() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this screen's views after it is
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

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
                    // Enabled only for exactly 11 trimmed characters with no countdown running.
                    // For example, 11 characters while timer is set still gives the not-allowed
                    // background and blocks clicks.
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
