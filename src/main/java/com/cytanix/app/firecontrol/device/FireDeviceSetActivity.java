/*
 * Collects the settings for a device check task and submits them to the server. Tapping the device
 * row or the principal row opens a picker for a result, and onActivityResult rebuilds deviceMap or
 * principalMap, keyed by each item's nonzero code. The same code lists are sent back to the picker
 * the next time it opens, so it can show the current selection. The continue and complete buttons
 * check the counts, then submitSetting validates the selections and sends one request whose result
 * goes to SettingSubmitCallback.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class FireDeviceSetActivity extends BaseActivity2 {

    /**
     * Selected devices keyed by their code; stays null until the first device pick returns
     * RESULT_OK.
     */
    private LongSparseArray deviceMap;
    /**
     * Selected principals keyed by their code; stays null until the first principal pick returns
     * RESULT_OK.
     */
    private LongSparseArray principalMap;
    /**
     * Code of the owning entity, from the launching intent; it defaults to 0 and is passed on to
     * both pickers and to the submit request.
     */
    private long entityCode;
    /**
     * Number of distinct selected devices; it is set from deviceMap.size() after each device pick.
     */
    private int deviceCount;
    private TextView typeCountTv;
    private TextView consumeTv;
    private TextView principalTv;
    private EditText peopleNumEdit;
    private EditText rewardEdit;
    /**
     * Checker count and reward count feed the consume total, and submitSetting requires both to be
     * nonzero.
     */
    int checkerCount;
    int rewardCount;
    /**
     * Records which button started the submit; it is set just before submitSetting runs.
     */
    boolean continueMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        entityCode = intent.getLongExtra("entityCode", 0);
        setContentView(R.layout.activity_fire_device_set);
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("设定参数");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        bindClickListeners();
        bindTextWatchers();
    }
    
    private void bindClickListeners() {
        findViewById(R.id.type_rlyt).setOnClickListener(this);
        findViewById(R.id.principal_rlyt).setOnClickListener(this);
        findViewById(R.id.continue_btn).setOnClickListener(this);
        findViewById(R.id.complete_btn).setOnClickListener(this);
    }
    
    private void bindTextWatchers() {
        peopleNumEdit = (EditText) findViewById(R.id.peolpe_num_edit);
        peopleNumEdit.addTextChangedListener(new PeopleNumWatcher(this, peopleNumEdit, 99));
        rewardEdit = (EditText) findViewById(R.id.reward_edit);
        rewardEdit.addTextChangedListener(new RewardNumWatcher(this, rewardEdit, 9999));
    }
    
    /**
     * Looks up the view lazily on first use, then shows devices × reward × checkers in int
     * arithmetic; for example, 3 devices, 10 reward and 2 checkers give 60g.
     */
    final void updateConsumeText() {
        if (consumeTv == null) {
            consumeTv = (TextView) findViewById(R.id.consume_tv);
        }
        consumeTv.setText("总消耗鱼数：" + deviceCount * rewardCount * checkerCount + "g");
    }
    
    /**
     * The checks run in a fixed order (devices, principals, checkers, reward), and only the first
     * failing one is toasted before returning.
     */
    private void submitSetting() {
        int typeCount = deviceMap == null ? 0 : deviceMap.size();
        if (typeCount == 0) {
            toast("请选择设备");
            return;
        }
        int principalCount = principalMap == null ? 0 : principalMap.size();
        if (principalCount == 0) {
            toast("请选择设备负责人");
            return;
        }
        if (checkerCount == 0) {
            toast("请先设置督查人数");
            return;
        }
        if (rewardCount == 0) {
            toast("请设置奖励鱼数");
            return;
        }
        // LongSparseArray.valueAt walks the entries in ascending key order, so both code arrays
        // are sorted by code rather than kept in pick order.
        long[] equips = new long[typeCount];
        for (int i = 0; i < typeCount; i++) {
            CytanixMap cytanixMap = (CytanixMap) deviceMap.valueAt(i);
            equips[i] = cytanixMap.getLong(48);
        }
        long[] duty = new long[principalCount];
        for (int i = 0; i < principalCount; i++) {
            CytanixMap cytanixMap = (CytanixMap) principalMap.valueAt(i);
            duty[i] = cytanixMap.getLong(48);
        }
        CytanixMap params = new CytanixMap();
        params.put(50, entityCode);
        params.put(739, 2L);
        params.put(48, equips);
        params.put(698, rewardCount);
        params.put(669, checkerCount);
        params.put(51, duty);
        // The result is handled asynchronously by SettingSubmitCallback, which gets a reference to
        // this activity.
        submit(2, 3604481, params, new SettingSubmitCallback(this));
    }
    
    /**
     * Uses both maps and the principal and type views, which exist only after both pickers have
     * returned a result, so it must not run before that.
     */
    final void resetForm() {
        peopleNumEdit.setText("");
        rewardEdit.setText("");
        deviceMap.clear();
        principalMap.clear();
        principalTv.setText("");
        typeCountTv.setText("请选择设备");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK && data != null) {
                // The picker returns the selected items as a serializable list under "listdata";
                // each item carries its code under key 48.
                ArrayList<CytanixMap> devices = (ArrayList<CytanixMap>) data.getSerializableExtra("listdata");
                // The map is reused and cleared, so each pick replaces the earlier selection
                // rather than adding to it.
                if (deviceMap == null) {
                    deviceMap = new LongSparseArray();
                } else {
                    deviceMap.clear();
                }
                int size = devices.size();
                for (int i = 0; i < size; i++) {
                    CytanixMap cytanixMap = devices.get(i);
                    long entityCode = cytanixMap.getLong(48);
                    // Items with code 0 are dropped, and duplicate codes collapse to the last item
                    // with that code, so deviceCount counts unique nonzero codes.
                    if (entityCode != 0) {
                        deviceMap.put(entityCode, cytanixMap);
                    }
                }
                deviceCount = deviceMap.size();
                if (typeCountTv == null) {
                    typeCountTv = (TextView) findViewById(R.id.type_tv);
                }
                typeCountTv.setText("" + deviceCount);
                // The total is refreshed because deviceCount has just changed.
                updateConsumeText();
            }
            break;
        case 2:
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<CytanixMap> principals = (ArrayList<CytanixMap>) data.getSerializableExtra("listdata");
                if (principalMap == null) {
                    principalMap = new LongSparseArray();
                } else {
                    principalMap.clear();
                }
                // Builds the display string by joining principal names with "、"; the separator is
                // added after each name except the one at the last list position.
                String display = "";
                int size = principals.size();
                for (int i = 0; i < size; i++) {
                    CytanixMap cytanixMap = principals.get(i);
                    long entityCode = cytanixMap.getLong(48);
                    if (entityCode != 0) {
                        principalMap.put(entityCode, cytanixMap);
                        if (i == size - 1) {
                            display += CytanixApp.getInfoLoader().getName(entityCode);
                        } else {
                            display += CytanixApp.getInfoLoader().getName(entityCode) + "、";
                        }
                    }
                }
                if (principalTv == null) {
                    principalTv = (TextView) findViewById(R.id.principal_tv);
                }
                principalTv.setText(display);
            }
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.principal_rlyt:
            // Stays null when nothing has been picked yet, so the picker receives a null "content"
            // extra.
            long[] principalCodes = null;
            if (principalMap != null && principalMap.size() > 0) {
                principalCodes = new long[principalMap.size()];
                for (int i = 0; i < principalCodes.length; i++) {
                    CytanixMap cytanixMap = (CytanixMap) principalMap.valueAt(i);
                    principalCodes[i] = cytanixMap.getLong(48);
                }
            }
            Intent intent = new Intent(this, FireManagerSelectActivity.class);
            intent.putExtra("entityCode", entityCode);
            intent.putExtra("content", principalCodes);
            // Request code 2 routes the result to the principal branch of onActivityResult.
            startActivityForResult(intent, 2);
            break;
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        case R.id.type_rlyt:
            long[] deviceCodes = null;
            if (deviceMap != null && deviceMap.size() > 0) {
                deviceCodes = new long[deviceMap.size()];
                for (int i = 0; i < deviceCodes.length; i++) {
                    CytanixMap cytanixMap = (CytanixMap) deviceMap.valueAt(i);
                    deviceCodes[i] = cytanixMap.getLong(48);
                }
            }
            Intent deviceIntent = new Intent(this, FireDeviceSelectActivity.class);
            deviceIntent.putExtra("entityCode", entityCode);
            deviceIntent.putExtra("content", deviceCodes);
            // Request code 1 routes the result to the device branch of onActivityResult.
            startActivityForResult(deviceIntent, 1);
            break;
        case R.id.continue_btn:
        case R.id.complete_btn:
            // Submitting is blocked only when checkerCount exceeds rewardCount, so equal values
            // pass; for example, 5 checkers with a reward of 3 is rejected.
            if (checkerCount > rewardCount) {
                toast("奖励鱼数需大于督查人数");
                break;
            }
            if (v.getId() == R.id.continue_btn) {
                continueMode = true;
            } else {
                continueMode = false;
            }
            submitSetting();
            break;
        }
    }
    
}
