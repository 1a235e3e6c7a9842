/*
 * A group chat screen that adds clock-in style face actions on top of SpGroupsActivtiy and keeps
 * the user's level code in the application object, read and written through getVersionCode and
 * setVersionCode. onCreate checks the local record for the group, and when none exists starts an
 * updateType 3 request; netaOperationRet chains it to updateType 4 and then to
 * onPermissionChanged. syncGroupStatus derives the level code from the group attribute and the
 * worker book, and onPostInit builds the bottom panel for that level. Picking a face item opens a
 * ShiftTypeDialog; onActivityResult fills memberCode and selectedCodes for it, and netaOperation
 * reads them when a FaceChatMessage goes out. netaOperation routes each background request by the
 * type of its parameter.
 */
package com.cytanix.app.nfacework;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.facework.WifiLocationHelper;
import com.cytanix.app.facework.dropdown.SumActivity;
import com.cytanix.app.guide.GYGuider;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.app.nfacework.dropdown.look.SeekNMessageActivity;
import com.cytanix.app.nfacework.facelist.FaceListParams;
import com.cytanix.app.nfacework.facelist.FaceListView;
import com.cytanix.app.nfacework.facelist.FaceTypeView;
import com.cytanix.app.nfacework.study.SelectTitleActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouMgr;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FaceNChatsActivity extends SpGroupsActivtiy implements LocationCallback {
	
	
	/**
	 * Decimal string of a chosen member code, set by onActivityResult and parsed with
	 * Long.parseLong in netaOperation; cleared each time a new face item is picked.
	 */
	String memberCode;
	/**
	 * Built in openReceiverSelection, and closed and nulled by dismissDetailPopup, onKeyDown and
	 * onDestroy.
	 */
	private PopupWindow detailPopup;
	private ImageView detailIcon;
	private FaceListView popupMenu;
	AMapView mapView;
	/**
	 * Keeps syncGroupStatus from sending more than one worker book request per activity instance;
	 * nothing shown resets it.
	 */
	private boolean loadRequested;
	/**
	 * Group or member codes chosen in onActivityResult (result codes 11, 14 and 15); netaOperation
	 * resets it to null after a reward send.
	 */
	long[] selectedCodes = null;
	private String memberName;
	private long startTime;
	private int bottomHeight;
	ShiftTypeDialog mTypeOutWorkDialog;
	/**
	 * Replaced by the cached WiFi location when a dialog opens, or filled in by onLocationChanged.
	 */
	LocationInfo mLocationInfo = new LocationInfo();
	/**
	 * Location label of the open dialog; onLocationChanged writes the address only while this is
	 * non-null.
	 */
	TextView mAddressTV;

	/**
	 * dismiss 详情 Popup
	 */
	final void dismissDetailPopup() {
		if (detailPopup != null) {
			if (detailPopup.isShowing()) {
				detailPopup.dismiss();
			}
			// Nulled so the next openReceiverSelection builds a fresh popup.
			detailPopup = null;
		}
	}

	private GYGuider tipPopup;
	
	/**
	 * Pending is cleared only when both wataCode and deptCode equal 1; any other combination marks it
	 * pending.
	 */
	private void cancelPendingTasks() {
		// The record is looked up by both the BitFields.clearLow form and the full form of the
		// group code.
		long ltogroup = BitFields.clearLow(chatParams.lGroup);
		ClockRecord queryWataEntity = WorkChatDb.queryWataEntityByGroup(application, ltogroup, chatParams.lGroup);
		
		if (queryWataEntity.wataCode == 1 && queryWataEntity.deptCode == 1) {
			application.setEnabled(false);
		} else {
			application.setEnabled(true);
		}
	}
	
	/**
	 * Acts only when syncGroupStatus reports a new level code: the old face list is dropped,
	 * onPostInit builds the panel for the new level, the detail popup is closed and the user is
	 * told.
	 */
	final void onPermissionChanged() {
		boolean changed = syncGroupStatus();

		if (changed) {
			if (popupMenu != null) {
				if (popupMenu.getView().getVisibility() == View.VISIBLE) {
					popupMenu.getView().setVisibility(View.GONE);
				}
				// Needed because onPostInit removes only the old chatTypeView, so the old
				// FaceListView would otherwise stay in the panel next to the new one.
				bottomPanelLayout.removeView(popupMenu.getView());
			}

			onPostInit();
			dismissDetailPopup();
			toastNow("您的工鱼打卡权限已变化");
		}
	}

	/**
	 * 同步更新群、记工状态
	 */
	private boolean syncGroupStatus() {
		// Returns true only when the stored level code changed. An attribute type of 0 forces
		// level 0. Otherwise the level comes from the worker book's stateD flags. A missing worker
		// book, or one with stateA or stateB at 0, instead triggers a single refresh request and
		// leaves the level unchanged for now.
		boolean pmtChanged = false;
		long lgroup = chatParams.lGroup;
		int levelCode;
		int attribType = QuanGroupDao.getGroupAttribType(application, lgroup);

		if (attribType == 0) {
			detailIcon.setImageResource(R.drawable.yuxin_menu_quan_chat);
			if (application.getVersionCode() != 0) {
				levelCode = 0;
				application.setVersionCode(levelCode);
				pmtChanged = true;
			}

		} else {
			detailIcon.setImageResource(R.drawable.yuyou_bg_pop);
			long ltogroup = BitFields.clearLow(lgroup);
			Summary worker = WorkChatDb.queryWorkerBook(application, ltogroup, application.getUserCode());
			if (worker == null || worker.stateA == 0 || worker.stateB == 0) {
				if (!loadRequested) {
					loadRequested = true;
					ClockRecord wataRecord = new ClockRecord();
					wataRecord.groupCode = lgroup;
					wataRecord.clearWorkerBook = true;
					// netaOperationRet sends a successful 2050 reply to onPermissionChanged, which
					// runs this method again against the refreshed book.
					wataRecord.updateType = 2050;
					wataRecord.memberCode = application.getUserCode();
					startNetaOperation(1, wataRecord);
				}

			} else {
				StatusFlags statusFlags = StatusFlags.parseFlags(worker.stateD);
				levelCode = statusFlags.levelCode;
				if (application.getVersionCode() != levelCode) {
					application.setVersionCode(levelCode);
					pmtChanged = true;
				}
			}

		}
		return pmtChanged;

	}
	
	@Override
	protected final int insertMessage(ChatMessage chat) {
		return WorkChatDb.insertChatMessage(this, new FaceChatMessage(chat));
	}

	@Override
	protected final void initMessageSender() {
		// Looked up before syncGroupStatus, which sets this icon's image.
		detailIcon = (ImageView) this.findViewById(R.id.chat_iv_detail);
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 26);
		// The map view and its location callback are created only once per activity.
		if (mapView == null) {
			mapView = new AMapView(getApplicationContext());
			mapView.attachLocationCallback(getApplicationContext(), this);
		}
		syncGroupStatus();
	}

	@Override
	public final void onItemSelected(int type, int itemRow, int itemCol, int appcode, int resourcecode, String menuClick,
			FaceItem faceItem, long messageCode) {
		// Taps are ignored while a dialog is open, so the open dialog and its listeners are not
		// replaced.
		if(null != mTypeOutWorkDialog && mTypeOutWorkDialog.isShowing()){
			return ; 
		}
		startTime = System.currentTimeMillis();
		int resourceType = faceItem.resourceKind;
		
		// Resource kind 5 opens SelectTitleActivity instead of a dialog.
		if (resourceType == 5) {
			Intent intent = new Intent(this, SelectTitleActivity.class);
			intent.putExtra("ChatParams", chatParams);
			startActivity(intent);
		} else {
			final int ACTION = FishWorkUtil.getSlotCount(resourceType);
			final String ACTION_STRING = FishWorkUtil.getFishActionName(resourceType);
			final String SELECT_HINT_STRING = FishWorkUtil.getSelectHint(getApplicationContext(), resourceType);
			// Cleared so a member or selection chosen for an earlier action is not attached to
			// this one; netaOperation reads them when sending.
			memberCode = null;
			selectedCodes = null;
			mTypeOutWorkDialog = new ShiftTypeDialog(this, FishWorkUtil.getDialogType(resourceType));
		
			ShiftTypeDialog model = mTypeOutWorkDialog;
			
			// Kinds that need confirmation show a location line. Its label is kept in mAddressTV
			// and blanked until a location arrives.
			if (FishWorkUtil.needsConfirm(resourceType)) {
				mAddressTV = model.getLocationText();
				model.setLocationText("");
			}
			
			
			if (FishWorkUtil.isOutsideAction(resourceType)) {
				mTypeOutWorkDialog.bindShiftListeners();
			}
			model.setDownSelected(FishWorkUtil.isClockOutAction(resourceType));
			String resourcesUrl = FishWorkUtil.getFaceImagePath(resourceType);
			model.setHeadImageFromAsset(resourcesUrl, false);
			model.setTitleText(ACTION_STRING);
			
			model.setHintText03(SELECT_HINT_STRING);
			model.setSelectEnabled(FishWorkUtil.needsExtraInfo(resourceType));
			model.setHintText02(FishWorkUtil.getFishActionDesc(resourceType));
			model.setConfirmText(getResources().getString(R.string.fw_send));
			model.setInputText(FishWorkUtil.getLastInputContent(this, resourceType));
			// Marked invalid before the lookup, so kinds without a location send an invalid one.
			mLocationInfo.valid = false;

			if (FishWorkUtil.needsConfirm(resourceType)) {
				// A valid cached WiFi location fills the label at once. Otherwise AMap locating
				// starts and onLocationChanged fills the label later.
				mLocationInfo = WifiLocationHelper.loadWifiLocation(getApplicationContext());
				if (!mLocationInfo.valid) {
					mapView.startLocating();
				} else if (null != mAddressTV) {
					mAddressTV.setText(mLocationInfo.description);
				}

			}
			model.setConfirmListener(new SendClickListener(this, model, resourceType, ACTION, ACTION_STRING, 
					faceItem, startTime));
			model.setCancelListener(new ChatMenuClickListener(this));
			model.setSelectClickListener(new SelectClickListener(this, resourceType));
		}
	}

	/**
	 * 打开打卡详情
	 */
	@Override
	protected final void openReceiverSelection(long messageCode) {
		// Level 0 opens the detail activity with request code 500. Any other level toggles a popup
		// menu under the detail icon.
		int levelCode = application.getVersionCode();

		if (levelCode == 0) {
			Intent intent = new Intent(this, FaceworkNChatDetailActivity.class);
			intent.putExtra("groupCode", chatParams.lGroup);
			intent.putExtra("isMessage", true);
			startActivityForResult(intent, 500);
			
			return;
		}

		long ltogroup = BitFields.clearLow(chatParams.lGroup);
		Summary worker = WorkChatDb.queryWorkerBook(application, ltogroup, application.getUserCode());
		// Example: flags 2 with stateB 1 gives true; flags 1, or stateB 2, gives false.
		boolean haveDetail = worker.flags > 1 && worker.stateB <= 1;

		int[] bottom = new int[2];
		detailIcon.getLocationInWindow(bottom);
		// The distance from the icon's bottom edge to the screen bottom. Example: screen height
		// 1920, icon top 100 and height 80 give 1920 - 100 - 80 = 1740.
		int y = DateUtils.getScreenHeight(this) - bottom[1] - detailIcon.getHeight();

		// An open popup is kept, so the branch below dismisses it; together the two make the icon
		// a toggle.
		if (detailPopup == null || !detailPopup.isShowing()) {
			detailPopup = new FaceNChatMenu(this, y, chatParams.lGroup, application.getUserCode(), haveDetail, levelCode)
					.getPopupWindow();
		}

		if (detailPopup.isShowing()) {
			detailPopup.dismiss();
			detailPopup = null;

		} else {
			// With TOP|RIGHT gravity these offsets put the popup's top at the icon's bottom edge
			// (icon top plus height).
			int pv =  - bottom[0];
			int ph = bottom[1] + detailIcon.getHeight();
			detailPopup.showAtLocation(detailIcon, Gravity.TOP | Gravity.RIGHT, pv, ph);
		}
	}

	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new FaceWorkChatAdapter(context, this, chatParams);
	}

	@Override
	public final void onLocationChanged(AMapLocation location) {
		Bundle locBundle;
		String locationDesc = "";
		if (null != (locBundle = location.getExtras())) {
			locationDesc = locBundle.getString("desc", "");
		}
		String strProvice = location.getProvince();
		String strCity = location.getCity();

		// Province and city names are removed from the description, then spaces. "附近" is appended to leave a short local address.
		locationDesc = locationDesc.replace(DateUtils.nullToEmpty(strProvice), "");
		locationDesc = locationDesc.replace(DateUtils.nullToEmpty(strCity), "");
		String address = locationDesc.replace(" ", "");
		address += "附近";
		if (null != mAddressTV) {
			// The fix is stored and saved to the WiFi cache only while a dialog label is waiting
			// for it.
			mLocationInfo.applyLocation(location);
			WifiLocationHelper.saveLocation(application, mLocationInfo);
			mAddressTV.setText(address);
		}
		String msg = "onLocationChangedSuccess time:" + (System.currentTimeMillis() - startTime);
		mapView.stopLocating();

	}

	@Override
	public final void onLocationFailed() {

	}

	@SuppressLint("SimpleDateFormat")
	public final void sendFaceMessage(ChatParams chatParams, String content, int resourcesId, String title, String weight,
			LocationInfo locationInfo, int resourcekind, FaceItem faceItem) {
		FaceChatMessage faceChat = new FaceChatMessage();
		faceChat.strContent = content;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(Calendar.getInstance().getTime());
		faceChat.strDate = date;
		faceChat.strTitle = chatParams.strTile;
		faceChat.lMessageCode = System.currentTimeMillis();
		faceChat.sSession = chatParams.sSession;
		faceChat.lSenderCode = chatParams.getTransmitSenderCode(application);
		faceChat.param = resourcekind;
		// Kind 1 becomes 2 when the current dialog has its down option selected, so
		// mTypeOutWorkDialog must be the dialog of this action.
		if (resourcekind == 1) {
			if (mTypeOutWorkDialog.isDownSelected()) {
				faceChat.param = resourcekind+1;
			}
		}
		faceChat.isSend = 2;
		faceChat.lGroup = chatParams.lGroup;
		faceChat.ltoCode = chatParams.lGroup;
		faceChat.reserve = 0;
		faceChat.reserve2 = faceItem.path;
		
		lastMessageCode = faceChat.lMessageCode;
		faceChat.faceId = resourcesId;
		faceChat.sType = (short) FishWorkUtil.getActionCode(faceChat.faceId);
		faceChat.faceTitle = title;
		faceChat.fishWeight = weight;
		faceChat.locaction = locationInfo.description;
		faceChat.iPx = locationInfo.intLongitude;
		faceChat.iPy = locationInfo.intLatitude;
		faceChat.signTime = System.currentTimeMillis();
		faceChat.isComeFromDb = locationInfo.valid;
		this.startNetaOperation(0, faceChat);
	}

	@Override
	protected final void saveYuxinMessage(YuxinMessage yuxinMessage) {
		// Messages saved while offline are marked with welcomme_type 20 before the base class
		// stores them.
		if (application.online == false) {
			yuxinMessage.welcomme_type = 20;
		}
		super.saveYuxinMessage(yuxinMessage);
	}
	
	@Override
	public final boolean checkPermission(int type) {		
		int appCode = application.getVersionCode();
		
		if (type == 5 && appCode != 0) {
			long valueA = SettingsStore.getLastTime(application, 53L);
			if (valueA == 0){
				if(tipPopup == null){
					tipPopup = new GYGuider(this);
				}
				// Offset example: a height of 400 gives 400/2 - 400/20 = 180.
				tipPopup.show(chatTypeView.getView(), Gravity.BOTTOM, faceViewParams.height/2 -faceViewParams.height/20);
				SettingsStore.saveLastTime(application, 53, 1);
			}else {
				
				chatTypeView.getView().setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				popupHelper.setVisibility(View.GONE);
				popupMenu.getView().setVisibility(View.VISIBLE);
			}
			return true;
			
		} else if (type == 6 && appCode != 0) {
			Intent intent = new Intent(this, SeekNMessageActivity.class);
			intent.putExtra("lGroup", chatParams.lGroup);
			intent.putExtra("position", 0);
			startActivity(intent);
		}
		return super.checkPermission(type);
	}
	
	@Override
	protected final ChatMessage findMessage(long code) {
		return WorkChatDb.queryChatMessage(this, code);
	}

	@Override
	protected final void onPostInit() {
		if (chatTypeView != null) {
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		if (application.getVersionCode() != 0) {
			chatTypeView = new FaceTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
			bottomPanelLayout.addView(chatTypeView.getView());

			int appCode = application.getVersionCode();
			FaceListParams params = new FaceListParams();
			params.height = faceViewParams.height;	
			if (appCode == 6) {
				params.bottmomBar = true;
			}else {
				params.bottmomBar = false;
			}

			params.level = 11;
			params.faceCode = application.getUserCode();
			params.faceType = appCode;
			popupMenu = new FaceListView(this, params);
			popupMenu.setFaceListener(this);
			popupMenu.setCurrentPage(0);
			popupMenu.getView().setVisibility(View.GONE);

			bottomPanelLayout.addView(popupMenu.getView());
		} else {
			chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
			bottomPanelLayout.addView(chatTypeView.getView());
		}
	}
	
	@Override
	protected final void onInitViews() {
		// changeReceiver listens for "positionChange" and "areaChange" and is unregistered in
		// onDestroy. netaOperation passes "positionChange" to exitRoomAndNotify.
		IntentFilter filter = new IntentFilter("positionChange");
		filter.addAction("areaChange");
		
		registerReceiver(changeReceiver, filter);
		super.onInitViews();
		// Posted so it runs once the first layout pass has measured the views.
		bottomLayout.post(new Runnable() {
			@Override
			public void run() {
				onLayoutFinished();
			}
		});
	}	

	final void onLayoutFinished() {
		// Read here because view heights are only known after layout. The title bar is the
		// parent of titleView.
		bottomHeight = ((View) titleView.getParent()).getHeight() + textLayout.getHeight();
	}
	
	private final BroadcastReceiver changeReceiver = new ChatBroadcastReceiver(this);
	
	@Override
	protected Object netaOperation(Object params) {
		Object responseObj;
		if (YuyouMgr.isIntParam(params, 801)) {
			RoomSyncer loader = new RoomSyncer(application);
			responseObj = loader.exitRoomAndNotify(chatParams.lGroup, getResources().getString(R.string.chat_activity_class_nwork),
					"positionChange");
		} else if (params instanceof ChatParams){
			RoomSyncer wataLoader = new RoomSyncer(application);
			long lGroup = chatParams.lGroup;

			int groupStatus = QuanGroupDao.getGroupStatus(application, lGroup);
			if (groupStatus == 0) {
				int exitResult = wataLoader.exitRoomAndNotify(chatParams.lGroup, getResources().getString(R.string.chat_activity_class_nwork),
						"positionChange");
				// Exit result 0 goes on to add the member. Result 31 is reported as 2083, and any
				// other code is returned as is.
				if (exitResult == 0) {
					responseObj = wataLoader.addRoomMember(chatParams.lGroup, application.getUserCode());
				} else if (exitResult == 31) {
					responseObj = 2083;
				} else {
					responseObj = exitResult;
				}

			} else {
				responseObj = wataLoader.addRoomMember(chatParams.lGroup, application.getUserCode());
			}
			
		} else if (params instanceof ClockRecord){
			WorkChatSync wataLoader = new WorkChatSync(application);
			ClockRecord loadParam = (ClockRecord) params;
			responseObj = wataLoader.updateWorkerBook(loadParam, loadParam.updateType);
			
		} else if (params instanceof FaceChatMessage) {
			FaceChatMessage faceMessage = (FaceChatMessage) params;
			
			FaceChatActions faceActions = new FaceChatActions(application);
			if (memberCode != null) {
				// A chosen member becomes the message's link code.
				faceMessage.linkCode = Long.parseLong(memberCode);
			}
			
			if (FishWorkUtil.isRewardAction(faceMessage.faceId)) {
				if (FishWorkUtil.isGroupAction(faceMessage.faceId)) {					
					// Group rewards go to the chosen groups, or to the current group alone when
					// none were chosen.
					if (selectedCodes != null && selectedCodes.length > 0) {
						faceMessage.lsToCode = selectedCodes;
					} else {
						faceMessage.lsToCode = new long[]{chatParams.lGroup};
					}

				} else if (faceMessage.faceId == 26 || faceMessage.faceId == 29){
					faceMessage.lsToCode = selectedCodes;
				} else if (memberCode !=null){
					faceMessage.lsToCode = new long[]{Long.parseLong(memberCode)};
				}
				responseObj = faceActions.sendToCodes(faceMessage);
				// Reset so the next reward does not reuse this selection.
				selectedCodes = null;
			} else {
				faceMessage.lGroup = chatParams.lGroup;
				responseObj = faceActions.performFaceAction(faceMessage);
			}
						
		} else {
			responseObj = super.netaOperation(params);
		}
		return responseObj;
	}
	

	@Override
	protected void netaOperationRet(int extra, Object params, Object result) {
		// A null result ends handling here, without the base class.
		if (result == null) {			
			return;
		}

		if (params instanceof ClockRecord) {
			ClockRecord loadParam = (ClockRecord) params;
			// For an Integer result hashCode is the int value, so this reads the returned code.
			int resultCode = result.hashCode();
			if (resultCode == 0) {
				// A successful 3 applies the pending flag and chains straight to 4. A successful 4
				// or 2050 goes on to onPermissionChanged, which may rebuild the panel.
				if (loadParam.updateType == 3) {
					cancelPendingTasks();
					loadParam.updateType = 4;
					startNetaOperation(1, loadParam);
					
				} else if (loadParam.updateType == 4 || loadParam.updateType == 2050){					
					onPermissionChanged();
				}
			} else {
				String tag = "netaOperationRet  loadParam.updateType: " + loadParam.updateType + " ,iRet:" + resultCode;
			}
			
		} else if (params instanceof FaceChatMessage) {
			FaceChatMessage faceMessage = (FaceChatMessage) params;
			// Code 2 shows the server's error text, or "error:2" when there is none.
			if (result.hashCode() == 2) {
				toast(faceMessage.strError == null? "error:" + result.hashCode() : faceMessage.strError);
			}
			
		} else {
			super.netaOperationRet(extra, params, result);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (13 == resultCode) {
			memberName = data.getStringExtra("menberName");
			// If the extra is missing, the user's own code is used.
			memberCode = String.valueOf((data.getLongExtra("lMemberCode", application.getUserCode())));
			mTypeOutWorkDialog.getFriendNameText().setText(memberName);
		} else if (14 == resultCode) {// 选择群组
			selectedCodes = data.getExtras().getLongArray("codesArray");
			if (selectedCodes != null && selectedCodes.length > 0) {
				mTypeOutWorkDialog.getFriendNameText().setText("已选择" + selectedCodes.length + "个群");
			}
		}else if (15 == resultCode) {// 选择人员
			selectedCodes = data.getExtras().getLongArray("codesArray");
			mTypeOutWorkDialog.getFriendNameText().setText("已选择" + selectedCodes.length + "个人");
		}
		else if (resultCode == 101) {
			memberName = data.getStringExtra("menberName");
			memberCode = data.getExtras().getString("menberCode");
			mTypeOutWorkDialog.getFriendNameText().setText(memberName);
		} else if (resultCode == 12) {
			memberName = data.getStringExtra("menberName");
			memberCode = data.getExtras().getString("menberCode");
			mTypeOutWorkDialog.getFriendNameText().setText(memberName);
			Intent intent = new Intent(this, SumActivity.class);
			intent.putExtra("strName", chatParams.strTile);
			intent.putExtra("lGroup", chatParams.lGroup);
			intent.putExtra("title", getResources().getString(R.string.his_income));
			intent.putExtra("lCode", Long.parseLong(memberCode));
			intent.putExtra("param", 3);
			startActivity(intent);
		} else if (resultCode == 11) { // 选择多个成员
			selectedCodes = data.getExtras().getLongArray("codesArray");
			mTypeOutWorkDialog.getFriendNameText().setText(String.format(getResources().getString(R.string.select_some_people), selectedCodes.length));
		}

	}

	@Override
	public void onClick(View v) {
		int visibility = bottomPanelLayout.getVisibility();
		if(v.getId() == R.id.chat_iv_back){
			finish();
		}else if (popupMenu != null && visibility != 8 && popupMenu.getView().getVisibility() == 0) {
			chatTypeView.getView().setVisibility(View.VISIBLE);
			chatTypeView.refresh();
			popupMenu.getView().setVisibility(View.GONE);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long ltogroup = BitFields.clearLow(chatParams.lGroup);
		boolean hasWata = WorkChatDb.hasWataEntity(getApplication(), ltogroup);
		// Without a local record the updateType 3 then 4 chain is started. With one, the pending
		// flag is applied from it at once.
		if (!hasWata) {
			ClockRecord clockRecord = new ClockRecord();
			clockRecord.groupCode = chatParams.lGroup;
			clockRecord.updateType = 3;
			startNetaOperation(1, clockRecord);
		} else {
			cancelPendingTasks();
		}
		
	}


	
	@Override
	protected void onDestroy() {
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
		
		// Caught so the locating stop and the adapter cleanup below still run when unregistering
		// fails.
		try {
			if (null != changeReceiver) {
				unregisterReceiver(changeReceiver);
			}
			if (tipPopup != null && tipPopup.isShowing()) {
				tipPopup.dismiss();
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}

		if (mapView != null) {
			mapView.stopLocating();
		}

		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The adapter gets Back first. If it consumes the key, false is returned without
			// calling the base class.
			if (((FaceWorkChatAdapter) chatAdapter).onKey(keyCode, event)){
				return false;
			}
			
			// With the bottom panel hidden, Back closes the detail popup. With it showing, Back
			// closes the guide tip.
			if (bottomPanelLayout.getVisibility() != View.VISIBLE) {
				if (detailPopup != null && detailPopup.isShowing()) {
					dismissDetailPopup();
					return true;
				}
			} else {
				if (tipPopup != null && tipPopup.isShowing()) {
					tipPopup.dismiss();
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	

}
