/*
 * Lets the current player throw fish. It shows the player's name, a sex icon and a fish face, lets
 * the user set price and count, and on confirm hands a HarvestRecord carrying the face's type and
 * sub values to the ItemSelectionListener. One constructor starts a new throw; the other edits an
 * existing record, with the count fixed and the face taken from the record. Tapping the centre
 * area hides this dialog and opens a FaceDialog chained back to it. Two TextWatchers keep price,
 * count and the hint total in step, and FishAccountLoader2 is started for the balance.
 */
package com.cytanix.app.fishmap.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class PersonThrowDialog extends ChainDialog {

    CytanixActivity activity;

    private ImageView priceDecButton, priceIncButton, countDecButton, countIncButton;
    private EditText priceEdit, countEdit;
    /**
     * Package-visible so that the watchers can rewrite hintView.
     */
    TextView nameView, fishNameView, hintView;
    ImageView avatarView;
    /**
     * Written by PersonPriceWatcher and PersonCountWatcher; both start at 1.
     */
    int price = 1, count = 1;
    int extraCount;
    private HarvestRecord throwData;
    /**
     * Face shown in the avatar and fish name; its flashType and flashSub are copied into the
     * record on confirm.
     */
    FaceItem chatMessage;

    private ItemSelectionListener throwCallback;

    private boolean isExisting = false; // 是否为已存在的投放物

    /**
     * For a new throw, isExisting stays false, so initViews picks the face from the player's sex.
     */
    public PersonThrowDialog(CytanixActivity activity, ItemSelectionListener throwCallback) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.throwCallback = throwCallback;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.fishmap_person_dialog);

        initViews();
    }

    public PersonThrowDialog(CytanixActivity activity, ItemSelectionListener throwCallback, HarvestRecord harvest) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.throwCallback = throwCallback;

        // throwData and isExisting must be set before initViews, which reads them to take the face
        // from the record's bitE.
        this.throwData = harvest;
        // A kind of 0 is shown as 1, so kind 0 gives count 1 and kind 3 gives 3.
        this.count = harvest.kind == 0 ? 1 : harvest.kind;

        this.isExisting = true;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.fishmap_person_dialog);

        findViewById(R.id.iv_back).setVisibility(View.GONE);

        // These tweaks must follow initViews because the buttons and fields are looked up there.
        initViews();

        // The count field becomes read-only and the count buttons lose their listeners, so only
        // the price can change when editing.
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

    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        fishNameView = (TextView) findViewById(R.id.tv_fishName);
        avatarView = (ImageView) findViewById(R.id.iv_head);
        hintView = (TextView) findViewById(R.id.tv_hint);

        // The name label is filled from the player's own code.
        new YuyouViewLoader(activity.application).loadDefaultText(nameView, 0.6F, activity.application.getPlayerCode());

        chatMessage = new FaceItem();
        // flashType is fixed at 14. flashSub comes from the record in edit mode; otherwise sex 1
        // gives 19, sex 2 gives 18, and any other value gives 8.
        chatMessage.flashType = 14;

        int sex = FriendDataHelper.getPlayerSex((Context) activity.application, activity.application.getPlayerCode());
        if (isExisting) {
            chatMessage.flashSub = throwData.bitE;
        } else {
            switch (sex) {
                case 1:
                    chatMessage.flashSub = 19;
                    break;
                case 2:
                    chatMessage.flashSub = 18;
                    break;
                default:
                    chatMessage.flashSub = 8;
                    break;
            }
        }


        // Sex 1 and 2 each get an icon at the end of the name; other values leave the name without
        // one.
        Drawable d = null;
        switch (sex) {
            case 1:
                d = activity.getResources().getDrawable(R.drawable.fishmap_ic_boy);
                break;
            case 2:
                d = activity.getResources().getDrawable(R.drawable.fishmap_ic_girl);
                break;
        }
        if (d != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, d, null);
        }

        // The avatar and fish name both follow chatMessage's type and sub. A null drawable leaves
        // the avatar as laid out.
        d = FishMapHelper.loadFaceDrawable(activity, chatMessage.flashSub);
        if (d != null) {
            avatarView.setImageDrawable(d);
        }
        fishNameView.setText(FishImageLoader.getFishName(activity.application, chatMessage.flashType, chatMessage.flashSub));

        priceEdit = (EditText) findViewById(R.id.et_fish1);
        countEdit = (EditText) findViewById(R.id.et_fish);

        // The fields are filled before the watchers are attached, so the hint is written directly
        // here; later edits reach price and count through the watchers.
        priceEdit.setText("" + price);
        countEdit.setText("" + count);
        hintView.setText("(本次投鱼:" + price * count + "g)");

        countEdit.addTextChangedListener(new PersonCountWatcher(this));
        priceEdit.addTextChangedListener(new PersonPriceWatcher(this));

        findViewById(R.id.iv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The centre area opens the face picker.
        findViewById(R.id.rly_center).setOnClickListener(this);

        priceIncButton = (ImageView) findViewById(R.id.iv_inc1);
        priceDecButton = (ImageView) findViewById(R.id.iv_dec1);
        countIncButton = (ImageView) findViewById(R.id.iv_inc);
        countDecButton = (ImageView) findViewById(R.id.iv_dec);

        priceDecButton.setOnClickListener(this);
        countDecButton.setOnClickListener(this);
        priceIncButton.setOnClickListener(this);
        countIncButton.setOnClickListener(this);

        activity.startNet(2, new FishAccountLoader2(this));
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // Double taps are ignored. This dialog is only hidden, so its price, count and
            // chatMessage stay in place while the FaceDialog is open.
            case R.id.rly_center:
                if (!DateUtils.isDoubleClick()) {
                    hide();
                    FaceDialog dialog = new FaceDialog(activity, new EntityBinder(this));
                    dialog.setNext(this);
                    dialog.show();
                }
                break;
            // Price minus: empty text or exactly 1 yields 1, and any other value drops by one, so
            // 3 becomes 2. PersonPriceWatcher then updates price and the hint.
            case R.id.iv_dec1:
                String priceCode = priceEdit.getText().toString().trim();
                int priceNum = 1;
                if (!TextUtils.isEmpty(priceCode) && Integer.valueOf(priceCode) != 1) {
                    priceNum = Integer.valueOf(priceCode) - 1;
                }
                priceEdit.setText(String.valueOf(priceNum));
                break;
            // Price plus: empty text yields 1, and any other value rises by one.
            case R.id.iv_inc1:
                String priceCode_plus = priceEdit.getText().toString().trim();
                int priceNum_plus = 1;
                if (!TextUtils.isEmpty(priceCode_plus)) {
                    priceNum_plus = Integer.valueOf(priceCode_plus) + 1;
                }
                priceEdit.setText(String.valueOf(priceNum_plus));
                break;
            // The count buttons use the same rules through PersonCountWatcher. They have no
            // listeners when editing an existing record.
            case R.id.iv_dec:
                String sourceCode = countEdit.getText().toString().trim();
                int sourceNum = 1;
                if (!TextUtils.isEmpty(sourceCode) && Integer.valueOf(sourceCode) != 1) {
                    sourceNum = Integer.valueOf(sourceCode) - 1;
                }
                countEdit.setText(String.valueOf(sourceNum));
                break;
            case R.id.iv_inc:
                String sourceCode_plus = countEdit.getText().toString().trim();
                int sourceNum_plus = 1;
                if (!TextUtils.isEmpty(sourceCode_plus)) {
                    sourceNum_plus = Integer.valueOf(sourceCode_plus) + 1;
                }
                countEdit.setText(String.valueOf(sourceNum_plus));
                break;
            // Confirm reads the fields directly and checks for empty text, values of 0 or less, a
            // count over 100 and a total over 65000. Count 50 with price 1300 gives 65000 and
            // passes, while price 1301 gives 65050 and is refused.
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
                    activity.toast("输入数值不能<1");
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
                throwData.offset = (short) codeNum_cm;
                throwData.kind = (byte) sourceNum_cm;
                // The face values are read from chatMessage at confirm time, so they reflect
                // whatever it holds then.
                throwData.bitD = (byte) chatMessage.flashType;
                throwData.bitE = (byte) chatMessage.flashSub;

                // 投放
                throwCallback.onEntitySelected(throwData);
                // The record is handed over before the dialog ends with result 2, the same result
                // as close.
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
