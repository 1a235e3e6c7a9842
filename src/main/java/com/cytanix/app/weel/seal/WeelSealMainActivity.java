/*
 * Main seal screen with a pull-to-refresh list backed by a SealAdapter and two weight labels.
 * onCreate wires the views and starts a load through WeelApi.loadSeals with a MainLoadCallback.
 * onSealLoaded takes one SealData and asks requestSealInfo for more through a SealLoadCallback.
 * groupByWeekday buckets maps by day and appends them to sealList in an order that starts from
 * today. totalWeight is shared state: loadData resets it and addWeight adds to it. Leaving by back
 * or by the bar icon reports RESULT_OK only when changed is set.
 */
package com.cytanix.app.weel.seal;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.weel.WeelBaseActivity;
import com.cytanix.app.weel.WeelUtils;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 封印主界面
 */
public class WeelSealMainActivity extends WeelBaseActivity {

    private TextView thisWeightText;
    TextView allWeightText;
    
    /**
     * Running weight for the current load. loadData resets it to 0 and addWeight increases it; the
     * label shows it only while it is nonzero.
     */
    private int totalWeight;
    
    /**
     * Maps in display order. groupByWeekday only appends to this list and never clears it.
     */
    ArrayList sealList;
    
    RelativeLayout emptyLayout;
    SealAdapter adapter;
    
    PullToRefreshBase refreshLayout;
    
    LongSparseArray sealsById;
    
    /**
     * When true, onBackPressed sets RESULT_OK before finishing.
     */
    boolean changed;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_seal);
        
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_seal);
        
        emptyLayout = (RelativeLayout) findViewById(R.id.weelseal_nothing_rlyt);
        
        refreshLayout = (PullToRefreshBase) findViewById(R.id.weel_seal_pulltobase);
        refreshLayout.setPullRefreshEnabled(true);
        // Pull-down refresh is on and pull-up loading is off.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        ListView listView = (ListView) findViewById(R.id.weelseal_lv);
        listView.setScrollingCacheEnabled(false);
        
        sealList = new ArrayList();
        adapter = new SealAdapter(this);
        listView.setAdapter(adapter);
        loadData();
        
        thisWeightText = (TextView) findViewById(R.id.weelseal_this_weight);
        // totalWeight is still 0 from loadData here, so this call leaves the label's text
        // unchanged unless the load has already added weight.
        addWeight(0);
        allWeightText = (TextView) findViewById(R.id.weelseal_all_weight);
        // Computed once, from sealList as it stands at this moment: the sum of key 698 across its
        // entries, divided by 1000 and suffixed with g. Nothing shown here refreshes it later.
        allWeightText.setText(WeelUtils.sumValues(sealList, (short) 698) / 1000L + "g");
        
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
    }
    
    final void loadData() {
        // Resetting first keeps weight added by the new load from stacking on the previous total.
        totalWeight = 0;
        WeelApi.loadSeals(this, new MainLoadCallback(this));
    }
    
    final void addWeight(int weight) {
        totalWeight += weight;
        // A zero total keeps the label's existing text rather than showing 0g.
        if (totalWeight != 0) {
            thisWeightText.setText(totalWeight + "g");
        }
    }
    
    final void onSealLoaded(SealData data) {
        // The long under key 48 of the seal's info is the code requested. The SealLoadCallback is
        // given data, so the reply is handled together with this seal.
        long code = data.info.getLong(48);
        requestSealInfo(code, new SealLoadCallback(this, data));
    }
    
    /**
     * Buckets maps by the long under key 1675, treating 1 to 7 as Monday to Sunday; any other
     * value drops the map. Each bucket is created when its first map arrives, and only that first
     * map gets the weekday name under key 643. So within each day, only the leading entry carries
     * the label.
     */
    final void groupByWeekday(ArrayList items) {
        ArrayList mondayItems = null;
        ArrayList tuesdayItems = null;
        ArrayList wednesdayItems = null;
        ArrayList thursdayItems = null;
        ArrayList fridayItems = null;
        ArrayList saturdayItems = null;
        ArrayList sundayItems = null;
        for (Object object : items) {
            CytanixMap map = (CytanixMap) object;
            int weekday = (int) map.getLong(1675);
            switch (weekday) {
                case 1:
                    if (mondayItems == null) {
                        mondayItems = new ArrayList();
                        map.put(643, "星期一");
                    }
                    mondayItems.add(map);
                    break;
                case 2:
                    if (tuesdayItems == null) {
                        tuesdayItems = new ArrayList();
                        map.put(643, "星期二");
                    }
                    tuesdayItems.add(map);
                    break;
                case 3:
                    if (wednesdayItems == null) {
                        wednesdayItems = new ArrayList();
                        map.put(643, "星期三");
                    }
                    wednesdayItems.add(map);
                    break;
                case 4:
                    if (thursdayItems == null) {
                        thursdayItems = new ArrayList();
                        map.put(643, "星期四");
                    }
                    thursdayItems.add(map);
                    break;
                case 5:
                    if (fridayItems == null) {
                        fridayItems = new ArrayList();
                        map.put(643, "星期五");
                    }
                    fridayItems.add(map);
                    break;
                case 6:
                    if (saturdayItems == null) {
                        saturdayItems = new ArrayList();
                        map.put(643, "星期六");
                    }
                    saturdayItems.add(map);
                    break;
                case 7:
                    if (sundayItems == null) {
                        sundayItems = new ArrayList();
                        map.put(643, "星期天");
                    }
                    sundayItems.add(map);
                    break;
            }
        }
        
        // The buckets are appended in a rotating order that starts at today's weekday and wraps
        // around. For example, a Thursday gives DAY_OF_WEEK 5, shifted to 4, so the order is
        // Thursday, Friday, Saturday, Sunday, Monday, Tuesday, Wednesday.
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday (1); shift so Monday is 1 and Sunday is 7
        day_of_week--;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        switch (day_of_week) {
            case 1:// 周一
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                addDayList(fridayItems);
                addDayList(saturdayItems);
                addDayList(sundayItems);
                break;
            case 2://  周二
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                addDayList(fridayItems);
                addDayList(saturdayItems);
                addDayList(sundayItems);
                addDayList(mondayItems);
                break;
            case 3:// 周三           
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                addDayList(fridayItems);
                addDayList(saturdayItems);
                addDayList(sundayItems);
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                break;
            case 4:// 周四
                addDayList(thursdayItems);
                addDayList(fridayItems);
                addDayList(saturdayItems);
                addDayList(sundayItems);
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                break;
            case 5:// 周五
                addDayList(fridayItems);
                addDayList(saturdayItems);
                addDayList(sundayItems);
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                break;
            case 6:// 周六
                addDayList(saturdayItems);
                addDayList(sundayItems);
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                addDayList(fridayItems);
                break;
            case 7:// 周日
                addDayList(sundayItems);
                addDayList(mondayItems);
                addDayList(tuesdayItems);
                addDayList(wednesdayItems);
                addDayList(thursdayItems);
                addDayList(fridayItems);
                addDayList(saturdayItems);
                break;
        }
    }
    
    /**
     * A weekday with no maps leaves its bucket null, so it is skipped and adds nothing to
     * sealList.
     */
    private void addDayList(ArrayList list) {
        if (list != null) {
            sealList.addAll(list);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Without changed, the result stays as previously set, which is RESULT_CANCELED by
        // default.
        if (changed) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                // The bar's back icon goes through onBackPressed, so the same result rule applies.
                onBackPressed();
                break;
        }
    }
}
