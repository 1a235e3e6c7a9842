/*
 * Shows three paged lists, one card list and two plain lists, each with its own adapter, load-more
 * callback and item click listener, switched by three tabs and a swipeable pager. onCreate builds
 * the pages, wires every list and then starts the first load of each adapter. Confirming an entity
 * and selecting a record each run a network task through startNet. Results from the detail screen
 * update the two totals kept in mapInfo and refresh the affected list before the totals are
 * redrawn.
 */
package com.cytanix.app.fishmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.FishMapVisitorDetailActivity;
import com.cytanix.app.fishmap.dialog.ThrowConfirmCallback;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.fishmap.loader.MapCoord;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.struct.record2.LocalMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FishMapVisitorActivity extends CytanixActivity implements ThrowConfirmCallback, ItemSelectionListener {

    /**
     * Looked up lazily in showMapInfo rather than in onCreate.
     */
    private TextView mapMaxText;
    private TextView mapAddText;
    LoadMoreListView listView1;
    LoadMoreListView listView2;
    LoadMoreListView listView3;
    View indicator1;
    View indicator2;
    View indicator3;
    TextView tabNet1;
    TextView tabNet2;
    TextView tabNet3;
    private LinearLayout page1;
    private LinearLayout page2;
    private LinearLayout page3;
    private ImageView emptyIcon1;
    private ImageView emptyIcon2;
    ImageView emptyIcon3;

    private MyViewPager viewPager;
    /**
     * Filled in pager order: index 0 holds page1, index 1 page3 and index 2 page2, matching
     * onClick where tv_net3 selects item 1 and tv_net2 selects item 2.
     */
    ArrayList<LinearLayout> pages;

    VisitorCardAdapter harvestAdapter;
    VisitorListAdapter treasureAdapter;
    VisitorListAdapter2 fishmanAdapter;

    /**
     * Holds the two totals shown at the top; onActivityResult adds to it in place and redraws it
     * through showMapInfo.
     */
    MapCoord mapInfo;

    /**
     * Stores the given object and writes row and column with a trailing g, e.g. row 250 shows
     * 250g.
     */
    void showMapInfo(MapCoord mapInfo) {
        this.mapInfo = mapInfo;
        if (mapMaxText == null) {
            mapMaxText = (TextView) findViewById(R.id.tv_max);
        }
        if (mapAddText == null) {
            mapAddText = (TextView) findViewById(R.id.tv_add);
        }
        mapMaxText.setText(mapInfo.row + "g");
        mapAddText.setText(mapInfo.column + "g");
    }

    /**
     * Starts the detail screen with request code 0 and the isGetFish extra set to true; its answer
     * comes back through onActivityResult, which reads the type extra.
     */
    void showHarvestDetail(LocalFish harvest, boolean getFish) {
        Intent intent = new Intent(this, FishMapVisitorDetailActivity.class);
        intent.putExtra("harvest", harvest);
        intent.putExtra("isGetFish", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void onFishSelected(LocalMap map, short cause) {
    }

    @Override
    public final void onEntitySelected(HarvestRecord item) {
        startNet(2, new DropFishTask(this, item));
    }

    /**
     * Builds a record from the confirmed entity and sends it, together with a modified entity
     * code, through a throw task.
     */
    @Override
    public final void onConfirm(Object obj, boolean allSelect) {
        EntityInfo fish = (EntityInfo) obj;

        HarvestRecord info = new HarvestRecord();
        // clears bits 19 to 33 of the code before combining it with 2
        long entityCode = BitFields.withBits58(fish.code & ~0x3fff80000L, 2L);
        info.code = fish.code;
        info.longitude = fish.longitude;
        info.latitude = fish.latitude;
        // count holds the total weight, e.g. weight 3 and count 4 give 12, while kind keeps the
        // count cast to byte, so only its low 8 bits survive and 300 becomes 44.
        info.count = fish.weight * fish.count;
        info.kind = (byte) fish.count;
        info.bitA = 1;

        startNet(2, new ThrowFishTask(this, entityCode, info));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only when data came back; with RESULT_OK, type 1 refreshes the returned card and
        // adds its fish to row, type 2 adds the fish extra to column and reloads the treasure
        // list, and any other type only redraws. mapInfo must already have been set by showMapInfo
        // before an OK result arrives.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                int type = data.getIntExtra("type", 0);
                switch (type) {
                case 1:
                    LocalFish item = (LocalFish) data.getSerializableExtra("harvest");
                    if (harvestAdapter != null) {
                        harvestAdapter.refreshItem(item);
                    }
                    mapInfo.row += item.fish;
                    break;
                case 2:
                    mapInfo.column += data.getIntExtra("fish", 0);
                    treasureAdapter.refresh(listView3, emptyIcon3);
                    break;
                default:
                    break;
                }

                showMapInfo(mapInfo);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_add:
            // Deletes every row of the three record tables and shows each page's empty icon
            // instead of its list; releasing AddressCache drops the in-memory addresses, but saved
            // rows in the location table are not deleted here.
            application.getContentResolver().delete(FishMapInfo.FishMapHarvest.CONTENT_URI,
                    null, null);
            application.getContentResolver().delete(
                    FishMapInfo.FishMapTreasure.CONTENT_URI, null, null);
            application.getContentResolver().delete(
                    FishMapInfo.FishMapFishman.CONTENT_URI, null, null);
            listView1.setVisibility(View.GONE);
            emptyIcon1.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
            emptyIcon2.setVisibility(View.VISIBLE);
            listView3.setVisibility(View.GONE);
            emptyIcon3.setVisibility(View.VISIBLE);
            AddressCache.getInstance(application).release();
            break;
        // Each tab highlights its own label and indicator, greys the other two and moves the
        // pager; the pager index follows the order of pages, not the tab number.
        case R.id.tv_net1:
            tabNet1.setTextColor(getResources().getColor(
                    R.color.facenest_pack_press));
            tabNet2.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            tabNet3.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            indicator1.setVisibility(View.VISIBLE);
            indicator2.setVisibility(View.GONE);
            indicator3.setVisibility(View.GONE);
            viewPager.setCurrentItem(0);
            break;
        case R.id.tv_net3:
            tabNet3.setTextColor(getResources().getColor(
                    R.color.facenest_pack_press));
            tabNet1.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            tabNet2.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            indicator3.setVisibility(View.VISIBLE);
            indicator1.setVisibility(View.GONE);
            indicator2.setVisibility(View.GONE);
            viewPager.setCurrentItem(1);
            break;
        case R.id.tv_net2:
            tabNet2.setTextColor(getResources().getColor(
                    R.color.facenest_pack_press));
            tabNet1.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            tabNet3.setTextColor(getResources().getColor(
                    R.color.facenest_pack_nor));
            indicator2.setVisibility(View.VISIBLE);
            indicator1.setVisibility(View.GONE);
            indicator3.setVisibility(View.GONE);
            viewPager.setCurrentItem(2);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle argo) {
        super.onCreate(argo);
        setContentView(R.layout.fishmap_visitor_activity);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("记录");
        // All three pages inflate the same layout, so the list and empty icon ids are looked up
        // inside each page rather than on the activity.
        page1 = (LinearLayout) LayoutInflater.from(application).inflate(
                R.layout.fishmap_visitor_lly, null);
        page2 = (LinearLayout) LayoutInflater.from(application).inflate(
                R.layout.fishmap_visitor_lly, null);
        page3 = (LinearLayout) LayoutInflater.from(application).inflate(
                R.layout.fishmap_visitor_lly, null);

        listView1 = (LoadMoreListView) page1.findViewById(R.id.lv_vistor1);
        listView2 = (LoadMoreListView) page2.findViewById(R.id.lv_vistor1);
        listView3 = (LoadMoreListView) page3.findViewById(R.id.lv_vistor1);

        listView1.setScrollingCacheEnabled(false);
        listView2.setScrollingCacheEnabled(false);
        listView3.setScrollingCacheEnabled(false);

        treasureAdapter = new VisitorListAdapter(this);
        listView3.setAdapter(treasureAdapter);
        harvestAdapter = new VisitorCardAdapter(this);
        listView1.setAdapter(harvestAdapter);
        fishmanAdapter = new VisitorListAdapter2(this);
        listView2.setAdapter(fishmanAdapter);

        listView1.setLoadMoreEnabled(true);
        listView1.setRefreshEnabled(true);
        listView1.setFooterDividersEnabled(false);
        listView1.setAutoLoadEnabled(false);
        
        listView2.setLoadMoreEnabled(true);
        listView2.setRefreshEnabled(true);
        listView2.setFooterDividersEnabled(false);
        listView2.setAutoLoadEnabled(false);
        
        listView3.setLoadMoreEnabled(true);
        listView3.setRefreshEnabled(true);
        listView3.setFooterDividersEnabled(false);
        listView3.setAutoLoadEnabled(false);
        
        // Each list gets its own load-more and click handler; listView3 is paired with
        // treasureAdapter and listView2 with fishmanAdapter.
        listView3.setOnLoadMoreListener(new ListRefreshCallback(this));
        listView1.setOnLoadMoreListener(new ListRefreshCallback2(this));
        listView2.setOnLoadMoreListener(new SecondListRefreshCallback(this));

        listView1.setOnItemClickListener(new FishItemClickListener(this));
        listView3.setOnItemClickListener(new ItemActionClickListener(this));
        listView2.setOnItemClickListener(new ItemOpenClickListener(this));

        emptyIcon1 = (ImageView) page1.findViewById(R.id.iv_no_pod);
        emptyIcon2 = (ImageView) page2.findViewById(R.id.iv_no_pod);
        emptyIcon3 = (ImageView) page3.findViewById(R.id.iv_no_pod);

        viewPager = (MyViewPager) findViewById(R.id.vp_visitor);

        tabNet1 = (TextView) findViewById(R.id.tv_net1);
        tabNet2 = (TextView) findViewById(R.id.tv_net2);
        tabNet3 = (TextView) findViewById(R.id.tv_net3);

        indicator1 = findViewById(R.id.v_net1);
        indicator2 = findViewById(R.id.v_net2);
        indicator3 = findViewById(R.id.v_net3);

        pages = new ArrayList<LinearLayout>();
        pages.add(page1);
        pages.add(page3);
        pages.add(page2);

        viewPager.setPagingEnable(true);
        viewPager.setAdapter(new PageListAdapter(this, (byte) 0));
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        findViewById(R.id.tv_net1).setOnClickListener(this);
        findViewById(R.id.tv_net2).setOnClickListener(this);
        findViewById(R.id.tv_net3).setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_add).setOnClickListener(this);

        // The first loads run last, so every list, empty icon and listener already exists; the
        // card list also takes a ResultCallback.
        harvestAdapter.loadFirstPage(listView1, emptyIcon1,
                new ResultCallback(this));

        treasureAdapter.refresh(listView3, emptyIcon3);
        fishmanAdapter.loadFirstPage(listView2, emptyIcon2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleans up the adapters, releases the shared address cache and empties the image loader's
        // memory and disc caches when the screen goes away.
        if (harvestAdapter != null) {
            harvestAdapter.clear();
        }
        if (treasureAdapter != null) {
            treasureAdapter.release();
        }
        if (fishmanAdapter != null) {
            fishmanAdapter.clear();
        }

        AddressCache.getInstance(application).release();

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
    }
}
