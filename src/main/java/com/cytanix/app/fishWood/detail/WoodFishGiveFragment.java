/*
 * Shows the offering record page: a header with four totals and a list filled by GiveListAdapter.
 * The host must be a WoodFishCountActivity. Each time the view is built, the fragment asks the
 * host for an initial load with refresh(null). updateCount fills the header and the list from a
 * RankingInfo, and setNoneVisible shows or hides the empty-state text.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.frame.RankingInfo;

/**
 * 供养-供养录
 */
public class WoodFishGiveFragment extends CytanixFragment {

    WoodFishCountActivity countActivity;

    View rootView;
    private View headerView;
    public ListView listView;
    private GiveListAdapter adapter;
    private TextView totalText;
    private TextView todayText;
    private TextView monthText;
    private TextView yearText;
    TextView noneText;

    /**
     * The text view is looked up only in the hide branch. Because of that, a show request before
     * any hide changes nothing, and hiding requires the rootView created in onCreateView.
     */
    static void setNoneVisible(WoodFishGiveFragment fragment, boolean visible) {
        if (visible) {
            if (fragment.noneText != null) {
                fragment.noneText.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.noneText == null) {
                fragment.noneText = (TextView) fragment.rootView.findViewById(R.id.tv_none);
            }
            fragment.noneText.setVisibility(View.GONE);
        }
    }

    public final ListView getListView() {
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws a ClassCastException if the fragment is hosted by any other activity.
        countActivity = (WoodFishCountActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.woodfish_fragment_give, container, false);

        headerView = inflater.inflate(R.layout.woodfish_listheader_give, null);

        adapter = new GiveListAdapter(this);

        listView = (ListView) rootView.findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // Passing null makes refresh treat this as an initial load with network mode 2. If a load
        // is already running, no new one starts.
        countActivity.refresh(null);

        return rootView;
    }

    /**
     * Needs headerView, so it must run after onCreateView. total, stars, rank and level go to the
     * total, today, month and year texts with a g suffix, and the labels and scores go to the list
     * adapter.
     */
    protected final void updateCount(RankingInfo data) {
        if (totalText == null) {
            totalText = (TextView) headerView.findViewById(R.id.tv_give_total);
            todayText = (TextView) headerView.findViewById(R.id.tv_give_today);
            monthText = (TextView) headerView.findViewById(R.id.tv_give_month);
            yearText = (TextView) headerView.findViewById(R.id.tv_give_year);
        }
        totalText.setText(data.total + "g");
        todayText.setText(data.stars + "g");
        monthText.setText(data.rank + "g");
        yearText.setText(data.level + "g");
        GiveListAdapter.setData(adapter, data.labels, data.scores);
    }

    @Override
    public void onDestroyView() {
        // The adapter is cleared along with the view. The next onCreateView builds a new adapter.
        GiveListAdapter.clear(adapter);
        super.onDestroyView();
    }

}
