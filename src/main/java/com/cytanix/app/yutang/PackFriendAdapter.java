/*
 * ListView adapter for Grade items, where lossCount picks the row layout. -2 is a countdown with
 * repair or warning, -1 a delete image, 0 idle, 1 a count-up with a cancel image, and 3 a
 * 30-minute countdown with an up image. Timed rows stay fresh through a loop: getView posts a
 * TimeRefreshTask while refreshTask is null, and the task sends message 2 to CountdownHandler
 * every second while timed rows are visible. The handler then rewrites their time texts in place.
 * Clicks on the up and delete images return to onClick, which reads deathCount set during binding
 * to choose between a dialog and the activity's onPodClick.
 */
package com.cytanix.app.yutang;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.app.yutang.helper.WaterDialog;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the up and delete images and reads the Grade back from the
 * clicked view's default tag.
 */
public final class PackFriendAdapter extends BaseAdapter implements View.OnClickListener {

	private final String durableLabel;// 耐久

	/**
	 * Created together with the adapter, so it is non-null from the start. It carries both the
	 * per-second tick (2) and the full reset (3).
	 */
	public final Handler handler = new CountdownHandler(this);
	/**
	 * Shared with CountdownHandler and TimeRefreshTask, which index it by visible list position.
	 * It is replaced only through setItems.
	 */
	ArrayList<Grade> items;

	private SparseBooleanArray checkedItems;

	YutangPackFriendActivity activity;
	ListView listView;

	private float nameTextSize;
	/**
	 * Drawables keyed by resource id, filled lazily by setComposedDrawable and by the default-head
	 * lookup in getView. The same Drawable instance is reused across rows.
	 */
	private SparseArray<Drawable> drawableCache;

	/**
	 * Loads head images and names. Its FriendAdapterRefresher calls notifyDataSetChanged whenever
	 * the loader reports a key.
	 */
	private YuyouViewLoader imageLoader;

	public PackFriendAdapter(YutangPackFriendActivity activity, ListView listView) {
		this.activity = activity;
		this.checkedItems = new SparseBooleanArray();
		this.durableLabel = this.activity.getResources().getString(R.string.facenest_pack_durable);
		this.listView = listView;
		// Read once in pixels so that getView titles and loadNameView apply the same size with
		// COMPLEX_UNIT_PX.
		this.nameTextSize = activity.getResources().getDimensionPixelSize(R.dimen.facenest_pack_name);

		this.drawableCache = new SparseArray<Drawable>();
		this.imageLoader = new YuyouViewLoader((AppCore) activity.getApplicationContext(), new FriendAdapterRefresher(this));
	}

	// 将毫秒时长格式化为 时:分:秒
	static String formatDuration(long duration) {
		// Negative durations, for example when the server clock is behind item.bonus, clamp to
		// 00:00:00.
		long clamped = 0;
		if (duration >= 0) {
			clamped = duration;
		}
		// Each unit is split off by subtraction. 3,725,000 ms gives h=1, m=62-60=2 and
		// s=3725-3600-120=5, so 01:02:05. Hours are not capped at 24 and widen past two digits
		// after 99.
		long h = (clamped / 3600000);
		long m = (clamped / 60000) - h * 60;
		long s = (clamped / 1000) - h * 60 * 60 - m * 60;

		return String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
	}

	/**
	 * Builds a state drawable from two resources, loading each from resources on first use and
	 * caching it by id. drawable1 is passed first and drawable2 fills the other three arguments of
	 * createStateDrawable.
	 */
	private void setComposedDrawable(ImageView imageView, int resId1, int resId2) {

		Drawable drawable1 = drawableCache.get(resId1);
		Drawable drawable2 = drawableCache.get(resId2);

		if (null == drawable1 || null == drawable2) {
			if (null == drawable1) {
				drawable1 = activity.getResources().getDrawable(resId1);
				drawableCache.put(resId1, drawable1);
			}

			if (null == drawable2) {
				drawable2 = activity.getResources().getDrawable(resId2);
				drawableCache.put(resId2, drawable2);
			}

			imageView.setImageDrawable(BitmapUtil.createStateDrawable(drawable1, drawable2, drawable2, drawable2));
		} else {
			imageView.setImageDrawable(BitmapUtil.createStateDrawable(drawable1, drawable2, drawable2, drawable2));
		}

	}

	public final void loadHeadImage(ImageView imageView, long code, int identity) {
		imageLoader.loadSecondaryImage(imageView, code);
	}

	/**
	 * Applies the cached pixel size first, then lets the loader fill the text at the same 0.6f
	 * scale that getView uses for titles.
	 */
	public final void loadNameView(TextView textView, long code) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nameTextSize);
		imageLoader.loadAltText(textView, 0.6f, code);
	}

	/**
	 * Replacing the list restarts the timers. All pending messages and runnables, including a
	 * running TimeRefreshTask, are removed, then message 3 makes CountdownHandler clear
	 * refreshTask and rebind.
	 */
	public final void setItems(ArrayList<Grade> items) {
		this.items = items;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler.sendEmptyMessage(3);
		if (this.checkedItems != null)
			this.checkedItems.clear();
		// This rebinds immediately, and message 3 rebinds once more when the handler runs it.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView can be attached before setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null or empty list returns a fresh Grade instead of throwing. Otherwise position must
		// be within the list.
		return this.items != null && this.items.size() > 0 ? this.items.get(position) : new Grade();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Binds the state 0 layout: both panels hidden, and only assistCount 20 shows the button,
	 * using the "down" images.
	 */
	private void bindIdle(ItemViewHolder3 viewHolder, Grade item) {
		viewHolder.rightPanel1.setVisibility(View.GONE);
		viewHolder.rightPanel2.setVisibility(View.GONE);

		if (item.assistCount == 20) {
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			setComposedDrawable(viewHolder.deleteView, R.drawable.ic_facenest_pack_btn_down, R.drawable.ic_facenest_pack_btn_down_press);
		} else {
			viewHolder.deleteView.setVisibility(View.GONE);// 放生

		}
		// The tag carries the Grade that onClick casts back from v.getTag().
		viewHolder.deleteView.setTag(item);
		viewHolder.deleteView.setOnClickListener(this);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder3 viewHolder;
		// Views are inflated and looked up only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yutang_pack_friend_item, null);
			viewHolder = new ItemViewHolder3(this);
			viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_friend_head);
			viewHolder.upView = (ImageView) convertView.findViewById(R.id.iv_up);
			viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_fishordelete);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_friend_name);
			viewHolder.upTimeView = (TextView) convertView.findViewById(R.id.tv_time_up);
			viewHolder.downTimeView = (TextView) convertView.findViewById(R.id.tv_time_down);
			viewHolder.rightPanel1 = convertView.findViewById(R.id.llyt_right1);
			viewHolder.rightPanel2 = convertView.findViewById(R.id.llyt_right2);
			viewHolder.itemPanel = convertView.findViewById(R.id.llyt_item);
			viewHolder.repairIcon = (ImageView) convertView.findViewById(R.id.iv_repair);
			viewHolder.repairText = (TextView) convertView.findViewById(R.id.tv_repair);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder3) convertView.getTag();
		}

		// This clears a panel listener left by a recycled warned row. Only the warned -2 branch
		// sets it again.
		viewHolder.itemPanel.setOnClickListener(null);

		Grade item = this.items.get(position);

		// State -2 is a countdown of item.hitCount seconds measured from item.rank.
		if (item.lossCount == -2) {
			viewHolder.rightPanel1.setVisibility(View.GONE);
			viewHolder.deleteView.setVisibility(View.GONE);

			// Elapsed seconds use the same formula as CountdownHandler: server seconds minus rank,
			// plus local seconds since the base.
			long currTime = (System.currentTimeMillis() / 1000);
			// XXX 耐久
			long time = (long) (activity.getServerSeconds() - item.rank + (int) currTime - activity.getLocalSeconds());
			int continueTime = item.hitCount;
			// Once the countdown has passed hitCount, the item drops to state 0 both in memory and
			// in FishDataAccess, and the row is bound as state 0 at once.
			if (time > continueTime) {

				bindIdle(viewHolder, item);
				item.lossCount = 0;

				FishDataAccess.setPodStatus(activity, item.serialNo, 0);
			} else {
				viewHolder.rightPanel2.setVisibility(View.VISIBLE);
				// Bit 8 of item.count selects the warned layout. For example, count 0x104 has bit
				// 8 set and 0x0FF does not. Warned rows show text, hide the icon and open a
				// WarningDialog when the panel is tapped.
				if ((item.count >> 8 & 1) == 1) {
					viewHolder.repairText.setVisibility(View.VISIBLE);
					viewHolder.repairText.setText("被警告");
					viewHolder.repairIcon.setVisibility(View.GONE);
					viewHolder.itemPanel.setOnClickListener(new ShowDetailClickListener(this, item));
				} else {
					// Otherwise the repair icon opens RepairClickListener2. The text is cleared so
					// that a recycled warned row leaves no label behind.
					viewHolder.repairIcon.setVisibility(View.VISIBLE);
					viewHolder.repairText.setText("");
					viewHolder.repairText.setVisibility(View.GONE);
					viewHolder.repairIcon.setOnClickListener(new RepairClickListener2(this, item));
				}
				// Seconds are converted to milliseconds for formatCountdown; for example, 130 of
				// 3600 s becomes 130000 of 3600000.
				viewHolder.downTimeView.setText(TimeFormatter.formatCountdown(time * 1000, continueTime * 1000));

				// Only one TimeRefreshTask is scheduled at a time. The field stays set until the
				// task finds no visible timed rows or message 3 clears it.
				if (this.refreshTask == null) {
					this.refreshTask = new TimeRefreshTask(this);
					this.handler.post(this.refreshTask);
				}
			}
		} else if (item.lossCount == -1) {

			// State -1 shows only the delete image with delete artwork. Its click reaches the
			// FishPopupDialog branch unless assistCount is 20.
			viewHolder.rightPanel1.setVisibility(View.GONE);
			viewHolder.rightPanel2.setVisibility(View.GONE);
			viewHolder.deleteView.setVisibility(View.VISIBLE);

			setComposedDrawable(viewHolder.deleteView, R.drawable.iv_facenest_pack_delete, R.drawable.iv_facenest_pack_delete_press);
			viewHolder.deleteView.setTag(item);
			viewHolder.deleteView.setOnClickListener(this);
		} else if (item.lossCount == 0) {
			bindIdle(viewHolder, item);
		} else if (item.lossCount == 1) {
			// State 1 counts up from item.bonus in h:m:s and shows the cancel image.
			viewHolder.rightPanel1.setVisibility(View.VISIBLE);
			viewHolder.rightPanel2.setVisibility(View.GONE);
			viewHolder.upView.setImageResource(R.drawable.facenest_pack_cancel);
			viewHolder.upTimeView.setTextColor(0xFF46ABDD);
			viewHolder.deleteView.setVisibility(View.GONE);

			long currTime = (System.currentTimeMillis() / 1000);

			long time = (long) (activity.getServerSeconds() - item.bonus + (int) currTime - activity.getLocalSeconds());
			viewHolder.upTimeView.setText(formatDuration(time * 1000));

			if (this.refreshTask == null) {
				this.refreshTask = new TimeRefreshTask(this);
				this.handler.post(this.refreshTask);
			}

			// deathCount 6 tells onClick to ask through a FishPopupDialog before calling
			// onPodClick.
			item.deathCount = 6;

			viewHolder.upView.setTag(item);
			viewHolder.upView.setOnClickListener(this);

		} else if (item.lossCount == 3) {
			// State 3 is a 30-minute countdown from item.rank with the up image. Its deathCount of
			// 2 makes onClick go straight to onPodClick.
			viewHolder.deleteView.setVisibility(View.GONE);
			viewHolder.rightPanel1.setVisibility(View.VISIBLE);
			viewHolder.rightPanel2.setVisibility(View.GONE);
			viewHolder.upView.setImageResource(R.drawable.facenest_pack_up);
			viewHolder.upTimeView.setTextColor(0xFFFF782C);

			long currTime = (System.currentTimeMillis() / 1000);
			long time = (long) (activity.getServerSeconds() - item.rank + (int) currTime - activity.getLocalSeconds());
			viewHolder.upTimeView.setText(TimeFormatter.formatCountdown(time * 1000, 1800000));
			if (this.refreshTask == null) {
				this.refreshTask = new TimeRefreshTask(this);
				this.handler.post(this.refreshTask);
			}

			item.deathCount = 2;

			viewHolder.upView.setTag(item);
			viewHolder.upView.setOnClickListener(this);
		}

		// The name is cleared so that a recycled row shows nothing unless the rules below fill it.
		// States other than 1 and 3 show a name only when assistCount is 20.
		viewHolder.nameView.setText("");
		// The cached default head is shown first, and the loader then replaces it for item.seed.
		Drawable defaultHead = drawableCache.get(R.drawable.yuzai_ic_default);
		if (defaultHead != null) {
			viewHolder.headView.setImageDrawable(defaultHead);
		} else {
			defaultHead = activity.getResources().getDrawable(R.drawable.yuzai_ic_default);
			viewHolder.headView.setImageDrawable(defaultHead);
			drawableCache.put(R.drawable.yuzai_ic_default, defaultHead);
		}
		imageLoader.loadSecondaryImage(viewHolder.headView, item.seed);

		// An empty title starts a name load. While the title is still empty, this bind falls back
		// to the seed number as text.
		if (TextUtils.isEmpty(item.title)) {
			imageLoader.loadName(item.seed, new NameLoadCallback2(this, item));
		}

		if (item.lossCount == 3 || item.lossCount == 1) {
			if (!TextUtils.isEmpty(item.title)) {
				ExpressionSpanHelper.setExpressionText(viewHolder.nameView, item.title, 0.6f, nameTextSize, true);
			} else {
				viewHolder.nameView.setText(item.seed + "");
			}
		} else if (item.assistCount == 20) {
			if (!TextUtils.isEmpty(item.title)) {
				ExpressionSpanHelper.setExpressionText(viewHolder.nameView, item.title, 0.6f, nameTextSize, true);
			} else {
				viewHolder.nameView.setText(item.seed + "");
			}
		}

		// A new listener on each bind captures the current item, so a recycled row opens the right
		// seed.
		viewHolder.headView.setOnClickListener(new ItemClickListener(this, item));

		// The position is stored under the iv_fishordelete key, separate from the default tag that
		// holds the Grade.
		viewHolder.deleteView.setTag(R.id.iv_fishordelete, position);

		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// Only the up and delete images register this listener, and both carry their Grade in the
		// default tag.
		Grade item = (Grade) v.getTag();

		switch (v.getId()) {
		// 上岸
		case R.id.iv_up:
			if (!DateUtils.isDoubleClick()) {
				// deathCount 6 (state 1) goes through a FishPopupDialog whose RepairCallback then
				// calls onPodClick; other values call onPodClick directly.
				if (item.deathCount == 6) {
					FishPopupDialog dialog = new FishPopupDialog(activity, 5, 0);
					dialog.setSelectListener(new RepairCallback(this, item));
					dialog.show();
				} else {
					activity.onPodClick(item);
				}
			}
			break;
		case R.id.iv_fishordelete:
			if (!DateUtils.isDoubleClick()) {

				int position = (Integer) v.getTag(R.id.iv_fishordelete);

				// assistCount 20 sets deathCount 1 before any early return. It then shows a single
				// WaterDialog, or calls onPodClick directly once FishDataAccess reports the notice
				// as cancelled.
				if (item.assistCount == 20) {
					item.deathCount = 1;
					if (this.dialog != null && this.dialog.isShowing()) {
						return;
					}

					if (!FishDataAccess.isNoticeCancelled(activity)) {
						if (dialog != null && dialog.isShowing()) {
							return;
						}
						dialog = new WaterDialog(activity);
						dialog.setConfirmListener(new ConfirmCallback(this, item));
						dialog.setCancelListener(new DialogCallback(this));
						dialog.show();
					} else {
						activity.onPodClick(item);
					}
				} else {
					// Other rows get a FishPopupDialog, and its selection sets deathCount 4 before
					// calling onPodClick.
					FishPopupDialog deleteDialog = new FishPopupDialog(activity, 6, 0);
					deleteDialog.setSelectListener(new DialogActionCallback(this, item, deleteDialog));
					deleteDialog.show();
				}
			}
			break;
		}

	}

	/**
	 * Non-null while a tick loop is scheduled. TimeRefreshTask and CountdownHandler set it back to
	 * null.
	 */
	TimeRefreshTask refreshTask;
	/**
	 * Kept so that a second tap does not open another WaterDialog while one is showing.
	 */
	private WaterDialog dialog;// 放生dialog
}
