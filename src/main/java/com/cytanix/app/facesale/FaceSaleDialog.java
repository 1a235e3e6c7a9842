/*
 * Prompt dialog whose layout is picked by a dialog type code from 21 to 29;
 * FaceSaleParams.getDialogType maps fish types onto most of these codes. setupLayout inflates the
 * matching layout and binds only the views that layout contains. It then runs the shared setup and
 * shows the dialog. Views missing from the chosen layout stay null, so the public setters
 * null-check them and the text getters fall back to an empty string. The selected value is stored
 * here and pushed to a SelectCallback. Small listener classes hold a back reference to the dialog
 * and call into it.
 */
package com.cytanix.app.facesale;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.IOException;
import java.io.InputStream;

public final class FaceSaleDialog extends PromptDialog {
	
	private EditText mInputEdit2;
	private TextView mUnitTv;
	private TextView mUnitTv2;
	/**
	 * Package-visible because InputWatcher toggles these two directly; they are bound only for
	 * dialog types 24 and 25.
	 */
	RelativeLayout mRlytSelectOne;
	RelativeLayout mRlytSelectOneHint;
	private RelativeLayout mRlytSelectTwo;
	private RelativeLayout mRlytSelectTwoHint;
	/** 好友头像 */
	private ImageView mIvFriendHead;
	/** 头像IV */
	private ImageView headImageView;
	private TextView hintTextView, locationView;
	private TextView hintTextTwo;
	private EditText inputEditText;
	private RelativeLayout selectLayout;
	/**
	 * Stays null until setSelectedValue is called; choosing a layout does not reset it.
	 */
	private String selectedValue = null;
	private SelectCallback selectCallback;
	
	public FaceSaleDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Only types 24 and 25 call this; the select-two pair found here is later handed to
	 * SelectCallback.
	 */
	private void findSelectLayouts() {
		mRlytSelectOneHint = (RelativeLayout) findViewById(R.id.rlyt_select_one_hint);
		mRlytSelectOne = (RelativeLayout) findViewById(R.id.rlyt_select_one);
		mRlytSelectTwoHint = (RelativeLayout) findViewById(R.id.rlyt_select_two_hint);
		mRlytSelectTwo = (RelativeLayout) findViewById(R.id.rlyt_select_two);
	}
	
	/**
	 * Must run after cancelView is bound because it dereferences it. Showing comes last so the
	 * dialog appears fully wired.
	 */
	private void setupDismissAndShow() {
		cancelView.setOnClickListener(new DismissClickListener(this));
		show();
	}
	
	/**
	 * Rebinds the base-class content, confirm, cancel, title and input fields to this layout's
	 * instances, so it has to follow setContentView.
	 */
	private void initViews() {
		// Resizes the window when the soft keyboard opens, so the inputs and buttons stay on
		// screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		headImageView = (ImageView) findViewById(R.id.basedl_iv_head);
		contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
		hintTextTwo = (TextView) findViewById(R.id.basedl_tv_hint02);
		inputEditText = (EditText) findViewById(R.id.dialog_et_hint03);
		confirmView = (TextView) findViewById(R.id.btn_ok);
		cancelView = (TextView) findViewById(R.id.btn_cancel);
		titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
		inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
		loadDimensions();
		// Every type that runs initViews passes 300 together with a message saying input is
		// limited to 300 characters.
		setFormattedInput(300, true, "输入字数限制为300字", true);
	}

	/**
	 * Hooks DoneKeyListener onto inputView, so inputView must already hold a view.
	 */
	private void setupEditorAction() {
		inputView.setOnEditorActionListener(new DoneKeyListener(this));
	}
	
	public final String getDialogInput() {
		// Trimmed text of the main input, or an empty string when no input view is bound.
		return inputView == null ? "" : inputView.getText().toString().trim();
	}
	

	public final ImageView getHeadView() {
		return mIvFriendHead;
	}
	
	public final void setSecondInputHint(String hint2) {
		if (mInputEdit2 != null) {
			mInputEdit2.setHint(hint2);
		}
	}
	
	public final String getSecondInputText() {
		// Only type 25 binds the second input; other types get an empty string.
		return mInputEdit2 == null ? "" : mInputEdit2.getText().toString().trim();
	}
	
	public final void setLocationText(String location) {
		if (locationView != null) {
			locationView.setText(location);
		}
	}
	
	public final TextView getLocationView() {
		return locationView;
	}
	
	public final void setUnitOneText(String hint) {
		if (mUnitTv != null) {
			mUnitTv.setText(hint);
		}
	}
	
	public final String getInputText4() {
		// Trimmed, so text made only of spaces reads as empty; InputWatcher uses this to test for
		// blank input.
		return inputEditText == null ? "" : inputEditText.getText().toString().trim();
	}
	
	/**
	 * 给EDIT添加监听事件
	 */
	public final void addInputWatcher() {
		// Requires initViews to have run. InputWatcher touches the select-one layouts, which only
		// types 24 and 25 bind.
		inputEditText.addTextChangedListener(new InputWatcher(this));
	}
	
	public final void setUnitTwoText(String unitTwo) {
		if (mUnitTv2 != null) {
			mUnitTv2.setText(unitTwo);
		}
	}
	
	public final void setSelectClickListener(View.OnClickListener listener) {
		// One listener serves both selectLayout (types 26 and 27) and the select-one layout (types
		// 24 and 25); whichever is unbound is skipped.
		if(null != selectLayout) {
			selectLayout.setOnClickListener(listener);
		}
		if(null != mRlytSelectOne) {
			mRlytSelectOne.setOnClickListener(listener);
		}
	}

	public final void setSelectCallback(SelectCallback selectCallback) {
		this.selectCallback = selectCallback;
	}
	
	public final void setHintText(String text) {
		if (hintTextTwo != null) {
			hintTextTwo.setText(text);
		}
	}
	
	public final void loadHeadImage(String headPath, boolean force) {
		InputStream is = null;
		try {
			is = ImageLoader2.openStream(appContext, headPath);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		// With no head view nothing reads the stream, so it is closed here and close failures are
		// ignored.
		if (headImageView != null) {
			headImageView.setImageDrawable(ResourceUtils.loadDrawable(appContext, is));
		} else if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 设置输入框的右侧偏移
	 */
	public final void setInputPadding(int padding) {
		// Sets the right padding and resets left, top and bottom to zero; inputEditText must have
		// been bound by initViews.
		inputEditText.setPadding(0, 0, padding, 0);
	}

	/**
	 * 设置输入框的HINT
	 */
	public final void setInputHint3(String input) {
		if (inputEditText != null) {
			inputEditText.setHint(input);
		}
	}
	
	public final void setDefaultHead(int headType) {
		if (mIvFriendHead != null) {
			mIvFriendHead.setImageResource(R.drawable.ic_head_default);
		}
	}
	
	public final String getSelectedValue() {
		return selectedValue;
	}

	public final void setSelectedValue(String selectedValue) {
		// Stored before notifying, so getSelectedValue inside the callback already returns the new
		// value. The select-two layouts passed along are null outside types 24 and 25.
		this.selectedValue = selectedValue;
		if(selectCallback != null) {
			selectCallback.onSelect(this.selectedValue, mRlytSelectTwo, mRlytSelectTwoHint);
		}
	}

	@Override
	protected final void setupLayout(int dialogType) {
		super.setupLayout(dialogType);
		// Example: fish type 38 maps to dialog type 25, which inflates the layout with a second
		// input and two unit labels. Type-specific views are looked up right after setContentView,
		// since findViewById searches the layout just inflated. Types 21, 27, 28 and 29 also
		// attach the Enter-key listener.
		switch (dialogType) {
		case 21:
			setContentView(R.layout.fs_dl_type_et);
			initViews();
			setupEditorAction();
			setupDismissAndShow();
			break;
		case 22:
			setContentView(R.layout.fs_dl_type_et_et);
			locationView = (TextView) findViewById(R.id.wc_tv_location);
			initViews();
			setupDismissAndShow();
			break;
		case 23:
			setContentView(R.layout.fs_dl_type_et_ett);
			mUnitTv = (TextView) findViewById(R.id.unit_tv_one);
			initViews();
			setupDismissAndShow();
			break;
		case 24:
			setContentView(R.layout.fs_dl_type_et_sp_ett);
			mIvFriendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			mUnitTv = (TextView) findViewById(R.id.unit_tv_one);
			findSelectLayouts();
			initViews();
			setupDismissAndShow();
			break;
		case 25:
			setContentView(R.layout.fs_dl_type_et_sp_ett_ett);
			mIvFriendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			mInputEdit2 = (EditText) findViewById(R.id.dialog_et_hint04);
			mUnitTv = (TextView) findViewById(R.id.unit_tv_one);
			mUnitTv2 = (TextView) findViewById(R.id.unit_tv_two);
			findSelectLayouts();
			initViews();
			setupDismissAndShow();
			break;
		case 26:
			setContentView(R.layout.fs_dl_type_et_sp);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			mIvFriendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			initViews();
			setupDismissAndShow();
			break;
		case 27:
			setContentView(R.layout.fs_dl_type_et_accept);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			mIvFriendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			initViews();
			setupEditorAction();
			setupDismissAndShow();
			break;
		case 28:
			// Type 28 skips initViews and binds its own hint, confirm and cancel views under
			// different button ids. Its setupEditorAction call therefore relies on inputView
			// already holding a view.
			setContentView(R.layout.basedialogn_positive_and_negative);
			hintTextView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			confirmView = (TextView) findViewById(R.id.basedl_tv_ok);
			cancelView = (TextView) findViewById(R.id.basedl_tv_cancel);
			setupEditorAction();
			setupDismissAndShow();
			break;
		case 29:
			setContentView(R.layout.fs_dl_type_et_headyellow);
			initViews();
			setupEditorAction();
			setupDismissAndShow();
			break;
		// Unknown types inflate nothing and never show the dialog.
		default:
			break;
		}
		
	}
	
}
