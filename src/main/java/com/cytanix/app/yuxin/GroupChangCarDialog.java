package com.cytanix.app.yuxin;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.car.Car;

import java.util.ArrayList;

public final class GroupChangCarDialog extends Dialog {
	
	Context context;
	
	ArrayList<Car> cars;

	ViewPager viewPager;
	
	TextView currentText;
	
	TextView nameView;
	
	/**
	 * cars must not be null: the page counter and the pager adapter both call size() on it.
	 */
	public GroupChangCarDialog(Context context, ArrayList<Car> cars, TextView nameView) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.group_changecar_dialog);
		this.context = context;
		this.cars = cars;
		this.nameView = nameView;
		
		viewPager = (ViewPager) findViewById(R.id.myViewpager);
		GroupChangCarDialog$MyPagerAdatper pagerAdatper = new GroupChangCarDialog$MyPagerAdatper(this, cars);
		viewPager.setAdapter(pagerAdatper);
		
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// With exactly one car, the OK button takes the single-button background and cancel with
		// its divider line is hidden.
		if (null!=cars&&cars.size()==1) {
			findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.basedln_bt_ok_only);
			findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			findViewById(R.id.tv_line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this)); 			
		}
		findViewById(R.id.btn_ok).setOnClickListener(new ChangeCarClickListener(this));  
		
		
		LinearLayout llyt_num = (LinearLayout) findViewById(R.id.llyt_num);
		currentText = (TextView) findViewById(R.id.tv_currentcar);
		TextView tv_carnumall = (TextView)findViewById(R.id.tv_carnumall);
		// The counter starts at the first page. For example, 3 cars show "1" and "/3". It is
		// hidden for one car.
		if(cars.size()>1){
			llyt_num.setVisibility(View.VISIBLE);
			currentText.setText(String.valueOf(1));
			tv_carnumall.setText("/"+cars.size());
		}else{
			llyt_num.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * Field initializers run before the constructor body, so this is already set when the
	 * constructor registers it.
	 */
	private OnPageChangeListener pageChangeListener = new CarPageChangeListener(this);
	

}
