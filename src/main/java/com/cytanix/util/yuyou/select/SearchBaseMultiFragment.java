/*
 * A base multi-select search list. Tapping a row toggles its entry in the adapter's checkedStates
 * and adds or removes a thumbnail in the horizontal selected strip, and the thumbnail count drives
 * the confirm button text. The select-all button checks or clears every row at once, and the
 * confirm button hands adapter.getCheckedIds() to the subclass's onConfirm. A content observer is
 * run once and registered on each onStart and unregistered on onStop, and toggleSearch swaps the
 * search bar with the alphabet side bar.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SearchBaseMultiFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	protected SearchBaseAdapter2 adapter;
	ListView listView;
	ImageView clearButton;
	HorizontalScrollView selectedScroller;
	LinearLayout selectedContainer;
	
	private View searchBar;
	private Button confirmButton;
	private ImageView selectAllButton;
	private ViewGroup.LayoutParams thumbLayoutParams;
	private QuickAlphabeticBar sideBar;
	private SearchEntityHintPopup sideBarListener;
	private EditText searchInput;
	private boolean allSelected;
	private ContentObserver observer;
	private View rootView;
	
	/**
	 * Created once per fragment and reused for every post.
	 */
	Runnable scrollToEndTask = new ScrollToEndTask(this);
	
	protected abstract Uri getContentUri();
	
	protected abstract SearchBaseAdapter2 createAdapter();
	
	/**
	 * The strip holds the thumbnails plus the select-all button, so the count is children minus
	 * one: the button plus three thumbnails makes four children and reports 3. This holds only
	 * while the button stays in the container, which is why the clear-all branch re-adds it.
	 */
	private int getSelectedCount() {
		return selectedContainer.getChildCount() - 1;
	}
	
	
	/**
	 * Each thumbnail is tagged with its pick code so onItemClick can find it again. The image is
	 * decoded from the storage path for that code, and the default avatar is shown when decoding
	 * yields null.
	 */
	private void addThumbnail(long pickCode) {
		ImageView image = new ImageView(activity);
		image.setLayoutParams(thumbLayoutParams);
		image.setPadding(5, 0, 0, 0);
		image.setTag(pickCode);
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, pickCode));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(DrawableRes.defaultAvatar);
		}
		image.setOnClickListener(new SearchBaseRemoveClickListener(this, image, pickCode));
		// Inserting at index getSelectedCount() places the thumbnail just before the select-all
		// button and keeps the button last; with the button alone the count is 0, so the image
		// goes to index 0.
		selectedContainer.addView(image, getSelectedCount());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createView(inflater, container);
		adapter = createAdapter();
		allSelected = false;
		
		listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		sideBar = (QuickAlphabeticBar) rootView.findViewById(ViewIds.alphabeticBar);
		sideBarListener = new SearchEntityHintPopup(this);
		sideBar.setOnLetterChangedListener(sideBarListener);
		
		selectedScroller = (HorizontalScrollView) rootView.findViewById(ViewIds.selectedScroller);
		selectedContainer = (LinearLayout) rootView.findViewById(ViewIds.selectedContainer);
		
		confirmButton = (Button) rootView.findViewById(ViewIds.confirmButton);
		confirmButton.setOnClickListener(this);
		selectAllButton = (ImageView) rootView.findViewById(ViewIds.selectAllButton);
		selectAllButton.setOnClickListener(this);
		// Thumbnails reuse the select-all button's layout params, so they take its size in the
		// strip.
		thumbLayoutParams = selectAllButton.getLayoutParams();
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MultiScrollFocusListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) adapter.resetCache();
		if (sideBarListener != null) sideBarListener.dismiss();
		if (selectedContainer != null) selectedContainer.removeAllViews();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new MultiContentObserver(this, new Handler());
		}
		observer.onChange(false);
		activity.getContentResolver().registerContentObserver(getContentUri(), false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
	
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(LayoutIds2.searchMulti, container, false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item id for the row serves as the pick code for both checkedStates and the
		// thumbnail tag.
		long pickCode = adapter.getItemId(position);
		if (adapter.isChecked(pickCode)) {
			adapter.checkedStates.put(pickCode, false);
			// Only the first child whose Long tag equals the pick code is removed; children with a
			// null or non-Long tag are skipped.
			for (int i = 0; i < selectedContainer.getChildCount(); i++) {
				View child = selectedContainer.getChildAt(i);
				Object tag = child.getTag();
				if (tag != null && tag instanceof Long) {
					if (((Long) tag).longValue() == pickCode) {
						selectedContainer.removeViewAt(i);
						break;
					}
				}
			}
			
		} else {
			adapter.checkedStates.put(pickCode, true);
			addThumbnail(pickCode);
		}
		updateConfirmText();
		// Posted to the scroller's queue, so scrollToEndTask runs after this click handler has
		// returned and the strip's child change is done.
		selectedScroller.post(scrollToEndTask);
		adapter.notifyDataSetChanged();
	}
	
	private void updateConfirmText() {
		int selectedCount = getSelectedCount();
		if (selectedCount > 0) {
			// With 2 thumbnails the text becomes 确定(2); with none it falls back to plain 确定.
			confirmButton.setText("确定(" + selectedCount + ")");
		} else {
			confirmButton.setText("确定");
		}
	}
	
	/**
	 * 刷新确定按钮文字
	 */
	static void refreshConfirmText(SearchBaseMultiFragment fragment) {
		// Static access, from within the package, to the private updateConfirmText.
		fragment.updateConfirmText();
	}
	
	/**
	 * 切换显示搜索框
	 */
	public final void toggleSearch() {
		if (searchBar == null) {
			searchBar = rootView.findViewById(ViewIds.searchBar);
			clearButton = (ImageView) rootView.findViewById(ViewIds.clearButton);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(this);
			searchInput = (EditText) rootView.findViewById(ViewIds.searchInput);
			searchInput.setOnFocusChangeListener(new SearchBaseFocusListener(this));
			searchInput.addTextChangedListener(new SearchBaseTextWatcher(this));
		}
		if (searchBar.isShown()) {
			if(searchInput.getText().toString().trim().length() > 0){
				searchInput.setText("");
			}
			searchBar.setVisibility(View.GONE);
			if (sideBar != null) {
				sideBar.setVisibility(View.VISIBLE);
			}
		} else {
			searchBar.setVisibility(View.VISIBLE);
			if (sideBar != null) {
				sideBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		if (id == ViewIds.clearButton) {
			if (searchInput != null) {
				if(searchInput.getText().toString().trim().length() > 0){
					searchInput.setText("");
				}
			}
		} else if (id == ViewIds.confirmButton) {
			// The list comes from the adapter's checked states, not from the thumbnails in the
			// strip.
			onConfirm(adapter.getCheckedIds());
		} else if (id == ViewIds.selectAllButton) {
			// allSelected changes here and is reset when the view is created. Clicking single items
			// does not reset it, so the press after a select-all always clears every selection.
			if (!allSelected) {
				// Each pick code returned by setAllChecked(true) gets a thumbnail inserted before
				// the select-all button.
				for (Iterator<?> iterator = adapter.setAllChecked(true).iterator(); iterator.hasNext();) {
					Long pickCode = (Long) iterator.next();
					addThumbnail(pickCode.longValue());
				}
				allSelected = true;
			} else {
				adapter.setAllChecked(false);
				// removeAllViews also removes the select-all button, so it is added back to keep
				// the minus-one count true.
				selectedContainer.removeAllViews();
				selectedContainer.addView(selectAllButton);
				allSelected = false;
			}
			updateConfirmText();
			selectedScroller.post(scrollToEndTask);
			adapter.notifyDataSetChanged();
		}
	}

	protected abstract void onConfirm(ArrayList<Long> selectionList);
}
