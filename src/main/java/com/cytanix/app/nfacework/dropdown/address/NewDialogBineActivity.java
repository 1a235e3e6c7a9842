/*
 * Reuses the address layout with the tab bar collapsed and hosts a single NewDialogBineFragment in
 * the container. Back finishes the activity, search toggles the fragment's search, and refresh
 * runs one worker-book update for the WataParam group, with a toast when it returns 0.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.header.ClockRecord;

public class NewDialogBineActivity extends CytanixActivity {

    private NewDialogBineFragment newFragment;

    private VisitRecord wataParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facechat_address_activity);
        
        wataParam = (VisitRecord) getIntent().getSerializableExtra("WataParam");
        ((TextView)findViewById(R.id.app_tv_barname)).setText("新的同事");

        ((LinearLayout) findViewById(R.id.llyt_third)).setVisibility(View.GONE);
        // The three buttons go to onClick below. Only clicks that match none of them reach the
        // base class.
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        newFragment = new NewDialogBineFragment();
       
        // The fragment is added once here and never pushed to the back stack, so back simply
        // finishes.
        ft.add(R.id.fishguest_fl_container, newFragment);
        ft.commit();
    }

  
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
                newFragment.toggleSearch();           
            break;
        case R.id.refresh:// 刷新
            startNetaOperation(1, null);
            break;
        default:
            super.onClick(v);
            break;
        }
    }

   
	@Override
	protected Object netaOperation(Object param) {
        // param is ignored: every refresh sends update type 4 for the group without setting
        // clearWorkerBook.
        WorkChatSync workChat = new WorkChatSync(application);
        ClockRecord param1=new ClockRecord();
        param1.groupCode=wataParam.id;
        param1.updateType=4;
        return workChat.updateWorkerBook(param1, param1.updateType);
	}
	
	@Override
	protected void netaOperationRet(int what, Object param, Object ret) {
	    // The base class is not called. An Integer result of 0 has hashCode 0 and shows the
	    // success toast, and any other result is silent.
	    if(null != ret
                && ret.hashCode() == 0) {
                    toast("刷新成功！");
                }
    }


}
