/*
 * Binds a list of ranked players to rows showing avatar, name, feed totals, percentage share and a
 * role label. The constructor takes over the caller's records and creates one loader whose two
 * callbacks both refresh the whole list when names or avatars arrive. Each getView asks that
 * loader to fill its row, so a row first shows defaults and is redrawn later. release must be
 * called when the owning fragment is destroyed to free the loader.
 */
package com.cytanix.app.yuzai.order;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.PlayerInfo;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class FeedRecordAdapter extends BaseAdapter {

	final YuzaiFeedRecordFragment fragment;
	private LayoutInflater inflater;
	/**
	 * Own copy of the rows; the caller's list is emptied into it, so later changes to that list do
	 * not reach the adapter.
	 */
	ArrayList<PlayerInfo> items;
	YuyouViewLoader headLoader;
	private View.OnClickListener avatarClickListener = new OrderCardClickListener(this);
	private Drawable defaultHead;
	
	private float textSize;
	private DecimalFormat percentFormat;
	
	public FeedRecordAdapter(YuzaiFeedRecordFragment fragment, ArrayList<PlayerInfo> items) {
		super();
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		this.items = new ArrayList<PlayerInfo>();
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			items.clear();
		}
		this.headLoader = new YuyouViewLoader(fragment.activity.application, new FeedValueListener(this, fragment));
		this.headLoader.listenThumbHead(new FeedHeadListener(this, fragment));
		this.defaultHead = fragment.activity.getResources().getDrawable(R.drawable.ic_head_default);
		this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		// Row text is drawn at 78% of the chat text size, e.g. a 20px dimension gives 15.6px.
		this.textSize *= 0.78F;
		// Always at least one integer digit and two decimals: 0.5 formats as 0.50 and 37 as 37.00.
		this.percentFormat = new DecimalFormat("##0.00");
	}

	/**
	 * Frees the image loader and drops the rows, after which getCount returns zero.
	 */
	static void release(FeedRecordAdapter adapter) {
		adapter.headLoader.release();
		adapter.items.clear();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// Views are inflated once and reused; the holder kept in the view's tag saves the child
		// lookups on recycled rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuzai_feed_record_item, parent, false);
			holder = new OrderViewHolder(this);
			
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.avatarView.setOnClickListener(avatarClickListener);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_value);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_percentage);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		// Recycled rows still carry the previous player's avatar, label and name, so these are
		// reset before binding; otherwise a row could show stale data until the loader answers.
		holder.avatarView.setImageDrawable(defaultHead);
		holder.statusView.setText("");
		holder.titleView.setText("");
		
		PlayerInfo info = items.get(position);
		
		// The avatar, which is the view the shared click listener receives, carries this row's
		// player id in its tag.
		holder.avatarView.setTag(info.id);
		
		// Joins state and count as times and grams, e.g. state 3 and count 120 give 3次/120克.
		holder.subtitleView.setText(info.state + "次/" + info.count + "克");
		ExpressionSpanHelper.setTextWithScale(holder.actionView, "（" + percentFormat.format(info.ratio) + "%）", 0.7F, textSize);
		ExpressionSpanHelper.setTextWithScale(holder.detailView, info.title, 0.7F, textSize);
		
		// Levels other than 2, 1 and -1 leave the label empty; level 2 is labelled only when the
		// fragment was not opened from the info activity.
		switch (info.level) {
		case 2:
			if (!fragment.fromInfoActivity) {
				holder.statusView.setText("遛崽者");
			}
			break;
		case 1:
			holder.statusView.setText("合养者");
			break;
		case -1:
			holder.statusView.setText("其他人");
			break;
		}
		
		// Name and avatar are looked up by player id; when they arrive later, the loader's
		// callbacks call notifyDataSetChanged and this row is bound again.
		headLoader.loadOtherPairedTextAndImage(holder.titleView, 0.6F, holder.avatarView, info.id);
		
		return convertView;
	}

}
