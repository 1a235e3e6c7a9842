/*
 * Shows paged system messages for a target read from the intent into systemTargetId, kept apart
 * from the inherited targetId. onCreate sets up a pull-to-refresh view with only pull-load on,
 * then calls the inherited pullMessages. Update broadcasts are handled in two steps:
 * broadcastHandleMethod stores the accepted ones in the CodeGenerator under code 24, and
 * broadcastCallback only posts message 0 to a main-looper SystemHandler. The right icon sends a
 * LetterRequestHelper request for the same target, and both back paths return that target to the
 * caller.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class SystemMessageActivity extends LetterBaseActivity {

    private ListView listView;
    SystemAdapter adapter;
    private LetterRequest letterRequest;
    CodeGenerator codeGenerator;
    ArrayList messageList;
    
    /**
     * This is the screen's own target id. checkUpdate, the right-icon request and the result
     * Intent all use it instead of the inherited targetId.
     */
    private long systemTargetId;
    PullToRefreshBase refreshView;
    
    /**
     * Bound to the main looper, so SystemHandler runs on the UI thread even when the broadcast
     * arrives on another thread.
     */
    private Handler handler = new SystemHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendmessage);
        // Read before initBase so the id is set before any request; if the extra is missing, the
        // id is 0.
        systemTargetId = this.getIntent().getLongExtra("letter_target", 0);
        this.initBase();

        this.initView();
        
        this.pullMessages(0, 0, 15);
    }

    private void initView() {
        TextView titleTv = (TextView)findViewById(R.id.app_title_tv);
        titleTv.setText(R.string.string_system_msg);
        findViewById(R.id.app_back_iv).setOnClickListener(this);
        findViewById(R.id.app_right_iv).setOnClickListener(this);
        this.initRefreshView();

        listView = (ListView) findViewById(R.id.message_lv);
        listView.setScrollingCacheEnabled(false);
        codeGenerator = new CodeGenerator();
        messageList = new ArrayList();
        letterRequest = new LetterRequest();
        
        // The adapter shares messageList, codeGenerator and letterRequest with the activity; null
        // is passed as the second argument.
        adapter = new SystemAdapter(this, null, messageList, codeGenerator, letterRequest, listView);
        listView.setAdapter(adapter);
    }

    private void initRefreshView() {
        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
        refreshView.setPullLoadEnabled(true);
        // Pull-load is enabled and pull-refresh disabled on the view that SystemRefreshListener
        // listens to.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setOnRefreshListener(new SystemRefreshListener(this));
    }
    
    private void onRightButtonClick() {
        LetterRequestHelper.request(systemTargetId, new SystemRequestCallback(this));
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
        if(BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {
            // Only posts message 0; storing the update already happened in broadcastHandleMethod.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {

            // Code 24 goes to both checkUpdate and addMessage and must stay the same in both; an
            // update not accepted for systemTargetId returns null.
            if (checkUpdate(24, broadcastAction, object, systemTargetId)) {
                
            	codeGenerator.addMessage(24, broadcastAction, object);
            	return object;
            }
        }

        return null;
    }

    /*************************************** 点击事件******************************************/

    @Override
    public void onClick(View v) {
    	// The base onClick runs first here, before the switch, so it sees the click before finish
    	// or the right-icon request.
    	super.onClick(v);
        switch (v.getId()) {
            case R.id.app_back_iv :
                Intent data = new Intent();
                data.putExtra("letter_target", systemTargetId);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.app_right_iv :
                this.onRightButtonClick();
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	Intent data = new Intent();
    	// Gives the same result as the back arrow: systemTargetId under "letter_target" with
    	// RESULT_OK.
    	data.putExtra("letter_target", systemTargetId);
        setResult(RESULT_OK, data);
        finish();
    }
}
