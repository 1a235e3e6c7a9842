/*
 * Base fragment for picking friends from an alphabetical pinned list, with an optional search bar
 * and a horizontal bar of selected heads next to a submit button. Subclasses supply the search key
 * and receive the checked ids on submit. Heads are inserted before the empty button, which is kept
 * as the bar's last child, so the selected count is the child count minus one. The arguments give
 * the preselected ids and the multi-select flag. A content observer, registered in onStart and
 * removed in onStop, refreshes the data.
 */
package com.cytanix.app.yuyou.list;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.roster.FriendIndexItem;
import com.cytanix.app.yuyou.roster.FriendIndexList;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 选择联系人列表的页面基类
 */
public abstract class YuyouFriendBySelectFragment extends CytanixFragment {
	
	/**
	 * Filled from the "info" argument in onCreate; stays null when there are no arguments.
	 */
	private long[] selectedIds;
	private boolean multiSelect;
	private View rootView;
	FriendIndexList friendIndexList;
	SparseArray<ArrayList<FriendIndexItem>> letterItems;
	YuyouViewLoader viewLoader;
	FriendSelectAdapter adapter;
	PinnedListView listView;
	private View searchLayout;
	ImageView clearButton;
	private QuickAlphabeticBar sideBar;
	private EditText searchInput;
	private LetterOverlayController overlayController;
	private ContentObserver contactObserver;
	
	private Button submitButton;
	HorizontalScrollView scrollView;
	LinearLayout selectedBar;
	private ImageView emptyButton;
	/**
	 * Copied from the empty button so that added heads get the same size.
	 */
	private ViewGroup.LayoutParams itemLayoutParams;
	/**
	 * false means the next empty-button click checks every friend; true means it unchecks them
	 * all.
	 */
	private boolean allSelected;
	
	final void updateSubmitText() {
		// For example, a bar holding three heads plus the empty button shows "确定(3)".
		int selectedCount = getSelectedCount();
		if(selectedCount > 0) {
			submitButton.setText("确定(" + selectedCount + ")");
		} else {
			submitButton.setText("确定");
		}
	}

	private int getSelectedCount() {
		// Correct only while the empty button is the single child that is not a head; an empty bar
		// returns -1.
		return selectedBar.getChildCount() - 1;
	}
	
	/**
	 * Posted after selection changes so that the scroll runs once the bar has laid out its new
	 * children.
	 */
	Runnable scrollToEnd = new ScrollToEndRunnable(this);

	/**
	 * Tags the head with the friend code so removeSelectedHead can find it, and inserts it at
	 * index count, just before the empty button.
	 */
	private void addSelectedHead(long friendCode) {
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(itemLayoutParams);
		imageView.setPadding(5, 0, 0, 0);
		imageView.setTag(Long.valueOf(friendCode));
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, friendCode));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_head_default);
		}
		imageView.setOnClickListener(new RemoveSelectedClickListener(this, imageView, friendCode));
		int count = getSelectedCount();
		selectedBar.addView(imageView, count);
	}

	/**
	 * Removes only the first child whose tag is a Long equal to the code; children with other tags
	 * are skipped.
	 */
	static void removeSelectedHead(YuyouFriendBySelectFragment fragment, long friendCode) {
		int childCount = fragment.selectedBar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			Object tag = fragment.selectedBar.getChildAt(i).getTag();
			if (tag != null && tag instanceof Long && ((Long) tag).longValue() == friendCode) {
				fragment.selectedBar.removeViewAt(i);
				break;
			}
		}
	}

	static void filterFriends(YuyouFriendBySelectFragment fragment, String key) {
		fragment.friendIndexList.setFilter(key);
	}

	/**
	 * Static entry point that lets the separate listener classes reach the private
	 * addSelectedHead.
	 */
	static void addSelected(YuyouFriendBySelectFragment fragment, long friendCode) {
		fragment.addSelectedHead(friendCode);
	}
	
	protected abstract String getSearchKey();
	
	protected abstract void onSubmit(ArrayList<Long> selectedIds);
	
	public final void toggleSearch() {
		// The search views are looked up on the first call, so toggleSearch needs onCreateView to
		// have already set rootView.
		if(searchLayout == null) {
			searchLayout = rootView.findViewById(R.id.llyt_search);
			clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(this);

			searchInput = (EditText) rootView.findViewById(R.id.et_search);
			searchInput.setOnFocusChangeListener(new SoftInputHideOnFocusListener(this));
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
		}
		
		// Hiding the search bar clears any typed text and brings back the alphabet side bar;
		// showing it hides the side bar.
		if(searchLayout.isShown()) {
			if(searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			searchLayout.setVisibility(View.GONE);
			if(sideBar != null) {
				sideBar.setVisibility(View.VISIBLE);
			}
		} else {
			searchLayout.setVisibility(View.VISIBLE);
			if(sideBar != null) {
				sideBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_clear:
				if(searchInput != null && searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
				break;
			case R.id.btn_submit:
				onSubmit(adapter.getCheckedCodes());
				break;
			case R.id.iv_empty:
				// Select-all adds one head for each id returned by checkAll.
				if(!allSelected) {
					allSelected = true;
					ArrayList<Long> allIds = adapter.checkAll();
					for (Long id : allIds) {
						addSelectedHead(id);
					}
				} else {
					// Deselect empties the bar and re-adds the empty button, which keeps the count
					// rule for the bar.
					allSelected = false;
					adapter.uncheckAll();
					selectedBar.removeAllViews();
					selectedBar.addView(emptyButton);
				}
				updateSubmitText();
				scrollView.post(scrollToEnd);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if(bundle != null) {
			selectedIds = bundle.getLongArray("info");
			multiSelect = bundle.getBoolean("flag");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = inflater.inflate(R.layout.yuqun_fragment_member_select, container, false);
		
		// Built with the search key, the preselected ids and the selection flag;
		// FriendSelectListener receives its selection callbacks.
		friendIndexList = new FriendIndexList(activity.application, getSearchKey(), selectedIds, multiSelect, new FriendSelectListener(this));
		letterItems = friendIndexList.getFilteredItems();
		
		viewLoader = new YuyouViewLoader(activity.application, new DataRefreshCallback(this));
		viewLoader.listenThumbHead(new AdapterRefreshCallback(this));
		
		adapter = new FriendSelectAdapter(this);
		allSelected = false;
		
		listView = (PinnedListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		sideBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
		overlayController = new LetterOverlayController(this);
		sideBar.setOnLetterChangedListener(overlayController);
		
		scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollView);
		selectedBar = (LinearLayout) rootView.findViewById(R.id.llyt_bar);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		emptyButton = (ImageView) rootView.findViewById(R.id.iv_empty);
		emptyButton.setOnClickListener(this);
		// Requires the empty button to be laid out in the bar already, since its params are reused
		// for every head.
		itemLayoutParams = emptyButton.getLayoutParams();
		
		listView.setPinnedItemClickListener(new ItemToggleListener(this));
		listView.setOnScrollListener(new ScrollFocusListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Teardown releases the list data, the loader, the checked states and the overlay before
		// emptying the bar.
		friendIndexList.clearAll();
		viewLoader.release();
		adapter.clearCheckedStates();
		if(overlayController != null) {
			overlayController.removeOverlay();
		}
		selectedBar.removeAllViews();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Created once and reused across start and stop cycles.
		if (contactObserver == null) {
			contactObserver = new FriendChangeObserver(this, new Handler());
		}
		// Called directly so the data is refreshed on every start, covering changes made while the
		// fragment was stopped.
		contactObserver.onChange(false);
		// With notifyForDescendants set to false, only changes to that exact URI notify the
		// observer.
		activity.getContentResolver().registerContentObserver(RecordFriend.CONTENT_URI, false, contactObserver);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (contactObserver != null) {
			activity.getContentResolver().unregisterContentObserver(contactObserver);
		}
	}
}
