/*
 * Shows the detail screen for the account passed in the "account" extra and keeps it current.
 * onCreate fills the views from locally stored data through the show* methods. When local data is
 * missing, it sends requests through startNet with callback objects. It also registers content
 * observers and a broadcast receiver, each built with this activity, and onDestroy unregisters
 * them. Rows in the two grouped lists, showViewArray and friendViewArray, are shown and hidden
 * only through addShezhiView and removeShezhiView, which keep the neighbouring rows' top, mid,
 * bottom and all backgrounds consistent as one block.
 */
package com.cytanix.app.yuyou;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.TunyouGuider;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuqun.group.YuqunGroupByInviteActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.app.yuyou.detail.PopupMenu;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.app.yuyou.detail.YuyouDetailSetCycleActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.ViewPair;
import com.cytanix.app.yuyou.select.YuyouSetCardActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowActivity;
import com.cytanix.app.yuyou.widget.YuyouDetailPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class YuyouDetailActivity extends CytanixActivity {
	
	/**
	 * Account code of the profile on screen. onCreate finishes when it is 0, so later methods can
	 * rely on a non-zero value. Comparing it with application.getAccountCode() separates the
	 * viewer's own profile from other people's.
	 */
	protected long lCode;

	/**
	 * Most content views are found through this container rather than the activity. It must be
	 * assigned in onCreate before any show* method runs.
	 */
	protected YuyouDetailPullView pullview = null;
	
	private View mainView;
	private TextView tv_name;
	private TextView tv_sign;
	private TextView tv_local;
	private TextView tv_vestID;
	private TextView tv_time;
	private ImageView iv_icon;
	private ImageView iv_pinyuRank;
	private ImageView iv_vsRank;
	private ImageView iv_waterRank;
	/**
	 * Seven slot views, looked up on the first visible showYuzhang call. The count matches the
	 * seven zhangs copied in showPlayerShow.
	 */
	private ImageView[] yuzhangViewArray;
	/**
	 * Display group rows: 0 rlyt_xunzhang, 1 rlyt_yuzhang, 2 rlyt_symbol, 3 rlyt_cloud. An entry
	 * stays null until first shown, and a non-null code marks a visible row.
	 */
	private ViewPair[] showViewArray = new ViewPair[4];
	/**
	 * Friend group rows: 0 rlyt_mishu and 2 rlyt_tel. Index 1 is not filled here; getTopItem and
	 * getBottomItem skip null entries, so the gap is harmless.
	 */
	private ViewPair[] friendViewArray = new ViewPair[3];
	private TextView tv_note;
	private ImageView iv_hot;
	private ImageView iv_sex;
	/**
	 * Three thumbnail views, looked up on the first showPhoto call that has paths.
	 */
	private ImageView[] photoViewArray;
	/**
	 * Four symbol holders, allocated by showSymbol and filled one by one in setSymbolItem.
	 */
	private DetailActivityHolder[] symbolItemArray;
	
	/**
	 * setListener and registerPlayer register these, and onDestroy releases them. The fields stay
	 * null when onCreate returns early, which the null checks there rely on.
	 */
	private BroadcastReceiver photoReceiver;
	private ContentObserver friendObserver;
	private ContentObserver playerObserver;
	private ContentObserver showObserver;
	
	PopupMenu popMenu;// 弹出菜单
	/**
	 * Six labels. Slot 4 is rewritten each time the menu opens, so it follows the current
	 * blacklist bit rather than the state when the menu was built.
	 */
	private String[] popNameArray;
	
	/**
	 * Half a dp converted to pixels by setItemView on first use. It is then reused as the border
	 * margin of every row.
	 */
	private Integer shezhiPx = null;

	/**
	 * Shows a hidden row (code null) and picks its background from the nearest visible rows: alone
	 * gives all, first gives top, last gives bottom, between gives mid. array[index] must already
	 * be non-null. Example: rows 0 top and 2 bottom are visible, so adding row 1 gives it mid and
	 * leaves both neighbours unchanged.
	 */
	private void addShezhiView(ViewPair[] array, int index) {
		if (array[index].code == null) {
			ViewPair topView = getTopItem(array, index);
			ViewPair bottomView = getBottomItem(array, index);
			if (topView == null) {
				if (bottomView == null) {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_all);
				} else {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_top);
					if (bottomView.code == R.drawable.yuyou_shezhi_bt_all) {
						setItemView(bottomView, R.drawable.yuyou_shezhi_bt_bottom);
					} else if (bottomView.code == R.drawable.yuyou_shezhi_bt_top) {
						setItemView(bottomView, R.drawable.yuyou_shezhi_bt_mid);
					}
				}
			} else {
				// Only a row above is visible, so this row becomes the bottom. A lone all row
				// above turns into top, and a former bottom turns into mid.
				if (bottomView == null) {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_bottom);
					if (topView.code == R.drawable.yuyou_shezhi_bt_all) {
						setItemView(topView, R.drawable.yuyou_shezhi_bt_top);
					} else if (topView.code == R.drawable.yuyou_shezhi_bt_bottom) {
						setItemView(topView, R.drawable.yuyou_shezhi_bt_mid);
					}
				} else {
					// Rows on both sides already carry the outer edges, so only this row changes.
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_mid);
				}
			}
			array[index].primaryView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the nearest later entry that is non-null with a non-null code, which is the next
	 * visible row. Returns null for the last index or when nothing visible follows.
	 */
	private ViewPair getBottomItem(ViewPair[] array, int index) {
		if (index < array.length - 1) {
			for (int i = index + 1; i < array.length; i++) {
				if (array[i] != null && array[i].code != null) {
					return array[i];
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * showPhoto stores each decoded path in the view tag; any non-String tag counts as none.
	 */
	private String getStringTag(ImageView iv_tag) {
		Object object = iv_tag.getTag();
		return object != null && object instanceof String ? (String)object : null;
	}

	/**
	 * Returns the nearest earlier visible entry. Returns null at index 0 or when none precedes.
	 */
	private ViewPair getTopItem(ViewPair[] array, int index) {
		if (index > 0) {
			for (int i = index - 1; i >= 0; i--) {
				if (array[i] != null && array[i].code != null) {
					return array[i];
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Opens the chat with this account as sender. finish() then removes the detail screen, so
	 * leaving the chat does not come back here.
	 */
	private void go2Chat() {
		ChatParams chatParams = new ChatParams();
		chatParams.sSession = 1;
		chatParams.lSenderCode = lCode;
		chatParams.lGroup = 0;
		chatParams.isFriend = true;
		chatParams.strTile = FriendDataHelper.getPlayerDisplayName(application, lCode);
		Intent intent = new Intent(YuyouDetailActivity.this, PersonChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChatParams", chatParams);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Like the other go2* launchers, it passes lCode and uses FLAG_ACTIVITY_SINGLE_TOP, so a
	 * target already on top of the stack is not started again.
	 */
	private void go2FriendSymbol() {
		Intent intent = new Intent(this, YuyouSymbolShowActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**进入隐藏鱼榜动态的设置界面**/
	final void go2HideCycle() {
		Intent intent = new Intent(this, YuyouDetailSetCycleActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**进入该人的邀请界面**/
	final void go2InviteRoom() {
		Intent intent = new Intent(this, YuqunGroupByInviteActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**
	 * Passes flag 806 and the saved note as "info", so the edit screen starts from the current
	 * value.
	 */
	final void go2NoteName() {
		Intent intent = new Intent(this, EditClearActivity.class);
		intent.putExtra("flag", 806);
		intent.putExtra("personCode", lCode);
		intent.putExtra("info", FriendDataHelper.getFriendNote(application, lCode));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**
	 * The number is the tag that showPhone put on rlyt_tel. A missing, non-String or blank tag
	 * does nothing. The dial intent starts only when queryIntentActivities finds a handler, which
	 * avoids ActivityNotFoundException where no dialer exists.
	 */
	private void go2Phone(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			if (tag instanceof String) {
				String telStr = (String)tag;
				if (telStr.trim().length() > 0) {
					StringBuilder numberBuilder = new StringBuilder("tel:");
					numberBuilder.append(telStr);
					AppStateManager.setTempLeaveFlag(application, true, getPackageName());
					Uri uri = Uri.parse(numberBuilder.toString());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
						startActivity(intent);
					}
				}
			}
		}
	}

	private void go2Photo() {
		Intent intent = new Intent(this, PersonActivity.class);
		intent.putExtra("userCode", lCode);
		intent.putExtra("intentfromyuyou", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}

	/**
	 * Sends both the thumbnail and full-size paths with request 799. onActivityResult reloads the
	 * head image only when the result is 808.
	 */
	private void go2RawHead() {
		String path = AppStorage.getBasePath(application, lCode);
		String rawPath = AppStorage.getEntityBasePath(application, lCode);
		Intent intent = new Intent(YuyouDetailActivity.this, YuyouDetailImageActivity.class);
		intent.putExtra("thumb", path);
		intent.putExtra("raw", rawPath);
		intent.putExtra("code", lCode);
		startActivityForResult(intent, 799);
	}
	
	private void go2Secretary() {
		Intent intent = new Intent(this, YuyouSecretarySetActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**创建名片**/
	final void go2SendCard() {
		// Every card field comes from local data, so the card shows whatever name, vest id and
		// portrait path are cached at the time of the click.
		NameCardParams params = new NameCardParams();
		params.nickname = FriendDataHelper.getPlayerDisplayName(application, lCode);
		params.senderCode = lCode;
		params.account = FriendDataHelper.getPlayerVestId((Context) application, lCode);
		params.portrait = AppStorage.getBasePath(application, lCode);
		Intent intent = new Intent(this, YuyouSetCardActivity.class);
		intent.putExtra("NameCardParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}

	/**
	 * Appending lCode scopes both observers to this account's Player and PlayerShow rows. Passing
	 * true for notifyForDescendants also catches changes on URIs below them. Each new Handler is
	 * bound to the thread running onCreate, which is the main thread.
	 */
	private void registerPlayer() {
		playerObserver = new PlayerInfoObserver(this, new Handler());
		showObserver = new PlayerShowObserver(this, new Handler());
		ContentResolver resolver = getContentResolver();
		Uri uri = Uri.withAppendedPath(Friends.Player.CONTENT_URI, "" + lCode);
		resolver.registerContentObserver(uri, true, playerObserver);
		uri = Uri.withAppendedPath(Friends.PlayerShow.CONTENT_URI, "" + lCode);
		resolver.registerContentObserver(uri, true, showObserver);
	}

	/**
	 * Hides a visible row and reshapes its neighbours the opposite way to addShezhiView. A
	 * neighbour left alone becomes all, and a mid row left at an edge becomes top or bottom. Null
	 * or already hidden entries are ignored, so repeated calls are harmless. Example: rows top,
	 * mid and bottom; removing the bottom row turns the mid row into bottom.
	 */
	private void removeShezhiView(ViewPair[] array, int index) {
		if (array[index] != null && array[index].code != null) {
			ViewPair topView = getTopItem(array, index);
			ViewPair bottomView = getBottomItem(array, index);
			if (topView == null) {
				if (bottomView != null) {
					if (bottomView.code == R.drawable.yuyou_shezhi_bt_bottom) {
						setItemView(bottomView, R.drawable.yuyou_shezhi_bt_all);
					} else if (bottomView.code == R.drawable.yuyou_shezhi_bt_mid) {
						setItemView(bottomView, R.drawable.yuyou_shezhi_bt_top);
					}
				}
			} else {
				if (bottomView == null) {
					if (topView.code == R.drawable.yuyou_shezhi_bt_top) {
						setItemView(topView, R.drawable.yuyou_shezhi_bt_all);
					} else if (topView.code == R.drawable.yuyou_shezhi_bt_mid) {
						setItemView(topView, R.drawable.yuyou_shezhi_bt_bottom);
					}
				}
			}
			// A null code is what getTopItem and getBottomItem read as hidden, so it must be
			// cleared together with the visibility change.
			array[index].code = null;
			array[index].primaryView.setVisibility(View.GONE);
			if (array[index].secondaryView != null) {
				array[index].secondaryView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Record action byte read at the latest setBlack call. Its low bit is the same one showPopMenu
	 * tests to pick label slot 4.
	 */
	byte bTempAction;
	PromptDialog blackDialog;
	/**
	 * A set low bit sends the request at once with toBlack true. Otherwise the confirmation dialog
	 * is used; it is built once and reused, and its confirm listener receives this activity.
	 */
	final void setBlack() {
		bTempAction = FriendDataHelper.getRecordAction((Context) application, lCode);
		if (MessageRecord.lowBit(bTempAction) != 0) {
			setBlackNet(bTempAction, true);
		} else {
			if (blackDialog == null) {
				blackDialog = new PromptDialog(this, 1);
				blackDialog.setScaledContentText("加入黑名单后，你将不再接收到该好友新的消息和鱼榜发布，是否确认？");
				blackDialog.setConfirmListener(new BlackDialogCancelListener(this));
			} else if (!blackDialog.isShowing()) {
				blackDialog.show();
			}
		}
	}
	
	/**
	 * Maps toBlack true to kind 0 and false to kind 1. It sends the request as call kind 1, with
	 * the source byte passed on to BlacklistCallback.
	 */
	final void setBlackNet(byte bSource, boolean toBlack) {
		byte kind;
		if (toBlack) {
			kind = 0;
		} else {
			kind = 1;
		}
		startNet(1, new BlacklistCallback(this, kind, bSource));
	}
	
	PromptDialog deleteDialog;
	/**
	 * The dialog is created once and kept in deleteDialog. Later calls show it only when it is not
	 * already showing.
	 */
	final void setDelete() {
		if (deleteDialog == null) {
			deleteDialog = new PromptDialog(this, 1);
			deleteDialog.setScaledContentText("确定要删除该好友吗？");
			deleteDialog.setConfirmListener(new DeleteDialogClickListener(this));
		} else if (!deleteDialog.isShowing()) {
			deleteDialog.show();
		}
	}

	/**
	 * Stores the background id in code and sets margins that draw a shezhiPx border on the outer
	 * edges only. Top gets left, top and right; bottom gets left, right and bottom; all gets every
	 * side; mid gets only the sides. secondaryView is hidden for top and all and shown for mid and
	 * bottom. Any other id only sets code and background.
	 */
	private void setItemView(ViewPair view, int code) {
		view.code = code;
		view.primaryView.setBackgroundResource(code);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (shezhiPx == null) {
			shezhiPx = DateUtils.dp2px(application, 0.5f);
		}
		switch (code) {
		case R.drawable.yuyou_shezhi_bt_top:
			layoutParams.setMargins(shezhiPx, shezhiPx, shezhiPx, 0);
			view.primaryView.setLayoutParams(layoutParams);
			if (view.secondaryView != null) {
				view.secondaryView.setVisibility(View.GONE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_mid:
			layoutParams.setMargins(shezhiPx, 0, shezhiPx, 0);
			view.primaryView.setLayoutParams(layoutParams);
			if (view.secondaryView != null) {
				view.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_bottom:
			layoutParams.setMargins(shezhiPx, 0, shezhiPx, shezhiPx);
			view.primaryView.setLayoutParams(layoutParams);
			if (view.secondaryView != null) {
				view.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_all:
			layoutParams.setMargins(shezhiPx, shezhiPx, shezhiPx, shezhiPx);
			view.primaryView.setLayoutParams(layoutParams);
			if (view.secondaryView != null) {
				view.secondaryView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after the first display in onCreate. The receiver listens for the action string shown
	 * below, and the RecordFriend observer is limited to this account's URI.
	 */
	private void setListener() {
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		setSubmitBtn();
		pullview.findViewById(R.id.rlyt_photo).setOnClickListener(this);
		pullview.setOnRefreshListener(new PullRefreshListener(this));
		// 注册广播
		IntentFilter filter = new IntentFilter("com.cytanix.app.yuyou.YuyouDetailActivity");
		photoReceiver = new PhotoReceiver(this);
		this.registerReceiver(photoReceiver, filter);
		friendObserver = new RecordFriendObserver(this, new Handler());
		getContentResolver().registerContentObserver(Uri.withAppendedPath(
				Friends.RecordFriend.CONTENT_URI, "" + lCode), true, friendObserver);
	}
	
	/**
	 * Returns whether the slot is shown, which happens exactly when value > 0. index must be 0 to
	 * 3, since other values leave the holder without views. Slots map in reverse, with index 0 on
	 * symbol4 and index 3 on symbol1. selected avoids repeated visibility changes. Example: values
	 * {0,3,0,0} show only rlyt_yuyou_symbol3, with text "3".
	 */
	private boolean setSymbolItem(int value, int index) {
		boolean result;
		if (value > 0) {
			result = true;
			if (symbolItemArray[index] == null) {
				symbolItemArray[index] = new DetailActivityHolder(this, (byte) 0);
				switch (index) {
				case 0:
					symbolItemArray[index].view = pullview.findViewById(R.id.rlyt_yuyou_symbol4);
					symbolItemArray[index].textView = (TextView) pullview.findViewById(R.id.tv_yuyou_symbolnum4);
					break;
				case 1:
					symbolItemArray[index].view = pullview.findViewById(R.id.rlyt_yuyou_symbol3);
					symbolItemArray[index].textView = (TextView) pullview.findViewById(R.id.tv_yuyou_symbolnum3);
					break;
				case 2:
					symbolItemArray[index].view = pullview.findViewById(R.id.rlyt_yuyou_symbol2);
					symbolItemArray[index].textView = (TextView) pullview.findViewById(R.id.tv_yuyou_symbolnum2);
					break;
				case 3:
					symbolItemArray[index].view = pullview.findViewById(R.id.rlyt_yuyou_symbol1);
					symbolItemArray[index].textView = (TextView) pullview.findViewById(R.id.tv_yuyou_symbolnum1);
					break;
				default:
					break;
				}
			}
			symbolItemArray[index].textView.setText("" + value);
			if (!symbolItemArray[index].selected) {
				symbolItemArray[index].selected = true;
				symbolItemArray[index].view.setVisibility(View.VISIBLE);
			}
		} else {
			result = false;
			if (symbolItemArray[index] != null && symbolItemArray[index].selected) {
				symbolItemArray[index].selected = false;
				symbolItemArray[index].view.setVisibility(View.GONE);
			}
		}
		return result;
	}
	
	/**
	 * Called once from onCreate. It builds the cloud row pair and adds it to the display group as
	 * the last index.
	 */
	private void showCloud() {
		showViewArray[3] = new ViewPair();
		showViewArray[3].primaryView = pullview.findViewById(R.id.rlyt_cloud);
		showViewArray[3].primaryView.setOnClickListener(this);
		showViewArray[3].secondaryView = pullview.findViewById(R.id.view_cloud);
		addShezhiView(showViewArray, 3);
	}
	
	/**
	 * Runs only for other people's profiles. The view is looked up and made visible once.
	 * getGroupLevel turns the score into a level: 75 to 78 each select a specific icon, and any
	 * other level uses ic_hot_yufu.
	 */
	private void showHotView(int values) {
		if (lCode != application.getAccountCode()) {
			if (iv_hot == null) {
				iv_hot = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang4);
				iv_hot.setOnClickListener(this);
				iv_hot.setVisibility(View.VISIBLE);
			}
			int photo = FishUtil.getGroupLevel(values);
			switch (photo) {
			case 75:
				photo = R.drawable.ic_hot_yufu_yuyuan;
				break;
			case 76:
				photo = R.drawable.ic_hot_yufu_yulin;
				break;
			case 77:
				photo = R.drawable.ic_hot_yufu_yuban;
				break;
			case 78:
				photo = R.drawable.ic_hot_yufu_yuqin;
				break;
			default:
				photo = R.drawable.ic_hot_yufu;
				break;
			}
			if (photo == 0) {
				iv_hot.setImageResource(R.drawable.ic_head_default);
			} else {
				iv_hot.setImageResource(photo);
			}
		}
	}

	/** 显示地址，返回值：1 表示省份名称缺失，2 表示城市名称缺失。**/
	final byte showLocal(int nationCode, int provinceCode, int cityCode) {
		String province = FriendDataHelper.getProvinceName(application, nationCode, provinceCode);
		byte limit = 0;
		if (StringHelper.isBlank(province)) {
			limit += 1;
			province = "";
		}
		String city = FriendDataHelper.getCityName(application, provinceCode, cityCode);
		if (StringHelper.isBlank(city)) {
			limit += 2;
			city = "";
		}
		if (!city.equals(province)) {
			city = province + " " + city;
		}
		if (tv_local == null) {
			tv_local = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_location);
		}
		tv_local.setText(city);
		return limit;
	}
	
	/**
	 * getContactInfo gives a pair: [0] is displayed and [1] becomes the row tag that go2Phone
	 * dials. A null result hides the row. The pair is built only on the first non-null result, so
	 * later calls keep the first text and tag.
	 */
	private void showPhone() {
		String[] telArray = ContactDao.getContactInfo(application, lCode);
		if (telArray != null) {
			if (friendViewArray[2] == null) {
				friendViewArray[2] = new ViewPair();
				friendViewArray[2].primaryView = pullview.findViewById(R.id.rlyt_tel);
				friendViewArray[2].primaryView.setTag(telArray[1]);
				friendViewArray[2].primaryView.setOnClickListener(this);
				friendViewArray[2].secondaryView = pullview.findViewById(R.id.tv_two);
				TextView tv_tel = (TextView) pullview.findViewById(R.id.tv_tel);
				tv_tel.setText(telArray[0]);
			}
			addShezhiView(friendViewArray, 2);
		} else {
			removeShezhiView(friendViewArray, 2);
		}
	}
	
	/**
	 * Fills up to three slots in path order, skipping blank paths and files that fail to decode; a
	 * failed path leaves the slot free for the next one. It then hides the unused slots. Example:
	 * paths {p1, "", p2, p3, p4}, all decodable, fill the slots with p1, p2 and p3, and p4 is
	 * ignored. With no paths, every slot that was looked up is hidden.
	 */
	final void showPhoto() {
		List<String> pathlist = CycleDatabase.queryImagePaths(application, lCode);
		if (pathlist == null || pathlist.size() == 0) {
			if (photoViewArray != null) {
				for (int i = 0; i < photoViewArray.length; i++) {
					photoViewArray[i].setVisibility(View.GONE);
				}
			}
		} else {
			if (photoViewArray == null) {
				photoViewArray = new ImageView[3];
				photoViewArray[0] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo1);
				photoViewArray[1] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo2);
				photoViewArray[2] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo3);
			}
			int index = 0;
			for (String path : pathlist) {
				if (index == photoViewArray.length) {
					break;
				}
				if (StringHelper.isBlank(path)) {
					continue;
				}
				// The reference comparison only skips decoding when the tag holds the same String
				// object that is being iterated.
				if (path == getStringTag(photoViewArray[index])) {
					photoViewArray[index].setVisibility(View.VISIBLE);
					index++;
					continue;
				}
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				if (bitmap != null) {
					photoViewArray[index].setImageBitmap(bitmap);
					photoViewArray[index].setTag(path);
					photoViewArray[index].setVisibility(View.VISIBLE);
					index++;
					continue;
				}
			}
			// 隐藏未用到的图片位
			if (index < photoViewArray.length) {
				for (int i = index; i < photoViewArray.length; i++) {
					photoViewArray[i].setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * A blank nickname shows lCode as the name and returns false. onCreate treats that as no local
	 * profile and requests flag 7. Otherwise the header views are looked up on first use. The
	 * guild is shown only when it is neither blank nor a phone number. vipLevel, exp and gold are
	 * passed as the nation, province and city codes.
	 */
	final boolean showPlayer(PlayerBase player) {
		boolean bResult;
		if (StringHelper.isBlank(player.nickname)) {
			tv_name.setText("" + lCode);
			bResult = false;
		} else {
			if (tv_sign == null) {
				tv_sign = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_sign);
				iv_sex = (ImageView) pullview.findViewById(R.id.iv_sex);
				tv_vestID = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_number);
				tv_time = (TextView) pullview.findViewById(R.id.tv_time);
			}
			tv_name.setText(StringHelper.buildSpannable(application, player.nickname, 0.8f));
			iv_sex.setImageResource(YuyouDrawables.getSexIcon((int) player.gender));
			tv_sign.setText(player.signature);
			if (StringHelper.isBlank(player.guild) || StringHelper.isPhoneNumber(player.guild)) {
				tv_vestID.setText("");
			} else {
				tv_vestID.setText("百鱼号：" + player.guild);
			}
			// hp 0 leaves the date empty. Otherwise hp is read as seconds and formatted in the
			// device's default time zone.
			if (player.hp == 0) {
				tv_time.setText("");
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				format.setTimeZone(calendar.getTimeZone());
				// The long literal makes the product a long, e.g. 1,700,000,000 s becomes
				// 1,700,000,000,000 ms without int overflow.
				tv_time.setText(format.format(player.hp * 1000L));
			}
			// Location is resolved only when both the province and city codes are non-zero. A
			// limit of 1 or 3 calls takeLocal with false, a limit of 2 calls it with true, and 0
			// needs no request.
			if (player.exp != 0 && player.gold != 0) {
				byte limit = showLocal(player.vipLevel, player.exp, player.gold);
				if ((limit & 1) > 0) {
					takeLocal(false, player.vipLevel, player.exp, player.gold);
				} else if ((limit & 2) > 0) {
					takeLocal(true, player.vipLevel, player.exp, player.gold);
				}
			}
			showSymbol(player.skills);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Returns false when the cached detail has no ids or its index is -1. In that case both
	 * display rows 0 and 1 are removed, and onCreate adds flag 4. Exactly seven ids are copied, so
	 * a non-null info.ids must hold at least seven entries. An icon id of 0 clears the name's
	 * compound drawables; any other id is drawn on the name's right.
	 */
	final boolean showPlayerShow() {
		int[] zhangs = new int[7];
		int pinyuRank = -1;
		int waterRank = -1;
		DetailInfo info = FriendDataHelper.getPlayerDetail(application, lCode);
		if (info.ids != null) {
			System.arraycopy(info.ids, 0, zhangs, 0, zhangs.length);
			pinyuRank = info.index;
			waterRank = info.state;
		}
		boolean bResult = pinyuRank != -1;
		showXunzhang(bResult, pinyuRank, waterRank);
		showYuzhang(bResult, zhangs);
		// 名字右侧的图标
		int photo = FriendDataHelper.getPlayerShowIcon(application, lCode);
		if (photo == 0) {
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			Drawable departD = getResources().getDrawable(photo);
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, departD, null);
		}
		return bResult;
	}

	/**
	 * Toggles the bottom menu. The first call builds it with offset py, the root height minus the
	 * clicked button's height; e.g. 1920 and 120 give 1800. Label slot 4 is only filled when the
	 * menu opens, so setLabels never sees it empty.
	 */
	private void showPopMenu(View view) { // 弹出或收起菜单
		if (popMenu == null) {
			int py = mainView.getHeight() - view.getHeight();
			int[] iconIds = { R.drawable.yuyou_ic_set_note, // 设置备注
					R.drawable.yuyou_ic_set_sign, // 发送名片
					R.drawable.yuyou_ic_set_invite,// 邀请加群
					R.drawable.yuyou_ic_set_hide, // 隐藏动态
					R.drawable.yuyou_ic_set_black,// 加入黑名单
					R.drawable.yuyou_set_ic_delete };// 删除好友
			popMenu = new PopupMenu(getLayoutInflater(), py, iconIds, new PopMenuItemClickListener(this));
			popNameArray = new String[6];
			popNameArray[0] = "设置备注名";
			popNameArray[1] = "发送名片";
			popNameArray[2] = "邀请加群";
			popNameArray[3] = "隐藏鱼榜动态";
			// 加入黑名单
			popNameArray[5] = "删除好友";
		}
		if (popMenu.getPopupWindow().isShowing()) { // 收起菜单条
			popMenu.getPopupWindow().dismiss();
		} else {
			byte bit = FriendDataHelper.getRecordAction((Context) application, lCode);
			if (MessageRecord.lowBit(bit) != 0) {
				popNameArray[4] = "解除黑名单";
			} else {
				popNameArray[4] = "加入黑名单";
			}
			popMenu.setLabels(popNameArray);
			popMenu.getPopupWindow().showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * A blank note clears the text. Otherwise the prefixed note is drawn with expression spans at
	 * the yuyou_beizhu_name_text_size dimension. The rlyt_mishu row is shown only while
	 * MessageRecord.bit14(record.kind) returns 1. record.score then drives the hot icon.
	 */
	final void showRecordFriend() {
		MessageRecord record = FriendDataHelper.loadFriend((Context) application, lCode);
		if (tv_note == null) {
			tv_note = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_remark);
		}
		if (StringHelper.isBlank(record.text)) {
			tv_note.setText("");
		} else {
			ExpressionSpanHelper.setExpressionText(tv_note, "备注名：" + record.text, 0.6f , getResources().getDimension(R.dimen.yuyou_beizhu_name_text_size), true);
		}
		if (MessageRecord.bit14(record.kind) == 1) {
			if (friendViewArray[0] == null) {
				friendViewArray[0] = new ViewPair();
				friendViewArray[0].primaryView = pullview.findViewById(R.id.rlyt_mishu);
				friendViewArray[0].primaryView.setOnClickListener(this);
			}
			addShezhiView(friendViewArray, 0);
		} else {
			removeShezhiView(friendViewArray, 0);
		}
		showHotView(record.score);
	}
	
	/**
	 * Needs exactly four counts; null or any other length hides row 2. The row is shown when at
	 * least one count is positive, e.g. {0,0,0,0} hides it and {0,2,0,0} shows it with one slot.
	 */
	private void showSymbol(int[] values) {
		if (values != null && values.length == 4) {
			if (symbolItemArray == null) {
				symbolItemArray = new DetailActivityHolder[4];
			}
			boolean show = false;
			for (int i = 0; i < values.length; i++) {
				if (setSymbolItem(values[i], i)) {
					show = true;
				}
			}
			if (!show) {
				removeShezhiView(showViewArray, 2);
			} else {
				if (showViewArray[2] == null) {
					showViewArray[2] = new ViewPair();
					showViewArray[2].primaryView = pullview.findViewById(R.id.rlyt_symbol);
					showViewArray[2].secondaryView = pullview.findViewById(R.id.view_bottom);
					showViewArray[2].primaryView.setOnClickListener(this);
				}
				addShezhiView(showViewArray, 2);
			}
		} else {
			removeShezhiView(showViewArray, 2);
		}
	}

	/**
	 * When have is true, the row is shown. A rank icon equal to yuyou_ic_blank makes its view
	 * INVISIBLE, which keeps its space, and drops its click listener. Views are looked up only
	 * when a real icon arrives, so an earlier blank leaves them untouched. The vs icon appears
	 * only on other people's profiles.
	 */
	private void showXunzhang(boolean have, int pinyuRank, int waterRank) {
		if (!have) {
			removeShezhiView(showViewArray, 0);
		} else {
			if (showViewArray[0] == null) {
				showViewArray[0] = new ViewPair();
				showViewArray[0].primaryView = pullview.findViewById(R.id.rlyt_xunzhang);
			}
			addShezhiView(showViewArray, 0);
			int pinyu = YuyouDrawables.getRankIcon(pinyuRank);
			if (pinyu == R.drawable.yuyou_ic_blank) {
				if (iv_pinyuRank != null) {
					iv_pinyuRank.setVisibility(View.INVISIBLE);
					iv_pinyuRank.setOnClickListener(null);
				}
			} else {
				if (iv_pinyuRank == null) {
					iv_pinyuRank = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang1);
				}
				iv_pinyuRank.setImageResource(pinyu);
				iv_pinyuRank.setVisibility(View.VISIBLE);
				iv_pinyuRank.setOnClickListener(this);
			}
			int water = YuyouDrawables.getWaterRankIcon(waterRank);
			if (water == R.drawable.yuyou_ic_blank) {
				if (iv_waterRank != null) {
					iv_waterRank.setVisibility(View.INVISIBLE);
					iv_waterRank.setOnClickListener(null);
				}
			} else {
				if (iv_waterRank == null) {
					iv_waterRank = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang2);
				}
				iv_waterRank.setImageResource(water);
				iv_waterRank.setVisibility(View.VISIBLE);
				iv_waterRank.setOnClickListener(this);
			}
			if (lCode == application.getAccountCode()) {
				if (iv_vsRank != null) {
					iv_vsRank.setVisibility(View.INVISIBLE);
					iv_vsRank.setOnClickListener(null);
				}
			} else {
				if (iv_vsRank == null) {
					iv_vsRank = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang3);
					iv_vsRank.setImageResource(R.drawable.yuyou_ic_vs);
				}
				iv_vsRank.setVisibility(View.VISIBLE);
				iv_vsRank.setOnClickListener(this);
			}
		}
	}

	/**
	 * zhangs must hold seven entries. On the viewer's own profile every slot shows its plain icon
	 * and the row opens OpenYuzhangListener. For others, iCtrl is split into sourceI, a 1-based
	 * slot, and sourceCount. A slot with bit 0x80 set shows the occupy icon first. Example:
	 * sourceI 3 and sourceCount 2 with zhangs[2] 1 give slot 2 getYuzhangIcon(2, true).
	 */
	private void showYuzhang(boolean have, int[] zhangs) {
		if (!have) {
			removeShezhiView(showViewArray, 1);
		} else {
			if (showViewArray[1] == null) {
				showViewArray[1] = new ViewPair();
				showViewArray[1].primaryView = pullview.findViewById(R.id.rlyt_yuzhang);
				showViewArray[1].secondaryView = pullview.findViewById(R.id.view_top);
			}
			addShezhiView(showViewArray, 1);
			if (yuzhangViewArray == null) {
				yuzhangViewArray = new ImageView[7];
				yuzhangViewArray[0] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang1);
				yuzhangViewArray[1] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang2);
				yuzhangViewArray[2] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang3);
				yuzhangViewArray[3] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang4);
				yuzhangViewArray[4] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang5);
				yuzhangViewArray[5] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang6);
				yuzhangViewArray[6] = (ImageView) pullview.findViewById(R.id.iv_yuyou_yuzhang7);
				if (lCode != application.getAccountCode()) {
					// The guide can appear only during this first lookup, for another person's
					// profile, while setting 49 is still 0 and the temp count is positive. Saving
					// 1 afterwards keeps it from showing again.
					if (SettingsStore.getLastTime(application, 49L) == 0) {
						if (FriendDataHelper.getRecordTempCount((Context) application, lCode) > 0) {// 如果没有临时专属，就不用弹出了
							new TunyouGuider().showDetailGuide(YuyouDetailActivity.this, R.layout.guide_yuyou_activity_detail);
							SettingsStore.saveLastTime((Context) application, 49, 1);
						}
					}
				}
			}
			if (lCode == application.getAccountCode()) {
				for (int i = 0; i < yuzhangViewArray.length; i++) {
					yuzhangViewArray[i].setImageResource(YuyouDrawables.getYuzhangIcon(zhangs[i], false));
				}
				showViewArray[1].primaryView.setOnClickListener(new OpenYuzhangListener(this));
			} else {
				int iCtrl = FriendDataHelper.getRecordCtrl((Context) application, lCode);
				int sourceI = MessageRecord.nibble4(iCtrl);
				int sourceCount = MessageRecord.lowNibble(iCtrl);
				boolean occupy = false;
				for (int i = 0; i < yuzhangViewArray.length; i++) {
					if ((zhangs[i] & 0x80) == 0x80) {
						yuzhangViewArray[i].setImageResource(R.drawable.yuyou_yuzhang_occupy);
						occupy = true;
					} else if (i == sourceI - 1 && sourceCount > 0 && sourceCount >= zhangs[i]) {
						yuzhangViewArray[i].setImageResource(YuyouDrawables.getYuzhangIcon(sourceCount, true));
					} else {
						yuzhangViewArray[i].setImageResource(YuyouDrawables.getYuzhangIcon(zhangs[i], false));
					}
				}
				showViewArray[1].primaryView.setOnClickListener(new YuzhangSlotClickListener(this, occupy, sourceI, zhangs, iCtrl));
			}
		}
	}
	
	private void takeLocal(boolean isProvince, int nationCode, int provinceCode, int cityCode) {
		// Sent as call kind 0. LocalShowCallback2 receives the same codes and the isProvince
		// choice that showPlayer derived from the missing-name flags.
		startNet(0, new LocalShowCallback2(this, isProvince, nationCode, provinceCode, cityCode));
	}
	
	private void takePhoto() {
		// Called once at the end of onCreate, after all local data is on screen.
		startNet(0, new PlayerDataCallback(this));
	}
	
	boolean isFlash;
	/**
	 * isFlash allows only one request at a time. A pull that arrives while busy only calls
	 * refreshView.onRefreshComplete() and sends nothing. callKind is 0 for a pull and 2 for a background request.
	 */
	final void takePlayer(int flag, PullToRefreshBase<ScrollView> refreshView) {
		if (isFlash) {
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
		} else {
			isFlash = true;
			int callKind;
			if (refreshView != null) {
				callKind = 0;
			} else {
				callKind = 2;
			}
			// flag is a bit set chosen by the caller: onCreate passes 7 for a missing profile, or
			// a sum of 4 and 2.
			startNet(callKind, new RefreshProfileCallback(this, flag, refreshView));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 799 with result 808 is the only pair that reloads the head image. Without a
		// break, case 799 falls into default, which does nothing.
		switch (requestCode) {
		case 799:
			switch (resultCode) {
			case 808:
				showIcon();//刷新图标
				break;
			default:
				break;
			}
		default: 
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			showPopMenu(view);
			break;
		case R.id.btn_submit:
			go2Chat();
			break;
		case R.id.iv_yuyou_detail_title:
			go2RawHead();
			break;
		case R.id.rlyt_photo:
			go2Photo();
			break;
		case R.id.rlyt_tel:
			go2Phone(view);
			break;
		case R.id.iv_yuyou_xunzhang1:
			YuyouNavigator.startRankDetail(this, lCode, 0);
			break;
		case R.id.iv_yuyou_xunzhang2:
			YuyouNavigator.startRankDetail(this, lCode, 1);
			break;
		case R.id.iv_yuyou_xunzhang3:
			YuyouNavigator.startRankDetail(this, lCode, 2);
			break;
		case R.id.iv_yuyou_xunzhang4:
			YuyouNavigator.startRankDetail(this, lCode, 3);
			break;
		case R.id.rlyt_symbol:
			go2FriendSymbol();
			break;
		case R.id.rlyt_mishu:
			go2Secretary();
			break;
		case R.id.rlyt_cloud:
			Intent intent = new Intent(this, YuyouCloudDetailActivity.class);
			intent.putExtra("code", lCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		lCode = intent.getLongExtra("account", 0);
		if (lCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		mainView = View.inflate(this, R.layout.yuyou_activity_detail, null);
		setContentView(mainView);
		TextView barName = (TextView) findViewById(R.id.app_tv_barname);
		barName.setText("详细资料");
		setRightBtn();
		pullview = (YuyouDetailPullView) findViewById(R.id.pullview);
		tv_name = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_name);
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
		tv_name.setCompoundDrawablePadding(2);
		iv_icon = (ImageView) pullview.findViewById(R.id.iv_yuyou_detail_title);// 头像
		// 首次显示
		PlayerBase player = FriendDataHelper.getPlayer(application, lCode);
		boolean showPlayer = showPlayer(player);
		boolean showIcon = showIcon();
		boolean showPlayerShow = showPlayerShow();// 如果返回值是真，就不用再请求专属了
		// Observers are registered only after the first local display has run.
		registerPlayer();// 注册监听
		// 第一个是资料
		if (!showPlayer) {
			takePlayer(7, null);
		} else {
			int flag = 0;
			if (!showPlayerShow) {
				flag += 4;// 专属，
			}
			if (!showIcon && player.rank == 1) {
				flag += 2;// 头像
			}
			if (flag > 0) {
				takePlayer(flag, null);
			}
		}
		showRecordFriend();
		showPhone();
		showCloud();
		showPhoto();
		// The receiver and record observer are registered after every row has been created by the
		// show* calls above.
		setListener();
		takePhoto();
	}

	@Override
	protected void onDestroy() {
		if (showObserver != null) {
			getContentResolver().unregisterContentObserver(showObserver);
		}
		if (friendObserver != null) {
			getContentResolver().unregisterContentObserver(friendObserver);
		}
		if (playerObserver != null) {
			getContentResolver().unregisterContentObserver(playerObserver);
		}
		if (photoReceiver != null) {
			unregisterReceiver(photoReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && popMenu != null && popMenu.getPopupWindow().isShowing()) {
			popMenu.getPopupWindow().dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The right title-bar button uses id app_iv_search, which onClick routes to showPopMenu.
	 */
	protected void setRightBtn() {
		ImageView iv_right = (ImageView) findViewById(R.id.app_iv_search);
		iv_right.setImageResource(R.drawable.yuyou_bg_pop);
		iv_right.setOnClickListener(this);
	}

	protected void setSubmitBtn() {
		pullview.findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * Decodes the cached head image at the account's base path. Only a successful decode sets the
	 * image and makes it clickable to open go2RawHead. A false return makes onCreate request the
	 * head when player.rank is 1.
	 */
	protected boolean showIcon() {
		String filePath = AppStorage.getBasePath(application, lCode);
		boolean result;
		Bitmap bitmap = BitmapUtils.decodeFile(filePath);
		if (bitmap != null) {
			iv_icon.setImageBitmap(bitmap);
			iv_icon.setOnClickListener(this);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

}
