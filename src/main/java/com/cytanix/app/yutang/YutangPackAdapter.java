/*
 * Binds a list of Grade items to pack rows, adding a summary header at position 0 when friendCount
 * is positive; item indices then lag list positions by one. getView picks each row's panels,
 * timers and click handlers from item.lossCount, and writes lossCount, rank and deathCount back
 * into the item. onClick later reads deathCount and assistCount to choose the activity action.
 * Rows with running timers post one VisibleItemPoller to the handler, and setData clears the
 * handler and sends message 3 so polling restarts for new data.
 */
package com.cytanix.app.yutang;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class YutangPackAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Built in the field initializer, so it uses the looper of the thread constructing the
	 * adapter; getView posts the poller to it and setData clears it.
	 */
	public final Handler handler = new PackItemHandler(this);
	
	YutangPackActivity activity;
	private final String durableLabel;
	private final String where1Label;
	private final String where2Label;
	
	private SparseBooleanArray checked;
	ArrayList<Grade> items;
	/**
	 * Set from totalCount in setData; whether it is positive decides the header row, and its value
	 * is printed in that row.
	 */
	int friendCount;
	ListView listView;
	float nameTextSize;
	/**
	 * Non-null once getView has posted a poller, so at most one is posted until message 3 resets
	 * it.
	 */
	VisibleItemPoller refreshTask;
	
	/**
	 * Resource drawables keyed by resource id, so repeated binds reuse one Drawable instance per
	 * id.
	 */
	private SparseArray<Drawable> drawableCache;
	/**
	 * Loads head images and names; each callback it makes to TickRefreshListener rebinds the list.
	 */
	private YuyouViewLoader imageLoader;

	public YutangPackAdapter(YutangPackActivity context, ListView listView) {
		this.activity = context;
		this.checked = new SparseBooleanArray();
		this.durableLabel = this.activity.getResources().getString(R.string.facenest_pack_durable);
		this.where1Label = this.activity.getResources().getString(R.string.facenest_pack_where1);
		this.where2Label = this.activity.getResources().getString(R.string.facenest_pack_where2);
		this.listView = listView;
		this.nameTextSize = this.activity.getResources().getDimensionPixelSize(R.dimen.facenest_pack_name);
		this.drawableCache = new SparseArray<Drawable>();
		this.imageLoader = new YuyouViewLoader((AppCore) context.getApplicationContext(), new TickRefreshListener(this));
	}
	
	/**
	 * Formats milliseconds as HH:MM:SS, clamping negatives to zero. For example, 3,725,000 ms
	 * gives 1 h, 62 - 60 = 2 min and 3725 - 3600 - 120 = 5 s, so 01:02:05. Hours are not capped,
	 * so 100 h prints three digits.
	 */
	static String formatDuration(long diff) {
		if (diff < 0) {
			diff = 0;
		}
		long hours = diff / (1000 * 60 * 60);
		long minutes = diff / (1000 * 60) - hours * 60;
		long seconds = diff / 1000 - hours * 60 * 60 - minutes * 60;
		return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
	}
	
	/**
	 * Looks the resource up in drawableCache and loads and caches it on first use; setImageRes
	 * does the same for image content.
	 */
	private void setBackgroundRes(ImageView imageView, int resId) {
		Drawable drawable = this.drawableCache.get(resId);
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			drawable = this.activity.getResources().getDrawable(resId);
			imageView.setBackgroundDrawable(drawable);
			this.drawableCache.put(resId, drawable);
		}
	}
	
	private void setImageRes(ImageView imageView, int resId) {
		Drawable drawable = this.drawableCache.get(resId);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			drawable = this.activity.getResources().getDrawable(resId);
			imageView.setImageDrawable(drawable);
			this.drawableCache.put(resId, drawable);
		}
	}

	public final void loadHead(ImageView parent, long code, int infoKey) {
		this.imageLoader.loadSecondaryImage(parent, code);
	}
	
	/**
	 * NameTextCallback writes the result into parent only while parent's tag is a Long.
	 */
	public final void loadName(TextView parent, long code) {
		this.imageLoader.loadName(code, new NameTextCallback(this, parent));
	}
	
	/**
	 * 对适配数据进行修正赋值
	 */
	public final void setData(ArrayList<Grade> items, int totalCount) {
		// The list reference is kept as given, not copied.
		this.items = items;
		this.friendCount = totalCount;
		// Removing all queued callbacks and messages also removes a posted poller. Message 3 then
		// clears refreshTask on the handler, so getView can post a new poller for the new data.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler.sendEmptyMessage(3);
		if (this.checked != null) {
			this.checked.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		
		// Adds one row for the header when friendCount is positive: 5 items with friendCount 3
		// give 6 rows, and with no items set only that header row is counted.
		int bonus = 0;
		if (this.friendCount > 0) {
			bonus = 1;
		}
		return this.items != null ? items.size() + bonus : bonus;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		PackFriendViewHolder holder;
		// Child views are found once and cached in a PackFriendViewHolder stored as the view tag;
		// recycled rows reuse it.
		if(convertView == null) {
			convertView = View.inflate(this.activity, R.layout.yutang_pack_item, null);
			holder = new PackFriendViewHolder(this);
			
			holder.rodIcon = (ImageView) convertView.findViewById(R.id.iv_rod);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_friend_head);
			holder.upIcon = (ImageView) convertView.findViewById(R.id.iv_up);
			holder.fishOrDeleteIcon = (ImageView) convertView.findViewById(R.id.iv_fishordelete);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.durableText = (TextView) convertView.findViewById(R.id.tv_durable);
			holder.noticeText = (TextView) convertView.findViewById(R.id.tv_notice);
			holder.timeUpText = (TextView) convertView.findViewById(R.id.tv_time_up);
			holder.timeDownText = (TextView) convertView.findViewById(R.id.tv_time_down);
			holder.bottomPanel = convertView.findViewById(R.id.rlyt_bottom);
			holder.rightPanel1 = convertView.findViewById(R.id.llyt_right1);
			holder.rightPanel2 = convertView.findViewById(R.id.llyt_right2);
			holder.itemPanel = convertView.findViewById(R.id.llyt_item);
			holder.repairIcon = (ImageView) convertView.findViewById(R.id.iv_repair);
			holder.repairText = (TextView) convertView.findViewById(R.id.tv_repair);
			
			convertView.setTag(holder);
		} else {
			holder = (PackFriendViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep the listener and colors of their previous item, so these are reset
		// before binding.
		holder.itemPanel.setOnClickListener(null);
		holder.durableText.setTextColor(PACK_UNCLICK);
		holder.noticeText.setTextColor(NEGOTIATE_UNCLICK);
		
		Grade item;
		
		// 首行为老友竿汇总
		if (this.friendCount > 0 && position == 0) {
			// The header hides item-only panels, shows green rod images and the friendCount in
			// orange, and opens the friend pack when tapped.
			holder.rightPanel1.setVisibility(View.GONE);
			holder.rightPanel2.setVisibility(View.GONE);
			holder.bottomPanel.setVisibility(View.GONE);
			holder.fishOrDeleteIcon.setVisibility(View.GONE);
			holder.repairIcon.setVisibility(View.GONE);
			
			setImageRes(holder.rodIcon, R.drawable.iv_facenest_rod_src_friend);
			setImageRes(holder.levelIcon, R.drawable.iv_facenest_level_friend);
			setBackgroundRes(holder.rodIcon, R.drawable.iv_facenest_rod_bg_green);
			
			holder.durableText.setText(Html.fromHtml("数量<font color=\"#ff782c\">" + this.friendCount + "</font>"));
			
			holder.noticeText.setTextColor(NEGOTIATE_CLICK);
			holder.noticeText.setText("老友竿");
			
			holder.itemPanel.setOnClickListener(new ListHeaderClickListener(this));
			holder.rodIcon.setOnClickListener(null);
			
			// The hint shows only while FishDataAccess.hasLevel20ActivePod returns true; otherwise
			// it is cleared so a recycled view shows nothing.
			if (FishDataAccess.hasLevel20ActivePod(this.activity)) {
				holder.rightPanel2.setVisibility(View.VISIBLE);
				holder.repairText.setVisibility(View.VISIBLE);
				holder.repairText.setText("有鱼上钩");
			} else {
				holder.rightPanel2.setVisibility(View.GONE);
				holder.repairText.setVisibility(View.GONE);
				holder.repairText.setText("");
			}
		} else {
			
			// Without a header, position indexes items directly; with one, items start at position
			// 1.
			if (this.friendCount == 0) {
				item = this.items.get(position);
			} else {
				item = this.items.get(position - 1);
			}
			
			setBackgroundRes(holder.rodIcon, R.drawable.iv_facenest_rod_bg_yellow);
			
			setImageRes(holder.rodIcon, FacenestImageHelper.getRodIcon(item.assistCount, 0));
			setImageRes(holder.levelIcon, FacenestImageHelper.getLevelIcon(item.assistCount));
			
			holder.noticeText.setText(Grade.getTierName(item.assistCount));
			
			// The remaining value is zero-padded to the digit count of streak. With streak 120,
			// score 15 gives 105/120, score 115 gives 005/120, and a score above streak clamps to
			// 000/120; the do-while counts at least one digit, so streak 0 gives width 1.
			int last = item.streak;
			int len = 0;
			int real = item.streak - item.score > 0 ? item.streak - item.score : 0;
			do {
				len++;
				last = last / 10;
			} while (last != 0);
			// assistCount 21 shows a date formatted from streak instead of the ratio.
			if (item.assistCount == 21) {
				String s = DateUtils.formatDotDate(item.streak);
				holder.durableText.setText(Html.fromHtml("有效期至<font color=\"#ff782c\">" + s + "</font>"));
			} else {
				String format = "%0" + len + "d";
				String s = String.format(format, real) + "/" + item.streak;
				holder.durableText.setText(Html.fromHtml(this.durableLabel + "<font color=\"#ff782c\">" + s + "</font>"));
			}
			
			// A lossCount 1 item whose winCount bits 8 to 10 equal 1 becomes lossCount 3, with
			// rank taken from bonus. The change stays in the item, so later binds and the handler
			// treat it as case 3.
			if (item.lossCount == 1 && (item.winCount >> 8 & 7) == 1) {
				item.lossCount = 3;
				item.rank = item.bonus;
			}
			
			switch(item.lossCount) {
			case -2:
				holder.rightPanel1.setVisibility(View.GONE);
				holder.bottomPanel.setVisibility(View.GONE);
				holder.fishOrDeleteIcon.setVisibility(View.GONE);
				// Same formula as PackItemHandler: baseTime 5000, rank 4000, now 2100 and refTime
				// 2000 give 1100 elapsed seconds, which are compared against hitCount.
				long e = this.activity.getBaseTime() - item.rank + (int) (System.currentTimeMillis() / 1000) - this.activity.getRefTime();
				long height = item.hitCount;
				// An expired countdown is switched to lossCount 0 and saved through
				// FishDataAccess, so later binds take case 0.
				if (e > height) {
					holder.rightPanel2.setVisibility(View.GONE);
					item.lossCount = 0;
					FishDataAccess.setPodStatus(this.activity, item.serialNo, 0);
				} else {
					holder.rightPanel2.setVisibility(View.VISIBLE);
					// Bit 8 of count chooses between the warning label, which opens the
					// WarningDialog, and the repair icon.
					if ((item.count >> 8 & 1) == 1) {
						holder.repairText.setVisibility(View.VISIBLE);
						holder.repairText.setText("被警告");
						holder.repairIcon.setVisibility(View.GONE);
						holder.itemPanel.setOnClickListener(new ReportDialogClickListener(this, item));
					} else {
						holder.repairIcon.setVisibility(View.VISIBLE);
						holder.repairText.setText("");
						holder.repairText.setVisibility(View.GONE);
						holder.repairIcon.setOnClickListener(new RepairClickListener(this, item));
					}
					long rcd = e * 1000;
					long record = height * 1000;
					holder.timeDownText.setText(TimeFormatter.formatCountdown(rcd, (int) record));
					// Only the first row needing a timer posts the poller; later rows find
					// refreshTask already set.
					if (this.refreshTask == null) {
						this.refreshTask = new VisibleItemPoller(this);
						this.handler.post(this.refreshTask);
					}
				}
				break;
			// The icon gets a pressed-state drawable built from the cached delete images, loading
			// either image into the cache if it is missing.
			case -1:
				holder.rightPanel1.setVisibility(View.GONE);
				holder.rightPanel2.setVisibility(View.GONE);
				holder.fishOrDeleteIcon.setVisibility(View.VISIBLE);
				holder.bottomPanel.setVisibility(View.GONE);
				
				ImageView ib = holder.fishOrDeleteIcon;
				Drawable d = this.drawableCache.get(R.drawable.iv_facenest_pack_delete);
				Drawable pd = this.drawableCache.get(R.drawable.iv_facenest_pack_delete_press);
				if (d != null && pd != null) {
					ib.setImageDrawable(BitmapUtil.createStateDrawable(d, pd, pd, pd));
				} else {
					if (d == null) {
						d = this.activity.getResources().getDrawable(R.drawable.iv_facenest_pack_delete);
						this.drawableCache.put(R.drawable.iv_facenest_pack_delete, d);
					}
					if (pd == null) {
						pd = this.activity.getResources().getDrawable(R.drawable.iv_facenest_pack_delete_press);
						this.drawableCache.put(R.drawable.iv_facenest_pack_delete_press, pd);
					}
					ib.setImageDrawable(BitmapUtil.createStateDrawable(d, pd, pd, pd));
				}
				
				// The plain tag carries the item because onClick casts getTag() to Grade.
				ib.setTag(item);
				ib.setOnClickListener(this);
				break;
			case 0:
				holder.rightPanel1.setVisibility(View.GONE);
				holder.rightPanel2.setVisibility(View.GONE);
				holder.bottomPanel.setVisibility(View.GONE);
				holder.fishOrDeleteIcon.setVisibility(View.GONE);
				break;
			// Time counts up from bonus through formatDuration; deathCount 6 tells onClick to show
			// a popup before onPodClick.
			case 1:
				holder.rightPanel1.setVisibility(View.VISIBLE);
				holder.rightPanel2.setVisibility(View.GONE);
				holder.upIcon.setImageResource(R.drawable.facenest_pack_cancel);
				holder.timeUpText.setTextColor(PACK_CONTROL);
				holder.fishOrDeleteIcon.setVisibility(View.GONE);
				holder.bottomPanel.setVisibility(View.VISIBLE);
				long df = this.activity.getBaseTime() - item.bonus + (int) (System.currentTimeMillis() / 1000) - this.activity.getRefTime();
				holder.timeUpText.setText(formatDuration(df * 1000));
				if (this.refreshTask == null) {
					this.refreshTask = new VisibleItemPoller(this);
					this.handler.post(this.refreshTask);
				}
				
				item.deathCount = 6;
				
				holder.upIcon.setTag(item);
				holder.upIcon.setOnClickListener(this);
				break;
			// Counts down over a fixed 1800-second span from rank; deathCount 2 makes onClick call
			// onPodClick directly.
			case 3:
				holder.fishOrDeleteIcon.setVisibility(View.GONE);
				holder.rightPanel1.setVisibility(View.VISIBLE);
				holder.rightPanel2.setVisibility(View.GONE);
				holder.upIcon.setImageResource(R.drawable.facenest_pack_up);
				holder.timeUpText.setTextColor(PACK_JUST);
				holder.bottomPanel.setVisibility(View.VISIBLE);
				long diff = this.activity.getBaseTime() - item.rank + (int) (System.currentTimeMillis() / 1000) - this.activity.getRefTime();// 时间差
				long rod = 1800 * 1000;
				holder.timeUpText.setText(TimeFormatter.formatCountdown(diff * 1000, (int) rod));
				if (this.refreshTask == null) {
					this.refreshTask = new VisibleItemPoller(this);
					this.handler.post(this.refreshTask);
				}
				
				item.deathCount = 2;
				
				holder.upIcon.setTag(item);
				holder.upIcon.setOnClickListener(this);
				break;
			}
			
			holder.nameText.setText("");
			setImageRes(holder.headIcon, R.drawable.yuzai_ic_default);
			// winCount bits 8 to 10 pick the loader: zero uses the tertiary image and
			// OwnerNameCallback, any other value the placeholder image and PackNameCallback. Names
			// are requested only while title is empty.
			if ((item.winCount >> 8 & 7) == 0) {
				this.imageLoader.loadTertiaryImage(holder.headIcon, item.seed);
				if (TextUtils.isEmpty(item.title)) {
					this.imageLoader.loadName(item.seed, new OwnerNameCallback(this, item));
				}
			} else {
				this.imageLoader.loadPlaceholderImage(holder.headIcon, item.seed);
				if (TextUtils.isEmpty(item.title)) {
					this.imageLoader.loadName(item.seed, new PackNameCallback(this, item));
				}
			}
			// Only timed rows show a name, falling back to the seed as text until a title arrives.
			if (item.lossCount == 3 || item.lossCount == 1) {
				if (!TextUtils.isEmpty(item.title)) {
					YutangHelper.setWhereText(this.activity, holder.nameText, item.title, 1);
				} else {
					YutangHelper.setWhereText(this.activity, holder.nameText, item.seed + "", 1);
				}
			}
			
			
			holder.bottomPanel.setOnClickListener(new ItemPickClickListener(this, item));
			// The position goes under a keyed tag so it does not replace the Grade tag that
			// onClick reads.
			holder.fishOrDeleteIcon.setTag(R.id.iv_fishordelete, position);
			
			holder.rodIcon.setOnClickListener(new ItemDetailClickListener(this, item));
		}
		return convertView;
	}
	
	/**
	 * Shared handler for the up and delete icons; both carry their Grade as the view tag, and
	 * double clicks reported by DateUtils are ignored.
	 */
	@Override
	public final void onClick(View v) {
		
		Grade item = (Grade) v.getTag();
		switch (v.getId()) {
		case R.id.iv_up:
			if (DateUtils.isDoubleClick()) {
				return;
			} else {
				// deathCount 6, set for lossCount 1 rows, goes through a FishPopupDialog built
				// with 5 and 0. Other values, such as 2 from lossCount 3 rows, call onPodClick at
				// once.
				if (item.deathCount == 6) {
					FishPopupDialog mBuilder = new FishPopupDialog(this.activity, 5, 0);
					mBuilder.setSelectListener(new ItemUseListener(this, item));
					mBuilder.show();
					return;
				}
			}
			
			this.activity.onPodClick(item);
			break;
		case R.id.iv_fishordelete:
			if (DateUtils.isDoubleClick()) {
				return;
			} else {
				((Integer) v.getTag(R.id.iv_fishordelete)).intValue();
				// assistCount 20 skips confirmation by setting deathCount 1 and calling
				// onPodClick. All other items open a FishPopupDialog whose ResultConfirmListener
				// sets deathCount 4.
				if (item.assistCount == 20) {
					item.deathCount = 1;
					this.activity.onPodClick(item);
					return;
				}
				FishPopupDialog mBuilder = new FishPopupDialog(this.activity, 6, 0);
				mBuilder.setSelectListener(new ResultConfirmListener(this, item, mBuilder));
				mBuilder.show();
			}
			break;
		}
	}
	
	/**
	 * ARGB text colors; PACK_JUST and NEGOTIATE_CLICK equal the orange #ff782c used in the HTML
	 * snippets of getView.
	 */
	private static final int PACK_UNCLICK = 0xFFC4C4C4;
	
	private static final int PACK_JUST = 0xFFFF782C;
	private static final int PACK_CONTROL = 0xFF46ABDD;	
	private static final int NEGOTIATE_UNCLICK = 0xFF8D8D8D;
	private static final int NEGOTIATE_CLICK = 0xFFFF782C;
}
