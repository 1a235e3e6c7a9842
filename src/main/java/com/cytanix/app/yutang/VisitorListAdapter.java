/*
 * Turns a list of DetailRecord fishing events into ListView rows in one of three modes. Modes 0
 * and 1 describe events in a pool, such as catches, escapes, releases and added fish, with the
 * friend's name on its own line. Mode 2 builds sentences about the account's own actions in a
 * friend's pool, with the friend's name inside the message. Names come from nameCache when
 * present; otherwise YuyouViewLoader is asked for a description and handed a callback built from
 * the row holder and ids. VisitorListDataListener calls notifyDataSetChanged whenever the loader
 * reports a key, so rows are rebuilt.
 */
package com.cytanix.app.yutang;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 鱼塘列表适配器
 */
public final class VisitorListAdapter extends BaseAdapter {

	CytanixActivity activity;
	private ArrayList<DetailRecord> items;

	/**
	 * Display mode set once in the constructor. 0 or 1 selects the pool-event wording and 2 the
	 * own-action wording; any other value leaves rows with only the reset state and the time.
	 */
	private int mode;
	/**
	 * Account code read once at construction. It is compared with ownerId and otherId to choose
	 * first-person wording.
	 */
	private long selfId;

	/**
	 * Maps a resource id to its Drawable. It holds only the default head image, fetched once so
	 * getView does not ask Resources for it on every bind.
	 */
	private SparseArray<Drawable> drawableCache;
	private Resources res;
	
	private YuyouViewLoader helper;
	/**
	 * Maps a player id to a display name. A missing or empty entry makes getView start a
	 * description lookup instead of printing a name; the map is package-visible.
	 */
	HashMap<Long, String> nameCache = new HashMap<Long, String>();

	public VisitorListAdapter(CytanixActivity activity, ArrayList<DetailRecord> items, int mode) {
		this.activity = activity;
		this.items = items;
		this.mode = mode;

		selfId = activity.application.getAccountCode();
		drawableCache = new SparseArray<Drawable>();
		res = activity.getResources();
		// Seeds the cache so getView can reset both image views to the placeholder.
		drawableCache.put(R.drawable.ic_head_default, res.getDrawable(R.drawable.ic_head_default));

		// Casts the application context to AppCore, so the application must be one. The listener
		// notifies this adapter when the loader delivers data.
		this.helper = new YuyouViewLoader((AppCore) activity.getApplicationContext(), new VisitorListDataListener(this));
	}


	/**
	 * Keeps the given list reference rather than a copy and redraws. Passing null makes getCount
	 * return 0.
	 */
	public void setItems(ArrayList<DetailRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder4 holder;
		// getView indexes items directly. This holds up because getCount reports 0 rows when items
		// is null, so no position is requested.
		DetailRecord poolItem = items.get(position);
		long myFriend = poolItem.friendId;
		long other = poolItem.otherId;

		// New rows inflate the layout and look up children once; recycled rows get their holder
		// back from the view tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yutang_visitor_item, null);
			holder = new ItemViewHolder4(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon1);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon2);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_bottom);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.lly_bottom);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder4) convertView.getTag();
		}
		
		
		//处理重用和初始化显示
		holder.avatarView.setImageDrawable(drawableCache.get(R.drawable.ic_head_default));
		holder.iconView.setImageDrawable(drawableCache.get(R.drawable.ic_head_default));
		holder.timeView.setVisibility(View.VISIBLE);
		holder.timeView.setText("");
		holder.statusView.setText("");
		holder.countView.setText(DateUtils.formatShortDateTime(poolItem.time));
		//以备回调时作对比使用
		holder.timeView.setTag(myFriend);
		holder.statusView.setTag(other);
		// The bottom row is hidden by default. Only the type 4 and type 97 branches show it again,
		// and only when otherId is nonzero.
		holder.rowLayout.setVisibility(View.GONE);
		holder.timeView.setVisibility(View.VISIBLE);
		// A fresh listener is created on every bind, so a recycled row opens the profile of its
		// current friendId rather than a stale one.
		holder.avatarView.setOnClickListener(new ProfileClickListener(this, myFriend));
		
		int poolLevel = poolItem.level;
		// The plain fish word is the default; only level 34 switches to the bomb-fish label.
		String levelDesp = "鱼";
		switch (poolLevel) {
		case 34:
			levelDesp = "炸弹鱼";
			break;
		}
		switch (mode) {
		case 0:
		case 1:
			holder.timeView.setVisibility(View.VISIBLE);
			helper.loadOtherPairedTextAndImage(holder.timeView, 0.6f, holder.avatarView, myFriend);
			String firstLine = "";
			String firstLine1 = "";
			// Type 11 takes the add-fish strings, and every other type takes the pod hint strings.
			// An ownerId equal to selfId picks the first-person variant; firstLine1 is used only
			// by types 3 and 4.
			if (poolItem.type == 11) {
				if (poolItem.ownerId == selfId) {
					firstLine = res.getString(R.string.facenest_visitor_add_fish);
				} else {
					firstLine = res.getString(R.string.facenest_visitor_add_fish_other);
				}
			} else {
				if (poolItem.ownerId == selfId) {
					firstLine = res.getString(R.string.facenest_pod_hint_self);
					firstLine1 = res.getString(R.string.facenest_pod_hint_self1);
				} else {
					firstLine = res.getString(R.string.facenest_pod_hint);
					firstLine1 = res.getString(R.string.facenest_pod_hint1);
				}
			}
			switch (poolItem.type) {
			case 3:
				holder.messageView.setText(Html.fromHtml(
						firstLine1 
						+ "<font color=\"#ff782c\">"
						+ poolItem.weight 
						+ "g</font>" 						
						+ levelDesp));				
				break;
			case 4:
				holder.messageView.setText(Html.fromHtml(
						firstLine1 
						+ "<font color=\"#ff782c\">"
						+ poolItem.weight 
						+ "g</font>" 						
						+ levelDesp));
				// A zero otherId keeps the bottom row hidden. Otherwise the row names who took the
				// fish, with fixed first-person text when that id is selfId.
				if (poolItem.otherId != 0) {
					holder.rowLayout.setVisibility(View.VISIBLE);
					if (other == selfId) {
						holder.statusView.setText("鱼被我捞走了");
					} else {
						if (!TextUtils.isEmpty(nameCache.get(other))) {
							holder.statusView.setText(Html.fromHtml("鱼被<font color=\"#46abdd\">" 
									+ nameCache.get(other)
									+ "</font>捞走了"));
						} else {
							// The name is not cached yet, so FishBumpedCallback receives this
							// holder and the id to fill statusView once the description arrives.
							helper.loadDescription(other, new FishBumpedCallback(this, holder, other));
						}
					}
					helper.loadTertiaryImage(holder.iconView, other);			
				}
				break;
			case 7:
				holder.messageView.setText("在您的鱼塘竿被系统踢了");
				break;
			case 6:
				holder.messageView.setText(Html.fromHtml(
						firstLine 
						+ "<font color=\"#ff782c\">"
						+ poolItem.weight 
						+ "g</font>鱼逃走了"));				
				break;
			case 11:
				holder.messageView.setText(
						Html.fromHtml(firstLine 
						+ "<font color=\"#ff782c\">"
						+ ((poolItem.weightHigh << 16) | poolItem.weight)
						+ "g</font>鱼"));
				break;
			case 16:
				if (poolItem.ownerId == selfId) {
					holder.messageView.setText(Html.fromHtml("在您的鱼塘放生<font color=\"#ff782c\">"
							+ poolItem.weight
							+ "g</font>" 
							+ levelDesp));	
				} else {
					holder.messageView.setText(Html.fromHtml("在该鱼塘放生<font color=\"#ff782c\">"
							+ poolItem.weight
							+ "g</font>" 
							+ levelDesp));
				}
				break;
			}
			break;
		case 2:
			// Mode 2 hides the name line and loads only the avatar, because the friend's name is
			// written into the message itself.
			helper.loadSecondaryImage(holder.avatarView, myFriend);
			holder.timeView.setVisibility(View.GONE);
			switch (poolItem.type) {
			case 95:
				if (!TextUtils.isEmpty(nameCache.get(myFriend))) {
					// toString() keeps only the plain text of the parsed HTML before
					// ExpressionSpanHelper applies its own spans at scale 0.6f and the
					// unread-count text size.
					ExpressionSpanHelper.setExpressionText(holder.messageView, Html.fromHtml("您在<font color=\"#46abdd\">"
							+ nameCache.get(myFriend)
							+ "</font>的鱼塘放生<font color=\"#ff782c\">" 
							+ poolItem.weight 
							+ "g</font>" 
							+ levelDesp).toString(), 0.6f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				} else {
					helper.loadDescription(myFriend, new ReleaseFishCallback(this, holder, myFriend, poolItem, levelDesp));
				}
				break;
			case 96:
				if (!TextUtils.isEmpty(nameCache.get(myFriend))) {
					ExpressionSpanHelper.setExpressionText(holder.messageView, Html.fromHtml("您在<font color=\"#46abdd\">" 
							+ nameCache.get(myFriend)
							+ "</font>的鱼塘钓得<font color=\"#ff782c\">" 
							+ poolItem.weight
							+ "g</font>" 
							+ levelDesp).toString(), 0.6f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				} else {
					helper.loadDescription(myFriend, new CatchFishAnchorCallback(this, holder, myFriend, poolItem, levelDesp));
				}
				break;
			case 97:
				if (!TextUtils.isEmpty(nameCache.get(myFriend))) {
					ExpressionSpanHelper.setExpressionText(holder.messageView, Html.fromHtml("您在<font color=\"#46abdd\">" 
							+ nameCache.get(myFriend)
							+ "</font>的鱼塘钓得<font color=\"#ff782c\">" 
							+ poolItem.weight
							+ "g</font>" 
							+ levelDesp).toString(), 0.6f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				} else {
					helper.loadDescription(myFriend, new CatchFishCallback(this, holder, myFriend, poolItem, levelDesp));
				}
				if (poolItem.otherId != 0) {
					holder.rowLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(nameCache.get(other))) {
						holder.statusView.setText(Html.fromHtml("鱼被<font color=\"#46abdd\">"
								+ nameCache.get(other)
								+ "</font>捞走了"));
					} else {
						helper.loadDescription(other, new FishBumpedSimpleCallback(this, holder, other));
					}						
					helper.loadTertiaryImage(holder.iconView, other);			
				}
				break;
			case 98:
				// Type 98 needs two names. The sentence is built here only when both are cached;
				// otherwise a lookup starts for each missing name, each with its own callback
				// carrying the other id.
				if (!TextUtils.isEmpty(nameCache.get(other)) && !TextUtils.isEmpty(nameCache.get(myFriend))) {
					holder.messageView.setText(Html.fromHtml("您在<font color=\"#46abdd\">"
							+ nameCache.get(myFriend) 
							+ "</font>的鱼塘捞得<font color=\"#46abdd\">" 
							+ nameCache.get(other) 
							+ "</font>的" 
							+ "<font color=\"#ff782c\">" 
							+ poolItem.weight 
							+ "g</font>" 
							+ levelDesp));
				} else {
					if (TextUtils.isEmpty(nameCache.get(other)))
						helper.loadDescription(other, new StealFishCallback(this, holder, other, poolItem, myFriend, levelDesp));
					if (TextUtils.isEmpty(nameCache.get(myFriend)))
						helper.loadDescription(myFriend, new StealFishReverseCallback(this, holder, myFriend, poolItem, other, levelDesp));	
				}
				break;
			case 99:
				if (!TextUtils.isEmpty(nameCache.get(myFriend))) {
					ExpressionSpanHelper.setExpressionText(holder.messageView, Html.fromHtml("您在<font color=\"#46abdd\">" 
							+ nameCache.get(myFriend)
							+ "</font>的鱼塘钓的<font color=\"#ff782c\">" 
							+ poolItem.weight
							+ "g</font>"
							+ "鱼逃走了").toString(), 0.6f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				} else {
					helper.loadDescription(myFriend, new FishEscapedCallback(this, holder, myFriend, poolItem));
				}
				break;
			}
			break;
		}
		return convertView;
	}
}
