/*
 * List adapter for ledger records in the zhichu list. Each row shows a head image, an operation
 * label with a weight in g, and a time, and clicking the head image opens a detail screen. The
 * head starts as the default drawable; for a non-zero endCode, it is loaded through
 * YuyouViewLoader with a method chosen by BitFields.getBits58 of the code, and some level and mode
 * pairs show the logo instead. Rows are recycled through a view holder kept in each row's tag.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class YulongZhichuAdapter extends BaseAdapter 
{
	private static final String TAG = null;

	private ArrayList<Record> items;
	
	Context context;
	/**
	 * One loader per adapter, built from the application context, which must be an AppCore or the
	 * constructor throws ClassCastException.
	 */
	private YuyouViewLoader imageLoader;
	
	public YulongZhichuAdapter(Context context)
	{
		this.context = context;
		this.items = new ArrayList<Record>();
		imageLoader = new YuyouViewLoader((AppCore) context.getApplicationContext());
	}
	
	public void setItems(ArrayList<Record> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// With a null or empty list this returns a new empty Record; with a non-empty list, an
		// out-of-range position still throws.
		return items != null && items.size() > 0 ? items.get(position) : new Record();
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		YulongZhichuViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.yulong_zhichu_item, null);
			
			viewHolder = new YulongZhichuViewHolder(this);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (YulongZhichuViewHolder) convertView.getTag();
		}
		
		Record record = items.get(position);
		
		// Reset first so that a recycled row never keeps the previous record's image when no load
		// applies.
		viewHolder.headImage.setImageResource(R.drawable.ic_head_default);
		if (record.endCode != 0)
		{
			ImageView headImage = viewHolder.headImage;
			long ent = record.endCode;
			// Value 0 loads a secondary image, 2 a head image and 11 an alternate image; any other
			// value keeps the default head.
			switch (BitFields.getBits58(ent))
			{
			case 0:
				imageLoader.loadSecondaryImage(headImage, ent);
				break;
				
			case 2:
				imageLoader.loadHeadImage(headImage, ent);
				break;
				
			// The code's value is set to 2 through withBits58, and the mask then clears further
			// bits before the head loader is called.
			case 9:
				// 换成类型2的编码后加载头像
				imageLoader.loadHeadImage(headImage, BitFields.withBits58(ent, 2L) & ~0x3fff80000L);
				break;
				
			case 11:
				imageLoader.loadAltImage(headImage, ent);
				break;
				
			default:
				break;
			}
		}
		
		// 长龙自己的logo应该显示自己的logo，yulongCode
		if (record.endCode == 0 && (record.level == 73 && record.mode == 1) || (record.level == 68 && record.mode == 21))
		{
			// By operator precedence, the logo is set either when endCode is 0 with level 73 and
			// mode 1, or for any record with level 68 and mode 21.
			viewHolder.headImage.setImageResource(R.drawable.ic_logo);
		}
		
		String operation = FishDataAccess.getFishName(context, record.level, record.mode);
		if (TextUtils.isEmpty(operation))
		{
			operation = "未知";
		}
		// Type 17 adds a returned suffix; level 33 with mode 3 or 4 gets the shorter suffix
		// without the failure wording.
		if (record.type == 17)
		{
			if (record.level == 33 && (record.mode == 3 || record.mode == 4))
			{
				operation += "退回的鱼";
			}
			else
			{
				operation += "失败退回的鱼";
			}
		}
		// Checked after the type 17 suffix, so this case replaces the whole label, including any
		// placeholder.
		if (record.type == 18 && record.level == 33 && record.mode == 2 && record.flag == 1)
		{
			operation = "抚摸";
		}
		
		// Integer division by 1000: for example, 1500 shows 1g and 800 shows <1g.
		long g = record.endTime / 1000;
		if (g < 1)
		{
			viewHolder.operationText.setText(operation + "\n" + "<1g");
		}
		else
		{
			viewHolder.operationText.setText(operation + "\n" + g + "g");
		}
		if (record.size > 0)
		{
			viewHolder.timeText.setText(DateUtils.formatMonthDayHourMinute(record.size));
		}
		else
		{
			viewHolder.timeText.setText("未知时间");
		}
		
		// A new listener is attached on every bind, so a recycled row's click always refers to the
		// record now shown.
		viewHolder.headImage.setOnClickListener(new YulongZhichuItemClickListener(this, record));
		return convertView;
	}
}
