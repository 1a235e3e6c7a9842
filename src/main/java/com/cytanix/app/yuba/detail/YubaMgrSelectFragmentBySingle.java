/*
 * Abstract single-select counterpart that lists club contacts through SingleListAdapter. It
 * declares OnItemClickListener without implementing onItemClick, so a concrete subclass must
 * supply it, and getItem maps a clicked position to its Contact. Search toggling swaps the search
 * bar and the alphabet bar in the same way as the multi-select fragment. A content observer on the
 * club-member URI refreshes immediately in onStart and is unregistered in onStop.
 */
package com.cytanix.app.yuba.detail;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.Contact;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 单选管理员
 */
public abstract class YubaMgrSelectFragmentBySingle extends BaseFragment implements AdapterView.OnItemClickListener {

	private View rootView;// 根视图
	EditText searchInput;// 搜索内容
	ImageView clearButton;// 清除
	private View searchBar;// 搜索主体
	ListView listView;// 列表
	SingleListAdapter listAdapter;// 列表集合
	private QuickAlphabeticBar alphaBar;// 通讯录头部
	private SingleLoadingOverlay alphaListener;// 导航栏
	private ContentObserver contentObserver;// 监听

	protected abstract String getTitle();

	/** 获取成员 */
	public final Contact getItem(int position) {
		// The position is passed straight to the adapter's entry lookup, so it must be a valid
		// list index.
		return listAdapter.getEntry(position);
	}

	/** 初始化搜索 */
	public final void toggleSearch() {
		// The search views are created and wired only on the first call. Later calls just switch
		// visibility.
		if (searchBar == null) {
			searchBar = rootView.findViewById(R.id.llyt_search);
			clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(new SingleClearClickListener(this));
			searchInput = (EditText) rootView.findViewById(R.id.et_search);
			searchInput.setOnFocusChangeListener(new SingleFocusChangeListener(this));
			searchInput.addTextChangedListener(new SingleTextWatcher(this));
		}
		if (searchBar.isShown()) {
			// Hiding clears any non-blank query. Text made only of spaces stays.
			if (searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuyou_fragment_contact, container, false);

		listAdapter = new SingleListAdapter(this);
		listView = (ListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(listAdapter);
		// 导航
		alphaBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
		alphaListener = new SingleLoadingOverlay(this);
		alphaBar.setOnLetterChangedListener(alphaListener);

		// Item clicks go to the subclass's onItemClick through this fragment.
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new SingleScrollListener(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Null-checked because onDestroyView can be reached without onCreateView having assigned
		// the adapter.
		if (listAdapter != null) {
			listAdapter.release();
		}
		if (alphaListener != null) {
			alphaListener.removeOverlay();
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (contentObserver == null) {
			contentObserver = new SingleContentObserver(this, new Handler());
		}
		// An immediate refresh on every start, because changes made while stopped were missed.
		contentObserver.onChange(false);
		activity.getContentResolver().registerContentObserver(FishBarInfo.ClubMember.CONTENT_URI, false, contentObserver);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (contentObserver != null) {
			activity.getContentResolver().unregisterContentObserver(contentObserver);
		}
	}

}
