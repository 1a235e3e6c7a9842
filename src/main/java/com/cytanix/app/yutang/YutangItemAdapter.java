/*
 * Binds the nine cells of a fishing-pond grid, turning each SlotInfo's packed fields into either a
 * group cell or a seat cell. A seat cell shows who sits there, their rod, the catch bucket and any
 * running timer. getView picks the cell kind through getItemViewType, then getChairView or
 * getCageView fills a cached ItemViewHolder; during the grid's measuring pass, views are inflated
 * but not bound. Per-position countdowns, up-timers and chronometers live in three SparseArrays
 * that rebinding replaces and releaseTimers stops, and setItems and refresh call releaseTimers
 * before notifying the grid. Taps are routed through onClick, using the position stored in each
 * view's tag, to dialogs or fragment actions.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishOperateDialog;
import com.cytanix.app.yutang.helper.SellConfirmDialog;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.MyChronometer;
import com.cytanix.util.views.MyOnMesureGridView;
import com.cytanix.util.widget.utils.AppCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter and click listener at once: every clickable child of a seat cell registers this
 * instance, and onClick tells the children apart by view id.
 */
public final class YutangItemAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Cell height in pixels, computed once from the grid's height on the first bound cell; it
	 * stays 0 while the grid has no height yet, and then no layout params are forced.
	 */
	private int itemHeight;
	/**
	 * Slot data indexed by grid position; may be shorter than getCount, in which case getItem
	 * supplies empty SlotInfo objects.
	 */
	private ArrayList<SlotInfo> items;
	YutangMainActivtiy activity;
	YutangItemFragment fragment;
	MyOnMesureGridView gridView;
	long userId;

	/**
	 * Rob countdowns keyed by grid position, so that rebinding a position dismisses the previous
	 * timer before storing a new one.
	 */
	SparseArray<RobCountdownTimer> countdowns;
	/**
	 * Struggle up-timers keyed by grid position; cancelled and replaced on rebind, like
	 * countdowns.
	 */
	private SparseArray<UpCountdownTimer> timers;
	/**
	 * Fishing chronometers for the user's own seat, keyed by grid position.
	 */
	private SparseArray<ChronometerHelper> chronometers;

	private YutangHelper cachedHelper;

	/**
	 * Width in pixels forced onto each seat's head photo; taken from the chair drawable and
	 * possibly shrunk in the constructor.
	 */
	int chairWidth;

	/**
	 * Seconds of elapsed time after which another user's catch can be robbed; the constructor
	 * always overwrites this default.
	 */
	int robLimit = 20;
	/** Shown by YutangBottomTextHandler under the third cell */
	int spare;
	int ropeResult;

	/**
	 * Handler bound to this adapter, used to update bottom text from outside the bind pass.
	 */
	Handler handler = new YutangBottomTextHandler(this);

	/**
	 * Server-side timestamp in seconds from the fragment, the first term of the elapsed-time
	 * formula in getChairView.
	 */
	int serverTime;
	/**
	 * Local timestamp in seconds from the fragment, subtracted from the current local time when
	 * computing elapsed seconds.
	 */
	int baseTime;
	/**
	 * Stored setting that replaces a seat's animation type when the seat belongs to the current
	 * user; reloaded by refreshRuleValue.
	 */
	int ruleValue;

	/**
	 * Requires the fragment to be attached, since the activity is cast from fragment.getActivity()
	 * and used right away to read the account code, preferences and resources.
	 */
	public YutangItemAdapter(YutangItemFragment fragment, MyOnMesureGridView gv, ArrayList<SlotInfo> items) {
		this.activity = new WeakReference<YutangMainActivtiy>((YutangMainActivtiy) fragment.getActivity()).get();
		this.fragment = fragment;
		this.gridView = gv;
		this.items = items;
		this.userId = activity.application.getAccountCode();
		countdowns = new SparseArray<RobCountdownTimer>();
		timers = new SparseArray<UpCountdownTimer>();
		chronometers = new SparseArray<ChronometerHelper>();
		// Screen metrics cached in preferences; every read defaults to 0, so with nothing stored,
		// width < 500 holds and the chair is shrunk.
		SharedPreferences settings = activity.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE);
		float prefDensity = settings.getFloat("density", 0);
		int densityDpi = settings.getInt("densityDpi", 0);
		int width = settings.getInt("width", 0);
		int height = settings.getInt("height", 0);
		chairWidth = activity.getResources().getDrawable(R.drawable.ic_facenest_chair).getIntrinsicWidth();
		// Small low-density screens get a two-thirds chair, e.g. an intrinsic width of 90 px
		// becomes 90 * 2 / 3 = 60 px.
		if (prefDensity <= 1.5 && densityDpi <= 240 && (width < 500 || height < 900)) {
			chairWidth = chairWidth * 2 / 3;
		}
		// The rob threshold is in seconds: 60 on the test server, 1800 otherwise.
		if (activity.application.isTestServer()) {
			robLimit = 60;
		} else {
			robLimit = 1800;
		}

		// Both time bases are captured here and recaptured by setItems and refresh, so elapsed
		// times are measured against the latest fragment values.
		serverTime = fragment.getStartTime();
		baseTime = fragment.getEndTime();

		ruleValue = SettingsStore.getLastTime(activity, 119L);
	}

	@Override
	public int getViewTypeCount() {
		// 渔塘包括渔人和鱼群两种ItemView
		return 3;
	}

	/**
	 * Returns only 0 (group cell) for type codes 3 to 5, or 1 (seat cell) for every other code,
	 * including codes 1 and 2.
	 */
	@Override
	public int getItemViewType(int position) {
		int ret = 1;
		SlotInfo item = (SlotInfo) getItem(position);
		int slot = SlotInfo.getTypeCode(item.raw);
		switch (slot) {
		case 1:
		case 2:
			// 正常的普通渔塘
			ret = 1;
			break;
		case 3:
		case 4:
		case 5:
			ret = 0;
			break;
		}
		return ret;
	}

	/**
	 * 填充普通座位
	 */
	private View getChairView(int position, View convertView) {
		ItemViewHolder holder;
		// During measurement, only an unbound, untagged view is returned; a later non-measuring
		// call with that view finds no tag and inflates a fresh one.
		if (gridView.isMeasuring()) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.yutang_item_gv_new, null);
			}
		} else {
			gridView.clearMeasuring(false);
			if (convertView != null && convertView.getTag() != null) {
				holder = (ItemViewHolder) convertView.getTag();
			} else {
				holder = new ItemViewHolder(this);
				convertView = View.inflate(activity, R.layout.yutang_item_gv_new, null);
				// 取出可能用到的控件
				holder.contentView = convertView.findViewById(R.id.rlyt_center);
				holder.headPhoto = (MyImageviewAutoSize) convertView.findViewById(R.id.iv_anim);
				holder.headImage = (ImageView) convertView.findViewById(R.id.iv_chair);
				holder.cornerImage = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.actionImage = (ImageView) convertView.findViewById(R.id.iv_up);
				holder.actionView = convertView.findViewById(R.id.rlyt_up);
				holder.rankImage = (ImageView) convertView.findViewById(R.id.iv_rod);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				holder.countdownText = (TextView) convertView.findViewById(R.id.tv_bottom);
				holder.chronometer = (MyChronometer) convertView.findViewById(R.id.cm_time);
				holder.sealPhoto = (MyImageviewAutoSize) convertView.findViewById(R.id.iv_food);
				holder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_umbrella);
				holder.bottomText = (TextView) convertView.findViewById(R.id.tv_show);
				holder.borderImage = (ImageView) convertView.findViewById(R.id.iv_lunch);
				holder.container = convertView.findViewById(R.id.rlyt_lunch);
				holder.flagImage = (ImageView) convertView.findViewById(R.id.iv_bucket);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_fishtype);
				holder.secondsText = (TextView) convertView.findViewById(R.id.tv_struggle);
				holder.timerView = convertView.findViewById(R.id.llyt_struggle);
				convertView.setTag(holder);
			}

			// Example: a grid 900 px high gives 300 px cells; a zero-height grid leaves itemHeight
			// at 0, so the next bind tries again.
			if (itemHeight == 0) {
				itemHeight = gridView.getHeight() / 3;

			}
			FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.headImage, R.drawable.ic_facenest_chair);
			// 默认让座位条目宽度等于其父容器宽度，高度根据屏幕大小自行适配
			if (this.itemHeight > 0) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
				// 让座位图标大小自适应
				ViewGroup.LayoutParams layoutParams = holder.headPhoto.getLayoutParams();
				layoutParams.width = chairWidth;
				holder.headPhoto.setLayoutParams(layoutParams);
			}

			SlotInfo item = (SlotInfo) getItem(position);
			holder.position = position;

			// Positions go into tags so that onClick can map a tapped child back to its slot;
			// iv_head and iv_anim use keyed tags, the others the plain tag.
			holder.actionView.setTag(position);
			holder.actionView.setOnClickListener(this);

			holder.borderImage.setOnClickListener(this);
			holder.container.setOnClickListener(this);
			holder.container.setTag(position);
			holder.borderImage.setTag(position);

			holder.cornerImage.setTag(R.id.iv_head, position);
			holder.cornerImage.setOnClickListener(this);

			holder.headPhoto.setOnClickListener(this);
			holder.headPhoto.setTag(R.id.iv_anim, position);

			holder.priceText.setVisibility(View.GONE);
			holder.priceText.setText("");

			holder.bottomText.setText("");

			// 已经过的秒数：服务器时间 - 条目时间 + 本地当前时间 - 初始本地时间
			int currTime = (int) (System.currentTimeMillis() / 1000);
			// Example: serverTime 1000, timeB 900, now 5050 and baseTime 5000 give 100 + 50 = 150
			// elapsed seconds.
			int time =  (serverTime - item.timeB) + currTime - baseTime;

			int endTime = item.timeA;

			int event = SlotInfo.getFlagG(item.index);

			int group = SlotInfo.getGroup(item.index);
			int result = SlotInfo.getLowNibble(item.timeA);
			SlotInfo.getSlot(item.timeA);
			int grade = SlotInfo.getRank(item.timeA);
			
			int perm = SlotInfo.getFlagA(item.timeA);
			
			// 挣扎等待的秒数取决于鱼的等级
			int taskTime;
			// Grades outside 0 to 2 fall back to the middle wait of 20 seconds.
			switch(grade) {
			case 0:
				taskTime = 10;
				break;
			case 1:
				taskTime = 20;
				break;
			case 2:
				taskTime = 30;
				break;
			default:
				taskTime = 20;
				break;
			}

			// 没有结果时按标志改用好友或新手鱼竿
			if (result == 0 && SlotInfo.getFlagD(item.index) == 1) {
				// 20 and 21 are the codes that bindChairState maps to the friend and newer rod
				// images.
				result = 20;
			} else if (result == 0 && SlotInfo.getFlagB(endTime) == 1) {
				result = 21;
			}

			int type = SlotInfo.getSubType(item.index);

			int mode = SlotInfo.getMode(item.timeA);

			// Every optional child is reset before the state branches run, because recycled views
			// keep whatever the previous position showed.
			holder.actionView.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			holder.headPhoto.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.INVISIBLE);
			holder.nameText.setText("");
			holder.chronometer.setText("");
			holder.chronometer.setVisibility(View.GONE);
			holder.sealPhoto.setVisibility(View.GONE);
			holder.badgeImage.setVisibility(View.GONE);
			holder.flagImage.setVisibility(View.GONE);
			holder.bottomText.setVisibility(View.GONE);

			if (SlotInfo.getFlagE(item.index) == 1) {
				holder.badgeImage.setVisibility(View.VISIBLE);
			}

			// Owner means the current user owns this pond; mine means the current user sits in
			// this seat. The two tests are independent.
			boolean isOwner = false;
			if (userId == fragment.getNestCode()) {
				isOwner = true;
			}
			boolean isMine = false;
			if (userId == item.masked) {
				isMine = true;
				// 自己的座位改用本地保存的值
				type = ruleValue;
				AppCore application = activity.application;
				StringBuilder str = new StringBuilder();
				str.append("鱼塘：所在鱼塘").append(fragment.getNestCode()).append("挣扎类型:")
						.append(grade).append("result:")
						.append(SlotInfo.getMode(item.timeA));
			}

			// 设置座位名字颜色
			if (isOwner && perm == 1) {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.yutang_item_name_qun));
			} else {
				holder.nameText.setTextColor(activity.getResources().getColor(
						R.color.yutang_item_name_nor));
			}
			// 座位复杂状态显示
			if (item.masked != 0
					&& (group == 3 || group == 1 || group == 2
							|| group == 4 || group == 5)) {
				// 有座位被占用
				bindChairState(item.masked, type, result, event, holder);
				//表示正在钓鱼
				if (group == 1) {
					// Only the sitter's own device runs a chronometer from the seat's start time;
					// other viewers see it hidden.
					if (isMine) {
						// 钓鱼开始计时
						ChronometerHelper helper = new ChronometerHelper(this, holder.chronometer, item.timeB);
						// An older chronometer at this position is stopped before the new one is
						// stored, so that two never tick into the same view.
						if (chronometers.get(holder.position) != null) {
							chronometers.get(holder.position).stopTimer();
							chronometers.remove(holder.position);
						}
						helper.startTimer();
						chronometers.put(holder.position, helper);
					} else {
						holder.chronometer.setText("");
						holder.chronometer.setVisibility(View.INVISIBLE);
					}
					holder.countdownText.setVisibility(View.INVISIBLE);
					// 显示便当入口
					if (SlotInfo.getFlagC(item.index) == 1) {
						holder.container.setVisibility(View.VISIBLE);
					}
				} else {
					// 没有钓鱼
					holder.sealPhoto.setVisibility(View.VISIBLE);
					// 显示钓的鱼种类
					FacenestImageHelper.getInstance(activity).setImageFromPath(
							holder.sealPhoto, "fish/anim/fn0/fn0.xml");
					if (isMine) {
						// 钓鱼限时
						if (time > taskTime) {
							// 钓鱼时间到
							holder.timerView.setVisibility(View.GONE);
							if (isOwner) {
								holder.actionView.setVisibility(View.GONE);
								holder.countdownText.setText("");
								holder.chronometer.setText("");
								holder.chronometer
										.setVisibility(View.INVISIBLE);
							} else {
								holder.actionImage
										.setImageResource(R.drawable.facenest_btn_up);
								holder.actionView.setVisibility(View.VISIBLE);
								holder.countdownText.setText("");
								holder.countdownText
										.setVisibility(View.INVISIBLE);
								holder.chronometer.setText("");
								holder.chronometer
										.setVisibility(View.INVISIBLE);
							}
						} else {
							// 钓鱼未到时间
							holder.timerView.setVisibility(View.VISIBLE);
							// The remaining wait in ms, e.g. grade 2 at 12 s elapsed gives 30000 -
							// 12000 = 18000 ms.
							UpCountdownTimer timer = new UpCountdownTimer(this, holder,
									taskTime * 1000 - time * 1000, 1000);
							if (this.timers.get(holder.position) != null) {
								this.timers.get(holder.position).cancelTimer();
								this.timers.remove(holder.position);
							}
							timer.start();
							this.timers.put(holder.position, timer);
						}
					} else {
						// 鱼已钓起才开始走鱼逻辑
						if (group == 4 || group == 5 || group == 2) {
							holder.cornerImage.setOnClickListener(null);
							holder.actionView.setVisibility(View.GONE);
							holder.countdownText.setText("");
							holder.countdownText.setVisibility(View.INVISIBLE);
							holder.rankImage.setVisibility(View.GONE);
							holder.sealPhoto.setVisibility(View.GONE);
							holder.flagImage.setVisibility(View.VISIBLE);
							holder.bottomText.setVisibility(View.VISIBLE);
							holder.priceText.setVisibility(View.VISIBLE);
							switch(group) {
							case 4:
								holder.priceText.setText(R.string.yutang_sort_escape);
								break;
							case 5:
								holder.priceText.setText(R.string.yutang_sort_out);
								break;
							case 2:
								holder.priceText.setText(R.string.yutang_sort_take);
								break;
							}
							int resourceId;
							// 渔篓图标
							if (mode >= 52 && mode <= 54 || mode == 42 || (mode >= 58 && mode <= 61)) {
								resourceId = R.drawable.iv_yt_bucket_eq;
							} else if (mode == 34){
								resourceId = R.drawable.iv_yt_bucket_boom;
							} else if (mode == 32) {
								resourceId = R.drawable.iv_yt_bucket_husband;
							} else if (mode == 33){
								resourceId = R.drawable.iv_yt_bucket_wife;
							} else if (mode == 50) {
								resourceId = R.drawable.iv_yt_bucket_rich;
							} else if (mode == 51) {
								resourceId = R.drawable.iv_yt_bucket_shell;
							} else if (mode == 48) {
								resourceId = R.drawable.iv_yt_bucket_female;
							} else if (mode == 49) {
								resourceId = R.drawable.iv_yt_bucket_male;
							} else {
								switch (SlotInfo.getRank(item.timeA)) {
								case 0:
									resourceId = R.drawable.iv_yt_bucket_small;
									holder.bottomText.setText("小鱼");
									break;
								case 1:
									resourceId = R.drawable.iv_yt_bucket_middle;
									holder.bottomText.setText("大鱼");
									break;
								case 2:
									resourceId = R.drawable.iv_yt_bucket;
									holder.bottomText.setText("超大鱼");
									break;
								default:
									resourceId = R.drawable.iv_yt_bucket_small;
									holder.bottomText.setText("一条鱼");
								}
							}
							FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.flagImage, resourceId);
						} else {
							// Only group 3 reaches this branch. Past robLimit, the rob button
							// shows unless the viewer owns the pond or the mode is 40, 32 or 33.
							if (time > robLimit) {
								// 抢鱼时间到
								if (!isOwner && mode != 40
										&& mode != 32
										&& mode != 33) {
									holder.actionImage
											.setImageResource(R.drawable.facenest_btn_rob);
									holder.actionView.setVisibility(View.VISIBLE);
								} else {
									holder.actionView.setVisibility(View.GONE);
								}

								holder.countdownText.setText("");
								holder.countdownText.setVisibility(View.INVISIBLE);
							} else if (time > taskTime) {
								// 钓鱼限时
								holder.timerView.setVisibility(View.GONE);

								// Between taskTime and robLimit, a countdown to robLimit runs,
								// e.g. robLimit 1800 at 300 s elapsed leaves 1500000 ms.
								if (isOwner || mode == 40
										|| mode == 32
										|| mode == 33) {
									holder.actionView.setVisibility(View.GONE);
									holder.countdownText.setVisibility(View.INVISIBLE);
									holder.countdownText.setText("");
								} else {
									// 如果已经有计时器在跑,停掉,避免重复new计时
									RobCountdownTimer timer = new RobCountdownTimer(this, holder, robLimit * 1000 - time * 1000, 1000);
									if (this.countdowns.get(holder.position) != null) {
										this.countdowns.get(holder.position).dismiss();
										this.countdowns.remove(holder.position);
									}
									holder.countdownText.setVisibility(View.VISIBLE);
									timer.start();
									this.countdowns.put(holder.position, timer);
								}
							} else {
								// 钓鱼未到时间还不能抢
								holder.timerView.setVisibility(View.VISIBLE);
								
								holder.actionView.setVisibility(View.GONE);

								holder.timerView.setVisibility(View.VISIBLE);
								UpCountdownTimer timer = new UpCountdownTimer(this, holder, taskTime * 1000 - time * 1000, 1000);
								if (this.timers.get(holder.position) != null) {
									this.timers.get(holder.position).cancelTimer();
									this.timers.remove(holder.position);
								}
								timer.start();
								this.timers.put(holder.position, timer);
							}
						}
					}
				}
			} else if (item.masked != 0 && group == 6) {
				bindChairState(item.masked, type, result, event, holder);
				holder.cornerImage.setOnClickListener(null);
				holder.rankImage.setVisibility(View.GONE);
				holder.sealPhoto.setVisibility(View.GONE);
				holder.flagImage.setVisibility(View.VISIBLE);
				holder.bottomText.setVisibility(View.VISIBLE);
				holder.priceText.setVisibility(View.VISIBLE);
				holder.priceText.setText(R.string.yutang_sort_fetch);
				int resourceId;
				if (mode >= 52 && mode <= 54 || mode == 42 || (mode >= 58 && mode <= 61)) {
					resourceId = R.drawable.iv_yt_bucket_eq;
				} else if (mode == 34){
					resourceId = R.drawable.iv_yt_bucket_boom;
				} else if (mode == 32) {
					resourceId = R.drawable.iv_yt_bucket_husband;
				} else if (mode == 33){
					resourceId = R.drawable.iv_yt_bucket_wife;
				} else if (mode == 50) {
					resourceId = R.drawable.iv_yt_bucket_rich;
				} else if (mode == 51) {
					resourceId = R.drawable.iv_yt_bucket_shell;
				} else if (mode == 48) {
					resourceId = R.drawable.iv_yt_bucket_female;
				} else if (mode == 49) {
					resourceId = R.drawable.iv_yt_bucket_male;
				} else {
					switch (SlotInfo.getRank(item.timeA)) {
					case 0:
						resourceId = R.drawable.iv_yt_bucket_small;
						holder.bottomText.setText("小鱼");
						break;
					case 1:
						resourceId = R.drawable.iv_yt_bucket_middle;
						holder.bottomText.setText("大鱼");
						break;
					case 2:
						resourceId = R.drawable.iv_yt_bucket;
						holder.bottomText.setText("超大鱼");
						break;
					default:
						resourceId = R.drawable.iv_yt_bucket_small;
						holder.bottomText.setText("一条鱼");
					}
				}
				FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.flagImage, resourceId);
			} else {
				// 座位空闲
				holder.cornerImage.setImageResource(R.drawable.yuzai_ic_default);
				holder.cornerImage.setVisibility(View.GONE);
				holder.actionView.setVisibility(View.GONE);
				holder.headPhoto.setImageDrawable(null);
				holder.headPhoto.setVisibility(View.GONE);
				holder.rankImage.setVisibility(View.INVISIBLE);
				holder.countdownText.setText("");
				holder.chronometer.stop();
				holder.chronometer.setText("");
				if (this.countdowns.get(holder.position) != null) {
					this.countdowns.get(holder.position).dismiss();
					this.countdowns.remove(holder.position);
				}
				holder.nameText.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * 填充渔塘分组条目
	 */
	private View getCageView(int position, View convertView) {
		ItemViewHolder holder;
		// Same measuring rule as getChairView: the view is inflated without binding and without a
		// tag.
		if (gridView.isMeasuring()) {
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.yutang_item_gv_group, null);
			}
		} else {
			// TODO 不确定参数测量为true是什么情况下
			gridView.clearMeasuring(false);
			if (convertView != null && convertView.getTag() != null) {
				holder = (ItemViewHolder) convertView.getTag();
			} else {
				holder = new ItemViewHolder(this);
				convertView = View.inflate(activity,
						R.layout.yutang_item_gv_group, null);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.iv_chair);
				holder.cornerImage = (ImageView) convertView
						.findViewById(R.id.iv_head);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			}

			if (itemHeight == 0) {
				itemHeight = gridView.getHeight() / 3;

			}
			// 默认让座位条目宽度等于其父容器宽度，高度根据屏幕大小自行适配
			FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.headImage, R.drawable.ic_facenest_chair);
			if (this.itemHeight > 0) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			}

			SlotInfo item = (SlotInfo) getItem(position);

			holder.cornerImage.setImageResource(R.drawable.iv_yt_hook);
			holder.cornerImage.setOnClickListener(this);
			// Group cells read their type code and member count from item.raw, while seat cells
			// read item.index and item.timeA.
			int group = SlotInfo.getTypeCode(item.raw);
			int count = SlotInfo.getCount(item.raw);
			holder.cornerImage.setTag(R.id.iv_head, position);
			holder.position = position;
			// Codes 3, 4 and 5 have labels; any other code leaves the name blank.
			switch (group) {
			case 3:
				holder.nameText.setText("已上钩");
				break;
			case 4:
				holder.nameText.setText("前排钓友");
				break;
			case 5:
				holder.nameText.setText("后排钓友");
				break;
			default:
				holder.nameText.setText("");
			}
			holder.statusText.setText(count + "");
		}
		return convertView;
	}

	/**
	 * 填充座位图标
	 * 
	 * @param masked 座位上的用户
	 * @param animType 头像动画的类型
	 * @param rodType 鱼竿的类型
	 * @param event 为0时总是显示头像和名字
	 * @param holder 座位的控件
	 */
	private void bindChairState(long masked, int animType, int rodType, int event, ItemViewHolder holder) {
		holder.cornerImage.setImageResource(R.drawable.yuzai_ic_default);
		// The animated rod image replaces the avatar only when event is non-zero and the sitter
		// either has no temp record count or is the current user; otherwise the avatar and name
		// are loaded by the activity.
		if (event != 0
				&& (FriendDataHelper
						.getRecordTempCount(activity, masked) <= 0 || userId == masked)) {
			holder.headPhoto.setVisibility(View.VISIBLE);

			holder.cornerImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.INVISIBLE);

			FacenestImageHelper.getInstance(activity.application).setRodImage(holder.headPhoto, animType);
		} else {
			holder.headPhoto.setVisibility(View.GONE);
			holder.headPhoto.setImageDrawable(null);
			holder.cornerImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);

			// The sitter id tagged on the name view, presumably so the asynchronously loaded name
			// can be matched to this view.
			holder.nameText.setTag(masked);
			this.activity.loadNameSized(holder.cornerImage, holder.nameText,
					masked, 1);
		}

		holder.rankImage.setVisibility(View.VISIBLE);
		int resourceRod;
		// Codes 0 to 8 pick numbered rods, 14 and 15 pick paired rods, and 20 and 21 pick the
		// friend and newer rods; unknown codes show rod 1.
		switch (rodType) {
		case 0:
			resourceRod = R.drawable.iv_facenest_rod_0;
			break;
		case 1:
			resourceRod = R.drawable.iv_facenest_rod_1;
			break;
		case 2:
			resourceRod = R.drawable.iv_facenest_rod_2;
			break;
		case 3:
			resourceRod = R.drawable.iv_facenest_rod_3;
			break;
		case 4:
			resourceRod = R.drawable.iv_facenest_rod_4;
			break;
		case 5:
			resourceRod = R.drawable.iv_facenest_rod_5;
			break;
		case 6:
			resourceRod = R.drawable.iv_facenest_rod_6;
			break;
		case 7:
			resourceRod = R.drawable.iv_facenest_rod_7;
			break;
		case 8:
			resourceRod = R.drawable.iv_facenest_rod_8;
			break;
		case 14:
			resourceRod = R.drawable.iv_facenest_rod_husband;
			break;
		case 15:
			resourceRod = R.drawable.iv_facenest_rod_wife;
			break;
		case 20:
			resourceRod = R.drawable.iv_facenest_rod_friend;
			break;
		case 21:
			resourceRod = R.drawable.iv_facenest_rod_newer;
			break;
		default:
			resourceRod = R.drawable.iv_facenest_rod_1;
			break;
		}
		FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.rankImage, resourceRod);
	}

	/**
	 * Timers are released before the data swaps, so that no timer keeps writing into views for the
	 * old list.
	 */
	public void setItems(ArrayList<SlotInfo> items) {
		releaseTimers();
		serverTime = fragment.getStartTime();
		baseTime = fragment.getEndTime();
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Re-binds the current items against freshly read time bases, restarting every timer from the
	 * new elapsed values.
	 */
	public void refresh() {
		releaseTimers();
		serverTime = fragment.getStartTime();
		baseTime = fragment.getEndTime();
		notifyDataSetChanged();
	}

	/**
	 * Takes effect only on the next bind of the user's own seat.
	 */
	public void refreshRuleValue() {
		ruleValue = SettingsStore.getLastTime(activity, 119L);
	}

	/**
	 * Stops every stored timer, then clears the arrays; each loop reads keys by index because
	 * SparseArray is not iterable.
	 */
	public void releaseTimers() {
		if (cachedHelper != null) {
			cachedHelper = null;
		}

		if (this.countdowns != null && this.countdowns.size() > 0) {
			for (int i = 0; i < this.countdowns.size(); i++) {
				int position = this.countdowns.keyAt(i);
				this.countdowns.get(position).dismiss();
			}
			this.countdowns.clear();
		}
		if (this.timers != null && this.timers.size() > 0) {
			for (int i = 0; i < this.timers.size(); i++) {
				int position = this.timers.keyAt(i);
				this.timers.get(position).cancelTimer();
			}
			this.timers.clear();
		}
		if (this.chronometers != null && this.chronometers.size() > 0) {
			for (int i = 0; i < this.chronometers.size(); i++) {
				int position = this.chronometers.keyAt(i);
				this.chronometers.get(position).stopTimer();
			}
			this.chronometers.clear();
		}

	}

	@Override
	public int getCount() {
		// Always nine cells, whatever the size of items.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or null entries yield a new empty SlotInfo, so binding code never receives
		// null.
		return (this.items != null && this.items.size() > 0 && position < this.items.size() && this.items
				.get(position) != null) ? this.items.get(position)
				: new SlotInfo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View group;
		// View type 2 is declared but never returned by getItemViewType, so the default branch
		// exists only as a fallback.
		switch (getItemViewType(position)) {
		case 0:
			group  = getCageView(position, convertView);
			break;
		case 1:
			group = getChairView(position, convertView);
			break;
		default:
			group = getChairView(position, convertView);
		}
		return group;
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any dialog or action starts.
		if (DateUtils.isDoubleClick()) {
			return;
		}
		// iv_head and iv_anim store their position under their own id as the key, so reading the
		// plain tag here would return null.
		Object obTag = (v.getId() == R.id.iv_head || v.getId() == R.id.iv_anim) ? v.getTag(v
				.getId()) : v.getTag();
				// 放在标签中的就是子视图索引
				int i = 0;
				// A missing or non-integer tag falls back to position 0.
				if (obTag != null && obTag instanceof Integer) {
					i = (Integer) obTag;
				}
				// 拿到子视图
				View childView = gridView.getChildAt(i);
				switch (v.getId()) {
				case R.id.iv_head:
					if (items == null || items.size() <= 0 || items.get(i) == null) {
						return;
					}
					SlotInfo item = (SlotInfo) getItem(i);
					long masked = item.masked;
					// A group cell opens the sort screen with the slot's times, the group code and
					// the room data; a seat opens the operation menu, but only if it is occupied.
					if (getItemViewType(i) == 0) {
						// 分组条目打开鱼塘状态概况列表
						Intent intent = new Intent(activity, YutangSortActivity.class);
						intent.putExtra("startTime", item.timeB);
						intent.putExtra("endTime", item.timeA);
						intent.putExtra("group", activity.getGroupCode());
						intent.putExtra("nest", fragment.getRoomData());
						activity.startActivity(intent);
					} else {
						if (masked == 0) {
							return;
						}
						
						// The third argument marks the viewer as pond owner, and the fourth is
						// true only outside a group while the fragment is in qun mode.
						FishOperateDialog dialog = new FishOperateDialog(
								activity, item, fragment.getNestCode() == activity.application
								.getAccountCode(), activity.getGroupCode() == 0 && fragment.isQunMode());
						dialog.setCallback(new YutangItemMenuListener(this, item));
						dialog.show();
					}
					break;
				case R.id.iv_anim:
					if (items == null || items.size() <= 0 || items.get(i) == null) {
						return;
					}
					item = (SlotInfo) getItem(i);
					if (item.masked != 0) {
						// Same dialog as iv_head but with a different callback, and without the
						// qun-mode condition.
						FishOperateDialog dialog = new FishOperateDialog(
								activity, item, fragment.getNestCode() == activity.application
								.getAccountCode(), activity.getGroupCode() == 0);
						dialog.setCallback(new SecondItemMenuListener(this, item));
						dialog.show();
					}
					break;
				case R.id.rlyt_up:
					// 点击了上钩按钮
					// 确保子视图上的数据源是可用的
					if (items == null || items.size() <= 0
							|| items.get(i) == null) {
						return;
					}
					item = (SlotInfo) getItem(i);
					Grade up = new Grade();
					// Another user's seat opens the slot menu with deathCount 3; the user's own
					// seat sends a Grade with deathCount 2 and the sitter id.
					if(item.masked != userId) {
						up.deathCount = 3;
						fragment.showFishSlotMenu(item);
					} else {
						up.deathCount = 2;
						up.serialNo = item.masked;
						fragment.handlePendingFish(up);
					}
					break;
				case R.id.rlyt_lunch:
				case R.id.iv_lunch:
					item = (SlotInfo) getItem(i);
					// The lunch count is read from storage on each tap, so a zero count shows a
					// toast instead of the confirm dialog.
					LunchInfo lunchInfo = new LunchInfo();
					FishDataAccess.loadYtMsgValues(activity, lunchInfo);
					if (lunchInfo.food > 0) {
						SellConfirmDialog confirmDialog = new SellConfirmDialog(
								activity, lunchInfo.food, item.masked == userId);
						confirmDialog
								.setConfirmListener(new ItemActionListener(this,
										item));
						confirmDialog.show();
					} else {
						fragment.toast("您没有便当了");
					}
					break;
				}

	}

}
