/*
 * Shows one of three lists picked by the "content_type" intent extra: 0 pages patrol points
 * through PatrolLoader, 1 loads signs opened as tasks, and 2 loads trace members. readExtras must
 * run before anything else because it reads the entity code and two coordinate pairs and creates
 * the loaders. initViews then sets up the title bar, the pull-to-load list and the adapter.
 * onCreate starts the load for the chosen type only when the entity code is non-zero. Each request
 * gets a callback object built with this activity, and item clicks index into points, signs or
 * members by content type.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.MemberInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.PopupBuilder;
import com.cytanix.app.chat.trace.TraceHelper;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;
import com.cytanix.app.circle.circlework.patrol.loader.PatrolLoader;
import com.cytanix.app.circle.circlework.patrol.visitors.get.PatrolGetVisitorsActivity;
import com.cytanix.app.circle.circlework.task.TaskDetailActivity;
import com.cytanix.app.circle.circlework.task.TaskMainActivity;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.friend.detail.ActionMenuWindow;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.net.loader.DataLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class PatrolSelectorDetailActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, MapEventListener {
	PatrolSelectorAdapter adapter;
	ListView listView;
	/**
	 * Used only for content type 2; onItemClick indexes it by list position.
	 */
	ArrayList members = new ArrayList();
	ArrayList signs = new ArrayList();
	/**
	 * Passed as-is to loadPage; nothing in this class changes it, so both the first load and
	 * loadContent request the page at its starting value of 0.
	 */
	int pageIndex = 0;
	/**
	 * Zero means the extra was missing, and onCreate then loads nothing.
	 */
	long entityCode;
	long latitude;
	long longitude;
	RelativeLayout noDataLayout;
	TextView noDataText;
	int contentType;
	private PullToRefreshBase refreshView;
	DataLoader dataLoader;
	ArrayList points;

	private long latitude2;

	private long longitude2;
	PopupWindow popupWindow;
	PatrolPoint selectedPoint;
	ActionMenuWindow actionMenu;
	PatrolLoader patrolLoader;
	private BroadcastReceiver sceneReceiver;

	/**
	 * Only types 0 and 1 set an icon; any other value keeps the layout's image but still makes the
	 * view visible and clickable.
	 */
	private void initRightButton(int contentType) {
		ImageView rightImg = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		if (contentType == 0) {
			rightImg.setImageResource(R.drawable.ic_titlebar_more);
		} else if (contentType == 1) {
			rightImg.setImageResource(R.drawable.ic_task_more);
		}
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setOnClickListener(this);
	}

	/**
	 * Called from onClick with entityCode, so the count request is keyed by the entity, and the
	 * callback is given the clicked view.
	 */
	private void loadCount(View target, long userCode) {
		CytanixMap contents = new CytanixMap();
		contents.put(-30432, 2L);
		contents.put(368, userCode);
		CytanixApp.getEngineLoader().submit(0, 2228234, contents, new PatrolCountCallback(this, target));
	}

	/**
	 * The menu is built once and cached, so the item set comes from isPublish on the first call
	 * (two items when true, one when false). Later calls only toggle the window: dismiss it if it
	 * is showing, otherwise show it at target.
	 */
	void showMenu(View target, boolean isPublish) {
		if (actionMenu == null) {
			String[] itemTexts;
			int[] iconRes;
			if (isPublish) {
				iconRes = new int[] { R.drawable.ic_patrol_push, R.drawable.ic_patrol_total };
				itemTexts = new String[] { "投放", "已领取", };
			} else {
				iconRes = new int[] { R.drawable.ic_patrol_total };
				itemTexts = new String[] { "已领取", };
			}
			actionMenu = new ActionMenuWindow(getLayoutInflater(), iconRes, new PatrolMenuListener(this, isPublish));
			actionMenu.setTexts(itemTexts);
		}
		if (actionMenu.getPopupWindow().isShowing()) {
			actionMenu.getPopupWindow().dismiss();
		} else {
			actionMenu.show(target);
		}
	}

	/**
	 * Registered only for content type 0 with a non-zero entity; onDestroy unregisters it.
	 */
	private void registerSceneReceiver() {
		sceneReceiver = new SceneStudyReceiver(this);
		IntentFilter filter = new IntentFilter("com.cytanix.app.action_scene_study");
		registerReceiver(sceneReceiver, filter);
	}

	private void loadPage(int pageIndex) {
		// Sends both coordinate pairs in longitude-then-latitude order, while the intent keys are
		// read latitude first.
		patrolLoader.loadPoints(entityCode, longitude, latitude, longitude2, latitude2, pageIndex, dataLoader, new PointListCallback(this));

	}

	private void queryPoint(PatrolPoint point) {
		// The point's owner and item codes identify it, and only the first coordinate pair goes
		// with them.
		patrolLoader.loadPointInfo(entityCode, point.ownerCode, point.itemCode, longitude, latitude, new PointDetailCallback(this, point));
	}

	private void loadTrace() {
		new TraceHelper().requestTraces(entityCode, latitude, longitude, 5, 0, new TraceMemberCallback(this));
	}

	private void loadSigns() {
		CytanixMap contents = new CytanixMap();
		contents.put(-30432, 3L);
		contents.put(50, entityCode);
		contents.put(696, longitude2);
		contents.put(697, latitude2);
		contents.put(739, 1L);
		contents.put(697, 1L);// 覆盖上面 697 的值
		submit(2, 2228258, contents, new SignListCallback(this));
	}

	/**
	 * Any missing extra defaults to 0. points is created here and not in the field declaration, so
	 * this must run before loadPage or onItemClick can reach it.
	 */
	private void readExtras() {
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		latitude = getIntent().getLongExtra("latitude", 0);
		longitude = getIntent().getLongExtra("longitude", 0);
		latitude2 = getIntent().getLongExtra("latitude2", 0);
		longitude2 = getIntent().getLongExtra("longitude2", 0);

		dataLoader = new DataLoader();
		dataLoader.setListener(new LoaderListener(this));
		points = new ArrayList();
		patrolLoader = new PatrolLoader();
	}

	private void initViews() {
		// contentType is set here, so initRightButton, loadContent, onClick and onItemClick all
		// depend on initViews having run.
		contentType = getIntent().getIntExtra("content_type", 0);
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText(ContentTypeHelper.getTitle(contentType));

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		noDataText = (TextView) findViewById(R.id.nodata1_tv);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		// Only pull-up loading is enabled; pull-down refresh stays off.
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setOnRefreshListener(new RefreshListener(this));

		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		switch (contentType) {
		// Type 1 starts with the empty-state text shown and the list hidden.
		case 1:
			noDataText.setText("还没有任务哦！");
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		}

		adapter = new PatrolSelectorAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stock_item);

		readExtras();

		initViews();

		// With no entity code the activity shows a toast and stops. No right button, load or
		// receiver is set up.
		if (entityCode == 0) {
			toast("获取警务组织失败");
		} else {
			switch (contentType) {
			case 0:
				initRightButton(contentType);
				loadPage(pageIndex);
				registerSceneReceiver();
				break;
			case 1:
				initRightButton(contentType);
				loadSigns();
				break;
			case 2:
				// Type 2 gets no right button and no receiver.
				loadTrace();
				break;
			}
		}
	}

	/**
	 * Reloads only for type 0, using the current pageIndex; for the other types it does nothing.
	 */
	final void loadContent() {
		switch (contentType) {
		case 0:
			loadPage(pageIndex);
			break;
		}
	}

	/**
	 * Only the entity code and the first coordinate pair are forwarded.
	 */
	final void openVisitors() {
		Intent intent = new Intent(this, PatrolGetVisitorsActivity.class);
		intent.putExtra("key_entity_code", entityCode);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The null check is needed because the receiver exists only for type 0 with a non-zero
		// entity, and unregistering one that was never registered throws.
		if (sceneReceiver != null)
			unregisterReceiver(sceneReceiver);
		super.onDestroy();
	}

	/**
	 * Ends both the pull-down and pull-up states at once, so one call works whichever direction
	 * started the load.
	 */
	public void onRefreshDone() {
		if (refreshView != null) {
			refreshView.onPullDownRefreshComplete();
			refreshView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void showPopup(PatrolPoint point) {
		// selectedPoint is stored even when this call ends up dismissing the popup.
		selectedPoint = point;
		// Built once on first use, then each call toggles it, anchored at the bottom of the title
		// bar's right icon window.
		if (popupWindow == null) {
			PopupBuilder popupBuilder = new PopupBuilder(this, null);
			popupBuilder.setListener(new PopupMenuListener(this));
			popupWindow = popupBuilder.build();
		}

		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation((View) findViewById(R.id.app_common_bar_right_iv), Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Type 0 requests the count for the entity; type 1 opens the task screen.
			if (contentType == 0) {
				loadCount(v, entityCode);
			} else if (contentType == 1) {
				TaskMainActivity.start(this, 1, 0);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (contentType) {
		case 0:
			PatrolPoint point = (PatrolPoint) points.get(pos);
			// Point types 32 and 33 go to the mall page of the point's target, and only when the distance
			// is 200 or less. Exactly 200 still passes. Every other type opens the point detail.
			if (point.type == 32 || point.type == 33) {
				selectedPoint = point;
				if (point.distance > 200) {
					// For a distance of 250 this builds the out-of-range dialog and returns before
					// the mall call, with selectedPoint already updated.
					ConfirmDialog dialog = new ConfirmDialog(PatrolSelectorDetailActivity.this, 2);
					dialog.setTitle("不在范围内！");
					dialog.setMessage("距离超过200m");
					dialog.setOnConfirmListener(new OutOfRangeListener(this, dialog));
					return;
				}
				MallNavigator.open(PatrolSelectorDetailActivity.this, 3, 0, point.targetCode, 101);
			} else {
				queryPoint(point);
			}
			break;
		case 1:
			PatrolSign sign = (PatrolSign) signs.get(pos);
			// Copies every sign field into a map that TaskDetailActivity.start takes as its only
			// data source.
			CytanixMap contents = new CytanixMap();
			contents.put(48, sign.code);
			contents.put(50, entityCode);
			contents.put(2051, sign.issuerCode);
			contents.put(669, sign.content);
			contents.put(682, sign.startTime);
			contents.put(670, sign.endTime);
			contents.put(671, sign.detail);
			contents.put(-32759, sign.state);
			TaskDetailActivity.start(this, contents);
			break;
		case 2:
			MemberInfo member = (MemberInfo) members.get(pos);
			// Null members and members with code 0 are skipped without any feedback.
			if (member != null) {
				if (member.code != 0)
					CreditIconHelper.showDetail(member.code);
			}
			break;
		}
	}

}
