/*
 * Shows the groups matched by buildGroupQuery in a list. Tapping a row opens a GroupThrowDialog
 * for that group, and the back and close icons report results 1 and 2 through dispatchResult. The
 * adapter it owns holds a selector and an avatar loader that dismiss() releases.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 群列表对话框
 */
public final class GroupListDialog extends ChainDialog {

    CytanixActivity activity;
    /**
     * Passed on as the listener of every GroupThrowDialog opened from this list.
     */
    ItemSelectionListener source;
    GroupListAdapter adapter;

    public GroupListDialog(CytanixActivity activity, ItemSelectionListener source) {
        super(activity, R.style.YugongDialogStyle);

        this.activity = activity;
        this.source = source;

        setContentView(R.layout.fishmap_grouplist_dialog);

        ListView listView = (ListView) findViewById(R.id.lv_group);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        // The click listener is attached before the adapter exists; GroupItemClickListener checks
        // for a null adapter.
        adapter = new GroupListAdapter(this);
        listView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    // 列表查询条件
    String buildGroupQuery() {
        // Keeps rows whose bFlag bits 2 and 3 read 2. For example, bFlag 8 gives (8>>2)&3 = 2 and
        // passes, while bFlag 12 gives 3 and is dropped.
        return StringHelper.buildTypeQuery() + " and ((bFlag>>2)&3)=2";
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The adapter is null until the constructor assigns it, and its selector and loader are
        // released only after the dialog itself is dismissed.
        if (adapter != null) {
            adapter.selector.release();
            adapter.avatarLoader.release();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dispatchResult(1);
                break;
            case R.id.iv_close:
                dispatchResult(2);
                break;
        }
    }
}
