/*
 * Shows the saved tower history as a list and returns a chosen record's code to the caller.
 * onCreate reads the records from TowerHistoryDao, hands them to a TowerHistoryAdapter, and shows
 * the placeholder image only when there are none. Row taps come back through finishWithCode, which
 * sets result code 99 with the code under toCode. The adapter is released in onDestroy, which
 * stops its loader.
 */
package com.cytanix.app.tower.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.struct.profile.Snapshot;

import java.util.ArrayList;

/**
 * 历史建塔记录
 */
public class TowerHistoryActivity extends CytanixActivity {

        private int fromType;
        private ListView listView;
        private TowerHistoryAdapter adapter;
        private ImageView demoView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.tower_history_activity);
                
                fromType = getIntent().getIntExtra("from", 0);
                
                TextView textView = (TextView) findViewById(R.id.app_tv_barname);
                textView.setText("建塔信息");
                // The activity itself is the click listener; onClick reacts only to the back
                // button.
                findViewById(R.id.app_iv_back).setOnClickListener(this);
                demoView = (ImageView) findViewById(R.id.iv_demo);
                listView = (ListView) findViewById(R.id.lv_main);
                
                ArrayList<Snapshot> items = TowerHistoryDao.getTowerHistoryList(application);
                adapter = new TowerHistoryAdapter(this, items);
                listView.setAdapter(adapter);
                // An empty history shows the demo image; any record hides it.
                if(items.size() == 0){
                	demoView.setVisibility(View.VISIBLE);
                }else {
                	demoView.setVisibility(View.GONE);
				}
        }

        /**
         * 回调回去
         */
        public final void finishWithCode(long time){
                // Callers should check for result code 99 and read the long extra toCode; the
                // activity finishes right after setting it.
                Intent data = new Intent();
                data.putExtra("toCode", time);
                setResult(99, data);
                finish();
        }
        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Guarded because the adapter is only assigned in onCreate.
                if (adapter != null) {
                        adapter.release();
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.app_iv_back:
                        finish();
                        break;
                }
        }

}
