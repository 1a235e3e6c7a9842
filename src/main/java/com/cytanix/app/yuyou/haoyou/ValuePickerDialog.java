/*
 * A three-choice dialog with OK and Cancel that reports the chosen value to a ValueSelectListener.
 * Tapping a choice records its number in position (hao 1, male 2, female 3), swaps its icon to the
 * _pre drawable and the other two to the plain ones, and recolors the labels. OK calls the
 * listener and dismisses only after a choice has been made; otherwise it shows a toast and the
 * dialog stays open. Cancel dismisses without calling the listener.
 */
package com.cytanix.app.yuyou.haoyou;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public final class ValuePickerDialog extends Dialog implements View.OnClickListener{
	
	private BaseActivity mContext;
	private ImageView iv_male,iv_female,iv_hao;
	private TextView tv_male,tv_female,tv_hao;
	private TextView price_four,price_ten,price_sixth;
	/**
	 * 0 means nothing is chosen yet, and OK refuses to proceed while it is 0.
	 */
	private int position = 0;
	private ValueSelectListener listener;
	
	public ValuePickerDialog(BaseActivity context,ValueSelectListener listener) {
		super(context, R.style.BaseDialogStyle);
		mContext = context;
		this.listener = listener;
		setContentView(R.layout.yuyou_tunyou_dialog);
		iv_female = (ImageView) findViewById(R.id.iv_female);
		iv_male = (ImageView) findViewById(R.id.iv_male);
		iv_hao = (ImageView) findViewById(R.id.iv_hao);
		tv_female = (TextView) findViewById(R.id.tv_female);
		price_four = (TextView) findViewById(R.id.tv_price30);
		tv_male = (TextView) findViewById(R.id.tv_male);
		price_ten = (TextView) findViewById(R.id.tv_price20);
		tv_hao = (TextView) findViewById(R.id.tv_hao);
		price_sixth = (TextView) findViewById(R.id.tv_price10);
		findViewById(R.id.rlyt_male).setOnClickListener(this);
		findViewById(R.id.rlyt_female).setOnClickListener(this);
		findViewById(R.id.rlyt_hao).setOnClickListener(this);
		findViewById(R.id.tunyou_tv_ok).setOnClickListener(this);
		findViewById(R.id.tunyou_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_male:
			position = 2;
			iv_female.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_female);
			iv_male.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_male_pre);
			iv_hao.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_hao);
			// Each label pairs with a price view: male with price_ten, female with price_four, and
			// hao with price_sixth. The chosen pair is passed first.
			changeColor(tv_male,price_ten,tv_female,price_four,tv_hao,price_sixth);
			break;
		case R.id.rlyt_female:
			position = 3;
			iv_female.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_female_pre);
			iv_male.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_male);
			iv_hao.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_hao);
			changeColor(tv_female,price_four,tv_male,price_ten,tv_hao,price_sixth);
			break;
		case R.id.rlyt_hao:
			position = 1;
			iv_female.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_female);
			iv_male.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_male);
			iv_hao.setImageResource(R.drawable.ic_yuyou_tunyou_dialog_hao_pre);
			changeColor(tv_hao,price_sixth,tv_female,price_four,tv_male,price_ten);
			break;
		case R.id.tunyou_tv_ok:
			if(position > 0) {
				listener.onValueSelected(position);
				this.dismiss();
			} else {
				// The toast asks the user to choose a type before confirming.
				mContext.toastNow("请选择一个类型");
			}
			break;
		case R.id.tunyou_tv_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * tv1, tv2 选中 ,其他4个字体颜色为普通颜色
	 */
	private static void changeColor(TextView tv1,TextView tv2,
			TextView tv3,TextView tv4,TextView tv5,TextView tv6) {
		
		// The chosen pair turns white, the other labels take #686868, and their prices take
		// #a5aaae, so callers must pass label, price, label, price, label, price.
		tv1.setTextColor(Color.parseColor("#ffffff"));
		tv2.setTextColor(Color.parseColor("#ffffff"));
		tv3.setTextColor(Color.parseColor("#686868"));
		tv4.setTextColor(Color.parseColor("#a5aaae"));
		tv5.setTextColor(Color.parseColor("#686868"));
		tv6.setTextColor(Color.parseColor("#a5aaae"));
	}
	
}
