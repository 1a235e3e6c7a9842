/*
 * List adapter for ledger records. Each row shows a head image, an operation label with a weight
 * in g, and a formatted time. The head image is a local file whose path is chosen by
 * BitFields.getBits58 of the record's endCode; the default drawable is used when no file exists,
 * and the logo is used for endCode 0 with level 54. Rows are recycled through a view holder kept
 * in each row's tag.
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
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

public final class YulongChuyuAdapter extends BaseAdapter 
{
	private ArrayList<Record> items;
	
	private Context context;
	
	public YulongChuyuAdapter(Context context)
	{
		this.context = context;
		this.items = new ArrayList<Record>();
	}
	
	/**
	 * Stores the given list without copying it and redraws; a null list makes getCount return 0.
	 */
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
		// With a null or empty list this returns a new empty Record instead of throwing; with a
		// non-empty list, an out-of-range position still throws.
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
		YulongChuyuViewHolder viewHolder;
		// New rows are inflated and their holder is bound once; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.yulong_chuyu_item, null);
			
			viewHolder = new YulongChuyuViewHolder(this);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (YulongChuyuViewHolder) convertView.getTag();
		}
		
		Record record = items.get(position);
		
		// 本地路径
		String filePath = "";
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		long ent = record.endCode;
		// Value 2 uses the entity path with index 0, values 0 and 11 use the base path, and any
		// other value leaves the path empty so the default head is shown.
		switch (BitFields.getBits58(ent))
		{
		case 2:
		{
			// 头像路径
			filePath = AppStorage.getEntityPath(app, ent, 0);
			break;
		}
		
		case 0:
		case 11:
		{
			// 头像路径
			filePath = AppStorage.getBasePath(app, ent);
			break;
		}
		
		default:
			
			break;
		}
		
		File file = new File(filePath);
		// Falling back to the default drawable for a missing file or empty path keeps a recycled
		// row from showing the previous record's image.
		if (!TextUtils.isEmpty(filePath) && file.exists())
		{
			context.getApplicationContext();
			DateUtils.showLocalImage(viewHolder.headImage, filePath);
		}
		else
		{
			viewHolder.headImage.setImageResource(R.drawable.ic_head_default);
		}
		
		String operation = null;
		// 长龙自己的logo应该显示自己的logo，yulongCode
		if (record.endCode == 0 && (record.level == 54))
		{
			operation = "发布";
			viewHolder.headImage.setImageResource(R.drawable.ic_logo);
		}
		else
		{
			operation = FishDataAccess.getFishName(context, record.level, record.mode);
		}
		
		// A null or empty name from FishDataAccess becomes the unknown placeholder.
		if (TextUtils.isEmpty(operation))
		{
			operation = "未知";
		}
		// Type 17 appends a returned-on-failure suffix to whatever label was chosen above,
		// including the placeholder.
		if (record.type == 17)
		{
			operation += "失败退回的鱼";
		}
		// Integer division by 1000: for example, 2500 gives 2g, while 999 gives 0 and is shown as
		// <1g.
		long g = record.endTime / 1000;
		if (g < 1)
		{
			viewHolder.operationText.setText(operation + "\n" + "<1g");
		}
		else
		{
			viewHolder.operationText.setText(operation + "\n" + g + "g");
		}
		// size is passed as the timestamp to format; zero or a negative value shows the
		// unknown-time text instead.
		if (record.size > 0)
		{
			viewHolder.timeText.setText(DateUtils.formatMonthDayHourMinute(record.size));
		}
		else
		{
			viewHolder.timeText.setText("未知时间");
		}
		
		return convertView;
	}
}
