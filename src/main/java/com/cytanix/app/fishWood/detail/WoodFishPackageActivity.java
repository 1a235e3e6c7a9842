/*
 * Lists the user's held items, shows a popup when one is collected, and opens a settings screen
 * for them. onCreate attaches a PackageAdapter and starts PackageDataTask in network mode 2.
 * loadGoods builds the rows from two WoodFishDao lists and switches the empty view and the
 * top-right icon to match. receiveGoods and updateGoods start FishCollectTask and FishDeleteTask
 * in mode 1. showReceivedPopup reuses a single PopupWindow for every notice.
 */
package com.cytanix.app.fishWood.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.FrameHeader;

import java.util.ArrayList;

/**
 * 木鱼-福报
 */
public class WoodFishPackageActivity extends CytanixActivity {

    View rootView;
    ImageView searchButton;
    PackageAdapter adapter;
    /** The rows shown; PackageAdapter works on this same list. */
    ArrayList<PackageHolder> items = new ArrayList<PackageHolder>();
    LinearLayout noneLayout;

    PopupWindow popup;
    TextView hintText;
    ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because showReceivedPopup anchors the popup to it.
        rootView = View.inflate(this, R.layout.woodfish_activity_package, null);
        setContentView(rootView);

        ((TextView) findViewById(R.id.app_tv_barname)).setText("福报");
        searchButton = (ImageView) findViewById(R.id.app_iv_search);

        adapter = new PackageAdapter(this);

        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);

        startNet(2, new PackageDataTask(this));

        searchButton.setOnClickListener(this);

        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    /**
     * Pestle entries get type 4 and incense entries type 5 in firstValue. secondValue takes the
     * priority, and thirdValue takes FishUtil.getRewardAmount of the type, priority and length.
     * fourthValue takes the flags. Pestle rows come before incense rows, and a null list adds
     * nothing.
     */
    static ArrayList loadGoods(WoodFishPackageActivity activity) {
        ArrayList list = new ArrayList<>();
        ArrayList<AltFrameHeader> woodList = WoodFishDao.getPestleList(activity.application,
                activity.application.getAccountCode());
        if (woodList != null) {
            for (AltFrameHeader goods : woodList) {
                PackageHolder item = new PackageHolder(activity);
                item.firstValue = 4;
                item.secondValue = goods.priority;
                item.thirdValue = FishUtil.getRewardAmount(4, goods.priority, goods.length);
                item.fourthValue = goods.flags;
                list.add(item);
            }
        }
        ArrayList<FrameHeader> incenseList = WoodFishDao.getIncenseList(activity.application,
                activity.application.getAccountCode());
        if (incenseList != null) {
            for (FrameHeader goods : incenseList) {
                PackageHolder item = new PackageHolder(activity);
                item.firstValue = 5;
                item.secondValue = goods.priority;
                item.thirdValue = FishUtil.getRewardAmount(5, goods.priority, goods.length);
                item.fourthValue = goods.flags;
                list.add(item);
            }
        }
        // 没有物品时显示空白提示
        if (list.size() <= 0) {
            // The empty layout is looked up only when it is first needed, so the else branch hides
            // it only if it was found earlier.
            if (activity.noneLayout == null) {
                activity.noneLayout = (LinearLayout) activity.findViewById(R.id.llyt_none);
            }
            activity.noneLayout.setVisibility(View.VISIBLE);
            // The top-right button's icon also follows the state: a blank image when the list is
            // empty, the settings image otherwise.
            activity.searchButton.setImageResource(R.drawable.ic_yuzai_blank);
        } else {
            if (activity.noneLayout != null) {
                activity.noneLayout.setVisibility(View.GONE);
            }
            activity.searchButton.setImageResource(R.drawable.woodfish_package_set);
        }
        return list;
    }

    static void showReceivedPopup(WoodFishPackageActivity activity, int type, int amount) {
        // The popup and its two views are built on the first call and then reused, so later calls
        // only change the icon and the text.
        if (activity.popup == null) {
            View view = View.inflate(activity, R.layout.woodfish_dialog_package, null);
            activity.popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            activity.popup.setFocusable(true);
            activity.popup.setOutsideTouchable(true);
            // A background drawable is set so that, on older platform versions, an outside touch
            // or the back key can dismiss the popup.
            activity.popup.setBackgroundDrawable(new BitmapDrawable());
            activity.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            activity.hintText = (TextView) view.findViewById(R.id.tv_hint);
            view.setOnClickListener(new DismissClickListener(activity));
        }
        // Type 4 selects the wood icon and message. Every other type, including 5, selects the
        // incense ones. The amount is placed just before a g in the text.
        if (type == 4) {
            activity.iconView.setImageResource(R.drawable.woodfish_wood);
            activity.hintText.setText("\u606d\u559c\u60a8\u6536\u83b7\u6728\u9c7c" + amount
                    + "g\n\u5df2\u8fdb\u5165\u60a8\u7684\u9c7c\u7bd3\u5566");
        } else {
            activity.iconView.setImageResource(R.drawable.woodfish_incense);
            activity.hintText.setText("\u606d\u559c\u60a8\u6536\u83b7\u9999\u9c7c" + amount
                    + "g\n\u5df2\u8fdb\u5165\u60a8\u7684\u9c7c\u7bd3\u5566");
        }
        // The popup is centered over the activity root and fills the parent in both directions.
        activity.popup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
    }

    static void receiveGoods(WoodFishPackageActivity activity, PackageHolder item) {
        // Both item actions use mode 1, unlike the mode 2 initial load in onCreate.
        activity.startNet(1, new FishCollectTask(activity, item));
    }

    static void updateGoods(WoodFishPackageActivity activity, PackageHolder item) {
        activity.startNet(1, new FishDeleteTask(activity, item));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
            // An empty code list leaves the tap with no effect. The single-top flag reuses the
            // settings screen if it is already on top instead of stacking another copy.
            ArrayList<Integer> indices = adapter.getLevelCodes();
            if (indices.size() > 0) {
                Intent intent = new Intent(this, WoodFishPackageSetActivity.class);
                intent.putIntegerArrayListExtra("goods", indices);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            break;
        }
    }

}
