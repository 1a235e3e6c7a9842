/*
 * Multi-select screen for groups. A ContactSelectAdapter built from the "WataParam" VisitRecord
 * fills the list, and the check-all icon follows the adapter through the SelectionListener
 * callbacks. The confirm button returns the selected ids as "codesArray" with result code 14; back
 * just closes the activity. The intent's "action" extra picks both the title image and which of
 * two title texts appears. A ContentObserver on the WataEntity URI is registered in onCreateView
 * and unregistered in onDestroy, where the adapter is also released.
 */
package com.cytanix.app.nfacework.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.widget.utils.BaseFragment;

import java.io.IOException;

public class GroupFindMulFragment extends BaseFragment implements AbsListView.OnScrollListener, SelectionListener {

	private ImageView searchButton;
	private FragmentSwitchListener host;
	private ContentObserver observer;
	private ImageView checkAllView;
	private ListView listView;
	private VisitRecord wataParam;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement FragmentSwitchListener, or this cast throws
		// ClassCastException.
		host = (FragmentSwitchListener) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			activity.finish();
			return;
		case R.id.app_iv_search:
			long codes[] = adapter.getSelectedIds();
			// An empty selection only shows a toast and keeps the screen open; no result is set.
			if (codes.length == 0) {
				toast("您未选择群组");
				return;
			}
			Intent intent = new Intent(getActivity(), FaceNChatsActivity.class);
			intent.putExtra("codesArray", codes);

			getActivity().setResult(14, intent);
			getActivity().finish();
			return;
		case R.id.ckAll:
			// The icon itself holds the state. Despite the names, on is the current image and off
			// is the checked image. If their constant states match, the tap clears every selection
			// and shows the unchecked icon; otherwise it selects all.
			Drawable on = checkAllView.getDrawable();
			Drawable off = getActivity().getResources().getDrawable(R.drawable.wc_cb_on);
			if (on.getConstantState().equals(off.getConstantState())) {
				checkAllView.setImageResource(R.drawable.btn_check_off);
				adapter.selectAll(false);
			} else {
				checkAllView.setImageResource(R.drawable.wc_cb_on);
				adapter.selectAll(true);
			}
			return;
		}
		// Any other view id falls through to BaseFragment's handling.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");
		// The adapter is built here and starts loading at once; onDestroy releases it.
		adapter = new ContactSelectAdapter(activity, wataParam, this);
		adapter.requestRefresh();

		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.facework4groupmul, container, false);
		((TextView) view.findViewById(R.id.app_tv_barname)).setText("选择群组");
		String name = FishWorkUtil.getFaceImagePath(getActivity().getIntent().getIntExtra("action", 0));
		setTitleImage(getActivity(), (ImageView) view.findViewById(R.id.titleImg), name);

		// Only this exact asset path shows the first title text. Any other path, including null or
		// blank, shows the second.
		if (name != null && !name.trim().equals("") && name.trim().equals("face/mix/face_mix_004/glbqhr0018.png"))
			((TextView) view.findViewById(R.id.title)).setText("给以下群发送通知");
		else
			((TextView) view.findViewById(R.id.title)).setText("给以下群发送福利");

		checkAllView = (ImageView) view.findViewById(R.id.ckAll);
		searchButton = (ImageView) view.findViewById(R.id.app_iv_search);
		listView = (ListView) view.findViewById(R.id.lv_main);

		view.findViewById(R.id.app_iv_back).setOnClickListener(this);
		searchButton.setImageResource(R.drawable.ic_ok);
		searchButton.setOnClickListener(this);
		checkAllView.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		// new Handler() binds to the looper of the thread running onCreateView, which is the UI
		// thread. Registering with true also reports changes on URIs below CONTENT_URI.
		observer = new DataChangeObserver(this, new Handler());
		activity.getContentResolver().registerContentObserver(WorkChats.WataEntity.CONTENT_URI, true, observer);
		return view;
	}

	@Override
	public void onDestroy() {
		// observer stays null if onCreateView never ran.
		if (null != observer)
			activity.getContentResolver().unregisterContentObserver(observer);
		adapter.release();
		super.onDestroy();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Each scroll state change moves focus back to the list when it has lost it.
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

	private static void setTitleImage(Context context, ImageView imageview, String path) {
		try {
			// A null view, or a null or blank path, leaves the image unchanged. An IOException
			// from opening the asset is caught, so the title keeps its previous image.
			if ((imageview != null) && (path != null) && (!path.trim().equals(""))) {
				Drawable drawable = ResourceUtils.loadDrawable(context, context.getAssets().open(path));
				imageview.setImageDrawable(drawable);
			}
		} catch (IOException e) {
			String log = "Exception:" + e;
		}
	}

	/**
	 * Created in onCreateView, queried by onClick for selected ids and select-all, and released in
	 * onDestroy.
	 */
	ContactSelectAdapter adapter;

	@Override
	public void onSelectAllChanged(boolean selectAll) {
		if (selectAll)
			checkAllView.setImageResource(R.drawable.wc_cb_on);
		else
			checkAllView.setImageResource(R.drawable.btn_check_off);
	}

	@Override
	public void onItemSelected(long id, boolean selected) {

	}

}
