/*
 * Shows a one-choice contact list whose query comes from FaceworkSelectQueries for the activity's
 * singleFlag. A tap passes the row's code and name to onSingleSelected, which subclasses
 * implement. onCreate caches the host as activity4 and shows the loading indicator before the view
 * exists. The same fragment serves as the top list in single mode and as the group sub-page opened
 * from multi mode with singleFlag 3.
 */
package com.cytanix.app.facework.select;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FaceworkSelectSingleFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	ListView listView;
	QuickAlphabeticBar alphaBar;
	FaceworkSelectSingleAdapter adapter;
	FaceworkSelectActivity activity4;
	
	private View searchLayout;
	EditText searchInput;
	ImageView clearButton;
	private SingleDataLoadHelper queryTask;
	private ArrayList<FaceworkSelectItem> items;

	boolean searchFocused = false;

	public final void toggleSearch() {
		// Closing empties non-blank text before hiding the bar; opening shows the bar and focuses
		// the input.
		if (searchLayout.isShown()) {
			if(searchInput.getText().toString().trim().length() > 0){
				searchInput.setText("");	
			}
			searchLayout.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
			searchInput.requestFocus();
		}
	}

	protected abstract void onSingleSelected(long selectCode, String name);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity4 = (FaceworkSelectActivity) getActivity();
		// Called in onCreate, so the indicator appears as soon as the fragment is created, before
		// the list view exists.
		activity4.showLoading(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = View.inflate(activity4, R.layout.select_fragment_select_single, null);
		
		// Set on every view build, so the title is restored when this fragment replaces the multi
		// one.
		activity4.titleView.setText("\u9009\u62e9\u8054\u7cfb\u4eba");
		
		listView = (ListView) layout.findViewById(R.id.yuquan_select_receivers_dlg_lv);
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		adapter = new FaceworkSelectSingleAdapter(activity4);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new SingleScrollListener(this));
		
		alphaBar = (QuickAlphabeticBar) layout.findViewById(R.id.qbar_alpha);
		
		searchLayout = layout.findViewById(R.id.llyt_search);
		searchInput = (EditText) layout.findViewById(R.id.et_search);
		clearButton = (ImageView) layout.findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new SingleClearTextClickListener(this));
		searchInput.setOnFocusChangeListener(new SingleInputFocusListener(this));
		searchInput.addTextChangedListener(new SingleSearchTextWatcher(this));
		
		// singleFlag is read when the view is built, so flag 3, set by the multi fragment just
		// before showing this one, takes effect; an unknown flag leaves queryTask null.
		HashMap<String, Object> query = FaceworkSelectQueries.buildQuery(activity4,
				activity4.singleFlag);
		if (query != null) {
			Uri uri = (Uri) query.get("uri");
			String selection = (String) query.get("selection");
			String[] projection = (String[]) query.get("projection");
			String sort = (String) query.get("order");
			String match = (String) query.get("keyWordSQL");
			queryTask = new SingleDataLoadHelper(this, activity4, uri, selection, projection, sort,
					match, alphaBar, null);
		}
		items = adapter.getItems();

		// The not-found hint is shown on every view creation, before any load result arrives.
		toast(R.string.select_no_found_hint_goto_group_detail);
		return layout;
	}
	
	/** Shows the not-found hint when a finished load left the list empty. */
	final void hintNoContent(boolean loaded) {
		// The hint needs both a finished load and an empty adapter; after onDestroyView the nulled
		// adapter suppresses it.
		if (loaded && adapter != null && adapter.getCount() == 0) {
			toast(R.string.select_no_found_hint_goto_group_detail);
		}
	}

	@Override
	public void onDestroyView() {
		if (queryTask != null) {
			queryTask.hideHint();
			queryTask.destroyLoader();
			queryTask = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Both the code and the name are looked up by the same position, so they come from the
		// same row.
		onSingleSelected(adapter.getIdAt(position), adapter.getNameAt(position));
	}


}
