/*
 * Shows a list, filled by PraiseAdapter, for the day given by the time extra. onCreate builds the
 * title bar and list and then submits one request. That request carries the same engine arguments
 * as the total-rank request in RankFiveDetailActivity, and PraiseResponseListener receives the
 * reply with this activity. showEmpty swaps the list for the no-data text.
 */
package com.cytanix.app.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RankFivePraiseActivity extends BaseActivity2 {
    
    private ListView listView;
    private TextView emptyView;
    PraiseAdapter praiseAdapter;
    /**
     * Read from the intent's "type" extra with a default of 0; nothing in this class reads it
     * afterwards.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long time = intent.getLongExtra("time", 0L);
        type = intent.getIntExtra("type", 0);
        
        setContentView(R.layout.activity_rankfive_praise);
        
        initTitleBar();
        listView = (ListView) findViewById(R.id.praise_lv);
        listView.setScrollingCacheEnabled(false);
        praiseAdapter = new PraiseAdapter(this);
        listView.setAdapter(praiseAdapter);
        // The extra is multiplied by 1000 here, so it is treated as seconds; dayStartSeconds later
        // turns it back into the day start in seconds.
        requestPraises(time * 1000);
    }
    
    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("赞我的朋友");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;

        default:
            break;
        }
    }

    private long dayStartSeconds(long timeMillis) {
        // Formatting to a date-only pattern and parsing it back gives local midnight; a parse
        // failure leaves 0, so 0 is returned.
        long ll = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日");
        String str = sdf.format(Long.valueOf(timeMillis));
        // 凌晨的毫秒数
        try {
            ll = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ll / 1000;
    }

    private void requestPraises(long time) {
        CytanixMap params = new CytanixMap();
        params.put(-30432, 0L);
        // The same parameters requestTotalRank sends in RankFiveDetailActivity: a 0 flag and the
        // day start in seconds.
        params.put(656, dayStartSeconds(time));
        CytanixApp.getEngineLoader().submit(0, 131122,
                params, new PraiseResponseListener(this));
    }
    
    final void showEmpty() {
        listView.setVisibility(View.GONE);
        // The empty view is looked up once and cached; the list is hidden on every call.
        if (null == emptyView) {
            emptyView = (TextView) findViewById(R.id.nodata_tv);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a board position to the category value carried by rank records.
     */
    final int typeToIndex(int enterpriseType) {
        // Same mapping as RankFiveDetailActivity.typeToIndex: 0→4, 1→3, 2→1, 4→2, and any other
        // value gives 0.
        int index = 0;
        switch (enterpriseType) {
        case 0:
            index = 4;
            break;
        case 1:
            index = 3;
            break;
        case 2:
            index = 1;
            break;
        case 4:
            index = 2;
            break;

        default:
            break;
        }
        return index;
    }

}
