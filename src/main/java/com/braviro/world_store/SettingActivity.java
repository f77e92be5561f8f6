/*
 * Settings screen that lists menu rows, opens the matching screen when a row is tapped, and logs
 * the user out. The constructor stores the layout in layout_id. findView binds the title bar, the
 * rows and the exit label. init then labels the rows and attaches one shared dispatch listener,
 * which tells rows apart by their view id. Logging out writes false under "isLogined", returns
 * result code 3 to the caller and closes the screen.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XItem;
import com.braviro.world_store.view.XTitleBar;

public class SettingActivity extends BaseActivity {

    private XTitleBar titleBar;
    /**
     * Row views found in findView and labelled in init; each one is told apart in XItemClick only
     * by its layout id.
     */
    private XItem set_suggest, set_about_me, set_update_pwd, set_check_version, set_nickname;
    private TextView exit;
    private SharedPrefer share;

    private static final String TAG = "SettingActivity";

    public SettingActivity() {
        // Set in the constructor, so the value is already in place before any lifecycle callback
        // can read layout_id.
        layout_id = R.layout.activity_setting;
    }

    @Override
    protected void findView() {
        Util.initSysBar(this, true);
        titleBar = (XTitleBar) findViewById(R.id.titlebar_setting);
        titleBar.initCenterLayout("设置", "#FFFFFF");
        titleBar.initLeftLayout(R.drawable.back, "", "");
        titleBar.initRightLayout("", "");

        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xLeftClick() {
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED instead of the logout code 3.
                SettingActivity.this.finish();
            }

            @Override
            public void xRightClick() {

            }
        });

        set_update_pwd = (XItem) findViewById(R.id.set_update_pwd);

        set_suggest = (XItem) findViewById(R.id.set_suggest);

        set_about_me = (XItem) findViewById(R.id.set_about_me);

        set_check_version = (XItem) findViewById(R.id.set_check_version);

        set_nickname = (XItem) findViewById(R.id.set_nickname);

        exit = (TextView) findViewById(R.id.tv_exit);
        // exitClickListener is a field initializer, so it is already built during construction and
        // is never null by the time findView runs.
        exit.setOnClickListener(exitClickListener);


    }

    @Override
    protected void init() {
        // The exit listener reads share on tap, so it must be created before the user can press
        // exit.
        share = new SharedPrefer(this);

        // init relies on findView having run first, because it calls methods on the rows found
        // there; the third argument passes the same id the row was looked up with.
        set_suggest.initXItem(0, "建议", R.id.set_suggest, false);

        set_about_me.initXItem(0, "关于", R.id.set_about_me, false);

        set_update_pwd.initXItem(0, "修改密码", R.id.set_update_pwd, false);

        set_check_version.initXItem(0, "版本检查", R.id.set_check_version, false);

        set_nickname.initXItem(0, "昵称", R.id.set_nickname, false);

        // The listener holds no state, so every row uses the same switch on its id.
        set_suggest.setOnXItemClickListener(new XItemClick());

        set_about_me.setOnXItemClickListener(new XItemClick());

        set_update_pwd.setOnXItemClickListener(new XItemClick());

        set_check_version.setOnXItemClickListener(new XItemClick());

        set_nickname.setOnXItemClickListener(new XItemClick());


    }

    @Override
    protected void doAction() {

    }

    class XItemClick implements XItem.OnXItemClickListener {
        @Override
        public void onXItemClick(XItem xItem) {
            switch (xItem.getId()) {
                case R.id.set_suggest:
                    // Started without a request code, so no result comes back to this screen.
                    startActivity(new Intent(SettingActivity.this, SuggestActivity.class));
                    break;
                case R.id.set_about_me:
                    startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                    break;
                case R.id.set_update_pwd:
                    startActivity(new Intent(SettingActivity.this, UpdatePwdActivity.class));
                    break;
                case R.id.set_nickname:
                    startActivity(new Intent(SettingActivity.this, SetNickNameActivity.class));
                    break;
            }
        }
    }

    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is attached only to tv_exit, so the default branch is not reached from
            // this screen.
            switch (view.getId()) {
                case R.id.tv_exit:
                    // The login flag is cleared before finishing, so any later read of "isLogined"
                    // sees the logged-out state.
                    share.writeBoolean("isLogined", false);
                    // The intent's target class launches nothing here; setResult only hands the
                    // intent to the caller's onActivityResult together with code 3.
                    SettingActivity.this.setResult(3, new Intent(SettingActivity.this, MainActivity.class));
                    SettingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };
}
