/*
 * Shows the account's fish as a grid. start passes the account code. onCreate sends a request for
 * that account to the engine loader, and the result goes to a FishListCallback that holds this
 * activity. initViews wires the back button, title and grid. It builds the adapter from fishList,
 * giving each fish a price from FishbowlUtil. When the AccountSPUtil flag for this class is not
 * set, it also registers a layout listener for the function prompt. This file only reads fishList
 * and never fills it.
 */
package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.fishbowl.R;
import cn.cytanix.fishbowl.model.FishData;
import cn.cytanix.fishbowl.util.FishbowlUtil;
import cn.cytanix.nemo.util.SysUtils;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼缸数据Activity
 */
public class BowlDataResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra key matches the one FishbowlMainActivity reads for the current account code.
     */
    public static void start(Context context, long accountCode) {
        Intent intent = new Intent(context, BowlDataResultActivity.class);
        intent.putExtra("intent_cur_account_code", accountCode);
        context.startActivity(intent);
    }


    GridView gridView;
    /**
     * 功能提示
     */
    FunctionPromptPop promptPop;

    /**
     * This is a raw list whose entries are cast to FishData in buildFishList.
     */
    List fishList = new ArrayList();
    private FishGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowl_grid);

        Intent intent = getIntent();
        // A missing extra sends a request with account code 0.
        long accountCode = intent.getLongExtra("intent_cur_account_code", 0);
        loadFishData(accountCode);

        DebugUtil.printd("NoticeActivity", "onCreate, processName:"
                + SysUtils.getProcessName(this, android.os.Process.myPid()));

    }

    /**
     * These are the same request parameters as BowlGalleryActivity.loadData, with the account code
     * under key 5.
     */
    private void loadFishData(long accountCode) {
        CytanixMap map = new CytanixMap();
        map.put(704, 2L);
        map.put(-30432, 3L);
        map.put(5, accountCode);
        BaseApp.getEngineLoader().submit(1, 2293762,
                map,
                new FishListCallback(BowlDataResultActivity.this));
    }


    /**
     * 如果需要显示提示，则注册布局监听
     */
    private void checkShowPrompt() {
        // An unset flag reads as false, so the listener is added; the grid must already exist,
        // which initViews guarantees by calling this last.
        if (!AccountSPUtil.getBoolean(getClass().getName())) {
            gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ShareViewHolder(this));
        }
    }

    /**
     * It reads fishList through buildFishList, so it shows only what fishList holds at the moment
     * of the call.
     */
    final void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("鱼缸数据");
        findViewById(R.id.tv_title).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);
        adapter = new FishGridAdapter(this, buildFishList());
        gridView.setAdapter(adapter);

        checkShowPrompt();
    }


    private ArrayList buildFishList() {
        // An empty list only shows a toast; an empty list is still returned, so the grid is empty.
        if (fishList.size() == 0) {
            ToastUtil.toast("您还没有鱼");
        }
        ArrayList list = new ArrayList();

        for (int i = 0; i < fishList.size(); i++) {
            FishData data = (FishData) fishList.get(i);
            // The price is written into each existing FishData, so the returned list and fishList
            // share the same objects. For example, a fish of type 2 with id 7 receives getPrice(2,
            // 7).
            data.price = FishbowlUtil.getPrice(data.fishType, data.id);
            list.add(data);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts; a tap on the title is accepted but does nothing.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_title) {
        }
    }

    @Override
    protected void onDestroy() {
        // The prompt is released only if one was set, and then cleared before the base teardown.
        if (promptPop != null) {
            promptPop.destroy();
            promptPop = null;
        }

        super.onDestroy();
    }
}
