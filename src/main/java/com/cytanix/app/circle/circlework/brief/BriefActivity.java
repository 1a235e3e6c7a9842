/*
 * Shows the briefs of one group and department for a given day in a list, under a header that
 * shows either a background image or a schedule text. onCreate reads the extras that start writes,
 * builds the title bar, list and header, and picks a title. It then asks for company info. Every
 * onResume sends the list request for the current entityCode, department and time, and
 * BriefListCallback handles the reply. Picking a new department on the result screen changes
 * department and reloads. Several fields are package-private, so helper classes in this package
 * that get this activity can reach them.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.query.CircleWorkSearchRankResultActivity;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工作圈
 */
public class BriefActivity extends BaseActivity2 {

	/**
	 * Read from the "entitycode" extra and 0 when the extra is absent; it drives the title, the
	 * list request, company info and search.
	 */
	long entityCode;// 群码
	private long employee;// 个人工牌码
	long department;// 部门代号
	/**
	 * Passed unchanged into the list request; 0 when the extra is missing.
	 */
	private long time;// 日期
	
	private TextView titleView;
	private ListView listView;
	private PullToRefreshBase refreshLayout;
	private ImageView headerBgView;
	private BriefTextView scheduleText;
	private RelativeLayout scheduleLayout;
	ImageView editButton;
	private ImageView searchButton;
	
	/**
	 * Shown in the header only when non-empty; the edit button passes the displayed text, not this
	 * field, to the publish screen.
	 */
	String schedule;
	boolean hasSchedule;

	BriefAdapter adapter;
	/**
	 * Created in onCreate before initList because initList hands this list to BriefAdapter.
	 */
	ArrayList briefs;
	private HashMap cache;

	/**
	 * The extra keys here must match those read in onCreate; department travels under
	 * "departcode", unlike the "department" key BriefPersonActivity uses.
	 */
	public static void start(Context context, long entityCode, long department, String departName, long employee, long time, String schedule) {
		Intent i = new Intent(context, BriefActivity.class);
		i.putExtra("entitycode", entityCode);
		i.putExtra("employee", employee);
		i.putExtra("departcode", department);
		i.putExtra("departname", departName);
		i.putExtra("schedule", schedule);
		i.putExtra("time", time);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_cycle);
		
		cache = new HashMap();
		briefs = new ArrayList();
		entityCode = getIntent().getLongExtra("entitycode", 0L);
		employee = getIntent().getLongExtra("employee", 0L);
		department = getIntent().getLongExtra("departcode", 0L);
		time = getIntent().getLongExtra("time", 0L);
		schedule = getIntent().getStringExtra("schedule");

		// Must run before showSchedule and the title code below, because it assigns titleView and
		// the header views they use.
		initList();

		if (!TextUtils.isEmpty(schedule)) {
			showSchedule(schedule);
		}

		// Title priority: the department name from the extra, then the company name from the info
		// loader; if both are empty, the text set by initTitleBar stays.
		String dn = getIntent().getStringExtra("departname");
		if (!TextUtils.isEmpty(dn)) {
			titleView.setText(dn);
		} else {
			String rena = CytanixApp.getInfoLoader().getWorkCompanyName(entityCode).toString();
			if (!TextUtils.isEmpty(rena)) {
				titleView.setText(rena);
			}
		}

		loadCompanyInfo();
	}

	final void showSchedule(String schedule) {
		headerBgView.setVisibility(View.GONE);
		scheduleLayout.setVisibility(View.VISIBLE);
		scheduleText.setContent(schedule);
	}

	/**
	 * 是否为同一天
	 */
	final boolean isSameDay(long beforTime, long afterTime) {
		// Times are in seconds, so each is scaled to milliseconds and formatted to a day string in
		// the default time zone. In UTC, 0 and 86399 both give 1970-01-01 (true), while 86400
		// gives 1970-01-02 (false).
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 精确到天
		String beforDay = sdf.format(beforTime * 1000l);
		String afterDay = sdf.format(afterTime * 1000l);
		return beforDay.equals(afterDay);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes to the foreground, which includes the first show
		// after onCreate and the return from the publish screen.
		loadBriefs();
	}

	private void initList() {
		initTitleBar();
		refreshLayout = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		refreshLayout.setRefreshDelay(100L);
		// Both pull gestures are turned off, but a listener is still attached.
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new PullToRefreshStrategy(this));

		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		adapter = new BriefAdapter(this, briefs);

		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(createHeaderView());
		listView.setAdapter(adapter);
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setOnClickListener(this);

		CytanixApp.getInfoLoader().setWorkCompanyName(titleView, entityCode, 1.0f);

		ImageView leftView = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftView.setOnClickListener(this);

		searchButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.ic_titlebar_search);
		searchButton.setOnClickListener(this);
	}

	private void loadBriefs() {
		CytanixMap param = new CytanixMap();
		// The request carries entityCode, department and time under numeric keys; request id
		// 2228252 is answered through BriefListCallback.
		param.put(48, entityCode);
		param.put(667, department);
		param.put(656, time);

		submit(1, 2228252, param, new BriefListCallback(this));
	}
	
	private void loadCompanyInfo() {
		CircleWorkApi api = new CircleWorkApi();
		api.getCompanyInfo(entityCode, new CompanyInfoCallback(this));
	}

	protected View createHeaderView() {
		View v = LayoutInflater.from(this).inflate(R.layout.include_brief_headerview, null);

		headerBgView = (ImageView) v.findViewById(R.id.cycle_bg_iv);
		// Initial header state: background visible, edit button and schedule layout hidden.
		// showSchedule swaps the background for the schedule.
		headerBgView.setVisibility(View.VISIBLE);
		headerBgView.setImageResource(R.drawable.bg_circlework_head);

		editButton = (ImageView) v.findViewById(R.id.brief_schedule_iv);
		editButton.setImageResource(R.drawable.ic_brief_edit);
		editButton.setOnClickListener(this);
		editButton.setVisibility(View.GONE);

		scheduleText = (BriefTextView) v.findViewById(R.id.cycle_showmore_tv);

		scheduleLayout = (RelativeLayout) v.findViewById(R.id.brief_schedule_rlyt);
		scheduleLayout.setVisibility(View.GONE);

		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 2 is handled. A departcode of 0 leaves department unchanged and
			// skips the reload, while a non-empty name still updates the title on its own.
			if (requestCode == 2) {
				long departCode = data.getLongExtra("departcode", 0L);
				String name = data.getStringExtra("departname");
				if (departCode != 0) {
					department = departCode;
					loadBriefs();
				}
				if (!TextUtils.isEmpty(name)) {
					titleView.setText(name);
				}
			} 
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_title_tv:
			DepartmentSelectActivity.startByEntityCode(this, entityCode);
			break;
		case R.id.brief_schedule_iv:
			// Passes the trimmed schedule text currently shown in the header.
			PublishBriefActivity.start(this, entityCode , department, scheduleText.getContent().toString().trim());
			break;
		case R.id.app_common_bar_right_iv:
			CircleWorkSearchRankResultActivity.start(this, entityCode, (int)department, -1);
			break;
		default:
			break;
		}
	}
}
