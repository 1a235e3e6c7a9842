/*
 * Shows a checkable contact list and mirrors each checked row as an avatar ImageView in bottomBar,
 * placed in front of the empty button, which stays the last child. The child count minus one is
 * therefore the selection count shown on the confirm button. Rows come from a MultiDataLoadHelper
 * built from the query FaceworkSelectQueries returns for the activity's multiFlag. Confirm passes
 * the adapter's checked ids to onMultiSelected, and subclasses supply both that callback and the
 * limit check. onCreate caches the host in activity3, and the host must be a
 * FaceworkSelectActivity because its flags, codes and title view are read directly.
 */
package com.cytanix.app.facework.select;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.yuyou.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FaceworkSelectMultiFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView;
	QuickAlphabeticBar alphaBar;
	FaceworkSelectMultiAdapter adapter;
	HorizontalScrollView selectedScroll;
	LinearLayout bottomBar;
	FaceworkSelectActivity activity3;
	
	private View searchLayout;
	EditText searchInput;
	ImageView clearButton;
	private ImageView emptyButton;
	private ViewGroup.LayoutParams itemLayoutParams;

	private Button confirmButton;
	private MultiDataLoadHelper queryTask;
	private boolean allSelected;
	/**
	 * Set by the int constructor, where the activity passes linkCount; only mode 0 lets the empty
	 * button select every row.
	 */
	private int mode;
	private BitmapLoader imageLoader;

	public FaceworkSelectMultiFragment() {
	}

	public FaceworkSelectMultiFragment(int mode) {
		this.mode = mode;
	}

	private final View.OnFocusChangeListener focusListener = new MultiFragmentFocusListener(this);

	/**
	 * Posted to selectedScroll after each selection change, so it runs after the current click
	 * handling has changed the bar's children.
	 */
	Runnable scrollRunnable = new ScrollToBottomRunnable(this);
	
	/**
	 * The avatar's tag is the row's id. onItemClick matches on it to remove the avatar again.
	 * The default head is used when no bitmap is loaded.
	 */
	private void addSelectedAvatar(int position) {
		ImageView headImage = new ImageView(activity3);
		headImage.setLayoutParams(itemLayoutParams);
		headImage.setPadding(5, 0, 0, 0);
		// The row's code is used both as the avatar's tag and as the key for the bitmap lookup.
		long code = adapter.getIdAt(position);
		headImage.setTag(code);
		
		// Created lazily for the first avatar and released in onDestroyView.
		if (imageLoader == null) {
			imageLoader = new BitmapLoader(activity3.application);
		}
		
		Bitmap bmp = imageLoader.getBitmap(code);
		if (bmp == null) {
			headImage.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
		} else {
			headImage.setImageBitmap(bmp);
		}
		
		headImage.setOnClickListener(new SelectedHeadRemoveListener(this, headImage, code));
		
		// Example: with two avatars the bar holds three children, so the new avatar goes in at
		// index 2, just before the empty button.
		int count = bottomBar.getChildCount();

		// the empty button stays the last child of the bar
		bottomBar.addView(headImage, count - 1);
	}

	final void initQuery() {
		// An unknown flag gives a null query, which leaves queryTask null, so nothing loads and
		// onDestroyView skips the loader cleanup.
		HashMap<String, Object> query = FaceworkSelectQueries.buildQuery(activity3, activity3.multiFlag);
		if (query != null) {
			Uri uri = (Uri) query.get("uri");
			String selection = (String) query.get("selection");
			String[] projection = (String[]) query.get("projection");
			String sort = (String) query.get("order");
			String match = (String) query.get("keyWordSQL");
			queryTask = new MultiDataLoadHelper(this, activity3, uri, selection, projection, sort, match, alphaBar, null);
		}
	}

	final void updateConfirmText() {
		// The empty button is not an avatar, so three children give a count of 2; with no avatars
		// the label has no count.
		int selectCount = bottomBar.getChildCount() - 1;
		if (selectCount > 0) {
			confirmButton.setText("\u786e\u5b9a(" + selectCount + ")");
		} else {
			confirmButton.setText("\u786e\u5b9a");
		}
	}
	
	@Override
	protected final Object netaOperation(Object object) {
		// Only creates the load helper from the current multiFlag query; the argument is not read.
		initQuery();
		return null;
	}
	
	@Override
	protected final void netaOperationRet(int what, Object object, Object extra) {
	}
	
	protected abstract void onMultiSelected(long[] codes);

	protected abstract boolean isSelectionFull(FaceworkSelectMultiAdapter adapter);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_bar_empty:
			// selects every row, or clears the whole selection
			if (mode == 0 && !allSelected) {
				// Reached only in mode 0 while allSelected is false; each position selectAll
				// returns gets an avatar.
				ArrayList<Integer> positions = adapter.selectAll();
				for (int i = 0; i < positions.size(); i++) {
					addSelectedAvatar(positions.get(i));
				}
				allSelected = true;
			} else {
				// Reached on any press in a nonzero mode, or after a select-all; the bar is
				// rebuilt holding only the empty button, so the count drops to 0.
				adapter.clearChecked();
				bottomBar.removeAllViews();
				bottomBar.addView(emptyButton);
				allSelected = false;
			}
			updateConfirmText();
			selectedScroll.post(scrollRunnable);
			adapter.notifyDataSetChanged();
			break;
		case R.id.yuquan_select_receivers_confirm_btn:
			// The result is the adapter's checked ids, and the subclass decides whether to accept
			// them.
			long selectIds[] = adapter.getCheckedIds();
			onMultiSelected(selectIds);
			break;
		case R.id.yuquan_select_receivers_group_select:
			// Flag 3 makes the single fragment list record groups, and inSubPage lets back return
			// to this list.
			activity3.singleFlag = 3;
			activity3.showSingleFragment();
			activity3.inSubPage = true;
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity3 = (FaceworkSelectActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = View.inflate(activity3, R.layout.select_fragment_select_multi, null);
		
		// The title is set each time the view is built, so it comes back when this fragment
		// returns from the sub-page.
		activity3.titleView.setText("\u9009\u62e9\u8054\u7cfb\u4eba");

		listView = (ListView) layout.findViewById(R.id.yuquan_select_receivers_dlg_lv);
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		adapter = new FaceworkSelectMultiAdapter(activity3);
		// Reset together with the new adapter, because the list and its checked state are rebuilt
		// on each view creation.
		allSelected = false;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MultiScrollListener(this));
		
		alphaBar = (QuickAlphabeticBar) layout.findViewById(R.id.qbar_alpha);
		
		searchLayout = layout.findViewById(R.id.llyt_search);
		searchInput = (EditText) layout.findViewById(R.id.et_search);
		clearButton = (ImageView) layout.findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new MultiClearTextClickListener(this));
		searchInput.addTextChangedListener(new MultiSearchTextWatcher(this));

		selectedScroll = (HorizontalScrollView) layout.findViewById(R.id.yuquan_select_receivers_hscrollview);
		bottomBar = (LinearLayout) layout.findViewById(R.id.bottom_bar);
		confirmButton = (Button) layout.findViewById(R.id.yuquan_select_receivers_confirm_btn);
		confirmButton.setOnClickListener(this);
		emptyButton = (ImageView) layout.findViewById(R.id.bottom_bar_empty);
		emptyButton.setOnClickListener(this);
		// Avatars reuse the empty button's layout params, so they take its size in the bar.
		itemLayoutParams = emptyButton.getLayoutParams();
		// The group entry stays hidden unless the "isShow" extra was true.
		if (activity3.showSelected) {
			View groupSelectView = layout.findViewById(R.id.yuquan_select_receivers_group_select);
			groupSelectView.setOnClickListener(this);
			groupSelectView.setOnFocusChangeListener(focusListener);
			groupSelectView.setVisibility(View.VISIBLE);
		}

		activity3.showLoading(true);

		// The refresh is posted rather than run here, so it happens only after onCreateView has
		// returned the layout.
		Handler handler = new Handler();
		handler.post(new DelayedRefreshRunnable(this));
		return layout;
	}

	/** Shows the hint text resid when the list is empty. */
	final void hintNoContent(int resid) {
		if (adapter != null && adapter.getCount() == 0) {
			toast(resid);
		}
	}

	@Override
	public void onDestroyView() {
		// Tears down the loader before the adapter is released; both are nulled, so hintNoContent
		// and a repeated teardown find nothing to act on.
		if (queryTask != null) {
			queryTask.hideHint();
			queryTask.destroyLoader();
			queryTask = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (imageLoader != null) {
			imageLoader.release();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		long key = adapter.getIdAt(position);
		// A checked row is unchecked and its avatar found by tag; an unchecked row is added only
		// if isSelectionFull reports room.
		if (adapter.isChecked(key)) {
			adapter.setChecked(key, false);
			int count = bottomBar.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = bottomBar.getChildAt(i);
				Object tag = child.getTag();
				if (tag != null && tag instanceof Long) {
					// The avatar's tag is the row's id, so this compares it with the tapped row's id.
					if (((Long) tag).longValue() == key) {
						bottomBar.removeViewAt(i);
						break;
					}
				}
			}
		} else {
			if (isSelectionFull(adapter)) {
				// Returning early leaves the row, the bar and the label unchanged.
				return;
			}
			adapter.setChecked(key, true);
			addSelectedAvatar(position);
		}
		
		updateConfirmText();
		
		selectedScroll.post(scrollRunnable);
		adapter.notifyDataSetChanged();
	}

	public final void toggleSearch() {
		if (searchLayout.isShown()) {
			// Closing clears only text with non-space characters; text of nothing but spaces is
			// left in place.
			if(searchInput.getText().toString().trim().length() > 0){
				searchInput.setText("");	
			}
			searchLayout.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
			searchInput.requestFocus();
		}
	}

}
