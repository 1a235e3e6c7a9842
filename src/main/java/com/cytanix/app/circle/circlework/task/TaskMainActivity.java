/*
 * Shows the tasks of one work circle for an entity on two swipeable pages: tasks the user
 * published and tasks the user claimed. Each page is a PinnedListView with its own
 * TaskContactAdapter. onCreate reads the power and entity extras written by start(). It then
 * builds the title bar, the tab bar and the pager, and finally calls loadTasks, which resets the
 * task collections before asking loadTaskList for data through a ShopLoadCallback. The callback
 * objects are each handed this activity. onActivityResult reloads tasks whenever another screen
 * returns a new entity.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.ACommonNaviHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerViewAdapter;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.listview.PinnedListView;

import java.util.ArrayList;

/**
 * 某个工作圈，任务的主页
 */
public class TaskMainActivity extends TaskBaseActivity {

	/**
	 * Matched in onActivityResult; a result with this code carries the entity under "code" and
	 * also triggers requestEntityInfo.
	 */
	private final int requestCode = 23;

	long entity;
	ACommonNaviHsv naviHsv;
	ViewPager viewPager;
	ArrayList pagerViews;
	private ViewpagerViewAdapter pagerAdapter;
	TaskContactAdapter publishedAdapter;
	TaskContactAdapter claimedAdapter;

	ImageView editButton;
	
	private TaskPopupMenu popupMenu;
	ArrayList taskList;
	ArrayList publishedTasks;
	ArrayList claimedTasks;
	private LongSparseArray entityArray;
	private int power;	// power=1 时显示编辑入口

	/**
	 * 将target中尚未出现在source里的项（按键50与691判断）追加到source
	 * @param source 原数组
	 * @param target 需要合并进原数组的数组
	 * @return 合并后的原数组
	 */
	ArrayList mergeByKey(ArrayList source, ArrayList target) {
		// A null or empty target returns source untouched; source itself must not be null.
		if (target != null && target.size() >= 1) {
			for (int i = 0; i < target.size(); i++) {
				CytanixMap sourceMap = (CytanixMap) target.get(i);
				// An empty source simply takes the item. Later items are then compared against it,
				// so duplicates inside target are dropped as well.
				if (source.size() != 0) {
					boolean isExist = false;
					for (int j = 0; j < source.size(); j++) {
						CytanixMap targetMap = (CytanixMap) source.get(j);
						// Both keys must match to count as present. For example, source {50:1,
						// 691:2} and target {50:1, 691:3} differ on 691, so the target item is
						// appended.
						if (targetMap.getLong(50) == sourceMap.getLong(50) 
								&& targetMap.getLong(691) == sourceMap.getLong(691)) {
							isExist = true;
							break;
						}
					}
					if (!isExist)
						source.add(sourceMap);
				} else {
					source.add(sourceMap);
				}
			}
		}
		return source;
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		textView.setText("任务");
		
		View left = findViewById(R.id.app_common_bar_left_iv);
		left.setOnClickListener(this);
		
		// The edit icon is wired only when power is 1; otherwise editButton stays null.
		if (power == 1) {
			editButton = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);
			editButton.setImageResource(R.drawable.ic_titlebar_edit);
			editButton.setOnClickListener(this);
		}
		// This refresh icon opens the filter popup in onClick rather than reloading directly.
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_afresh);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}
	
	/**
	 * @param power 为1时显示编辑入口
	 */
	public static void start(Context context, int power, long entity) {
		Intent it = new Intent(context, TaskMainActivity.class);
		// These extra keys must match the ones read in onCreate.
		it.putExtra("key_entity", entity);
		it.putExtra("power", power);
		context.startActivity(it);
	}
	
	/**
	 * 清空并重新加载任务数据
	 */
	final void loadTasks(long entity) {
		// New containers are created before each request, so data gathered for a previous entity
		// is dropped.
		entityArray = new LongSparseArray();
		taskList = new ArrayList();
		publishedTasks = new ArrayList();
		claimedTasks  = new ArrayList();
		
		// The entity argument travels with the callback; the entity field is not read here.
		loadTaskList(3, new ShopLoadCallback(this, entity));
	}
	
	/**
	 * 查询任务的详细信息
	 * @param list
	 */
	void requestDetails(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			CytanixMap cytanixMap = (CytanixMap) list.get(i);
			// Records with 0 under key 368 are skipped; every other record sends its own request
			// with its own TaskDetailCallback.
			if (cytanixMap.getLong(368) != 0) {
				new CircleWorkApi().request(3, cytanixMap.getLong(368), new TaskDetailCallback(this));
			}
		}
	}
	
	/**
	 * 顶部点击切换按钮
	 */
	private void initNaviBar() {
		SparseArray<String> titleNameArray = new SparseArray<String>();
		titleNameArray.put(0, "我发布的");
		titleNameArray.put(1, "我申领的");
		naviHsv = (ACommonNaviHsv) findViewById(R.id.task_main_navihsv);
		naviHsv.build(titleNameArray, titleNameArray.size(), 0, R.layout.inflate_commmon_title_item, R.id.inflate_common_title_tv,
				R.layout.inflate_invite_title_moving, 
				R.color.invite_contacts_title_nor, R.color.invite_contacts_title_press);
		
		// Tab clicks are handled by DrawerListener, which holds this activity.
		naviHsv.setOnItemClickListener(new DrawerListener(this));
		naviHsv.show();
	}
	
	/**
	 * 两个分支<br>
	 * 我发布的   我申领的      
	 */
	private void initViewPager() {
		// The same layout is inflated twice so each page gets a separate list view.
		View v1 = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null);
		View v2 = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null);

		PinnedListView lv1 = (PinnedListView) v1.findViewById(R.id.inflater_invite_contacts_lv);
		PinnedListView lv2 = (PinnedListView) v2.findViewById(R.id.inflater_invite_contacts_lv);

		lv1.setBackgroundResource(R.color.common_background_color);
		lv2.setBackgroundResource(R.color.common_background_color);
		
		viewPager = (ViewPager) findViewById(R.id.task_main_vp);
		pagerViews = new ArrayList();
		pagerViews.add(lv1);
		pagerViews.add(lv2);
		// The adapter gets the page count, which is 2; page changes go to ListScrollListener.
		pagerAdapter = new ViewpagerViewAdapter(pagerViews.size(), new DialogCallback(this));
		viewPager.setOnPageChangeListener(new ListScrollListener(this));
		viewPager.setAdapter(pagerAdapter);

		View title1 = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, lv1, false);
		lv1.setPinnedHeaderView(title1, null);

		View title2 = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, lv2, false);
		lv2.setPinnedHeaderView(title2, null);

		publishedAdapter = new TaskContactAdapter(this);
		lv1.setAdapter(publishedAdapter);

		claimedAdapter = new TaskContactAdapter(this);
		lv2.setAdapter(claimedAdapter);

		// Runs last, once both list adapters are attached.
		loadInitialList();
	}

	/**
	 * 查询实体的信息
	 * @param entity
	 */
	final void requestEntityInfo(long entity) {
		CircleWorkApi workApi = new CircleWorkApi();
		workApi.request(2, entity, new EntityInfoCallback(this));
	}
	
	/**
	 * 加载初始列表
	 */
	private void loadInitialList() {
		CircleWorkApi workApi = new CircleWorkApi();
		// Passes 0 as the id, unlike requestDetails, which passes each task's key-368 value.
		workApi.request(3, 0, new InitialListCallback(this));
	}
	
	/**
	 * 按key对应的值降序排列，records为空时返回新的空数组
	 */
	public ArrayList sortDescending(ArrayList records, short key) {
		// Never returns null; missing or empty input yields a fresh empty list.
		if (records == null || records.size() == 0)
			records = new ArrayList();
		else {
			// An in-place bubble sort that swaps only on strictly smaller values, so equal keys
			// keep their order. Example: 3,5,4 becomes 5,3,4 and then 5,4,3 on the first pass; the
			// second pass changes nothing.
			for (int i = 0; i < records.size() - 1; i++) { // 外循环为排序趟数，len-1趟
				for (int j = 0; j < records.size() - i - 1; j++) { // 内循环为每趟比较的次数，len-i-1次
					CytanixMap cytanixMap1 = (CytanixMap) records.get(j);
					CytanixMap cytanixMap2 = (CytanixMap) records.get(j + 1);
					if (cytanixMap1.getLong(key) < cytanixMap2.getLong(key)) { // 如果前面小，交换到后面
						records.set(j, cytanixMap2);
						records.set(j + 1, cytanixMap1);
					}
				}
		     }
		}
		
		return records;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 51 and 52 both take the new entity from the "entity" extra.
		if (requestCode == 51) {
			if (resultCode == RESULT_OK && data != null) {
				entity = data.getLongExtra("entity", 0);
				loadTasks(entity);
			}
		} else if (requestCode == 52) {
			if (resultCode == RESULT_OK) {
				entity = data.getLongExtra("entity", 0);
				loadTasks(entity);
			}
		} else if (requestCode == this.requestCode) {
			if (resultCode == RESULT_OK && data != null) {
				// This result stores the entity under "code", and the entity info is refreshed as
				// well as the tasks.
				entity = data.getLongExtra("code", 0);
				loadTasks(entity);
				requestEntityInfo(entity);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// The popup is created once, reused on later clicks, and shown only when not already
			// visible.
			if (popupMenu == null) {
				popupMenu = new TaskPopupMenu(this);
				popupMenu.setOnMenuItemClickListener(new FilterPopup(this));
			}
			if (!popupMenu.isShowing()) {
				popupMenu.show();
			}
			break;
		case R.id.app_common_bar_right_two_iv:
			// Uses the current entity field, which onActivityResult may have replaced.
			TaskPublishActivity.start(this, entity);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_main);
		
		// Missing extras default to 0, which means no edit button and entity 0.
		power = getIntent().getIntExtra("power", 0);
		entity = getIntent().getLongExtra("key_entity", 0);
		
		// power must be read before initTitleBar, because it decides whether the edit button is
		// set up.
		initTitleBar();
		initNaviBar();
		initViewPager();
		// Starts with the entity passed to start(); it may be changed later from onActivityResult.
		loadTasks(entity);
	}

}
