/*
 * Lists the user's 浮友 entries through a FuyouAdapter, with an alphabet bar for jumping, a search
 * bar that can be opened and closed, and a panel shown when the list is empty. A content observer
 * on the friends table drives the refreshes. It is created once and fired by hand in onStart so
 * the list is handled at once. It is then registered, and unregistered in onStop, so no change
 * notices arrive while the screen is stopped. Tapping a row opens the detail screen for that row's
 * item id.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

public class FuyouActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	FuyouAdapter adapter;
	ListView listView;
	
	QuickAlphabeticBar alphaBar;
	private FuyouAlphaListener alphaListener;
	
	private View searchBar;
	ImageView clearButton;
	private EditText searchEdit;
	
	View noDataView;
	
	private ContentObserver observer;
	
	// 列表为空时显示提示并隐藏字母栏，否则恢复字母栏
	static void showEmptyView(FuyouActivity activity, boolean empty) {
		// The no-data view is looked up only the first time the list is empty, which is why the
		// non-empty branch checks it for null.
		if (empty) {
			if (activity.noDataView == null) {
				activity.noDataView = activity.findViewById(R.id.rlyt_none);
				((TextView) activity.findViewById(R.id.tv_nodata)).setText("您还没有浮友哦");
			}
			// isShown() is false while the panel is hidden, so visibility is switched only when
			// the state actually changes.
			if (!activity.noDataView.isShown()) {
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.alphaBar.setVisibility(View.GONE);
			}
		} else if (activity.noDataView != null && activity.noDataView.isShown()) {
			activity.noDataView.setVisibility(View.GONE);
			activity.alphaBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_fuyou);
		((TextView) findViewById(R.id.app_tv_barname)).setText("浮友");
		
		adapter = new FuyouAdapter(this);
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		alphaBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		alphaListener = new FuyouAlphaListener(this);
		alphaBar.setOnLetterChangedListener(alphaListener);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new FuyouScrollListener(this));
	}

	@Override
	public void onDestroy() {
		// The adapter is released and the alphabet overlay removed before the base class tears the
		// activity down.
		adapter.release();
		
		if (alphaListener != null) {
			alphaListener.removeOverlay();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.app_iv_search:
				// Search opens only when there are entries to search. With an empty list the user
				// gets a toast instead, unless the search bar is already open and is being closed.
				if (adapter.getCount() > 0 || (searchBar != null && searchBar.isShown())) {
					// The search views are looked up and given listeners only on the first open;
					// later clicks reuse them.
					if (searchBar == null) {
						searchBar = findViewById(R.id.llyt_search);
						clearButton = (ImageView) findViewById(R.id.iv_clear);
						clearButton.setVisibility(View.INVISIBLE);
						clearButton.setOnClickListener(this);
						searchEdit = (EditText) findViewById(R.id.et_search);
						searchEdit.setOnFocusChangeListener(new SearchFocusListener2(this));
						searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
					}
					// Closing empties the query before hiding the bar. A query of only spaces,
					// such as "  ", trims to length 0 and is left as it is.
					if (searchBar.isShown()) {
						if (searchEdit.getText().toString().trim().length() > 0) {
							searchEdit.setText("");
						}
						searchBar.setVisibility(View.GONE);
						if (alphaBar != null) {
							alphaBar.setVisibility(View.VISIBLE);
						}
					} else {
						searchBar.setVisibility(View.VISIBLE);
						if (alphaBar != null) {
							alphaBar.setVisibility(View.GONE);
						}
					}
				} else {
					toastNow("您还没有浮友哦");
				}
				break;
			case R.id.iv_clear:
				// searchEdit is still null until the search bar has been opened once.
				if (searchEdit != null) {
					if (searchEdit.getText().toString().trim().length() > 0) {
						searchEdit.setText("");
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to this list, so position indexes the adapter directly and the
		// adapter's id for that row is passed on.
		YuyouNavigator.startYuyouDetail(this, adapter.getItemId(position));
	}

	@Override
	public void onStart() {
		super.onStart();
		// One observer is kept and reused across every start and stop cycle.
		if (observer == null) {
			observer = new FuyouObserver(this, new Handler());
		}
		// Registering alone delivers nothing until the table changes, so the change handling is
		// run once by hand here.
		observer.onChange(false);
		// true also delivers changes for URIs below CONTENT_URI.
		getContentResolver().registerContentObserver(Friends.RecordFriend.CONTENT_URI, true, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}
}
