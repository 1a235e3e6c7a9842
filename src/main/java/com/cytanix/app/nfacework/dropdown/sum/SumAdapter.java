/*
 * Loads statistics rows from the WorkChats.SignCardStatistics provider and shows them in a list,
 * one row per action with its icon, name and count. onBeforeReload builds the query from the
 * SumParams owner. getPageSize counts the matching rows, and onLoadStateChanged reads them into
 * HashEasyMap items keyed by column name, handing each to the data as pending. onDataLoaded then
 * copies the loaded items into items, and getView reads each row's action and count through
 * getItemValue.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.provider.tables.WorkChats;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SumAdapter extends SimpleEasyAdapter{

	private LayoutInflater inflater;
	private Context context4;
	
	/**
	 * A copy of the data's items, refreshed whole on every onDataLoaded.
	 */
	protected List<AbstractEasyMap> items;
	
	protected int tertiaryColumn;
	protected int secondaryColumn;
	protected String sortOrder;
	protected String selection;
	protected Uri contentUri;
	protected int primaryColumn;
	protected String[] columns;
	
	public SumAdapter(Context context, SumParams params){
		super(context, params);
		this.inflater = LayoutInflater.from(context);
		this.context4 = context;
		items = new ArrayList<AbstractEasyMap>();
	}
	
	@Override
	protected final void onDataLoaded(int action) {
		items.clear();
		items.addAll(getData().getItems());
	}
	
	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		long beginTime = System.currentTimeMillis();
		
		Cursor c = null;
		try {
			// contentUri, columns and selection are assigned only in onBeforeReload, so this query
			// depends on that having run first.
			c = context4.getContentResolver().query(contentUri, columns, selection, null, sortOrder);
			if (c != null && c.moveToFirst()) {
				do {
					// A stop request ends the loop early; rows read before it stay pending.
					if (state.isStopped()) {
						break; 
					}
					final AbstractEasyMap item = new HashEasyMap(); 
					int i = 0;
					for (String column : columns) {
						// i follows the projection order, so each value is stored under the column
						// name it was queried as.
						item.putValue(column, c.getString(i));
						i++;
					}
					getData().addPending(item);
				} while(c.moveToNext());
			}
		} catch (Exception e) {
			// 读取失败时保留已加载的数据
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		
		long endTime = System.currentTimeMillis();
		// Whole seconds by integer division, e.g. 2500 ms gives 2.
		long costTime = (endTime - beginTime) / 1000;
		String endMessage = "loading, end, cost time:" + costTime + "s, count:" + getPageSize();
	}
	
	@Override
	protected final void onBeforeReload() {
		contentUri = WorkChats.SignCardStatistics.CONTENT_URI;
		columns = new String[]{"_id", "senderCode", "_group", "action", "dateType", "count"};
		// Example: SumParams(4, 7, 7) gives "dateType = 4 and senderCode = 7 and _group = 7 and
		// count > 0 ". Note that group is matched against senderCode and code against _group.
		int type = ((SumParams)getData().getOwner()).type;
		selection = "dateType = " + ((SumParams)getData().getOwner()).type + " and senderCode = " 
		+ ((SumParams)getData().getOwner()).group + " and _group = " + ((SumParams)getData().getOwner()).code + " and count > 0 ";
		sortOrder = "count desc ";
		tertiaryColumn = 3;
		primaryColumn = 2;
		secondaryColumn = 1;
	}

	@Override
	protected final int getPageSize() {
		int count = 0;
		Cursor c = null;
		try {
			final String columns[] = { "count(1)" };
			c = context4.getContentResolver().query(contentUri, columns, selection, null, null);
			if (c != null && c.moveToFirst()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			// 查询失败时数量记为0
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return count;
	}
	
	@Override
	protected final void onDataRefreshed() {
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its SumViewHolder in the view tag, so the findViewById lookups run
		// only when a row is first inflated.
		SumViewHolder holder = null;
		if (convertView == null) {
			holder = new SumViewHolder(this);
			convertView = inflater.inflate(R.layout.sum_listitem, null);
			holder.headImage = (ImageView)convertView.findViewById(R.id.workchat_iv_friendhead);
			holder.nameText = (TextView)convertView.findViewById(R.id.workchat_tv_friendname);
			holder.contentText = (TextView)convertView.findViewById(R.id.workchat_tv_frineddosomething);
			holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.sum_llyt_all);
			convertView.setTag(holder);
		}else{
			holder = (SumViewHolder)convertView.getTag();
		}
/**显示
 * 1.图标
 * 2.名称
 * 3.数量
 */
		int action = Integer.parseInt(getItemValue(position, "action"));
		/**
		 *1. 图标 
		 */
		String pic = FishWorkUtil.getFaceImagePath(action);
		ImageView headImage = holder.headImage;
		if (pic != null) {
			try {
				InputStream is = context4.getAssets().open(pic);
				Drawable drawable = ResourceUtils.loadDrawable(context4, is);
				headImage.setImageDrawable(drawable);
			} catch (IOException e) {
				// 图标读取失败时不显示图标
				headImage.setImageDrawable(null);
			}
		} else {
			// Every branch sets the image and text, so a recycled row never shows the previous
			// row's icon or name.
			headImage.setImageDrawable(null);
		}
		/**
		 * 2. 名称
		 */
		String name = FishWorkUtil.getFishActionName(action);
		TextView nameText = holder.nameText;
		if(name != null){
			nameText.setText(name);
		}else{
			nameText.setText("");
		}
		/**
		 * 3.数量
		 */
		holder.contentText.setText(getItemValue(position, "count"));
		/**
		 * 末尾为圆角
		 */
		if(position == getCount() - 1){
			holder.rootLayout.setBackgroundResource(R.drawable.fw_sum_item_bottom);
		}else{
			// The white background has to be set explicitly because a recycled view may still
			// carry the bottom drawable from an earlier last row.
			holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

}
