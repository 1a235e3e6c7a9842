/*
 * Shows the detail screen for one account, whose code comes from the "account" extra; the screen
 * closes at once when the intent or code is missing. onCreate fills the header, rank, badge and
 * symbol rows from locally stored data through showPlayer and showPlayerShow. It then starts
 * network work through startNet with callback objects that receive this activity. Four grouped
 * rows held in showViewArray get rounded top, middle, bottom or single backgrounds, which are
 * recomputed whenever a row appears or disappears. Boolean flags are set when a request starts, so
 * repeated taps send nothing while a flag stays true.
 */
package com.cytanix.app.yuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuqun.group.YuqunGroupByInviteActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.app.yuyou.detail.PopupMenu;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.app.yuyou.fish.ViewPair;
import com.cytanix.app.yuyou.select.YuyouSetCardActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowActivity;
import com.cytanix.app.yuyou.widget.YuyouDetailGeneralPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class YuyouDetailGeneralActivity extends CytanixActivity {

	/**
	 * Pull-to-refresh container; nearly every content view is looked up inside it, so it must be
	 * assigned before initView or any show method runs.
	 */
	protected YuyouDetailGeneralPullView pullview;

	/**
	 * Account code of the profile being shown; onCreate rejects 0, and every lookup and every
	 * extra passed to child screens is keyed by it.
	 */
	public long lCode;

	Button btn_submit;

	/**
	 * Set by takePlayer when a player request starts; while true, further pull refreshes only end
	 * their animation.
	 */
	boolean isPlayerFlash;
	/**
	 * isAgreeFlash and isRoomAskFlash block duplicate agree requests; isFuMiao comes from the
	 * "from" extra and defaults to false.
	 */
	boolean isAgreeFlash, isFuMiao, isRoomAskFlash;

	private View mainView;

	private TextView tv_name, tv_sign, tv_vestID, tv_time, tv_local;
	/**
	 * Half a dp converted to pixels, computed on the first setItemView call and reused as the row
	 * margin.
	 */
	private Integer shezhiPx = null;
	private ImageView iv_icon, iv_sex, iv_vsRank, iv_pinyuRank, iv_waterRank;
	/**
	 * Created lazily on first use: seven badge views and three photo views.
	 */
	private ImageView[] yuzhangViewArray, photoViewArray;
	/**
	 * Four symbol slots created by showSymbol; each holder is filled only when its count first
	 * becomes positive.
	 */
	private GeneralActivityHolder[] symbolItemArray;

	PromptDialog addDialog;
	PopupMenu popMenu;
	/**
	 * Row slots in screen order: 0 ranks, 1 badges, 2 symbols, 3 cloud. A null entry or a null
	 * code means the row is hidden. The index order decides which rows count as neighbours above
	 * and below.
	 */
	private ViewPair[] showViewArray = new ViewPair[4];

	private BroadcastReceiver photoReceiver;

	/**
	 * The content is sent as the verification text of the request, using startNet mode 2.
	 */
	final void addFriend(String content) {
		startNet(2, new SendFriendRequestCallback(this, content));
	}

	final void agreeFriend() {
		// Does nothing while an earlier agree request is still flagged. If a local temp record for
		// this account already exists, it shows a toast saying they are already friends and sends
		// nothing.
		if (!isAgreeFlash) {
			if (FriendDataHelper.getRecordTempCount((Context) application, lCode) > 0) {
				toastNow("对方已经是你的好友了");
			} else {
				isAgreeFlash = true;
				startNet(2, new AgreeFriendCallback(this));
			}
		}
	}

	final void agreeRoomByAsk(long groupCode, long requestCode) {
		// The flag is set before the request starts, so a second tap sends no second join request.
		if (!isRoomAskFlash) {
			isRoomAskFlash = true;
			startNet(2, new JoinGroupCallback(this, requestCode, groupCode));
		}
	}

	/**
	 * Hook for subclasses to read more extras. It runs before the layout is inflated, so it must
	 * not touch views.
	 */
	protected void initDataByIntent(Intent intent) {
		isFuMiao = intent.getBooleanExtra("from", false);
	}

	protected void initView() {
		// The title dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
		// scaling it twice.
		tv_name = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_name);
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.cytanix.app.R.dimen.title_text_size));
		tv_name.setCompoundDrawablePadding(2);
		tv_sign = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_sign);
		iv_sex = (ImageView) pullview.findViewById(R.id.iv_sex);
		tv_vestID = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_number);
		tv_time = (TextView) pullview.findViewById(R.id.tv_time);
		btn_submit = (Button) pullview.findViewById(R.id.btn_submit);
	}

	/**
	 * Dispatches clicks from the title bar and content rows; the three medal icons pass slot 0, 1
	 * or 2 to the rank detail screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			showPopMenu(v);
			break;
		case R.id.iv_yuyou_detail_title:
			go2RawHead();
			break;
		case R.id.rlyt_photo:
			go2Photo();
			break;
		case R.id.rlyt_tel:
			go2Phone(v);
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
		case R.id.rlyt_symbol:
			go2FriendSymbol();
			break;
		case R.id.rlyt_cloud:
			Intent intent = new Intent(this, YuyouCloudDetailActivity.class);
			intent.putExtra("code", lCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		// A missing extra yields 0, which is treated as bad data, like a null intent.
		lCode = intent.getLongExtra("account", 0L);
		if (lCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		// Defaults to true, so when the extra is absent the player is always requested again
		// below.
		final boolean noUpdate = intent.getBooleanExtra("crowCode", true);
		// Chooses the bottom button: 1 agree to a friend request, 2 add friend, 3 agree to a group
		// join; any other value hides it.
		final int submit = intent.getIntExtra("type", 0);
		String tips = intent.getStringExtra("content");

		initDataByIntent(intent);

		mainView = View.inflate(this, R.layout.yuyou_activity_detail_general, null);
		setContentView(mainView);
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("详细资料");

		// Works on the title bar, which belongs to the activity layout, so it can run before
		// pullview is looked up.
		setRightBtn();

		pullview = (YuyouDetailGeneralPullView) findViewById(R.id.pullview);
		initView();

		// 验证的内容
		if (tips != null) {
			((TextView) pullview.findViewById(R.id.tv_yuyou_detail_yanzheng)).setText(tips);
			// The verification row is shown only when a "content" extra carried a message.
			pullview.findViewById(R.id.rl_yanzheng).setVisibility(View.VISIBLE);
		}

		// 头像等
		boolean show = showPlayer(FriendDataHelper.getPlayer(application, lCode));
		boolean pshow = showPlayerShow();
		// Both show methods run first so cached data is visible at once. A request is then made if
		// the nickname was blank, if no rank data existed, or if noUpdate is true. For example,
		// with no "crowCode" extra, noUpdate is true and the player is always fetched.
		if ((!show || !pshow) || noUpdate) {
			takePlayer(null);
		}

		// 通讯录中的手机号
		String[] s = ContactDao.getContactInfo(application, lCode);
		// s[0] is the displayed number and s[1] becomes the row tag that go2Phone dials; the phone
		// row stays hidden when no contact is found.
		if (s != null) {
			((TextView) pullview.findViewById(R.id.tv_tel)).setText(s[0]);
			View rlyt = pullview.findViewById(R.id.rlyt_tel);
			rlyt.setTag(s[1]);
			rlyt.setOnClickListener(YuyouDetailGeneralActivity.this);
			rlyt.setVisibility(View.VISIBLE);
		}

		// 底部的按钮
		String content = getSubmitText(submit);
		// getSubmitText and getSubmitClickListener share the same code mapping, so a null text
		// always matches a null listener.
		if (content == null) {
			btn_submit.setVisibility(View.GONE);
		} else {
			setSubmitView(content);
			btn_submit.setVisibility(View.VISIBLE);
			btn_submit.setOnClickListener(getSubmitClickListener(submit));
		}

		// The cloud row is slot 3 and is added after any rows shown by showPlayer and
		// showPlayerShow, so it takes its shape from rows already visible above it.
		showCloud();
		showPhoto();

		// 注册广播
		IntentFilter filter = new IntentFilter("com.cytanix.app.yuyou.YuyouDetailGeneralActivity");
		// Listens for broadcasts on an action named after this activity; onDestroy must unregister
		// it.
		photoReceiver = new PhotoStatusReceiver(this);
		registerReceiver(photoReceiver, filter);

		// Starts with startNet mode 0, unlike the player request made with no refresh view.
		takePhoto();

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// A pull gesture passes its view to takePlayer, which uses mode 0 and ends the refresh
		// animation when done or when a request is pending.
		pullview.setOnRefreshListener(new PlayerRefreshListener(this));
		pullview.findViewById(R.id.rlyt_photo).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The early returns in onCreate happen before registration, so the receiver can be null
		// here and must not be unregistered then.
		if (photoReceiver != null) {
			unregisterReceiver(photoReceiver);// 取消注册
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup menu and consumes the key; only otherwise does the
		// activity handle back.
		if (KeyEvent.KEYCODE_BACK == keyCode && popMenu != null && popMenu.getPopupWindow().isShowing()) {
			popMenu.getPopupWindow().dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns null for codes other than 1, 2 and 3, matching the hidden button.
	 */
	protected View.OnClickListener getSubmitClickListener(int submit) {
		if (submit == 2) {
			return new AddFriendClickListener(this);
		} else if (submit == 1) {
			return new AgreeFriendClickListener(this);
		} else if (submit == 3) {
			return new AgreeRoomClickListener(this);
		}
		return null;
	}

	/**
	 * These codes match the "type" extra read in onCreate.
	 */
	protected String getSubmitText(int submit) {
		if (submit == 2) {
			return "添加好友";
		} else if (submit == 1) {
			return "同意请求";
		} else if (submit == 3) {
			return "同意加群";
		}
		return null;
	}

	/**
	 * Reuses the title bar's search icon slot as the menu button, handled by onClick.
	 */
	protected void setRightBtn() {
		ImageView button = (ImageView) findViewById(R.id.app_iv_search);
		button.setImageResource(R.drawable.yuyou_bg_pop);
		button.setOnClickListener(this);
	}

	public void setSubmitView(String title) {
		btn_submit.setText(title);
	}

	/**
	 * The first call only builds and configures the dialog. The show branch runs only when a
	 * dialog already exists and is not showing; it clears earlier input before showing.
	 */
	public void showAddFriendDialog() {
		if (addDialog == null) {
			addDialog = new PromptDialog(this, 3);
			addDialog.setTitleText("验证申请");
			addDialog.setInputHint("请输入验证信息");
			addDialog.setConfirmListener(new AddFriendConfirmListener(this));
		} else if (!addDialog.isShowing()) {
			addDialog.setInputText("");
			addDialog.show();
		}
	}

	private void go2Photo() {
		Intent intent = new Intent(this, PersonActivity.class);
		intent.putExtra("userCode", lCode);
		intent.putExtra("intentfromyuyou", true);
		// SINGLE_TOP reuses the target activity when it is already on top instead of stacking
		// another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	final void go2InviteRoom() {
		Intent intent = new Intent(this, YuqunGroupByInviteActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void go2Phone(View v) {
		Object tag = v.getTag();
		// The tag is the number stored in onCreate; blank or whitespace-only numbers do nothing.
		if (tag != null && tag instanceof String) {
			String phone = (String) tag;
			if (phone.trim().length() > 0) {
				// The app is marked as temporarily left before the dialer opens.
				AppStateManager.setTempLeaveFlag(application, true, getPackageName());// 设置为跳出app的状态
				Uri uri = Uri.parse("tel:" + phone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				// The dialer is started only if some activity resolves the intent, so
				// startActivity cannot fail for lack of a handler.
				if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
					startActivity(intent);
				}
			}
		}
	}

	private void showPopMenu(View v) {
		// The menu is built once. Its vertical offset is the main view height minus the button
		// height, measured at first open, and later opens toggle it.
		if (popMenu == null) {
			int menuY = mainView.getHeight() - v.getHeight();
			int[] iconIds = { R.drawable.yuyou_ic_set_sign, R.drawable.yuyou_ic_set_invite };
			popMenu = new PopupMenu(getLayoutInflater(), menuY, iconIds, new PopMenuItemClickListener2(this));
			String[] titles = { "发送名片", "邀请加群" };
			popMenu.setLabels(titles);
		}
		if (popMenu.getPopupWindow().isShowing()) {
			popMenu.getPopupWindow().dismiss();
		} else {
			popMenu.getPopupWindow().showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
		}
	}

	private void go2FriendSymbol() {
		Intent intent = new Intent(this, YuyouSymbolShowActivity.class);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void go2RawHead() {
		// The thumbnail is the same base path used for the avatar. The raw image path is head path
		// 2 joined with the account code.
		String thumbPath = AppStorage.getBasePath(application, lCode);
		String rawPath = application.getHeadPath(2) + java.io.File.separator + lCode;
		Intent intent = new Intent(this, YuyouDetailImageActivity.class);
		intent.putExtra("thumb", thumbPath);
		intent.putExtra("raw", rawPath);
		intent.putExtra("code", lCode);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	final void go2SendCard() {
		// The card describes this profile's account, using its display name, vest id and avatar
		// path, and is handed to the card selection screen.
		NameCardParams params = new NameCardParams();
		params.nickname = FriendDataHelper.getPlayerDisplayName(application, lCode);
		params.senderCode = lCode;
		params.account = FriendDataHelper.getPlayerVestId((Context) application, lCode);
		params.portrait = AppStorage.getBasePath(application, lCode);
		Intent intent = new Intent(this, YuyouSetCardActivity.class);
		intent.putExtra("NameCardParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	// ------设置相关----------------------------------------------------------------------------------------------------------------
	private void addShezhiView(ViewPair[] array, int index) {
		// Acts only when the row is hidden. The caller must have created the slot, since its
		// fields are read without a null check. The new row and its nearest visible neighbours are
		// reshaped into one rounded group. For example, if only slot 3 is visible as a single row
		// and slot 1 is added, slot 1 has no row above, so it becomes the top and slot 3 changes
		// from single to bottom. If rows exist on both sides, the new row becomes a middle and its
		// neighbours keep their shapes.
		if (array[index].code == null) {
			ViewPair topPair = getTopItem(array, index);
			ViewPair bottomPair = getBottomItem(array, index);
			if (topPair == null) {
				if (bottomPair == null) {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_all);
				} else {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_top);
					if (bottomPair.code == R.drawable.yuyou_shezhi_bt_all) {
						setItemView(bottomPair, R.drawable.yuyou_shezhi_bt_bottom);
					} else if (bottomPair.code == R.drawable.yuyou_shezhi_bt_top) {
						setItemView(bottomPair, R.drawable.yuyou_shezhi_bt_mid);
					}
				}
			} else {
				if (bottomPair == null) {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_bottom);
					if (topPair.code == R.drawable.yuyou_shezhi_bt_all) {
						setItemView(topPair, R.drawable.yuyou_shezhi_bt_top);
					} else if (topPair.code == R.drawable.yuyou_shezhi_bt_bottom) {
						setItemView(topPair, R.drawable.yuyou_shezhi_bt_mid);
					}
				} else {
					setItemView(array[index], R.drawable.yuyou_shezhi_bt_mid);
				}
			}
			array[index].primaryView.setVisibility(View.VISIBLE);
		}
	}

	private ViewPair getBottomItem(ViewPair[] array, int index) {
		// Returns the nearest later slot that is created and visible, skipping null and hidden
		// ones, or null when none follow.
		if (index < array.length - 1) {
			for (int i = index + 1; i < array.length; i++) {
				if (array[i] == null || array[i].code == null) {
					continue;
				}
				return array[i];
			}
		}
		return null;
	}

	private ViewPair getTopItem(ViewPair[] array, int index) {
		// Mirror of getBottomItem: the nearest earlier visible slot, or null.
		if (index > 0) {
			for (int i = index - 1; i >= 0; i--) {
				if (array[i] == null || array[i].code == null) {
					continue;
				}
				return array[i];
			}
		}
		return null;
	}

	private void removeShezhiView(ViewPair[] array, int index) {
		// Hidden or missing rows need no change. Otherwise the neighbours undo the shape changes
		// made when this row was added. For example, with slot 1 as top and slot 3 as bottom,
		// removing slot 1 turns slot 3 back into a single row. With rows on both sides, their top,
		// middle or bottom shapes remain valid.
		if (array[index] == null || array[index].code == null) {
			return;
		}
		ViewPair topPair = getTopItem(array, index);
		ViewPair bottomPair = getBottomItem(array, index);

		if (topPair == null) {
			if (bottomPair == null) {
				// do nothing
			} else {
				if (bottomPair.code == R.drawable.yuyou_shezhi_bt_bottom) {
					setItemView(bottomPair, R.drawable.yuyou_shezhi_bt_all);
				} else if (bottomPair.code == R.drawable.yuyou_shezhi_bt_mid) {
					setItemView(bottomPair, R.drawable.yuyou_shezhi_bt_top);
				}
			}
		} else {
			if (bottomPair == null) {
				if (topPair.code == R.drawable.yuyou_shezhi_bt_top) {
					setItemView(topPair, R.drawable.yuyou_shezhi_bt_all);
				} else if (topPair.code == R.drawable.yuyou_shezhi_bt_mid) {
					setItemView(topPair, R.drawable.yuyou_shezhi_bt_bottom);
				}
			} else {
				// do nothing
			}

		}
		// Clearing the code marks the slot as hidden, so neighbour searches skip it and a later
		// add works on it again.
		array[index].code = null;
		array[index].primaryView.setVisibility(View.GONE);
		if (array[index].secondaryView != null) {
			array[index].secondaryView.setVisibility(View.GONE);
		}
	}

	// 这里涉及到shezhi背景和具体view之间的位置（上中下不同）、分割线view的显示隐藏
	private void setItemView(ViewPair pair, int rId) {
		// The code is stored before anything else so neighbour checks see the new shape. Margins
		// go left, top, right, bottom. Only middle and bottom rows show their secondary divider
		// view, since only they have a row above. An unknown resource sets the background but
		// leaves the layout params unchanged.
		pair.code = rId;
		pair.primaryView.setBackgroundResource(rId);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (shezhiPx == null) {
			shezhiPx = DateUtils.dp2px(application, 0.5F);
		}
		switch (rId) {
		case R.drawable.yuyou_shezhi_bt_all:
			layoutParams.setMargins(shezhiPx, shezhiPx, shezhiPx, shezhiPx);// LinearLayout布局左上右下
			pair.primaryView.setLayoutParams(layoutParams);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.GONE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_bottom:
			layoutParams.setMargins(shezhiPx, 0, shezhiPx, shezhiPx);
			pair.primaryView.setLayoutParams(layoutParams);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_mid:
			layoutParams.setMargins(shezhiPx, 0, shezhiPx, 0);
			pair.primaryView.setLayoutParams(layoutParams);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.yuyou_shezhi_bt_top:
			layoutParams.setMargins(shezhiPx, shezhiPx, shezhiPx, 0);
			pair.primaryView.setLayoutParams(layoutParams);
			if (pair.secondaryView != null) {
				pair.secondaryView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	// 处理单个symbol元素的数量显示
	private boolean setSymbolItem(int number, int index) {
		// Slot indices map to views in reverse, so index 0 uses the symbol4 views and index 3 the
		// symbol1 views. The selected flag records visibility so it is changed only on
		// transitions. For example, skills {0,5,0,0} shows "5" in the symbol3 view and returns
		// true only for index 1.
		if (number > 0) {
			if (symbolItemArray[index] == null) {
				symbolItemArray[index] = new GeneralActivityHolder(this, (byte) 0);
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
				}
			}
			symbolItemArray[index].textView.setText(number + "");
			if (!symbolItemArray[index].selected) {
				symbolItemArray[index].selected = true;
				symbolItemArray[index].view.setVisibility(View.VISIBLE);
			}
			return true;
		} else {
			if (symbolItemArray[index] != null && symbolItemArray[index].selected) {
				symbolItemArray[index].selected = false;
				symbolItemArray[index].view.setVisibility(View.GONE);
			}
			return false;
		}
	}

	private void showCloud() {
		// A new ViewPair is made on each call. Since it starts hidden, addShezhiView always shows
		// the cloud row.
		showViewArray[3] = new ViewPair();
		showViewArray[3].primaryView = pullview.findViewById(R.id.rlyt_cloud);
		showViewArray[3].primaryView.setOnClickListener(this);
		showViewArray[3].secondaryView = pullview.findViewById(R.id.view_cloud);
		addShezhiView(showViewArray, 3);
	}

	final void showPhoto() {
		// Fills up to three views in list order, skipping blank paths and files that fail to
		// decode. For example, [p1, "", p2] puts p1 in the first view, p2 in the second, and hides
		// the third.
		List<String> photos = CycleDatabase.queryImagePaths(application, lCode);
		if (photos == null || photos.size() == 0) {
			// With no photos, views created on an earlier call are hidden. Views never created
			// keep their layout state.
			if (photoViewArray != null) {
				for (int i = 0; i < photoViewArray.length; i++) {
					photoViewArray[i].setVisibility(View.GONE);
				}
			}
			return;
		}

		if (photoViewArray == null) {
			photoViewArray = new ImageView[3];
			photoViewArray[0] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo1);
			photoViewArray[1] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo2);
			photoViewArray[2] = (ImageView) pullview.findViewById(R.id.iv_yuyou_photo3);
		}
		int index = 0;
		for (String path : photos) {
			if (index == photoViewArray.length) {
				break;
			}
			if (!StringHelper.isBlank(path)) {
				// This is a reference comparison: decoding is skipped only when the tag holds this
				// very String instance.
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
				}
			}
		}
		if (index < photoViewArray.length) {
			for (int i = index; i < photoViewArray.length; i++) {
				photoViewArray[i].setVisibility(View.GONE);
			}
		}
	}

	//从string的tag中取出值
	private String getStringTag(ImageView imgView) {
		// Returns null for a missing tag or a non-String tag, so showPhoto compares only path
		// strings.
		Object obj = imgView.getTag();
		if (obj == null || !(obj instanceof String)) {
			return null;
		}
		return (String) obj;
	}

	private void showXunzhang(boolean isAnyfisher, int pinyuRank, int waterRank) {
		// Slot 0 holds the rank medals. A medal whose icon is blank is made INVISIBLE, keeping its
		// space, and loses its click listener.
		if (!isAnyfisher) {
			removeShezhiView(showViewArray, 0);
		} else {
			if (showViewArray[0] == null) {
				showViewArray[0] = new ViewPair();
				showViewArray[0].primaryView = pullview.findViewById(R.id.rlyt_xunzhang);
			}
			addShezhiView(showViewArray, 0);
			int pinyuId = YuyouDrawables.getRankIcon(pinyuRank);
			if (pinyuId == R.drawable.yuyou_ic_blank) {
				if (iv_pinyuRank != null) {
					iv_pinyuRank.setVisibility(View.INVISIBLE);
					iv_pinyuRank.setOnClickListener(null);
				}
			} else {
				if (iv_pinyuRank == null) {
					iv_pinyuRank = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang1);
				}
				iv_pinyuRank.setImageResource(pinyuId);
				iv_pinyuRank.setVisibility(View.VISIBLE);
				iv_pinyuRank.setOnClickListener(this);
			}
			int waterId = YuyouDrawables.getWaterRankIcon(waterRank);
			if (waterId == R.drawable.yuyou_ic_blank) {
				if (iv_waterRank != null) {
					iv_waterRank.setVisibility(View.INVISIBLE);
					iv_waterRank.setOnClickListener(null);
				}
			} else {
				if (iv_waterRank == null) {
					iv_waterRank = (ImageView) pullview.findViewById(R.id.iv_yuyou_xunzhang2);
				}
				iv_waterRank.setImageResource(waterId);
				iv_waterRank.setVisibility(View.VISIBLE);
				iv_waterRank.setOnClickListener(this);
			}
			// The versus medal is hidden on the viewer's own profile and shown for any other
			// account.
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

	private void showYuzhang(boolean isAnyfisher, int[] idArray) {
		// Slot 1 shows seven badges and expects idArray to hold at least seven entries;
		// showPlayerShow always passes seven.
		if (!isAnyfisher) {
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
			}
			for (int i = 0; i < yuzhangViewArray.length; i++) {
				// Bit 0x80 marks a slot as occupied and overrides the badge id in the low bits.
				if ((idArray[i] & 0x80) == 0x80) {
					yuzhangViewArray[i].setImageResource(R.drawable.yuyou_yuzhang_occupy);
				} else {
					yuzhangViewArray[i].setImageResource(YuyouDrawables.getYuzhangIcon(idArray[i], false));
				}
			}
		}
	}

	// 返回值第1位表示省名为空，第2位表示市名为空
	final byte showLocal(int defaultCode, int pCode, int cCode) {
		// Blank names become empty strings. Bit 1 flags a blank province and bit 2 a blank city.
		// For example, a blank province with city "X" displays " X" and returns 1; both blank
		// display "" and return 3.
		String provinceName = FriendDataHelper.getProvinceName(application, defaultCode, pCode);
		byte isStateNullFlag = 0;
		if (StringHelper.isBlank(provinceName)) {
			isStateNullFlag += 1;
			provinceName = "";
		}

		String cityName = FriendDataHelper.getCityName(application, pCode, cCode);
		byte isCityNullFlag = 0;
		if (StringHelper.isBlank(cityName)) {
			isCityNullFlag += 2;
			cityName = "";
		}

		// 如果市名与省名相同，只显示一次
		String location = cityName.equals(provinceName) ? cityName : provinceName + " " + cityName;
		if (tv_local == null) {
			tv_local = (TextView) pullview.findViewById(R.id.tv_yuyou_detail_location);
		}
		tv_local.setText(location);
		return (byte) (isStateNullFlag + isCityNullFlag);
	}

	/** 展示player信息 */
	final boolean showPlayer(PlayerBase player) {
		// The avatar is set whenever its file decodes, even when the nickname is blank. A blank
		// nickname returns false and leaves the text fields unchanged.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(application, lCode));
		if (bitmap != null) {
			if (iv_icon == null) {
				iv_icon = (ImageView) pullview.findViewById(R.id.iv_yuyou_detail_title);
				iv_icon.setOnClickListener(this);
			}
			iv_icon.setImageBitmap(bitmap);
		}
		if (StringHelper.isBlank(player.nickname)) {
			return false;
		}

		tv_name.setText(StringHelper.buildSpannable(application, player.nickname, 0.6F));
		tv_sign.setText(player.signature);
		iv_sex.setImageResource(YuyouDrawables.getSexIcon((int) player.gender));
		// The vest id is hidden when blank or when it looks like a phone number.
		if (StringHelper.isBlank(player.guild) || StringHelper.isPhoneNumber(player.guild)) {
			tv_vestID.setText("");
		} else {
			tv_vestID.setText("蓝海号：" + player.guild);
		}
		if (player.hp != 0) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			sf.setTimeZone(Calendar.getInstance().getTimeZone());
			// hp is multiplied by 1000, so it is treated as seconds and formatted as a date in the
			// device time zone.
			String dateString = sf.format(player.hp * 1000L);
			tv_time.setText(dateString);
		} else {
			tv_time.setText("");
		}
		if (player.exp != 0 && player.gold != 0) {
			// Runs only when exp and gold are both nonzero; vipLevel, exp and gold are passed as
			// the default, province and city codes. A missing province triggers a province fetch.
			// Only when the province is present does a missing city trigger a city fetch; for
			// example, a flag of 3 takes the province branch.
			byte isNullFlag = showLocal(player.vipLevel, player.exp, player.gold);
			if ((isNullFlag & 1) > 0) {
				takeLocal(false, player.vipLevel, player.exp, player.gold);
			} else if ((isNullFlag & 2) > 0) {
				takeLocal(true, player.vipLevel, player.exp, player.gold);
			}
		}
		showSymbol(player.skills);
		return true;
	}

	/** 展示player_show信息 */
	final boolean showPlayerShow() {
		// With no stored ids, both ranks stay -1, so the rank and badge rows are hidden and false
		// is returned.
		int pinyuRank = -1, waterRank = -1;
		int[] idArray = new int[7];
		boolean isAnyFisher = false;
		DetailInfo detailInfo = FriendDataHelper.getPlayerDetail(application, lCode);
		if (detailInfo.ids != null) {
			// Copies exactly seven ids, so a stored array shorter than seven would throw here.
			System.arraycopy(detailInfo.ids, 0, idArray, 0, idArray.length);
			pinyuRank = detailInfo.index;
			waterRank = detailInfo.state;
		}
		if (pinyuRank != -1) {
			isAnyFisher = true;
		}
		showXunzhang(isAnyFisher, pinyuRank, waterRank);
		showYuzhang(isAnyFisher, idArray);

		int displayName = FriendDataHelper.getPlayerShowIcon(application, lCode);
		// A nonzero value is a drawable resource placed to the right of the name; zero clears any
		// earlier icon.
		if (displayName != 0) {
			Drawable colorType = getResources().getDrawable(displayName);
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, colorType, null);
		} else {
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		return isAnyFisher;
	}

	// 展示symbol信息
	private void showSymbol(int[] skills) {
		// Only an array of exactly four counts is used. Slot 2 is shown if at least one count is
		// positive and removed otherwise.
		if (skills != null && skills.length == 4) {
			if (symbolItemArray == null) {
				symbolItemArray = new GeneralActivityHolder[4];
			}
			boolean isActive = false;
			for (int i = 0; i < skills.length; i++) {
				if (setSymbolItem(skills[i], i)) {
					isActive = true;
				}
			}
			if (!isActive) {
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

	private void takeLocal(boolean isCity, int state, int country, int city) {
		// isCity is true when only the city name was missing, as decided in showPlayer.
		startNet(0, new LocalShowCallback(this, isCity, state, country, city));
	}

	private void takePhoto() {
		startNet(0, new PrefetchPlayerTask(this));
	}

	//获取具体的玩家信息
	final void takePlayer(PullToRefreshBase<ScrollView> refreshView) {
		// When a request is pending, only the pull animation is ended. Otherwise the flag is set
		// first, and mode 2 is used without a refresh view, mode 0 with one.
		if (isPlayerFlash) {
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
		} else {
			isPlayerFlash = true;
			//有不能刷新的view就直接请求
			startNet(refreshView == null ? 2 : 0, new LoadPlayerCallback(this, refreshView));
		}
	}
}
