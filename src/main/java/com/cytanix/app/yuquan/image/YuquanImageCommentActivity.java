/*
 * Lets the user write a text comment, with an emoji panel that types into the same edit box.
 * onCreate reads messageCode, ownerCode and session from the intent and attaches the back, focus,
 * send and text-length listeners, each built with this activity. A kind-7 operation sends the text
 * by sendTextMsg with createTime as the message key. Only results for wrap type 0 are acted on: 31
 * gives its own toast, 0 closes the screen after a success toast, and any other code gives a
 * failure toast.
 */
package com.cytanix.app.yuquan.image;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.utils.StatusMessages;

public class YuquanImageCommentActivity extends CytanixActivity {
	
	private final String tag = "YuquanImageCommentActivity";
	
	private ImageView backButton;
	ImageView okButton;
	EditText contentEdit;
	/**
	 * Attached to contentEdit in onCreate; the watcher holds this activity.
	 */
	private TextWatcher textWatcher = new CommentLengthWatcher(this);
	
	long messageCode;
	long ownerCode;
	boolean sent;
	private FaceView faceView;
	private LinearLayout faceLayout;
	int session;
	
	@Override
	protected Object netaOperation(Object param) {
		ItemInfo info = (ItemInfo) param;
		int result = 0;
		YuquanMessenger handler = new YuquanMessenger((CytanixApplication) application);
		switch (info.kind) {
			case 7:
				// Sends detail.text with createTime as the message key; the first and last
				// arguments are fixed at 0.
				result = handler.sendTextMsg(0, info.detail.text, info.createTime, 0L);
				break;
		}
		return result;
	}
	
	@Override
	protected void netaOperationRet(int wrapType, Object param, Object ret) {
		// The base handling runs first for every wrap type; only wrap type 0 goes on to the checks
		// below.
		super.netaOperationRet(wrapType, param, ret);
		if (wrapType != 0)
			return;
		ItemInfo info = (ItemInfo) param;
		int retCode = (Integer) ret;
		// Code 31 is checked before the kind, so it gives this toast for any request kind.
		if (retCode == 31) {
			toast("\u6d88\u606f\u4e0d\u5b58\u5728\uff01");
			return;
		} 
		if (info.kind == 7) {
			if (retCode == 0) {
				// The send button is enabled again before the screen closes.
				okButton.setEnabled(true);
				toast("\u8bc4\u8bba\u6210\u529f\uff01");
				finish();
			} else {
				toast("\u8bc4\u8bba\u5931\u8d25\uff01");
				StatusMessages.getStatusText(application, retCode, 0);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_image_comment_activity);
		messageCode = getIntent().getLongExtra("messageCode", 0);
		ownerCode = getIntent().getLongExtra("ownerCode", 0);
		session = getIntent().getIntExtra("session", 0);
		
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(new CommentBackClickListener(this));
		
		contentEdit = (EditText) this.findViewById(R.id.original_et_msgcontent);
		contentEdit.addTextChangedListener(textWatcher);
		okButton = (ImageView) this.findViewById(R.id.iv_ok);
		FaceViewParams params = new FaceViewParams();
		// The panel is sized to five rows of face items, and the bottom bar is turned off.
		params.height = this.getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
		params.bottmomBar = false;
		faceView = new FaceView(application, params);
		faceView.setTabBarVisibility(View.GONE);
		faceView.setInputText(contentEdit);
		// The panel's background is removed before its view is placed in faceLayout.
		faceView.show().setBackgroundDrawable(null);
		faceLayout = (LinearLayout) findViewById(R.id.yuquan_image_comment_face_llyt);
		faceLayout.addView(faceView.show());
		
		findViewById(R.id.ll_msgcontent).setOnClickListener(new CommentFocusClickListener(this));
		// The button starts enabled, so the send listener can run before any text is typed.
		okButton.setEnabled(true);

		okButton.setOnClickListener(new CommentSendClickListener(this));
	}

}
