/*
 * Shows a searchable product list drawn from codes fetched in the background. onCreate starts
 * operation 0, whose netaOperation fills a new codes list through PlayerNameFetcher.
 * netaOperationRet and onCreateView each call loadProducts when codes are present and the adapter
 * exists, so loading happens whichever of the fetch or the view finishes last. loadProducts
 * queries the product table for those codes through a YuliaoHotLoadHelper. onDestroyView releases
 * the loader and the adapter's bitmaps, and onDestroy drops the codes.
 */
package com.cytanix.app.yuliao;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.message.PlayerNameFetcher;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.provider.tables.ProductGeneralTable.ProductGeneralInfo;
import com.cytanix.util.utils.StatusMessages;

import java.util.ArrayList;

public class YuliaoHotFragment extends CytanixFragment implements AdapterView.OnItemClickListener {

	YuliaoActivity hostActivity;
	private View searchLayout;
	EditText searchInput;
	ImageView clearButton;

	private YuliaoHotLoadHelper loader;
	private ArrayList<Long> codes;

	/**
	 * Builds a selection such as "lCode !=0 and ( lCode=5 or lCode=9 )" for codes [5, 9]. codes
	 * must be non-empty, since codes.get(0) throws otherwise; both callers check the size first.
	 */
	private void loadProducts() {
		StringBuilder builder = new StringBuilder();
		builder.append("lCode !=0 and ( lCode=" + codes.get(0));
		for(int i = 1; i < codes.size(); i++) {
			builder.append(" or lCode=" + codes.get(i));
		}
		builder.append(" )");
		Uri where = ProductGeneralInfo.CONTENT_URI;
		loader = new YuliaoHotLoadHelper(this, hostActivity, where, 
				builder.toString(), null, null, "strName", null, searchInput);
	}

	YuliaoHotAdapter adapter;
	@Override
	protected final Object netaOperation(Object param) {
		// The list is created here and passed to fetchMissingNames; netaOperationRet reads it
		// afterwards to decide whether to load.
		PlayerNameFetcher fetcher = new PlayerNameFetcher(hostActivity.application);
		codes = new ArrayList<Long>();
		return fetcher.fetchMissingNames(codes);
	}

	@Override
	protected final void netaOperationRet(int action, Object param, Object result) {
		// Only action 0 is handled, and its result must be an Integer. A nonzero code goes to
		// StatusMessages, an empty list shows a toast, and otherwise the products load if the view exists.
		switch (action) {
			case 0:
				int errorCode = (Integer) result;
				if (errorCode != 0) {
					StatusMessages.getStatusText(hostActivity, errorCode, 0);
				} else {
					if (null == codes || 0 == codes.size()) {
						toast("暂无推荐数据");
					} else if (null != adapter) {
						loadProducts();
					}
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = (YuliaoActivity) getActivity();
		startNetaOperation(0, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new YuliaoHotAdapter(hostActivity);
		View view = inflater.inflate(R.layout.yuliao_reyu_fragment, null, false);
		searchInput = (EditText) view.findViewById(R.id.et_search);
		clearButton = (ImageView) view.findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		// Loads at once if the fetch already finished with codes before this view was built.
		if (null != codes && 0 < codes.size()) {
			loadProducts();
		}
		ListView listView = (ListView) view.findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new YuliaoHotFragmentCallback(this));
		searchLayout = view.findViewById(R.id.llyt_search);
		clearButton.setOnClickListener(new YuliaoHotClearListener(this));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onDestroy() {
		// Once codes is null, a late netaOperationRet takes the empty-data branch rather than
		// loading.
		if (null != codes) {
			codes.clear();
			codes = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The hint is hidden before the loader is destroyed. Nulling loader and adapter keeps a
		// repeat call from releasing them twice and stops netaOperationRet from loading after the
		// view is gone.
		if (null != loader) {
			loader.hideHint();
			loader.destroyLoader();
			loader = null;
		}

		if (null != adapter) {
			adapter.recycleBitmaps();
			adapter = null;
		}
		super.onDestroyView();
	}
}
