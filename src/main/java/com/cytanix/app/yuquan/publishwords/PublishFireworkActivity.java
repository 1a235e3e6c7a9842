/*
 * Screen for composing a firework post: a title counted against 50 characters, a type picked from
 * a popup, and up to four short description rows. Taps from most views go through this activity's
 * onClick. The ok button, guarded against double taps, locks the inputs and opens a cost prompt
 * whose confirm and dismiss listeners carry the flow on. The searching flag marks a send in
 * progress and blocks the emoji toggle, taps on the content area and exit. expressionShown tracks
 * whether the emoji panel or the soft keyboard is meant to be up.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.PasteEditText;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布烟花信息
 */
public class PublishFireworkActivity extends CytanixActivity {

	private TextView barTitle;
	ImageView searchButton;
	/**
	 * Set on an ok tap and reset here only when that tap is rejected as a double click.
	 */
	boolean searching = false;

	PasteEditText contentEdit;//标题内容
	private FaceView faceView;
	InputMethodManager inputMethodManager;

	private RelativeLayout titleLayout;//选择烟花类型
	private Button scanButton;//扫描按钮
	
	LinearLayout expressionPanel;
	ImageView expressionButton;
	boolean expressionShown = false;

	LinearLayout descContainer;//烟花信息
	ImageView addButton;
	/**
	 * One entry per inflated description row, in the order added; collectDescs reads it.
	 */
	ArrayList<PasteEditText> descEdits;
	
	TextView titleText;//选择烟花类型
	/**
	 * Stays 0 until the type popup sets it, and is sent to the scan screen as "code".
	 */
	int fireworkCode;//选择烟花类型的code
	TextView countText;//标题限制的字数
	String titleValue;//标题内容

	private final int maxLength = 50;//标题最大限制50字
	private final int maxDescLength = 10;//烟花信息最大为10字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yuquan_activity_publishfirework);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		descEdits = new ArrayList<PasteEditText>();
		
		barTitle = (TextView) findViewById(R.id.app_tv_barname);
		barTitle.setText("发起烟火");
		searchButton = (ImageView) findViewById(R.id.app_iv_search);
		searchButton.setImageResource(R.drawable.ic_ok);
		searchButton.setOnClickListener(this);
		searchButton.setEnabled(true);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// 扫描
		scanButton = (Button) findViewById(R.id.btn_publish_firework_scan);
		scanButton.setOnClickListener(this);
		//选择烟花类型
		titleLayout = (RelativeLayout) findViewById(R.id.rl_firework_title);
		titleLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_firework_title);
		titleText.setText("城市夜景");
		//标题
		countText = (TextView) findViewById(R.id.tv_textnum);
		countText.setTextColor(Color.GRAY);
		countText.setText("0/" + maxLength);
		
		contentEdit = (PasteEditText) findViewById(R.id.et_publish_firework);
		contentEdit.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TitleLimit50Watcher(this));

		findViewById(R.id.ll_publish_firework).setOnClickListener(this);

		expressionButton = (ImageView) findViewById(R.id.iv_expression);
		expressionButton.setOnClickListener(this);
		
		descContainer = (LinearLayout) findViewById(R.id.ll_publish_firework_desc);
		addButton = (ImageView) findViewById(R.id.iv_firework_add);
		addButton.setOnClickListener(this);
		// Starts with one row, which gets a disabled remove button when the container was empty.
		addDescItem();
		
		// 表情
		FaceViewParams faceViewParams = new FaceViewParams();
		// The panel is sized to five emoji rows.
		faceViewParams.height = getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
		faceViewParams.bottmomBar = false;
		expressionPanel = (LinearLayout) findViewById(R.id.chat_llyt_chattype);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expressionPanel.getLayoutParams();
		params.height = faceViewParams.height;
		expressionPanel.setLayoutParams(params);
		faceView = new FaceView(this, faceViewParams);
		faceView.setInputText(contentEdit);
		faceView.setTabBarVisibility(View.GONE);
		expressionPanel.addView(faceView.show());
	}
	
	/** 添加烟花内容描述 */
	private void addDescItem() {
		// Read before inflating, so it is the index the new row will take; it is also passed to
		// the row's remove handler.
		int childCount = descContainer.getChildCount();
		if (childCount < 4) {
			// Adding a second row enables the first row's remove button, so either row can then be
			// removed.
			if (childCount == 1) {
				RelativeLayout child = (RelativeLayout) descContainer.getChildAt(0);
				ImageView minus = (ImageView) child.findViewById(R.id.iv_firework_desc);
				minus.setEnabled(true);
				minus.setImageResource(R.drawable.ic_firework_remove);
			}
			RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.yuquan_activity_publishfirework_decs_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = DateUtils.dp2px(this, 25);
			TextView countText = (TextView) view.findViewById(R.id.tv_firework_desc_textnum);
			countText.setText("0/" + maxDescLength);
			countText.setTextColor(Color.GRAY);
			PasteEditText descEdit = (PasteEditText) view.findViewById(R.id.et_firework_desc);
			descEdit.setHint("请输入烟花展现文字");
			descEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			descEdit.addTextChangedListener(new NameLimit10Watcher(this, countText));
			descEdit.setOnClickListener(new ExpressionPanelHideClick(this));
			descEdits.add(descEdit);
			ImageView minus = (ImageView) view.findViewById(R.id.iv_firework_desc);
			minus.setOnClickListener(new FireworkRemoveClick(this, view, descEdit, childCount));
			descContainer.addView(view, lp);
			// A lone first row cannot be removed, which keeps at least one description input.
			if (childCount == 0) {
				minus.setEnabled(false);
				minus.setImageResource(R.drawable.ic_firework_remove_enable);
			} else {
				minus.setEnabled(true);
				minus.setImageResource(R.drawable.ic_firework_remove);
			}
			// When the count goes from 3 to 4, the add button is hidden.
			if (descContainer.getChildCount() >= 4) {//烟花信息最多四个
				addButton.setVisibility(View.GONE);
			}
		}
	}
	
	final void setInputsEnabled(boolean enabled) {
		if (contentEdit != null) {
			contentEdit.setEnabled(enabled);
		}
		if (expressionButton != null) {
			expressionButton.setEnabled(enabled);
		}
	}
	
	/**
	 * Keeps only non-empty rows, in order: "a", "", "b" gives {"a", "b"}. Whitespace-only text is
	 * kept, because TextUtils.isEmpty checks only for null and zero length.
	 */
	final String[] collectDescs() {
		int size = descEdits.size();
		List<String> array = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			String desc = descEdits.get(i).getText().toString();
			if (!TextUtils.isEmpty(desc)) {
				array.add(desc);
			}
		}
		String[] descs = new String[array.size()];
		for (int i = 0; i < array.size(); ++i) {
			descs[i] = array.get(i);
		}
		return descs;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			confirmExit();
			break;
		case R.id.app_iv_search:
			// The send state is set before the double-click check, so that check can roll it back
			// in full.
			searching = true;
			setInputsEnabled(false);
			searchButton.setEnabled(false);
			// A double tap restores the button, the inputs and the flag, and shows no prompt.
			if (YuquanHelper.isDoubleClick()) {
				searchButton.setEnabled(true);
				setInputsEnabled(true);
				searching = false;
				return;
			}
			PromptDialog pd = new PromptDialog(this, 1);
			pd.setScaledContentText("发起烟火需要花费5克鱼和1000堆火");
			pd.setOnDismissListener(new DialogDismissListener(this));
			pd.setConfirmListener(new StartNetClick(this, pd));
			break;
		case R.id.iv_expression:
			if (searching) {
				return;
			}
			if (expressionShown) {
				expressionShown = false;
				expressionButton.setImageResource(R.drawable.yuquan_publish_expressions_normal);
				contentEdit.requestFocus();
				contentEdit.setFocusableInTouchMode(true);
				// toggleSoftInput flips the keyboard rather than forcing it open, so the result
				// depends on whether it was already up.
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				expressionPanel.setVisibility(View.GONE);
			} else {
				expressionShown = true;
				expressionButton.setImageResource(R.drawable.yuquan_publish_word_normal);
				// When the keyboard is active, it is hidden from the focused window before the
				// panel appears, so the two do not stack.
				boolean isOpen = inputMethodManager.isActive();
				if (isOpen) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				expressionPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_publish_firework:
			if (searching) {
				return;
			}
			// A tap on the content area always returns to keyboard mode and closes the emoji
			// panel.
			contentEdit.requestFocus();
			contentEdit.setFocusableInTouchMode(true);
			expressionShown = false;
			expressionButton.setImageResource(R.drawable.yuquan_publish_expressions_normal);
			expressionPanel.setVisibility(View.GONE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.et_publish_firework:
			// A tap in the title box hides the panel and resets the emoji icon if the panel was
			// showing.
			if (expressionShown) {
				expressionButton.setImageResource(R.drawable.yuquan_publish_expressions_normal);
				expressionShown = false;
			}
			expressionPanel.setVisibility(View.GONE);
			break;
		case R.id.rl_firework_title:
			FireworkPopupDialog ppd = new FireworkPopupDialog(this, new ResultCallbackImpl(this));
			ppd.show();
			break;
		case R.id.iv_firework_add:
			addDescItem();
			break;
		case R.id.btn_publish_firework_scan:
			Intent intent = new Intent(this, YuzaiHelpActivity.class);
			intent.putExtra("from", 12);
			intent.putExtra("code", this.fireworkCode);
			// The scan screen gets source 12, the chosen type code and the non-empty descriptions;
			// SINGLE_TOP reuses that screen if it is already on top.
			intent.putExtra("desc", collectDescs());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key goes to confirmExit. It is always consumed, so
		// back never closes the screen directly, even mid-send.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 点击返回按钮提示发布消息保存信息 */
	private void confirmExit() {
		// Ignored while a send is in progress.
		if (searching) {
			return;
		}
		// Only the title is checked, so text in the description rows alone does not trigger the
		// discard prompt.
		if (!"".equals(contentEdit.getText().toString().trim())) {
			PromptDialog pd = new PromptDialog(this, 1);
			pd.setScaledContentText("确定放弃发布本条消息吗？");
			pd.setConfirmListener(new DiscardDialogClick(this, pd));
		} else {
			hideSoftInput();
			finish();
		}
	}
}
