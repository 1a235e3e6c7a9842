/*
 * Shows the message list for one circle, chosen by the cycle type passed to start, and offers a
 * button to clear it. onCreate builds the list with a CycleMessageAdapter bound to that type. It
 * also registers this activity for the single broadcast action that matches the type.
 * broadcastHandleMethod refreshes the adapter when a matching update arrives. onDestroy
 * unregisters the broadcast manager and then releases the adapter.
 */
package com.cytanix.app.circle.circlerank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.yubang.CycleUpdateTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class MessageActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod{
	
	int cycleType;
	
	private TextView titleView;
	private ImageView rightButton;

	private ListView messageList;
	
	CycleMessageAdapter MessageAdapter;

	/**
	 * Launches the screen with the cycle type stored under the "cycle" extra, which onCreate reads
	 * back with 0 as the default.
	 */
	public static void start(Context context, int cycleType) {
		
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("cycle", cycleType);
		context.startActivity(intent);
	}
	
    /************************************************** 局部广播相关 **************************************************/

    @Override
    public void broadcastCallback(BroadcastAction action, final Object value) {
    	
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction action, final Object value) {
        // All five listed actions are handled the same way, whichever one this instance registered
        // for.
        if (BroadCastConstants.gActionYubangUpdateCommand.isCurrentAction(action) ||
                BroadCastConstants.gActionWorkCycleUpdateMsg.isCurrentAction(action)||
        		BroadCastConstants.gActionHookUpdateMsg.isCurrentAction(action)||
        		BroadCastConstants.gActionYuChaoUpdateMsg.isCurrentAction(action)||
        		BroadCastConstants.gActionHomeCycleUpdateMsg.isCurrentAction(action)) {
            Bundle bundle = (Bundle)value;
            int command = bundle.getInt("rank_broadcast");
            CytanixMap map = (CytanixMap)bundle.getSerializable("rank_msg");
            // The adapter is refreshed only when the command is 10 and the map's -30453 field
            // equals 1; every other message is ignored, and null is returned in all cases.
            long stamp = map.getLong(-30453);

            if (command == 10
                  &&  stamp  ==  1) {
                MessageAdapter.refresh();
            }
        }
        
        return null;
    }
	
    /************************************************** 覆盖  **************************************************/
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_iv:
			// Confirm and cancel are each handled by a listener object that holds this activity
			// and the dialog.
			ConfirmDialog dialog = new ConfirmDialog(this, 1);
			dialog.setMessage("确定清空消息列表？");	
			dialog.setConfirmListener(new ClearMessageConfirmListener(this, dialog));
			dialog.setCancelListener(new ClearMessageCancelListener(this, dialog));
			
			break;

		case R.id.common_title_back_iv:
			finish();
			break;
		}
		// The base class still receives every click after the local handling, including after
		// finish() has been called.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_message);

	    findViewById(R.id.common_title_back_iv).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.common_title_name_tv);
		titleView.setText(getResources().getString(R.string.message));
		
		rightButton = (ImageView) findViewById(R.id.common_title_right_iv);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.drawable.ic_cycle_clear);

		messageList = (ListView) findViewById(R.id.cycle_message_lv);
		messageList.setScrollingCacheEnabled(false);
		
		
        // Read after the views are set up but before the adapter is built, because the adapter is
        // constructed with this type.
        cycleType = getIntent().getIntExtra("cycle", 0);
        
		MessageAdapter = new CycleMessageAdapter(this,cycleType);
		messageList.setAdapter(MessageAdapter);
		
		// Only types 0, 1, 2, 3 and 20 register a broadcast, so any other type gets a list with no
		// live updates. onDestroy still unregisters by the same unique id either way.
		if (cycleType == 0) {//同村圈
            CytanixBroadCastManager.getInstance().registerBroadManager(MessageActivity.this, getUniqueId(), MessageActivity.this, MessageActivity.this)
                     .registerBroad(BroadCastConstants.gActionYubangUpdateCommand, CycleUpdateTask.class, true, 1);
		} else if (cycleType == 2) {//工作圈
            CytanixBroadCastManager.getInstance().registerBroadManager(MessageActivity.this, getUniqueId(), MessageActivity.this, MessageActivity.this)
                     .registerBroad(BroadCastConstants.gActionWorkCycleUpdateMsg, CycleUpdateTask.class, true, 1);
		}else if (cycleType == 3) {//主页圈
            CytanixBroadCastManager.getInstance().registerBroadManager(MessageActivity.this, getUniqueId(), MessageActivity.this, MessageActivity.this)
                     .registerBroad(BroadCastConstants.gActionCircleHome, CycleUpdateTask.class, true, 1);
		}else if (cycleType == 1) {//娱乐圈
            CytanixBroadCastManager.getInstance().registerBroadManager(MessageActivity.this, getUniqueId(), MessageActivity.this, MessageActivity.this)
                     .registerBroad(BroadCastConstants.gActionYuChaoUpdateMsg, CycleUpdateTask.class, true, 1);
		}else if (cycleType == 20) {
            CytanixBroadCastManager.getInstance().registerBroadManager(MessageActivity.this, getUniqueId(), MessageActivity.this, MessageActivity.this)
                     .registerBroad(BroadCastConstants.gActionHookUpdateMsg, CycleUpdateTask.class, true, 1);
		}
	}
	
	@Override
	protected void onDestroy() {
		
		CytanixBroadCastManager.getInstance().unregisterBroadManager(MessageActivity.this, getUniqueId());
		
		// Unregistering first stops new broadcasts from reaching refresh while the adapter is
		// being released.
		MessageAdapter.release();
		
		super.onDestroy();
		
	}
	
}
