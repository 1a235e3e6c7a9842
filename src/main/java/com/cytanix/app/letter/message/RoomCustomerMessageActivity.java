/*
 * Shows paged messages for a target read from the intent into customerTargetId, which is kept
 * apart from the inherited targetId. onCreate wires a pull-to-refresh view with only pull-load
 * turned on, then calls the inherited pullMessages. Update broadcasts are handled in two steps:
 * broadcastHandleMethod stores the accepted ones in the CodeGenerator under code 33, then
 * broadcastCallback hands messageList to the generator and redraws the adapter directly, without a
 * handler. The right icon sends a LetterRequestHelper request for the same target.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 客服消息
 */
public class RoomCustomerMessageActivity extends LetterBaseActivity {

    private ListView listView;
    RoomCustomerAdapter adapter;
    private LetterRequest letterRequest;
    CodeGenerator codeGenerator;
    ArrayList messageList;
    
    /**
     * This is the screen's own target id. Every request, checkUpdate call and result Intent in
     * this class uses it instead of the inherited targetId.
     */
    private long customerTargetId;
    PullToRefreshBase refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendmessage);
        // Read before initBase and initView so the id is set before any request; if the extra is
        // missing, the id is 0.
        customerTargetId = this.getIntent().getLongExtra("letter_target", 0);

        this.initBase();

        this.initView();
        this.pullMessages(0, 0, 15);
    }

    private void initView() {
        TextView titleTv = (TextView)findViewById(R.id.app_title_tv);
        titleTv.setText(R.string.string_roomcustomer_msg);

        findViewById(R.id.app_back_iv).setOnClickListener(this);
        findViewById(R.id.app_right_iv).setOnClickListener(this);

        this.initRefreshView();

        listView = (ListView) findViewById(R.id.message_lv);
        listView.setScrollingCacheEnabled(false);
        
        codeGenerator = new CodeGenerator();
        messageList = new ArrayList();
        letterRequest = new LetterRequest();
        
        adapter = new RoomCustomerAdapter(this, null, messageList, codeGenerator, letterRequest, listView);
        listView.setAdapter(adapter);
    }

    private void initRefreshView() {
        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
        // Pull-load is enabled and pull-refresh disabled, so RoomCustomerRefreshListener is
        // registered on a view that accepts only the load gesture.
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setOnRefreshListener(new RoomCustomerRefreshListener(this));
    }

    private void onRightButtonClick() {
        LetterRequestHelper.request(customerTargetId, new RoomCustomerRequestCallback(this));
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null) {
			adapter.release();
		}
	}

	/*************************************** 广播处理 ***************************************/

    @Override
    public void broadcastCallback(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {
            // messageList is given to fillMessages and then notifyDataSetChanged is called, since
            // the ListView redraws only after that notification. This runs on whatever thread
            // delivers broadcastCallback.
            codeGenerator.fillMessages(messageList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {

            // Code 33 goes to both checkUpdate and addMessage and must stay the same in both; a
            // rejected update falls through to return null.
            if (checkUpdate(33, broadcastAction, object, customerTargetId)) {
            	codeGenerator.addMessage(33, broadcastAction, object);
            	return object;
            }
        }

        return null;
    }

    /*************************************** 点击事件******************************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back_iv :
                Intent data = new Intent();
                data.putExtra("letter_target", customerTargetId);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.app_right_iv :
                // Sends LetterRequestHelper.request for customerTargetId, with
                // RoomCustomerRequestCallback receiving the answer.
                this.onRightButtonClick();
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	// Gives the same result as the back arrow: the caller gets customerTargetId under
    	// "letter_target" with RESULT_OK.
    	Intent data = new Intent();
    	data.putExtra("letter_target", customerTargetId);
        setResult(RESULT_OK, data);
        finish();
    }
}
