/*
 * Shows the detail page for one fish type. start packs the type and a history total into the
 * intent, and onCreate reads them back. onCreate then fills the title, name, description and total
 * through FishbowlUtil. Last, it attaches a BowlDataAdapter for the same type to the list view.
 */
package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.fishbowl.R;
import cn.cytanix.fishbowl.util.FishbowlUtil;
import cn.cytanix.nemo.util.base.BaseActivity;

public class BowlDataDetailActivity extends BaseActivity {

    public static void start(Context context, int fishType, long historyTotal) {
        Intent intent = new Intent(context, BowlDataDetailActivity.class);
        intent.putExtra("bowl_fish_type_key", fishType);
        intent.putExtra("bowl_fish_history_total_key", historyTotal);
        context.startActivity(intent);
    }

    private int fishType;
    private long historyTotal;

    /**
     * This must run after setContentView and after the two fields are read; otherwise the views
     * are not found, or the defaults are shown.
     */
    protected void showData() {
        TextView nameV = (TextView) findViewById(R.id.tv_name);
        TextView totalV = (TextView) findViewById(R.id.tv_total);
        TextView assumpsitV = (TextView) findViewById(R.id.tv_description);

        nameV.setText(FishbowlUtil.getName(fishType));
        assumpsitV.setText(FishbowlUtil.getDescription(fishType));
        // The total is shown as its plain decimal digits, so 1200 appears as "1200".
        totalV.setText(historyTotal + "");
    }

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowl_data_detail);

        // Missing extras give fish type 0 and a total of 0.
        fishType = getIntent().getIntExtra("bowl_fish_type_key", 0);
        historyTotal = getIntent().getLongExtra("bowl_fish_history_total_key", 0L);

        findViewById(R.id.btn_back).setOnClickListener(new ViewHolder(this));
        ((TextView)findViewById(R.id.tv_title)).setText(FishbowlUtil.getTitle(fishType));

        listView = (ListView) findViewById(R.id.list_view);
        listView.setScrollingCacheEnabled(false);

        showData();

        // The adapter receives only the fish type; the history total is shown solely in the header
        // text.
        adapter = new BowlDataAdapter(this, fishType);
        listView.setAdapter(adapter);
    }

    private BowlDataAdapter adapter;
}
