/*
 * Receiver picker screen configured by the SelectionParams in the intent. It supports single or
 * multiple selection, search, an alphabetic index and an optional group-send entry. Each listener
 * is a separate class given this activity, and they call back into helpers such as
 * addSelectedView, removeSelectedView, confirmSelection and clearSearch. Confirmed receivers go to
 * the callback held by SelectionParams, whose return value decides whether the screen closes. A
 * floating letter hint is added to the window in onResume and removed in onPause, and a broadcast
 * receiver for the finish action lives from onCreate to onDestroy.
 */
package com.cytanix.util.chat.select;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.List;
import java.util.Map;

public class SelectReceiversActivity extends BaseActivity {
	private final String logTag = "SelectReceiversActivity";
	
	protected TextView titleView;
	protected ImageView backButton;
	protected ImageView rightButton;
	protected ImageView clearButton;
	protected EditText searchInput;
	protected LinearLayout searchLayout;

	protected QuickAlphabeticBar alphabeticBar;
	protected TextView floatingHint;
	protected ListView listView;
	protected ReceiverListAdapter listAdapter;

	protected LinearLayout groupSelectLayout;

	protected HorizontalScrollView selectedScroll;
	protected LinearLayout multiLayout;
	protected LinearLayout selectedContainer;
	protected ImageView sideButton;

	protected LinearLayout.LayoutParams itemLayoutParams;

	protected Button confirmButton;

	protected SelectionParams selectionParams;

	protected SelectionDialog selectionDialog;

	/**
	 * Used to post runnables onto the UI thread, such as the scroll after a chip is added.
	 */
	protected Handler handler = new Handler();
	protected Runnable refreshTask = new HideViewRunnable(this);
	/**
	 * Starts at 0, so the confirm button first reads as the confirm label followed by "(0)".
	 */
	protected int selectedCount = 0;
	long lastTime = 0;
	final Long delayMillis = 500L;

	protected BroadcastReceiver finishReceiver = new FinishReceiver(this);

	/**
	 * 已选栏旁的按钮
	 */
	protected View.OnClickListener moreClickListener = new SelectAllClickListener(this);

	/**
	 * 选择器列表滚动监听
	 */
	protected AbsListView.OnScrollListener scrollListener = new ScrollHideKeyboardListener(this);

	/**
	 * 选择器列表点击监听 - 选择
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new ReceiverItemClickListener(this);

	/**
	 * 搜索框文字变化监听
	 */
	protected TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	/**
	 * 选择器列表左上角按钮
	 */
	protected View.OnClickListener backClickListener = new CloseClickListener(this);

	/**
	 * 选择器列表右上角按钮
	 */
	protected View.OnClickListener rightClickListener = new ToggleSearchClickListener(this);

	/**
	 * 搜索框右边的叉号按钮监听
	 */
	private final View.OnClickListener clearClickListener = new ClearTextClickListener(this);

	protected DialogInterface.OnDismissListener dismissListener = new FinishOnDismissListener(this);

	/**
	 * 多选页面底部 - 群发按钮
	 */
	protected View.OnClickListener groupClickListener = new ShowDialogClickListener(this);

	/**
	 * 多选页面底部 - 群发按钮焦点监听
	 */
	protected View.OnFocusChangeListener groupFocusListener = new FocusClickListener(this);

	/**
	 * 多选页面底部 - 确定按钮
	 */
	protected View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
	
	/**
	 * The null check guards calls made before onCreate has found the search box.
	 */
	protected final void clearSearch() {
		if(searchInput != null) {
			searchInput.setText("");
			searchInput.clearFocus();
		}
	}

	/**
	 * Adds a portrait chip for a selected row, tagged with the row's "a._id" and removable by a
	 * click on it. A non-numeric id makes parseInt throw.
	 */
	protected final void addSelectedView(int position) {
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(itemLayoutParams);
		imageView.setPadding(5, 0, 0, 0);

		int code = Integer.parseInt(listAdapter.getItemValue(position, "a._id"));
		imageView.setTag(code);
		imageView.setOnClickListener(new ChipRemoveClickListener(this, code));

		// The chip goes before the current last child once there are two or more children,
		// otherwise at the front. For example, three children put it at index 2; zero or one child
		// put it at index 0.
		int index = 0;
		if (selectedContainer.getChildCount() > 1)
			index = selectedContainer.getChildCount() - 1;
		
		String portrait = ChatParams.getPortrait(application, listAdapter.getItemValue(position, "a.lCode"));
		DateUtils.showImageOrDefault(application, imageView, portrait);

		selectedContainer.addView(imageView, index);
		
		// The scroll is posted so it runs after the new chip has been laid out.
		handler.post(new ScrollToEndRunnable(this));
	}

	/**
	 * The multi flag is true only for more than one receiver. A callback returning true closes the
	 * screen, and false re-enables the confirm button. Without a callback nothing happens.
	 */
	protected final void confirmSelection(List<Map<String, String>> receiversList) {
		if (getCallback() != null) {
			if (getCallback().onSelectionConfirm(SelectReceiversActivity.this, 
					false, receiversList.size() > 1, receiversList, true)) {
				finish();
			} else {
				confirmButton.setEnabled(true);
			}
		}
	}

	public final void setLoading(boolean show) {
		if (show) {
			showLoading(true);
		} else {
			hideLoading();
		}
	}

	/**
	 * Returns the callback held by selectionParams, or null when there is none.
	 */
	protected final SelectionParams.ISessionParamsCallback getCallback() {
		return selectionParams.callback() != null ? selectionParams.callback() : null;
	}

	/**
	 * Finds the chip whose tag matches the row's "a._id"; an Integer's hashCode equals its value.
	 * The loop stops before the last child and removes only the first match.
	 */
	protected final void removeSelectedView(int position) {
		int index = 1;

		// 去除对应的已选头像
		int childCount = selectedContainer.getChildCount();
		int mTag = 0;
		mTag = Integer.parseInt(listAdapter.getItemValue(position, "a._id"));
		for (int i = 0; i < childCount - 1; i++) {
			if (selectedContainer.getChildAt(i).getTag().hashCode() == mTag) {
				index = i;
				selectedContainer.removeViewAt(index);
				break;
			}
		}
	}

	protected final SelectionDialog createDialog() {
		return new SelectionDialog(this, selectionParams, getCallback());
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Request 6001 closes the picker whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 6001:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.activity_select_receivers);

		// Read without a null check; the code below dereferences it unconditionally.
		selectionParams = (SelectionParams) this.getIntent().getSerializableExtra("SelectionParams");

		titleView = (TextView) findViewById(ViewIds.tv_title);
		titleView.setText(this.getResources().getString(StringRes.title_select_receivers));

		backButton = (ImageView) findViewById(ViewIds.btn_title_left);
		backButton.setOnClickListener(backClickListener);

		rightButton = (ImageView) findViewById(ViewIds.btn_title_right);
		rightButton.setOnClickListener(rightClickListener);

		clearButton = (ImageView) findViewById(ViewIds.btn_clear_search);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(clearClickListener);

		searchLayout = (LinearLayout) findViewById(ViewIds.layout_search);
		searchLayout.setVisibility(View.VISIBLE);

		searchInput = (EditText) findViewById(ViewIds.et_search);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.requestFocus();

		listView = (ListView) findViewById(ViewIds.lv_receivers);
		listView.setSelectionAfterHeaderView();
		listAdapter = new ReceiverListAdapter(this, selectionParams);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);

		floatingHint = (TextView) View.inflate(this, LayoutIds2.floating_hint, null);
		floatingHint.setVisibility(View.GONE);
		floatingHint.setBackgroundColor(Color.TRANSPARENT);

		alphabeticBar = (QuickAlphabeticBar) findViewById(ViewIds.alphabetic_bar);
		alphabeticBar.setOnLetterChangedListener(new LetterIndexListener(this));

		groupSelectLayout = (LinearLayout) findViewById(ViewIds.layout_group_select);
		groupSelectLayout.setOnClickListener(groupClickListener);
		groupSelectLayout.setOnFocusChangeListener(groupFocusListener);

		multiLayout = (LinearLayout) findViewById(ViewIds.layout_multi_select);
		selectedScroll = (HorizontalScrollView) findViewById(ViewIds.hsv_selected);
		selectedContainer = (LinearLayout) findViewById(ViewIds.layout_selected);
		sideButton = (ImageView) findViewById(ViewIds.iv_selected_more);

		// Selected chips get the same width and height as the side button.
		int width = sideButton.getLayoutParams().width;
		int height = sideButton.getLayoutParams().height;

		sideButton.setOnClickListener(moreClickListener);

		itemLayoutParams = new LinearLayout.LayoutParams(width, height);

		confirmButton = (Button) findViewById(ViewIds.btn_confirm);
		confirmButton.setOnClickListener(confirmClickListener);
		confirmButton.setText(getResources().getString(StringRes.confirm) + "(" +
				selectedCount + ")");

		// The group-send row shows only when multi-selection and group selection are both on. In
		// single mode the selected strip is hidden too, and the list's bottom margin drops to 0 so
		// it fills the space.
		if (!selectionParams.isMultiSelection || !selectionParams.hasGroupSelection) {
			groupSelectLayout.setVisibility(View.GONE);
			if (!selectionParams.isMultiSelection) {
				multiLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				params.bottomMargin = 0;
				listView.setLayoutParams(params);
			}
		}
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_finish"));
	}

	@Override
	protected void onDestroy() {
		// Resets the dialog's confirmed flag and dismisses the dialog if it is still on screen,
		// before the params are destroyed.
		if (selectionDialog != null) {
			selectionDialog.confirmed = false;
			if (selectionDialog.isShowing()) {
				selectionDialog.dismiss();
			}
		}
		this.hideLoading();

		this.selectionParams.destory();

		unregisterReceiver(finishReceiver);

		// 清除图片
		if (null != listAdapter) {
			listAdapter.clearBitmapCache();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the hint that onResume added, so each resume and pause adds and removes it once.
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(floatingHint);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Not focusable and not touchable, so the hint never takes input away from the list or the
		// search box.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		WindowManager mWindowManager = (WindowManager) SelectReceiversActivity.this.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(floatingHint, lp);
	}
}
