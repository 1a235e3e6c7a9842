/*
 * Multi-select list of new friends for a group invite. With a long-array "info" extra, the adapter
 * loads those preset ids once through execute. Without it, a content observer on the
 * recommendation table refreshes the list while the screen is started. The check-all icon and the
 * confirm button's count reflect the selection through setChecked and updateConfirmText.
 * Confirming passes the selected ids to YuqunGroupByInviteActivity.
 */
package com.cytanix.app.yuyou.list;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.group.YuqunGroupByInviteActivity;
import com.cytanix.util.provider.tables.Friends;

/**
 * 选择新友邀请加群
 */
public class YuyouSelectRecommendActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

    /** 适配器 **/
    SelectRecommendAdapter adapter;

    /** 选择全部的图片和按钮 **/
    private ImageView checkImage;
    private Button confirmButton;
    /**
     * Drawables keyed by resource id, so toggling the check-all icon reuses images already loaded.
     */
    private SparseArray<Drawable> drawableCache;

    /** 预设数据 **/
    long[] presetIds;
    /** 观察者 **/
    private ContentObserver observer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            presetIds = data.getLongArrayExtra("info");
        }

        setContentView(R.layout.yuyou_xinyou_invite);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("选择新友");

        checkImage = (ImageView) findViewById(R.id.app_iv_search);
        drawableCache = new SparseArray<Drawable>();
        // Starts unchecked; since the tag is still null, the icon is always set here.
        setChecked(false);

        confirmButton = (Button) findViewById(R.id.btn_bottom);
        // A count of 0 shows the bare label.
        updateConfirmText(0);

        adapter = new SelectRecommendAdapter(this);

        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);

        // Preset ids are loaded once here; no observer is used in that case.
        if (presetIds != null) {
            adapter.execute();
        }

        listView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's data and the cached drawables before the base teardown.
        adapter.clearAll();
        drawableCache.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is keyed by item id, not by position.
        adapter.toggleSelect(adapter.getItemId(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same condition as onStop, so registering and unregistering stay paired.
        if (presetIds == null) {
            if (observer == null) {
                observer = new RecommendContentObserver(this, new Handler());
            }
            // Loads the current data immediately, then keeps watching the table and the URIs below
            // it.
            observer.onChange(false);
            getContentResolver().registerContentObserver(Friends.RecordRecommend.CONTENT_URI, true, observer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presetIds == null && observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_search:
            // 全选
            if (isCheckDrawable(R.drawable.yuyou_bg_xinyou_check)) {
                adapter.unselectAll();
            } else {
                adapter.selectAll();
            }
            break;
        case R.id.btn_bottom:
            // 确认
            long[] infos = adapter.getSelectedIds();
            // A null array means nothing is selected.
            if (infos == null) {
                toastNow("请选择新友");
                return;
            }

            Intent intent = new Intent(this, YuqunGroupByInviteActivity.class);
            intent.putExtra("info", infos);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            // The selection is cleared after launching, so returning here starts with nothing
            // chosen.
            adapter.unselectAll();
            break;
        case R.id.app_iv_back:
            finish();
            break;
        }
    }

    //内部方法
    void setChecked(boolean all) {
        if (all) {
            setCheckDrawable(R.drawable.yuyou_bg_xinyou_check);
        } else {
            setCheckDrawable(R.drawable.yuyou_bg_xinyou_nocheck);
        }
    }

    private void setCheckDrawable(int drawableId) {
        // Skipped when the icon already shows this drawable.
        if (!isCheckDrawable(drawableId)) {
            Drawable dr = drawableCache.get(drawableId);
            if (dr == null) {
                dr = getResources().getDrawable(drawableId);
                drawableCache.put(drawableId, dr);
            }

            // The tag records which drawable is shown, for isCheckDrawable to read.
            checkImage.setTag(drawableId);
            checkImage.setImageDrawable(dr);
        }
    }

    private boolean isCheckDrawable(int drawableId) {
        Object tag = checkImage.getTag();
        // A missing or non-Integer tag counts as no match.
        return (tag != null && tag instanceof Integer) ? ((Integer) tag).intValue() == drawableId : false;
    }

    final void updateConfirmText(int count) {
        // For a count of 3 the label reads "确认邀请加群（3）".
        if (count > 0) {
            confirmButton.setText("确认邀请加群（" + count + "）");
        } else {
            confirmButton.setText("确认邀请加群");
        }
    }
}
