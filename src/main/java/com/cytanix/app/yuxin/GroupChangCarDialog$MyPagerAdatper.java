package com.cytanix.app.yuxin;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public class GroupChangCarDialog$MyPagerAdatper extends PagerAdapter {
	
	final GroupChangCarDialog dialog;

	private ArrayList<Car> cars;
	
	/**
	 * Shares the dialog's list, so both see the same cars.
	 */
	public GroupChangCarDialog$MyPagerAdatper(GroupChangCarDialog dialog, ArrayList cars) {
		this.dialog = dialog;
		this.cars = cars;
	}
	
	
	
	@Override  
    public void destroyItem(View container, int position, Object object) {  
        View view = (View)object;  
        ((ViewPager)container).removeView(view);  
    }
	
	@Override
	public int getCount() {
		return cars.size();
	}


	@Override
    public int getItemPosition(Object object) {  
        return POSITION_NONE;  
    }
	
	@Override
	public Object instantiateItem(View container, int position) {
		// Inflates with the application context cast to AppCore, which throws ClassCastException
		// if the application is not one.
		LinearLayout item = (LinearLayout) LayoutInflater.from((AppCore)dialog.context.getApplicationContext()).inflate(R.layout.group_changecar_dialog_vp, null);
		ImageView lIV = (ImageView) item.findViewById(R.id.iv_left);
		ImageView rIV = (ImageView) item.findViewById(R.id.iv_right);
		
		// If filling the page throws, the exception is caught and addView is skipped, but the item
		// is still returned.
		try {
			ImageView iv_carbg = (ImageView) item.findViewById(R.id.iv_car_change);
			iv_carbg.setImageResource(FacenestImageHelper.getCarIconLarge(cars.get(position).gearBits,(cars.get(position).id)!=0));
			TextView tv_carname = (TextView) item.findViewById(R.id.tv_carname);
			tv_carname.setText(Car.getBrandName(cars.get(position).model)+cars.get(position).plate);
			((ViewPager)container).addView(item);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		// Arrows are shown only when there are at least two cars.
		if (cars.size()<2) {
			lIV.setVisibility(View.GONE);
			rIV.setVisibility(View.GONE);

		}else {
			lIV.setVisibility(View.VISIBLE);
			rIV.setVisibility(View.VISIBLE);
			
		}
		// The first page shows a disabled left arrow with no listener, and the last page a
		// disabled right arrow. For example, with 3 cars page 0 can only go forward and page 2
		// only back.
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
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}


}
