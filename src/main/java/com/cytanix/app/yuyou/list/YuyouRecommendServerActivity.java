/*
 * City chooser for new-user recommendations. CityListTask loads the cities. showCities puts the
 * item marked checked into a separate local row and the rest into a list. Picking either one goes
 * through selectServer, which saves the city per account and replaces this screen with
 * YuyouRecommendNewActivity.
 */
package com.cytanix.app.yuyou.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.ChoiceItem;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 推荐好友的城市列表
 */
public class YuyouRecommendServerActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyou_activity_recommendserver);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("选择城市");

        startNet(2, new CityListTask(this));
        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llyt2:
            Object tag = v.getTag();
            // showCities sets the local row's tag; without a ChoiceItem tag the click is ignored.
            if (tag != null && tag instanceof ChoiceItem) {
                selectServer((ChoiceItem) tag);
            }
            break;
        case R.id.app_iv_back:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows in the list come from CityAdapter, so the adapter is cast back to read the city.
        selectServer(((CityAdapter) parent.getAdapter()).getCity(position));
    }

    /** 显示本地城市和其他城市 **/
    void showCities(ArrayList list) {
        ArrayList<ChoiceItem> others = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ChoiceItem bean = (ChoiceItem) list.get(i);
            // If several items are checked, each one overwrites the local row, so the last one is
            // shown.
            if (!bean.checked) {
                others.add(bean);
            } else {
                findViewById(R.id.llyt1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_local)).setText(bean.text);
                View localView = findViewById(R.id.llyt2);
                localView.setTag(bean);
                localView.setOnClickListener(this);
                localView.setVisibility(View.VISIBLE);
            }
        }
        // The other-cities section and its list stay hidden when every city is checked or the list
        // is empty.
        if (others.size() > 0) {
            findViewById(R.id.llyt3).setVisibility(View.VISIBLE);
            ListView listView = (ListView) findViewById(R.id.lv_main);
            listView.setAdapter(new CityAdapter(this, others));
            listView.setOnItemClickListener(this);
        }
    }

    private void selectServer(ChoiceItem bean) {
        AppCore application = this.application;
        SharedPreferences sharedPreferences = application.getSharedPreferences("first_sp", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The keys include the account code so each account keeps its own city; showNewUsers reads
        // the same keys.
        editor.putInt("serverNo" + application.getAccountCode(), bean.type);
        editor.putString("serverName" + application.getAccountCode(), bean.text);
        // commit writes synchronously, so the choice is stored before the next screen starts.
        editor.commit();

        Intent intent = new Intent(YuyouRecommendServerActivity.this, YuyouRecommendNewActivity.class);
        intent.putExtra("index", bean.type);
        intent.putExtra("info", bean.text);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing removes the chooser, so pressing back from the new-user list skips it.
        finish();
    }
}
