/*
 * Shows a group's details or, when the "isMessage" extra is true, its chat settings, with
 * subclasses supplying the layout, the session value and the member actions through the abstract
 * methods. onCreate checks the group code and fetches the group or its members over the network
 * when the local store lacks them. It then builds the group and member panels on the inflated
 * view. Requests keyed 16, 21 and 22 are built in netaOperation and their results handled in
 * netaOperationRet. Other work runs as startNet tasks. isFlash keeps refreshes from overlapping,
 * and onStart/onStop pair the registration of a content observer on this group's member table.
 */
package com.cytanix.app.yuqun;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.dialog.IconListDialog;
import com.cytanix.app.yuqun.detail.YuqunJuanyuActivity;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public abstract class YuqunBaseActivity extends CytanixActivity {
	
	/**
	 * Read from the "groupCode" extra; 0 is treated as bad data and closes the screen.
	 */
	protected long groupCode;
	/**
	 * Filled by the subclass's setSession; it decides whether the juanyu button appears and
	 * whether "info" is passed to it.
	 */
	protected int session;
	protected boolean isMessage;
	
	/**
	 * A value of 2 adds the "flag" extra when YuqunJuanyuActivity is opened.
	 */
	protected int myRole;
	
	YuqunDetailBinder baseGroup;
	YuqunMemberPanel baseMember;
	
	private ContentObserver observer;
	
	/**
	 * isFlash is true while a refresh is pending, and takeGroup/takeAll skip work while it is set;
	 * isIconReset and isClear go back to the caller as "isIconReset" and "del".
	 */
	boolean isFlash, isIconReset, isClear;
	/**
	 * PNG bytes of the cropped 150x150 icon, filled by startIcon before the upload task runs.
	 */
	byte[] iconArray;
	
	/**
	 * Last invite value seen by updateMember; it starts at 0, so a first call with 0 causes no
	 * redraw.
	 */
	private short tempInvite;
	
	private TextView tv_message;
	ImageView iv_chat;
	
	/**
	 * Runs the full group load at most once until isFlash is cleared.
	 */
	private void takeGroup() {
		if (!isFlash) {
			isFlash = true;
			startNet(2, new GroupDetailLoadTask(this));
		}
	}
	
	/**
	 * Requests the member list (operation 16) only when fewer members are stored than the group
	 * holds, for example 8 of 10; unlike takeGroup it does not check isFlash first.
	 */
	final void takeMember() {
		if (QuanGroupDao.getMemberCount((Context) application, groupCode) < QuanGroupDao.getGroupNum((Context) application, groupCode)) {
			isFlash = true;
			startNetaOperation(2, Integer.valueOf(16));
		}
	}
	
	private void takeAll() {
		if (!isFlash) {
			isFlash = true;
			startNet(2, new FlashRefreshTask(this));
		}
	}
	
	
	public void updateEntityIcon(long myCode) {
		startNet(2, new GroupInfoLoadTask(this, myCode));
	}
	
	public void updateRoomDelete(long userCode) {
		startNet(2, new RemoveMemberTask(this, userCode));
	}
	
	public void updateGroupMessage(int mode) {
		startNet(2, new NotifyToggleTask(this, mode));
	}
	
	protected abstract void go2Chat();
	
	/**
	 * Request code 805 lets onActivityResult recognise the reply from this screen.
	 */
	private void go2JuanYu() {
		Intent intent = new Intent(this, YuqunJuanyuActivity.class);
		intent.putExtra("code", groupCode);
		if (session == 17) {
			intent.putExtra("info", true);
		}
		// myRole counts only once baseGroup exists.
		if (baseGroup != null && myRole == 2) {
			intent.putExtra("flag", true);
		}
		startActivityForResult(intent, 805);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing intent or a zero code both close the screen before any layout is set.
		if (intent == null) {
			toast("数据错误");
			finish();
		} else {
			groupCode = intent.getLongExtra("groupCode", 0);
			if (groupCode == 0) {
				toast("数据错误");
				finish();
			} else if (QuanGroupDao.isGroupDeleted(application, groupCode)) {
				toast("你已不是该群人员，或该群已解散");
				finish();
			} else {
				isMessage = intent.getBooleanExtra("isMessage", false);
				// session must be set here, before setMessage and the juanyu check read it.
				session = setSession();
				// An unloaded group gets a full group load; a loaded group with zero stored
				// members gets a full refresh; otherwise nothing is fetched.
				if (!QuanGroupDao.isGroupLoaded(application, groupCode)) {
					takeGroup();
				} else if (QuanGroupDao.getMemberCount((Context) application, groupCode) == 0) {
					takeAll();
				}
				View mainView = setMainView();
				setContentView(mainView);
				TextView tv_title = (TextView) mainView.findViewById(R.id.app_tv_barname);
				if (isMessage) {
					tv_title.setText("聊天设置");
					setMessage();
				} else {
					tv_title.setText("详细资料");
					setChatBtn();
				}
				// Only these session values show the juanyu button.
				if (session == 2 || session == 18 || 
						session == 17 || session == 20 ||
						session == 21 || session == 14) {
					setJuanYu();
				}
				// Both panels take mainView, so they are built only after setContentView.
				baseGroup = new YuqunGroupCallback(this, this, mainView, groupCode);
				baseMember = new MemberPanelImpl(this, this, mainView, groupCode);
				findViewById(R.id.app_iv_back).setOnClickListener(this);
				findViewById(R.id.app_iv_flash).setOnClickListener(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// onCreate can finish early without creating the panels, hence the null checks.
		if (baseGroup != null) {
			baseGroup.stopLoading();
			baseGroup = null;
		}
		if (baseMember != null) {
			baseMember.release();
			baseMember = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			// setResult runs before finish so the caller receives the current title and flags.
			setResult();
			finish();
			break;
		case R.id.app_iv_flash:
			takeAll();
			break;
		case R.id.rlyt_yuqun_message:
			if (messageDialog == null) {
				// The label order must match the positions 0 to 3 that updateMessageView stores in
				// messageAllowPos.
				String[] textArray = new String[] {"接收消息并提醒", "接收消息但不提醒", "新消息提醒但不接收", "屏蔽群消息"};
				int[] normalArray = new int[] {R.drawable.yuqun_ic_accept, R.drawable.yuqun_ic_only_accept, R.drawable.yuqun_ic_only_notify, R.drawable.yuqun_ic_shield};
				int[] selectedArray = new int[] {R.drawable.yuqun_ic_accept_blue, R.drawable.yuqun_ic_only_accept_blue, R.drawable.yuqun_ic_only_notify_blue, R.drawable.yuqun_ic_shield_blue};
				messageDialog = new IconListDialog(this, textArray, normalArray, selectedArray);
				// The dialog is built on the first click; later clicks reselect the current
				// position and show it only if it is hidden.
				messageDialog.setSelectedPosition(messageAllowPos);
				messageDialog.setOnItemClickListener(new GroupMessageItemListener(this));
			} else if (!messageDialog.isShowing()) {
				messageDialog.setSelectedPosition(messageAllowPos);
				messageDialog.show();
			}
			break;
		case R.id.btn_submit:
			go2Chat();
			break;
		case R.id.iv_juanyu:
			go2JuanYu();
			break;
		}
	}
	
	protected void setChangeRoomBtn() {
		Button button = (Button) findViewById(R.id.btn_submit);
		button.setVisibility(View.VISIBLE);
		button.setText("换群");
		button.setOnClickListener(this);
	}
	
	protected PromptDialog getGroupFreeDialog() {
		return getGroupFreeDialog("确定要解散群？解散群后，公共账户的鱼会平均分给群里的成员");
	}
	

	protected PromptDialog getGroupFreeDialog(String text) {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText(text);
		dialog.setConfirmListener(new OperationConfirmListener(this, dialog));
		return dialog;
	}
	
	protected PromptDialog getGroupExitDialog() {
		return getGroupExitDialog("确定要离开群？");
	}
	

	protected PromptDialog getGroupExitDialog(String text) {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText(text);
		dialog.setConfirmListener(new OperationAltConfirmListener(this, dialog));
		return dialog;
	}
	
	@Override
	protected Object netaOperation(Object operation) {
		// The member count is checked again here, so operation 16 returns 0 without a request when
		// the members already fill the group.
		if (YuyouMgr.isIntParam(operation, 16)) {
			if (QuanGroupDao.getMemberCount((Context) application, groupCode) < QuanGroupDao.getGroupNum((Context) application, groupCode)) {
				return new RoomSyncer(application).refreshRoom(groupCode);
			}
		} else if (YuyouMgr.isIntParam(operation, 21)) {
			return new RoomSyncer(application).dismissRoom(groupCode);
		} else if (YuyouMgr.isIntParam(operation, 22)) {
			return new RoomSyncer(application).leaveRoom(groupCode);
		}
		// Unknown operations also return 0, which netaOperationRet reads as success.
		return 0;
	}

	@Override
	protected void netaOperationRet(int method, Object operation, Object data) {
		// isFlash is cleared whatever the outcome. A data value of 0 succeeds silently, codes that
		// setError knows show their own message, and anything else shows the generic failure.
		if (YuyouMgr.isIntParam(operation, 16)) {
			isFlash = false;
			if (method == 0) {
				// When method is 0, data is cast to Integer.
				if ((Integer) data == 0 || setError((Integer) data)) {
					return;
				}
			}
			toastNow("获取群成员列表失败");
		} else if (YuyouMgr.isIntParam(operation, 21)) {
			if (method == 0) {
				// On success the caller gets "exit" = true with RESULT_OK, then the screen closes.
				if ((Integer) data == 0) {
					toastNow("解散群成功");
					Intent intent = new Intent();
					intent.putExtra("exit", true);
					setResult(RESULT_OK, intent);
					finish();
					return;
				} else if (setError((Integer) data)) {
					return;
				}
			}
			toastNow("解散群失败");
		} else if (YuyouMgr.isIntParam(operation, 22)) {
			if (method == 0) {
				if ((Integer) data == 0) {
					toastNow("退出群成功");
					Intent intent = new Intent();
					intent.putExtra("exit", true);
					setResult(RESULT_OK, intent);
					finish();
					return;
				} else if (setError((Integer) data)) {
					return;
				}
			}
			toastNow("退出群失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Result code 982 is taken as a cropped-image reply whatever the request code; its
		// "filePath" extra is read in startIcon.
		case 982:
			startIcon(data);
			break;

		default:
			// From the juanyu screen, 805 redraws the member grid and 812 closes this screen.
			if (requestCode == 805) {
				if (resultCode == 805) {
					baseMember.notifyGridChanged();
				} else if (resultCode == 812) {
					finish();
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key records the same result as the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// One observer is kept across starts. Calling onChange(true) directly picks up changes
		// made while the screen was stopped, before it is registered on this group's member URI.
		if (observer == null) {
			observer = new MemberChangeObserver(this, new Handler());
		}
		observer.onChange(true);
		getContentResolver().registerContentObserver(QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode)), false, observer);
	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here pairs with the registration in onStart, so each start leaves one
		// registration.
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}

	protected abstract void go2Exit();

	protected abstract void deleteMember(long code);

	protected abstract void queryMember(long code);

	protected abstract void addMember(long[] es);

	protected abstract int setSession();

	protected abstract View setMainView();
	
	
	protected abstract void showMember(YuqunMemberPanel dialog);
	
	protected abstract void showGroup(YuqunDetailBinder dialog, Record record);
	
    // 设置聊天按钮
	private void setChatBtn() {
		Button button = (Button) findViewById(R.id.btn_submit);
		button.setVisibility(View.VISIBLE);
		button.setText("发送信息");
		button.setOnClickListener(this);
	}
	
	// 设置聊天设置视图
	private void setMessage() {
		findViewById(R.id.rlyt_clear).setVisibility(View.VISIBLE);
		// The result picks the allow or not-allow icon.
		boolean allow = YuxinListHelper.isSpecialChat(application, session, groupCode);
		iv_chat = (ImageView) findViewById(R.id.yuqun_chat_cb_isclose);
		if (allow) {
			iv_chat.setImageResource(R.drawable.ic_set_allow_1);
		} else {
			iv_chat.setImageResource(R.drawable.ic_set_notallow_1);
		}

		// One listener serves all three settings rows.
		ChatSettingsClickListener chatClickListener = new ChatSettingsClickListener(this, (byte) 0);
		findViewById(R.id.rlyt_yuqun_chat).setOnClickListener(chatClickListener);
		findViewById(R.id.rlyt_chat_back).setOnClickListener(chatClickListener);
		findViewById(R.id.rlyt_clear).setOnClickListener(chatClickListener);
	}

	final void clearMessage(int mode, Uri bkgUri) {
		startNet(2, new ClearChatTask(this, bkgUri, mode));
	}
	
	/**
	 * Redraws the member panel only when the invite value changes. For example, with 0 stored, an
	 * input of 1 redraws and stores 1, and a second 1 does nothing. The value is stored even when
	 * there is no panel.
	 */
	protected void updateMember(short tempInvite) {
		if (this.tempInvite != tempInvite) {
			if (baseMember != null) {
				showMember(baseMember);
			}
			this.tempInvite = tempInvite;
		}
	}
	
	protected void updateMessage(byte packMessage) {
		if (isMessage) {
			// On the first call the row is looked up, shown and given its click handler.
			if (tv_message == null) {
				tv_message = (TextView) findViewById(R.id.yuqun_detail_tv_yuqun_shutdown_remind);
				findViewById(R.id.llyt_yuqun_message).setVisibility(View.VISIBLE);
				findViewById(R.id.rlyt_yuqun_message).setOnClickListener(this);
			}
			// Keeps bits 4 and 5. For example 0x25 >> 4 = 0x2, and & 0x3 = 2 ("新消息提醒但不接收"). The
			// mask also limits negative bytes to 0–3.
			packMessage = (byte) ((packMessage >> 4) & 0x3);
			updateMessageView(packMessage);
		}
	}
	
	// 更新屏蔽群
	private void updateMessageView(byte messageNotice) {
		switch (messageNotice) {
		case 0:
			tv_message.setText("接收消息并提醒");
			messageAllowPos = 0;
			break;
		case 1:
			tv_message.setText("接收消息但不提醒");
			messageAllowPos = 1;
			break;
		case 2:
			tv_message.setText("新消息提醒但不接收");
			messageAllowPos = 2;
			break;
		// After masking, only 3 reaches here.
		default:
			tv_message.setText("屏蔽群消息");
			messageAllowPos = 3;
			break;
		}
	}
	
	private byte messageAllowPos;

	IconListDialog messageDialog;
	
	/**
	 * PNG is lossless, so the quality of 100 has no effect. Returns null if compress throws.
	 */
	private byte[] change2MediaArray(Bitmap bitmap) {
		byte[] icondatas = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			icondatas = bos.toByteArray();
		} catch (Exception e) {
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return icondatas;
	}
	
	/**
	 * The current stored group name goes back with the flags, so renames made here reach the
	 * caller.
	 */
	private void setResult() {
		String title = QuanGroupDao.getGroupName(application, groupCode);
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("del", isClear);
		intent.putExtra("isIconReset", isIconReset);
		setResult(RESULT_OK, intent);
	}
	
	private void setHeadByNet() {
		startNet(2, new GroupIconTask(this));
	}

	/**
	 * The file is deleted once decoded, whether or not decoding worked. A missing file returns
	 * null without a toast, while a failed decode shows one. The scale to 150x150 ignores the
	 * aspect ratio.
	 */
	private byte[] setIcon(String path) {
		byte[] datas = null;
		File file = new File(path);
		if (file.exists()) {
			Bitmap oriBitmap = BitmapFactory.decodeFile(path);
			file.delete();
			if (oriBitmap == null) {
				toastNow("裁剪图片不成功");
			} else {
				Bitmap stretched = Bitmap.createScaledBitmap(oriBitmap, 150, 150, true);
				if (stretched == null) {
					toastNow("裁剪图片不成功");
				} else {
					// createScaledBitmap may hand back the source bitmap itself when no scaling is needed
					if (stretched != oriBitmap && !oriBitmap.isRecycled()) {
						oriBitmap.recycle();
					}
					datas = change2MediaArray(stretched);
				}
			}
		}
		return datas;
	}

	private void setJuanYu() {
		MyImageviewAutoSize im = (MyImageviewAutoSize) findViewById(R.id.iv_juanyu);
		im.setVisibility(View.VISIBLE);
		im.setOnClickListener(this);
	}
	
	/**
	 * A blank path does nothing; null or empty bytes show a failure, otherwise the upload starts.
	 */
	private void startIcon(Intent data) {
		String path = data.getStringExtra("filePath");
		if(!StringHelper.isBlank(path)) {
			iconArray = setIcon(path);
			if (iconArray == null || iconArray.length == 0) {
				toastNow("设置头像失败");
			} else {
				setHeadByNet();
			}
		}
	}
	
	/**
	 * Returns true when the code was handled, so callers skip their generic failure toast. All
	 * handled codes close the screen except 43, which leaves it open.
	 */
	final boolean setError(int errorCode) {
		if (errorCode == 2085) {
			toastNow("该群已解散");
			finish();
		} else if (errorCode == 2083) {
			toastNow("你已不在此群里");
			finish();
		} else if (errorCode == 5) {
			toastNow("数据错误，无此权限");
			finish();
		} else if (errorCode == 43) {
			toastNow("新创建的群需要存在大于60分钟的时间，才能被解散");
		} else if (errorCode == 35) {
			toastNow("数据正在初始化，请稍后再试");
			finish();
		} else {
			return false;
		}
		return true;
	}
	
}
