/*
 * Turns user actions on yuquan screens into network requests and reports their results. Each
 * action fills an ItemInfo with a numeric kind and passes it to startNetaOperation(1, info).
 * netaOperation switches on that kind to call one YuquanMessenger or FishManager request, and
 * netaOperationRet switches on the same kind to show a toast or open a screen. showPhotoMenu
 * remembers a view in backgroundView; after a background upload made from onActivityResult
 * succeeds, that view is reloaded with the account avatar. preferences is assigned only in
 * onCreate, so callbacks that read it need onCreate to have run first.
 */
package com.cytanix.app.yuquan;

import com.cytanix.util.data.CycleDatabase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.fragment.YuquanBaseAdapter;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.utils.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class YuquanBaseActivity extends CytanixActivity implements YuquanCallback, SpanClickListener {

	protected YuquanBaseAdapter fragment;
	protected MessageDialog popupMenu;
	/**
	 * Null until showPhotoMenu runs; netaOperationRet refreshes it only when it is non-null.
	 */
	private View backgroundView;
	/**
	 * Set to true only when a kind 12 upload returns 0 while backgroundView is set.
	 */
	protected boolean backgroundSet = false;
	/**
	 * Assigned in onCreate, so praise throws NullPointerException if it is called before then.
	 */
	protected SharedPreferences preferences;

	@Override
	public final void openYutang(long messageCode, long entityCode, byte templet) {
		// entityCode travels as "yqCode" and templet as "yqType"; "isFromYuqan" is always 1 from
		// this path.
		Intent intent = new Intent(application, YutangMainActivtiy.class);
		intent.putExtra("isFromYuqan", 1);
		intent.putExtra("yqCode", entityCode);
		intent.putExtra("yqType", templet);
		intent.putExtra("messageCode", messageCode);
		startActivity(intent);
	}

	@Override
	public final void showFirework(long createTime, long updateTime, String title) {
		ItemInfo info = new ItemInfo();
		// netaOperationRet later narrows updateTime with (int) for the "code" extra, so values
		// beyond int range lose their high bits.
		info.createTime = createTime;
		info.updateTime = updateTime;
		info.title = title;
		// Kind 32 runs sendCycleRequest. On success, netaOperationRet splits title on "&&" to fill
		// the help page.
		info.kind = 32;
		startNetaOperation(1, info);
	}

	@Override
	public final void sendTargetedOperation(long createTime, long[] values, int version, byte attachment, int templet, int from, long recordKey) {
		ItemInfo info = new ItemInfo();
		info.values = values;
		info.createTime = createTime;
		info.version = version;
		info.attachment = attachment;
		info.tag = templet;
		info.holder = from;
		info.recordKey = recordKey;
		info.kind = 22;
		startNetaOperation(1, info);
	}

	@Override
	public final void sendTargetedOperationWithText(long createTime, long[] values, int version, byte attachment, int templet, int from, String label, int level, long recordKey) {
		ItemInfo info = new ItemInfo();
		info.values = values;
		info.createTime = createTime;
		info.version = version;
		info.label = label;
		info.level = level;
		info.attachment = attachment;
		info.tag = templet;
		info.holder = from;
		info.recordKey = recordKey;
		info.kind = 22;
		startNetaOperation(1, info);
	}

	/**
	 * param must be an ItemInfo, or the cast throws ClassCastException. Each PromptKind sets the
	 * kind that netaOperation and netaOperationRet both switch on; PromptKind values not listed
	 * send nothing.
	 */
	protected final void dispatchOperation(PromptKind kind, Object param) {
		ItemInfo info = (ItemInfo) param;
		switch (kind) {
		case TRANSPOND:// 转发
			info.kind = 0;
			startNetaOperation(1, info);
			break;
		case COPY:// 复制
			info.kind = 4;
			startNetaOperation(1, info);
			break;
		case PRAISE:// 赞美
			info.kind = 3;
			startNetaOperation(1, info);
			break;
		case COLLECTION:// 收藏
			info.kind = 5;
			startNetaOperation(1, info);
			break;
		case REPORT:// 举报
			info.kind = 6;
			startNetaOperation(1, info);
			break;
		case COMMENT:// 回复
			// Needs info.detail to be non-null. detail.kind 0 is a plain reply (kind 7) and 1 is a
			// reply to a person (kind 8); any other value leaves info.kind as it was.
			if (info.detail.kind == 0) {
				info.kind = 7;
			} else if (info.detail.kind == 1) {
				info.kind = 8;
			}
			startNetaOperation(1, info);
			break;
		case TOUCH:// 戳一戳
			info.kind = 16;
			startNetaOperation(1, info);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(MessageStruct ms, int direction, long messageCode, int messageKind) {
	}

	/**
	 * 删除或隐藏消息：0 删除，1 隐藏，2 删除记录
	 */
	@Override
	public final void sendMessageAction(MessageStruct ms, long messageCode, int action) {
		ItemInfo info = new ItemInfo();
		// Action 2 becomes kind 18 with messageCode in updateTime; kind 18 has no case in
		// netaOperation, so it yields -1. A value outside 0 to 2 leaves kind unset but is still
		// passed on.
		if (action != 0 && action != 1) {
			if (action == 2) {
				info.kind = 18;
				info.updateTime = messageCode;
			}
		} else {
			// For actions 0 and 1, count records the action. Action 0 becomes kind 11, which
			// deletes by ms.code.
			info.recordKey = ms.ownerCode;
			info.createTime = ms.code;
			info.count = action;
			if (action == 0) {
				info.kind = 11;
			} else if (action == 1) {
				info.kind = 10;
				// Without a forward record there is nothing to remove, so the method returns
				// without a request.
				ForwardMessage record = CycleDatabase.getSubitemByMessage(application, messageCode);
				if (record == null) {
					return;
				}
				// A record whose messageCode equals the given code counts as unsent, so the user
				// is told and nothing is sent.
				if (record != null && record.messageCode == messageCode) {
					Toast.makeText(this, "消息未发送成功", Toast.LENGTH_SHORT).show();
					return;
				}
				info.extraCode = record.messageClass;
				info.extraType = record.messageIndex;
				// Example: messageCode 500 with record.messageCode 0 gives updateTime 500;
				// record.messageCode 700 gives 700.
				info.updateTime = record.messageCode != 0 ? record.messageCode : messageCode;	// not coded yet: its own code
			}
		}
		startNetaOperation(1, info);
	}

	/**
	 * 用户操作，如转发，收藏，举报，赞美
	 */
	@Override
	public final void praise(ViewState vs) {
		// Only recordKey and createTime are needed, since kind 3 sends notifyAdapterStatus(1,
		// createTime).
		ItemInfo info = new ItemInfo();
		info.recordKey =vs.listState.ownerCode ;
		info.createTime = vs.listState.code;

		PromptKind kind = PromptKind.PRAISE;
		preferences.getBoolean("praise", false);
		dispatchOperation(kind, info);
	}

	/**
	 * 用户操作，如转发，收藏，举报，赞美
	 */
	@Override
	public final void collect(ViewState vs) {
		ItemInfo info = new ItemInfo();
		info.recordKey =vs.listState.ownerCode ;
		info.createTime = vs.listState.code;
		info.updateTime = vs.updateTime;
		info.pageSize = vs.listState.pageSize;
		// netaOperation casts attachment to Byte, so vs.state has to box to a Byte.
		// netaOperationRet treats both 0 and 30 as success.
		info.attachment = vs.state;
		dispatchOperation(PromptKind.COLLECTION, info);
	}

    /**
     * touch
     * @param vs
     */
	@Override
	public final void touch(ViewState vs) {
        ItemInfo info = new ItemInfo();
        info.recordKey =vs.listState.ownerCode ;
        info.createTime = vs.listState.code;
        // Unlike collect, the time comes from listState.updateTime rather than vs.updateTime.
        info.updateTime = vs.listState.updateTime;
        info.attachment = vs.state;
        // tag is stored as a Byte; kind 16 casts attachment, not tag, to Byte when the fish pool
        // is created.
        info.tag = (byte)vs.listState.touchType;
        dispatchOperation(PromptKind.TOUCH, info);
	}

	@Override
	public void onDetailClick(ViewState viewStateState) {
	}

	public final void showPhotoMenu(View v) {
		// Stored on every call so that a later upload refreshes the view that opened the menu.
		backgroundView = v;
		// The first call only builds the dialog and its listener and does not call show(); later
		// calls show it when it is not already showing.
		if (popupMenu == null) {
			String[] items = getResources().getStringArray(R.array.set_personalmessage_arrays);
			int[] itemres = new int[] { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon };
			popupMenu = new MessageDialog(YuquanBaseActivity.this, items, itemres, 2);
			popupMenu.setItemClickListener(new PickerItemClickListener(this));
		} else if (!popupMenu.isShowing()) {
			popupMenu.show();
		}
	}

	@Override
	public final void onSpanClickDetailed(View tv, SpannableString ss, int start, Object[] extarData, boolean isLongClick, int leftMargin) {
		// extarData[0] must be a Long, and tv must be a TextView in both branches. The tv_edit
		// view opens EditActivity; any other view opens the person page for that code.
		if (tv.getId() == R.id.tv_edit) {
			((TextView) tv).setHighlightColor(0xff888888);
			Intent intent = new Intent(this, EditActivity.class);
			Long messageCode = (Long) extarData[0];
			intent.putExtra("messageCode", messageCode);
			startActivity(intent);
		} else {
			((TextView) tv).setHighlightColor(0xff888888);
			YuquanHelper.openPersonPage(this, ((Long) extarData[0]).longValue(), 0);
		}
	}

	/**
	 * 在后台执行网络操作
	 */
	@Override
	protected Object netaOperation(Object param) {
		// The messenger result is returned boxed as Integer, and netaOperationRet casts ret back
		// to Integer. Kinds with no case send nothing and return -1.
		ItemInfo info = (ItemInfo) param;
		YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
		// Stays -1 for kinds without a case, for example 18 from sendMessageAction.
		int length = -1;
		switch (info.kind) {
		case 1:
			length = messenger.publishTopicSimple(info.updateTime, info.title, info.summary, info.level,
					info.subtitle, 0L, null, 0L, null, null);
			break;
		case 3:// 赞美
			length = messenger.notifyAdapterStatus(1, info.createTime);
			break;
		case 4:// 复制
			// createTime is passed in both time slots.
			length = messenger.sendPictureDefault(2, info.recordKey, info.createTime,
					info.createTime, info.pageSize);
			break;
		case 5:// 收藏
			length = messenger.sendPictureWithFlag(4, info.recordKey, info.createTime,
					info.updateTime, info.pageSize, ((Byte) info.attachment).byteValue());
			break;
		case 6:// 举报
			length = messenger.sendPicture(3, info.recordKey,
					info.createTime, info.createTime,
					(Byte) info.attachment);
			break;
		case 7:// 回复
			length = messenger.sendTextMsg(0, info.detail.text, info.createTime, 0L);
			break;
		case 8:// 回复某人
			length = messenger.sendTextMsg(1, info.detail.text, info.createTime, info.detail.sequence);
			break;
		case 9:
			length = messenger.deleteSubitem(info.updateTime, info.createTime, info.extraType, info.extraCode);
			break;
		case 10:
			length = messenger.removeCycleItem(info.updateTime, info.createTime, info.recordKey, info.extraType, info.extraCode);
			break;
		case 11:
			length = messenger.deleteCycle(info.createTime);
			break;
		case 12:// 上传背景
			length = messenger.uploadHeadImage(info.recordKey, info.version, info.payload);
			break;
		case 15:
			// The account's own cycle uses requestPlayerCycle; anyone else's uses requestCycle.
			length = info.recordKey == application.getAccountCode() ? messenger.requestPlayerCycle(info.recordKey, 0L)
					: messenger.requestCycle(info.recordKey, 0L);
			break;
		case 16:// 戳一戳
            byte type =0;
            if(info.tag != null && info.tag instanceof Byte){
                type = (Byte)info.tag;
            }
            FishManager manager = new FishManager((CytanixApplication) application);
            // attachment must be a Byte here, as collect and touch store it from vs.state.
            length = manager.createFishPool(info.updateTime, info.createTime, ((Byte) info.attachment).byteValue());
			break;
		case 20:
			length = messenger.sendCycleRequest(info.createTime);
			break;
        case 22:// 查询
            byte attachment = 0;
            // A missing or non-Byte attachment falls back to 0.
            if(info.attachment != null &&  info.attachment instanceof Byte){
                attachment = (Byte)info.attachment;
            }
            // tag and holder must be boxed Integer, as the sendTargetedOperation methods store
            // them.
            int templet = (Integer)info.tag;
            int from = (Integer)info.holder;
            // Example: templet 68 with from 20 queries by key using label and level; templet 68
            // with from 21 uses sendCycleQuery with version and attachment.
            if(templet == 68 && from == 20 ){
                length = messenger.sendCycleQueryByKey(info.createTime, info.values, templet,from,
                        info.label,info.level, info.recordKey);
            }else{
                length = messenger.sendCycleQuery(info.createTime, info.values,
                        info.version,attachment,
                        templet, from, info.recordKey);
            }
            break;
		case 23:
			length = messenger.notifyAdapterStatus(18, info.createTime);
			break;
		case 30:
			long lastTime = FriendDataHelper.getPlayerCycleTime((Context) application, info.recordKey);
			// The stored time is narrowed to int before the list sync.
			length = messenger.syncCycleList((int) lastTime, true);
			break;
		case 32:
			length = messenger.sendCycleRequest(info.createTime);
			break;
		default:
			break;
		}
		return length;
	}

	/**
	 * 处理网络操作的结果
	 */
	@Override
	protected void netaOperationRet(int error, Object param, Object ret) {
		// Errors 1 to 3 end here without a message and without reading ret.
		switch (error) {
		case 1:
		case 2:
		case 3:
			break;
		default:
			ItemInfo info = (ItemInfo)param;
			int state = (Integer) ret;
			// State 31 is reported as a missing message for every kind, before any kind-specific
			// handling.
			if(state == 31){
				toast("消息不存在！");
				return;
			}
			switch (info.kind) {
			case 32:
				try {
					ItemInfo item = (ItemInfo)param;
					Intent intent = new Intent(YuquanBaseActivity.this, YuzaiHelpActivity.class);
					intent.putExtra("from", 12);
					intent.putExtra("code", (int)item.updateTime);
					// Example: title "a&&b" gives the array ["a", "b"]; a null title throws, and
					// the catch below absorbs it.
					intent.putExtra("desc", item.title.split("&&"));
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} catch (Exception e) {
					StringBuilder sb = new StringBuilder();
					sb.append("goWebViewFirework");
					sb.append(", Exception:").append(e);
				}
				break;
			case 12:
				// On success, the remembered view is reloaded with the current account's avatar.
				if (state == 0) {
					if (backgroundView != null) {
						backgroundSet = true;
						YuquanHelper.loadAvatar(application, application.getAccountCode(), (ImageView) backgroundView);
					}
					toast("设置背景成功");
				} else {
					StatusMessages.getStatusText(application, state, 0);
				}
				break;
			case 9:
			case 10:
				if (state == 0) {
					toast("删除成功！");
				} else {
					StatusMessages.getStatusText(application, state, 0);
				}
				break;
			case 6:
				if (state == 0) {
					toast("举报成功！");
					// A report updates the first option with the item's createTime and flag, using
					// mode 3.
					YuquanHelper.updateFirstOpt(application, info.createTime, info.flag, 3);
				} else {
					StatusMessages.getStatusText(application, state, 0);
				}
				break;
			case 0:
				if (state == 0) {
					toast("转发成功！");
				} else {
					StatusMessages.getStatusText(application, state, 0);
				}
				break;
			case 5:
				// Both 0 and 30 count as a successful collect.
				if (state == 0 || state == 30) {
					toast("收藏成功");
				} else {
					StatusMessages.getStatusText(application, state, 0);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) return;
		switch (resultCode) {
		case 982:
			String filePath = data.getStringExtra("filePath");
			if (!TextUtils.isEmpty(filePath)) {
				byte[] bb = BitmapUtil.readFileBytes(filePath);
				Bitmap bm = BitmapFactory.decodeByteArray(bb, 0, bb.length);
				if (bm != null) {
					ByteArrayOutputStream baos = null;
					try {
						baos = new ByteArrayOutputStream();
						// PNG is lossless, so Android ignores the quality value of 100.
						bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
						ItemInfo info = new ItemInfo();
						info.payload = baos.toByteArray();
						info.version = 1;
						info.recordKey = application.getAccountCode();
						info.kind = 12;
						startNetaOperation(1, info);
					} catch (Exception e) {

					} finally {
						if (baos != null) {
							try {
								baos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; subclasses that call super.onCreate first can rely on it
        // afterwards.
        preferences = getSharedPreferences("yuquan_sp", MODE_PRIVATE);
    }

}
