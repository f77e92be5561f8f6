/*
 * Dialog-style screen that shows one purchased item and, when the out-goods button is pressed,
 * asks the server to open that item's box. The item arrives as a serializable ChildOrder inside
 * the "ChildOrder_Bundle" extra; init stores it in cd and fills in the image and name. The
 * open_box GET request combines the stored member_id with the order's order_id. On status "0" it
 * broadcasts "refresh_fragmentbuyed" and closes; on any other status it stays open and shows the
 * server message.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.ChildOrder;
import com.braviro.world_store.entity.NormalResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OutGoodsDialogActivity extends BaseActivity {

	private ImageView img_goods_small_photo;
	private TextView tv_goods_name;
	private TextView tv_out_goods_action;
	private ImageView img_close_dialog;
	private SharedPrefer share;
	private NormalResult nResult;
	private static final String TAG = "OutGoodsDialogActivity";
	private DisplayImageOptions options;// 配置图片加载及显示选项
	{
		layout_id = R.layout.activity_out_goods_dialog;
	}

	@Override
	protected void findView() {
		img_goods_small_photo = (ImageView) findViewById(R.id.img_goods_small_photo);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_out_goods_action = (TextView) findViewById(R.id.tv_out_goods_action);
		tv_out_goods_action.setOnClickListener(lst);
		img_close_dialog = (ImageView) findViewById(R.id.img_close_dialog);
		img_close_dialog.setOnClickListener(lst);
	}

	@Override
	protected void init() {
		share = new SharedPrefer(this);
		// 设置显示图片选项
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_default)
				.showImageForEmptyUri(R.drawable.load_default)
				.showImageOnFail(R.drawable.load_default).cacheInMemory(true)
				.build();
		Intent intent=getIntent();
		if (intent != null) {
			// The bundle and its "ChildOrder" entry must be present; if the bundle is missing, the
			// next line throws.
			Bundle bundle = intent.getBundleExtra("ChildOrder_Bundle");
			cd = (ChildOrder) bundle.getSerializable("ChildOrder");
			ImageLoader.getInstance().displayImage(cd.getGoods_pic(), img_goods_small_photo, options);
			tv_goods_name.setText(cd.getGoods_name());
		}
	}

	@Override
	protected void doAction() {

	}
	
	/**
	 * cd stays null until init reads the order, and the click handler checks it before sending.
	 */
	ChildOrder cd=null;
	private View.OnClickListener lst = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_out_goods_action:
				// member_id is the value LoginActivity stored after a successful login.
				String member_id = share.readString("member_id");
				if (null != cd) {
					String order_id = cd.getOrder_id();
					openBox(member_id, order_id);
				}

				break;
			case R.id.img_close_dialog:
				finish();
				break;

			}
		}
	};

	/**
	 * 开仓
	 */
	private void openBox(String member_id, String order_id) {
			Log.v(TAG, "http://api.shop.example/order/open_box?" + "member_id="
					+ member_id + "&" + "order_id=" + order_id);
			// The ids are concatenated into the query string and sent with GET, unlike the login
			// call, which posts body parameters. The same URL is logged just above.
			RequestParams params = new RequestParams("http://api.shop.example/order/open_box?"
					+ "member_id=" + member_id + "&"
					+ "order_id=" + order_id);

			x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(OutGoodsDialogActivity.this, "失败..", Toast.LENGTH_SHORT).show();
					Log.v(TAG, "开仓请求异常1 -----> " + ex.getLocalizedMessage());
					Log.v(TAG, "开仓请求异常2 -----> " + ex.getMessage());
					// The refresh broadcast is sent even on a network error, so the bought list
					// reloads while the dialog stays open.
					sendBroadcast(new Intent("refresh_fragmentbuyed"));
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String result) {
					Log.v(TAG, result);
					nResult = (NormalResult) new DataView().getResult(result,
							DataView.GET_OPEN_BOX_RESULT);
					// Status "0" means the box was opened: the list is told to refresh and the
					// dialog closes. Any other status leaves the dialog open so the button can be
					// pressed again.
					if (nResult.getStatus().equals("0")) {
						Toast.makeText(OutGoodsDialogActivity.this, "出货成功!", Toast.LENGTH_SHORT).show();
						sendBroadcast(new Intent("refresh_fragmentbuyed"));
						finish();
					} else {
						Toast.makeText(OutGoodsDialogActivity.this, nResult.getMessage(), Toast.LENGTH_SHORT).show();
						Log.v(TAG,"else2");	
					}
				}
			});
	}
}
