/*
 * Change-password screen that reads the old password, a new one and its confirmation, checks the
 * new one locally, and then posts member_id with the old and new values through xUtils. A submit
 * tap runs the validation, and only on a pass does it call updatePwd. updatePwd shows pBar and
 * parses the reply through DataView into upResult. Status "0" shows a success message and closes
 * the screen. Any other status shows the server's message and leaves the screen open, so the user
 * can correct the input and submit again.
 */
package com.braviro.world_store;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.UpdatePwdResult;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePwdActivity extends BaseActivity {

    private XTitleBar titleBar;
    private EditText edit_old_pwd, edit_new_pwd, edit_new_pwd_enter;
    private TextView tv_submit;
    private SharedPrefer share;
    private UpdatePwdResult upResult;

    private static final String TAG = "UpdatePwdActivity";

    public UpdatePwdActivity() {
        layout_id = R.layout.activity_update_pwd;
    }

    @Override
    protected void findView() {
        share = new SharedPrefer(this);
        titleBar = (XTitleBar) findViewById(R.id.titlebar_update_pwd);
        titleBar.initLeftLayout(R.drawable.back, "", "");
        // The right side is left empty, which matches the empty xRightClick below.
        titleBar.initRightLayout("", "");
        titleBar.initCenterLayout("修改密码", "#FFFFFF");

        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                UpdatePwdActivity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(submitClickListener);

        edit_old_pwd = (EditText) findViewById(R.id.edit_old_pwd);
        edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
        edit_new_pwd_enter = (EditText) findViewById(R.id.edit_new_pwd_enter);
    }

    @Override
    protected void init() {
        share = new SharedPrefer(this);
    }

    @Override
    protected void doAction() {

    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_submit:

                    String memberId, old_pwd, new_pwd, new_pwd_enter;

                    memberId = share.readString("member_id");

                    // All three values are trimmed, so surrounding spaces count toward neither the
                    // length check nor the match: " abc123 " becomes "abc123" and passes the
                    // six-character minimum.
                    old_pwd = edit_old_pwd.getText().toString().trim();
                    new_pwd = edit_new_pwd.getText().toString().trim();
                    new_pwd_enter = edit_new_pwd_enter.getText().toString().trim();

                    Log.v(TAG, "member_id = " + memberId);
                    // Length is checked before the match, so "abc" typed twice reports too short,
                    // while two different six-character values report a mismatch. The old password
                    // is never checked locally, so an empty one is still sent.
                    if (new_pwd.length() < 6) {
                        Toast.makeText(UpdatePwdActivity.this, "密码太短", Toast.LENGTH_SHORT).show();
                    } else {
                        if (new_pwd.equals(new_pwd_enter)) {
                            // The request is sent only after both local checks pass.
                            updatePwd(memberId, old_pwd, new_pwd);
                        } else {
                            Toast.makeText(UpdatePwdActivity.this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }


                    break;
                default:
                    break;
            }
        }
    };

    // 修改密码方法
    private void updatePwd(String id, String old_pwd, String new_pwd) {

        // Hidden again at the end of onSuccess and in onError.
        pBar.setVisibility(View.VISIBLE);
        String uri = "http://api.shop.example/passport/change_password";
        RequestParams params = new RequestParams(uri);
        // 参数经编码后放在请求体中
        params.addBodyParameter("member_id", id);
        params.addBodyParameter("old_password", old_pwd);
        params.addBodyParameter("new_password", new_pwd);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.v(TAG, s);
                // UPDATE_PWD selects the parse, and the result is cast, so the selector must yield
                // an UpdatePwdResult or the cast throws.
                upResult = (UpdatePwdResult) new DataView().getResult(s, DataView.UPDATE_PWD);
                // 修改成功或者出错提示
                if (upResult.getStatus().equals("0")) {
                    Toast.makeText(UpdatePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    UpdatePwdActivity.this.finish();

                } else if (upResult.getStatus().equals("3")) {
                    Toast.makeText(UpdatePwdActivity.this, upResult.getMessage(), Toast
                            .LENGTH_SHORT)
                            .show();
                } else {
                    // Concatenating "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(UpdatePwdActivity.this, upResult.getMessage() + "", Toast
                            .LENGTH_SHORT)
                            .show();
                }
                // Runs after every branch, including the success branch that has already called
                // finish.
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures at the transport level show a fixed message rather than anything sent
                // by the server.
                Toast.makeText(UpdatePwdActivity.this, "修改密码操作失败", Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
