/*
 * Lets the user pick a fishbowl theme from a grid. onCreate uses the same grid layout as the fish
 * data screen and calls setupState, which is empty. It then calls initViews, which builds a fixed
 * list of six SceneItem entries and binds them through a SceneAdapter. Only the back button
 * finishes the activity. Taps on the title and on grid items do nothing.
 */
package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.fishbowl.R;
import cn.cytanix.fishbowl.model.SceneItem;
import cn.cytanix.fishbowl.util.FishbowlUtil;
import cn.cytanix.nemo.util.SysUtils;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.debug.DebugUtil;

import java.util.ArrayList;

public class BowlSceneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The launch carries no extras, so the theme list never depends on the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BowlSceneActivity.class));
    }

    private GridView gridView;
    private SceneAdapter adapter;

    /**
     * It is called before initViews and currently does nothing.
     */
    private void setupState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowl_grid);

        setupState();
        initViews();

        DebugUtil.printd("NoticeActivity", "onCreate, processName:"
                + SysUtils.getProcessName(this, android.os.Process.myPid()));

    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("更换主题");
        findViewById(R.id.tv_title).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);

        adapter = new SceneAdapter(this, buildSceneList());
        // The click listener is attached before the adapter, so it is in place as soon as items
        // appear.
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

    }

    /**
     * Each item's id equals its grid position, and its image comes from getSceneImage with that
     * index. For example, position 1 gives id 1 with the fixed label "鱼克数 : 1000g". Price and
     * ownership labels are constant text, not read from account data.
     */
    private ArrayList buildSceneList() {
        ArrayList list = new ArrayList();

        for (int i = 0; i < 6; i++) {
            // Each index from 0 to 5 matches a case, so no null is added; raising the loop bound
            // past 5 would add null entries.
            SceneItem item = null;
            switch (i) {
                case 0:
                    item = new SceneItem(i, "默认", "免费", FishbowlUtil.getSceneImage(i));
                    break;
                case 1:
                    item = new SceneItem(i, "世外桃源", "鱼克数 : 1000g", FishbowlUtil.getSceneImage(i));
                    break;
                case 2:
                    item = new SceneItem(i, "十里长亭", "已拥有", FishbowlUtil.getSceneImage(i));
                    break;
                case 3:
                    item = new SceneItem(i, "海底广场", "已拥有", FishbowlUtil.getSceneImage(i));
                    break;
                case 4:
                    item = new SceneItem(i, "奇幻之旅", "300000g", FishbowlUtil.getSceneImage(i));
                    break;
                case 5:
                    item = new SceneItem(i, "跃龙门", "500000g", FishbowlUtil.getSceneImage(i));
                    break;
            }
            list.add(item);
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // A tap on the title is accepted but does nothing.
            finish();
        } else if (v.getId() == R.id.tv_title) {
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
    }
}
