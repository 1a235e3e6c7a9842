/*
 * Abstract fragment for picking several club members. Subclasses supply the title passed to
 * ClubRoster and receive the result in onSubmit. Each checked member gets an ImageView in
 * selectedBar, tagged with its Long id and inserted before emptyButton, which must stay the last
 * child. selectedCount relies on that layout, and both the avatar insert position and the submit
 * label depend on it. A content observer on the club-member URI is registered in onStart with an
 * immediate refresh and removed in onStop.
 */
package com.cytanix.app.yuba.detail;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.roster.ClubRoster;
import com.cytanix.app.yuyou.roster.Contact;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public abstract class YubaMgrSelectFragmentByMulti extends CytanixFragment {

	private View rootView; // 根视图
	private EditText searchInput; // 搜索内容
	ImageView clearButton;// 清除
	private ImageView emptyButton; // 清空
	private View searchBar; // 搜索主体
	/**
	 * Tracks the select-all toggle driven by iv_empty. It is reset to false in onCreateView.
	 */
	private boolean allSelected; // 全选
	HorizontalScrollView scrollView; // 用于头像浏览
	LinearLayout selectedBar; // 头像列表
	private ViewGroup.LayoutParams itemParams; // 相片布局参数
	private Button submitButton; // 提交

	ClubRoster contactAdapter; // 用于组装数据
	ArrayList<Contact> contacts; // 通讯录内容
	MultiSelectAdapter listAdapter; // 列表集合
	ListView listView; // 列表
	private QuickAlphabeticBar alphaBar;// 通讯录头部
	private MultiLoadingOverlay alphaListener; // 导航栏
	private ContentObserver contentObserver; // 监听
	YuyouViewLoader memberLoader; // 加载成员
	/**
	 * Set by search before the filter is applied, so other helpers can read the current query.
	 */
	String keyword; // 搜索的关键字

	protected abstract String getTitle();

	/** 提交选中的成员 */
	protected abstract void onSubmit(ArrayList<Long> selectedArr);

	/** 头像自动浏览 */
	Runnable scrollRunnable = new MultiScrollToBottomTask(this);

	/** 加入成员头像 */
	void addAvatar(long member) {
		// 取得头像
		ImageView iv = new ImageView(activity);
		iv.setLayoutParams(itemParams);
		iv.setPadding(5, 0, 0, 0);
		iv.setTag(member);
		// Falls back to the default head drawable when the member's stored avatar is missing or
		// cannot be decoded.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, member));
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(R.drawable.ic_head_default);
		}
		// 加入点击事件
		iv.setOnClickListener(new RemoveMemberClickListener(this, iv, member));
		// Inserting at the current avatar count places the new avatar just before emptyButton. For
		// example, [A, empty] has a count of 1, so B goes in at index 1 and gives [A, B, empty].
		selectedBar.addView(iv, selectedCount());
	}

	/** 移除成员头像 */
	void removeAvatar(long member) {
		int childCount = selectedBar.getChildCount();
		// Only the first child whose tag is a Long equal to the id is removed. emptyButton has no
		// such tag, so it is left in place.
		for (int i = 0; i < childCount; i++) {
			Object tag = selectedBar.getChildAt(i).getTag();
			if (tag != null && tag instanceof Long && ((Long) tag).longValue() == member) {
				selectedBar.removeViewAt(i);
				break;
			}
		}
	}

	/** 按关键字过滤 */
	void search(String text) {
		keyword = text;
		// Filtering is delegated to ClubRoster.
		contactAdapter.setFilter(text);
	}

	/** 实际数量 */
	private int selectedCount() {
		// Subtracts one for emptyButton. This count is correct only while emptyButton is in the
		// bar.
		return selectedBar.getChildCount() - 1;
	}

	/** 修改提交按钮信息 */
	final void updateSubmitText() {
		int count = selectedCount();
		if (count > 0) {
			// For example, three avatars give "确定(3)". Zero shows plain "确定".
			submitButton.setText("确定(" + count + ")");
		} else {
			submitButton.setText("确定");
		}
	}

	/** 初始化搜索 */
	public final void toggleSearch() {
		// The search views are looked up and wired on the first toggle only. After that, searchBar
		// is non-null and the lookups are skipped.
		if (searchBar == null) {
			searchBar = rootView.findViewById(R.id.llyt_search);
			clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(this);
			searchInput = (EditText) rootView.findViewById(R.id.et_search);
			searchInput.setOnFocusChangeListener(new MultiFocusChangeListener(this));
			searchInput.addTextChangedListener(new MultiTextWatcher(this));
		}
		if (searchBar.isShown()) {
			// Hiding clears any non-blank query first. Text made only of spaces is left as it is.
			if (searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			searchBar.setVisibility(View.GONE);
			// The alphabet bar and the search bar are never shown together.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			break;
		case R.id.btn_submit:
			// A fresh list of the checked ids; null when nothing was ever checked.
			ArrayList<Long> selectedArr = listAdapter.getCheckedIds();
			onSubmit(selectedArr);
			break;
		case R.id.iv_empty:
			if (!allSelected) {
				allSelected = true;
				// Adds an avatar for every id that checkAll returns.
				for (Long member : listAdapter.checkAll()) {
					addAvatar(member);
				}
			} else {
				allSelected = false;
				listAdapter.uncheckAll();
				// Removing all views also removes emptyButton, so it is added back immediately to
				// keep selectedCount correct.
				selectedBar.removeAllViews();
				selectedBar.addView(emptyButton);
			}
			updateSubmitText();
			// 延迟等浏览更新后,再进行
			scrollView.post(scrollRunnable);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.yuyou_fragment_contact_multi, container, false);

		// The roster is built with the subclass title and a refresher that points back to this
		// fragment. contacts holds whatever getItems returns.
		contactAdapter = new ClubRoster(activity.application, getTitle(), new MultiAdapterRefresher(this));
		contacts = contactAdapter.getItems();

		memberLoader = new YuyouViewLoader(activity.application, new MultiSelectionListener(this));
		memberLoader.listenThumbHead(new MultiFragmentRefresher(this));

		listAdapter = new MultiSelectAdapter(this);
		allSelected = false;
		listView = (ListView) rootView.findViewById(R.id.lv_main);
		// Disabling the scrolling cache avoids drawing-cache bitmaps while the list scrolls.
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(listAdapter);

		// 导航
		alphaBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
		alphaListener = new MultiLoadingOverlay(this);
		alphaBar.setOnLetterChangedListener(alphaListener);

		// 底部
		scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollView);
		selectedBar = (LinearLayout) rootView.findViewById(R.id.llyt_bar);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		emptyButton = (ImageView) rootView.findViewById(R.id.iv_empty);
		emptyButton.setOnClickListener(this);
		// Every avatar shares this LayoutParams object, so avatars take the same size as the empty
		// button.
		itemParams = emptyButton.getLayoutParams();// 存放下,新添项时候就可以不用重新获取了

		listView.setOnItemClickListener(new MultiItemClickListener(this));
		listView.setOnScrollListener(new MultiScrollListener(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Releases the roster, the loader, the checked state and the overlay, and empties the
		// avatar bar before the view is destroyed.
		contactAdapter.reset();
		memberLoader.release();
		listAdapter.clearChecked();
		if (alphaListener != null) {
			alphaListener.removeOverlay();
		}
		selectedBar.removeAllViews();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (contentObserver == null) {
			// The observer is created once and then reused on every start.
			contentObserver = new MultiContentObserver(this, new Handler());
		}
		// Calling onChange directly refreshes on each start, since changes made while stopped were
		// not observed.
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
