/*
 * Binds the pond ranking list. Each row's SlotInfo packs status, mode, level and flags, and the
 * static SlotInfo getters unpack them. getView picks a layout state from those fields: a count-up
 * chronometer for the viewer's own status-1 row, fish-kind labels for finished rows, or a
 * countdown that ends in a rob button for waiting rows. Countdowns are redrawn by a single
 * self-rescheduling SortTickRunnable through the shared handler. release, setItems and refresh
 * stop all timers, take a new server-time snapshot, and then post message 3 so the list is rebound
 * and the tick loop can start again.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishOperateDialog;
import com.cytanix.app.yutang.helper.SellConfirmDialog;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.MyChronometer;

import java.util.ArrayList;

public final class YutangSortAdapter extends BaseAdapter implements View.OnClickListener {

	YutangSortActivity activity;
	/**
	 * Holds at most one tick loop; null means none is scheduled. getView creates one only when
	 * this is null, and both SortTickRunnable and message 3 set it back to null.
	 */
	SortTickRunnable refreshRunnable;

	/**
	 * Seconds a waiting row counts down before the rob button shows. The constructor replaces this
	 * value: 60 on a test server, 1800 otherwise.
	 */
	int countdownLimit = 20;// 倒计时上限
	boolean isOwner = false;

	private ArrayList<SlotInfo> items;
	/**
	 * Shared with the tick runnable. Message 3 rebinds the whole list, and any other message only
	 * redraws the visible countdowns.
	 */
	public final Handler handler = new SortRefreshHandler(this);
	private long userId;
	ListView listView;
	private SparseArray<SortCountdownTimer> countdownTimers;
	/**
	 * Keyed by list position. getView also finds the helper through the timer view's tag, so a
	 * recycled row stops the helper it owned before.
	 */
	private SparseArray<SortChronometerHelper> chronometers;
	/**
	 * Server time captured when the data was loaded or refreshed.
	 */
	int serverStart;
	/**
	 * Client-clock seconds at the moment serverStart was captured. The formulas subtract it from
	 * the current seconds to get the time since the snapshot.
	 */
	int serverTimeOffset;
	int robLimit;

	public YutangSortAdapter(YutangSortActivity activity, ArrayList<SlotInfo> items, ListView listView) {
		this.activity = activity;
		this.countdownTimers = new SparseArray<SortCountdownTimer>();
		this.items = items;
		this.listView = listView;
		this.userId = this.activity.application.getAccountCode();
		this.chronometers = new SparseArray<SortChronometerHelper>();
		this.robLimit = SettingsStore.getLastTime(this.activity.application, 119L);
		this.serverStart = activity.getServerTime();
		this.serverTimeOffset = activity.getStartSeconds();
		// Marks the viewer as owner when the account code equals the activity's getEndTime value.
		// This hides the rob button and changes the colour of the row names.
		if (this.userId == this.activity.getEndTime()) {
			isOwner = true;
		}
		if (this.activity.application.isTestServer()) {
			countdownLimit = 60;
		} else {
			countdownLimit = 1800;
		}
	}

	/**
	 * Sets a row's head image and level badge. A head with a nonzero VIP flag and either no temp
	 * record or the viewer's own code gets the image from imageCode. Otherwise the name view is
	 * tagged with the code and the activity binds both head and name.
	 */
	private void bindItem(long podcode, int imageCode, int levelCode, int isVip, SortItemViewHolder holder) {
		holder.headImage.setImageResource(R.drawable.yuzai_ic_default);
		if ((isVip != 0) && (FriendDataHelper.getRecordTempCount((Context) activity.application, podcode) <= 0 || this.userId == podcode)) {
			FacenestImageHelper.getInstance(activity.application).setRodImage(holder.headImage, imageCode);
		} else {
			holder.nameText.setTag(podcode);
			activity.bindHeadText(holder.headImage, holder.nameText, podcode, 0);
		}

		// 等级图标
		String levelName = "";
		int levelImage = R.drawable.iv_facenest_level4;
		// Codes not listed keep an empty name and the level-4 drawable. getView maps level 0 with
		// D flag 1 to code 20.
		switch (levelCode) {
		case 0:
			levelName = "普通竿";
			levelImage = R.drawable.iv_facenest_level_free;
			break;
		case 1:
			levelName = "一级竿";
			levelImage = R.drawable.iv_facenest_level1;
			break;
		case 2:
			levelName = "二级竿";
			levelImage = R.drawable.iv_facenest_level2;
			break;
		case 3:
			levelName = "三级竿";
			levelImage = R.drawable.iv_facenest_level3;
			break;
		case 4:
			levelName = "四级竿";
			levelImage = R.drawable.iv_facenest_level4;
			break;
		case 5:
			levelName = "星魂竿";
			levelImage = R.drawable.iv_yt_pack_level5;
			break;
		case 6:
			levelName = "碧落竿";
			levelImage = R.drawable.iv_yt_pack_level6;
			break;
		case 7:
			levelName = "月璃竿";
			levelImage = R.drawable.iv_yt_pack_level7;
			break;
		case 8:
			levelName = "日煞竿";
			levelImage = R.drawable.iv_yt_pack_level8;
			break;
		case 14:
			levelName = "老公竿";
			levelImage = R.drawable.iv_facenest_level_friend;
			break;
		case 15:
			levelName = "老婆竿";
			levelImage = R.drawable.iv_facenest_level_friend;
			break;
		case 20:
			levelName = "老友竿";
			levelImage = R.drawable.iv_facenest_level_store;
			break;
		}
		holder.levelNameText.setText(levelName);
		FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.levelImage, levelImage);
	}

	/**
	 * 取消倒计时
	 */
	public final void release() {
		// The callback is removed but refreshRunnable stays set. Callers then post message 3,
		// which clears it so getView can schedule a new loop.
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
		if (countdownTimers != null && countdownTimers.size() > 0) {
			for (int i = 0; i < countdownTimers.size(); i++) {
				int key = countdownTimers.keyAt(i);
				countdownTimers.get(key).reset();
			}
			countdownTimers.clear();
		}
		if (chronometers != null && chronometers.size() > 0) {
			for (int i = 0; i < chronometers.size(); i++) {
				int key = chronometers.keyAt(i);
				chronometers.get(key).stop();
			}
			chronometers.clear();
		}
	}

	public final void setItems(ArrayList<SlotInfo> newItems) {
		release();
		if (this.items == null) {
			this.items = new ArrayList<SlotInfo>();
		}
		// The snapshot is taken again before rebinding so that elapsed and countdown values start
		// from the new server time.
		this.serverStart = activity.getServerTime();
		this.serverTimeOffset = activity.getStartSeconds();
		this.items = newItems;
		// Posted after release so the handler clears refreshRunnable before rows are bound again.
		handler.sendEmptyMessage(3);// 立即刷新
		notifyDataSetChanged();
	}

	public final void refresh() {
		release();
		this.serverStart = activity.getServerTime();
		this.serverTimeOffset = activity.getStartSeconds();
		handler.sendEmptyMessage(3);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// An empty or null list returns a blank SlotInfo, so callers such as the tick loop never
		// receive null.
		return (items == null || items.size() <= 0) ? new SlotInfo() : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SortItemViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yutang_sort_item, null);
			holder = new SortItemViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.upImage = (ImageView) convertView.findViewById(R.id.iv_up);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.levelNameText = (TextView) convertView.findViewById(R.id.tv_level_name);
			holder.fishingText = (TextView) convertView.findViewById(R.id.tv_fishing);
			holder.timer = (MyChronometer) convertView.findViewById(R.id.tv_time);
			holder.robImage = (ImageView) convertView.findViewById(R.id.iv_rob);
			holder.lunchImage = (ImageView) convertView.findViewById(R.id.iv_lunch);
			holder.showText = (TextView) convertView.findViewById(R.id.tv_show);
			holder.fishTypeText = (TextView) convertView.findViewById(R.id.tv_fishtype);
			convertView.setTag(holder);
		} else {
			holder = (SortItemViewHolder) convertView.getTag();
		}

		SlotInfo item = (SlotInfo) this.getItem(position);
		// Stores the row position in the item itself.
		item.flagsB = position;

		holder.robImage.setOnClickListener(this);
		holder.upImage.setOnClickListener(this);

		// The head uses a tag keyed by its own id, while the rob, up and lunch buttons use the
		// plain tag; onClick reads them the same way.
		holder.headImage.setTag(R.id.iv_head, position);
		holder.robImage.setTag(position);
		// Recycled rows carry the previous row's state, so every view is reset here before the new
		// status is applied.
		holder.robImage.setVisibility(View.GONE);
		holder.fishingText.setText("");
		holder.fishingText.setVisibility(View.GONE);
		holder.upImage.setTag(position);
		holder.upImage.setVisibility(View.VISIBLE);
		holder.nameText.setText("");
		holder.lunchImage.setTag(position);
		holder.lunchImage.setOnClickListener(this);
		holder.lunchImage.setVisibility(View.GONE);
		Object oldHelper = holder.timer.getTag();
		// Stops and removes the chronometer this recycled view drove before. Otherwise it would
		// keep ticking text into a row that now shows a different item.
		if (oldHelper instanceof SortChronometerHelper) {
			int oldIndex = chronometers.indexOfValue((SortChronometerHelper) oldHelper);
			if (oldIndex >= 0) {
				chronometers.valueAt(oldIndex).stop();
				chronometers.removeAt(oldIndex);
			}
			holder.timer.setTag(null);
		}
		holder.timer.setText("");
		holder.timer.setVisibility(View.GONE);
		holder.fishTypeText.setText("");
		holder.showText.setText("");
		holder.showText.setVisibility(View.GONE);

		String positionLine = position + "---------------";
		String flagsLine = item.flagsB + "-------------------";
		// Seconds elapsed since timeB in server time. For example, serverStart 5000, timeB 4000
		// and 100 client seconds since the snapshot give 1100.
		int positionSeconds = serverStart - item.timeB + (int) (System.currentTimeMillis() / 1000) - serverTimeOffset;
		int timeA = item.timeA;
		int isVip = SlotInfo.getFlagE(item.index);
		int userstatus = SlotInfo.getGroup(item.index);
		SlotInfo.getSlot(timeA);

		// 等级
		int level = SlotInfo.getFlagA(timeA);
		int slot_level = SlotInfo.getLowNibble(timeA);
		// A zero level with D flag 1 becomes level code 20 for bindItem.
		if (slot_level == 0 && SlotInfo.getFlagD(item.index) == 1) {
			slot_level = 20;
		}
		int imageCode = SlotInfo.getSubType(item.index);
		int isShow = SlotInfo.getMode(item.timeA);
		SlotInfo.getGroup(item.index);

		int temp;
		// Marks the viewer's own row; its head image code is replaced by robLimit.
		if (this.userId == item.masked) {
			imageCode = this.robLimit;
			temp = 1;
		} else {
			temp = 0;
		}

		// Level 1 gets its own name colour only when the viewer is the owner.
		if (isOwner) {
			if (level == 1) {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.yutang_item_name_qun));
			} else {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.yutang_item_name_nor));
			}
		} else {
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.yutang_item_name_nor));
		}

		// Statuses 1 to 5 with a nonzero code are active rows with a clickable head; status 6 and
		// empty slots are handled below.
		if (item.masked != 0 && (userstatus == 3 || userstatus == 1 || userstatus == 2 || userstatus == 4 || userstatus == 5)) {
			holder.headImage.setOnClickListener(this);
			bindItem(item.masked, imageCode, slot_level, isVip, holder);
			// Status 1 shows a count-up timer only on the viewer's own row; other rows leave the
			// timer blank.
			if (userstatus == 1) {

				if (temp != 0) {
					SortChronometerHelper helper = new SortChronometerHelper(this, holder.timer, item.timeB);
					// Any helper left at this position is stopped first, so one position never has
					// two running timers.
					if (chronometers.get(position) != null) {
						chronometers.get(position).stop();
						chronometers.remove(position);
					}
					helper.start();
					chronometers.put(position, helper);
					holder.timer.setTag(helper);
				} else {
					holder.timer.setText("");
				}

				if (SlotInfo.getFlagG(item.index) == 1) {
					holder.lunchImage.setVisibility(View.VISIBLE);
				}

			} else if (temp != 0) {// 是自己
				// The viewer's own row in statuses 2 to 5 shows the rob button only to a
				// non-owner.
				if (!isOwner) {
					holder.robImage.setVisibility(View.VISIBLE);
				} else {
					holder.robImage.setVisibility(View.GONE);
				}
			} else {
				// Finished statuses 2, 4 and 5 show a fish-kind label taken from the mode, or from
				// the rank when the mode is not listed, plus a status text.
				if (userstatus == 4 || userstatus == 5 || userstatus == 2) {
					holder.robImage.setVisibility(View.GONE);
					holder.fishTypeText.setVisibility(View.VISIBLE);
					holder.fishingText.setVisibility(View.GONE);
					holder.showText.setVisibility(View.VISIBLE);
					if ((isShow >= 52 && isShow <= 54) || isShow == 42 || (isShow>=58 && isShow<=61)) {
						holder.showText.setText("装备鱼");
					} else if (isShow == 34) {
						holder.showText.setText("炸弹鱼");
					} else if (isShow == 32) {
						holder.showText.setText("老公鱼");
					} else if (isShow == 33) {
						holder.showText.setText("老婆鱼");
					} else if (isShow == 50) {
						holder.showText.setText("土豪鱼");
					} else if (isShow == 51) {
						holder.showText.setText("贝壳");
					} else if (isShow == 48) {
						holder.showText.setText("美女鱼");
					} else if (isShow == 49) {
						holder.showText.setText("帅哥鱼");
					} else {
						switch (SlotInfo.getRank(item.timeA)) {
						case 0:
							holder.showText.setText("小鱼");
							break;
						case 1:
							holder.showText.setText("大鱼");
							break;
						case 2:
							holder.showText.setText("超大鱼");
							break;
						default:
							holder.showText.setText("一条鱼");
							break;
						}
					}

					switch (userstatus) {
					case 2:
						holder.fishTypeText.setText(R.string.yutang_sort_take);
						break;
					case 4:
						holder.fishTypeText.setText(R.string.yutang_sort_escape);
						break;
					case 5:
						holder.fishTypeText.setText(R.string.yutang_sort_out);
						break;
					}
				} else {
					// Status 3 with its countdown over shows the rob button, unless the viewer is
					// the owner or the mode is 40, 32 or 33; those cases show a fixed label
					// instead.
					if (positionSeconds > countdownLimit) {
						if (isOwner || (isShow==40 || isShow==32 || isShow==33)) {
							holder.robImage.setVisibility(View.GONE);
							holder.showText.setVisibility(View.VISIBLE);
							holder.showText.setText("已上钩");
						} else {
							holder.robImage.setVisibility(View.VISIBLE);
							holder.fishingText.setText("");
						}
					} else {
						if (isOwner || (isShow==40 || isShow==32 || isShow==33)) {
							holder.robImage.setVisibility(View.GONE);
							holder.showText.setVisibility(View.VISIBLE);
							holder.showText.setText("已上钩");
							holder.fishingText.setVisibility(View.GONE);
						} else {
							// Countdown still running: the row is left blank here, and the tick
							// loop draws the remaining time within one second.
							if (refreshRunnable == null) {
								refreshRunnable = new SortTickRunnable(this);
								handler.postDelayed(refreshRunnable, 1000);
							}
						}
					}
				}
			}

		} else if (item.masked != 0 && userstatus == 6) {
			// Status 6 rows show only the head, level and a fish-kind label, and their head no
			// longer opens the operation dialog.
			holder.headImage.setOnClickListener(null);
			holder.headImage.setClickable(false);
			bindItem(item.masked, imageCode, slot_level, isVip, holder);
			holder.robImage.setVisibility(View.GONE);
			holder.upImage.setVisibility(View.GONE);
			holder.showText.setVisibility(View.VISIBLE);
			holder.showText.setText("");

			if ((isShow >= 52 && isShow <= 54) || isShow == 42 || (isShow>=58 && isShow<=61)) {
				holder.showText.setText("装备鱼");
			} else if (isShow == 34) {
				holder.showText.setText("炸弹鱼");
			}  else if (isShow == 32) {
				holder.showText.setText("老公鱼");
			} else if (isShow == 33) {
				holder.showText.setText("老婆鱼");
			} else if (isShow == 50) {
				holder.showText.setText("土豪鱼");
			} else if (isShow == 51) {
				holder.showText.setText("贝壳");
			} else if (isShow == 48) {
				holder.showText.setText("美女鱼");
			} else if (isShow == 49) {
				holder.showText.setText("帅哥鱼");
			} else {
				switch (SlotInfo.getRank(item.timeA)) {
				case 0:
					holder.showText.setText("小鱼");
					break;
				case 1:
					holder.showText.setText("大鱼");
					break;
				case 2:
					holder.showText.setText("超大鱼");
					break;
				default:
					holder.showText.setText("一条鱼");
					break;
				}
			}
		} else {
			// Empty slot: hides everything and resets any countdown timer stored for this
			// position.
			holder.fishTypeText.setVisibility(View.GONE);
			holder.fishTypeText.setText("");
			holder.nameText.setText("");
			holder.headImage.setImageResource(R.drawable.yuzai_ic_default);
			holder.upImage.setVisibility(View.GONE);
			holder.robImage.setVisibility(View.GONE);
			holder.fishingText.setVisibility(View.GONE);
			holder.showText.setVisibility(View.GONE);
			if (countdownTimers.get(position) != null) {
				countdownTimers.get(position).reset();
				countdownTimers.remove(position);
			}
		}
		return convertView;
	}

	@Override
	public final void onClick(View view) {
		// Ignores rapid repeat taps.
		if (!DateUtils.isDoubleClick()) {
			Object tag = view.getId() == R.id.iv_head ? view.getTag(R.id.iv_head) : view.getTag();
			// A missing or non-Integer tag falls back to position 0.
			int position = (tag == null || !(tag instanceof Integer)) ? 0 : (Integer) tag;

			SlotInfo item = null;
			switch (view.getId()) {
			case R.id.iv_head:// 点击头像
				if (items != null && items.size() > 0 && items.get(position) != null) {
					item = (SlotInfo) getItem(position);
					if (item.masked != 0) {
						// The dialog is told whether the current account is the owner, and whether
						// the rank is open, which counts only when the group id is 0.
						FishOperateDialog dialog = new FishOperateDialog(activity, item, activity.getEndTime() == activity.application.getAccountCode(), activity.getGroupId() == 0 && activity.isRankOpen());
						dialog.setCallback(new SortFishTypeListener(this, item));
						dialog.show();
					}
				}
				break;
			case R.id.iv_rob:// 点击抢鱼
				if (items != null && items.size() > 0 && items.get(position) != null) {
					item = (SlotInfo) getItem(position);
					// Sets flagsA to 3 on the item before handing it to the pick dialog.
					item.flagsA = 3;
					activity.showPickDialog(item);

				}
				break;
			case R.id.iv_lunch:// 点击卖便当
				item = (SlotInfo) getItem(position);
				LunchInfo lunch = new LunchInfo();
				FishDataAccess.loadYtMsgValues(activity, lunch);
				// The sell dialog opens only when the stored lunch count is above zero; otherwise
				// a toast is shown.
				if (lunch.food > 0) {
					SellConfirmDialog dialog = new SellConfirmDialog(activity, lunch.food, item.masked == userId);
					dialog.setConfirmListener(new SortItemActionListener(this, item));
					dialog.show();
				} else {
					activity.toast("您没有便当了");
				}
				break;
			}
		}
	}
}
