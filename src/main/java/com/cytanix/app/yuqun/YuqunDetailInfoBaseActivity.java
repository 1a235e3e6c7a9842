/*
 * Shows one group's details. onCreate reads the group code from the intent and asks the subclass
 * for a display mode through getGroupMode. It closes at once when the code is missing or, outside
 * mode 28, when the group is marked deleted. It then builds the member loader, the view loader and
 * a RunControlHelper, whose callbacks reach back into the activity through the package-level
 * static helpers. Between onStart and onStop, two content observers watch the group row and its
 * member URI, and each is fired once by hand before registration. The loading flag is shared by
 * loadMembers and loadGroupInfo, so neither starts a task until setIsPulling(false) clears it.
 */
package com.cytanix.app.yuqun;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.ViewPair;
import com.cytanix.app.yuyou.roster.RoomMember;
import com.cytanix.app.yuyou.roster.RoomMemberLoader;
import com.cytanix.app.yuyou.widget.YuqunDetailPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public abstract class YuqunDetailInfoBaseActivity extends CytanixActivity {
	protected YuqunDetailPullView pullView;
	
	protected GroupInfo groupInfo;
	public RoomMemberLoader memberManager;
	/**
	 * The list returned by memberManager.getDisplayMembers(), taken once in onCreate.
	 */
	public ArrayList<RoomMember> members;
	protected YuyouViewLoader dataLoader;
	protected String groupName;
	protected String description;
	protected int mode;
	
	public long groupCode;
	/**
	 * Set only through showLoading; memberLoaded below is set only through showMemberLoading.
	 */
	boolean loaded;
	boolean memberLoaded;
	/**
	 * Guards loadMembers and loadGroupInfo: set when either starts a task, and cleared only
	 * through setIsPulling(false).
	 */
	boolean loading;
	protected boolean isMessage;
	/** 群数据变化监视者 */
	private ContentObserver recordObserver;
	/**
	 * Watches this group's member URI. It is created once in onStart and kept across stop and
	 * start.
	 */
	private ContentObserver memberObserver;
	
	YuqunMemberAdapter memberAdapter;
	
	/**
	 * Half a dp in pixels. It is computed on the first applyItemBackground call and cached; null
	 * means not yet computed.
	 */
	private Integer margin = null;
	protected float textSize;
	RunControlHelper groupLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Each early exit returns right after finish(), before the helpers below exist; the
		// activity is then torn down without onStart, which is why onDestroy null-checks every
		// helper.
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		groupCode = intent.getLongExtra("groupCode", 0);
		// 0 is the getLongExtra default, so a missing extra and an explicit 0 are rejected alike.
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		// getGroupMode runs before setContentView, so it cannot rely on views from the layout.
		mode = getGroupMode();
		
		// Mode 28 skips the membership check. For any other mode, a group marked deleted (left,
		// removed or dissolved) closes the screen and its chat list entry is deleted.
		if (mode != 28) {
			if (QuanGroupDao.isGroupDeleted(application, groupCode)) {
				toast("你已不是该群人员，或该群已解散");
				YuxinListHelper.deleteYuxinItemByCode(application, groupCode);
				finish();
				return;
			}
		}
		
		isMessage = intent.getBooleanExtra("isMessage", false);
		textSize = getResources().getDimension(R.dimen.yufang_detail_text_size);
		setContentView(R.layout.yuqun_activity_detail_default);
		
		pullView = (YuqunDetailPullView) findViewById(R.id.pullview);
		
		groupInfo = new GroupInfo(this);
		
		// Each loader gets a callback object holding this activity; all of them are stopped,
		// cleared or released in onDestroy.
		groupLoader = new RunControlHelper(application, new DetailLoadCallback(this));
		
		memberManager = new RoomMemberLoader(application, groupCode, new GroupInfoCallback(this));
		members = memberManager.getDisplayMembers();
		
		dataLoader = new YuyouViewLoader(application, new DetailRefreshCallback(this));
		dataLoader.listenThumbHead(new AdapterRefreshListener(this));
	}
	
	@Override
	protected void onDestroy() {
		if (groupLoader != null) {
			groupLoader.stop();
		}
		if (memberManager != null) {
			memberManager.clear();
		}
		if (dataLoader != null) {
			dataLoader.release();
		}
		if (memberAdapter != null) {
			memberAdapter.clearItems();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Observers are created once and reused. Calling onChange(false) by hand makes them load
		// the current data before any change is delivered.
		if (recordObserver == null) {
			recordObserver = new GroupInfoObserver(this, new Handler());
		}
		recordObserver.onChange(false);
		if (memberObserver == null) {
			memberObserver = new MemberCountObserver(this, new Handler());
		}
		memberObserver.onChange(false);
		
		ContentResolver resolver = getContentResolver();
		Uri uri = Uri.withAppendedPath(QuanChats.RecordGroup.CONTENT_URI, "" + groupCode);
		// Group changes are watched with notifyForDescendants true; the member observer below
		// passes false, so descendant URIs do not fire it.
		resolver.registerContentObserver(uri, true, recordObserver);
		Uri memberUri = QuanChats.RoomMember.getMemberUri(groupCode);
		resolver.registerContentObserver(memberUri, false, memberObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Mirrors onStart, so no observer fires while the screen is stopped; the observer objects
		// stay for the next onStart.
		ContentResolver resolver = getContentResolver();
		if (recordObserver != null) {
			resolver.unregisterContentObserver(recordObserver);
		}
		if (memberObserver != null) {
			resolver.unregisterContentObserver(memberObserver);
		}
	}
	
	/** 子类决定从哪获取显示的模式 */
	protected abstract int getGroupMode();
	
	/** 创建默认的群成员适配器，子类可通过此方法自定义群成员适配器 */
	protected YuqunMemberAdapter createMemberAdapter(int numColumns) {
		return new YuqunMemberAdapter(this, numColumns);
	}
	
	protected final void loadMembers(final PullToRefreshBase<ScrollView> view) {
		// While a task runs, a pull refresh is ended at once instead of starting a second task.
		if (loading) {
			if (view != null) {
				view.onRefreshComplete();
			}
		} else {
			loading = true;
			boolean isEmptyChild = mode != 28;
			// startNet gets 2 when called without a pull view and 0 for a pull refresh;
			// isEmptyChild is false only in mode 28.
			startNet(view == null ? 2 : 0, new GroupInfoRefreshTask(this, isEmptyChild, view));
		}
	}
	
	/** 未在加载时，开始加载群资料 */
	private void loadGroupInfo(boolean refresh) {
		// Same guard as loadMembers: nothing starts while loading is true.
		if (!loading) {
			loading = true;
			startNet(2, new GroupQuitTask(this, true));
		}
	}
	
	/** 从本地数据库读取群资料，没有时返回 null */
	private GroupInfo queryGroupInfo() {
		Cursor cursor = null;
		try {
			// groupCode is a long, so it goes into the selection unquoted; only the first matching
			// row is read.
			String selection = "lCode=" + groupCode;
			cursor = application.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				GroupInfo info = new GroupInfo(this);
				info.token = cursor.getInt(cursor.getColumnIndex("iToken"));
				info.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
				info.type = (byte) cursor.getShort(cursor.getColumnIndex("bType"));
				// bFlag packs three fields: bits 2-3 give flagA, bits 4-5 flagB and bit 6 flagC.
				// For flag 108 (binary 01101100) that is flagA 3, flagB 2, flagC 1. The masks keep
				// the byte's sign extension out of these bits.
				byte flag = (byte) cursor.getShort(cursor.getColumnIndex("bFlag"));
				info.flagA = (byte) (flag >> 2 & 3);
				info.flagB = (byte) (flag >> 4 & 3);
				info.flagC = (byte) (flag >> 6 & 1);
				String name = cursor.getString(cursor.getColumnIndex("strName"));
				info.name = StringHelper.buildSpannable(application, name, 0.6F);
				String sign = cursor.getString(cursor.getColumnIndex("strSign"));
				info.sign = StringHelper.buildSpannable(application, sign, 0.6F);
				if ((byte) cursor.getShort(cursor.getColumnIndex("bIcon")) == 1) {
					info.hasIcon = true;
				}
				// Bits 3-4 of sTagAttrib: 24 (binary 11000) gives 3, and 8 gives 1.
				info.tagAttrib = (short) (cursor.getShort(cursor.getColumnIndex("sTagAttrib")) >> 3 & 3);
				info.entityCode = cursor.getLong(cursor.getColumnIndex("lEntityCode"));
				info.productCode = cursor.getLong(cursor.getColumnIndex("lProductCode"));
				info.attrib = Record.getLevel(cursor.getShort(cursor.getColumnIndex("sAttrib")));
				info.facework = Block.isFlagSet((byte) cursor.getShort(cursor.getColumnIndex("bFacework")));
				return info;
			}
			return null;
		} catch (Exception e) {
			String message = "getGroup:" + e;
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 更新各条目的背景
	 */
	protected final void updateItemBackgrounds(ViewPair[] target, int position) {
		// code holds the drawable id last applied, and null means the row is not yet shaped.
		// target[position] itself must be non-null, while null entries around it are skipped.
		if (target[position].code != null) {
			return;// 已经设置了背景的
		}
		
		// 当前上方
		ViewPair previous = null;
		// previous and next are the nearest already shaped rows above and below.
		if (position > 0) {
			for (int i = position - 1; i >= 0; --i) {
				if (target[i] != null && target[i].code != null) {
					previous = target[i];
					break;
				}
			}
		}
		// 当前下方
		ViewPair next = null;
		if (position < target.length - 1) {
			for (int i = position + 1, l = target.length; i < l; ++i) {
				if (target[i] != null && target[i].code != null) {
					next = target[i];
					break;
				}
			}
		}
		
		// Only the new row and at most one neighbour change: a lone neighbour (all) becomes an end
		// piece, and a former end piece becomes mid. Example: shaping row 1 alone gives all; row 3
		// then becomes bottom and turns row 1 into top; row 2, between top and bottom, becomes mid
		// with no neighbour changed.
		if (previous == null) {// 当前是最靠上的了
			if (next == null) {// 而且下面也没有了，就是唯一的了
				applyItemBackground(target[position], R.drawable.yuyou_shezhi_bt_all);
			} else {
				applyItemBackground(target[position], R.drawable.yuyou_shezhi_bt_top);
				if (next.code == R.drawable.yuyou_shezhi_bt_all) {
					applyItemBackground(next, R.drawable.yuyou_shezhi_bt_bottom);
				} else if (next.code == R.drawable.yuyou_shezhi_bt_top) {
					applyItemBackground(next, R.drawable.yuyou_shezhi_bt_mid);
				}
			}
		} else {
			if (next == null) {// 你是最靠下的了
				applyItemBackground(target[position], R.drawable.yuyou_shezhi_bt_bottom);
				if (previous.code == R.drawable.yuyou_shezhi_bt_all) {
					applyItemBackground(previous, R.drawable.yuyou_shezhi_bt_top);
				} else if (previous.code == R.drawable.yuyou_shezhi_bt_bottom) {
					applyItemBackground(previous, R.drawable.yuyou_shezhi_bt_mid);
				}
			} else {
				applyItemBackground(target[position], R.drawable.yuyou_shezhi_bt_mid);
			}
		}
		// A row is made visible only when it is shaped; the early return above leaves an already
		// shaped row untouched.
		target[position].primaryView.setVisibility(View.VISIBLE);
	}
	
	/** 为条目设置背景 */
	private void applyItemBackground(ViewPair pair, int resId) {
		// code is recorded first, so later updateItemBackgrounds calls can read this row's shape.
		pair.code = resId;
		pair.primaryView.setBackgroundResource(resId);
		// Each call replaces the view's params with fresh LinearLayout ones: full width, wrapped
		// height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if (margin == null) {
			margin = DateUtils.dp2px(application, 0.5f);
		}
		// Margins follow the shape so stacked rows touch. all has four margins, top drops the
		// bottom one, mid keeps only the sides, and bottom drops the top one. The secondary view
		// is hidden for all and top and shown for mid and bottom.
		switch (resId) {
		case R.drawable.yuyou_shezhi_bt_all:
			params.setMargins(margin, margin, margin, margin);
			pair.primaryView.setLayoutParams(params);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.GONE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_top:
			params.setMargins(margin, margin, margin, 0);
			pair.primaryView.setLayoutParams(params);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.GONE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_mid:
			params.setMargins(margin, 0, margin, 0);
			pair.primaryView.setLayoutParams(params);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_bottom:
			params.setMargins(margin, 0, margin, margin);
			pair.primaryView.setLayoutParams(params);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	protected void refreshMemberView() {
		// Does nothing until showMemberGrid has built the adapter.
		if (memberAdapter != null) {
			memberAdapter.setExpanded(isManager());
		}
	}
	
	protected void showMemberGrid() {
		// Built once; later calls only update the expanded state.
		if (memberAdapter == null) {
			WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metric);
			// One column per 70 dp of screen width: 1080 px at density 3 gives 1079.5 / 3,
			// truncated to 359 dp, so 5 columns.
			int numColumns = (int) ((metric.widthPixels - 0.5f) / metric.density) / 70;
			
			GridView gridView = (GridView) pullView.findViewById(R.id.gv_member);
			gridView.setNumColumns(numColumns);
			
			memberAdapter = createMemberAdapter(numColumns);
			gridView.setAdapter(memberAdapter);
			
			pullView.findViewById(R.id.rlyt_yuqun_icon).setOnClickListener(this);
		}
		memberAdapter.setExpanded(isManager());
	}
	
	/** Reads the group row on the loader's thread; null when there is none. */
	static GroupInfo snapshotGroupInfo(YuqunDetailInfoBaseActivity activity) {
		return activity.queryGroupInfo();
	}
	
	/**
	 * These static helpers only set a flag or forward a call; they let other classes in the
	 * package reach this activity's fields and private methods.
	 */
	static void showLoading(YuqunDetailInfoBaseActivity activity, boolean loaded) {
		activity.loaded = loaded;
	}
	
	static void showMemberLoading(YuqunDetailInfoBaseActivity activity, boolean memberLoaded) {
		activity.memberLoaded = memberLoaded;
	}
	
	/**
	 * Starts loadGroupInfo, which does nothing while a load is running.
	 */
	static void markDataMissing(YuqunDetailInfoBaseActivity activity, boolean refresh) {
		activity.loadGroupInfo(refresh);
	}
	
	/** A load or pull refresh has ended (false) */
	final void setIsPulling(boolean loading) {
		this.loading = loading;
	}
	
	/** 是否是群管理员 */
	protected boolean isManager() {
		// Missing data never counts as manager. flagA 2 always allows, flagA 1 allows unless
		// tagAttrib is 2, and any other flagA only when tagAttrib is 0. For example, flagA 3 with
		// tagAttrib 1 gives false.
		if (!isDataMissing()) {
			switch (groupInfo.flagA) {
			case 1:
				return groupInfo.tagAttrib != 2;
			case 2:
				return true;
			default:
				return groupInfo.tagAttrib == 0;
			}
		}
		return false;
	}
	
	/** 是否允许邀请新成员 */
	protected boolean canInvite() {
		// Only flagA 1 or 2 allow invites, and only once the group data is present.
		if (!isDataMissing()) {
			switch (groupInfo.flagA) {
			case 1:
			case 2:
				return true;
			default:
				break;
			}
		}
		return false;
	}
	
	/** 数据是否还没下载完 */
	protected final boolean isDataMissing() {
		// Mode 28 never reports missing data; other modes need both token and createCode of the
		// current groupInfo to be non-zero.
		return mode != 28 && (groupInfo.token == 0 || groupInfo.createCode == 0);
	}
	
}
