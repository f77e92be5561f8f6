/*
 * Shows the about screen: a title bar whose left button closes the activity, with the right side
 * left empty and no broadcast action; init only creates a SharedPrefer.
 */
package com.braviro.world_store;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.view.XTitleBar;

public class AboutActivity extends BaseActivity {

    private XTitleBar titleBar;
    private SharedPrefer share;

    @Override
    protected void findView() {
        titleBar = (XTitleBar) findViewById(R.id.titlebar_about);
        titleBar.initCenterLayout("关于", "#FFFFFF");
        titleBar.initLeftLayout(R.drawable.back, "", "");
        titleBar.initRightLayout("", "");
        titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
            @Override
            public void xRightClick() {

            }
            @Override
            public void xLeftClick() {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        share = new SharedPrefer(this);
    }

    @Override
    protected void doAction() {

    }

    /**
     * Sets the layout before BaseActivity.onCreate passes it to setContentView, which the title
     * bar lookup in findView depends on.
     */
    public AboutActivity() {
        layout_id = R.layout.activity_about;
    }
}
