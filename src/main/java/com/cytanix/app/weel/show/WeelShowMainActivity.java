/*
 * Shows four summary text views filled by ShowStatisticsCallback from a single request sent in
 * onCreate. Two row layouts open the type and fish screens. This request uses the same request
 * code and keys as those two screens; it passes type 0, while they pass 1.
 */
package com.cytanix.app.weel.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class WeelShowMainActivity extends BaseActivity2 {

    /** 总数 */
    TextView allTextView;
    /** 年数 */
    TextView yearTextView;
    /** 类型数 */
    TextView typeTextView;
    /** 大鱼 */
    TextView fishTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_show);

        initViews();
        loadStatistics(0, 3);
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.string_weelshow_bar);

        allTextView = (TextView) findViewById(R.id.weelshow_all_tv);
        yearTextView = (TextView) findViewById(R.id.weelshow_year_tv);
        typeTextView = (TextView) findViewById(R.id.weelshow_type_tv);
        // The listener sits on the enclosing row layout, not on the text view, so a tap anywhere
        // in the row counts.
        findViewById(R.id.weelshow_type_llyt).setOnClickListener(this);
        fishTextView = (TextView) findViewById(R.id.weelshow_fish_tv);
        findViewById(R.id.weelshow_fish_llyt).setOnClickListener(this);
    }

    /**
     * Same three keys as the other show screens: 739 gets type (0 here), -30432 is fixed at 2L and
     * -30442 gets times (3).
     */
    private void loadStatistics(int type, int times) {
        CytanixMap params = new CytanixMap();
        params.put(739, type);
        params.put(-30432, 2L);
        params.put(-30442, times);
        submit(2, 1048585, params, new ShowStatisticsCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
            case R.id.weelshow_type_llyt:
                // Launched with startActivity, so no result comes back. The statistics are fetched
                // only once, in onCreate, and do not refresh when the user returns.
                startActivity(new Intent(this, WeelShowTypeActivity.class));
                break;
            case R.id.weelshow_fish_llyt:
                startActivity(new Intent(this, WeelShowFishActivity.class));
                break;
        }
        super.onClick(v);
    }
}
