package com.cytanix.app.yuchao;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.app.yuchao.adapter.YuChaoAdapter;
import com.cytanix.app.yuchao.holder.ListHolder;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 轶朝 tab of the main screen (module "yuchao", tab index 3): the tide list of all entities. The
 * root swallows clicks so they do not reach the page below; Back is left to the main screen, which
 * returns to 轶信.
 */
public class YuchaoFragment extends MasterFragment implements Refreshable {

	Pull2RefreshListView listView;
	YuChaoAdapter adapter;
	AppCore application2;
	final FragmentHandler handler = new FragmentHandler(this);
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.yuchao_all_fragment, container, false);
		rootView.setOnClickListener(new FragmentClickListener(this));
		listView = (Pull2RefreshListView) rootView.findViewById(R.id.lv_main);
		emptyView = rootView.findViewById(R.id.yuchao_empty_tv);
		application2 = activity.application;

		ListHolder holder = new ListHolder();
		holder.listView = listView;
		adapter = new YuChaoAdapter(activity, this, holder);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new ReloadListener(this));
		listView.setLoadMoreListener(new RefreshListener(this));
		listView.setScrollListener(new FocusListener(this));
		// The adapter loads the local rows itself; the tide sync then answers 999.
		new DataLoadThread(this).start();
		return rootView;
	}

	/**
	 * Message 999: the tide sync is done. New rows reach the list through the loader's observer on
	 * the table, so only the pull header and the tip are updated here.
	 */
	final void handleMessage(Message msg) {
		if (msg.what == 999 && adapter != null) {
			listView.onRefreshComplete();
			updateEmptyState();
		}
	}

	/** The tip shows only while the list has no rows. */
	final void updateEmptyState() {
		emptyView.setVisibility(adapter != null && adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void refresh() {
		listView.post(new AdapterRefreshTask(this));
	}

	@Override
	public void onCountChanged(int increasedCount) {
		updateEmptyState();
	}

	@Override
	public void onDestroyView() {
		if (adapter != null) {
			adapter.detachListView();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return true;
	}
}
