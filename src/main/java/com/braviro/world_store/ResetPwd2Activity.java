/*
 * Second step of password recovery. init reads the phone number passed as the phone_num extra, and
 * the submit button checks the two password fields. It then POSTs the mobile and the new password.
 * On status "0" the screen finishes; any other reply or a request error shows a failure toast and
 * keeps the screen open. The pending request is held in cancelable so onDestroy can cancel it.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ResetPwd2Activity extends BaseActivity {
    /**
     * Null if the launching Intent lacked the phone_num extra; submit sends it as it stands.
     */
    private String phone;
    private EditText edit_pwd;
    private EditText edit_enter_pwd;
    private XTitleBar titleBar;
    private TextView tv_submit;
    private NormalResult nResult;
    /**
     * Only sets the inherited layout_id, before any lifecycle method runs.
     */
    public ResetPwd2Activity() {
        layout_id = R.layout.activity_reset_pwd2;
    }

    @Override
    protected void findView() {
        Util.initSysBar(this, true);
        titleBar = (XTitleBar) findViewById(R.id.titlebar_reset_pwd);
        titleBar.initCenterLayout("忘记密码","#ffffff");
        titleBar.initLeftLayout(R.drawable.back,"","");
        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                ResetPwd2Activity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });

        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_enter_pwd = (EditText) findViewById(R.id.edit_enter_pwd);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(lst);
    }

    private View.OnClickListener lst =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_submit:
                    String pwd = edit_pwd.getText().toString().trim();
                    String enter_pwd = edit_enter_pwd.getText().toString().trim();
                    // Both fields are trimmed first, so input of only whitespace counts as empty.
                    // Any non-empty matching pair is accepted, with no minimum length.
                    if(pwd.length()==0||enter_pwd.length()==0){
                        Toast.makeText(ResetPwd2Activity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(!pwd.equals(enter_pwd)){
                        Toast.makeText(ResetPwd2Activity.this,"两次密码不一致",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // phone is the field filled in init, not a value typed on this screen.
                    submit(phone,pwd);
                    break;
            }

        }
    };

    /**
     * Handle to the latest submit request. Each submit replaces it, so only the newest request can
     * be cancelled in onDestroy.
     */
    private Callback.Cancelable cancelable = null;
    /**
     * 确定修改密码
     * @param phone
     * @param pwd
     */
    private void submit(String phone, String pwd) {
        RequestParams params = new RequestParams("http://api.shop.example/passport/find_password_step3");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("password", pwd);
        cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                DataView dataView = new DataView();
                nResult = (NormalResult) dataView.getResult(s,DataView.RESET_PWD_SUMIT);
                // Status "0" finishes without setting a result; every other status falls through
                // to the generic failure toast.
                if(nResult.getStatus().equals("0")){
                    Toast.makeText(ResetPwd2Activity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Toast.makeText(ResetPwd2Activity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(ResetPwd2Activity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void init() {
        // getIntent is checked against null before the extra is read; without the extra, phone
        // stays null.
        Intent data = getIntent();
        if (data != null) {
            phone = data.getStringExtra("phone_num");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a request that is not already cancelled, so a closing screen does not go on
        // waiting for its reply.
        if(cancelable != null && !cancelable.isCancelled()){
            cancelable.cancel();
        }
    }

    @Override
    protected void doAction() {

    }
}
