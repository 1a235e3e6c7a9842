/*
 * Backs the yuzai message list with ProfileRecord rows built from a cursor. fillFromCursor
 * replaces the rows and redraws; getView binds the text, shows an action button for pending
 * requests and picks the avatar source by message type. Feed-request avatars are drawables chosen
 * by count and cached by the time value, while other types go through the view loader, whose
 * callback redraws the list when an image arrives. recycle releases the loader, the cached bitmaps
 * and the rows.
 */
package com.cytanix.app.yuxin;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 鱼崽消息列表适配器
 */
public final class MessageAdapter extends BaseAdapter {

	YuzaiMessageActivity activity;
	/**
	 * Rows in display order; MessageItemClickListener reads from them by the position stored in
	 * each button's tag.
	 */
	ArrayList<ProfileRecord> items;
	/**
	 * One listener serves every row's button and finds its row through the button's tag.
	 */
	private View.OnClickListener itemClickListener = new MessageItemClickListener(this);
	// 底下两个bitmap，用来处理来自系统的图片
	private BitmapFactory.Options bitmapOptions;
	
	/**
	 * Base text size from resources; getView scales name, content and date from it.
	 */
	private float textSize;

	/**
	 * Decoded feed-request avatars keyed by the row's time value (the _group column), so rows with
	 * the same value share one bitmap.
	 */
	private HashMap<Long, Bitmap> bitmapCache;

	private YuyouViewLoader imageLoader;

	public MessageAdapter(YuzaiMessageActivity activity) {
		this.activity = activity;

		items = new ArrayList<ProfileRecord>();
		bitmapOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel, against four for ARGB_8888.
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapCache = new HashMap<Long, Bitmap>();
		
		textSize = this.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		
		// The loader's callback redraws the whole list whenever an image finishes loading.
		imageLoader = new YuyouViewLoader(this.activity.application, new AdapterRefreshCallback(this));
	}
	
	public final ProfileRecord getMessage(int position) {
		return items.get(position);
	}

	/**
	 * Releases the loader, recycles each cached bitmap that is not already recycled, then clears
	 * the cache and the rows; the list is not notified here.
	 */
	final void recycle() {
		imageLoader.release();
		if (bitmapCache != null) {
			for (long key : bitmapCache.keySet()) {
				Bitmap bitmap = bitmapCache.get(key);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmapCache.clear();
		}
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Replaces all rows with one ProfileRecord per cursor row and notifies the list; a null or
	 * empty cursor leaves the list empty.
	 */
	final void fillFromCursor(Cursor cursor) {
		items.clear();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ProfileRecord tempMessRecord = new ProfileRecord();
				// Columns go into fields under other names: state becomes startTime, belong
				// becomes endTime, msgType becomes count and _group becomes time, and getView and
				// the click listener read them by those field names.
				tempMessRecord.id = cursor.getLong(cursor.getColumnIndex("msgCode"));
				tempMessRecord.userCode = cursor.getLong(cursor.getColumnIndex("senderCode"));
				tempMessRecord.startTime = cursor.getInt(cursor.getColumnIndex("state"));
				tempMessRecord.title = cursor.getString(cursor.getColumnIndex("msgtitle"));
				tempMessRecord.content = cursor.getString(cursor.getColumnIndex("content"));
				tempMessRecord.endTime = cursor.getInt(cursor.getColumnIndex("belong"));
				tempMessRecord.count = cursor.getInt(cursor.getColumnIndex("msgType"));
				tempMessRecord.time = cursor.getLong(cursor.getColumnIndex("_group"));
				tempMessRecord.data = cursor.getBlob(cursor.getColumnIndex("dataArray"));
				tempMessRecord.remark = cursor.getString(cursor.getColumnIndex("date"));
				// remark first holds the raw date column, then is replaced by its formatted form.
				tempMessRecord.remark = DateUtils.formatSmartDate(tempMessRecord.remark);// 处理日期格式
				items.add(tempMessRecord);
			} while (cursor.moveToNext());
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so the list cannot rely on stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			// The type label is hidden once, when the view is created, and is not touched again
			// when the view is rebound.
			convertView = View.inflate(activity, R.layout.yuxin_maiyou_adapter_listitem, null);
			
			convertView.findViewById(R.id.tv_type).setVisibility(View.GONE);

			holder = new MessageViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			
			holder.agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
			holder.agreeButton.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		}
		else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 改变整个条目的背景颜色，一灰一白的调整
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}

		// 先显示默认头像
		holder.headView.setImageResource(R.drawable.ic_head_default);
		// 默认隐藏按钮
		holder.agreeButton.setVisibility(View.GONE);
		// 把位置设置到Tag中去，点击按钮通过位置取数据
		holder.agreeButton.setTag(position);

		ProfileRecord entity = items.get(position);
		// Scale factors against the base size are 0.96 for the name, 0.83 for the content and 0.78
		// for the date; with a 20px base the name is drawn at 19.2px.
		ExpressionSpanHelper.setExpressionText(holder.nameView, entity.title, 0.8F, textSize * 0.96F, true);
		ExpressionSpanHelper.setTextScaled(holder.contentView, entity.content, textSize * 0.83F);
		ExpressionSpanHelper.setTextScaled(holder.dateView, entity.remark, textSize * 0.78F);

		// The button shows only when startTime (the state column) is 0: endTime 6 shows 同意 and
		// endTime 10 shows 喂养, and other types keep it hidden.
		if (entity.endTime == 6) {
			if (entity.startTime == 0) {
				holder.agreeButton.setText("同意");
				holder.agreeButton.setVisibility(View.VISIBLE);
			}
		} else if(entity.endTime == 10) {// 喂养请求
			if (entity.startTime == 0) {
				holder.agreeButton.setText("喂养");
				holder.agreeButton.setVisibility(View.VISIBLE);
			}
		}

		// A bitmap is cached only after it decodes; a count outside bgImageIds, or a failed
		// decode, leaves the default avatar.
		if (entity.endTime == 10) {
			if (bitmapCache.containsKey(entity.time)) {
				holder.headView.setImageBitmap(bitmapCache.get(entity.time));
			} else {
				// 喂养申请
				if (entity.count >= 0 && entity.count < YuyouResources.bgImageIds.length) {
					Bitmap bitmap = BitmapUtils.decodeResource(activity, YuyouResources.bgImageIds[entity.count]);
					if (bitmap != null) {
						holder.headView.setImageBitmap(bitmap);
						bitmapCache.put(entity.time, bitmap);
					}
				}
			}
		} else if(entity.endTime == 11 || entity.endTime == 12 
				|| entity.endTime == 13 || entity.endTime == 14) {
			// Types 11 to 14 load an alternate image keyed by time with the 0x3fff80000 bits
			// cleared.
			imageLoader.loadAltImage(holder.headView, entity.time & ~0x3fff80000L);
		} else {
			// Any other type loads the sender's image by userCode.
			imageLoader.loadSecondaryImage(holder.headView, entity.userCode);
		}

		return convertView;
	}
}
