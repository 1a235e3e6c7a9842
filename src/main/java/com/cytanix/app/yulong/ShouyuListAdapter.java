/*
 * Adapter that shows one row per ExtendedRecord: store name and location, a weight in grams, a
 * color badge from the low three bits of shortCode2, and head and store images read from local
 * files when they exist. setItems swaps in a new list and refreshes. getView reuses rows through
 * ShouyuViewHolder and sets padding on every call, because the first row is padded differently.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 守渔适配器
 */
public final class ShouyuListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ExtendedRecord> items;

	public ShouyuListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<ExtendedRecord>();
	}
	
	/**
	 * Keeps the caller's list itself, not a copy; null is accepted because getCount then reports
	 * 0.
	 */
	public final void setItems(ArrayList<ExtendedRecord> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// An empty or null list yields a fresh ExtendedRecord instead of null.
		return items != null && items.size() > 0 ? items.get(position) : new ExtendedRecord();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShouyuViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yulong_listitem_shouyu, null);
			holder = new ShouyuViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_player_head);
			holder.storeImage =(ImageView) convertView.findViewById(R.id.iv_store);
			holder.colorImage = (ImageView) convertView.findViewById(R.id.iv_fish_color);
			holder.storeLocation = (TextView) convertView.findViewById(R.id.tv_store_location);
			holder.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.weight = (TextView) convertView.findViewById(R.id.tv_weight);
			convertView.setTag(holder);
			// The row's original padding is stored under a second tag key, so later binds can undo
			// the first-row padding below.
			convertView.setTag(R.id.iv_player_head, new int[] {convertView.getPaddingLeft(), convertView.getPaddingTop(),
					convertView.getPaddingRight(), convertView.getPaddingBottom()});
		} else {
			holder = (ShouyuViewHolder) convertView.getTag();
		}
		
		ExtendedRecord entity = items.get(position);
		holder.storeName.setText(entity.textB);
		
		if (TextUtils.isEmpty(entity.textD)) {
			holder.storeLocation.setText(context.getResources().getString(R.string.yulong_no_data));
		} else {
			holder.storeLocation.setText(entity.textD);
		}
		
		String tipString;
		// Integer division truncates: countB 2500 shows 2g, while 999 or any negative value shows
		// <1g.
		int gTest = entity.countB / 1000;
		if (gTest > 0) {
			tipString = gTest + "g";
		} else {
			tipString = "<1g";
		}
		
		holder.weight.setText(tipString);
		// Values 0 to 6 each pick a badge; 7 or any other value shows copper, the same as 2.
		switch (ExtendedRecord.low3Bits(entity.shortCode2)) {
		case 0:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_wood);
			break;
		case 1:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_iron);
			break;
		case 2:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_copper);
			break;
		case 3:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_silver);
			break;
		case 4:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_golden);
			break;
		case 5:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_platina);
			break;
		case 6:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_diamond);
			break;
		default:
			holder.colorImage.setImageResource(R.drawable.yulong_fish_copper);
			break;
		}
		
		String headPath = AppStorage.getSubPath((BaseApplication) context.getApplicationContext(), entity.valueC + "");
		String storePath ="";
		// Records with shortCode 59 take the store image from getBasePath; all others use
		// getEntityPath with 0.
		if (entity.shortCode == 59) {
			storePath = AppStorage.getBasePath((BaseApplication) context.getApplicationContext(), entity.valueA);
		} else {
			storePath = AppStorage.getEntityPath((BaseApplication) context.getApplicationContext(), entity.valueA, 0);
		}
		
		// Missing files fall back to ic_head_default for both images, so a recycled row never
		// keeps the previous record's picture.
		if (new File(headPath).exists()) {
			holder.headImage.setImageURI(Uri.parse(headPath));
		} else {
			holder.headImage.setImageResource(R.drawable.ic_head_default);
		}
		if (new File(storePath).exists()) {
			holder.storeImage.setImageURI(Uri.parse(storePath));
		} else {
			holder.storeImage.setImageResource(R.drawable.ic_head_default);
		}
		
		// The first row gets 13dp top and 6.5dp bottom padding. Other rows restore the saved
		// padding, because a recycled view may previously have been the first row.
		if (position == 0) {
			convertView.setPadding(DateUtils.dp2px(convertView.getContext(), 7.5f), DateUtils.dp2px(convertView.getContext(), 13.0f),
			DateUtils.dp2px(convertView.getContext(), 7.5f), DateUtils.dp2px(convertView.getContext(), 6.5f));
		} else {
			int[] pad = (int[]) convertView.getTag(R.id.iv_player_head);
			convertView.setPadding(pad[0], pad[1], pad[2], pad[3]);
		}
		
		return convertView;
	}
}
