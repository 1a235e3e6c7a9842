/*
 * Shows two on/off icons for the friend record given by the "code" intent extra. onCreate reads
 * the record's action byte from FriendDataHelper and draws each icon as allowed when its bit is 0:
 * bit1 drives the send icon and bit2 the receive icon. Tapping an icon or its row reads the action
 * byte again and starts a network task with the flipped bit value and the current action byte.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.MessageRecord;

/**
 * 隐藏鱼榜动态的设置界面
 *
 */
public class YuyouDetailSetCycleActivity extends CytanixActivity {

    /**
     * Record key taken from the intent; a missing extra reads as 0, and 0 closes the screen before
     * any layout is set.
     */
    long code;
    
    ImageView sendIcon;
    ImageView receiveIcon;
    
    /**
     * The caller decides allow; onCreate passes true when the matching bit is 0.
     */
    static void setAllowIcon(ImageView view, boolean allow) {
    	view.setImageResource(allow?R.drawable.ic_set_allow_1 : R.drawable.ic_set_notallow_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_one :
            case R.id.iv_send : 
            	// The byte is read again on each click rather than kept from onCreate. The flipped
            	// value is worked out from it: bit1 of 0 sends 1, and any non-zero bit1 sends 0.
            	byte action = FriendDataHelper.getRecordAction(application, code);
            	int bit1 = MessageRecord.bit1(action);
            	startNet(1, new SetCycleTask(this, (byte) (bit1 == 0 ? 1 : 0), action));
            	break;
            case R.id.rlyt_two :
            case R.id.iv_receive : 
            	// Reuses the action variable declared in the earlier case, since both cases share
            	// the switch's scope.
            	action = FriendDataHelper.getRecordAction(application, code);
            	int bit2 = MessageRecord.bit2(action);
            	startNet(1, new SetCycleSecondTask(this, (byte) (bit2 == 0 ? 1 : 0), action));
            	break;
            
            case R.id.app_iv_back :
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
        
        if(intent == null){
        	toast("数据错误");
        	finish();
        	return ;
        }
        
        code = intent.getLongExtra("code", 0);
        
        if(code == 0){
        	toast("数据错误");
        	finish();
        	return ;
        }
     
        setContentView(R.layout.yuyou_activity_set_hide);
        TextView nameText = (TextView) findViewById(R.id.app_tv_barname);
        nameText.setText("隐藏鱼榜动态");

        sendIcon = (ImageView)findViewById(R.id.iv_send);
        receiveIcon = (ImageView)findViewById(R.id.iv_receive);
        
        // A bit value of 0 shows the allowed icon, so both icons start out as allowed when the
        // byte has neither bit set.
        byte recordAction = FriendDataHelper.getRecordAction(application, code);
        setAllowIcon(sendIcon, MessageRecord.bit1(recordAction) == 0);
        setAllowIcon(receiveIcon, MessageRecord.bit2(recordAction) == 0);
        
        sendIcon.setOnClickListener(this);
        receiveIcon.setOnClickListener(this);

        findViewById(R.id.rlyt_one).setOnClickListener(this);
        findViewById(R.id.rlyt_two).setOnClickListener(this);
        
        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }
    
    
}
