/*
 * Ranking list fragment that settles which ids to query in onCreate, starts FeedRecordLoader when
 * its view is built and releases the installed adapter on destroy. Hosted in
 * YuzaiOrderInfoActivity without arguments, it borrows that activity's order code and stays quiet
 * about empty or failed results.
 */
package com.cytanix.app.yuzai.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.data.GiftDao;

/**
 * 福气指数排行
 */
public class YuzaiFeedRecordFragment extends CytanixFragment {

	FeedRecordAdapter adapter;
	long crowCode; // 鱼崽标识码
	long code; // 账号码
	ListView listView;
	/**
	 * Set when hosted by the info activity; the loader then skips its toasts and the adapter hides
	 * the level 2 label.
	 */
	boolean fromInfoActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			crowCode = bundle.getLong("crowCode");
			code = bundle.getLong("code");
		}

		// 使用Activity的数据
		if (crowCode == 0 && activity instanceof YuzaiOrderInfoActivity) {
			crowCode = ((YuzaiOrderInfoActivity) activity).orderCode;
			fromInfoActivity = true;
		}
		// With no account code given, gift class 3 queries the gift's receiver and any other class
		// the signed-in account.
		if (code == 0) {
			if (GiftDao.getGiftClass(activity.application, crowCode) == 3) {
				code = GiftDao.getReceiver(activity.application, crowCode);
			} else {
				code = activity.application.getAccountCode();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.yuzai_feed_record_list, container, false);
		listView = (ListView) root.findViewById(R.id.lv_feed_record);
		listView.setScrollingCacheEnabled(false);

		startNet(1, new FeedRecordLoader(this));
		return root;
	}

	@Override
	public void onDestroy() {
		// An adapter exists only when the loader received rows, hence the null check.
		if (adapter != null) {
			FeedRecordAdapter.release(adapter);
		}

		super.onDestroy();
	}

}
