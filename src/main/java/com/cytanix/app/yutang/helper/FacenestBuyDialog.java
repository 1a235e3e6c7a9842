/*
 * Asks how many of a shop item to buy, showing the item's icons, a quantity field and a price
 * equal to quantity times the item's count followed by g. The plus and minus buttons step the
 * number between 1 and 50 within the stored fish balance, and BuyDialogWatcher clamps typed input.
 * Confirm passes the number to the activity's startBuy and then closes the dialog. The watcher
 * reads the package-private fields here, so they must be set before it is attached.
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
import com.cytanix.util.struct.game.Contact;
import com.cytanix.util.utils.DateUtils;

public final class FacenestBuyDialog extends Dialog implements View.OnClickListener {

	Contact item;
	/**
	 * Read once when the dialog is built, so balance changes made while it is open are not seen.
	 */
	long fishBalance;
	
	EditText numberInput;
	TextView priceText;
	
	TextWatcher watcher = new BuyDialogWatcher(this);
	
	private YutangShopActivity activity;
	
	
	public FacenestBuyDialog(YutangShopActivity activity, Contact item) {
		super(activity, R.style.dialog);
		this.activity = activity;
		setContentView(R.layout.facenest_buy_dialog);
		
		this.item = item;
		
		this.fishBalance = FriendDataHelper.getLeaveBank(activity);
		ImageView iv_rod = (ImageView) findViewById(R.id.iv_rod);
		ImageView iv_level = (ImageView) findViewById(R.id.iv_level);
		// A subType past the end of the array shows the icons at index 0. Both arrays have eight
		// entries, so this one check also covers levelIcons.
		if (this.item.subType < FacenestImageHelper.rodIcons.length) {
			iv_rod.setImageResource(FacenestImageHelper.rodIcons[this.item.subType]);
			iv_level.setImageResource(FacenestImageHelper.levelIcons[this.item.subType]);
		} else {
			iv_rod.setImageResource(FacenestImageHelper.rodIcons[0]);
			iv_level.setImageResource(FacenestImageHelper.levelIcons[0]);
		}
		priceText = (TextView) findViewById(R.id.tv_price);

		numberInput = (EditText) findViewById(R.id.et_number);
		numberInput.addTextChangedListener(watcher);
		findViewById(R.id.btn_plus).setOnClickListener(this);
		findViewById(R.id.btn_minus).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		priceText.setText(this.item.count + "g");

		// Set after the watcher is attached, so this first value also goes through its clamping
		// and price update.
		numberInput.setText("1");
		numberInput.setSelection(numberInput.getText().length());
	}
	
	final <T> void showToast(T text) {
		Toast.makeText(getContext(), text + "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onClick(View v) {
		String numbertext = numberInput.getText().toString();
		if (numbertext == null || numbertext.equals("")) {
			numbertext = "0";
		}
		int currentNumber = Integer.parseInt(numbertext);

		switch (v.getId()) {
		case R.id.btn_plus:
			currentNumber++;
			// The check runs on the incremented value. With unit count 30 and balance 100,
			// stepping from 3 would cost 120, so the field stays at 3 and a toast shows unless
			// DateUtils.isDoubleClick returns true.
			if (item.count * currentNumber <= fishBalance && currentNumber < 51) {
				numberInput.setText(currentNumber + "");
				numberInput.setSelection(numberInput.getText().length());
				priceText.setText((currentNumber * item.count) + "g");
			} else {
				if (!DateUtils.isDoubleClick()) {
					if (currentNumber > 50) {
						showToast("对不起，每次操作最多只能购买50把");
					} else {
						showToast("很抱歉，您的剩余鱼数不够");
					}
				}
			}
			break;
		case R.id.btn_minus:
			currentNumber--;
			// Minus never takes the field below 1.
			if (currentNumber > 0) {
				numberInput.setText(currentNumber + "");
				numberInput.setSelection(numberInput.getText().length());
				priceText.setText((currentNumber * item.count) + "g");
			}
			break;
		case R.id.btn_sure:
			// Empty text was parsed as 0 above, so an empty field is rejected here too.
			if (currentNumber <= 0) {
				showToast("购买鱼竿数量不能小于1，请重新输入！");
				return;
			}
			activity.startBuy(item.ownerNo
					, item.typeCode
					, item.subType
					, currentNumber
					, 1);
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

}
