/*
 * Lists the account's teachers and students in a pinned-section list inside a pull-to-refresh
 * view. While the activity is started, a content observer on the friend records reloads the
 * adapter on every change. A pull refresh unregisters the observer, fetches through
 * TeacherListRefreshTask and re-registers it when done. The loading flag makes overlapping pulls
 * complete at once. The top-right button toggles a search bar whose views are bound on first use.
 */
package com.cytanix.app.yuyou.teacher;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.yuyou.PinnedListView;

public class YuyouTeacherListActivity extends CytanixActivity {

	ImageView emptyView;
	/**
	 * True from the start of a refresh until TeacherListRefreshTask's onResult clears it.
	 */
	boolean loading;
	TeacherListAdapter adapter;
	private ContentObserver contentObserver;
	private EditText searchEdit;
	private View searchLayout;
	ImageView clearButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_teacher);

		((TextView) findViewById(R.id.app_tv_barname)).setText("导友");

		adapter = new TeacherListAdapter(this);
		YuyouPullView pullView = (YuyouPullView) findViewById(R.id.pullview);
		pullView.setPullEnabled(true);
		PinnedListView teacherList = (PinnedListView) pullView.getRefreshableView();
		teacherList.setScrollingCacheEnabled(false);
		teacherList.setAdapter(adapter);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
		teacherList.setPinnedItemClickListener(new TeacherItemClickListener(this));
		teacherList.setOnScrollListener(new ScrollFocusListener(this));
		pullView.setOnRefreshListener(new PullRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The search views are bound once, on the first toggle.
			if (searchLayout == null) {
				searchLayout = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchEdit = (EditText) findViewById(R.id.et_search);
				searchEdit.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
				searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			}
			if (searchLayout.isShown()) {
				// Clearing before hiding leaves the field empty the next time the bar is shown.
				if (searchEdit.getText().toString().trim().length() > 0) {
					searchEdit.setText("");
				}
				searchLayout.setVisibility(View.GONE);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_clear:
			if (searchEdit != null) {
				if (searchEdit.getText().toString().trim().length() > 0) {
					searchEdit.setText("");
				}
			}
			break;
		default:
			break;
		}
	}

	// 监听数据变化
	final void registerFriendObserver() {
		if (contentObserver == null) {
			contentObserver = new TeacherContentObserver(this, new Handler());
		}
		// Calling onChange directly reloads the adapter at once, which covers changes made while
		// the observer was unregistered.
		contentObserver.onChange(false);
		// With notifyForDescendants false, only changes to the exact friend URI are reported.
		getContentResolver().registerContentObserver(RecordFriend.CONTENT_URI, false, contentObserver);
	}

	final void unregisterFriendObserver() {
		// Does nothing if no observer was ever created; the instance is kept for the next
		// register.
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
		}
	}

	// 下拉刷新，正在加载时直接结束刷新
	final void refreshTeachers(PullToRefreshBase refreshView) {
		// Example: a second pull while a fetch is running just ends its own animation and sends no
		// new request.
		if (loading) {
			refreshView.onRefreshComplete();
		} else {
			loading = true;
			// No reloads happen while the fetch runs; TeacherListRefreshTask re-registers the
			// observer and reloads once when the fetch ends.
			unregisterFriendObserver();
			startNet(0, new TeacherListRefreshTask(this, refreshView));
		}
	}

	void showEmptyView(boolean show) {
		// The empty image is looked up on its first show; hiding does nothing until it has been
		// found and shown.
		if (show) {
			if (emptyView == null) {
				emptyView = (ImageView) findViewById(R.id.iv_none);
				emptyView.setImageResource(R.drawable.yuyou_bg_teacher_none);
			}
			if (!emptyView.isShown()) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else if (emptyView != null && emptyView.isShown()) {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerFriendObserver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterFriendObserver();
	}

	@Override
	protected void onDestroy() {
		// The adapter is released before the activity's own teardown.
		adapter.release();
		super.onDestroy();
	}

	
}
