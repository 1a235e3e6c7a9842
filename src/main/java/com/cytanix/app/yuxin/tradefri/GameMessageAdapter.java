/*
 * List adapter for game messages: setItems swaps in ProfileRecord rows, and getView binds each
 * record into a recycled row. Title, content and remark always fill the type, content and date
 * texts. The record's endTime picks how the name and avatar are filled, with startTime as a second
 * selector for kind 13. User-backed rows load through a YuyouViewLoader, and endTime 18 rows load
 * a local thumbnail through the shared ImageLoader. Call release when the screen goes away.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class GameMessageAdapter extends BaseAdapter {

	private GameMessageActivity activity;
	private YuyouViewLoader helper;
	/**
	 * setItems replaces this list outright; it may be null, and getCount then reports 0.
	 */
	private ArrayList<ProfileRecord> items;
	private float textSize;
	/**
	 * Shows the default head both for an empty URI and for a failed load, and keeps decoded images
	 * in memory.
	 */
	private DisplayImageOptions imageOptions;

	public GameMessageAdapter(GameMessageActivity activity) {
		this.activity = activity;
		this.items = new ArrayList<ProfileRecord>();
		this.helper = new YuyouViewLoader(this.activity.application);
		this.textSize = this.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_head_default)
				.showImageOnFail(R.drawable.ic_head_default)
				.cacheInMemory()
				.build();
	}

	public final void release() {
		if (this.helper != null) {
			this.helper.release();
		}
		// ImageLoader is a process-wide singleton, so this empties the memory and disk caches for
		// every user of it, not only this list.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}
	

	public final void setItems(ArrayList<ProfileRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null or empty list yields a fresh empty ProfileRecord instead of throwing; a non-empty
		// list with an out-of-range position still throws.
		return this.items != null && this.items.size() > 0 ? this.items.get(position) : new ProfileRecord();
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so it is not stable across setItems.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		GameMessageViewHolder viewHolder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.game_message_adapter_item, null);
			viewHolder = new GameMessageViewHolder(this);
			viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.tvNotice = (TextView) view.findViewById(R.id.tv_notice);
			viewHolder.ivLeave = (ImageView) view.findViewById(R.id.iv_leave);
			view.setTag(viewHolder);
		} else {
			viewHolder = (GameMessageViewHolder) view.getTag();
		}

		// The list is read directly, so position must lie within the current items.
		ProfileRecord item = this.items.get(position);
		
		viewHolder.tvType.setText(StringHelper.buildSpannable(this.activity.application, item.title, 0.6f));
		viewHolder.tvContent.setText(StringHelper.buildSpannable(this.activity.application, item.content, 0.6f));
		
		viewHolder.tvDate.setText(StringHelper.buildSpannable(this.activity.application, item.remark, 0.6f));
		
		// Every view a case may change is reset first, since a recycled row still carries the
		// notice, level badge and avatar of the record it last showed.
		viewHolder.tvNotice.setVisibility(View.GONE);
		viewHolder.ivHead.setBackgroundDrawable(null);
		viewHolder.ivLeave.setImageDrawable(null);
		viewHolder.ivLeave.setVisibility(View.GONE);
		viewHolder.ivHead.setImageResource(R.drawable.ic_head_default);
		
		// For example, endTime 9 loads name and avatar for the user code and shows the notice only
		// when length is 1; endTime 23 shows a fixed name with a fixed icon.
		switch (item.endTime) {
			case 9:
				this.helper.loadOtherPairedTextAndImage(viewHolder.tvName, 
						0.8f, viewHolder.ivHead, item.userCode);
				if (item.length == 1) {
					viewHolder.tvNotice.setVisibility(View.VISIBLE);
				}
				break;
			case 13:
				// Every branch returns, so kind 13 never falls into case 14. startTime 2 and 3
				// show a rod icon and a level badge, both chosen from count, on a yellow
				// background; any other value shows a fixed name and the pond icon.
				switch (item.startTime) {
					case 2:
						viewHolder.tvName.setText("鱼翅");
						viewHolder.ivHead.setBackgroundResource(R.drawable.iv_facenest_rod_bg_yellow);
						viewHolder.ivHead.setImageResource(FacenestImageHelper.getRodIcon(item.count, 0));
						viewHolder.ivLeave.setImageResource(FacenestImageHelper.getLevelIcon(item.count));
						viewHolder.ivLeave.setVisibility(View.VISIBLE);
						return view;
					case 3:
						viewHolder.tvName.setText("鱼咖");
						viewHolder.ivHead.setBackgroundResource(R.drawable.iv_facenest_rod_bg_yellow);
						viewHolder.ivHead.setImageResource(FacenestImageHelper.getRodIcon(item.count, 0));
						viewHolder.ivLeave.setImageResource(FacenestImageHelper.getLevelIcon(item.count));
						viewHolder.ivLeave.setVisibility(View.VISIBLE);
						return view;
					default:
						viewHolder.tvName.setText("买竿");
						viewHolder.ivHead.setImageResource(R.drawable.yuxin_game_pod);
						return view;
				}
			case 14:
				viewHolder.tvName.setText(item.title);
				break;
			case 17:
			case 20:
				// When BitFields.getBits58 of the user code is 2 the plain loader is used;
				// otherwise the paired variant is used, as for kinds 9 and 21.
				if (BitFields.getBits58(item.userCode) == 2) {
					this.helper.loadTextAndImage(viewHolder.tvName,
							0.8f, viewHolder.ivHead, item.userCode);
				} else {
					this.helper.loadOtherPairedTextAndImage(viewHolder.tvName,
							0.8f, viewHolder.ivHead, item.userCode);
				}
				break;
			case 18:
				viewHolder.tvName.setText("卡券");
				// The thumbnail file is located from the record's time value and displayed with
				// imageOptions, so a missing file falls back to the default head.
				String path = AppStorage.getEntityThumbPath(this.activity.application, item.time);
				ImageLoader.getInstance().displayImage("file:///" + path, viewHolder.ivHead, imageOptions);
				break;
			case 21:
				this.helper.loadOtherPairedTextAndImage(viewHolder.tvName,
						0.8f, viewHolder.ivHead, item.userCode);
				break;
			case 23:
				viewHolder.tvName.setText("系统提示");
				viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_tadiao);
				break;
			// Unknown kinds keep the default head set above.
			default:
				break;
		}
		
		return view;
	}

}
