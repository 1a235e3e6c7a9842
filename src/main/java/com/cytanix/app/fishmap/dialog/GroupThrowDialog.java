/*
 * Lets the user pick a price and a count for throwing fish into one group, then hands a
 * HarvestRecord to the ItemSelectionListener. One constructor starts a new throw for a group id
 * and name. The other edits an existing record, fixing the count so that only the price can
 * change. initViews wires the fields, the +/- buttons and two TextWatchers that keep price, count
 * and the hint total in step, and it starts FishAccountLoader for the balance. onClick steps the
 * fields, validates on confirm and ends the dialog through dispatchResult.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.record2.HarvestRecord;

public final class GroupThrowDialog extends ChainDialog {

    /**
     * Also read by FishAccountLoader for the application and for toasts.
     */
    CytanixActivity activity;

    private long targetId;
    private String name;
    private ImageView priceDecButton, priceIncButton, countDecButton, countIncButton;
    private EditText priceEdit, countEdit;
    TextView hintText;   // 本次投鱼
    /**
     * Package-visible copies of the two fields, written by the watchers; the hint shows their
     * product.
     */
    int price = 1, count = 1;
    private HarvestRecord throwData;
    private ItemSelectionListener listener;
    private boolean isExisting = false; // 是否为已存在的投放物

    /**
     * The edit constructor takes targetId and count from the record and leaves name null, so
     * initViews looks the group name up. The same record object is updated on confirm.
     */
    public GroupThrowDialog(CytanixActivity activity, ItemSelectionListener listener, HarvestRecord throwData) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.targetId = throwData.code;
        this.throwData = throwData;
        this.count = throwData.kind;
        this.listener = listener;

        this.isExisting = true;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.fishmap_group_dialog);

        // In edit mode only close and confirm remain.
        findViewById(R.id.iv_back).setVisibility(View.GONE);

        // These tweaks must follow initViews because the buttons and fields are looked up there
        // and are null before it.
        initViews();

        // The count field becomes read-only and the count buttons lose their listeners, so only
        // the price can change in this mode.
        countEdit.setBackgroundResource(R.drawable.bg_corner_fishmap_throw);
        countEdit.setFocusable(false);
        countEdit.setFocusableInTouchMode(false);

        priceDecButton.setImageResource(R.drawable.fishmap_throwentity_minus_small);
        priceIncButton.setImageResource(R.drawable.fishmap_throwentity_add_small);

        countDecButton.setImageResource(R.drawable.fishmap_no_dec);
        countIncButton.setImageResource(R.drawable.fishmap_no_inc);

        countDecButton.setOnClickListener(null);
        countIncButton.setOnClickListener(null);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("追加投放数量");
    }

    /**
     * For a new throw, price and count start at 1, so the hint first reads 1g.
     */
    public GroupThrowDialog(CytanixActivity activity, long targetId, String name, ItemSelectionListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.targetId = targetId;
        this.name = name;
        this.listener = listener;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.fishmap_group_dialog);

        initViews();
    }

    private void initViews() {
        TextView groupName = (TextView) findViewById(R.id.tv_name);
        // The group name falls back to the QuanGroupDao lookup and then to the numeric id. For
        // example, id 1234 with no stored name shows 1234.
        if (TextUtils.isEmpty(name))
            name = QuanGroupDao.getGroupName(activity.application, targetId);
        if (!TextUtils.isEmpty(name)) {
            groupName.setText(name);
        } else {
            groupName.setText(String.valueOf(targetId));
        }

        priceEdit = (EditText) findViewById(R.id.et_fish1);
        countEdit = (EditText) findViewById(R.id.et_fish);
        hintText = (TextView) findViewById(R.id.tv_hint);

        // The fields are filled before the watchers are attached, so these setText calls don't
        // reach them and the hint is written directly. Later edits, including button steps, run
        // through the watchers.
        priceEdit.setText("" + price);
        countEdit.setText("" + count);
        hintText.setText("(本次投鱼:" + price * count + "g)");

        countEdit.addTextChangedListener(new GroupCountWatcher(this));
        priceEdit.addTextChangedListener(new GroupPriceWatcher(this));

        findViewById(R.id.iv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        priceIncButton = (ImageView) findViewById(R.id.iv_inc1);
        priceDecButton = (ImageView) findViewById(R.id.iv_dec1);
        countIncButton = (ImageView) findViewById(R.id.iv_inc);
        countDecButton = (ImageView) findViewById(R.id.iv_dec);

        priceDecButton.setOnClickListener(this);
        countDecButton.setOnClickListener(this);
        priceIncButton.setOnClickListener(this);
        countIncButton.setOnClickListener(this);

        // Loads the account balance into the tv_fish label.
        activity.startNet(2, new FishAccountLoader(this));
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // Price minus: empty text or exactly 1 yields 1, and any other value drops by one, so
            // 5 becomes 4. The setText fires GroupPriceWatcher, which updates price and the hint.
            case R.id.iv_dec1:
                String priceCode = priceEdit.getText().toString().trim();
                int priceNum = 1;
                if (!TextUtils.isEmpty(priceCode) && Integer.valueOf(priceCode).intValue() != 1) {
                    priceNum = Integer.valueOf(priceCode).intValue() - 1;
                }
                priceEdit.setText(String.valueOf(priceNum));
                break;
            // Price plus: empty text yields 1, and any other value rises by one.
            case R.id.iv_inc1:
                String priceCode_plus = priceEdit.getText().toString().trim();
                int priceNum_plus = 1;
                if (!TextUtils.isEmpty(priceCode_plus)) {
                    priceNum_plus = Integer.valueOf(priceCode_plus).intValue()+1;
                }
                priceEdit.setText(String.valueOf(priceNum_plus));
                break;
            // The count buttons follow the same rules through GroupCountWatcher. In edit mode
            // these listeners are removed.
            case R.id.iv_dec:
                String sourceCode = countEdit.getText().toString().trim();
                int sourceNum = 1;
                if(!TextUtils.isEmpty(sourceCode) && Integer.valueOf(sourceCode).intValue()!= 1){
                    sourceNum = Integer.valueOf(sourceCode).intValue()-1;
                }
                countEdit.setText(String.valueOf(sourceNum));
                break;
            case R.id.iv_inc:
                String sourceCode_plus = countEdit.getText().toString().trim();
                int sourceNum_plus = 1;
                if(!TextUtils.isEmpty(sourceCode_plus)){
                    sourceNum_plus = Integer.valueOf(sourceCode_plus).intValue()+1;
                }
                countEdit.setText(String.valueOf(sourceNum_plus));
                break;
            // Confirm reads the fields directly and checks, in order, for empty text, a value of 0
            // or less, a count over 100, and a total over 65000. Count 100 with price 650 gives
            // 65000 and passes, while price 651 gives 65100 and is refused.
            case R.id.iv_confirm:
                String sourceCode_cm = countEdit.getText().toString().trim();
                String codeCode_cm = priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(sourceCode_cm) || TextUtils.isEmpty(codeCode_cm)) {
                    activity.toast("输入数值不能<1");
                    return;
                }
                int sourceNum_cm = Integer.valueOf(sourceCode_cm);
                int codeNum_cm = Integer.valueOf(codeCode_cm);
                int all_cm = sourceNum_cm * codeNum_cm;
                if (sourceNum_cm <= 0 || codeNum_cm <= 0) {
                    activity.toast("输入数值不能<1g");
                    return;
                } else if (sourceNum_cm > 100) {
                    activity.toast("每条鱼克数范围1-100g");
                    return;
                } else if (all_cm > 65000) {
                    activity.toast("投鱼上限65000g");
                    return;
                }
                // 整理数据
                if (!isExisting) {
                    // A new record is made only for a fresh throw. In edit mode the passed record
                    // is updated in place, so fields not written below keep their values.
                    throwData = new HarvestRecord();
                }
                throwData.code = targetId;
                throwData.offset = (short) codeNum_cm;
                // After validation the count is at most 100, so the byte cast keeps its value.
                throwData.kind = (byte) sourceNum_cm;

                // 投放
                listener.onEntitySelected(throwData);
                // The record is handed over before the dialog ends with result 2, the same result
                // the close icon sends.
                dispatchResult(2);
                break;
            case R.id.iv_back:
                dispatchResult(1);
                break;
            case R.id.iv_close:
                dispatchResult(2);
                break;
        }
    }
}
