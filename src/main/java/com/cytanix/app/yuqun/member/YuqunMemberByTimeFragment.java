/*
 * Member list for a room ordered by last activity time: onCreateView builds a loader filtered to
 * the room, a pinned list with pull-to-refresh and two tabs for descending and ascending order.
 * Tab taps change sortOrder, restyle the tabs and redraw the adapter; reloadData and
 * refreshAdapter let the base class and listeners refresh the loader or the list, and
 * getMemberCodes flattens the loaded groups into one array.
 */
package com.cytanix.app.yuqun.member;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.CachedEntry;
import com.cytanix.app.yuyou.roster.TimedMemberLoader;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.util.yuyou.PinnedListView;

import java.util.ArrayList;

/**
 * 更新时间排序
 *
 */
public class YuqunMemberByTimeFragment extends YuqunMemberByBaseFragment {

    private Resources resources;

    SparseArray<ArrayList<CachedEntry>> timeGroups;
    YuqunMemberTimeAdapter timeAdapter;
    private TimedMemberLoader timeData;// 数据获取器
    /**
     * Starts at 0, so the descending tab is highlighted when the view is first built.
     */
    int sortOrder;// 排序字段(根据更新时间降序 0；更新时间升序 1)
    private TextView descLabel;
    private TextView ascLabel;
    private View descIndicator;
    private View ascIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.yuqun_fragment_member_time, container, false);

        resources = activity.getResources();
        descLabel = (TextView) v.findViewById(R.id.tv_one);
        ascLabel = (TextView) v.findViewById(R.id.tv_two);
        descLabel.setText("冒泡时间降序");
        ascLabel.setText("冒泡时间升序");
        descIndicator = v.findViewById(R.id.v_one);
        ascIndicator = v.findViewById(R.id.v_two);
        // Only restyles the two tabs for the current sortOrder; it needs the labels and indicators
        // found just above.
        registerObserver();

        StringBuffer buffer = new StringBuffer();
        // Builds a where-clause filter; for room 42 it reads lRoomCode=42 and lMemberCode!=0,
        // leaving out rows with a zero member code.
        buffer.append("lRoomCode=").append(roomCode).append(" and lMemberCode").append("!=0");
        timeData = new TimedMemberLoader(activity.application, roomCode, buffer.toString(), showInfo,
                new YuqunMemberByTimeRefreshListener(this));// 数据获取器
        timeGroups = timeData.getDisplayGroups();
        timeAdapter = new YuqunMemberTimeAdapter(this);

        YuyouPullView pullView = (YuyouPullView) v.findViewById(R.id.pullview);
        pullView.setPullEnabled(true);
        PinnedListView listView = (PinnedListView) pullView.getRefreshableView();
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(timeAdapter);
        listView.setOnScrollListener(new YuqunMemberByTimeScrollListener(this));

        v.findViewById(R.id.rlyt_one).setOnClickListener(this);
        v.findViewById(R.id.rlyt_two).setOnClickListener(this);

        pullView.setOnRefreshListener(new YuqunMemberByTimePullListener(this));
        return v;

    }

    @Override
    public void onDestroyView() {
        // Releases the loader built in onCreateView before the base class tears down the view.
        timeData.release();
        super.onDestroyView();
    }

    @Override
    protected final void refreshAdapter() {
        // Guards calls that arrive before onCreateView has set timeAdapter.
        if (timeAdapter != null) {
            timeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void reloadData() {
        timeData.refresh();
    }

    private void registerObserver() {
        // Any positive sortOrder counts as ascending: the ascending tab gets the pressed colour
        // and its indicator, the descending one the normal colour; 0 does the reverse.
        if (sortOrder > 0) {
            descLabel.setTextColor(resources.getColor(R.color.yulong_shaiyu_nor));
            descIndicator.setVisibility(View.GONE);
            ascLabel.setTextColor(resources.getColor(R.color.yulong_shaiyu_press));
            ascIndicator.setVisibility(View.VISIBLE);
        } else {
            descLabel.setTextColor(resources.getColor(R.color.yulong_shaiyu_press));
            descIndicator.setVisibility(View.VISIBLE);
            ascLabel.setTextColor(resources.getColor(R.color.yulong_shaiyu_nor));
            ascIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the codes of every cached entry in SparseArray index order into one array; two
     * groups of 2 and 3 entries give 5 codes. Returns null, not an empty array, when there are no
     * groups or all are empty, and inviteFriends then does nothing.
     */
    @Override
    protected final long[] getMemberCodes() {
        long[] memberCodes = null;
        int groupCount = timeGroups.size();
        if (groupCount > 0) {
            ArrayList<Long> codeList = new ArrayList<Long>();
            for (int i = 0; i < groupCount; i++) {
                ArrayList<CachedEntry> entrys = timeGroups.valueAt(i);
                int size = entrys.size();
                for (int j = 0; j < size; j++) {
                    codeList.add(entrys.get(j).code);
                }
            }
            int sum = codeList.size();
            if (sum > 0) {
                memberCodes = new long[sum];
                for (int k = 0; k < memberCodes.length; k++) {
                    memberCodes[k] = codeList.get(k);
                }
            }
        }
        return memberCodes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlyt_one:
            sortOrder = 0;
            registerObserver();
            // The order switch reaches the list only through this redraw; timeData is not reloaded
            // here.
            timeAdapter.notifyDataSetChanged();
            timeAdapter.closeOpened();
            break;
        case R.id.rlyt_two:
            sortOrder = 1;
            registerObserver();
            timeAdapter.notifyDataSetChanged();
            timeAdapter.closeOpened();
            break;
        default:
            break;
        }
    }

}
