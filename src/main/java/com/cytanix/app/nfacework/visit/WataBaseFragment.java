/*
 * Shared base for the visit list fragments. onCreateView reads wataParam from the host activity's
 * intent and builds a VisitListAdapter from the subclass hooks buildFilter and getSortOrder. It
 * also wires the list, search bar and title bar buttons. The base hooks return empty strings and
 * ignore item clicks. A content observer on the WataEntity URI is registered with each view
 * creation and removed in onDestroy along with adapter.reset.
 */
package com.cytanix.app.nfacework.visit;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 下访-基础版
 */

public class WataBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * The attaching activity; back clicks and subclass navigation go through it.
	 */
	protected FragmentSwitchListener host;
	protected VisitListAdapter adapter;
	protected VisitRecord wataParam;

	protected String getSortOrder() {
		return "";
	}
	protected String buildFilter(VisitRecord param) {
		return "";
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 清空查询内容
	 */
	public final void clearSearch() {
		searchInput.setText("");
	}

	/**
	 * 切换搜索框显隐
	 */
	public final void toggleSearch() {
		if (searchBar.isShown()) {
			// Hiding the bar empties search text that is not blank; whitespace-only text stays.
			if (searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			searchBar.setVisibility(View.GONE);
		} else {
			searchBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the activity does not implement FragmentSwitchListener.
		host = (FragmentSwitchListener) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			host.goBack();
			break;

		case R.id.app_iv_search:
			toggleSearch();
			break;

		case R.id.iv_clear:
			searchInput.setText("");
			break;
		}
	}

	private View includeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read on every view creation, so a wataParam written into the intent before showFragment
		// reaches the new fragment.
		wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.yuyou_activity_contact, container, false);
		((TextView) layout.findViewById(R.id.app_tv_barname)).setText(wataParam.remark);

		// The filter is fixed when the adapter is built; later changes to wataParam do not rebuild
		// it here.
		adapter = new VisitListAdapter(activity, buildFilter(wataParam), getSortOrder());
		adapter.refresh();

		includeLayout = layout.findViewById(R.id.include1);
		includeLayout.setVisibility(View.GONE);

		ListView lvMain = (ListView) layout.findViewById(R.id.lv_main);
		lvMain.setScrollingCacheEnabled(false);

		lvMain.setAdapter(adapter);
		lvMain.setOnItemClickListener(this);
		lvMain.setOnScrollListener(new ScrollFocusListener(this));

		searchBar = layout.findViewById(R.id.llyt_search);
		clearButton = (ImageView) layout.findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		searchInput = (EditText) layout.findViewById(R.id.et_search);
		searchInput.setOnFocusChangeListener(new HideKeyboardOnFocusLoss(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		dataObserver = new FragmentContentObserver(this, new Handler());
		// notifyForDescendants is true, so changes under child URIs of WataEntity also notify.
		activity.getContentResolver().registerContentObserver(WorkChats.WataEntity.CONTENT_URI, true, dataObserver);

		clearButton.setOnClickListener(this);
		layout.findViewById(R.id.app_iv_back).setOnClickListener(this);
		layout.findViewById(R.id.app_iv_search).setOnClickListener(this);
		return layout;
	}

	@Override
	public void onDestroy() {
		// Guarded because onDestroy can run without onCreateView having registered an observer.
		if (dataObserver != null) {
			activity.getContentResolver().unregisterContentObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.reset();
		}
		super.onDestroy();
	}

	private ContentObserver dataObserver;

	private View searchBar;
	ImageView clearButton;
	private EditText searchInput;
}
