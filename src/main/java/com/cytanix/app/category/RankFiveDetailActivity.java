/*
 * Shows a swipeable set of five ranking boards for one day, opening on the board and day given by
 * the intent. onCreate reads the time, position and type extras and builds the title bar and
 * pager. It then submits the rank-list and total-rank requests to the engine loader and wires the
 * pull-to-refresh header and listeners. The response listeners receive this activity and can call
 * the package-visible parse, count and request helpers. startTime is static, so it is shared with
 * every other reader of the class. A guide popup appears on the first window focus unless a stored
 * setting suppresses it.
 */
package com.cytanix.app.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.CircleRequest;
import cn.cytanix.nemo.logic.data.RankRequest;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.picture.GuideDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RankFiveDetailActivity extends BaseActivity2 {

    private ViewPager viewPager;
    CytanixMap rankParams;
    CytanixMap params;
    TextView titleView;
    String[] titles;
    RankFivePagerAdapter pagerAdapter;
    ArrayList rankList;
    int position;
    /**
     * Set from the "time" extra in onCreate; because it is static, each new instance overwrites
     * the value every other reader sees.
     */
    public static long startTime;
    private View contentView;
    /**
     * Holds the intent's "type" extra; only the value 2 changes how requestRankList builds its
     * parameters.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // requestTotalRank multiplies this by 1000, so it is treated as seconds; a missing extra
        // gives 0.
        startTime = intent.getLongExtra("time", 0L);
        position = intent.getIntExtra("position", 0);
        type = intent.getIntExtra("type", 0);
        // Indexed by position in initTitleBar, so position must be below the array length or the
        // title lookup throws.
        titles = getResources().getStringArray(R.array.omen_rank_title);

        contentView = View.inflate(this, R.layout.activity_rank_detail, null);
        setContentView(contentView);

        initTitleBar();
        initViewPager();

        // Both requests are submitted before the pull-to-refresh views are wired, so a response
        // can arrive before the header hint is set.
        requestRankList(startTime);
        requestTotalRank();

        pullRefreshView = (PullToRefreshBase) this.findViewById(R.id.pull_base);
        pullRefreshView.setPullRefreshEnabled(true);
        // headerLayout must exist before setHeaderHint runs, because that method dereferences it
        // without a null check.
        headerLayout = new RankFiveHeaderLoadingLayout(this);
        setHeaderHint();
        pullRefreshView.setOnRefreshListener(new RefreshListener(this));
        pullRefreshView.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleView.setText(titles[position]);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.rank_vp);
        pagerAdapter = new RankFivePagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Opens the pager on the page matching the incoming position, so the pager and the title
        // start on the same board.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Carries the current account code and uses 2 as the first submit argument where the other two
     * requests use 0; the reply goes to MyRankResponseListener with this activity.
     */
    final void requestMyRank() {
        CytanixMap rankParams = new CytanixMap();
        rankParams.put(-30432, 2L);
        rankParams.put(51, mApplication.getAccountCode());
        CytanixApp.getEngineLoader().submit(2, 131118,
                rankParams, new MyRankResponseListener(this));
    }

    private void requestTotalRank() {
        CytanixMap rankParams = new CytanixMap();
        rankParams.put(-30432, 0L);
        // Seconds are turned into milliseconds and then into the day start in seconds. For
        // example, an afternoon time maps to local midnight of that same day.
        rankParams.put(656, dayStartSeconds(startTime * 1000L));
        CytanixApp.getEngineLoader().submit(0, 131122,
                rankParams, new RankTotalResponseListener(this));
    }

    void requestRankList(long startTime) {
        CytanixMap params = new CytanixMap();
        // Type 2 sends a fixed flag and no time; any other type sends the given startTime
        // unchanged, without rounding to the day start.
        if (type == 2) {
            params.put(-30432, 0L);
            params.put(706, 1L);
        } else {
            params.put(-30432, 3L);
            params.put(656, startTime);
        }

        CytanixApp.getEngineLoader().submit(0, 131120,
                params, new RankListResponseListener(this));
    }

    /**
     * Start of the day containing the given time, in seconds.
     */
    private long dayStartSeconds(long timeMillis) {
        long dayStart = 0;
        // Formatting to a date-only pattern and parsing it back drops hours, minutes and seconds,
        // giving midnight in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String day = sdf.format(Long.valueOf(timeMillis));
        try {
            dayStart = sdf.parse(day).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayStart / 1000;
    }

    ArrayList parseRankItems24(byte[] datas) {
        ArrayList items = new ArrayList();
        if (null != datas) {
            // Integer division sets the record count, so trailing bytes short of a full record are
            // skipped. For example, 50 bytes give 2 records and 2 dropped bytes. Null input gives
            // an empty list.
            for (int i = 0, len = datas.length / 24; i < len; i++) {
                byte[] record = new byte[24];
                System.arraycopy(datas, record.length * i, record, 0, record.length);
                CircleRequest request = new CircleRequest();
                request.decode(record);
                items.add(request.toMap());
            }
        }
        return items;
    }

    ArrayList parseRankItems32(byte[] datas) {
        ArrayList items = new ArrayList();
        if (null != datas) {
            // Same slicing with 32-byte records decoded by RankRequest: 100 bytes give 3 records
            // and the last 4 bytes are ignored.
            for (int i = 0, len = datas.length / 32; i < len; i++) {
                byte[] recode = new byte[32];
                System.arraycopy(datas, recode.length * i, recode, 0, recode.length);
                RankRequest request = new RankRequest();
                request.decode(recode);
                items.add(request.toMap());
            }
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Lets the adapter free what it holds when the activity goes away; the null check
            // covers a destroy before initViewPager ran.
            pagerAdapter.release();
        }
    }

    /**
     * Counts rankList entries whose field 662 equals the category for the current position. A null
     * or empty list gives 0. Every element must be an CytanixMap.
     */
    public int countMyItems() {
        int count = 0;
        if (rankList != null && rankList.size() > 0) {
            CytanixMap rank = null;
            for (int i = 0, size = rankList.size(); i < size; i++) {
                rank = ((ArrayList<CytanixMap>) rankList).get(i);
                // The position is mapped first. For example, position 1 maps to 3, so only records
                // whose field 662 is 3 are counted.
                if (rank.getLong(662) == typeToIndex(position)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Maps a board position to the category value carried by rank records.
     */
    int typeToIndex(int enterpriseType) {
        // Mapping: 0→4, 1→3, 2→1, 4→2. Position 3 and any other value fall through to 0.
        int index = 0;
        switch (enterpriseType) {
        case 0:
            index = 4;
            break;
        case 1:
            index = 3;
            break;
        case 2:
            index = 1;
            break;
        case 4:
            index = 2;
            break;
        default:
            break;
        }
        return index;
    }

    PullToRefreshBase pullRefreshView;
    private RankFiveHeaderLoadingLayout headerLayout;

    /**
     * Each of positions 0 to 4 gets its own hint; any other position leaves the header text
     * untouched.
     */
    final void setHeaderHint() {
        switch (position) {
        case 0:
            headerLayout.setHint("豪气榜：当日好友鱼数支出总数排行");
            break;
        case 1:
            headerLayout.setHint("福气榜：当日好友鱼崽被抚摸得鱼总数排行");
            break;
        case 2:
            headerLayout.setHint("魅力榜：当日从好友得鱼总数排行");
            break;
        case 3:
            headerLayout.setHint("体力榜：当日好友步数的排行");
            break;
        case 4:
            headerLayout.setHint("运气榜：当日好友运气排行");
            break;

        default:
            break;
        }
    }

    private GuideDialog guideDialog;
    private boolean guideShown;

    private void showGuide() {
        // The dialog is built once and reused on later calls.
        if (null == guideDialog) {
            guideDialog = new GuideDialog(this, 2, mApplication.getAccountCode());
            guideDialog.setImage(R.drawable.ic_rankfive_guide);
        }
        // Anchored at the bottom of the content view inflated in onCreate.
        guideDialog.getPopupWindow().showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // guideShown limits the check to the first focus gain of this instance. Later focus
        // changes do nothing, even when the stored flag kept the guide hidden.
        if (hasFocus && !guideShown) {
            guideShown = true;
            // Waiting for focus means the content view is attached to a window when the popup is
            // shown; a true stored value suppresses the guide.
            boolean guided = SettingSPUtil.getBoolean("RankFiveDetailGuid");
            if (!guided) {
                showGuide();
            }
        }
    }

}
