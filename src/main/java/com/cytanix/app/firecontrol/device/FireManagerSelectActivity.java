/*
 * Hosts the principal picker. It reads the entity code and the currently selected codes from the
 * intent, then adds a ManagerSelectFragment to the fragment_rlyt container. The back button in the
 * title bar finishes the screen.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FireManagerSelectActivity extends BaseActivity2 {

    /**
     * These fields use package visibility, so other classes in this package can read them.
     */
    long entityCode;
    long[] selectedCodes;
    TextView rightTv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        entityCode = intent.getLongExtra("entityCode", 0);
        // This is null when the caller had no principals selected, because FireDeviceSetActivity
        // then passes a null array.
        selectedCodes = intent.getLongArrayExtra("content");
        setContentView(R.layout.activity_friend_select);
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("名册");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.app_common_bar_right_tv);
        // The fragment receives this activity in its constructor and is added in a single
        // committed transaction.
        ManagerSelectFragment fragment = new ManagerSelectFragment(this);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fragment_rlyt, fragment);
        tx.commit();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        }
    }
    
}
