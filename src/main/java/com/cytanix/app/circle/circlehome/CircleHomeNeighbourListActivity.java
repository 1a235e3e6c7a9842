/*
 * Lists neighbours through a NeighbourFragment for the "code" passed in the launching intent.
 * onCreate sets the title bar, commits the fragment and sends the neighbour query, whose callback
 * holds this activity. The filter icon opens a bottom picker over the communities list, but only
 * when that list is non-empty. Confirming stores the chosen name and refreshes the fragment. Both
 * the back key and the back icon first close the fragment's drawer if it is open.
 */
package com.cytanix.app.circle.circlehome;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;

/**
 * 邻居列表界面
 */
public class CircleHomeNeighbourListActivity extends BaseActivity2 {

    /**
     * From the intent extra "code", defaulting to 0, and passed to queryNeighbours.
     */
    long code;
    CircleHomeApplyRequest request;

    /**
     * The picker's data. While it is empty, the filter icon shows a toast instead of the picker.
     */
    ArrayList communities = new ArrayList();
    NeighbourFragment fragment;
    /**
     * Null until the first confirm. After that it holds the entry at the picked index and is
     * restored as the selection when the picker reopens.
     */
    String selectedName;
    private PopupWindow popupWindow;
    private PickerView picker;
    LongSparseArray cache = new LongSparseArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        code = getIntent().getLongExtra("code", 0L);

        setContentView(R.layout.activity_friend_select);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("邻居列表");

        ImageView filterIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        filterIv.setImageResource(R.drawable.ic_titlebar_filtrate);
        filterIv.setVisibility(View.VISIBLE);
        filterIv.setOnClickListener(this);

        request = new CircleHomeApplyRequest();

        // The fragment is committed before loadNeighbours runs, so the query starts after the
        // fragment is placed in fragment_rlyt.
        fragment = new NeighbourFragment(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_rlyt, fragment);
        transaction.commit();

        loadNeighbours();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        communities.clear();
        cache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FriendDrawerUtil drawerUtil = fragment.getDrawerUtil();
            // When the drawer is open, the key only closes it. super is skipped, so the activity
            // is not finished.
            if (drawerUtil != null && drawerUtil.isDrawerOpen()) {
                drawerUtil.closeDrawer();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            FriendDrawerUtil drawerUtil = fragment.getDrawerUtil();
            if (drawerUtil != null && drawerUtil.isDrawerOpen()) {
                drawerUtil.closeDrawer();
            } else {
                this.finish();
            }
            break;
        case R.id.app_common_bar_right_iv:
            if (communities.size() < 1) {
                toast("小区列表未取到，请稍后再试");
                return;
            }
            showPicker();
            break;
        case R.id.setup_personal_info_pv_ok:
            confirmSelection();
            break;
        case R.id.top_view:
            popupWindow.dismiss();
            break;

        default:
            break;
        }
    }

    private void loadNeighbours() {
        // The reply goes to a NeighbourLoadCallback that holds this activity.
        request.queryNeighbours(2, code, 0L, true, true, new NeighbourLoadCallback(this));
    }

    private void showPicker() {
        // The popup is built lazily and reused. Its OK view and top area both route back to
        // onClick.
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.popwin_personal_info_animal, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.pop_fadein);
            picker = (PickerView) contentView.findViewById(R.id.setup_personal_info_pv);
            picker.setLoop(true);
            int color = getResources().getColor(R.color.common_blue_color);
            picker.setSelectedTextColor(color);
            picker.setNormalTextColor(color);
            picker.setScrollable(false);
            contentView.findViewById(R.id.ok_llyt).setBackgroundColor(Color.WHITE);
            contentView.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
            View okView = contentView.findViewById(R.id.setup_personal_info_pv_ok);
            okView.setOnClickListener(this);
            contentView.findViewById(R.id.top_view).setOnClickListener(this);
        }
        // Data is reset from communities on every opening, so entries added since the last opening
        // appear.
        if (!popupWindow.isShowing()) {
            picker.setData(communities);
            picker.setSelectedItem(selectedName);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void confirmSelection() {
        popupWindow.dismiss();
        int index = picker.getSelectedIndex();
        // Each entry in communities must be a String, or this cast throws. The fragment refresh
        // runs only after selectedName is updated.
        selectedName = (String) communities.get(index);
        fragment.refresh();
    }
}
