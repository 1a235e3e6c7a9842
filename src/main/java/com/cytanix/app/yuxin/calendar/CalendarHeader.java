/*
 * Builds a calendar header from one inflated layout and fills its parts: the date, a day symbol
 * with a slogan, a cloud icon with a bit-count label, a pasted user with a progress bar, and a row
 * of friend head icons. Each sub-view is looked up on first use and cached in a field, so the show
 * methods can run repeatedly and attach click listeners once. refresh draws the cloud from the
 * local provider row and can start CloudInfoCallback to redraw it from the network. updateDate
 * derives a Monday-based weekday index that picks the symbol, pasted user and icon list, and
 * starts CalendarDataCallback; stop releases the shared image loader.
 */
package com.cytanix.app.yuxin.calendar;

import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouState;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class CalendarHeader {
	
	/**
	 * Package-private so the callbacks and click listeners in this package can reach the
	 * application, start activities and start network requests.
	 */
	BaseActivity activity;
	/**
	 * Both are looked up on the first showPastedUser call that passes its checks; package-private
	 * because PastedUserClickListener reads the tag of pastedHead.
	 */
	TextView pastedNameText;
	ImageView pastedHead;

	private View headView;
	private View itemView;
	private TextView monthText;
	private TextView weekText;
	private TextView dayText;
	private TextView contentText;
	/**
	 * Image loader shared by showPastedIcons and showPastedUser; whichever runs first creates it,
	 * and stop releases it.
	 */
	private YuyouViewLoader helper;
	
	private TextView cloudText;
	private ImageView cloudIcon;
	private ImageView yuzhangIcon;
	
	/**
	 * Looked up only when a positive hot value first needs it, so it stays null until then.
	 */
	private ProgressBar yufuProgress;
	
	/** 剪辑图标区域, 点击进入日历详情 */
	private LinearLayout pasteLayout;
	/** 剪辑头像列表 */
	private LinearLayout pasteIconsLayout;
	
	/**
	 * Inflates the whole header with no parent; getView returns this root, while show and hide
	 * toggle only the llyt_item child.
	 */
	public CalendarHeader(BaseActivity activity) {
		this.activity = activity;
		headView = View.inflate(activity, R.layout.yuxin_calendar_headview, null);
		itemView = headView.findViewById(R.id.llyt_item);
	}
	
	/**
	 * Clamps number into 0..2^count - 1 and counts the set bits in its low count bits, so larger
	 * values saturate rather than being masked. Example: 13 with count 3 becomes 7 and gives 3; 5
	 * with count 3 gives 2. A count of zero or less gives 0, because the clamp yields 0 and the
	 * loop does not run.
	 */
	private static int countBits(long number, int count) {
		// 限制在 count 位以内 (2^count - 1), 非正数按 0 计
		long max = 0;
		if (number > 0) {
			double d = Math.pow(2, count) - 1;
			if (number > d) {
				max = (long) d;
			} else {
				max = number;
			}
		}
		
		int ret = 0;
		// Walks bit positions count-1 down to 0; the clamp guarantees no higher bit is set.
		for (int i = count-1; i >= 0; i--) {
			int b = (int) ((max >> i) & 1);
			if (b != 0) ret++;
		}
		return ret;
	}
	
	/**
	 * Sums set bits over the cloud state: a grid entry in column col is counted within 11 - col
	 * bits, so column 0 allows 11 bits, column 10 one bit and later columns none, while each
	 * values entry allows 32 bits. Example: a row {3, 3} gives 2 + 2 = 4. The result is never
	 * negative; refresh and CloudInfoCallback pass it to showCloud.
	 */
	int countAllBits(long[][] grid, long[] values) {
		int ret = 0;
		int col;
		for (int i = 0; i < grid.length; i++) {
			for (col = 0; col < grid[i].length; col++) {
				ret += countBits(grid[i][col], 11-col);
			}
		}
		
		for (col = 0; col < values.length; col++) {
			ret += countBits(values[col], 32);
		}
		return ret;
	}
	
	/**
	 * Shows the friend list stored for the given weekday index as head icons. A null or empty list
	 * hides the area if it was ever created; the area and its click listener are set up on the
	 * first non-empty list.
	 */
	private void showPastedIcons(int index) {
		ArrayList<Long> ids = FriendDataHelper.getPasteFriendList(activity.application, index);
		if (ids == null || ids.size() <= 0) {
			if (pasteLayout != null) {
				pasteLayout.setVisibility(View.GONE);
			}
			return;
		}
		
		if (pasteLayout == null) {
			pasteLayout = (LinearLayout) headView.findViewById(R.id.llyt_calendar_paste);
			pasteIconsLayout = (LinearLayout) headView.findViewById(R.id.llyt_calendar_paste_icons);
			pasteLayout.setOnClickListener(new DetailClickListener(this));
		}
		// Cleared first so a repeated call replaces the icons instead of appending to them.
		pasteIconsLayout.removeAllViews();
		if (helper == null) {
			helper = new YuyouViewLoader(activity.application);
		}
		int size = ids.size();
		// The i <= 6 bound caps the row at seven icons even when the list is longer.
		for (int i = 0; i < size && i <= 6; i++) {
			Long id = ids.get(i);
			ImageView imageView = new ImageView(activity);
			// Each icon is a 33 dp square, but setMargins below takes raw pixels, so the 5 px gaps
			// do not scale with screen density.
			int dpToPx = DateUtils.dp2px(activity, 33.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx, dpToPx);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			pasteIconsLayout.addView(imageView);
			helper.loadHeadImage(imageView, id);
		}
		pasteLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Updates the cloud icon and its number label; the views, label background, text size and
	 * click listener are set up on the first call only.
	 */
	void showCloud(int cloud, int count) {
		if (cloudIcon == null) {
			cloudIcon = (ImageView) headView.findViewById(R.id.iv_cloud);
			cloudText = (TextView) headView.findViewById(R.id.tv_cloud);
			cloudText.setBackgroundResource(R.drawable.yuxin_ic_cloud_label_background);
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// The size is given in pixels. Example: scaledDensity 2.0 gives 2.0*3+0.5 = 6.5 px.
			cloudText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.scaledDensity * 3 + 0.5F);
			headView.findViewById(R.id.llyt_cloud).setOnClickListener(new CloudDetailClickListener(this));
		}
		
		// A negative count hides the label; countAllBits never returns one, so the callers here
		// always show it, with 0 when no bits are set.
		if (count >= 0) {
			cloudText.setText(count + "");
			cloudText.setVisibility(View.VISIBLE);
		} else {
			cloudText.setVisibility(View.GONE);
		}
		
		int resId;
		// Levels 1 to 100 pick the drawable with the same number; any other level falls back to
		// word1.
		switch (cloud) {
		case 1:
			resId = R.drawable.yuyou_ic_small_word1;
			break;
		case 2:
			resId = R.drawable.yuyou_ic_small_word2;
			break;
		case 3:
			resId = R.drawable.yuyou_ic_small_word3;
			break;
		case 4:
			resId = R.drawable.yuyou_ic_small_word4;
			break;
		case 5:
			resId = R.drawable.yuyou_ic_small_word5;
			break;
		case 6:
			resId = R.drawable.yuyou_ic_small_word6;
			break;
		case 7:
			resId = R.drawable.yuyou_ic_small_word7;
			break;
		case 8:
			resId = R.drawable.yuyou_ic_small_word8;
			break;
		case 9:
			resId = R.drawable.yuyou_ic_small_word9;
			break;
		case 10:
			resId = R.drawable.yuyou_ic_small_word10;
			break;
		case 11:
			resId = R.drawable.yuyou_ic_small_word11;
			break;
		case 12:
			resId = R.drawable.yuyou_ic_small_word12;
			break;
		case 13:
			resId = R.drawable.yuyou_ic_small_word13;
			break;
		case 14:
			resId = R.drawable.yuyou_ic_small_word14;
			break;
		case 15:
			resId = R.drawable.yuyou_ic_small_word15;
			break;
		case 16:
			resId = R.drawable.yuyou_ic_small_word16;
			break;
		case 17:
			resId = R.drawable.yuyou_ic_small_word17;
			break;
		case 18:
			resId = R.drawable.yuyou_ic_small_word18;
			break;
		case 19:
			resId = R.drawable.yuyou_ic_small_word19;
			break;
		case 20:
			resId = R.drawable.yuyou_ic_small_word20;
			break;
		case 21:
			resId = R.drawable.yuyou_ic_small_word21;
			break;
		case 22:
			resId = R.drawable.yuyou_ic_small_word22;
			break;
		case 23:
			resId = R.drawable.yuyou_ic_small_word23;
			break;
		case 24:
			resId = R.drawable.yuyou_ic_small_word24;
			break;
		case 25:
			resId = R.drawable.yuyou_ic_small_word25;
			break;
		case 26:
			resId = R.drawable.yuyou_ic_small_word26;
			break;
		case 27:
			resId = R.drawable.yuyou_ic_small_word27;
			break;
		case 28:
			resId = R.drawable.yuyou_ic_small_word28;
			break;
		case 29:
			resId = R.drawable.yuyou_ic_small_word29;
			break;
		case 30:
			resId = R.drawable.yuyou_ic_small_word30;
			break;
		case 31:
			resId = R.drawable.yuyou_ic_small_word31;
			break;
		case 32:
			resId = R.drawable.yuyou_ic_small_word32;
			break;
		case 33:
			resId = R.drawable.yuyou_ic_small_word33;
			break;
		case 34:
			resId = R.drawable.yuyou_ic_small_word34;
			break;
		case 35:
			resId = R.drawable.yuyou_ic_small_word35;
			break;
		case 36:
			resId = R.drawable.yuyou_ic_small_word36;
			break;
		case 37:
			resId = R.drawable.yuyou_ic_small_word37;
			break;
		case 38:
			resId = R.drawable.yuyou_ic_small_word38;
			break;
		case 39:
			resId = R.drawable.yuyou_ic_small_word39;
			break;
		case 40:
			resId = R.drawable.yuyou_ic_small_word40;
			break;
		case 41:
			resId = R.drawable.yuyou_ic_small_word41;
			break;
		case 42:
			resId = R.drawable.yuyou_ic_small_word42;
			break;
		case 43:
			resId = R.drawable.yuyou_ic_small_word43;
			break;
		case 44:
			resId = R.drawable.yuyou_ic_small_word44;
			break;
		case 45:
			resId = R.drawable.yuyou_ic_small_word45;
			break;
		case 46:
			resId = R.drawable.yuyou_ic_small_word46;
			break;
		case 47:
			resId = R.drawable.yuyou_ic_small_word47;
			break;
		case 48:
			resId = R.drawable.yuyou_ic_small_word48;
			break;
		case 49:
			resId = R.drawable.yuyou_ic_small_word49;
			break;
		case 50:
			resId = R.drawable.yuyou_ic_small_word50;
			break;
		case 51:
			resId = R.drawable.yuyou_ic_small_word51;
			break;
		case 52:
			resId = R.drawable.yuyou_ic_small_word52;
			break;
		case 53:
			resId = R.drawable.yuyou_ic_small_word53;
			break;
		case 54:
			resId = R.drawable.yuyou_ic_small_word54;
			break;
		case 55:
			resId = R.drawable.yuyou_ic_small_word55;
			break;
		case 56:
			resId = R.drawable.yuyou_ic_small_word56;
			break;
		case 57:
			resId = R.drawable.yuyou_ic_small_word57;
			break;
		case 58:
			resId = R.drawable.yuyou_ic_small_word58;
			break;
		case 59:
			resId = R.drawable.yuyou_ic_small_word59;
			break;
		case 60:
			resId = R.drawable.yuyou_ic_small_word60;
			break;
		case 61:
			resId = R.drawable.yuyou_ic_small_word61;
			break;
		case 62:
			resId = R.drawable.yuyou_ic_small_word62;
			break;
		case 63:
			resId = R.drawable.yuyou_ic_small_word63;
			break;
		case 64:
			resId = R.drawable.yuyou_ic_small_word64;
			break;
		case 65:
			resId = R.drawable.yuyou_ic_small_word65;
			break;
		case 66:
			resId = R.drawable.yuyou_ic_small_word66;
			break;
		case 67:
			resId = R.drawable.yuyou_ic_small_word67;
			break;
		case 68:
			resId = R.drawable.yuyou_ic_small_word68;
			break;
		case 69:
			resId = R.drawable.yuyou_ic_small_word69;
			break;
		case 70:
			resId = R.drawable.yuyou_ic_small_word70;
			break;
		case 71:
			resId = R.drawable.yuyou_ic_small_word71;
			break;
		case 72:
			resId = R.drawable.yuyou_ic_small_word72;
			break;
		case 73:
			resId = R.drawable.yuyou_ic_small_word73;
			break;
		case 74:
			resId = R.drawable.yuyou_ic_small_word74;
			break;
		case 75:
			resId = R.drawable.yuyou_ic_small_word75;
			break;
		case 76:
			resId = R.drawable.yuyou_ic_small_word76;
			break;
		case 77:
			resId = R.drawable.yuyou_ic_small_word77;
			break;
		case 78:
			resId = R.drawable.yuyou_ic_small_word78;
			break;
		case 79:
			resId = R.drawable.yuyou_ic_small_word79;
			break;
		case 80:
			resId = R.drawable.yuyou_ic_small_word80;
			break;
		case 81:
			resId = R.drawable.yuyou_ic_small_word81;
			break;
		case 82:
			resId = R.drawable.yuyou_ic_small_word82;
			break;
		case 83:
			resId = R.drawable.yuyou_ic_small_word83;
			break;
		case 84:
			resId = R.drawable.yuyou_ic_small_word84;
			break;
		case 85:
			resId = R.drawable.yuyou_ic_small_word85;
			break;
		case 86:
			resId = R.drawable.yuyou_ic_small_word86;
			break;
		case 87:
			resId = R.drawable.yuyou_ic_small_word87;
			break;
		case 88:
			resId = R.drawable.yuyou_ic_small_word88;
			break;
		case 89:
			resId = R.drawable.yuyou_ic_small_word89;
			break;
		case 90:
			resId = R.drawable.yuyou_ic_small_word90;
			break;
		case 91:
			resId = R.drawable.yuyou_ic_small_word91;
			break;
		case 92:
			resId = R.drawable.yuyou_ic_small_word92;
			break;
		case 93:
			resId = R.drawable.yuyou_ic_small_word93;
			break;
		case 94:
			resId = R.drawable.yuyou_ic_small_word94;
			break;
		case 95:
			resId = R.drawable.yuyou_ic_small_word95;
			break;
		case 96:
			resId = R.drawable.yuyou_ic_small_word96;
			break;
		case 97:
			resId = R.drawable.yuyou_ic_small_word97;
			break;
		case 98:
			resId = R.drawable.yuyou_ic_small_word98;
			break;
		case 99:
			resId = R.drawable.yuyou_ic_small_word99;
			break;
		case 100:
			resId = R.drawable.yuyou_ic_small_word100;
			break;

		default:
			resId = R.drawable.yuyou_ic_small_word1;
			break;
		}
		cloudIcon.setImageResource(resId);
	}
	
	/**
	 * Shows the name, head and progress bar for one user code. Code 0 and codes with a nonzero
	 * getBits58 return early and leave the previously shown user in place.
	 */
	void showPastedUser(long lCode) {
		if (lCode == 0) {
			return;
		}
		if (BitFields.getBits58(lCode) != 0) {
			return;
		}
		
		if (helper == null) {
			helper = new YuyouViewLoader(activity.application);
		}
		
		if (pastedNameText == null) {
			pastedNameText = (TextView) headView.findViewById(R.id.tv_pasted_name);
			pastedHead = (ImageView) headView.findViewById(R.id.iv_pasted_head);
			// The listener is created only on the first call and keeps that call's code; at click
			// time it reads the user to open from the head view's tag.
			pastedHead.setOnClickListener(new PastedUserClickListener(this, lCode));
		}
		helper.loadTextAndImage(pastedNameText, 0.6f, pastedHead, lCode);
		
		// 玉符进度
		int hot = FriendDataHelper.getRecordHot((Context) activity.application, lCode);
		// A non-positive hot value makes an existing bar INVISIBLE, which keeps its space in the
		// layout, unlike GONE.
		if (hot <= 0) {
			if (yufuProgress != null) {
				yufuProgress.setVisibility(View.INVISIBLE);
			}
		} else {
			if (yufuProgress == null) {
				yufuProgress = (ProgressBar) headView.findViewById(R.id.pb_yufu);
			}
			// 设置进度
			int level = FishUtil.getGroupLevel(hot);
			int resId = YuyouDrawables.getProgressDrawableId(level);
			yufuProgress.setProgressDrawable(activity.getResources().getDrawable(
					resId));
			yufuProgress.setProgress(hot);
			yufuProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the slogan: when free, a random index 0 to 4 is drawn on each call, so the text can
	 * change on every updateDate; otherwise index -1 is passed.
	 */
	private void showContent(boolean free) {
		if (contentText == null) {
			contentText = (TextView) headView.findViewById(R.id.tv_calendar_content);
		}
		if (free) {
			int index = new Random().nextInt(5);
			contentText.setText(FishUtil.getFishSlogan(index));
		} else {
			contentText.setText(FishUtil.getFishSlogan(-1));
		}
	}
	
	public final View getView() {
		return headView;
	}
	
	/**
	 * Shows the cloud from the local MyInfo row of the current account, then, when loadNet is
	 * true, starts a request whose CloudInfoCallback redraws it from the server result.
	 */
	public final void refresh(boolean loadNet) {
		// 先读本地的云数据
		YuyouState info = new YuyouState();
		AppCore app = activity.application;
		Cursor cursor = null;
		try {
			StringBuilder where = new StringBuilder();
			
			where.append("lCode=").append(app.getAccountCode());
			
			// This order fixes the column indexes read below: 0 is the level, 1 the grid blob, 2
			// the values blob.
			String[] projection = {
					"cloudLevel", "cloudCircle", 
					"cloudLine"
			};
			cursor = app.getContentResolver().query(
					Friends.MyInfo.CONTENT_URI, projection, where.toString(), null, null);
			
			// Only the first matching row is read; with no row or a null blob, info keeps what new
			// YuyouState set.
			if (cursor != null && cursor.moveToFirst()) {
				int size = cursor.getInt(0);
				info.size = size;
				
				byte[] blob = cursor.getBlob(1);
				if (blob != null) {
					new ArrayReader(blob, 0, blob.length).readUIntMatrix(info.grid);
				}
				
				blob = cursor.getBlob(2);
				if (blob != null) {
					new ArrayReader(blob, 0, blob.length).readUIntArray(info.values);
				}
			}
		} catch (Exception e) {
			// A failed query or decode is caught here, and the counting below still runs on
			// whatever info already holds.
			String message = "getInfoCloud, fail:" + e;
		} finally {
			// Closed in finally so the cursor is released on both success and failure.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Runs even after a failure, so the cloud is always drawn from local data before the
		// optional network request is started.
		int count = countAllBits(info.grid, info.values);
		showCloud(info.size, count);
		
		if (loadNet) {
			// 再请求网络
			activity.startNet(0, new CloudInfoCallback(this));
		}
		
	}
	
	/**
	 * show and hide toggle only the item part; the root returned by getView stays attached.
	 */
	public final void show() {
		itemView.setVisibility(View.VISIBLE);
	}
	
	public final void hide() {
		itemView.setVisibility(View.GONE);
	}
	
	/**
	 * Releases the shared loader if either show method created it.
	 */
	public final void stop() {
		if (helper != null) {
			helper.release();
		}
	}
	
	/**
	 * Refreshes the date texts and everything keyed by today's weekday: symbol, slogan, pasted
	 * user and pasted icons.
	 */
	public final void updateDate() {
		Calendar c = Calendar.getInstance();
		
		// DAY_OF_WEEK runs Sunday 1 to Saturday 7 and is remapped to Monday 0 through Sunday 6:
		// Monday 2 gives 0, Saturday 7 gives 5, Sunday gives 6.
		int weekIndex = c.get(Calendar.DAY_OF_WEEK);
		if (weekIndex == Calendar.SUNDAY) {
			weekIndex = 6;
		} else {
			weekIndex -= 2;
		}
		int dayIndex = c.get(Calendar.DAY_OF_MONTH);
		
		if (monthText == null) {
			monthText = (TextView) headView.findViewById(R.id.tv_calendar_month);
			weekText = (TextView) headView.findViewById(R.id.tv_calendar_week);
			dayText = (TextView) headView.findViewById(R.id.tv_calendar_day);
		}
		monthText.setText(new SimpleDateFormat("yyyy年M月").format(new Date()));
		weekText.setText(getDayOfWeek(weekIndex));
		dayText.setText(dayIndex + "");
		
		// Symbols per weekday for the current account, indexed by weekIndex, so the array needs at
		// least seven entries.
		int[] vests = FriendDataHelper
				.getPlayerShowSymbols(activity.application, activity.application.getAccountCode());
		
		// A positive symbol shows its icon and a random slogan, with values 1 to 7 mapped to their
		// drawables and larger values to the empty symbol; zero or negative hides an existing icon
		// and shows the fixed slogan.
		if (vests[weekIndex] > 0) {
			if (yuzhangIcon == null) {
				yuzhangIcon = (ImageView) headView.findViewById(R.id.iv_yuzhang);
			}
			int resId;
			switch (vests[weekIndex]) {
			case 1:
				resId = R.drawable.ic_calendar_conch;
				break;
			case 2:
				resId = R.drawable.ic_calendar_shell;
				break;
			case 3:
				resId = R.drawable.ic_calendar_starfish;
				break;
			case 4:
				resId = R.drawable.ic_calendar_moon;
				break;
			case 5:
				resId = R.drawable.ic_calendar_sun;
				break;
			case 6:
				resId = R.drawable.ic_calendar_star;
				break;
			case 7:
				resId = R.drawable.ic_calendar_galaxy;
				break;
			default:
				resId = R.drawable.yuyou_yuzhang_empty;
				break;
			}
			yuzhangIcon.setImageResource(resId);
			yuzhangIcon.setVisibility(View.VISIBLE);
			
			showContent(true);
		} else {
			if (yuzhangIcon != null) {
				yuzhangIcon.setVisibility(View.GONE);
			}
			showContent(false);
		}
		
		// The seal array needs at least seven entries; today's pasted user is the next day's
		// entry, wrapping Sunday (6) to index 0, so Monday (0) reads index 1.
		long[] sealIds = FriendDataHelper.getInfoSealArray(activity.application);
		if (sealIds != null && sealIds.length > 6) {
			long lCode = weekIndex == 6 ? sealIds[0] : sealIds[weekIndex+1];
			showPastedUser(lCode);
		}
		
		// A fresh zero-filled array of eight longs; CalendarDataCallback passes it to loadSeals
		// and, on success, applies the same next-day mapping to it.
		long[] ids = new long[8];
		activity.startNet(0, new CalendarDataCallback(this, ids, weekIndex));
		
		showPastedIcons(weekIndex);
	}
	
	/**
	 * Maps the Monday-based index 0 to 6 to the weekday name; any other index returns the unknown
	 * label.
	 */
	private String getDayOfWeek(int weekIndex) {
		switch (weekIndex) {
		case 0:
			return "星期一";
		case 1:
			return "星期二";
		case 2:
			return "星期三";
		case 3:
			return "星期四";
		case 4:
			return "星期五";
		case 5:
			return "星期六";
		case 6:
			return "星期日";
		default:
			return "未知";
		}
	}
}
