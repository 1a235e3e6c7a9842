/*
 * Shows a device type list and starts a request for type 2 devices as soon as the screen is
 * created. The list view, its adapter and its item click listener are set up before any request is
 * made. A DeviceListLoader is built with a callback and disabled, and loadDevices then submits the
 * request that DeviceSubmitCallback handles.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FireDeviceTypeActivity extends BaseActivity2 {

    /**
     * Entity code from the launching intent; it defaults to 0 when the extra is missing.
     */
    private long entityCode;
    DeviceListLoader loader;
    DeviceTypeAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        entityCode = intent.getLongExtra("entityCode", 0);
        setContentView(R.layout.activity_fire_device_type);
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("设备类型");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        initDeviceList();
        loader = new DeviceListLoader(entityCode, new DeviceListCallback(this));
        // The loader is switched off right after it is built, so only the explicit submit below
        // starts a load here.
        loader.setEnabled(false);
        int deviceType = 2;
        loadDevices(deviceType);
    }
    
    /**
     * Scrolling cache is turned off, and item clicks are handled by DeviceItemClickListener, which
     * holds this activity.
     */
    private void initDeviceList() {
        ListView deviceLv = (ListView) findViewById(R.id.device_lv);
        deviceLv.setScrollingCacheEnabled(false);
        adapter = new DeviceTypeAdapter(this);
        deviceLv.setAdapter(adapter);
        deviceLv.setOnItemClickListener(new DeviceItemClickListener(this));
    }
    
    /**
     * The type value goes under key -30432 next to the entity code, and the response goes to
     * DeviceSubmitCallback.
     */
    private void loadDevices(int type) {
        CytanixMap params = new CytanixMap();
        params.put(-30432, type);
        params.put(50, entityCode);
        params.put(739, 0L);
        submit(2, 3604484, params, new DeviceSubmitCallback(this));
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        }
    }
    
}
