/*
 * Dialog for buying a quantity of a shop item, shown by YutangShopActivity. The constructor picks
 * icons from the item's typeCode and subType, reads the remaining balance once and wires the plus,
 * minus, sure and cancel buttons. The number field holds the count times 100 and is closed to
 * typing, so changes come from the buttons. Each setText passes through FishBuyWatcher, which
 * clamps the value and updates the price label. Confirming divides the field by 100 and passes the
 * count to startBuy.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.yutang.YutangShopActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.DateUtils;

public final class FishBuyDialog extends Dialog implements View.OnClickListener {

	private YutangShopActivity shopActivity;
	
	TextView priceText;
	EditText numberEdit;
	
	/**
	 * Price per unit in grams. The label shows count * gramsPerUnit, and FishBuyWatcher divides by
	 * this value, so it must stay non-zero.
	 */
	int gramsPerUnit = 1;
	private com.cytanix.util.struct.game.Contact fishInfo;
	/**
	 * Read once from FriendDataHelper.getLeaveBank. Both the plus button and the watcher cap count
	 * * gramsPerUnit at this value.
	 */
	long remainingCount; // 剩余鱼数

	/**
	 * Created during field initialization, before the constructor assigns numberEdit and
	 * priceText. It touches them only when the text changes.
	 */
	TextWatcher watcher = new FishBuyWatcher(this);
	
	<T> void showToast(T msg) {
		// Concatenating with an empty string turns any value, null included, into toast text.
		Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
	}

    public FishBuyDialog(YutangShopActivity shopActivity, com.cytanix.util.struct.game.Contact fishInfo) {
        super(shopActivity, R.style.dialog);
        this.shopActivity = shopActivity;

        setContentView(R.layout.facenest_buy_dialog);

        this.fishInfo = fishInfo;

        remainingCount = FriendDataHelper.getLeaveBank(shopActivity);
        
        ImageView ivRod = (ImageView) findViewById(R.id.iv_rod);
        ImageView ivLevel  = (ImageView) findViewById(R.id.iv_level);
		// A subType at or beyond rodIcons.length falls back to the first rod and level icons,
		// whatever the typeCode. Codes 19, 20 and 21 use the pack-level badge with their own
		// picture, and code 19 indexes packIcons by subType.
		if (this.fishInfo.subType < FacenestImageHelper.rodIcons.length) {
			if (this.fishInfo.typeCode == 19) {
				ivLevel.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				ivRod.setImageResource(FacenestImageHelper.packIcons[this.fishInfo.subType]);
			} else if (this.fishInfo.typeCode == 20) {
				ivLevel.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				ivRod.setImageResource(R.drawable.iv_yt_pack_san);
			} else if (this.fishInfo.typeCode == 21) {
				ivLevel.setImageResource(R.drawable.iv_yt_pack_level_zhuangbei);
				ivRod.setImageResource(R.drawable.iv_yt_pack_qiuyin);
			} else {
				ivRod.setImageResource(FacenestImageHelper.rodIcons[this.fishInfo.subType]);
				ivLevel.setImageResource(FacenestImageHelper.levelIcons[this.fishInfo.subType]);
			}
			
		} else {
			ivRod.setImageResource(FacenestImageHelper.rodIcons[0]);
			ivLevel.setImageResource(FacenestImageHelper.levelIcons[0]);
		}
		
		// Codes 19 to 21 get the blue background and every other code gets the yellow one.
		if (this.fishInfo.typeCode == 19 
				|| this.fishInfo.typeCode == 20 
				|| this.fishInfo.typeCode == 21) {
			ivRod.setBackgroundResource(R.drawable.iv_facenest_rod_bg_blue);
		} else {
			ivRod.setBackgroundResource(R.drawable.iv_facenest_rod_bg_yellow);
		}

        priceText = (TextView) findViewById(R.id.tv_price);
        numberEdit = (EditText) findViewById(R.id.et_number);
        numberEdit.addTextChangedListener(watcher);
        // With typing off, the field changes only through setText calls from the buttons and the
        // watcher.
        numberEdit.setEnabled(false);

        findViewById(R.id.btn_plus).setOnClickListener(this);
        findViewById(R.id.btn_minus).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        
        priceText.setText("1g");
        // 100 means a count of one. This setText runs the watcher, which rewrites the field and
        // shows a toast if the balance is below gramsPerUnit.
        numberEdit.setText("100");
        numberEdit.setSelection(numberEdit.getText().length());
    }

    @Override
	public void onClick(View v) {
		String temp = numberEdit.getText().toString();
		// The field stores count times 100, so integer division recovers the count: "300" gives 3
		// and "250" gives 2. An empty field counts as zero.
		int count = Integer.parseInt(temp == null || temp.equals("") ? "0" : temp) / 100;
		switch (v.getId()) {
		case R.id.btn_sure:
			if (count <= 0) {
				showToast("购买鱼竿数量不能小于1，请重新输入！");
				break;
			}
			// ownerNo, typeCode and subType identify the item, and the last argument is always 0
			// here.
			shopActivity.startBuy(fishInfo.ownerNo, fishInfo.typeCode, fishInfo.subType, count,0);
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_minus:
			count -= 1;
			// Minus stops at a count of 1. Pressing it at 1 leaves the field and the label
			// unchanged.
			if (count > 0)
			{
				numberEdit.setText(""+count * 100);
				numberEdit.setSelection(numberEdit.getText().length());
				priceText.setText(count * gramsPerUnit + "g");
			}
			break;
		case R.id.btn_plus:
			count += 1;

			// Plus is accepted only while the new total fits the balance and the count stays at
			// most 50. For example, with a balance of 3 and a count of 3, pressing plus gives 4 >
			// 3, so the not-enough toast appears.
			if (count * gramsPerUnit <= remainingCount && count < 51) {
				numberEdit.setText("" + count * 100);
				numberEdit.setSelection(numberEdit.getText().length());
				priceText.setText(count * gramsPerUnit + "g");
			} else if (!DateUtils.isDoubleClick()) {
				// The 50 limit is checked first, so when both limits are exceeded the
				// per-operation message wins.
				if (count > 50)
				{
					showToast("对不起，每次操作最多只能购买50把");
				}else
				{
					showToast("很抱歉，您的剩余鱼数不够");
				}
				
			}
			break;
		default:
			break;
		}
	}

    
}
