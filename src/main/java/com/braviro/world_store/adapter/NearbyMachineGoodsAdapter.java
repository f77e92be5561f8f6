/*
 * Shows the goods of a nearby machine, each row with a name, a price prefixed by the yuan sign, a
 * picture and a sold-out marker. Rows recycle through a Hold kept in the view tag, and pictures
 * load through the shared ImageLoader with the constructor's display options.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.R;
import com.braviro.world_store.entity.Goods;
import com.braviro.world_store.entity.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class NearbyMachineGoodsAdapter extends BaseAdapter {
	public List<Goods> list = new ArrayList<Goods>();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	public NearbyMachineGoodsAdapter(Context context,DisplayImageOptions options){
		super();
		inflater = LayoutInflater.from(context);
		this.options = options;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods_normal, null);
			hold = new Hold();
			hold.good_pic = (ImageView) convertView.findViewById(R.id.good_pic);
			hold.good_name = (TextView) convertView.findViewById(R.id.good_name);
			hold.good_price = (TextView) convertView.findViewById(R.id.good_price);
			hold.img_sale_empty = (ImageView) convertView.findViewById(R.id.img_sale_empty);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.good_name.setText(list.get(position).getGoods_name());
		hold.good_price.setText("¥"+list.get(position).getPrice());
		ImageLoader.getInstance().displayImage(list.get(position).getGoods_pic(), hold.good_pic, options);
		// Each item is cast to NormalGoods to read its stock, so any other Goods subtype throws
		// ClassCastException; a stock of "0" shows the sold-out image.
		if(((NormalGoods)list.get(position)).getNum().equals("0")){
			hold.img_sale_empty.setVisibility(View.VISIBLE);
		}else{
			hold.img_sale_empty.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	class Hold {
		public TextView good_name,good_price;
		public ImageView good_pic,img_sale_empty;
	}
}
