/*
 * Runs the "mine" tab: a header with the user's avatar and masked phone, and a list of items that
 * open other screens or check for an app update. findViews must run before init, because init
 * fills the views that findViews looks up. init reads the login state from SharedPrefer into
 * isLogined, and the click handlers check it, so it changes only when init runs again (on show and
 * after certain activity results). checkVersion fetches the server version, stores the response in
 * checkResult and asks before updating. The dialog's listener then reads the download URL from
 * checkResult, and DownloadCallback opens the installer only when the APK's package name and
 * signatures match this app.
 */
package com.braviro.world_store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.APPCheckData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XContent;
import com.braviro.world_store.view.XItem;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户界面
 */
public class FragmentMine extends BaseFragment {
    private static final String TAG = "FragmentMine";
    private LinearLayout layout;
    /**
     * Header view: avatar image plus one line of text, either "尚未登录" or the masked phone.
     */
    private XContent xContent;

    private XItem mSetting;
    private XItem mVoucher;
    private XItem recharge;
    private XItem contect_me;

    // 检查版本，关于我，意见反馈
    private XItem set_check_version;
    private XItem set_suggest;
    private XItem set_about_me;

    /**
     * Copy of the "isLogined" preference taken in init; XItemClick reads it on each click, while
     * XContentClick gets its own copy when it is built.
     */
    private boolean isLogined;

    private SharedPrefer share;

    /**
     * Handle returned by the xUtils GET that downloads the update APK.
     */
    private Callback.Cancelable download;

    private DisplayImageOptions options;

    private long fileSize = 0;

    /**
     * Last parsed version response; lst reads the download URL from here, so it must be set before
     * the update dialog appears, which checkVersion does.
     */
    private NormalResult checkResult;

    /**
     * Handle of the version request; onDestroy cancels it if it is still running.
     */
    private Callback.Cancelable cancelable = null;

    public FragmentMine() {
        layout_id = R.layout.fragment_mine;
    }

    @Override
    protected void findViews(View view) {
        layout = (LinearLayout) view.findViewById(R.id.mine_layout);
        Util.initSysBar(getActivity(), true, layout);
        xContent = (XContent) view.findViewById(R.id.mine_content);
        mVoucher = (XItem) view.findViewById(R.id.my_voucher); // 优惠券
        recharge = (XItem) view.findViewById(R.id.recharge); // 充值
        contect_me = (XItem) view.findViewById(R.id.contect_me);
        mSetting = (XItem) view.findViewById(R.id.setting); // 设置
        // 子布局
        set_suggest = (XItem) view.findViewById(R.id.set_suggest);
        set_about_me = (XItem) view.findViewById(R.id.set_about_me);
        set_check_version = (XItem) view.findViewById(R.id.set_check_version);
    }

    @Override
    protected void init() {
        // The load_default drawable is shown while loading, for an empty URI and on failure;
        // decoded images are kept in memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_default)
                .showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default).cacheInMemory(true)
                .build();
        share = new SharedPrefer(getActivity());
        isLogined = share.readBoolean("isLogined");
        if (!isLogined) {
            xContent.setContentText("尚未登录");
            xContent.getXContentImg().setImageResource(
                    R.drawable.default_head_img);
        } else {
            String shareUrl = share.readString("faces");
            // A missing or empty "faces" URL falls back to the bundled default head image rather
            // than asking ImageLoader to load it.
            if (shareUrl == null || shareUrl.equals("")) {
                xContent.getXContentImg().setImageResource(
                        R.drawable.default_head_img);
            } else {
                ImageLoader.getInstance().displayImage(shareUrl,
                        xContent.getXContentImg(), options); // 设置头像
            }
            String phone = share.readString("mobile");
            // 只对11位手机号做掩码
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + "XXXX" + phone.substring(7, 11);
            }
            xContent.setContentText(phone);
        }

        // The login flag is passed by value, so after login changes init must run again to bind a
        // listener with the new value.
        xContent.setOnXContentClickListener(new XContentClick(isLogined));
        // Each item gets the same id that findViews looked it up by; XItemClick dispatches on
        // item.getId().
        mVoucher.initXItem(R.drawable.voucher, "优惠券", R.id.my_voucher);
        recharge.initXItem(R.drawable.recharge, "充值", R.id.recharge);
        contect_me.initXItem(R.drawable.contect_me, "联系我们", R.id.contect_me);
        mSetting.initXItem(R.drawable.setting, "设置", R.id.setting);
        set_check_version.initXItem(R.drawable.update_version, "版本更新",
                R.id.set_check_version);
        set_suggest
                .initXItem(R.drawable.suggest, "意见反馈", R.id.set_suggest);
        set_about_me.initXItem(R.drawable.about_me, "关于", R.id.set_about_me);

        // Every item gets its own XItemClick instance, but all of them share one switch on the
        // item id.
        recharge.setOnXItemClickListener(new XItemClick());
        mVoucher.setOnXItemClickListener(new XItemClick());
        contect_me.setOnXItemClickListener(new XItemClick());
        set_check_version.setOnXItemClickListener(new XItemClick());
        set_suggest.setOnXItemClickListener(new XItemClick());
        set_about_me.setOnXItemClickListener(new XItemClick());
        mSetting.setOnXItemClickListener(new XItemClick());
    }

    /**
     * 检测版本
     */

    private void checkVersion() {
        String url = "http://api.example/system/version?os=android";
        Log.v(TAG, "url = " + url);
        // The handle is kept so onDestroy can cancel a request that has not finished.
        cancelable = x.http().get(new RequestParams(url),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.v(TAG, "S = " + s);
                        // Stored in the field, not a local, because lst reads the download URL
                        // from it after the user taps the button.
                        checkResult = (NormalResult) new DataView().getResult(s,
                                DataView.GET_CHECK_VERSION_DATA);
                        if (checkResult.getStatus().equals("0")) { // 成功
                            APPCheckData data = (APPCheckData) checkResult
                                    .getData();
                            String version = data.getVersion();
                            String local_version = getAppVersion();
                            if (!version.equals(local_version)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setTitle("提示");
                                builder.setMessage("有新版本" + version + "是否现在下载更新?");
                                // Both buttons share lst, which tells them apart by the button
                                // constant it receives.
                                builder.setPositiveButton("更新", lst);

                                builder.setNegativeButton("暂不更新", lst);

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 点击事件
     */
    private DialogInterface.OnClickListener lst = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case AlertDialog.BUTTON_POSITIVE:
                    dialogInterface.dismiss();
                    downloadUpdate(((APPCheckData) checkResult.getData())
                            .getDownload());
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    dialogInterface.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载更新
     *
     * @param url
     */

    private void downloadUpdate(String url) {
        Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath("/sdcard/world_store/app_release.apk");
        download = x.http().get(params, new DownloadCallback());
    }

    /**
     * Returns the installed versionName, or "1.0" when the package lookup throws
     * NameNotFoundException.
     */
    private String getAppVersion() {
        PackageManager pm = getActivity().getPackageManager();
        String versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(),
                    0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSameSignedPackage(String path) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(path,
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order is ignored: installed {A} against archive {A} gives true,
            // while archive {A, B} or {B} gives false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打电话
     */

    private void call(String num) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
    }

    @Override
    protected void doAction() {
    }

    // 下载回调
    class DownloadCallback implements Callback.CommonCallback<File>,
            Callback.ProgressCallback<File> {

        @Override
        public void onSuccess(File file) {
            String path = file.getPath();
            // An APK that fails the package and signature check is deleted and the installer is
            // never opened.
            if (!isSameSignedPackage(path)) {
                file.delete();
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(
                    Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive"));
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }
    }

    /**
     * 点击事件
     */
    class XItemClick implements XItem.OnXItemClickListener {
        @Override
        public void onXItemClick(XItem item) {
            switch (item.getId()) {
                case R.id.setting:
                    if (!isLogined) {
                        startActivityForResult(new Intent(getActivity(),
                                LoginActivity.class), 2);
                    } else {
                        startActivityForResult(new Intent(getActivity(),
                                SettingActivity.class), 3);
                    }
                    break;
                case R.id.recharge:
                    if (!isLogined) {
                        startActivityForResult(new Intent(getActivity(),
                                LoginActivity.class), 2);
                    } else {
                        startActivity(new Intent(getActivity(),
                                MyWalletActivity.class));
                    }
                    break;
                case R.id.my_voucher:
                    if (!isLogined) {
                        startActivityForResult(new Intent(getActivity(),
                                LoginActivity.class), 2);
                    } else {
                        startActivity(new Intent(getActivity(),
                                MyVoucherActivity.class));
                    }
                    break;
                case R.id.contect_me:
                    startActivity(new Intent(getActivity(), ContectMeActivity.class));
                    break;
                case R.id.set_suggest:
                    startActivity(new Intent(getActivity(),
                            SuggestActivity.class));
                    break;
                case R.id.set_about_me:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.set_check_version:
                    checkVersion();
                    break;
            }
        }
    }

    /**
     * Uses the login flag captured when it was built: logged out opens LoginActivity (code 2);
     * logged in opens SetUserHeadImgActivity (code 6).
     */
    class XContentClick implements XContent.OnXContentClickListener {
        boolean isLoged = false;

        XContentClick(boolean flag) {
            this.isLoged = flag;
        }

        @Override
        public void onXContentClick() {
            if (!isLoged) {
                // 启动登录
                startActivityForResult(new Intent(getActivity(),
                        LoginActivity.class), 2);
            } else {
                startActivityForResult(new Intent(getActivity(),
                        SetUserHeadImgActivity.class), 6);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2) {
            String flag = data.getStringExtra("flag");
            if (flag.equals("0")) {
                init();
                String shareUrl = share.readString("faces");
                ImageLoader.getInstance().displayImage(shareUrl,
                        xContent.getXContentImg(), options); // 设置头像
            }
        } else if (resultCode == 3) {
            init();
        } else if (resultCode == 6) {
            String shareUrl = share.readString("faces");
            ImageLoader.getInstance().displayImage(shareUrl,
                    xContent.getXContentImg(), options); // 设置头像
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) { // 隐藏的时候
            Log.v(TAG, "hide");
        } else { // 显示的时候
            Log.v(TAG, "show");
            init();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending version request only if it is not already cancelled.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }


}
