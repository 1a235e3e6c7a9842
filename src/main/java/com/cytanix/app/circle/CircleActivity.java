/*
 * Shows a circle feed: a pull-to-refresh list whose header holds a paged, auto-scrolling strip of
 * CircleFragments plus a message entry row, with title-bar buttons for back, menu, publish and a
 * send badge. onCreate reads the "From" and "CircleType" extras and picks a data provider from the
 * type. It then builds the title bar and list, where creating the header starts provider.loadData,
 * and finally registers for broadcasts and issues the first query. The provider reports back
 * through onDataChanged, which rebuilds the fragments and indicator dots. Broadcasts on the
 * provider's action either update the list adapter or, for Long counts, show or hide the send
 * button's badge.
 */
package com.cytanix.app.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import com.cytanix.common.views.BadgeView;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.circle.fragment.CircleFragment;
import com.cytanix.app.circle.circlerank.MessageActivity;
import com.cytanix.app.circle.circlework.common.CircleMenuDialog;
import com.cytanix.app.circle.circlework.publish.CircleWorkPublishActivity;
import com.cytanix.app.circle.widget.WrapContentHeightViewPager;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 圈子页面
 */
public class CircleActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod, CircleDataListener {


	/**
	 * Circle code taken from the "From" extra, default 0. It is passed to every query and to the
	 * publish screen, and broadcasts whose message field 290 differs from it are ignored.
	 */
	private long from;
	/**
	 * Chooses the provider in onCreate (2 gives CycleDataProvider, 3 gives RankDataProvider). It
	 * is also passed to every query, to fragment arguments and to the message and publish screens.
	 */
	int circleType;

	CircleAdapter adapter;

	private PullToRefreshBase refreshView;

	private ImageView editIv;
	ImageView menuIv;

	WrapContentHeightViewPager pager;
	ViewpagerFragmentAdapter pagerAdapter;
	LinearLayout pagerIndicator;

	private ImageView msgAtIv;
	private TextView msgAtTv;
	private TextView msgAtCountTv;
	private ImageView msgAtRightIv;

	private ImageView sendIv;
	private BadgeView badgeView;

	private ListView listView;

	CircleWorkPublisher publisher = new CircleWorkPublisher();

	/**
	 * Holds one CircleFragment per provider item and is rebuilt by onDataChanged; its size sets
	 * the pager count and the number of indicator dots.
	 */
	ArrayList fragments = new ArrayList();
	private Timer timer;
	/**
	 * Reset to 0 each time initIndicator rebuilds the dots, so the first dot is the highlighted
	 * one.
	 */
	int currentPage;

	private CircleDataProvider provider;

	/**
	 * Packs the entity code, the activity's current circleType and the activity code into the
	 * fragment's argument bundle, so circleType must be set before this runs.
	 */
	private Fragment createFragment(long entityCode, long activityCode) {
		Fragment fragment = new CircleFragment();
		Bundle b = new Bundle();
		b.putLong("key_entity_code", entityCode);
		b.putInt("CircleType", circleType);
		b.putLong("ActivityCode", activityCode);
		fragment.setArguments(b);
		return fragment;
	}

	public static void start(Context context, long from, int circleType) {
		Intent intent = new Intent(context, CircleActivity.class);
		intent.putExtra("From", from);
		intent.putExtra("CircleType", circleType);
		context.startActivity(intent);
	}

	/**
	 * Needs provider already set, since it reads the title and createHeaderView calls
	 * provider.loadData. The header is added before setAdapter because older Android releases
	 * reject addHeaderView once an adapter is attached.
	 */
	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText(provider.getTitle());

		editIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		editIv.setVisibility(View.VISIBLE);
		editIv.setImageResource(R.drawable.ic_titlebar_edit);
		editIv.setOnClickListener(this);

		menuIv = (ImageView) findViewById(R.id.menu_iv);
		menuIv.setOnClickListener(this);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));

		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		listView.setOnTouchListener(new ListTouchListener(this));

		adapter = new CircleAdapter(this);
		View header = createHeaderView();
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
	}

	/**
	 * Clears the dots and adds one per fragment only when there are at least two. For example, 3
	 * fragments give 3 dots with the first pressed, while 0 or 1 fragment leaves the strip empty.
	 */
	private void initIndicator() {
		pagerIndicator.removeAllViews();
		currentPage = 0;

		if (fragments.size() > 1) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < fragments.size(); i++) {
				ImageView image = new ImageView(this);
				if (i == 0) {
					image.setImageResource(R.drawable.ic_circlework_rank_pager_press);
				} else {

					image.setImageResource(R.drawable.ic_circlework_rank_pager_normal);
				}
				// Each dot is a 6 dp square with a 6 dp right margin, converted to pixels; the
				// same LayoutParams object is reused for every dot.
				int width = DeviceUtil.dip2px(6.0f);
				lp.rightMargin = width;
				lp.width = width;
				lp.height = width;
				pagerIndicator.addView(image, lp);
			}
		}
	}
	/**
	 * Registers this activity under its unique id as both broadcast callback and handler, then
	 * subscribes to the provider's action before sending the first query.
	 */
	private void loadInitialData() {
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this);
		CytanixBroadCastManager.getInstance()
				.getBroadCastManager(this, getUniqueId())
				.registerBroad(provider.getBroadcastAction(), DefaultMethodBundleTask.class, true, 1);

		// The three queries differ only here: loadMore passes 1 as the second argument, and
		// refreshData passes adapter.getLastCode() as the fourth instead of 0.
		publisher.query(circleType, 0, 1, 0, 10, from, new InitCallback(this));
	}

	final void loadMore() {
		publisher.query(circleType, 1, 1, 0, 10, from, new LoadMoreCallback(this));
	}

	final void refreshData() {
		publisher.query(circleType, 0, 1, adapter.getLastCode(), 10, from,
				new RefreshDataCallback(this));
	}

	/**
	 * Ends both pull-down and pull-up indicators whichever one started. The null check covers
	 * calls that arrive before initTitleBar has run.
	 */
	final void finishRefresh() {
		if (refreshView != null) {
			refreshView.onPullDownRefreshComplete();
			refreshView.onPullUpRefreshComplete();
		}
	}

	/**
	 * provider.loadData is called last, after pagerAdapter and pagerIndicator exist, because
	 * onDataChanged uses both. The pager adapter starts with the current fragment count, which is
	 * 0 until data arrives.
	 */
	protected View createHeaderView() {
		View v = View.inflate(this, R.layout.listitem_work_cycle_header, null);

		RelativeLayout atLayout = (RelativeLayout) v.findViewById(R.id.cycle_msg_rlyt);
		msgAtCountTv = (TextView) v.findViewById(R.id.cycle_msg_at_count_tv);
		msgAtIv = (ImageView) v.findViewById(R.id.cycle_msg_at_iv);
		msgAtTv = (TextView) v.findViewById(R.id.cycle_msg_at_tv);
		msgAtRightIv = (ImageView) v.findViewById(R.id.cycle_msg_at_right_iv);
		atLayout.setOnClickListener(this);

		pager = (WrapContentHeightViewPager) v.findViewById(R.id.viewpager);
		pager.setPagingEnable(true);
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new ViewpagerFragmentAdapter(fm, fragments.size(), new MessageAdapter(this));
		pager.setAdapter(pagerAdapter);
		pagerIndicator = (LinearLayout) v.findViewById(R.id.pager_lly);
		pager.setOnPageChangeListener(new ItemLayout(this));

		initIndicator();

		// AutoScrollTask first runs after 5000 ms and then every 5000 ms on the Timer's own thread
		// until onDestroy cancels the timer.
		timer = new Timer();
		AutoScrollTask task = new AutoScrollTask(this);
		timer.schedule(task, 1000 * 5, 1000 * 5);

		provider.loadData();
		return v;
	}

	/**
	 * Rebuilds one fragment per provider item, taking field 290 as the entity code and field 48 as
	 * the activity code. It then resizes the pager, redraws the dots and clears loading.
	 */
	@Override
	public void onDataChanged() {
		fragments.clear();

		for (int i = 0; i < provider.items.size(); i++) {
			CytanixMap data = (CytanixMap) provider.items.get(i);
			long entityCode = data.getLong(290);
			long aimEntityCode = data.getLong(48);
			fragments.add(createFragment(entityCode, aimEntityCode));
		}

		pagerAdapter.setNewCount(fragments.size());
		initIndicator();
		loading = false;
	}

	/**
	 * Starts true and is cleared only by onDataChanged.
	 */
	boolean loading = true;
	/**
	 * The handler reaches the activity through a WeakReference, so a queued message does not keep
	 * a destroyed activity alive.
	 */
	CircleHandler refreshHandler = new CircleHandler(new WeakReference<CircleActivity>(this));

	/**
	 * The send icon and badge are created lazily on the first positive count and reused after
	 * that. For example, a count of 3 shows the badge "3". A count of 0 or less hides them only if
	 * they were ever created.
	 */
	@Override
	public void broadcastCallback(BroadcastAction action, Object object) {
		if (provider.getBroadcastAction().isCurrentAction(action)) {
			if (object instanceof Long) {
				long count = (Long) object;
				if (count > 0) {
					if (sendIv == null) {
						sendIv = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);
						sendIv.setImageResource(R.drawable.ic_cycle_outbox_ic_send);
						sendIv.setOnClickListener(this);
						badgeView = new BadgeView(this, sendIv);
						badgeView.setBadgePosition(2);
					}

					sendIv.setVisibility(View.VISIBLE);
					badgeView.setText(count + "");
					badgeView.show();
				} else {
					if (sendIv != null) {
						badgeView.hide();
						sendIv.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Handles only bundles for this circle. Rank type 0xB (11) returns the message's field 669 as
	 * a boxed long, and any other type updates the adapter. All other cases return null.
	 */
	public Object broadcastHandleMethod(BroadcastAction action, Object object) {
		if (provider.getBroadcastAction().isCurrentAction(action)) {
			Bundle extras = (Bundle) object;
			int rankType = extras.getInt("rank_broadcast");
			CytanixMap msg = (CytanixMap) extras.getSerializable("rank_msg");
			long code = msg.getLong(290);
			if (code == from) {
				if (rankType == 0xB) {
					return msg.getLong(669);
				} else {
					adapter.update(rankType, msg);
				}
			}
		}

		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.menu_iv:
				CircleMenuDialog dialog = new CircleMenuDialog(this, provider.getMenuItems(), provider.getMenuCode());
				dialog.show();
				break;
			case R.id.cycle_msg_rlyt:
				MessageActivity.start(CircleActivity.this, circleType);
				break;
			case R.id.app_common_bar_right_iv:
				CircleWorkPublishActivity.start(CircleActivity.this, circleType, from);
				break;
			// This button only gets this listener once broadcastCallback has created sendIv for a
			// positive count.
			case R.id.app_common_bar_right_two_iv:
				provider.onSendClick();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);

		from = getIntent().getLongExtra("From", 0);
		circleType = getIntent().getIntExtra("CircleType", 0);

		if (circleType == 2) {
			provider = new CycleDataProvider(this);
		} else if (circleType == 3) {
			provider = new RankDataProvider(this);
		}
		// The provider is configured before initTitleBar because the title, header loading and
		// data callbacks all go through it.
		provider.setCircleCode(from);
		provider.setCircleType(circleType);
		provider.setCallback(this);

		// The views and adapter are built before loadInitialData, so query callbacks and
		// broadcasts always find them in place.
		initTitleBar();
		loadInitialData();
	}

	@Override
	protected void onDestroy() {
		// Unregistering and cancelling the timer stop broadcasts and AutoScrollTask from reaching
		// the activity after it is destroyed.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
