/*
 * Lets the user pick communities and returns them to the caller under "homedata". It is started
 * for a result with the previously selected codes and an authority list, and it hosts a
 * CommunitySelectFragment in fragment_rlyt that is given the title bar's right text view. The
 * fragment reports through onSelected, which sets RESULT_OK only when done is true and always
 * finishes. Back press reuses onSelected with done equal to hasSelection.
 */
package com.cytanix.app.circle.circlehome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 选择社区
 */
public class CircleHomeCommunitySelectActivity extends BaseActivity2 implements CommunitySelectListener{

    CommunitySelectFragment selectFragment;
    
    /** 是否原来已有选中的社区 */
    private boolean hasSelection;
    
    /**
     * context must be an Activity, because it is cast in order to call startActivityForResult. The
     * requestCode comes back to that activity's onActivityResult.
     */
    public static void start(Context context, ArrayList selectCodeList,int requestCode, ArrayList authorityList){
        ((Activity) context).startActivityForResult(new Intent(context, CircleHomeCommunitySelectActivity.class)
        .putExtra("selectCodeList", selectCodeList)
        .putExtra("authoritylist", authorityList)
        , requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null){
            toast("数据错误");
            finish();
        } else {
            setContentView(R.layout.activity_friend_select);
            findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new CloseClickListener(this));
            TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
            titleTv.setText("社区选择");
            
            TextView rightTv = (TextView) findViewById(R.id.app_common_bar_right_tv);
            selectFragment = new CommunitySelectFragment(rightTv, new SelectCallback(this), this,
                    (ArrayList) getIntent().getSerializableExtra("authoritylist"));
            
            ArrayList selectCodeList = (ArrayList) getIntent().getSerializableExtra("selectCodeList");
            // Only a non-empty list counts as a prior selection; null or empty leaves hasSelection
            // false and the fragment with no preselected items.
            if (selectCodeList != null && selectCodeList.size() > 0) {
				hasSelection = true;
                selectFragment.setSelected(selectCodeList);
            }
            
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_rlyt, selectFragment);
            fragmentTransaction.commit();
        }
    }

	@Override
	public void onSelected(ArrayList selectedList, boolean done) {
		// When done is false no result is set, so the caller receives the default RESULT_CANCELED.
		if(done){
			Intent intent = new Intent();
			intent.putExtra("homedata", selectedList);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	 /**
	  * super is not called, so onSelected does the finishing. Opened with two preselected codes,
	  * back returns the fragment's current list as RESULT_OK; opened with none, back cancels.
	  */
	 @Override
	public void onBackPressed() {
		 onSelected(selectFragment.getSelectedList(), hasSelection);
	}
	
}
