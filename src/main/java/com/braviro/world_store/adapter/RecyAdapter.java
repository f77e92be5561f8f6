/*
 * Binds goods-type names into a RecyclerView, colouring the row at selectedPosition red and every
 * other row grey. selectedPosition starts at 0, so the first type is highlighted until setSelect
 * is called.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braviro.world_store.R;
import com.braviro.world_store.entity.GoodsType;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter
 *
 */
public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHold> {
	private LayoutInflater inflater;
	/**
	 * Overwritten on each bind with the holder just bound; the binding itself uses only the holder
	 * passed in.
	 */
	private ViewHold hold;
	public List<GoodsType> list = new ArrayList<GoodsType>();
	private Context context;
	private int selectedPosition;

	public RecyAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * selectedPosition的Setter()
	 * 
	 * @param position
	 */
	public void setSelect(int position) {
		// Only stores the index; rows already on screen keep their colours until they are bound
		// again, for example after notifyDataSetChanged.
		this.selectedPosition = position;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final ViewHold holder, final int position) {
		hold = holder;
		hold.itemTextView.setText(list.get(position).getGoods_type_name());
		// The colour is set in both branches because holders are reused and would otherwise keep
		// an earlier row's highlight.
		if (position == selectedPosition) {
			hold.itemTextView.setTextColor(Color.parseColor("#d62c2c"));
		} else {
			hold.itemTextView.setTextColor(Color.parseColor("#666666"));
		}
	}

	@Override
	public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.recy_item, null);
		return new ViewHold(v);
	}

	public static class ViewHold extends RecyclerView.ViewHolder {
		public TextView itemTextView;

		public ViewHold(View itemView) {
			super(itemView);
			itemTextView = (TextView) itemView.findViewById(R.id.recy_item);
		}
	}
}
