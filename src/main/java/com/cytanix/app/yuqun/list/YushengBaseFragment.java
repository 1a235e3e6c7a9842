/*
 * Base fragment for the group list. It builds the list on a YushengListAdapter, manages a search
 * bar that can be toggled and whose text sets the adapter's keyword, and provides a where clause
 * for group queries. While started, it observes the group table and restarts the adapter's helper
 * on each change, running it once at start. Subclasses inflate their own layout into rootView and
 * then call initListView.
 */
package com.cytanix.app.yuqun.list;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FacestudentChatDetailActivity;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.yuyou.StringHelper;

public class YushengBaseFragment extends MasterFragment {

	protected View rootView;
	YushengListAdapter adapter;
	
	private ListView listView;
	
	private View searchLayout;
	private EditText searchEdit;
	ImageView clearButton;
	
	private ContentObserver observer;
	
	/**
	 * rootView must be set first; each call creates a new adapter, so it belongs in onCreateView.
	 */
	protected final void initListView() {
		adapter = new YushengListAdapter(this);
		listView = (ListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		// The scroll listener moves focus to the list, which hides the keyboard through the search
		// field's focus listener.
		listView.setOnScrollListener(new ListScrollListener(this));
	}
	
	protected void openGroupChat(long groupCode) {
		Intent intent = new Intent(activity, FacestudentChatDetailActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("isMessage", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Search views are looked up and wired only on the first call. Hiding the bar clears any
	 * non-blank text first, and SearchTextWatcher then resets the adapter's keyword.
	 */
	public final void toggleSearch() {
		if (searchLayout == null) {
			searchLayout = rootView.findViewById(R.id.llyt_search);
			clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(this);
			
			searchEdit = (EditText) rootView.findViewById(R.id.et_search);
			searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		}
		if (searchLayout.isShown()) {
			String text = searchEdit.getText().toString().trim();
			if (text.length() > 0) {
				searchEdit.setText("");
			}
			searchLayout.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Combines StringHelper.buildTokenQuery with bType = 33 and a bit test on sAttrib.
	 * (sAttrib>>7)&63 takes the six bits above the low seven; for example, sAttrib 400 gives
	 * 400>>7 = 3 and 3&63 = 3, which matches.
	 */
	protected String buildGroupQuery() {
		StringBuffer where = new StringBuffer();
		where.append(StringHelper.buildTokenQuery());
		where.append(" and ").append("bType").append("=").append(33);
		where.append(" and ").append("((sAttrib").append(">>7)&63").append(")=").append(3);
		return where.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts only on non-blank text; clearing it makes the watcher hide the clear button and
		// reset the keyword.
		case R.id.iv_clear:
			if (searchEdit != null) {
				String text = searchEdit.getText().toString().trim();
				if (text.length() > 0) {
					searchEdit.setText("");
					if (adapter != null) {
						adapter.closeOpenScroll();
					}
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_NOTHING stops the layout from resizing for the keyboard, and STATE_ALWAYS_HIDDEN
		// keeps the keyboard closed when the window gains focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuyou_fragment_contact_default, container, false);
		initListView();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Relies on initListView having set adapter in onCreateView.
		adapter.destroy();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new FragmentContentObserver(this, new Handler());
		}
		// Loads once at start, because registering only reports later changes.
		observer.onChange(false);
		// notifyForDescendants is false, so changes on child URIs of the table don't trigger a
		// reload.
		activity.getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
	
}
