/*
 * Hosts the awarder list. onCreate inflates the layout, sets up the title and the search icon,
 * then shows AwarderFragment in the container. The search icon doubles as a select-all toggle,
 * which the activity forwards to the fragment. The fragment reports selection changes back through
 * onResult, which redraws the icon.
 */
package com.cytanix.app.yuxin.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class AwarderActivity extends BaseActivity implements SelectionListener {
	
	private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private FragmentTransaction transaction;

    private ImageView ivSearch;
    
    private AwarderFragment fragment1;
    
    private boolean isChecked = false;

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.app_tv_barname);
    	tvTitle.setText("领奖者");

    	ivSearch = (ImageView) findViewById(R.id.app_iv_search);
    	setSearch(false);
    }
    
    /**
     * Only swaps the icon between the checked and unchecked images.
     */
    private void setSearch(boolean checked) {
		if (checked) {
			ivSearch.setImageResource(R.drawable.yuyou_bg_xinyou_check);
		} else {
			ivSearch.setImageResource(R.drawable.yuyou_bg_xinyou_nocheck);
		}
    }
    
    /**
     * Reuses one AwarderFragment instance and needs fragmentManager, which onCreate sets before
     * the first call.
     */
    public final void showAwarderFragment() {
		if (fragment1 == null) {
    		fragment1 = new AwarderFragment();
    	}
		currentFragment = fragment1;
    	transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.choosemultiple_fl_container, fragment1);
        transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.award_activity);
        
        // Must run before any setSearch call, since ivSearch is found here.
        initView();

        fragmentManager = getSupportFragmentManager();
        showAwarderFragment();
        
    	findViewById(R.id.app_iv_back).setOnClickListener(this);
    	findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// Flips the local toggle, redraws the icon and passes the new state to the fragment.
			isChecked = !isChecked;
			setSearch(isChecked);
			fragment1.onSelectAllChanged(isChecked);  // 全选
			break;
		}
	}

	/**
	 * Changes the icon only; isChecked keeps its value.
	 */
	@Override  // 选人时调用
	public final void onResult(boolean isText) {
		
		setSearch(isText);
	}

}
