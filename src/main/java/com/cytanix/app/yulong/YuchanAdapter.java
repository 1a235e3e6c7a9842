/*
 * Backs a list of FishCapital records, one row per record, and recycles row views through
 * YuchanItemHolder. setItems() swaps in the caller's list and refreshes, and getCount() treats a
 * null list as empty. getView() splits each record's ctrl into a type and a subtype. From these it
 * picks the row's label, icon and price scaling, then adds the count and the formatted creation
 * time.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.report.FishCapital;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;

/**
 * Rows of FishCapital. The icon, label and price format all come from bit fields of ctrl.
 */
public final class YuchanAdapter extends BaseAdapter{
	private Context context;
	private String unitText;
	private ArrayList<FishCapital> items;
	
	public YuchanAdapter(Context context) { 
		this.context = context;
		// The unit suffix is read once here and appended to every price.
		unitText = context.getResources().getString(R.string.yulong_unit_yuan);
		items = new ArrayList<FishCapital>();
	}
	
	/**
	 * Keeps the caller's list object rather than a copy, so later changes to that list show after
	 * the next refresh.
	 */
	public final void setItems(ArrayList<FishCapital> items) { 
		this.items = items; 
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty or null list yields a fresh FishCapital.
		return items != null && items.size() > 0 ? items.get(position) : new FishCapital();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates its layout and caches the four views in a holder; a recycled
		// convertView brings its holder back from the tag.
		YuchanItemHolder holder;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.yulong_yuchan_item, null);
			holder = new YuchanItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (YuchanItemHolder) convertView.getTag();
		}
		// Reads the list directly, so position must be below getCount().
		FishCapital record = items.get(position);
		// type is bits 1 to 3 of ctrl and subtype is bits 4 to 7. For example, ctrl 0x21 gives
		// type 0 and subtype 2, the shell row.
		int type = (record.ctrl >> 1) & 7;
		int subtype = (record.ctrl >> 4) & 15;
		
		String typeText = "";
		// Type 2 shows price times count undivided, with the default head icon.
		if (type == 2) {
			typeText = context.getResources().getString(R.string.yulong_yc_facepool);
			FishImageLoader.setFishImage(context, holder.icon, R.drawable.ic_head_default);
			holder.priceText.setText(record.price * record.count + unitText);
		}
		
		// Type 0 divides price times count by 100, e.g. price 250 and count 4 give 1000, which
		// becomes 10 before the unit. The subtype then picks the label and yellow icon; subtypes
		// outside 1 to 6 get the default head and an empty label.
		if (type == 0) {
			holder.priceText.setText((record.price * record.count / 100) + unitText);
			
			switch (subtype) {
			case 1:
				typeText = context.getResources().getString(R.string.yulong_yc_conch);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_conch_yellow);
				break;
			case 2:
				typeText = context.getResources().getString(R.string.yulong_yc_shell);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_shell_yellow);
				break;
			case 3:
				typeText = context.getResources().getString(R.string.yulong_yc_starfish);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_starfish_yellow);
				break;
			case 4:
				typeText = context.getResources().getString(R.string.yulong_yc_moon);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_moon_yellow);
				break;
			case 5:
				typeText = context.getResources().getString(R.string.yulong_yc_sun);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_sun_yellow);
				break;
			case 6:
				typeText = context.getResources().getString(R.string.yulong_yc_star);
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.yuyou_star_yellow);
				break;
			default:
				FishImageLoader.setFishImage(context, holder.icon, R.drawable.ic_head_default);
				break;
			}
		}
		// The label sits on its own line above the count, e.g. a shell with count 3 shows the
		// shell label, a line break, then " ×3". Types other than 0 and 2 leave the label empty
		// and set neither icon nor price.
		holder.typeText.setText(typeText +"\n ×" + record.count);
		holder.timeText.setText(DateUtils.formatMonthDayHourMinute(record.createTime));
		
		return convertView;
	}

}
