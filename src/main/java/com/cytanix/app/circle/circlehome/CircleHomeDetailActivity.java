/*
 * Shows one community's detail page for the "landcode" extra. onCreate first labels the page by
 * code type, then fills in the icon and name and wires up clicks and a pull-up refresh. Last,
 * loadData creates a CircleHomeApplyRequest, queries paper info and requests the detail, and the
 * callbacks are given this activity. onClick reads fields such as phone, website, paperCode and
 * the coordinates, which start at their defaults, so clicks made before data arrives toast or do
 * nothing.
 */
package com.cytanix.app.circle.circlehome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.FixedMapActivity;
import com.cytanix.app.circle.circlehome.apply.CircleHomeApplyActivity;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.mall.CytanixMallActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.stock.view.StockEntityDetailSelectModel;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class CircleHomeDetailActivity extends BaseActivity2 {

    ImageView headIv;
    private CircleHomeApplyRequest applyRequest;
    TextView nameTv;
    PullToRefreshBase refreshView;

    /**
     * Comes from the "landcode" extra, default 0, and keys the icon, name, requests, navigation
     * and sharing.
     */
    long landCode;

    long paperCode;
    long extraCode;
    String phone;
    String website;
    /**
     * Coordinates are stored multiplied by 1e6; the address click divides them by 1e6.
     */
    double longitude;
    double latitude;
    String addressName;

    private void initViews() {
        initTitleBar();
        headIv = (ImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        CytanixApp.getInfoLoader().setIcon(headIv, landCode, R.drawable.ic_default, 3);
        CytanixString cytanixString = CytanixApp.getInfoLoader().getName(landCode, 3);
        // The name's key is stored as the TextView's content description, and its text is
        // displayed.
        nameTv.setContentDescription(cytanixString.getKey());
        nameTv.setText(cytanixString.toString());

        initRefresh();

        findViewById(R.id.phone_lly).setOnClickListener(this);
        findViewById(R.id.official_website_lly).setOnClickListener(this);
        findViewById(R.id.paper_rly).setOnClickListener(this);
        findViewById(R.id.detail_btn).setOnClickListener(this);
        findViewById(R.id.record_paper_lly).setOnClickListener(this);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
    }




    public static void launch(Context context, long landcode) {
        Intent intent = new Intent(context, CircleHomeDetailActivity.class);
        intent.putExtra("landcode", landcode);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("社区详情");
        ((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
        findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_titlebar_share);
        findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
    }

    /**
     * Only pull-up loading is enabled; pull-down refresh is turned off.
     */
    private void initRefresh() {
        refreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(true);
        refreshView.setOnRefreshListener(new DetailRefreshListener(this));
    }

    /**
     * applyRequest must be created before queryInfo and requestDetail, since both call through it.
     */
    private void loadData() {
        applyRequest = new CircleHomeApplyRequest();
        queryInfo();
        requestDetail();
    }

    final void requestDetail() {
        // Sends the arguments 16 and 4, the land code, the signed-in account code and 0, with the
        // result going to DetailCallback.
        applyRequest.request(16, 4, landCode, CytanixApp.getInstance().getAccountCode(), 0, new DetailCallback(this));
    }

    private void queryInfo() {
        applyRequest.query(landCode, new PaperCallback(this));
    }

    /**
     * A paperCode of 0 means there is no paper, so a fixed label is shown instead of loading a
     * title.
     */
    final void showPaper() {
        if (paperCode != 0) {
            ImageView paperIv = (ImageView) findViewById(R.id.paper_iv);
            TextView paperTv = (TextView) findViewById(R.id.paper_tv);
            CytanixApp.getInfoLoader().setPaperTitle(paperTv, paperIv, landCode, paperCode);
        } else {
            ((TextView) findViewById(R.id.paper_tv)).setText("暂无资讯");
        }
    }

    /**
     * 判断目的码的类型
     */
    private void loadLandType() {
        // Only codes of type 2 trigger a type check, which submits field 48 set to landCode and
        // field -30432 set to 4 with the location name passed to CheckTypeCallback. Other codes
        // get default labels at once.
        if (CodeUtil.getType(landCode) == 2) {
            CytanixString locationName = CytanixApp.getInfoLoader().getCytanixString(landCode);
            CytanixMap map = new CytanixMap();
            map.put(48, landCode);
            map.put(-30432, 4L);
            CytanixApp.getEngineLoader().submit(0, 131084, map, new CheckTypeCallback(this, locationName));
        } else {
            ((TextView) findViewById(R.id.tenet_tv)).setText("宗旨");
            ((TextView) findViewById(R.id.paper_title_tv)).setText("资讯");
            ((TextView) findViewById(R.id.record_paper_tv)).setText("历史资讯");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            // The local names are swapped, but they cancel out. For example, a stored longitude of
            // 116397000 becomes local latitude 116.397 and is sent as "double_lng". The map opens
            // only when both values are non-zero.
            case R.id.address_tv:
                String name = addressName;
                double latitude = this.longitude / 1e6;
                double longitude = this.latitude / 1e6;
                if (longitude != 0 && latitude != 0) {
                    intent = new Intent(this, FixedMapActivity.class);
                    intent.putExtra("double_lng", latitude);
                    intent.putExtra("double_lat", longitude);
                    intent.putExtra("addressName", name);
                    startActivity(intent);
                }
                break;
            case R.id.official_website_lly:
                if (TextUtils.isEmpty(website)) {
                    toast("暂无设置官网");
                } else {
                    CytanixMallActivity.start(this, CytanixMallActivity.class, null, website, null);
                }
                break;
            case R.id.phone_lly:
                if (TextUtils.isEmpty(phone)) {
                    toast("该社区暂无提供电话号码");
                } else {
                    intent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.paper_rly:
                // paperCode 0 shows a toast; otherwise the paper is opened in mode 1. The history
                // entry below passes paper 0 with mode 7.
                if (paperCode == 0) {
                    toast("该社区暂无资讯");
                } else {
                    MallNavigator.open(this, landCode, paperCode, 1);
                }
                break;
            case R.id.record_paper_lly:
                MallNavigator.open(this, landCode, 0, 7);
                break;
            case R.id.detail_btn:
                CircleHomeApplyActivity.launch(this, addressName, landCode);
                break;
            case R.id.app_common_bar_right_iv:
                // Sharing passes the land code under "stock_entitycode_key" to the friend picker
                // along with StockEntityDetailSelectModel.
                Bundle args = new Bundle();
                args.putLong("stock_entitycode_key", landCode);
                SelectFriendActivity.startSelectFriendActivity(CircleHomeDetailActivity.this, StockEntityDetailSelectModel.class, args, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlework_entity_detail);
        // landCode is read before loadLandType and initViews, which both depend on it.
        landCode = getIntent().getLongExtra("landcode", 0);
        loadLandType();
        initViews();
        loadData();
    }
}
