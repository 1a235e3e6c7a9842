/*
 * Shows nearby shops for the "code" passed in the launching intent. onCreate sets up the title
 * bar, a drawer with search, and the shop list, then starts map locating. The first non-null
 * location fix stops locating and sends a shop query. The filter icon opens a bottom picker of
 * fixed categories, and confirming it hands the chosen index to the list adapter. The search row
 * opens a filter popup whose list shares one lazily built search adapter with the drawer's list.
 */
package com.cytanix.app.circle.circlehome;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;

public class CircleHomeNearShopActivity extends BaseActivity2 implements MapLocationListener {

    /**
     * Set to this in onCreate and used as the context for the map view, drawer and adapters built
     * by the init methods.
     */
    CircleHomeNearShopActivity activity;

    /**
     * Read from the intent extra "code", with 0 when it is absent, and forwarded unchanged to
     * queryShops.
     */
    private long code;

    private AMapView mapView;
    private ListView listView;
    private PopupWindow popupWindow;
    private PickerView picker;
    private FriendDrawerUtil drawerUtil;

    /**
     * Written only by onLocationChanged from the latest fix.
     */
    LatLng latLng;
    FriendListAdapter searchHelper;
    EntityInfoCallback shopAdapter;
    /**
     * Created by whichever of onSearch or showFilter runs first. The same instance is then set on
     * each of those list views that has no adapter yet.
     */
    EntityInfoCallback searchAdapter;
    SelectPopup filterPopup;
    LongSparseArray cache = new LongSparseArray();

    private ArrayList filterItems;
    /**
     * Starts at 0, the first label in filterItems, and changes only when the picker's OK view is
     * clicked.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_circlehome_near_shop);
        code = getIntent().getLongExtra("code", 0L);

        // initMap runs last, so the title bar, drawer and list all exist before locating can
        // deliver a fix.
        initTitleBar();
        initDrawer();
        initList();
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release step is null-guarded. cache and shopAdapter are nulled after release, while
        // searchHelper is stopped but kept.
        if (mapView != null) {
            mapView.stopLocating();
            mapView = null;
        }
        if (cache != null) {
            cache.clear();
            cache = null;
        }
        if (shopAdapter != null) {
            shopAdapter.release();
            shopAdapter = null;
        }
        if (searchHelper != null) {
            searchHelper.stop();
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("邻店");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        rightIv.setImageResource(R.drawable.ic_titlebar_filtrate);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this);
    }

    private void initDrawer() {
        // Picker indices follow this insertion order, so the index passed to setCategory is a
        // position in this list.
        filterItems = new ArrayList();
        filterItems.add("全部");
        filterItems.add("家政服务");
        filterItems.add("婚庆服务");
        filterItems.add("教育培训");
        filterItems.add("装修建材");
        filterItems.add("汽车服务");
        filterItems.add("医疗健康");
        filterItems.add("餐饮美食");
        filterItems.add("休闲娱乐");

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerUtil = new FriendDrawerUtil(activity, drawerLayout, new DrawerListener(this));
        // searchHelper carries out the text search started by onSearch and is stopped in
        // onDestroy.
        searchHelper = new FriendListAdapter(new DialogCallback(this));
        findViewById(R.id.search_layout).setOnClickListener(this);
    }

    private void initMap() {
        mapView = new AMapView(activity);
        mapView.bindListeners(this, this);
        mapView.startLocating();
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setScrollingCacheEnabled(false);
        shopAdapter = new EntityInfoCallback(activity, listView);
        listView.setAdapter(shopAdapter);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    private void showPickerPopup() {
        // The popup is built only once and then reused. The last constructor argument makes it
        // focusable.
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.popwin_personal_info_animal, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.pop_fadein);
            picker = (PickerView) contentView.findViewById(R.id.setup_personal_info_pv);
            picker.setLoop(true);
            int color = getResources().getColor(R.color.common_blue_color);
            picker.setSelectedTextColor(color);
            picker.setNormalTextColor(color);
            picker.setScrollable(false);
            contentView.findViewById(R.id.ok_llyt).setBackgroundColor(Color.WHITE);
            contentView.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
            View okView = contentView.findViewById(R.id.setup_personal_info_pv_ok);
            okView.setOnClickListener(this);
            contentView.findViewById(R.id.top_view).setOnClickListener(this);
        }
        // Data and selection are reapplied only when the popup is hidden, so a second tap while it
        // is showing does nothing.
        if (!popupWindow.isShowing()) {
            picker.setData(filterItems);
            picker.setSelectedIndex(selectedIndex);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_layout:
            showFilter(v);
            drawerUtil.closeDrawer();
            break;
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        case R.id.app_common_bar_right_iv:
            // The category picker is not opened while the drawer is open.
            if (!drawerUtil.isDrawerOpen()) {
                showPickerPopup();
            }
            break;
        case R.id.setup_personal_info_pv_ok:
            popupWindow.dismiss();

            // The index is read after dismissing. It is stored first so the next opening restores
            // it, then passed to the adapter.
            selectedIndex = picker.getSelectedIndex();
            shopAdapter.setCategory(selectedIndex);

            break;

        default:
            break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored, and locating keeps running.
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            latLng = new LatLng(lat, lng);
            // Locating stops after the first usable fix, so shops load once. Conversion example:
            // 31.2304 degrees * 1E6 gives 31230400, and the long cast drops any remaining
            // fraction.
            mapView.stopLocating();
            // coordinates passed in micro-degrees
            loadShops((long) (location.getLatitude() * 1E6), (long) (location.getLongitude() * 1E6), code);
        }
    }

    /**
     * Attaches the shared search adapter to the drawer's list if that list has none, then
     * delegates the query text to searchHelper.
     */
    public void onSearch(String text) {
        ListView lv = drawerUtil.getListView();
        if (searchAdapter == null) {
            searchAdapter = new EntityInfoCallback(activity, lv);
        }
        if (lv.getAdapter() == null) {
            lv.setAdapter(searchAdapter);
        }
        searchHelper.search(text);
    }

    @Override
    public void onLocationFailed(AMapLocation location) {

    }

    // the coordinates are not part of the request
    private void loadShops(long latitude, long longitude, long code) {
        CircleHomeApplyRequest request = new CircleHomeApplyRequest();
        // The result is handled by a ShopLoadCallback that holds this activity.
        request.queryShops(4, 2, code, 0L, 0L, new ShopLoadCallback(this));
    }

    private void showFilter(View anchor) {
        // The anchor is used only when the popup is first created. Later calls reuse that popup
        // and show it only if it is hidden.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this, activity, anchor);
            filterPopup.show();
        } else if (!filterPopup.isShowing()) {
            filterPopup.show();
        }
        ListView lv = filterPopup.getListView();
        if (searchAdapter == null) {
            searchAdapter = new EntityInfoCallback(activity, lv);
        }
        if (lv.getAdapter() == null) {
            lv.setAdapter(searchAdapter);
        }
    }

}
