/*
 * Full-screen dialog for picking one group from an alphabetical list, with a search box, a letter
 * bar and a floating letter hint. The constructor inflates the layout, builds a ContactListAdapter
 * from the params and attaches listener objects that each hold this dialog and use its fields
 * directly. Typing filters the adapter, and touching the bar scrolls to a letter header and shows
 * the hint briefly. Tapping a row hands it to sessionCallback and closes the dialog. show and
 * dismiss attach and detach the hint as a window of its own.
 */
package com.cytanix.util.chat.select;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.views.QuickAlphabeticBar;

/**
 * 1. 选择一个群组<br/>
 * 2. 耦合了字母条及字母提示、仿通讯录列表<br/>
 * 3. 耦合了ContactListAdapter<br/>
 */
public final class SelectionDialog extends Dialog {

	private final String logTag = "SelectOneGroupDlg";
	
	protected Context context;

	protected TextView titleView;
	protected ImageView backView;
	protected LinearLayout searchBar;
	protected EditText searchInput;
	protected ImageView clearView;
	protected ImageView searchView;
	
	protected ListView listView;
	protected ContactListAdapter adapter;
	protected TextView letterHintView;
	protected QuickAlphabeticBar alphabetBar;

	/**
	 * Set from the callback's return value when a row is picked; it stays false if the dialog
	 * closes another way.
	 */
	public boolean confirmed = false;
	
	/**
	 * Created with the dialog, so the hide task runs on the thread that built it.
	 */
	protected Handler handler = new Handler();
    /**
     * A single shared instance, so LetterTouchListener can cancel the pending hide before posting
     * a new one.
     */
    protected Runnable hideLetterRunnable = new HideLetterHintTask(this);
	
    protected SelectionParams.ISessionParamsCallback sessionCallback;
	
	protected TextWatcher searchWatcher = new SearchTextWatcher2(this);
	protected View.OnClickListener backClickListener = new DismissClickListener(this);
	protected View.OnClickListener searchToggleListener = new SearchToggleClickListener(this);
	private final View.OnClickListener clearClickListener = new ClearSearchClickListener(this);
	protected AbsListView.OnScrollListener scrollListener = new ScrollHideListener(this);
	protected AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);
	
	public SelectionDialog(Context context, SelectionParams params, SelectionParams.ISessionParamsCallback sessionCallback) {
		super(context, AnimStyles.dialogTheme);
		setContentView(LayoutIds2.selectGroupDialog);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Both dimensions fill the screen, replacing the size from the theme.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		
		this.context = context;
		this.sessionCallback = sessionCallback;
		
		titleView = (TextView) findViewById(ViewIds.titleText);
		titleView.setText(context.getResources().getString(StringRes.dialogTitle)); // 修改标题
		backView = (ImageView) findViewById(ViewIds.backButton);
		backView.setOnClickListener(backClickListener);
		clearView = (ImageView) findViewById(ViewIds.clearButton);
		// Hidden until the search text is non-empty; SearchTextWatcher2 switches it.
		clearView.setVisibility(View.INVISIBLE);
		clearView.setOnClickListener(clearClickListener);
		searchView = (ImageView) findViewById(ViewIds.searchButton);
		searchView.setOnClickListener(searchToggleListener);
		searchBar = (LinearLayout) findViewById(ViewIds.searchBar);
		searchBar.setVisibility(View.VISIBLE);
		searchInput = (EditText) findViewById(ViewIds.searchInput);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.clearFocus();
		
		listView = (ListView) findViewById(ViewIds.listView);
		adapter = new ContactListAdapter(context, params);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		// Inflated without a parent; only show() puts it on screen.
		letterHintView = (TextView) View.inflate(this.context, LayoutIds2.letterHint, null);
		letterHintView.setVisibility(View.GONE);
		letterHintView.setBackgroundColor(Color.TRANSPARENT);
		alphabetBar = (QuickAlphabeticBar) findViewById(ViewIds.alphabetBar);
		alphabetBar.setOnLetterChangedListener(new LetterTouchListener(this));
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when the input method is inactive or no view has focus, since the window
		// token comes from the focused view.
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	protected void clearSearchInput() {
		if (searchInput != null) {
			// Setting empty text fires the watcher, which restores the full list.
			searchInput.setText("");
			searchInput.clearFocus();
		}
	}
	
	@Override
	public void dismiss() {
		if (adapter != null) {
			// Drops cached avatars so their bitmaps can be reclaimed.
			adapter.clearBitmapCache();
		}
		// This pairs with addView in show(), and removes the hint only while it is attached.
		if (letterHintView != null && letterHintView.getParent() != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(letterHintView);
		}
		super.dismiss();
	}
	
	@Override
	public void show() {
		if (letterHintView != null) {
			// The hint becomes a separate application window that takes neither focus nor touch,
			// so it floats over the list without blocking it; dismiss removes it.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(letterHintView, lp);
		}
		super.show();
	}

}
