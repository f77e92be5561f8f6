/*
 * Personal-center screen that shows the avatar, a nickname row and a change-password row. Tapping
 * a row opens its screen. The avatar row opens SetUserHeadImgActivity for a result, and the avatar
 * is reloaded from the "faces" preference both in init and when that screen returns result code 4.
 * Leaving through the back arrow or the back key sets result code 6 for the caller. Only the back
 * arrow also attaches img_url as "select_url".
 */
package com.braviro.world_store;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.view.XContent;
import com.braviro.world_store.view.XItem;
import com.braviro.world_store.view.XTitleBar;

public class ZOEActivity extends BaseActivity {

    private XTitleBar titleBar;
    private XContent xContent;
    private XItem zoeNickname, zoeUpdatePwd, zoeReceiverMsg;

    /**
     * Built in init and used by both displayImage calls, so onActivityResult relies on init having
     * run.
     */
    private DisplayImageOptions options;

    // 用户选择之后的图像URL
    private String img_url;

    private SharedPrefer share;

    public ZOEActivity() {
        layout_id = R.layout.activity_zoe;
    }

    @Override
    protected void findView() {
        titleBar = (XTitleBar) findViewById(R.id.titlebar_zoe);
        titleBar.initCenterLayout("个人中心", "#ffffff");
        titleBar.initLeftLayout(R.drawable.back, "", "");

        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                // Result code 6 tells the caller this screen closed; img_url goes along under
                // "select_url".
                ZOEActivity.this.setResult(6, new Intent(ZOEActivity.this, MainActivity.class)
                        .putExtra("select_url", img_url));
                ZOEActivity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });

        xContent = (XContent) findViewById(R.id.zoe_content);
        xContent.setContentText("更改头像", "");
        xContent.setOnXContentClickListener(new XContent.OnXContentClickListener() {
            @Override
            public void onXContentClick() {
                // Request code 4; onActivityResult checks only the result code, which is also 4.
                startActivityForResult(new Intent(ZOEActivity.this, SetUserHeadImgActivity.class), 4);
            }
        });

        // 昵称
        zoeNickname = (XItem) findViewById(R.id.zoe_nickname);
        // This uses the three-argument initXItem, unlike the settings screen; the id passed
        // matches the id the view was found by.
        zoeNickname.initXItem(0, "昵称", R.id.zoe_nickname);

        // 修改密码
        zoeUpdatePwd = (XItem) findViewById(R.id.zoe_update_pwd);
        zoeUpdatePwd.initXItem(0, "修改密码", R.id.zoe_update_pwd);

        zoeReceiverMsg = (XItem) findViewById(R.id.zoe_receiveder_msg);
        zoeReceiverMsg.initXItem(0, "收件人信息", R.id.zoe_receiveder_msg);
        // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
        zoeReceiverMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void init() {

        // load_default stands in while loading, on failure, and when the "faces" value is empty,
        // for example before any avatar has been stored. Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_default)
                .showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default)
                .cacheInMemory(true).cacheOnDisc(true).build();
        share = new SharedPrefer(this);

        zoeNickname.setOnXItemClickListener(new XItemClick());

        zoeUpdatePwd.setOnXItemClickListener(new XItemClick());

        zoeReceiverMsg.setOnXItemClickListener(new XItemClick());
        // 显示头像
        String url = share.readString("faces");
        ImageLoader.getInstance().displayImage(url, xContent.getXContentImg(), options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted as long as the returned result code is 4, and the avatar is
        // then re-read from "faces".
        if (resultCode == 4) {
            String url = share.readString("faces");
            ImageLoader.getInstance().displayImage(url, xContent.getXContentImg(), options);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键的处理事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Unlike the back arrow, this path sends no "select_url" extra.
            ZOEActivity.this.setResult(6, new Intent(ZOEActivity.this, MainActivity.class));
            ZOEActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doAction() {

    }

    class XItemClick implements XItem.OnXItemClickListener {
        @Override
        public void onXItemClick(XItem xItem) {
            // The hidden receiver row's id has no case, so it falls to default and nothing opens.
            switch (xItem.getId()) {
                case R.id.zoe_nickname:
                    startActivity(new Intent(ZOEActivity.this, SetNickNameActivity.class));
                    break;
                case R.id.zoe_update_pwd:
                    startActivity(new Intent(ZOEActivity.this, UpdatePwdActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

}
