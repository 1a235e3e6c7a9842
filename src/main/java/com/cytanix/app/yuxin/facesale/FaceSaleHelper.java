/*
 * Builds and sends fish-themed chat messages from a picked FaceItem. showSendDialog routes each
 * resource kind to a balance query, a picker activity, an audio editor or an InputDialog wired
 * with listeners from this package. Those listeners call back into sendFaceSale, sendCustomFish or
 * sendFishRequest, which read the dialog, validate it, fill a FaceSaleMessage and either run
 * FaceSaleTask at once or first show a cost prompt. The shared state is the fields: dialog is
 * replaced on each showSendDialog call, friendCode is set by onFriendPicked, and memberCount is
 * set only for kind 17.
 */
package com.cytanix.app.yuxin.facesale;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.yuxin.PlayAudioEditActivity;
import com.cytanix.app.yuxin.select.SelectRoomMemberActivity;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FaceSaleHelper {
	
	/**
	 * Also cast to Context for QuanGroupDao lookups, so it must be one.
	 */
	AppCore account;
	BaseActivity activity;
	InputDialog dialog;
	ChatParams chatParams;
	
	/**
	 * Zero means no friend has been picked yet; the custom-fish and pay-fish paths refuse to send
	 * while it is zero.
	 */
	long friendCode;
	
	/**
	 * Group size read when kind 17 is shown; sendFaceSale uses it to default the participant
	 * count.
	 */
	int memberCount;
	
	public FaceSaleHelper(AppCore account, BaseActivity activity, ChatParams chatParams, InputDialog dialog) {
		this.account = account;
		this.activity = activity;
		this.chatParams = chatParams;
		this.dialog = dialog;
		// Keeps the layout fixed and the keyboard hidden while dialogs are open;
		// SoftInputResetTask switches to ADJUST_RESIZE after a dialog closes.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	void sendFishRequest(int fishCount) {
		// The count becomes the third argument of ReportRequest in FishSendCallback, alongside the
		// group and friendCode.
		activity.startNet(2, new FishSendCallback(this, fishCount));
	}
	
	void sendFaceSale(int bAction, FaceItem faceItem) {
		// Text over 300 characters is rejected before any message is built.
		if (dialog.getInputText() != null && dialog.getInputText().length() > 300) {
			activity.toast(activity.getResources().getString(R.string.content_hint_4));
		} else {
			int sType;
			int iTime = 0;
			int numbers = 0;
			// An empty or non-positive people count falls back to the group size minus one under
			// 10 members (6 gives 5), otherwise to 10. Hours become seconds, so 3 gives 10800 and
			// empty gives 86400.
			if (bAction == 17) {
				if (!TextUtils.isEmpty(dialog.getPeopleNum()) && Integer.parseInt(dialog.getPeopleNum()) > 0) {
					numbers = Integer.parseInt(dialog.getPeopleNum());
				} else {
					if (memberCount < 10) {
						numbers = memberCount - 1;
					} else {
						numbers = 10;
					}
				}
				if (!TextUtils.isEmpty(dialog.getTimeText()) && Integer.parseInt(dialog.getTimeText()) > 0) {
					iTime = Integer.parseInt(dialog.getTimeText()) * 3600;
				} else {
					iTime = 24 * 3600;
				}
			}
			sType = FishResources.getFishTitleRes(bAction);
			FaceSaleMessage message = new FaceSaleMessage();
			message.strContent = dialog.getInputText();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sDateFormat.format(Calendar.getInstance().getTime());
			message.strDate = time;
			message.strTitle = chatParams.strTile;
			message.sType = (short) sType;
			message.lMessageCode = System.currentTimeMillis();
			message.sSession = chatParams.sSession;
			message.lSenderCode = account.getAccountCode();
			message.isSend = 1;
			message.lGroup = chatParams.lGroup;
			message.ltoCode = chatParams.lGroup;
			message.reserve2 = faceItem.path;
			if (41 == bAction) {
				message.param = 4;
			} else {
				message.param = 1;
			}
			message.bAction = (byte) bAction;
			message.faceTitle = "";
			message.location = "";
			// Text that fails to parse leaves a count of 1; kinds 3 and 4 re-parse it strictly
			// below.
			try {
				message.iNum = Integer.parseInt(dialog.getHint03Text());
			} catch (Exception e) {
				message.iNum = 1;
			}
			// For kinds 4 and 3 the count may not exceed the group size minus one. More than nine
			// digits is refused before parsing, so the value cannot overflow int. A parse or
			// lookup failure shows the generic input hint and aborts.
			if (bAction == 4) {
				try {
					
					int group_num = QuanGroupDao.getGroupNum((Context) account, chatParams.lGroup) - 1;
					
					if (dialog.getHint03Text().length() > 9) {
						activity.toast(activity.getString(R.string.rich_hint_zero));
						return;
					}
					
					message.iNum = Integer.parseInt(dialog.getHint03Text());
					if (message.iNum > group_num) {
						activity.toast(activity.getString(R.string.rich_hint_zero));
						return;
					}
				} catch (Exception e) {
					activity.toast(activity.getString(R.string.rich_hint_one));
					return;
				}
			} else if (bAction == 3) {
				try {
					int group_num = QuanGroupDao.getGroupNum((Context) account, chatParams.lGroup) - 1;
					
					if (dialog.getHint03Text().length() > 9) {
						activity.toast("广播鱼数不能大于当前群员数量");
						return;
					} else {
						message.iNum = Integer.parseInt(dialog.getHint03Text());
						if (message.iNum > group_num) {
							activity.toast("广播鱼数不能大于当前群员数量");
							return;
						}
					}
					
				} catch (Exception e) {
					activity.toast(activity.getString(R.string.rich_hint_one));
					return;
				}
			}
			// Per-fish weight times count, so 50 grams each for 3 fish gives 150, the amount the
			// cost prompt shows.
			message.iWeight = faceItem.extra * message.iNum;
			if (message.bAction == 17) {
				message.p1 = 16;
				message.iTime = iTime;
				message.longitude = numbers;
				message.duration = 0;
			} else if (message.bAction == 18) {
				message.p1 = 32;
			}
			//将鱼群缩略图赋值给messages
			message.strThumb = "/storage/emulated/0/cytanix/clip/clip.jpg";
			// Kinds 17, 18 and 19 go out at once; every other kind waits for confirmation in
			// SendFaceSaleListener.
			if (message.bAction == 17 || message.bAction == 19 || message.bAction == 18) {
				dialog.dismiss();
				FaceSaleTask faceSaleTask = new FaceSaleTask(account);
				faceSaleTask.execute(new FaceSaleMessage[] { message });
			} else {
				PromptDialog promptDialog = new PromptDialog(activity, 1);
				promptDialog.setContentSpanned(Html.fromHtml(String.format(activity.getResources().getString(R.string.yuxin_yubi), "<font color='red'>", message.iWeight, "</font>")));
				promptDialog.setConfirmListener(new SendFaceSaleListener(this, promptDialog, message));
			}
		}
	}
	
	void showToast(String text) {
		activity.toast(text);
	}
	
	/**
	 * The weight defaults to the item's extra and is replaced by the typed number; a non-numeric
	 * entry shows the input hint and aborts.
	 */
	void sendCustomFish(int bAction, FaceItem faceItem) {
		FaceSaleMessage message = new FaceSaleMessage();
		message.strContent = dialog.getInputText();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sDateFormat.format(Calendar.getInstance().getTime());
		message.strDate = time;
		message.strTitle = chatParams.strTile;
		// Type 371 is used only when the own account's record action is 1 and the session is 2;
		// otherwise 8.
		if (FriendDataHelper.getRecordAction(account, account.getAccountCode()) == 1 && chatParams.sSession == 2) {
			message.sType = 371;
		} else {
			message.sType = 8;
		}
		message.lMessageCode = System.currentTimeMillis();
		message.sSession = chatParams.sSession;
		message.lSenderCode = account.getAccountCode();
		message.isSend = 1;
		message.lGroup = chatParams.lGroup;
		message.ltoCode = chatParams.lGroup;
		message.reserve2 = faceItem.path;
		message.bAction = (byte) bAction;
		message.faceTitle = "";
		message.location = "";
		message.duration = 20L;
		message.longitude = 68L;
		
		long iTime = faceItem.extra;
		
		if (!("".equals(dialog.getHint03Text())) && dialog.getHint03Text() != null) {
			try {
				iTime = Long.parseLong(dialog.getHint03Text());
			} catch (NumberFormatException e) {
				showToast(activity.getString(R.string.rich_hint_one));
				return;
			}
		}
		
		message.curtime = System.currentTimeMillis();
		message.receiverCode = friendCode;
		message.duration = 20L;
		message.longitude = 68L;
		message.latitude = iTime;
		message.size = friendCode;
		
		message.strContent = "[" + "个性鱼" + "]";
		message.description = "送给" + "<" + "font color='#e7405a'" + ">" + dialog.getHint06Text() + "</font>一条" + "<" + "font color='#e7405a'" + ">" + dialog.getInputText() + "鱼</font>";
		
		message.reserve2 = dialog.getInputText();
		
		// The minimum comes from FishDataAccess for types 68 and 20. Checks run in order: friend,
		// minimum, then the 10000 maximum. Nothing is sent until the prompt is confirmed.
		int fishGuiCost = FishDataAccess.getFishNameTotalByType(account, 68, 20);
		
		if (friendCode == 0) {
			showToast("请选择一个好友");
		} else if (iTime < fishGuiCost) {
			showToast("最少要50克");
		} else if (iTime > 10000) {
			showToast("克数限制为1万克");
		} else {
			PromptDialog promptDialog = new PromptDialog(activity, 1);
			promptDialog.setContentSpanned(Html.fromHtml(String.format(activity.getString(R.string.yuxin_yubi), "<font color='red'>", iTime, "</font>")));
			promptDialog.setConfirmListener(new SendFaceSaleConfirmListener(this, promptDialog, message));
		}
		
	}
	
	//回调获取好友code方法
	public final void onFriendPicked(int resultCode, Intent data) {
		String strName;
		// Only result code 6003 with data is accepted. A blank name falls back to the code as
		// text, so code 12345 shows as 12345.
		if (resultCode == 6003 && data != null) {
			friendCode = data.getLongExtra("code", 0);
			strName = data.getStringExtra("name");
			
			if (StringHelper.isBlank(strName)) {
				strName = friendCode + "";
			}
			if (dialog != null) {
				dialog.setHint06Text(strName);
			}
		}
	}
	
	/**
	 * Kind -20 starts the balance check, and 15 and 16 open the member picker with request code
	 * 6002 and the fish cost. Kind 19 opens the audio editor, and every other kind builds a fresh
	 * InputDialog.
	 */
	public final void showSendDialog(FaceItem faceItem) {
		int bAction = faceItem.resourceKind;
		switch (bAction) {
		case -20:
			activity.startNet(0, new BalanceQueryCallback(this));
			break;
		case 15:
		case 16:
			Intent intent = new Intent(activity, SelectRoomMemberActivity.class);
			intent.putExtra("name", FishResources.getFishName(bAction));
			intent.putExtra("cost", FishDataAccess.getFishNameTotalByType(activity, 68, bAction));
			intent.putExtra("code", chatParams.lGroup);
			activity.startActivityForResult(intent, 6002);
			break;
		case 19:
			Intent playState = new Intent(activity, PlayAudioEditActivity.class);
			playState.putExtra("ChatParams", chatParams);
			playState.putExtra("type", bAction);
			playState.putExtra("name", FishResources.getFishName(bAction));
			playState.putExtra("code", chatParams.lGroup);
			activity.startActivity(playState);
			break;
		default:
			String name = FishResources.getFishName(bAction);
			// The listeners read this field later through helper.dialog, so this method must have
			// shown a dialog before any of them fires.
			dialog = new InputDialog(activity, FishResources.getFishDialogType(bAction));
			dialog.setHeadImage(faceItem.path, false);
			dialog.setTitleText(name);
			dialog.setHint02Text(faceItem.resourceName);
			// Restores the soft input mode once the dialog closes.
			dialog.setOnDismissListener(new SoftInputResetListener(this));
			switch (bAction) {
			case 20:
				dialog.setHint02Text("可以自定义个性鱼名称送给好友哦");
				dialog.setSelectClickListener(new FriendPickClickListener(this, faceItem));
				dialog.setConfirmListener(new GiftFishClickListener(this, bAction, faceItem));
				break;
			case 39:
				dialog.setHint02Text("送鱼鳞给群好友");
				dialog.setSelectClickListener(new GroupPickClickListener(this, bAction, faceItem));
				dialog.setConfirmListener(new PayFishClickListener(this));
				break;
			case 3:
			case 4:
				dialog.setHint03Hint("输入条数");
				dialog.setUnitText(faceItem.extra + activity.getString(R.string.yuban_danwei_ketiao));
				dialog.setConfirmListener(new FishCountClickListener(this, bAction, faceItem));
				break;
			case 17:
				// Participants are capped at the group size minus one. The hint shows that default
				// only under 10 members, matching the fallback in sendFaceSale.
				memberCount = QuanGroupDao.getGroupNum((Context) account, chatParams.lGroup);
				dialog.addInputLimit(memberCount - 1, "参加人数不能超过群成员人数");
				if (memberCount < 10) {
					dialog.getPeopleNumEdit().setHint("输入参加人数(默认" + (memberCount - 1) + "人)");
				}
				dialog.setConfirmListener(new JoinCountClickListener(this, bAction, faceItem));
				break;
			case 18:
				dialog.setConfirmListener(new FishWeightClickListener(this, bAction, faceItem));
				break;
			default:
				break;
			}
			
		}
	}
	
}
