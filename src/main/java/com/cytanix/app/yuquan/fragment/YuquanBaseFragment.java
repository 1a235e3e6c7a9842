/*
 * Runs a feed page: a pull-to-refresh list, a bottom comment/reply box with a face panel and
 * per-target drafts, and handlers that turn list actions (praise, collect, delete, share, report,
 * detail, background upload) into ItemInfo requests. Each handler tags its ItemInfo with a numeric
 * kind; startNetaOperation passes it to netaOperation, which picks the messenger call by kind and
 * returns an Integer, and netaOperationRet reads that Integer under the same kind to show a toast.
 * onEvent stores replyTarget, replyType and replyCode, which the send branch of onClick and
 * hideInput later read through draftKey, so onEvent has to run first. Subclasses supply the
 * adapter and the data loading.
 */
package com.cytanix.app.yuquan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.EditActivity;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.helper.CommentDeleteMenuDialog;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.ResizeLayout;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.broadcast.FacespotSender;
import com.cytanix.util.cache2.DetailInfo;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.Transfer;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.utils.TextLengthUtils;
import com.cytanix.util.views.PasteEditText;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 基本Fragment
 */
public abstract class YuquanBaseFragment extends UnderControlFragment implements YuquanCallback, SpanClickListener {
	
	/**
	 * Built in onCreateView; onDestroyView clears its listeners and sets it to null.
	 */
	protected Pull2RefreshListView listView;
	/**
	 * Subclasses assign this in initAdapter, which onCreateView calls just before
	 * listView.setAdapter, so it must be set by the time that call returns.
	 */
	protected YuquanAdapter adapter;
	private View rootView;
	
	protected AppCore application;
	protected Context activity;
	protected InputMethodManager inputMethodManager;

	/**
	 * Called once per onCreateView, after listView is found and before it gets its adapter.
	 */
	protected abstract void initAdapter();
	protected abstract void loadData();
	
	// 回复评论草稿使用变量
	LinearLayout editView, chatTypeLayout;
	/**
	 * Switches the input area between the face panel and the soft keyboard through the positive
	 * listener.
	 */
	CheckBox expressionCheckBox;
	private PasteEditText contentEditText;
	private Button sendButton;
	private FaceView faceHelper;
	private ResizeLayout resizeLayout;
	/**
	 * Set to true when the text box is tapped while the face box is checked, just before the box
	 * is unchecked.
	 */
	boolean editClicked = false;
	/**
	 * Written by onEvent; value 2 changes the send button to the forward label and makes the send
	 * branch of onClick build no request.
	 */
	private int replyType = -1; // 0：评论 , 1：回复， 2 转发
	/**
	 * Null until onEvent gets a non-null target; draftKey reads its code, so sending and hideInput
	 * rely on an earlier onEvent.
	 */
	private MessageStruct replyTarget = null;
	/**
	 * Also picks the draft key and the hint: above 0 it keys the draft by the replied-to code and
	 * shows a "回复:" hint.
	 */
	private long replyCode = -1; // > 0:回复， <= 0 ：评论
	/**
	 * Stored from onEvent; nothing else in this class reads it.
	 */
	int subCode;
	int extraCode = 0; // 额外操作码
	
	public SharedPreferences preferences;

	CollectReceiver collectReceiver = new CollectReceiver(this);

	@Override
	public final void sendMessageAction(MessageStruct msg, long code, int type) {
		ItemInfo info = new ItemInfo();
		info.recordKey = msg.ownerCode;
		info.createTime = msg.code;
		info.flag = (byte) type;
		if (type == 0) {
			// 删除鱼圈消息
			info.kind = 11;
		} else if (type == 1) {
			// 删除转发的消息
			info.kind = 10;
			// A missing subitem ends the call with no request and no message.
			ForwardMessage forwardMessage = CycleDatabase.getSubitemByCode(application, code);
			if (forwardMessage == null) {
				// 获取子项出错
				return;
			}
			// When the stored subitem's code equals the requested code, the user is told the
			// message was not sent and no delete request is made.
			if (forwardMessage != null && forwardMessage.code == code) {
				Toast.makeText(activity, "消息未发送成功", Toast.LENGTH_SHORT).show();
				return;
			}
			// These three values feed sendExtraCodeFull in netaOperation case 10, with updateTime
			// carrying the subitem's code.
			info.extraCode = forwardMessage.extraCode;
			info.extraType = forwardMessage.extraType;
			info.updateTime = forwardMessage.code;
		}
		// Started with 1; netaOperationRet gets the result with 0 like any other request.
		startNetaOperation(1, info);
	}
	
	// 选择图片的Menu
	MessageDialog photoMenu;
	private View selectedView;
	private CommentDeleteMenuDialog popupHelper;
	private final String TAG = "YuquanBaseFragment";
	
	/**
	 * selectedView is kept so a kind 12 result can reload the avatar into it. The first call only
	 * builds the dialog and its listener; later calls show it if it is not already showing.
	 */
	public final void showPanel(View v) {
		selectedView = v;
		if (photoMenu == null) {
			final String[] set_person_string = getResources().getStringArray(R.array.set_personalmessage_arrays);
			int[] images = {R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon};
			// 菜单
			photoMenu = new MessageDialog(getActivity(), set_person_string, images, 2);
			photoMenu.setItemClickListener(new PhotoPickItemListener(this));
		} else {
			if (!photoMenu.isShowing()) {
				photoMenu.show();
			}
		}
	}
	
	@Override
	public final void onSpanClickDetailed(View widget, SpannableString spannableString, int clickedType, Object[] objs, boolean isMine, int pageType) {
		switch (widget.getId()) {
		case R.id.tv_content: 
			if (objs != null && objs[0] instanceof Long) {
				// objs[0] is the id handed to the detail page.
				YuyouNavigator.startYuyouDetail(hostActivity, (Long) objs[0]);
			}
			break;
			
		case R.id.tv_username: 
			if (objs != null && objs[0] instanceof Long) {
				YuquanHelper.handleSpanClick(activity, spannableString, clickedType, objs);
			}
			break;
			
		case R.id.tv_extra: 
			if (objs != null && objs[0] instanceof Long && objs[1] instanceof Integer) {
				int kind = (Integer) objs[1];
				// Kind 1 opens the detail page for the Long id; kind 2 opens the order detail
				// page; any other kind does nothing.
				if (kind == 1) {
					YuyouNavigator.startYuzhangDetail((Activity) activity, (Long) objs[0], false);
					
				} else if (kind == 2) {
					// Clears bits 19 to 33 and keeps the rest; for example 0x80005 has bit 19 set,
					// which is cleared, giving code 5.
					long code = (Long) objs[0] & ~0x3fff80000L;
					Intent intent = new Intent(activity, YuzaiOrderDetailActivity.class);
					intent.putExtra("code", code);
					intent.putExtra("flag", true);
					// SINGLE_TOP makes a repeated click reuse the order page if it is already on
					// top of the stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
				}
			}
			break;
			
		case R.id.tv_edit: {
			Intent intent = new Intent(activity, EditActivity.class);
			// objs[0] becomes the messageCode extra for the edit screen.
			intent.putExtra("messageCode", (Long) objs[0]);
			activity.startActivity(intent);
			break;
		}
		default: 
			// On page type 0 a span the user owns goes to the shared span handler, and any other
			// span opens the operate menu just below the clicked view. On page type 1 only
			// clickedType 2 opens the menu; every other case is ignored.
			if (pageType == 0) {
				if (isMine) {
					YuquanHelper.handleSpanClick(activity, spannableString, clickedType, objs);
				} else {
					int[] location = new int[2];  
					widget.getLocationInWindow(location); // 控件在窗口中的坐标
					// The menu's y is the view's top in the window, plus 25, plus the view's
					// height; a view at y 300 that is 40 high gives 365.
					int y = location[1] + 25 + widget.getHeight();
					// Created on first use and reused by later clicks on either page type.
					if (popupHelper == null) {
						popupHelper = new CommentDeleteMenuDialog(activity);
					}
					// objs[3], objs[2] and objs[0] are passed in that order and must be Longs.
					YuquanHelper.showOperateDialogIfIdle(activity, popupHelper, (Long) objs[3], (Long) objs[2], (Long) objs[0], this, y);
				}
			} else if (pageType == 1 && clickedType == 2) {
				if (popupHelper == null) {
					popupHelper = new CommentDeleteMenuDialog(activity);
				}
				YuquanHelper.showOperateDialog(activity, popupHelper, (Long) objs[3], (Long) objs[2], (Long) objs[0], this);
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.original_et_msgcontent: 
			// Tapping the text box closes the navigator; if the face panel is checked, editClicked
			// is set before unchecking, so the check-change listener runs with the flag already
			// set.
			navigator.onClose();
			if (expressionCheckBox.isChecked()) {
				editClicked = true;
				expressionCheckBox.setChecked(false);
			}
			break;
			
        case R.id.original_bt_send:
        	// 发送评论
        	String content = contentEditText.getText().toString();
        	// Empty or blank text sends nothing and leaves the box open.
        	if (content == null || content.trim().equals("")) break;
        	// hideInput saves the current text as the draft; after a successful dispatch the draft
        	// is emptied again below.
        	hideInput();
        	if (replyType != 2) {
        		MessageStruct target = replyTarget;
        		int type = replyType;
        		String text = contentEditText.getText().toString().trim();
        		// Text of more than 300 words, counted by TextLengthUtils, is not sent. Instead an
        		// empty draft is saved under comment kind 0 keyed by the owner, updateFirstOpt is
        		// recorded with 5, and the user is told the limit.
        		if (TextLengthUtils.countWords(text) > 300) {
        			// 字数超限，清空草稿
        			Transfer draft = new Transfer();
        			draft.fromId = target.code;
        			draft.toId = target.ownerCode;
        			draft.kind = 0;
        			draft.memo = "";
        			CycleDatabase.saveDraft(activity, draft);
        			YuquanHelper.updateFirstOpt(activity, target.code, target.source, 5);
        			toast("评论的字数不能超过300个字");
        			break;
        		}
        		ItemInfo info = new ItemInfo();
        		info.detail = new DetailInfo();
        		// pageSize carries the message type, and detail.kind carries replyType, which
        		// dispatchPrompt turns into kind 7 (comment) or 8 (reply).
        		info.pageSize = target.type;
        		info.recordKey = target.ownerCode;
        		info.createTime = target.code;
        		info.source = target.source;
        		info.detail.text = text;
        		info.detail.kind = type;
        		if (type == 1) {
        			// Only replies carry sequence; netaOperation passes 0L for comments.
        			info.detail.sequence = replyCode;
        		}
        		dispatchPrompt(PromptKind.COMMENT, info);
        		// After dispatch the draft for this target is emptied, the box is cleared and the
        		// navigator goes back.
        		Transfer sentTransfer = draftKey(replyTarget, replyCode);
        		sentTransfer.memo = "";
        		CycleDatabase.saveDraft(activity, sentTransfer);
        		contentEditText.setText("");
        		navigator.onBack();
        	}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public final void praise(ViewState s) {
		ItemInfo info = new ItemInfo();
		info.recordKey = s.listState.ownerCode;
		info.createTime = s.listState.code;
		info.pageSize = s.listState.type;
		// Type 147 takes the TOUXING prompt instead of PRAISE.
		if (s.listState.type == 147) {
			dispatchPrompt(PromptKind.TOUXING, info);
		} else {
			dispatchPrompt(PromptKind.PRAISE, info);
		}
	}
	
	@Override
	public final void collect(ViewState s) {
		if (CollectStore.hasCollect(application, s.collectCode, s.collectType)) {
			toast("已经收藏过");
		} else {
			ItemInfo info = new ItemInfo();
			info.recordKey = s.listState.ownerCode;
			info.createTime = s.listState.code;
			info.updateTime = s.collectCode;
			info.pageSize = s.listState.type;
			info.attachment = s.collectType;
			dispatchPrompt(PromptKind.COLLECTION, info);
		}
	}
	
	@Override
	public final void touch(ViewState s) {
		if (s != null) {
			ItemInfo info = new ItemInfo();
			info.recordKey = s.listState.ownerCode;
			info.createTime = s.listState.code;
			info.updateTime = s.listState.updateTime;
			info.attachment = s.collectType;
			info.tag = (byte) s.listState.rankType;
			dispatchPrompt(PromptKind.TOUCH, info);
		}
	}
	
	@Override
	public final void onDetailClick(ViewState s) {
		ItemInfo info = new ItemInfo();
		info.recordKey = s.listState.ownerCode;
		info.createTime = s.listState.code;
		info.kind = 20;
		startNetaOperation(0, info);
	}
	
	@Override
	public final void openYutang(long messageCode, long yqCode, byte yqType) {
		Intent intent = new Intent(application, YutangMainActivtiy.class);
		intent.putExtra("isFromYuqan", 1);
		intent.putExtra("yqCode", yqCode);
		intent.putExtra("yqType", yqType);
		intent.putExtra("messageCode", messageCode);
		startActivity(intent);
	}

	@Override
	public final void sendTargetedOperation(long createTime, long[] codes, int count, byte type, int operateType, int operateSubType, long recordKey) {
		ItemInfo info = new ItemInfo();
		info.codes = codes;
		info.createTime = createTime;
		info.count = count;
		info.attachment = type;
		info.tag = operateType;
		info.extra = operateSubType;
		info.recordKey = recordKey;
		info.kind = 22;
		startNetaOperation(1, info);
	}

	@Override
	public final void sendTargetedOperationWithText(long createTime, long[] codes, int count, byte type, int operateType, int operateSubType, String content, int level, long recordKey) {
		ItemInfo info = new ItemInfo();
		info.codes = codes;
		info.createTime = createTime;
		info.count = count;
		info.content = content;
		info.level = level;
		info.attachment = type;
		info.tag = operateType;
		info.extra = operateSubType;
		info.recordKey = recordKey;
		info.kind = 22;
		startNetaOperation(1, info);
	}
	
	/**
	 * Maps a prompt to its request kind and starts it with 0. A comment whose detail.kind is
	 * neither 0 nor 1 keeps whatever kind the ItemInfo already had.
	 */
	private void dispatchPrompt(PromptKind kind, Object v) {
		ItemInfo info = (ItemInfo) v;
		switch (kind) {
		case COMMENT: 
			if (info.detail.kind == 0) {
				// 评论
				info.kind = 7;
			} else if (info.detail.kind == 1) {
				// 回复
				info.kind = 8;
			}
			this.startNetaOperation(0, info);
			break;
			
		case COPY: 
			info.kind = 4;
			this.startNetaOperation(0, info);
			break;
			
		case COLLECTION: 
			info.kind = 5;
			this.startNetaOperation(0, info);
			break;
			
		case TOUXING: 
			info.kind = 23;
			this.startNetaOperation(0, info);
			break;
			
		case PRAISE: 
			info.kind = 3;
			this.startNetaOperation(0, info);
			break;
			
		case REPORT: 
			info.kind = 6;
			this.startNetaOperation(0, info);
			break;
			
		case TRANSPOND: 
			info.kind = 0;
			this.startNetaOperation(0, info);
			break;
			
		case TOUCH: 
			info.kind = 16;
			this.startNetaOperation(0, info);
			break;
			
		default: 
			break;
		}
	}
	
	@Override
	protected void netaOperationRet(int kind, Object data, Object backData) {
		// Only results delivered with 0 (the request ran) are reported here, whatever the request
		// was started with. backData must be the Integer returned by netaOperation.
		if (kind != 0) return;
		// Anything other than an ItemInfo is dropped without a message.
		if (data == null || !(data instanceof ItemInfo)) {
			return;
		}
		ItemInfo info = (ItemInfo) data;
		// Result 31 gives the "message does not exist" toast for every kind, before the switch.
		int ret = (Integer) backData;
		if (ret == 31) {
			toast("消息不存在！");
			return;
		}
		switch (info.kind) {
		
		// A successful copy puts info.title on the clipboard and records updateFirstOpt with 2;
		// report records 3.
		case 4: 
			if (ret == 0) {
				ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  
				clipboardManager.setText(info.title);
				toast("复制成功！");
				YuquanHelper.updateFirstOpt(activity, info.createTime, info.source, 2);
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
			
		case 6: 
			if (ret == 0) {
				toast("举报成功！");
				YuquanHelper.updateFirstOpt(activity, info.createTime, info.source, 3);
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
			
		case 5: 
			// For collect, result 30 is shown as success as well as 0.
			if (ret == 0 || ret == 30) {
				toast("收藏成功！");
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
			
		case 0: 
			if (ret == 0) {
				toast("转发成功！");
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
			
		case 9: 
		case 10: 
        // Kinds 9, 10 and 11 are all delete variants and share one success toast.
        case 11:
			if (ret == 0) {
				toast("删除成功！");
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
			
        case 12:
            if (ret == 0) {
            	// The saved panel view is cast to ImageView, so showPanel must have been given an
            	// ImageView for the avatar reload.
            	if (selectedView != null) {
            		YuquanHelper.loadAvatar(application, application.getUserId2(), (ImageView) selectedView);
            	}
				toast("设置背景成功");
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
            break;
        	
		default: 
			break;
		}
	}
	
	@Override
	protected Object netaOperation(Object v) {
        if (v == null || !(v instanceof ItemInfo)) return -1;
        ItemInfo info = (ItemInfo) v;
        int ret = -1;
		YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
        switch (info.kind) {
		
		case 4: 
			ret = messenger.sendOperation(2, info.createTime);
			break;
			
		case 20: 
			ret = messenger.sendCycleComment(info.createTime);
			break;
			
		case 6: 
			// attachment must be a Byte here or the cast throws.
			ret = new FacespotSender(application).submitFacespotText(info.createTime, (Byte) info.attachment, "");
			break;
			
		case 5: 
			// Flag 4 with owner, message code, collect code from updateTime, type from pageSize
			// and collect type from attachment.
			ret = messenger.sendPictureWithFlag(4, info.recordKey, info.createTime, info.updateTime, info.pageSize, (Byte) info.attachment);
			break;
			
		case 11: 
			ret = messenger.removeCycle(info.createTime);
			break;
			
		case 9: 
	        // 删除转发的评论
	        ret = messenger.sendExtraCode(info.updateTime, info.createTime, info.extraType, info.extraCode);
			break;
			
	        case 10:
	        	// Unlike kind 9, kind 10 also passes recordKey, the message owner.
	        	ret = messenger.sendExtraCodeFull(info.updateTime, info.createTime, info.recordKey, info.extraType, info.extraCode);
				break;
				
		case 8: 
			// First argument 1 marks a reply, with the replied-to sequence; kind 7 sends 0 with
			// sequence 0L.
			ret = messenger.sendTextMsg(1, info.detail.text, info.createTime, info.detail.sequence);
			break;
			
		case 7: 
			ret = messenger.sendTextMsg(0, info.detail.text, info.createTime, 0L);
			break;
			
		case 3: 
			ret = messenger.sendOperation(1, info.createTime);
			break;
			
        case 12:
            // count and payload come from onActivityResult: one image's bytes for the current
            // user.
            ret = messenger.uploadHeadImage(info.recordKey, info.count, info.payload);
            break;
            
        case 23:
	        ret = messenger.sendOperation(18, info.createTime);
	        break;
	        
        case 16:
        	byte rankType = 0;
        	if (info.tag != null && info.tag instanceof Byte) {
        		rankType = (Byte) info.tag;
			}
        	
        	FishManager helper = new FishManager((CytanixApplication) application);
    		// attachment must be a Byte here; updateTime and createTime come from touch.
    		ret = helper.createFishPool(info.updateTime, info.createTime, (Byte) info.attachment);
    		break;

        case 22: {
        	// A missing or non-Byte attachment falls back to type 0.
        	byte type = info.attachment != null && info.attachment instanceof Byte ? (Byte) info.attachment : (byte) 0;
        	// tag and extra must be Integers, as sendTargetedOperation and sendTargetedOperationWithText set them.
        	int operateType = (Integer) info.tag;
        	int operateSubType = (Integer) info.extra;
        	if (operateType == 68 && operateSubType == 20) {
        		ret = messenger.shareMessageWithText(info.createTime, info.codes, operateType, operateSubType, info.content, info.level, info.recordKey);
        		break;
        	}
        	ret = messenger.shareMessage(info.createTime, info.codes, info.count, type, operateType, operateSubType, info.recordKey);
        	break;
        }
    		
        case 1:
    		// The current time is passed as the topic's first argument; the remaining trailing
    		// arguments are fixed 0L or null.
    		ret = messenger.publishTopicSimple(System.currentTimeMillis(), info.title, info.summary, info.level, info.subtitle, 0L, null, 0L, null, null);
    		break;
    		
		default: 
			break;
		}
		return ret;
	}
	
	@Override
	public final void onEvent(MessageStruct target, int type, long replyCode, int subCode) {
		navigator.onClose();
		if (target != null) {
			replyType = type;
			replyTarget = target;
			this.subCode = subCode;
			// With no display name the hint falls back to the numeric code; replyCode 1024 gives
			// "回复:1024".
			String name = FriendDataHelper.getPlayerDisplayName(activity, replyCode);
			if (TextUtils.isEmpty(name)) {
				name = String.valueOf(replyCode);
			}
			// 弹出评论窗
			if (editView.getVisibility() == View.GONE) {
				// FragmentRefreshRunnable is posted 50 ms later, and only when the edit box is
				// hidden.
				Handler handler = new Handler();
				handler.postDelayed(new FragmentRefreshRunnable(this), 50L);
			}
			// 更新界面
			if (type == 2) {
				sendButton.setText(R.string.transpond);
			} else {
				sendButton.setText(R.string.comment);
			}
			// 从草稿中读取
			Transfer draft = draftKey(target, replyCode);
			String draftMemo = CycleDatabase.getDraftContent(activity, draft);

			if (!"".equals(draftMemo.trim())) {
				// 有草稿
				SpannableString faceSpan = YuquanHelper.parseEmojiLarge(activity, draftMemo);
				// The draft is rendered with large emoji spans, and the cursor goes to the end of
				// it.
				contentEditText.setText(faceSpan);
				contentEditText.setSelection(faceSpan.length());
			} else {
				// 没有草稿
				contentEditText.setText("");
				if (replyCode > 0) {
					// 回复消息
					SpannableString hintSpan = YuquanHelper.parseEmojiLarge(activity, "回复:" + name);
					contentEditText.setHint(hintSpan);
				} else {
					// 评论消息
					contentEditText.setHint("");
				}
			}
		}
		// Set outside the null check, so a null target still replaces replyCode.
		this.replyCode = replyCode;
	}
	
	/**
	 * Makes the edit box visible and focused. If the face box is checked it is only unchecked and
	 * showSoftInput is not called here; otherwise the keyboard is shown.
	 */
	public final void showInput() {
		editView.setVisibility(View.VISIBLE);
		contentEditText.setFocusableInTouchMode(true);
		contentEditText.requestFocus();
		if (expressionCheckBox.isChecked()) {
			expressionCheckBox.setChecked(false);
		} else {
			inputMethodManager.showSoftInput(contentEditText, 0);
		}
	}
	
	/**
	 * Draft key: fromId is the message code. A reply (replyCode > 0) uses kind 1 and the
	 * replied-to code, a comment kind 0 and the message owner. memo is left unset.
	 */
	private static Transfer draftKey(MessageStruct target, long replyCode) {
		Transfer draft = new Transfer();
		draft.fromId = target.code;
		if (replyCode > 0) {
			draft.kind = 1;// 回复消息
			draft.toId = replyCode; // 回复的人
		} else {
			draft.kind = 0;// 消息
			draft.toId = target.ownerCode; // 要评论的人
		}
		return draft;
	}
	
	/**
	 * Hides the edit box and the face panel, saves the trimmed text as the draft (empty when
	 * blank), resets the hint, then hides the keyboard.
	 */
	public final void hideInput() {
		// 隐藏输入框
		editView.setVisibility(View.GONE);
		chatTypeLayout.setVisibility(View.GONE);
		
		String name = FriendDataHelper.getPlayerDisplayName(activity, replyCode);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(replyCode);
		}
		// 保存草稿
		Transfer draft = draftKey(replyTarget, replyCode);

		String content = contentEditText.getText().toString().trim();
		draft.memo = content;
		// The draft is keyed through draftKey, so it is saved under the same key onEvent reads for
		// this target and reply code.
		CycleDatabase.saveDraft(activity, draft);

		if (!"".equals(content.trim())) {
			contentEditText.setText(content);
		} else {
			contentEditText.setText("");
			if (replyCode > 0) {
				contentEditText.setHint("回复:" + name);
			} else {
				contentEditText.setHint("");
			}
		}
		
		if (inputMethodManager.isActive()) {
			// The window token comes from the activity's focused view, so a view must have focus
			// at this point.
			inputMethodManager
					.hideSoftInputFromWindow(((CytanixActivity) activity).getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Attached to expressionCheckBox in onCreateView.
	 */
	private CompoundButton.OnCheckedChangeListener positive = new InputToggleListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (resultCode) {
			case 982: {
				// 上传选中的背景图片
				byte[] bytes = BitmapUtil.toByteArray(BitmapUtil.decodeScaled(data.getStringExtra("filePath"), 480.0F, 0), 100);
				ItemInfo info = new ItemInfo();
				info.payload = bytes;
				info.count = 1;
				info.recordKey = application.getUserId2();
				info.kind = 12;
				startNetaOperation(1, info);
				break;
			}
			default:
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		preferences = getActivity().getSharedPreferences("yuquan_sp",
				Context.MODE_PRIVATE);
		// Both are read from the hosting CytanixActivity, so the fragment must be attached to one.
		activity = (CytanixActivity) getActivity();
		application = ((CytanixActivity) getActivity()).application;
        
        rootView = inflater.inflate(R.layout.yuquan_base_page_view, container, false);
        
        // The title height goes to KeyboardHeightListener with the fragment.
        int mTitleHeight = getResources().getDimensionPixelOffset(R.dimen.chat_llyt_title_height);
        resizeLayout = (ResizeLayout)rootView.findViewById(R.id.fl_yuquan);
        resizeLayout.setSizeListener(new KeyboardHeightListener(this, mTitleHeight));

        listView = (Pull2RefreshListView) rootView.findViewById(R.id.lv);
        // initAdapter must run before setAdapter so the subclass's adapter is the one attached.
        initAdapter();
        listView.setAdapter(adapter);
        listView.setScrollListener(new PanelCallback(this));
        listView.setPullRefreshEnabled(true);
        listView.setEmptyFooter(true);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(new ResetCallback(this));
        listView.setLoadMoreListener(new LoadMoreCallback(this));
        
        // 评论相关
        editView = (LinearLayout) rootView.findViewById(R.id.original_llyt_editview);
        chatTypeLayout = (LinearLayout) rootView.findViewById(R.id.original_llyt_chattype);
        expressionCheckBox = (CheckBox) rootView.findViewById(R.id.original_cb_expression);
        contentEditText = (PasteEditText) rootView.findViewById(R.id.original_et_msgcontent);
        contentEditText.setOnClickListener(this);
        contentEditText.setOnTouchListener(new TouchHideListener(this));
        sendButton = (Button) rootView.findViewById(R.id.original_bt_send);
        sendButton.setOnClickListener(this);
        FaceViewParams faceHelperParams = new FaceViewParams();
        // The face panel is five item heights tall; with 48px items that is 240px, and
        // chatTypeLayout is set to the same height.
        faceHelperParams.height = activity.getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
        faceHelperParams.bottmomBar = false;
        faceHelper = new FaceView(application, faceHelperParams);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) chatTypeLayout.getLayoutParams();
		lp.height = faceHelperParams.height;
		chatTypeLayout.setLayoutParams(lp);
        faceHelper.setInputText(contentEditText);
        chatTypeLayout.addView(faceHelper.getView());
		chatTypeLayout.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
        // Wired after the text box and both layouts are found, since the listener works with them.
        expressionCheckBox.setOnCheckedChangeListener(positive);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	((CytanixActivity) activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	
        initReceiver();
        
        return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
    	// The image loader's memory cache is cleared on both pause and stop.
    	ImageLoader.getInstance().clearMemoryCache();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
    @Override
	public void onDestroyView() {
        // Drops views and listeners so the detached view tree is not kept alive.
        if (listView != null) {
        	listView.clearListeners();
        	listView = null;
		}
        if (selectedView != null) {
			selectedView = null;
		}
        if (rootView != null) {
			rootView = null;
		}

    	editView = null;
    	chatTypeLayout = null;
    	expressionCheckBox = null;
    	contentEditText = null;
    	sendButton = null;
    	faceHelper = null;
        // Drafts and wait-read records are cleared with the view, so drafts last only as long as
        // this view.
        CycleDatabase.clearDrafts(application);
        CycleDatabase.clearWaitRead(application);
        System.gc();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        		| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onDestroyView();
	}
    
    private void initReceiver() {
		// An IntentFilter for the "collect" action is built here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("collect");
	}

}
