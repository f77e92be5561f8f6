/*
 * Feedback screen that collects a suggestion and a contact phone number and posts them, together
 * with the stored member_id, through xUtils. A submit tap reads the two fields and member_id, then
 * initData checks the phone length and sends the request. The callback parses the reply through
 * DataView into nResult. On status "0" it shows the server message and closes the screen; on any
 * other status or an error it shows a fixed message. pBar is shown while the request is in flight
 * and is hidden on the success and error paths.
 */
package com.braviro.world_store;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SuggestActivity extends BaseActivity {

    private XTitleBar titleBar;
    private EditText et_suggest, et_contect_phone;
    private TextView tv_submit;

    private SharedPrefer share;
    /**
     * Holds the most recently parsed reply; it is only read inside onSuccess.
     */
    private NormalResult nResult;

    public SuggestActivity() {
        layout_id = R.layout.activity_suggest;
    }

    @Override
    protected void findView() {
        Util.initSysBar(this, true);
        et_suggest = (EditText) findViewById(R.id.et_suggest);
        et_contect_phone = (EditText) findViewById(R.id.et_contect_phone);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // submitClickListener is built as a field initializer during construction, so it is
        // non-null here.
        tv_submit.setOnClickListener(submitClickListener);

        titleBar = (XTitleBar) findViewById(R.id.suggest_titleBar);
        titleBar.initLeftLayout(R.drawable.back, "", "");

        titleBar.initCenterLayout("意见反馈", "#ffffff");

        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                SuggestActivity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });

    }

    @Override
    protected void init() {
        // The submit listener reads member_id through share, so share must exist before the first
        // tap.
        share = new SharedPrefer(this);
    }

    @Override
    protected void doAction() {

    }


    // 意见反馈事件
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_submit:
                    String phone = et_contect_phone.getText().toString();
                    String content = et_suggest.getText().toString();
                    // member_id is read at tap time, so a value stored after this screen opened is
                    // still picked up.
                    String member_id = share.readString("member_id");

                    initData(member_id, phone, content);
                    break;
                default:
                    break;
            }
        }
    };


    private void submitSuggest() {

    }


    // 初始化意见反馈的数据
    private void initData(String member_id, String phone, String suggest) {

        // The spinner is shown before validation runs, which is why the invalid-phone branch hides
        // it again.
        pBar.setVisibility(View.VISIBLE);

        // Only the length is checked, and the text is not trimmed: a 10-digit number fails, and 11
        // digits plus a trailing space is 12 characters and also fails. Digits are not verified,
        // and an empty suggestion is still sent.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            pBar.setVisibility(View.INVISIBLE);
        } else {
            String url = "http://api.shop.example/system/proposal?";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("member_id", member_id);
            params.addBodyParameter("mobile", phone);
            params.addBodyParameter("content", suggest);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // getResult returns a general object that is cast by selector, so
                    // GET_SUGGEST_RESULT must yield a NormalResult or the cast throws.
                    nResult = (NormalResult) new DataView().getResult(s, DataView.GET_SUGGEST_RESULT);
                    String status = nResult.getStatus();
                    String msg = nResult.getMessage();
                    // The status is compared as a string, so a reply must carry exactly "0" to
                    // count as success.
                    if (status.equals("0")) {//提交反馈信息成功.
                        Toast.makeText(SuggestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        pBar.setVisibility(View.INVISIBLE);
                        // The screen closes only after a successful submit; on failure it stays
                        // open so the user can retry with the same text.
                        SuggestActivity.this.finish();
                    } else {//返回的是未知错误
                        Toast.makeText(SuggestActivity.this, "抱歉，提交操作异常", Toast.LENGTH_SHORT).show();
                        pBar.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A network or parse failure shows the same text as a non-zero status, so the
                    // user cannot tell the two apart.
                    Toast.makeText(SuggestActivity.this, "抱歉，提交操作异常", Toast.LENGTH_SHORT).show();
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
}
