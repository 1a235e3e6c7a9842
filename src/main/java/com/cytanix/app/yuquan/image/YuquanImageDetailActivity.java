/*
 * Shows one message as a detail list, with an inline editor that has an emoji panel for comments
 * and replies. The intent supplies messageCode, ownerCode, isDing and customCode. isDing turns on
 * load-more, and a nonzero customCode opens the editor at once as a reply to that code. Each draft
 * is stored under a Transfer key: fromId is the message code, and the key is either kind 1 with
 * the reply code or kind 0 with the owner. showEditor restores the draft, and hideEditor saves it.
 * Send hides the editor (saving the draft), deletes that draft and, unless the type is 2,
 * dispatches a COMMENT.
 */
package com.cytanix.app.yuquan.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.MyCircleAdapter;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.app.yuquan.YuquanBaseActivity;
import com.cytanix.app.yuquan.fragment.YuquanCommonAdapter;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.cache2.DetailInfo;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.Transfer;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;

public class YuquanImageDetailActivity extends YuquanBaseActivity {
	
	private final String TAG = "YuquanImageDetailActivity";
	
	private ImageView backButton;
	protected TextView titleBar;
	protected Pull2RefreshListView listView;
	public YuquanCommonAdapter adapter;
	
	LinearLayout editLayout;
	LinearLayout chatTypeLayout;
	CheckBox expressionCheckBox;
	private EditText contentEdit;
	private Button sendButton;
	private FaceView faceView;
	protected InputMethodManager inputMethodManager;
	/** 消息代码 */
	private long messageCode;
	/** 消息拥有者代码 */
	private long ownerCode;
	/**
	 * Passed to the adapter and decides in setupList whether load-more is on.
	 */
	private boolean isDing;
	protected final String spName = "yuquan_sp";
	/**
	 * Set when a tap on the edit box unchecks the emoji box.
	 */
	boolean expressionChecked = false;
	/**
	 * -1 until showEditor runs; 1 marks a reply, whose target code goes in detail.sequence, and 2
	 * gets the forward label and is not sent by the send button.
	 */
	private int commentType = -1;
	/**
	 * The message being commented on; null until showEditor runs, and hideEditor does nothing
	 * while it is null.
	 */
	private MessageStruct target = null;
	/**
	 * A value above 0 selects the reply key and the reply target; onCreate replaces the initial -1
	 * with the intent value, which defaults to 0.
	 */
	private long customCode = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_image_detail);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard starts hidden, and the window resizes when it appears so the editor stays
		// in view.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		messageCode = getIntent().getLongExtra("messageCode", 0);
		ownerCode = getIntent().getLongExtra("ownerCode", 0);
		isDing = getIntent().getBooleanExtra("isDing", false);
		customCode = getIntent().getLongExtra("customCode", 0);
		titleBar = (TextView) this.findViewById(R.id.app_tv_barname);
		backButton = (ImageView) this.findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		listView = (Pull2RefreshListView) findViewById(R.id.lv_detail);
		// Creates the adapter, so it must run before adapter.requestCode below.
		setupList();
		listView.setScrollListener(new ImageDetailCallback(this));
		
		editLayout = (LinearLayout) findViewById(R.id.original_llyt_editview);
		chatTypeLayout = (LinearLayout) findViewById(R.id.original_llyt_chattype);
		expressionCheckBox = (CheckBox) findViewById(R.id.original_cb_expression);
		contentEdit = (EditText) findViewById(R.id.original_et_msgcontent);
		contentEdit.setOnClickListener(this);
		contentEdit.setOnTouchListener(new TouchUncheckListener(this));
		sendButton = (Button) findViewById(R.id.original_bt_send);
		sendButton.setOnClickListener(this);
		FaceViewParams params = new FaceViewParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
        params.bottmomBar = false;
        faceView = new FaceView(this, params);
        // The panel container takes the face panel's height of five rows.
        LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams)chatTypeLayout.getLayoutParams();
        paramss.height = params.height;
        chatTypeLayout.setLayoutParams(paramss);
        faceView.setInputText(contentEdit);
        chatTypeLayout.addView(faceView.show());
        // The editor and the panel stay hidden until showEditor runs.
        chatTypeLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        expressionCheckBox.setOnCheckedChangeListener(checkedListener);
        
		adapter.requestCode(0);
		// For a reply target, the message is loaded from the local database; a null result gives a
		// toast, otherwise the editor opens as a reply (type 1).
		if (customCode != 0) {
			ViewState viewState = new ViewState();
			viewState.listState = CycleDatabase.getCycle(application, messageCode);
			if(viewState.listState == null){
				toast("\u8be5\u6d88\u606f\u5df2\u7ecf\u4e0d\u5b58\u5728\uff01");
			}else{
				showEditor(viewState.listState, customCode, 1);
			}
		}
	}

	protected void setupList() {
		titleBar.setText("\u8be6\u7ec6");
		adapter = new ImageDetailAdapter(this, this, this, isDing, messageCode);
		adapter.setListView(listView);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(false);
		// Load-more and an empty footer are turned on only for isDing.
		if (isDing) {
			listView.setEmptyFooter(true);
			listView.setLoadMoreEnabled(true);
			listView.setLoadMoreListener(new RefreshCallback(this));
		} else {
			listView.setEmptyFooter(false);
			listView.setLoadMoreEnabled(false);	
		}
	}
	
	final void hideEditor() {
		String name = FriendDataHelper.getPlayerDisplayName(application, customCode);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(customCode);
		}
		
		Transfer transfer = new Transfer();
		if (target == null)
			return;
		
		if (target == null)
			return;
		
		transfer.fromId = target.code;
		// Builds the same key as showEditor, using customCode in place of its code argument, so
		// the draft lands where showEditor will read it; onEvent keeps the two equal.
		if (customCode > 0) {
			transfer.kind = 1;
			transfer.toId = customCode;
		} else {
			transfer.kind = 0;
			transfer.toId = target.ownerCode;
		}
		
		// The trimmed text is stored, so a draft of only spaces is saved as empty and is not
		// restored.
		transfer.memo = contentEdit.getText().toString().trim();
		CycleDatabase.saveDraft(application, transfer);
		
		editLayout.setVisibility(View.GONE);
		// The emoji panel is hidden along with the editor.
		if (chatTypeLayout.getVisibility() != View.GONE) {
			chatTypeLayout.setVisibility(View.GONE);
		}
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public final void onDetailClick(ViewState viewstate) {
		// Starts a kind-20 request keyed by the message's owner and code; this class does not
		// handle kind 20 itself.
		ItemInfo info = new ItemInfo();
		info.recordKey = viewstate.listState.ownerCode;
		info.createTime = viewstate.listState.code;
		info.kind = 20;
		startNetaOperation(1, info);// 开始网络操作
	}
	
	@Override
	public final void onEvent(MessageStruct item, int kind, long code, int attachment) {
		// showEditor uses code directly, so customCode can be set afterwards; hideEditor and send
		// read customCode later.
		showEditor(item, code, kind);
		customCode = code;
	}
	
	private void showEditor(MessageStruct item, long code, int commentType) {
		this.commentType = commentType;
		target = item;
		// Only a hidden editor is opened and focused; if the emoji box is checked it is unchecked,
		// otherwise the keyboard is shown.
		if (editLayout.getVisibility() == View.GONE) {
			editLayout.setVisibility(View.VISIBLE);

			contentEdit.setFocusableInTouchMode(true);
			contentEdit.requestFocus();
			
			if (expressionCheckBox.isChecked()) {
				expressionCheckBox.setChecked(false);
			} else {
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
		}
		
		String name = FriendDataHelper.getPlayerDisplayName(application, code);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(code);
		}
		
		// Type 2 labels the button as forward; every other type labels it as comment.
		if (commentType == 2) {
			sendButton.setText(R.string.transpond);
		} else {
			sendButton.setText(R.string.comment);						
		}
		
		// Same key rule as hideEditor and the send path: kind 1 with the reply code when code is
		// above 0, otherwise kind 0 with the owner.
		Transfer transfer = new Transfer();
		transfer.fromId = item.code;
		if (code > 0) {
			transfer.kind = 1;
			transfer.toId = code;
		} else {
			transfer.kind = 0;
			transfer.toId = item.ownerCode;
		}
		
		// A non-blank draft is restored with emoji spans and the caret at its end. Otherwise the
		// box is emptied, and for a reply the hint names the target, falling back to the code's
		// digits when no name is stored; for a comment it reads 评论.
		String memo = CycleDatabase.getDraftContent(application, transfer);
		if (!"".equals(memo.trim())) {
			SpannableString m = YuquanHelper.parseEmojiLarge(this, memo);
			contentEdit.setText(m);
			contentEdit.setSelection(m.length());
		} else {
			contentEdit.setText(""); 			
			if (code > 0) {
				SpannableString m = YuquanHelper.parseEmojiLarge(this, "\u56de\u590d:" + name);
				contentEdit.setHint(m);
			} else {
				contentEdit.setHint(R.string.comment);
			}
		}
	}
	
	@Override
	protected void netaOperationRet(int wrapType, Object param, Object ret) {
		// Wrap types 1, 2 and 3 return before the base handler as well.
		switch(wrapType){
		case 1:
		case 2:
		case 3:
			return;
		}
		
		ItemInfo info = (ItemInfo) param;
		int resultCode = (Integer)ret;
		
		if (info.kind == 11) {
			if (resultCode == 0) {
				toast("\u5220\u9664\u6210\u529f\uff01");
				// A successful delete closes the screen only when setupList installed an
				// ImageDetailAdapter.
				if(adapter instanceof ImageDetailAdapter){
					finish();
				}
			} else {
				StatusMessages.getStatusText(application, resultCode, 0);
			}
		}
		// The base handling runs after the kind-11 handling for every other wrap type.
		super.netaOperationRet(wrapType, param, ret);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 997 with RESULT_OK clears the app's temporary-leave flag before the base
		// handling.
		if (resultCode == RESULT_OK && requestCode == 997) {
			AppStateManager.setTempLeaveFlag(application, false, BaseApplication.getAppPackage());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击输入框时，取消表情的选中状态
		case R.id.original_et_msgcontent:
			// Records that the emoji panel was open and closes it, so typing goes back to the
			// keyboard.
			if (expressionCheckBox.isChecked()) {
				expressionChecked = true;
				expressionCheckBox.setChecked(false);
			}
			break;
			
		case R.id.original_bt_send:
			// hideEditor saves the draft first; for every type but 2 the draft is deleted below,
			// so sent text is not restored later, while a type-2 draft stays stored.
			hideEditor();
			if (commentType != 2) {
				MessageStruct item = target;
				int commentType = this.commentType;
				Transfer transfer = new Transfer();
				transfer.fromId = item.code;
				transfer.toId = item.ownerCode;
				// Same key rule as hideEditor, so this deletes the draft that was just saved.
				if (customCode > 0) {
					transfer.kind = 1;
					transfer.toId = customCode;
				} else {
					transfer.kind = 0;
					transfer.toId = item.ownerCode;
				}
				
				CycleDatabase.deleteDraft(application, transfer);
				String content = contentEdit.getText().toString();
				// Blank text sends nothing; the draft has already been deleted.
				if (content == null || content.trim().equals("")) {
					return ;
				}
				//限制评论字数
				int subLength = DateUtils.getDisplayWidth(content);
				// Text wider than 300 display units is not sent: firstOpt is updated with 5, a
				// toast is shown, and the text stays in the box.
				if (subLength > 300) {
					YuquanHelper.updateFirstOpt(YuquanImageDetailActivity.this, item.code, (byte) item.firstOpt, 5);
					toast("\u8bc4\u8bba\u7684\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7300\u4e2a\u5b57");
					return;
				}
				content = content.trim();
				ItemInfo info = new ItemInfo();
				info.detail = new DetailInfo();
				// pageSize carries the message's session, and recordKey and createTime name the
				// owner and the message.
				info.pageSize = item.session;
				info.recordKey = item.ownerCode;
				info.createTime = item.code;
				info.detail.text = content;
				info.detail.kind = commentType;
				// Only a reply records the target code, in sequence.
				if (commentType == 1) {
					info.detail.sequence = customCode;
				}
				PromptKind command = PromptKind.COMMENT;
				dispatchOperation(command, info);
				// The box is emptied after dispatch, whatever the outcome.
				contentEdit.setText("");
			}
			break;
			
		}
		
	}
	
	/**
	 * Built when the activity is constructed, so it exists when onCreate attaches it to the emoji
	 * box.
	 */
	private CheckedChangeListener checkedListener = new CheckedChangeListener(this);
	
	@Override
	protected void onDestroy() {
		editLayout = null;
		chatTypeLayout = null;
		expressionCheckBox = null;
		contentEdit = null;
		sendButton = null;
		faceView = null;
		// All stored drafts are removed when this screen is destroyed, not only the ones for this
		// message.
		CycleDatabase.clearDrafts(application);
		// An adapter that is not a MyCircleAdapter is cast to ImageDetailAdapter, so any adapter
		// set up here must be one of these two types.
		if(adapter instanceof MyCircleAdapter){
			((MyCircleAdapter) adapter).release();
		}else{
			((ImageDetailAdapter) adapter).release();
		}
		super.onDestroy();
	}
	
}
