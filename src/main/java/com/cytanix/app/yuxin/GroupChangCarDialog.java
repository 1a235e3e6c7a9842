/*
 * Dialog that pages through a list of cars in a ViewPager, one page per car showing its large icon
 * and its brand name followed by its plate. With exactly one car it shows only an OK button and
 * hides the counter; otherwise it shows cancel and a divider, and with more than one car a
 * "current/total" counter starting at 1. Page changes, OK, cancel and the arrow icons go to
 * listener classes built with this dialog or its adapter; the name view passed in is stored on the
 * dialog.
 */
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
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.widget.utils.AppCore;

public final class GroupChangCarDialog extends Dialog {
	
	Context context;
	
	ArrayList<Car> cars;

	ViewPager viewPager;
	
	TextView currentText;
	
	TextView nameView;
	
	public GroupChangCarDialog(Context context, ArrayList<Car> cars, TextView nameView) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.group_changecar_dialog);
		this.context = context;
		this.cars = cars;
		this.nameView = nameView;
		
		viewPager = (ViewPager) findViewById(R.id.myViewpager);
		MyPagerAdatper pagerAdatper = new MyPagerAdatper(this, cars);
		viewPager.setAdapter(pagerAdatper);
		
		// pageChangeListener is a field initializer, and those run before this constructor body,
		// so it is already set here.
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// Exactly one car gives OK the single-button background; an empty list takes the else
		// branch and shows cancel.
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
		if(cars.size()>1){
			llyt_num.setVisibility(View.VISIBLE);
			// Counter starts on page 1 of cars.size(), e.g. "1" and "/3" for three cars.
			currentText.setText(String.valueOf(1));
			tv_carnumall.setText("/"+cars.size());
		}else{
			llyt_num.setVisibility(View.GONE);
		}
		
		
	}
	
	private OnPageChangeListener pageChangeListener = new CarPageChangeListener(this);
	

	public static class MyPagerAdatper extends PagerAdapter {

		final GroupChangCarDialog dialog;

		private ArrayList<Car> cars;

		public MyPagerAdatper(GroupChangCarDialog dialog, ArrayList cars) {
			this.dialog = dialog;
			this.cars = cars;
		}



		@Override  
	    public void destroyItem(View container, int position, Object object) {  
	        // Each page is added to the pager in instantiateItem, so the same view is removed
	        // here.
	        View view = (View)object;  
	        ((ViewPager)container).removeView(view);  
	    }

		@Override
		public int getCount() {
			return cars.size();
		}


		@Override
	    public int getItemPosition(Object object) {  
	        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
	        // existing ones.
	        return POSITION_NONE;  
	    }

		@Override
		public Object instantiateItem(View container, int position) {
			// The application context is cast to AppCore, so this throws ClassCastException unless
			// the application class is AppCore or a subclass.
			LinearLayout item = (LinearLayout) LayoutInflater.from((AppCore)dialog.context.getApplicationContext()).inflate(R.layout.group_changecar_dialog_vp, null);
			ImageView lIV = (ImageView) item.findViewById(R.id.iv_left);
			ImageView rIV = (ImageView) item.findViewById(R.id.iv_right);

			// If filling the page throws, the exception is caught and dropped, and the item is still
			// added and returned.
			try {
				ImageView iv_carbg = (ImageView) item.findViewById(R.id.iv_car_change);
				iv_carbg.setImageResource(FacenestImageHelper.getCarIconLarge(cars.get(position).gearBits,(cars.get(position).id)!=0));
				TextView tv_carname = (TextView) item.findViewById(R.id.tv_carname);
				tv_carname.setText(Car.getBrandName(cars.get(position).model)+cars.get(position).plate);
			} catch (Exception e) {
				String msg = "Exception:" + e;
			}
			((ViewPager)container).addView(item);
			// Fewer than two cars hides both arrows.
			if (cars.size()<2) {
				lIV.setVisibility(View.GONE);
				rIV.setVisibility(View.GONE);

			}else {
				lIV.setVisibility(View.VISIBLE);
				rIV.setVisibility(View.VISIBLE);

			}
			// The first page's left arrow and the last page's right arrow get the cannot-change
			// images and no listener; other arrows get a listener holding this position, e.g. with
			// three cars only page 1 gets both listeners.
			if (position==0) {
				lIV.setImageResource(R.drawable.ic_group_canotchangecar_left);  
			}else {
				lIV.setOnClickListener(new PrevPageClickListener(this, position));
			}
			if (position==cars.size()-1) {
				rIV.setImageResource(R.drawable.ic_group_canotchangecar_right);  
			}else {
				rIV.setOnClickListener(new NextPageClickListener(this, position));
			}

			return item;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity, since instantiateItem returns the inflated layout
			// itself as the key.
			return view == object;
		}


	}
}
