/*
 * Shows one entity's stock holding. onCreate reads the entity map and the level string from the
 * intent, initViews fills the header from the map, and initData sends a series of StockLoader and
 * engine requests whose results go to handler objects built with this activity. The whole screen
 * shares the entity map and the level, and every loader call needs stockOperation, which initData
 * creates first. Clicks open the entity detail, the silver-fish detail (request code 50, which
 * onActivityResult answers by reloading holdings) or a newspaper. Every exit path sets RESULT_OK
 * before finishing.
 */
package com.cytanix.app.stock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.view.FishBoatDetail;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.stock.EntityDetailActivity;
import com.cytanix.app.stock.StockLoader;
import com.cytanix.app.weel.silver.WeelSilverDetailActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * Shows one entity's holding. onCreate expects an CytanixMap under extra "651", and every loader
 * here reads field 48 from it.
 */
public class StockEntityActivity extends BaseActivity2 {

    private StockLoader stockOperation;
    ImageView activityHeadView;
    TextView activityNameView;
    TextView weightView;
    private TextView nameView, levelView, stockCountView;
    private ImageView headIv;
    private RelativeLayout weightLayout;
    CytanixMap entityMap;
    ArrayList items;
    private String level;
    /**
     * newpaperCode, silverCode and silverId start at 0 and gate the click handlers: with a zero
     * silverCode the silver row only toasts, and with a zero newpaperCode the newspaper row does
     * nothing.
     */
    long newpaperCode;
    long silverCode;
    long silverId;

    private void initData() {
        // This must come first, because showLevelChange and every load method below dereference
        // stockOperation.
        stockOperation = new StockLoader();
        showLevelChange();
        refreshHoldings();
        loadStockDetails();

        loadStockSummary();

        loadSummary();
        requestEntity();
    }

    /**
     * Writes the first five values, in order, into stock_num1 to stock_num5. data must hold at
     * least five elements or indexing throws ArrayIndexOutOfBoundsException, and any further
     * elements are ignored. Concatenating with "" turns each long into its decimal text, e.g.
     * 1200L shows "1200".
     */
    final void showStockNumbers(long[] data) {
        ((TextView) findViewById(R.id.stock_num1)).setText(data[0] + "");
        ((TextView) findViewById(R.id.stock_num2)).setText(data[1] + "");
        ((TextView) findViewById(R.id.stock_num3)).setText(data[2] + "");
        ((TextView) findViewById(R.id.stock_num4)).setText(data[3] + "");
        ((TextView) findViewById(R.id.stock_num5)).setText(data[4] + "");
    }

    private void requestEntity() {
        CytanixApp.getInfoLoader().getCytanixString(entityMap.getLong(48));
        CytanixMap data = new CytanixMap();
        // The request body carries only the entity code under 48 and a fixed -30432 = 3L;
        // EntityInfoHandler gets this activity and true.
        data.put(48, entityMap.getLong(48));
        data.put(-30432, 3L);
        BaseApp.getEngineLoader().submit(0, 131084, data, new EntityInfoHandler(this, true));
    }

    /**
     * 请求汇总数据
     */
    private void loadStockSummary() {
        // The long fields 783, 259 and 25 are narrowed to int, so each must fit in 32 bits or it
        // wraps.
        stockOperation.getSummary(entityMap.getLong(48), (int) entityMap.getLong(783),
                (int) entityMap.getLong(259), (int) entityMap.getLong(25),
                new StockSummaryHandler(this));
    }

    /**
     * 检查等级变化，并弹框提醒
     */
    private void showLevelChange() {
        // 707 is read three times: 0 skips everything, 1 picks the upgrade text, and any other
        // non-zero value picks the downgrade text.
        if (entityMap.getLong(707) != 0L) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
            if (entityMap.getLong(707) == 1L) {// 1:升级，否则降级
                confirmDialog.setMessage("恭喜您，等级升级为" + level);
            } else {
                confirmDialog.setMessage("由于商户修改了等级范围值，您的等级降级为" + level + "了，赶紧增加持股数吧！");
            }
            // The same 707 value goes back as an int with the entity code, so the request carries
            // the same change kind that chose the message.
            stockOperation.confirmLevelChange(entityMap.getLong(48), (int) entityMap.getLong(707),
                    new LevelChangeHandler(this));
        }
    }

    /**
     * 明细接口
     */
    private void loadStockDetails() {
        // Asks for details with the fixed arguments 0L and 4; StockDetailHandler receives the
        // result.
        stockOperation.getDetails(entityMap.getLong(48), 0L, 4, new StockDetailHandler(this));
    }

    /**
     * 取得持有的股份数量并刷新
     */
    private void refreshHoldings() {
        // onActivityResult also calls this after the silver-fish screen returns OK, so holdings
        // are read again after that screen closes.
        stockOperation.getHolding(entityMap.getLong(48), 0L, new HoldingsHandler(this));
    }

    /**
     * 取hot
     */
    private void loadSummary() {
        stockOperation.getHot(entityMap.getLong(48), new HotListHandler(this));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.app_title_tv)).setText(getResources().getString(R.string.stock_entity_title));
        findViewById(R.id.app_back_iv).setOnClickListener(this);
        findViewById(R.id.app_right_iv).setVisibility(View.GONE);

        headIv = (ImageView) findViewById(R.id.entity_head_iv);
        nameView = (TextView) findViewById(R.id.entity_name_tv);
        stockCountView = (TextView) findViewById(R.id.stockcount_tv);
        levelView = (TextView) findViewById(R.id.entity_level_tv);
        weightView = (TextView) findViewById(R.id.silverfish_weight_tv);
        weightLayout = (RelativeLayout) findViewById(R.id.silver_detail_weight_rlyt);
        activityHeadView = (ImageView) findViewById(R.id.activity_head_iv);
        activityNameView = (TextView) findViewById(R.id.activity_name_tv);

        // 头像、昵称等。
        CytanixApp.getInfoLoader().setIcon(headIv, entityMap.getLong(48), R.drawable.ic_default, 3);
        // The name is looked up with the same 3 used for the icon. Its key becomes the content
        // description and its string form becomes the visible text.
        CytanixString as = CytanixApp.getInfoLoader().getName(entityMap.getLong(48), 3);
        nameView.setContentDescription(as.getKey());
        nameView.setText(as.toString());

        // Field 805 is shown as the raw count followed by the unit 股, e.g. 300 becomes "300股".
        stockCountView.setText(entityMap.getLong(805) + "股");
        levelView.setText(level);

        // Only a strictly positive 692 shows the hint; zero or a negative value hides it.
        if (entityMap.getLong(692) > 0L) {
            findViewById(R.id.stock_show_hint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.stock_show_hint).setVisibility(View.GONE);
        }

        // Clicks on these rows go to onClick, which dispatches on the view id.
        findViewById(R.id.entity_rlyt).setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        findViewById(R.id.entity_newpaper_rlyt).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 50 is the request code that onClick passes to WeelSilverDetailActivity.start. Other
        // codes and non-OK results leave holdings untouched and go straight to the superclass.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            refreshHoldings();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // This gives the same result as the title back button, so the caller sees RESULT_OK
        // however the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.app_back_iv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.entity_rlyt:
                Intent intent = new Intent(this, EntityDetailActivity.class);
                intent.putExtra("48", entityMap.getLong(48));
                intent.putExtra("660", 1);
                startActivity(intent);
                break;
            case R.id.entity_boat_icon_llyt:
                Intent boatIntent = new Intent(this, FishBoatDetail.class);
                boatIntent.putExtra("entitycode", entityMap.getLong(48));
                startActivity(boatIntent);
                break;
            case R.id.silver_detail_weight_rlyt:
                // The check uses silverCode, but the request carries silverId under 1689, so
                // silverId is what the detail screen receives.
                if (silverCode != 0L) {
                    CytanixMap param = new CytanixMap();
                    param.put(48, entityMap.getLong(48));
                    param.put(1689, silverId);
                    // Request code 50 routes the return to onActivityResult, which reloads
                    // holdings.
                    WeelSilverDetailActivity.start(this, param, 50);
                } else {
                    toast("该商家您没有银鱼哦！");
                }
                break;
            case R.id.entity_newpaper_rlyt:
                if (newpaperCode != 0L) {
                    MallNavigator.openNewspaper(this, entityMap.getLong(48), newpaperCode, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_entity);
        // entityMap and level must be read before initViews, which uses both. If the "651" extra
        // is missing, entityMap is null and the first getLong call throws.
        entityMap = (CytanixMap) getIntent().getSerializableExtra("651");
        level = getIntent().getStringExtra("692");
        items = new ArrayList();

        initViews();
        initData();
    }

}
