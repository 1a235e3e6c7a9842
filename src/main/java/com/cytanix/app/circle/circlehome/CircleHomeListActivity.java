/*
 * Lists communities near the user. initViews builds the list and an AMapView and starts locating.
 * The first location fix stops locating and sends one nearby query through CircleHomeApplyRequest,
 * either a keyword search or a coordinate search. NearbyCallback receives the results, and tapping
 * a row opens CircleHomeDetailActivity with the row's field 48.
 */
package com.cytanix.app.circle.circlehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.common.CircleWorkHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.util.ArrayList;

/**
 * 社区列表活动
 */
public class CircleHomeListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, MapLocationListener {

    private ListView listView;
    private CircleHomeApplyRequest request;

    EditText searchEt;

    /**
     * Indexed directly by list position in onItemClick. No header views are added, so a position
     * equals its index here, and each entry is a CytanixMap.
     */
    ArrayList items = new ArrayList();
    CommunityAdapter communityAdapter;

    AMapView mapView;
    LatLng currentLatLng;
    /**
     * When non-empty at the time of a location fix, a name search is sent instead of a coordinate
     * search.
     */
    String keyword;

    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("附近社区");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        listView.setScrollingCacheEnabled(false);

        listView.setOnItemClickListener(this);
        communityAdapter = new CommunityAdapter(this);
        listView.setAdapter(communityAdapter);

        mapView = new AMapView(this);
        mapView.bindListeners(this, this);
        mapView.startLocating();

        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnKeyListener(new NearbyKeyListener(this));
    }


    private void requestNearby(long longitude, long latitude, int range, int sortType, String name) {
        request.queryNearby(longitude, latitude, range, sortType, name,
                new NearbyCallback(this));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored and locating continues.
        if (location != null) {
            double dLat = location.getLatitude();
            double dLng = location.getLongitude();
            currentLatLng = new LatLng(dLat, dLng);
            // Locating stops on the first fix, so each location session sends only one query.
            mapView.stopLocating();

            // With a keyword, coordinates and range are 0 and the sort type is 2. Without one,
            // coordinates are scaled by 1e6 (116.397 becomes 116397000) with range 10000 and sort
            // type 1.
            if (!TextUtils.isEmpty(keyword)) {
                requestNearby(0, 0, 0, 2, keyword);
            } else {
                requestNearby((long) (location.getLongitude() * 1e6), (long) (location.getLatitude() * 1e6),
                        10000, 1, null);
            }
        }
    }

    @Override
    public void onLocationFailed(AMapLocation location) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.search_clear_iv:
                searchEt.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlework_commonweal_list);
        initViews();
        request = new CircleHomeApplyRequest();
    }

    @Override
    protected void onDestroy() {
        // The shared CircleWorkHelper is released and locating is stopped before super.onDestroy.
        CircleWorkHelper.getInstance().release();
        mapView.stopLocating();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CytanixMap data = (CytanixMap) items.get(position);
        // Field 48 of the tapped row is the land code handed to the detail screen.
        long landcode = data.getLong(48);
        CircleHomeDetailActivity.launch(this, landcode);
    }
}
