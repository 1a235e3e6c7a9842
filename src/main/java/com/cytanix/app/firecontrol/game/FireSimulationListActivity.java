/*
 * Shows the list of drills through SimulationListAdapter. The title bar has a back button and an
 * add button. The add button is made visible with an add icon and opens SimulationAddActivity.
 * Both title buttons send their clicks to this activity's onClick.
 */
package com.cytanix.app.firecontrol.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FireSimulationListActivity extends BaseActivity2 {

    private SimulationListAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_simulation_list);
        initTitleBar();
        initList();
    }
    
    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.common_title_name_tv);
        titleTv.setText("演习列表");
        findViewById(R.id.common_title_back_iv).setOnClickListener(this);
        ImageView addBtn = (ImageView) findViewById(R.id.common_title_right_iv);
        addBtn.setImageResource(R.drawable.ic_titlebar_add);
        // The right icon is shown only here, so the add button is visible on this screen alone.
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);
    }
    
    /**
     * The adapter is attached as soon as the activity is created; it receives this activity as its
     * context.
     */
    private void initList() {
        ListView listView = (ListView) findViewById(R.id.simulation_lv);
        adapter = new SimulationListAdapter(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.common_title_back_iv:
            finish();
            break;
        case R.id.common_title_right_iv:
            // SimulationAddActivity is started without asking for a result, so this screen gets
            // nothing back from it.
            Intent intent = new Intent(this, SimulationAddActivity.class);
            startActivity(intent);
            break;
        }
    }
    
}
