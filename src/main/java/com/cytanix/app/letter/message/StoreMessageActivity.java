/*
 * Shows paged messages for the inherited targetId, which onCreate overwrites from the intent
 * extra. It is wired like the other list screens: pullMessages on create, pull-load through
 * StoreRefreshListener, and a right-icon request through LetterRequestHelper. Update broadcasts
 * pass first through broadcastHandleMethod, where checkUpdate with code 5 decides whether the
 * CodeGenerator stores them. broadcastCallback then collects any ChatFileInfo found in the bundle
 * into receivedFiles and posts message 0 to a main-looper handler. The back key and the back arrow
 * return targetId.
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
import com.cytanix.app.chat.bean.ChatFileInfo;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 仓库消息
 */
public class StoreMessageActivity extends LetterBaseActivity {

	/**
	 * Created with the object, so it exists before onCreate. It gains one entry per broadcast that
	 * carries a non-null "chat_map" value, and nothing in this class removes entries.
	 */
	ArrayList receivedFiles = new ArrayList();
    private ListView listView;
    StoreAdapter adapter;
    private LetterRequest letterRequest;
    CodeGenerator codeGenerator;
    ArrayList messageList;

    /**
     * The main looper makes StoreHandler process message 0 on the UI thread, whatever thread calls
     * broadcastCallback.
     */
    private Handler handler = new StoreHandler(this, Looper.getMainLooper());
    
    PullToRefreshBase refreshView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendmessage);

        // Writes the inherited targetId from the intent, defaulting to 0, before initBase and any
        // request that uses it.
        targetId = this.getIntent().getLongExtra("letter_target", 0);

        this.initBase();
        
        this.initView();
        this.pullMessages(0, 0, 15);
    }

    private void initView() {
        TextView titleTv = (TextView)findViewById(R.id.app_title_tv);
        titleTv.setText(R.string.string_store_msg);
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
        adapter = new StoreAdapter(this, null, messageList, codeGenerator, letterRequest, listView);
        listView.setAdapter(adapter);
    }

    private void initRefreshView() {
        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
        // Pull-load is on and pull-refresh is off for the refresh view that StoreRefreshListener
        // listens to.
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setOnRefreshListener(new StoreRefreshListener(this));
    }

    private void onRightButtonClick() {
        // Uses targetId as set in onCreate, so a missing intent extra sends the request for 0.
        LetterRequestHelper.request(targetId, new StoreRequestCallback(this));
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

            // The payload for this action is cast to Bundle. A null payload skips the file lookup
            // but still reaches the handler post below.
            Bundle bundle = (Bundle) object;

            if (bundle != null) {
                // getSerializable returns null when "chat_map" is absent, so broadcasts without a
                // file add nothing to receivedFiles.
                ChatFileInfo newFileInfo = (ChatFileInfo) bundle.getSerializable("chat_map");

                if (newFileInfo != null) {
                    receivedFiles.add(newFileInfo);
                }
            }
            // Posted whether or not a file was found, so the handler gets message 0 for every
            // broadcast of this action.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {

            // Code 5 must be the same in checkUpdate and addMessage. Only an update accepted for
            // targetId is stored and returned; otherwise the method returns null.
            if (checkUpdate(5, broadcastAction, object, targetId)) {
                codeGenerator.addMessage(5, broadcastAction, object);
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
                data.putExtra("letter_target", targetId);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.app_right_iv :
                this.onRightButtonClick();
                break;
        }

        // Runs after the switch for every click, including the back arrow after finish and the
        // right icon after its request.
        super.onClick(v);
    }
    
    @Override
    public void onBackPressed() {
    	Intent data = new Intent();
    	// Gives the same result as the back arrow: targetId under "letter_target" with RESULT_OK.
    	data.putExtra("letter_target", targetId);
        setResult(RESULT_OK, data);
        finish();
    }
}
