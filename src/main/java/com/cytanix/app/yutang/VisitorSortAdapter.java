/*
 * Shows one summary row per rank category, each with up to three of the category's leading records
 * as avatar, name and stat. setData replaces the outer list, whose index is both the row position
 * and the stat type for formatStat. The YuyouViewLoader fills avatars and names, and its
 * VisitorSortRefreshListener rebinds the list when it reports back; release frees the loader.
 * Clicking a row passes its position to the activity's openRank.
 */
package com.cytanix.app.yutang;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.io.Serializable;
import java.util.ArrayList;

public final class VisitorSortAdapter extends BaseAdapter {
	private YuyouViewLoader imageLoader;
	/**
	 * The outer index is the category; only the first three entries of each inner list are shown.
	 */
	private ArrayList<ArrayList<FishingGameRecord>> data;
	/**
	 * Item text size in pixels, read once from resources and applied to every name slot.
	 */
	private float textSize;
	YutangVisitorActivity activity;

	public VisitorSortAdapter(YutangVisitorActivity context, ArrayList<ArrayList<FishingGameRecord>> data) {
		super();
		this.activity = context;
		// The data argument is not kept, so the list stays empty (getCount 0) until setData
		// supplies lists.
		this.data = null;
		textSize = activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
		// Handing this adapter to the refresh listener lets the loader's callbacks call
		// notifyDataSetChanged here.
		imageLoader = new YuyouViewLoader((AppCore)context.getApplicationContext(), new VisitorSortRefreshListener(this));
	}

	/**
	 * The type is the row position. Types 0–2 and 5 are weights in grams, and 3–4 are counts
	 * followed by "次". Any other type, such as 6, gives an empty string. For example, a
	 * allWeight of 1500 at type 0 gives "1500g".
	 */
	private static String formatStat(int type, FishingGameRecord record) {
		String text = "";
		switch (type) {
		case 0 :
			text = record.allWeight + "g"; break;
		case 1 :
			text = record.escapeWeight + "g"; break;
		case 2 :
			text = record.maxWeight + "g"; break;
		case 3 :
			text = record.bombNum + "次"; break;
		case 4 :
			text = record.equipmentNum + "次"; break;
		case 5 :
			text = record.freeWeight + "g"; break;
		default :
			break;
		}
		return text;
	}

	/**
	 * Sets the name slot's size before the loader fills it with the default text for the record's
	 * code.
	 */
	private void applyStatStyle(FishingGameRecord record, TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		imageLoader.loadDefaultText(view, 0.6f, record.code);
	}

	public void release() {
		if (imageLoader !=null) {
			imageLoader.release();
		}
	}

	/**
	 * Replaces the lists and rebinds at once; a null argument shows zero rows through getCount.
	 */
	public void setData(ArrayList<ArrayList<FishingGameRecord>> data) {
		if (this.data == null) {
			this.data = new ArrayList<>();
		}
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// With data present, this returns the category's record list; with none, it returns a
		// fresh empty record.
		return data != null && data.size() > 0 ? (Serializable)data.get(position) : new FishingGameRecord();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(activity, R.layout.yutang_visitor_sort_item, null);
			viewHolder = new FriendViewHolder(this);
			viewHolder.headImage = (ImageView)view.findViewById(R.id.iv_icon1);
			viewHolder.levelImage = (ImageView)view.findViewById(R.id.iv_icon2);
			viewHolder.vipImage = (ImageView)view.findViewById(R.id.iv_icon3);
			viewHolder.nameText = (TextView)view.findViewById(R.id.tv_title);
			viewHolder.timeText = (TextView)view.findViewById(R.id.tv_name1);
			viewHolder.contentText = (TextView)view.findViewById(R.id.tv_name2);
			viewHolder.countText = (TextView)view.findViewById(R.id.tv_name3);
			viewHolder.statusText = (TextView)view.findViewById(R.id.tv_num1);
			viewHolder.tipText = (TextView)view.findViewById(R.id.tv_num2);
			viewHolder.scoreText = (TextView)view.findViewById(R.id.tv_num3);
			viewHolder.lineView = view.findViewById(R.id.rlyt_top);
			viewHolder.dividerView = view.findViewById(R.id.llyt1);
			viewHolder.badgeView = view.findViewById(R.id.llyt2);
			viewHolder.footerView = view.findViewById(R.id.llyt3);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) view.getTag();
		}
		// A new listener is made on every bind, so a recycled row reports its current position
		// rather than the one it was built for.
		viewHolder.lineView.setOnClickListener(new VisitorSortItemClickListener(this, position));
		// Positions outside 0–6 keep an empty title.
		String titleText = "";
		switch (position) {
		case 0 :
			titleText = "钓鱼总重排名";break;
		case 1 :
			titleText = "伤心排名";break;
		case 2 :
			titleText = "大鱼排名"; break;
		case 3 :
			titleText = "倒霉排名"; break;
		case 4 :
			titleText = "酱油排名"; break;
		case 5 :
			titleText = "放生排名"; break;
		case 6 :
			titleText = "收藏排名"; break;
		}
		viewHolder.nameText.setText(titleText);
		// Every slot is reset before filling, because a recycled row can still show the avatars,
		// stats and visible sections of a longer list.
		viewHolder.headImage.setImageResource(R.drawable.yuzai_ic_default);
		viewHolder.levelImage.setImageResource(R.drawable.yuzai_ic_default);
		viewHolder.vipImage.setImageResource(R.drawable.yuzai_ic_default);
		viewHolder.timeText.setText("");
		viewHolder.contentText.setText("");
		viewHolder.countText.setText("");
		viewHolder.statusText.setText("");
		viewHolder.tipText.setText("");
		viewHolder.scoreText.setText("");
		viewHolder.dividerView.setVisibility(View.GONE);
		viewHolder.badgeView.setVisibility(View.GONE);
		viewHolder.footerView.setVisibility(View.GONE);
		// 最多显示前三名
		ArrayList<FishingGameRecord> recordlist = data.get(position); 
		// Example: at position 2 with two records, slots one and two get maxWeight values such as
		// "800g", while footerView stays GONE.
		if (recordlist.size() > 0) {
			FishingGameRecord record = recordlist.get(0);
			imageLoader.loadTertiaryImage(viewHolder.headImage, record.code);//在这里需要加载出头像
			viewHolder.statusText.setText(formatStat(position, record));
			// In each slot the name goes into the time, content or count text view, and the stat
			// sits in that slot's num text view.
			applyStatStyle(record, viewHolder.timeText);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		if (recordlist.size() > 1) {
			FishingGameRecord record = recordlist.get(1);
			imageLoader.loadTertiaryImage(viewHolder.levelImage, record.code);//在这里需要加载出头像
			viewHolder.tipText.setText(formatStat(position, record));
			applyStatStyle(record, viewHolder.contentText);
			viewHolder.badgeView.setVisibility(View.VISIBLE);
		}
		if (recordlist.size() > 2) {
			FishingGameRecord record = recordlist.get(2);
			imageLoader.loadTertiaryImage(viewHolder.vipImage, record.code);//在这里需要加载出头像
			viewHolder.scoreText.setText(formatStat(position, record));
			applyStatStyle(record, viewHolder.countText);
			viewHolder.footerView.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
