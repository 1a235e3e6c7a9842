/*
 * Shows the catch details behind a monthly summary on two paged tabs, in a mode chosen by the FROM
 * extra. FROM 1 and 2 use the snapshot and list passed in, fill both pages at once, then run
 * request type 2 to fetch names missing from detailMap. FROM 3 starts types 1 and 4 and goes on
 * only after both succeed, joining them through loadState. It then builds the month list in
 * loadSelected and runs type 3, which compares stored codes with the month's codes; that result
 * builds the grouped page and starts type 2. The type 2 result refreshes whichever adapters exist.
 */
package com.cytanix.app.yulong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.model.Snapshot;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;

import java.util.ArrayList;
import java.util.HashMap;

public class YulongShaiyuDetailActivity extends CytanixActivity {

	private final int typeTab = 1;
	private final int weightTab = 2;
	private final int typeTabDefault = 3;
	private final int weightTabDefault = 4;

	TextView weightTabView, typeTabView;

	View typeIndicator, weightIndicator;

	private MyViewPager pager;

	// 两个页面
	ArrayList<LinearLayout> pages;

	// 两个Tab页面的视图
	private LinearLayout weightPage, typePage;

	// 材料种类网格的适配器
	private ShaiyuTypeAdapter weightAdapter;

	// 当月收鱼列表的适配器
	private FishDetailAdapter typeAdapter;

	// 材料分组列表展示的适配器
	FishGroupAdapter detailAdapter;
	
	// 具体的晒鱼数据
	private Snapshot shaiyuItem;
	/**
	 * Month entries for the weight page: filled from fishList by refreshList in FROM 1 and 2, or
	 * from fishListAll by loadSelected in FROM 3.
	 */
	private ArrayList<PackedCode> selectedList = new ArrayList<PackedCode>();
	// 材料收支列表
	private ArrayList<PackedCode> fishList;

	/**
	 * FROM extra: 1 and 2 choose the opening page and use intent data, 3 loads everything itself,
	 * and any other value loads nothing.
	 */
	private int from;

	/**
	 * Join flag for the two FROM 3 loads: 0 until one succeeds, 1 if type 1 succeeded first, 2 if
	 * type 4 did.
	 */
	private int loadState;

	/**
	 * Names keyed by packed code; loaded locally in onCreate, extended by request type 2 and
	 * shared with all three adapters.
	 */
	private HashMap<Long, Product> detailMap;

	// 月度
	private ArrayList<PackedCode> fishListAll;
	/**
	 * Set by request type 3: typeIds holds stored codes not in the month list, addedIds holds
	 * month codes not stored, removedIds holds stored codes also in the month, and allIds holds
	 * all three in that order.
	 */
	private ArrayList<Long> typeIds;
	ArrayList<Long> addedIds;
	ArrayList<Long> removedIds;
	private ArrayList<Long> allIds;

	/**
	 * The extras are read before the layout is set. For FROM 3, the snapshot's stamp is passed to
	 * request type 4 and compared with the user code, so the extra must hold a Snapshot.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获得晒鱼传送过来过来的参数
		Intent intent = getIntent();
		shaiyuItem = (Snapshot) intent.getSerializableExtra("ShaiYuItem");
		from = intent.getIntExtra("FROM", 0);
		fishList = (ArrayList<PackedCode>) intent.getSerializableExtra("LIST");
		setContentView(R.layout.yulong_activity_shaiyu_detail);

		// 设置标题
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText(getResources().getString(R.string.yulong_shaiyu_to_detail));

		findViewById(R.id.app_iv_back).setOnClickListener(this);

		// 两个Tab标签
		typeTabView = (TextView) findViewById(R.id.tv_detail_type);
		weightTabView = (TextView) findViewById(R.id.tv_detail_weight);

		// 两个Tab滑条指示器
		typeIndicator = findViewById(R.id.v_detail_type);
		weightIndicator = findViewById(R.id.v_detail_weight);

		typeTabView.setOnClickListener(this);
		weightTabView.setOnClickListener(this);

		// FROM 3 gives the first page the list layout too, because initPages then looks for
		// lv_main there instead of the gv_main grid.
		if (from == 3) {
			typePage = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yulong_llyt_shaiyu_weight,null);
		} else {
			typePage = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yulong_llyt_shaiyu_type,null);
		}
		// 初始化ViewPager
		weightPage = (LinearLayout) LayoutInflater.from(application).inflate(R.layout.yulong_llyt_shaiyu_weight,null);

		// Index 0 is the type page and 1 the weight page, matching setCurrentItem here and the tab
		// clicks.
		pages = new ArrayList<LinearLayout>();
		pages.add(typePage);
		pages.add(weightPage);

		pager = (MyViewPager) findViewById(R.id.vp_detail);
		pager.setPagingEnable(true);
		pager.setAdapter(new ShaiyuPagerAdapter(this));
		pager.setOnPageChangeListener(new ShaiyuPageListener(this));

		// 材料名称信息
		detailMap = new HashMap<Long, Product>();
		// Names load before any adapter is built, so known names can show on the first draw.
		FishDataAccess.loadAllFishNames(this, detailMap);

		switch (from) {
		case 1:
			pager.setCurrentItem(0);
			initPages();
			refreshList();
			startNetaOperation(2, 2);
			break;
		case 2:
			pager.setCurrentItem(1);
			initPages();
			refreshList();
			startNetaOperation(2, 2);
			break;
		// Nothing is filled yet; the pages fill only after both loads below succeed and type 3 has
		// run.
		case 3:
			pager.setCurrentItem(0);
			startNetaOperation(1, 1);
			startNetaOperation(1, 4);
			break;
		}
	}

	/**
	 * Builds the weight page list and its footer from selectedList; in FROM 1 and 2 it keeps the
	 * fishList entries whose zoneCode and countB are both nonzero.
	 */
	private void refreshList() {
		// Filters only when the list is empty and not FROM 3, so a list that loadSelected already
		// built is kept as is.
		if (selectedList.size() == 0 && from != 3) {
			for (PackedCode packedCode : fishList) {
				if (packedCode.zoneCode != 0 && packedCode.countB != 0) {
					selectedList.add(packedCode);
				}
			}
		}
		ListView lView = (ListView) weightPage.findViewById(R.id.lv_main);
		// With left 3, top 1500 and four entries, the footer reads "3月收鱼：1500g/4种"; each call adds
		// one more footer view.
		addFooterText(lView, shaiyuItem.left + "月收鱼：" + shaiyuItem.top + "g/" + selectedList.size() + "种");
		typeAdapter = new FishDetailAdapter(this, selectedList, detailMap);
		lView.setAdapter(typeAdapter);
	}

	/**
	 * The footer is added as not selectable, so taps on it are not item clicks; its 20 dp top and
	 * bottom padding is converted to pixels by DateUtils.dp2px.
	 */
	private void addFooterText(ListView lv, String text) {
		TextView footTextView = new TextView(this);
		footTextView.setGravity(Gravity.CENTER);
		footTextView.setPadding(0, DateUtils.dp2px(application, 20), 0, DateUtils.dp2px(application, 20));
		footTextView.setTextSize(13);
		footTextView.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
		footTextView.setText(text);
		lv.addFooterView(footTextView, null, false);
	}

	/**
	 * In FROM 1 and 2, shows fishList in the grid of the type page. In FROM 3 it runs from the
	 * type 3 result, once typeIds and fishListAll are set: it groups typeIds in the list, starts
	 * ShaiyuDelayThread with a handler, and asks type 2 to resolve names for allIds.
	 */
	@SuppressLint("HandlerLeak")
	private void initPages() {
		if (from == 3) {
			ArrayList<ArrayList<Long>> lists = new ArrayList<ArrayList<Long>>();
			lists.add(typeIds);
			ListView lView = (ListView) typePage.findViewById(R.id.lv_main);
			// Counts the month's records in fishListAll, not the grouped codes.
			addFooterText(lView, "共" + fishListAll.size() + "种鱼");
			detailAdapter = new FishGroupAdapter(this, lists,detailMap);
			lView.setAdapter(detailAdapter);
			// 启动线程，结果交由Handler处理
			ShaiyuHandler sHandler = new ShaiyuHandler(this);
			ShaiyuDelayThread delayThread = new ShaiyuDelayThread(this, sHandler);
			delayThread.start();
			startNetaOperation(2, 2);
		} else {
			GridView gridView = (GridView) typePage.findViewById(R.id.gv_main);
			weightAdapter = new ShaiyuTypeAdapter(this, fishList, detailMap);
			gridView.setAdapter(weightAdapter);
		}
	}

	/**
	 * Runs once both FROM 3 loads have succeeded. A new Snapshot replaces the intent's, so its
	 * stamp is dropped after the loads used it. left gets the month, and top gets the countB sum
	 * of the filtered fishListAll entries, which are also added to selectedList.
	 */
	private void loadSelected() {
		shaiyuItem = new Snapshot();
		// 获取天馈晒鱼时间
		int tlastTime = SettingsStore.getLastTime(application, 106L);
		// Defaults to "0", so a date that cannot be cut gives month 0.
		String month = "0";
		try {
			month = DateUtils.formatDotDate(tlastTime).substring(5, 7).replaceFirst("^0*","");// 几月份
		} catch (Exception e) {
			e.printStackTrace();
		}
		shaiyuItem.left = Integer.valueOf(month);

		for (PackedCode packedCode : fishListAll) {// 遍历材料总收支
			if (packedCode.zoneCode != 0 && packedCode.countB != 0) {// 重量不等于0
				shaiyuItem.top += packedCode.countB;
				selectedList.add(packedCode);
			}
		}
		refreshList();
	}
	
	/**
	 * Does the work for each request type and returns a status, -1 when nothing ran. Type 3 only
	 * rebuilds lists and returns -1, which its result handler ignores.
	 */
	@Override
	protected Object netaOperation(Object param) {
		int ret = -1;
		if (param == null) {
			return ret;
		}
		int type = (Integer) param;
		switch (type) {
		case 1:// 天馈材料收支同步
			PoolSync poolSyncNeta = new PoolSync(application);
			// Passes null as the list, so only the status is used; type 4 fills fishListAll
			// itself.
			ret = poolSyncNeta.loadCaptureRecords(1,null, application.getUserCode());
			break;
		case 2:
			// A code whose name is missing is fetched through saveFishName and, on status 0, added
			// to detailMap. ret ends as the last fetch's status, or -1 if no name was missing; the
			// type 2 result refreshes the adapters either way.
			if (from == 3) {
				for (Long code : allIds) {
					// Splits the code into the two parts that getFishName takes.
					int kind = PackedCode.midBits(code);
					int name = PackedCode.lowByte(code);
					String fishName = FishDataAccess.getFishName(application,kind, name);
					if (TextUtils.isEmpty(fishName)) {
						FishOperation fop = new FishOperation(application);
						Product product = new Product();
						product.kindA = kind;
						product.kindB = name;
						ret = fop.saveFishName(product);
						if (ret == 0 && detailMap != null) {
							detailMap.put(code, product);
						}
					}
				}
			} else {
				// Same lookup for FROM 1 and 2, keyed by each record's time field.
				for (PackedCode packedCode : fishList) {
					int kind = PackedCode.midBits(packedCode.time);
					int name = PackedCode.lowByte(packedCode.time);
					String fishName = FishDataAccess.getFishName(application,kind, name);
					if (TextUtils.isEmpty(fishName)) {
						FishOperation fop = new FishOperation(application);
						Product product = new Product();
						product.kindA = kind;
						product.kindB = name;
						ret = fop.saveFishName(product);

						if (ret == 0) {
							if (detailMap != null)
								detailMap.put(packedCode.time, product);
						}
					}
				}
			}

			break;
		case 4:
			fishListAll = new ArrayList<PackedCode>();
			PoolSync pSync = new PoolSync(application);
			// Loads into a fresh list, passing the snapshot's stamp where other loads pass the
			// current user's code.
			ret = pSync.loadCaptureRecords(1,fishListAll, shaiyuItem.stamp);
			break;
		case 3:
			// fishList becomes an empty list here, which is why the FROM 3 branch of type 2 walks
			// allIds instead.
			fishList = new ArrayList<PackedCode>();
			typeIds = new ArrayList<Long>();
			addedIds = new ArrayList<Long>();
			removedIds = new ArrayList<Long>();
			ArrayList<Long> rawTids = new ArrayList<Long>();
			ArrayList<Long> lastTids = new ArrayList<Long>();

			FishDataAccess.loadCapturedCodes(application, rawTids);

			// 最新一个月的
			for (PackedCode packedCode : fishListAll) {
				lastTids.add(packedCode.time);
			}

			// Example: stored {A, B, C} and month {B, C, D} give typeIds {A}, addedIds {D},
			// removedIds {B, C} and allIds [A, D, B, C]; removeAll drops every copy of a code
			// found in the other list.
			typeIds.addAll(rawTids);
			typeIds.removeAll(lastTids);

			addedIds.addAll(lastTids);
			addedIds.removeAll(rawTids);

			removedIds.addAll(rawTids);
			removedIds.removeAll(typeIds);

			allIds = new ArrayList<Long>();
			allIds.addAll(typeIds);
			allIds.addAll(addedIds);
			allIds.addAll(removedIds);
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * Only success codes reach the switch. Types 1 and 4 stop on a failed status, so if either
	 * fails, the FROM 3 screen stays unfilled.
	 */
	@Override
	protected void netaOperationRet(int netCode, Object requestType, Object result) {
		if (netCode != 0 || result == null || requestType == null)
			return;
		if (isFinishing())
			return;
		int ret = (Integer) result;
		switch ((Integer) requestType) {
		case 1:// 天馈材料收支同步
			if (ret == 0) {// 同步成功
				// Whichever of type 1 and type 4 succeeds second finds the other's state and goes
				// on; the first only records itself. For the user's own snapshot, local records
				// are loaded into fishListAll before loadSelected.
				if (loadState == 2) {
					if (shaiyuItem.stamp == application.getUserCode()) {
						FishDataAccess.loadCapturedRecords(application,fishListAll);
					}
					loadSelected();
					startNetaOperation(2, 3);
				} else {
					this.loadState = 1;
				}
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
		case 4:
			if (ret == 0) {// 同步成功
				if (loadState == 1) {
					if (shaiyuItem.stamp == application.getUserCode()) {
						FishDataAccess.loadCapturedRecords(application,fishListAll);
					}
					loadSelected();
					startNetaOperation(2, 3);
				} else {
					this.loadState = 2;
				}
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
		case 3:
			// Runs after type 3 has set typeIds and allIds, which the FROM 3 branch of initPages
			// needs.
			initPages();
			break;
		case 2:
			// refreshList builds typeAdapter before any type 2 request starts, in every mode that
			// makes one; the other two adapters each exist only in their own mode.
			typeAdapter.notifyDataSetChanged();
			if (weightAdapter != null) {
				weightAdapter.notifyDataSetChanged();
			}
			if (detailAdapter != null) {
				detailAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_detail_type:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_detail_weight:
			pager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Releases the adapters' resources and empties the shared name map; each is checked because
	 * which adapters exist depends on FROM and on how far loading got.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detailAdapter != null) {
			detailAdapter.recycle();
		}
		if (weightAdapter != null) {
			weightAdapter.clearCache();
		}
		if (typeAdapter != null) {
			typeAdapter.recycle();
		}
		if (detailMap != null) {
			detailMap.clear();
		}
	}
}
