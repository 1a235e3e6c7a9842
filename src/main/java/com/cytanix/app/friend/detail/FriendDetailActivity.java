/*
 * Shows one person's detail screen. onCreate reads the person's code, relation type and group
 * context from the launching Intent, then sends a batch of keyed request maps through submit to
 * load settings, note name, cycle, seals and photos. The relation type and inviteType choose the
 * action button's label, what tapping it does, and which popup-menu entries exist; refreshView and
 * showActionButton tie these together, and infoLoaded keeps the profile and entrance-grid setup to
 * one run. Edit screens report back through onActivityResult under request codes 4, 20, 21 and 22.
 * A personal-update broadcast registered in onCreate reloads the photo strip, and onDestroy
 * unregisters it under the same id.
 */
package com.cytanix.app.friend.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.logic.model.MemoInfo;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.yubang.CycleUpdateTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.IResponseCallback;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatMessage;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.circle.circlerank.PersonActivity;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.friend.add.FriendVerifyActivity;
import com.cytanix.app.friend.paste.FriendPasteActivity;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.group.select.GroupInviteAddActivity;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.setup.dialog.QrCodeDialog;
import com.cytanix.app.shezhi.personinfo.PersonalInfoActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.cytanix.app.yuyou.YuzhangSelfActivity;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendDetailActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod {

	
	/**
	 * Code of the person shown. Zero makes onCreate finish at once, and equality with the account
	 * code marks the screen as the user's own (relation 4).
	 */
	long friendCode;
	/**
	 * Note name from the edit screen's result; when non-empty it takes the main name slot and the
	 * nickname moves to the second line.
	 */
	String noteName;
	String nickname = "";
	private TextView noteNameView;
	private TextView nicknameView;
	/**
	 * Relation from the "type" extra. 0 means unknown and triggers loadFriendDetail, 4 is forced
	 * for the own account, and 2 gives the short two-entry menu.
	 */
	int relationType;
	ImageView headView;
	private ImageView sexView;
	private DisplayImageOptions displayOptions;
	/**
	 * Set only by showAccount when the account is displayed; passed as "info" when the card is
	 * sent, so it stays null for phone-style accounts.
	 */
	private String info;
	private String phoneNumber;
	private String comeFrom;
	long groupCode;
	private String groupName;
	long extraCode;
	/**
	 * Sent by submitJoinGroup: values 1, 2 or 3 put 0 under its flag key, any other value puts 1.
	 */
	long verifyState;
	
	/**
	 * Created on first showMoreMenu call; its icon set is fixed by relationType at that moment.
	 */
	ActionMenuWindow popupMenu;
	private String[] menuItems;
	
	/**
	 * One-shot guard so loadProfile and showMenuItems run only on the first showActionButton call.
	 */
	private boolean infoLoaded;

	/**
	 * Both cycle values are passed to the cycle editor as "sendcycle" and "recvcycle".
	 */
	long sendCycle;
	long receiveCycle;
	
	/**
	 * Value 6 overrides relationType for both the button label and the button tap.
	 */
	int inviteType;
	private boolean alreadyAgreed; // 同意加对方为好友
	
	EntranceGridAdapter entranceAdapter;
	
	PullToRefreshBase pullRefreshView;
	
	private LetterRequest letterHelper;
	
	private QrCodeDialog qrDialog;
	
	/**
	 * 0 means not blacklisted and picks the "add to blacklist" menu label. loadFriendState stores
	 * the requested state (1, 0 or -1) once its response arrives.
	 */
	long blackStatus;

    /**
     * Photo slots on this screen; photoCount counts images already added, so each request asks for
     * maxPhotos - photoCount more.
     */
    private final int maxPhotos = 3;
    int photoCount;
    long[] codeArray;
	
	private void initViews() {		
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.friend_detail_title);
		
		findViewById(R.id.friend_message_rlyt).requestFocus();
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		// Returning false leaves the long press unconsumed, so it is not swallowed here.
		title.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
	}
	
	/**
	 * Sends the friend code and a setting value; the response is ignored. Called with 3 from
	 * onCreate and with 2 after the cycle editor returns OK.
	 */
	private void submitSetting (int value) {
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(-30432, value);
		submit(0, 196625, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				
			}
		});
	}
	
	private void loadPlace(long placeCode) {
		// A zero place code skips the request; showPlace(null) writes nothing, so any earlier
		// place text stays.
		if (placeCode == 0L) {
			showPlace(null);
		} else {
			CytanixMap map = new CytanixMap();
			map.put(144, placeCode);
			submit(0, 131099, map, new IResponseCallback() {
				@Override
				public void response(CytanixMap responseMap) {
					
				}
			});
		}
	}
	
	/**
	 * Icon and label arrays must line up index for index with the click mapping: relation 2 has
	 * two entries (send card, invite to group), every other relation has six. Labels are rebuilt
	 * on each opening so the blacklist entry follows blackStatus, but the icons stay as first
	 * built. Calling this while the menu is showing closes it instead.
	 */
	private void showMoreMenu(View viewAnchor) {
		// 菜单
		if (popupMenu == null) {
			int[] imageResIds;
			if (relationType == 2) {
				imageResIds = new int[] {
						R.drawable.ic_friend_set_sign, R.drawable.ic_menu_pop_invite_black
				};
			} else {
				imageResIds = new int[] {
						R.drawable.ic_friend_set_note, R.drawable.ic_friend_set_sign,
						R.drawable.ic_menu_pop_invite_black, R.drawable.ic_friend_set_hide, R.drawable.ic_friend_set_black,  R.drawable.ic_friend_set_delete
				};
			}
			
			popupMenu = new ActionMenuWindow(getLayoutInflater(), imageResIds,  new ActionMenuWindow.OnActionItemClickListener() {
				public void onActionItemClick(int index) {
					if (relationType == 2) {
						if (index == 0) {
							openSelectFriend();
						} else if (index == 1) {
							openGroupInvite();
						}
					} else {
						if (index == 0) {
							openEditNoteName();
						} else if (index == 1) {
							openSelectFriend();
						} else if (index == 2) {
							openGroupInvite();
						} else if (index == 3) {
							openEditCycle();
						} else if (index == 4) {
							toggleBlacklist();
						} else if (index == 5) {
							confirmDeleteFriend();
						}
					}
				}
			});
		}
		
		if (popupMenu.getPopupWindow().isShowing()) {
			popupMenu.getPopupWindow().dismiss();
		} else {
			if (relationType == 2) {
				menuItems =  getResources().getStringArray(R.array.strange_friend_items_menu);
			} else {
				// Only the fifth label differs: "add to blacklist" while blackStatus is 0, "remove
				// from blacklist" otherwise, matching toggleBlacklist's branches.
				if (blackStatus == 0L) {
					menuItems =  new String[] {"设置备注名", "发送该名片", "邀请加群", "隐藏" + mApplication.getEntityIssuer().circleName + "动态", "加入黑名单", "删除好友"};
				} else {
					menuItems =  new String[] {"设置备注名", "发送该名片", "邀请加群", "隐藏" + mApplication.getEntityIssuer().circleName + "动态", "解除黑名单", "删除好友"};	
				}
				
				
			}
			popupMenu.setItems(menuItems);
			popupMenu.show(viewAnchor);
		}
	}
	
	/**
	 * Forwards the card only when the values under keys 761 and 2819 differ. Fields are copied
	 * into a RankItem, and sendCardInfo writes some of them back under other keys (user code 290
	 * to -32758, card 2819 to 670, vice 761 to 671).
	 */
	private void handleCardInfo(CytanixMap map) {
		if (map != null && map.getLong(761) != map.getLong(2819)) {
			RankItem item = new RankItem();
			item.entityCode = map.getLong(48);
			item.userCode = map.getLong(290);
			item.cardCode = map.getLong(2819);
			item.viceCode = map.getLong(761);
			item.groundCode = map.getLong(1689);
			item.state = (int) map.getLong(292);
			item.groundType = (int) map.getLong(-31728);
			sendCardInfo(item);
		}
	}
	
	/**
	 * Submits directly through the engine loader rather than this activity's submit, with key 262
	 * fixed at 1; the response is ignored.
	 */
	private void sendCardInfo(RankItem item) {
		CytanixMap map = new CytanixMap();
		map.put(292, item.state);
		map.put(-31728, item.groundType);
		map.put(48, item.entityCode);
		map.put(-32758, item.userCode);
		map.put(670, item.cardCode);
		map.put(671, item.viceCode);
		map.put(262, 1L);
		CytanixApp.getEngineLoader().submit(0, 1638402, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
			}
		});
	}
	
	/**
	 * 显示账号，手机号形式的账号不显示
	 */
	private void showAccount(String account) {
		// Shown when non-empty and either shorter than 11 characters or not all digits once '+' is
		// removed. Example: "12345678901" is 11 digits and is hidden; "abc12345678" has letters
		// and is shown; "+123" is shown because it is short.
		if (DataUtil.isNotEmpty(account) && (account.length() < 11 || !account.replace("+", "").matches("[0-9]+"))) {
			TextView accountView = (TextView) findViewById(R.id.friend_account_tv);
			accountView.setText(mApplication.getEntityIssuer().accountLabel + "：" + account);
			info = account;
		}
	}
	
	/**
	 * 显示手机
	 */
	private void showPhone(String phone, int pinyuLevel, int waterLevel) {
		ImageView pinyuView = (ImageView) findViewById(R.id.friend_pinyu_level_iv);
		ImageView waterView = (ImageView) findViewById(R.id.friend_water_level_iv);
		TextView phoneNumberView = (TextView) findViewById(R.id.friend_phone_tv);
		LinearLayout viewPanel = (LinearLayout) findViewById(R.id.friend_detail_phone_llyt);
		
		if (DataUtil.isNotEmpty(phone)) {
			viewPanel.setVisibility(View.VISIBLE);
			phoneNumberView.setText(phone);
		} else {
			viewPanel.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The callback draws the array captured from the caller, passing its first byte as the level
	 * to highlight.
	 */
	private void loadSeal(final byte[] sourceConfer) {
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(-30432, 2L);
		submit(2, 196620, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap confer) {
				showSeals(sourceConfer, sourceConfer[0]);
			}
		});
	}
	
	/**
	 * Rebuilds the seal row from scratch. Index 0 is skipped and each later byte becomes one icon,
	 * highlighted when its index equals level. Example: [2, 5, 7, 9] with level 2 gives three
	 * icons, and the second one (byte 7) is highlighted. All icons share one LayoutParams with a
	 * 10dp left margin.
	 */
	final void showSeals(byte[] resultConfer, int level) {
		LinearLayout sealPanel = (LinearLayout) findViewById(R.id.seal_icon_llyt);
		sealPanel.removeAllViews();
		int margin = DeviceUtil.dip2px(10.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, 0, 0, 0);
		for (int i = 1; i < resultConfer.length; i++) {
			ImageView sealView = new ImageView(this);
			sealView.setLayoutParams(params);
			int resId = CreditIconHelper.getIconRes(resultConfer[i], i == level);
			sealView.setImageResource(resId);
			sealPanel.addView(sealView);
		}
	}
	
	private void initEntranceGrid() {
		final MeasureGridView mgv = (MeasureGridView) findViewById(R.id.entrance_mgv);
		entranceAdapter = new EntranceGridAdapter(this, mgv);
		mgv.setAdapter(entranceAdapter);
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	/**
	 * 1 shows the male icon, 2 the female icon, and any other value clears the image. The view is
	 * looked up on first use.
	 */
	private void showSex(int sex) {
		if (sexView == null) {
			sexView = (ImageView) findViewById(R.id.friend_sex_iv);
		}
		switch (sex) {
		case 1:
			sexView.setImageResource(R.drawable.ic_friend_detail_man);
			break;
		case 2:
			sexView.setImageResource(R.drawable.ic_friend_detail_woman);
			break;
		default:
			sexView.setImageDrawable(null);
			break;
		}
	}
	
	/**
	 * Callers pass 1 to blacklist, 0 to un-blacklist and -1 to delete. blackStatus changes only
	 * inside the callback, so the menu label keeps the old state until the response arrives.
	 */
	private void loadFriendState(final long state) {
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(708, state);
		submit(2, 196618, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				blackStatus = state;
			}
		});
	}
	
	private void showPlace(String place) {
		// Null or empty input leaves the place view as it was.
		if (DataUtil.isNotEmpty(place)) {
			TextView placeView = (TextView) findViewById(R.id.friend_place_tv);
			placeView.setText(place);
		}
	}
	
	/**
	 * 请求剩余可显示数量的相册图片
	 */
	private void loadPhotos(byte[] data) {
		// Requests only the free slots. Example: with one photo already shown it asks for 2; with
		// three shown it asks for 0.
		CytanixMap map = new CytanixMap();
		map.put(290, friendCode);
		map.put(669, maxPhotos - photoCount);
		CytanixApp.getEngineLoader().submit(0, 1638418, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				showPhotos(responseMap);
			}
		});
	}
	
	/**
	 * 相册
	 *
	 * @param map
	 */
	private boolean showPhotos(CytanixMap map) {
		boolean isFirst = false;
		if (map != null) {
			long source = map.getLong(-32750);
			long target = map.getLong(-32758);
			CytanixMap extra = map.getCytanixMap(650);
			List<? extends CytanixMap> list = extra.getList_CytanixMap(-31736);
			if (list != null) {
				LinearLayout photoView = (LinearLayout) findViewById(R.id.friend_photo_llyt);
				
				int width = DeviceUtil.dip2px(66.0F);
				int margin = DeviceUtil.dip2px(12.0F);
				
				int photoSize = list.size();
				if (photoSize >= maxPhotos - photoCount) {
					photoSize = maxPhotos - photoCount;
					isFirst = true;
				}
				
				// Loops over the capped count, not the full list.
				for (int i = 0; i < photoSize; i++) {
					CytanixMap photoMap = list.get(i);
					MemoInfo seal = new MemoInfo();
					byte[] memo = photoMap.getByteArray(-31736);
					seal.parse(memo);
					
					if (seal.type == 1 ) { // 相册
						// The ChatMessage exists only to feed FeedImageUrls.getUrl, which builds
						// the thumbnail URL from it.
						ChatMessage builder = new ChatMessage();
						builder.data = memo;
						builder.senderCode = source;
						builder.receiverCode = target;
						builder.msgType = 1L;
						builder.status = 0;
						builder.subType = 0;
						builder.pending = false;
						builder.failed = false;
						// pending gives 1, failed gives 2, otherwise 0; with both false just
						// above, sendState is 0.
						builder.sendState = builder.pending ? 1L : (builder.failed ? 2 : 0);
						
						ImageView image = new ImageView(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
						params.setMargins(0,0, margin, 0);
						image.setLayoutParams(params);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						photoView.addView(image);
						
						// Counted per added image so the next loadPhotos asks for fewer.
						photoCount ++;
						
						final String url = FeedImageUrls.getUrl(builder, 0);						
						// Uses the stub-image, memory-cached options built in onCreate.
						ImageLoader.getInstance().displayImage(url, image, displayOptions, new com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener());
					}
				}
			}
		}
		return isFirst;
	}
	
	@Override
	public void broadcastCallback(BroadcastAction action, Object obj) {

	}

	/**
	 * A Bundle payload supplies the int "photo"; any other payload leaves type at 0. Photos reload
	 * only for the personal-update action with photo == 1. Always returns null.
	 */
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object obj) {
		int type = 0;
		if (obj instanceof Bundle) {
			Bundle extras = (Bundle) obj;
			type =  extras.getInt("photo");		
		}
		if (BroadCastConstants.gActionYubangPersonalUpdateMsg.isCurrentAction(action) && type == 1) {
			loadPhotos(null);
		}
		return null;
	}
	
	/**
	 * The own account forces relation 4. Otherwise relation 0 fetches details first, and that
	 * response calls showActionButton; any known relation shows the button at once.
	 */
	final void refreshView() {
		if (friendCode == mApplication.getAccountCode()) {
			relationType = 4;
			showActionButton();
		} else {
			if (relationType == 0) {
				loadFriendDetail();
			} else {
				showActionButton();
			}
		}
	}
	
	/**
	 * Called with 3 from onCreate; the response is ignored.
	 */
	private void loadSettingState(int type) {
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(-30432, type);
		submit(0, 196620, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				
			}
		});
	}
	
	private void showSign(String general) {
		if (DataUtil.isNotEmpty(general)) {
			TextView signView = (TextView) findViewById(R.id.friend_sign_tv);
			signView.setText(general);
		}
	}

	/**
	 * Response ignored; the note-name view is filled only through refreshNameViews.
	 */
	private void loadNoteName() {
		CytanixMap map = new CytanixMap();
		map.put(48, friendCode);
		map.put(-30432, 3L);
		submit(0, 131094, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
	
			}
		});
	}
	
	/**
	 * Called with 3 from onCreate; the response is ignored.
	 */
	final void loadInfoByType(int type) {
		CytanixMap map = new CytanixMap();
		map.put(48, friendCode);
		map.put(-30432, type);
		submit(0, 131084, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
	
			}
		});
	}
	
	/**
	 * Response ignored, so sendCycle and receiveCycle keep their defaults as far as this code
	 * goes.
	 */
	private void loadFriendCycle() {
		CytanixMap map = new CytanixMap();
		map.put(5, friendCode);
		map.put(-30432, 3L);
		submit(0, 131111, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {

			}
		});
	}
	
	/**
	 * Uses the cached seal array when present and non-empty; otherwise loadInfo fetches it and
	 * checks the cache again.
	 */
	final void refreshSeals() {
		CytanixString as = CytanixApp.getInfoLoader().getCytanixString(friendCode);		
		if ((as != null) && (as.sealArray != null) && (as.sealArray.length > 0)) {
			loadSeal(as.sealArray);
		} else {
			loadInfo();
		}
	}
	
	/**
	 * After the response the cache is read again; if it is still empty nothing is drawn and no
	 * further request is made.
	 */
	private void loadInfo() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		map.put(48, friendCode);
		submit(2, 131084, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				CytanixString as = CytanixApp.getInfoLoader().getCytanixString(friendCode);
				if ((as != null) && (as.sealArray != null) && (as.sealArray.length > 0)) {
					loadSeal(as.sealArray);
				}
			}
		});
	}
	
	/**
	 * Only called for relation 1 or 4; the response goes to handleCardInfo.
	 */
	private void loadProfile() {
		CytanixMap map = new CytanixMap();
		map.put(5, friendCode);
		map.put(739, 32L);
		map.put(-30456, 2L);
		submit(0, 2228299, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				handleCardInfo(responseMap);
			}
		});
	}
	
	/**
	 * The "more" icon appears for relation 1 or 2 or a group-chat name card, and never for the own
	 * account. inviteType 6 labels the button "invite into group"; otherwise relation 1 gives
	 * "send message" (or a greyed, unclickable "agreed" when alreadyAgreed), 2 "add friend", 3
	 * "agree friend", 4 "edit profile", 5 "agree to join group". Relation 0 leaves the label
	 * unchanged. Later calls only relabel because of infoLoaded.
	 */
	final void showActionButton() {
		final Button actionButton = (Button) findViewById(R.id.friend_detail_btn);
		actionButton.setVisibility(View.VISIBLE);
		
		if ((relationType == 1 || relationType == 2) || (DataUtil.isNotEmpty(comeFrom) && comeFrom.equals("GroupChatNameCard"))) {
			if (friendCode != mApplication.getAccountCode()) {
				ImageView indicatorImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
				indicatorImage.setVisibility(View.VISIBLE);
				indicatorImage.setImageResource(R.drawable.ic_titlebar_more);
				indicatorImage.setOnClickListener(FriendDetailActivity.this);
			}
		}
		
		if (inviteType == 6) {
			actionButton.setText("邀请进群");
		} else {
			switch (relationType) {
			case 1:
				if (alreadyAgreed) {
					actionButton.setText("已同意");
					actionButton.setClickable(false);
					actionButton.setBackgroundColor(0xffcccccc);
				} else {
					actionButton.setText("发送消息");
				}
				break;
			case 2:
				actionButton.setText("添加好友");
				break;
			case 3:
				actionButton.setText("同意好友");
				break;
			case 4:
				actionButton.setText("编辑资料");
				break;
			case 5:
				actionButton.setText("同意加群");
				break;
			}
		}
		
		actionButton.setOnClickListener(this);
		
		if (!infoLoaded) {
			infoLoaded = true;
			if (relationType == 1 || relationType == 4) {
				loadProfile();
			}
			
			showMenuItems();
		}
	}
	
	private void reloadPhotos() {
		loadPhotos(null);
	}
	
	/**
	 * 入口：奖状墙、鱼符、鱼缸
	 */
	private void showMenuItems() {
		List<CytanixMap> list = new ArrayList<CytanixMap>();
		
		CytanixMap m1 = new CytanixMap();
		m1.put(839, "奖状墙");
		m1.put(3, (long) R.drawable.ic_friend_embarve_count);
		list.add(m1);
		
		if (relationType != 2) {
			EntityIssuer entityIssuer = mApplication.getEntityIssuer();
			if (entityIssuer.fishCardEnabled == 1) {
				CytanixMap m2 = new CytanixMap();
				m2.put(839, "鱼符");
				m2.put(3, (long) R.drawable.ic_friend_fish_card_count);
				list.add(m2);
			}
			
			if (entityIssuer.fishTankEnabled == 1) {
				CytanixMap m3 = new CytanixMap();
				m3.put(839, "鱼缸");
				m3.put(3, (long) R.drawable.ic_friend_fish_tank_list_count);
				list.add(m3);
			}
		}
		
		entranceAdapter.setItems(list);
	}
	
	/**
	 * Its response calls showActionButton, finishing the relation-0 path from refreshView.
	 */
	final void loadFriendDetail() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		map.put(1536, friendCode);
		submit(2, 196613, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				showActionButton();
			}
		});
	}
	
	/**
	 * Used by the relation-3 agree tap; the "from" and "msgCode" extras default to 0 when missing.
	 */
	private void loadMsgInfo() {
		long sourceCode = getIntent().getLongExtra("from", 0L);
		long msgCode = getIntent().getLongExtra("msgCode", 0L);
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(17, sourceCode);
		map.put(-32750, msgCode);
		submit(2, 196610, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				
			}
		});
	}
	
	/**
	 * msgtype 21 agrees to a group application and also sends the "name" extra; any other value
	 * agrees to a group invite. The local groupCode reads the same "groupcode" extra as the field.
	 */
	private void loadLetterInfo() {
		int letterType = getIntent().getIntExtra("msgtype", 0);
		long sourceCode = getIntent().getLongExtra("from", 0L);
		long groupCode = getIntent().getLongExtra("groupcode", 0L);
		letterHelper = new LetterRequest();
		if (letterType == 21) {
			String owner = getIntent().getStringExtra("name");
			letterHelper.agreeGroupApply(friendCode, groupCode, owner, sourceCode, new IResponseCallback() {
				@Override
				public void response(CytanixMap map) {
				}
			});
		} else {
			letterHelper.agreeGroupInvite(friendCode, groupCode, sourceCode, new IResponseCallback() {
				@Override
				public void response(CytanixMap jmap) {
				}
			});
		}
	}
	
	/**
	 * Passes the text currently displayed. "type" is true only when a real note name is set, not
	 * just the nickname in that slot. Returns under request code 20.
	 */
	final void openEditNoteName() {
		Intent intent = new Intent(FriendDetailActivity.this, FriendEditNoteNameActivity.class);
		intent.putExtra("code", friendCode);
		TextView nameView = noteNameView != null ? noteNameView : (TextView) findViewById(R.id.friend_notename_tv);
		String tempNoteName = nameView.getText().toString();
		if (DataUtil.isNotEmpty(tempNoteName)) {
			intent.putExtra("name", tempNoteName);
			intent.putExtra("type", DataUtil.isNotEmpty(noteName));
		}
		startActivityForResult(intent, 20);
	}
	
	final void openSelectFriend() {
		Bundle bundle = new Bundle();
		bundle.putLong("code", friendCode);
		// The name is trimmed and becomes "" when the note-name view has not been looked up yet.
		bundle.putString("name", noteNameView != null ? (noteNameView.getText() != null ? noteNameView.getText().toString().trim() : "") : "");
		bundle.putString("info", info);
		SelectFriendActivity.startSelectFriendActivity(this, FriendCardSelectModel.class, bundle);
	}
	
	final void openGroupInvite() {
		Intent intent = new Intent(FriendDetailActivity.this, GroupInviteAddActivity.class);
		intent.putExtra("code", friendCode);
		startActivity(intent);
	}
	
	/**
	 * The result returns under request code 21, which sends setting 2.
	 */
	final void openEditCycle() {
		Intent intent = new Intent(this, FriendEditCycleActivity.class);
		intent.putExtra("code", friendCode);
		intent.putExtra("sendcycle", sendCycle);
		intent.putExtra("recvcycle", receiveCycle);
		startActivityForResult(intent, 21);
	}
	
	final void toggleBlacklist() {
		// Not blacklisted: a confirmation dialog is built and its confirm sends state 1. Already
		// blacklisted: state 0 is sent without confirmation.
		if (blackStatus == 0L) {
			final ConfirmDialog dialog = new ConfirmDialog(FriendDetailActivity.this,1);
			dialog.setMessage("加入黑名单后，你将不再收到对方消息，并且你们相互看不到对方" + mApplication.getEntityIssuer().circleName + "的更新");
			dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
				@Override
				public void OnConfirm(int type) {
					dialog.dismiss();
					loadFriendState(1L);
				}
			});
		} else {
			loadFriendState(0L);
		}
	}
	
	/**
	 * Confirming sends state -1 through loadFriendState.
	 */
	final void confirmDeleteFriend() {
		final ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("删除好友后，将把您从对方好友列表删除，并且删除聊天记录");
		dialog.setConfirmText("删除");
		dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {			
			@Override
			public void OnConfirm(int type) {
				dialog.dismiss();
				loadFriendState(-1L);
			}
		});
	}
	
	/**
	 * Used instead of refreshView when the screen is opened from a group-chat name card.
	 */
	private void loadGroupFriend() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 4L);
		map.put(2048, groupCode);
		submit(3, 262147, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
			
			}
		});
	}
	
	private void submitJoinGroup() {
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(739, 4L);
		map.put(51, friendCode);
		map.put(713, extraCode);
		map.put(-30432, 2L);
		// verifyState 1, 2 or 3 maps to 0 and any other value to 1. Example: the default 0 sends
		// 1.
		if (verifyState == 3L || verifyState == 2L || verifyState == 1L) {
			map.put(-30457, 0L);
		} else {
			map.put(-30457, 1L);
		}
		
		
		submit(2, 262159, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {

			}
		});
	}
	
	/**
	 * Sends a one-element code list with the group name; a zero code only shows a data-error
	 * toast.
	 */
	final void inviteToGroup() {
		ArrayList<Long> codes = new ArrayList<Long>();
		if (friendCode != 0L) {
			codes.add(friendCode);
			
			CytanixMap map = new CytanixMap();
			map.put(2048, groupCode);
			map.putList_Long(51, codes);
			map.put(257, groupName);
			CytanixApp.getEngineLoader().submit(2, "正在邀请加入...", 262158, map, new IResponseCallback() {
				@Override
				public void response(CytanixMap responseMap) {

				}
			});
		} else {
			toast("数据错误");
		}
	}
	
	/**
	 * 刷新备注名和昵称
	 */
	final void refreshNameViews() {
		if (noteNameView == null) {
			noteNameView = (TextView) findViewById(R.id.friend_notename_tv);
			nicknameView = (TextView) findViewById(R.id.friend_nickname_tv);
		}
		
		if (DataUtil.isNotEmpty(noteName)) {
			noteNameView.setText(noteName);
			nicknameView.setText("昵称：" + nickname);
			nicknameView.setVisibility(View.VISIBLE);
			CytanixApp.getInfoLoader().getCytanixString(friendCode).setContent(noteName);
		} else {
			noteNameView.setText(nickname);
			// INVISIBLE, not GONE, so the nickname line keeps its space.
			nicknameView.setVisibility(View.INVISIBLE);
			CytanixApp.getInfoLoader().getCytanixString(friendCode).setContent(nickname);
		}
	}
	
	/**
	 * 4 (verify screen) finishes with OK; 20 stores the new note name and refreshes it; 21 submits
	 * setting 2; 22 with data redraws seals and passes the data up with result code 260. super is
	 * always called last.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (requestCode == 20 && resultCode == RESULT_OK) {
			noteName = data.getStringExtra("name");
			refreshNameViews();
			setResult(RESULT_OK);
		} else if (requestCode == 21 && resultCode == RESULT_OK) { // 设置发动态周期
			submitSetting(2);
		} else if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
			refreshSeals();
			setResult(260, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Dispatches by view id; ids without a case are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.friend_head_iv:
			// One dialog is created lazily and reused, and is not reopened while it is showing.
			if (qrDialog == null) {
				qrDialog = new QrCodeDialog(this);
			}
			if(!qrDialog.isShowing()){
				qrDialog.showCode(friendCode);
			}
			break;
		case R.id.seal_llyt:
			Intent intent = new Intent();
			// The own account opens its own seal screen, others the paste screen; both return
			// under request code 22.
			if (relationType == 4) {
				intent.setClass(this, YuzhangSelfActivity.class);
			} else {
				intent.setClass(this, FriendPasteActivity.class);
			}
			
			intent.putExtra("code", friendCode);
			intent.putExtra("type", relationType);
			startActivityForResult(intent, 22);
			break;
		case R.id.friend_more_info_llyt:
			Intent i = new Intent(this, FriendMoreInfoActivity.class);
			i.putExtra("code", friendCode);
			startActivity(i);
			break;
		case R.id.friend_photo_view:
			PersonActivity.start(this, friendCode);
			break;
		case R.id.friend_detail_btn:
			// inviteType 6 takes precedence over relationType.
			if (inviteType == 6) { // 进群申请
				submitJoinGroup();
			} else {
				switch (relationType) {
				case 1:
					// When already agreed the tap does nothing, matching the unclickable button.
					if (!alreadyAgreed) {
						Intent intentChat = new Intent(this, ChatActivity.class);
						ChatParam chatParam = new ChatParam();
						chatParam.code = friendCode;
						intentChat.putExtra("ChatParam", chatParam);
						startActivity(intentChat);
					}
					break;
				case 2:
					Intent intent2 = new Intent(this, FriendVerifyActivity.class);
					intent2.putExtra("code", friendCode);
					intent2.putExtra("phone", phoneNumber);
					// Request code 4: an OK result finishes this screen too.
					startActivityForResult(intent2, 4);
					break;
				case 3:
					loadMsgInfo();
					break;
				case 4:
					startActivity(new Intent(this, PersonalInfoActivity.class));
					break;
				case 5: // 请求加入群，接受邀请
					loadLetterInfo();
					break;
				}
			}
			break;
		case R.id.app_common_bar_right_iv:
			showMoreMenu(v);
			break;
		}
	}
	
	/**
	 * Order matters: the layout must be set before any findViewById, and initEntranceGrid must run
	 * before refreshView because showActionButton reaches showMenuItems. A zero code finishes
	 * without setting a layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        // Stub image while loading, memory cache on, and IN_SAMPLE_INT scaling for the photo
        // thumbnails.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading).cacheInMemory(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		friendCode = intent.getLongExtra("code", 0L);
		phoneNumber = intent.getStringExtra("phone");
		alreadyAgreed = intent.getBooleanExtra("flag", false);

		comeFrom = intent.getStringExtra("comeFrom");
		groupCode = intent.getLongExtra("groupcode", 0L);
		groupName = intent.getStringExtra("groupName");
		relationType = intent.getIntExtra("type", 0);

		if (friendCode == 0L) {
			toast("数据错误");
			finish();
		} else {
			setContentView(R.layout.activity_friend_detail);
			
			initViews();
            initEntranceGrid();

			// A group-chat name card hides the action button and loads group data instead of
			// refreshView.
			if(DataUtil.isNotEmpty(comeFrom) && comeFrom.equals("GroupChatNameCard")){
				findViewById(R.id.friend_detail_btn).setVisibility(View.GONE);
				loadGroupFriend();
			} else {
				refreshView();
			}
			
			headView = (ImageView) findViewById(R.id.friend_head_iv);		
			headView.setImageResource(R.drawable.ic_default);
			// The default icon shows until the info loader sets the real one.
			CytanixApp.getInfoLoader().setIcon(headView, friendCode, 0, 3);
			
			loadSettingState(3);
			loadInfoByType(3);
			submitSetting(3);
			loadNoteName();
			loadFriendCycle();
			refreshSeals();
			showPhone(null, 0, 0);
			reloadPhotos();
			
			pullRefreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
			pullRefreshView.setPullRefreshEnabled(true);
			// Pulling only ends the refresh gesture; no data is reloaded by it.
			pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh() {
					pullRefreshView.onPullDownRefreshComplete();
				}
			});
			
			headView.setOnClickListener(this);
			findViewById(R.id.friend_more_info_llyt).setOnClickListener(this);
			findViewById(R.id.friend_photo_view).setOnClickListener(this);
 
            // The seal row and its divider appear, and become clickable, only when the issuer's
            // seal flag equals 1.
            if (mApplication.getEntityIssuer().sealEnabled == 1) {
                findViewById(R.id.seal_divide_01).setVisibility(View.VISIBLE);
                View sealPanel = findViewById(R.id.seal_llyt);
                sealPanel.setVisibility(View.VISIBLE);
                sealPanel.setOnClickListener(this);
            }
            
			// Registered under getUniqueId(), the same id onDestroy uses to unregister.
			CytanixBroadCastManager.getInstance().registerBroadManager(this,getUniqueId(), this,this).registerBroad(BroadCastConstants.gActionYubangPersonalUpdateMsg, CycleUpdateTask.class,true,1);
		}

	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup menu and consumes the key; otherwise the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupMenu != null && popupMenu.getPopupWindow().isShowing()) {
				popupMenu.getPopupWindow().dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
