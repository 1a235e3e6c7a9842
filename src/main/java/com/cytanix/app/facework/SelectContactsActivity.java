/*
 * Shows a selectable list of a group's contacts with an alphabet bar and returns the checked codes
 * to the caller. onCreate reads the launch extras, builds the adapter, and adds a letter overlay
 * as its own window. It also wires the alphabet bar to LetterScrollListener, which reads listView,
 * adapter, handler, overlayView and hideOverlayTask from this activity. onDestroy removes the
 * overlay window again.
 */
package com.cytanix.app.facework;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

public class SelectContactsActivity extends BaseActivity {

	private final String tag = "SelectContactsActivity";
	// UIs

	private TextView barNameView;
	ListView listView;
	protected TextView overlayView;
	protected QuickAlphabeticBar alphabetBar;
	ReceiverSelectAdapter adapter;

	protected Handler handler = new Handler();
	protected Runnable hideOverlayTask = new HideViewRunnable(this);

	Button confirmButton;
	boolean multiSelection;
	/**
	 * Starts at 0; onCreate shows it on the confirm button, and a result with code 11 carries it
	 * as count.
	 */
	int selectedCount = 0;
	boolean headViewVisible = false;
	int resultParam;// 返回时的标记参数

	private AdapterView.OnItemClickListener itemClickListener = new SelectContactsItemClickListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_cancel:
			// Cancel asks for confirmation first; only the prompt's confirm button, through
			// DismissFinishListener, closes it and finishes this screen.
			PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("是否确定取消操作？");
			dialog.setConfirmListener(new DismissFinishListener(this, dialog));
			break;
		case R.id.yuquan_select_receivers_confirm_btn:
			long[] codesArray = adapter.getCheckedCodes();
			// An empty selection keeps the screen open and only shows a toast.
			if (codesArray.length == 0) {
				toast("请选择人员");
			} else {
				// Result code 10 carries only the codes and is used when multi-selection and the
				// header are both on; every other case returns code 11 with the codes plus
				// selectedCount.
				if (multiSelection && headViewVisible) {
					Intent intent = new Intent();
					intent.putExtra("codesArray", codesArray);
					setResult(10, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("codesArray", codesArray);
					intent.putExtra("count", selectedCount);
					setResult(11, intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workchat_select_receivers_activity);

		Bundle bundle = getIntent().getExtras();
		// getExtras is dereferenced directly, so the launching intent must carry extras; any
		// missing key falls back to 0, null or false.
		long lGroup = bundle.getLong("lGroup");
		String title = bundle.getString("title");
		this.multiSelection = bundle.getBoolean("isMultiSelection");
		this.headViewVisible = bundle.getBoolean("isHeadViewVisable");
		this.resultParam = bundle.getInt("iResultParam");

		// 标题
		this.barNameView = (TextView) findViewById(R.id.app_tv_barname);
		this.barNameView.setText(title);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		View titleHead = findViewById(R.id.include2);
		LinearLayout bottom = (LinearLayout) findViewById(R.id.llyt_bottom);
		// The bottom bar is visible in all three branches; only the header depends on the flags
		// and appears when multi-selection and the header flag are both true.
		if (multiSelection && headViewVisible) {
			titleHead.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
		} else if (multiSelection && !headViewVisible) {
			titleHead.setVisibility(View.GONE);
			bottom.setVisibility(View.VISIBLE);
		} else {
			titleHead.setVisibility(View.GONE);
			bottom.setVisibility(View.VISIBLE);
		}

		listView = (ListView) findViewById(R.id.yuquan_select_receivers_dlg_lv);
		SelectionParams params = new SelectionParams();
		params.isMultiSelection = multiSelection;
		// The group id reaches the adapter as a string, so 42 becomes "42".
		params.sqlException = lGroup + "";
		adapter = new ReceiverSelectAdapter(this, params);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// Hidden and transparent until LetterScrollListener shows a letter in it.
		overlayView = (TextView) View.inflate(this, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		// The overlay is added straight to the window manager as a separate window that cannot
		// take focus or touches, so it floats over the list without blocking the alphabet bar;
		// onDestroy must remove it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams( //
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, //
				WindowManager.LayoutParams.TYPE_APPLICATION, //
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, // 不能获得焦点| 不能接受点击事件
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);

		alphabetBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		alphabetBar.setOnLetterChangedListener(new LetterScrollListener(this));

		confirmButton = (Button) findViewById(R.id.yuquan_select_receivers_confirm_btn);
		confirmButton.setOnClickListener(this);
		// The label reads 确定(0) at start, since selectedCount begins at 0.
		confirmButton.setText("确定(" + selectedCount + ")");
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Removing the view added in onCreate before super.onDestroy keeps the overlay window from
		// outliving the activity.
		windowManager.removeViewImmediate(overlayView);
		super.onDestroy();
	}
}
