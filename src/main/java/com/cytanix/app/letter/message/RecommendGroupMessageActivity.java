/*
 * Shows a message list for the inherited targetId. onCreate builds the list, adapter and request
 * objects, then makes one queryMessages call whose results come back through
 * RecommendGroupLoadListener. Update broadcasts are handled in two steps: broadcastHandleMethod
 * stores the accepted ones in the shared CodeGenerator under code 18, and broadcastCallback only
 * posts message 0 to a main-looper handler. The back key and the back arrow both return targetId
 * to the caller before finishing.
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

import java.util.ArrayList;

/**
 * 推荐群消息
 */
public class RecommendGroupMessageActivity extends LetterBaseActivity {

    private ListView listView;
    RecommendGroupAdapter adapter;
    private LetterRequest letterRequest;
    CodeGenerator codeGenerator;
    ArrayList messageList;

    /**
     * Built on the main looper, so StoreHandler-style work for message 0 in RecommendGroupHandler
     * runs on the UI thread whichever thread calls broadcastCallback.
     */
    private Handler handler = new RecommendGroupHandler(this, Looper.getMainLooper());
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommandfriendmessage);

        this.initBase();
        
        // Order matters: loadMessages dereferences letterRequest, and only initView creates it, so
        // initView has to run first.
        this.initView();

        this.loadMessages();
    }

    private void initView() {
        TextView titleTv = (TextView)findViewById(R.id.app_title_tv);
        titleTv.setText(R.string.string_recommandgroup_msg);

        findViewById(R.id.app_back_iv).setOnClickListener(this);
        findViewById(R.id.app_right_iv).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.message_lv);
        listView.setScrollingCacheEnabled(false);
        
        codeGenerator = new CodeGenerator();
        messageList = new ArrayList();
        letterRequest = new LetterRequest();
        
        // The adapter gets the same messageList, codeGenerator and letterRequest instances the
        // activity keeps, so it and the broadcast methods work on one shared state; null is passed
        // as the second argument.
        adapter = new RecommendGroupAdapter(this, null, messageList, codeGenerator, letterRequest, listView);
        listView.setAdapter(adapter);
    }

    private void loadMessages() {
        // Passes targetId, 0 and 4294967295 (which is 2^32 − 1); the results reach this screen
        // only through RecommendGroupLoadListener.
        letterRequest.queryMessages(targetId, 0L, 4294967295L, new RecommendGroupLoadListener(this));
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// adapter stays null until initView assigns it, so the check covers a destroy that happens
		// before initView completed.
		if(adapter != null) {
			adapter.release();
		}
	}

	/*************************************** 广播处理 ***************************************/

    @Override
    public void broadcastCallback(BroadcastAction broadcastAction, Object object) {
        if(BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(broadcastAction)) {

            // Code 18 must match in checkUpdate and addMessage. Only an update that checkUpdate
            // accepts for targetId is stored and returned; anything else ends with null.
            if (checkUpdate(18, broadcastAction, object, targetId)) {
                codeGenerator.addMessage(18, broadcastAction, object);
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
        }

        // The base onClick also runs for the back arrow, after finish has already been requested.
        super.onClick(v);
    }
    
    @Override
    public void onBackPressed() {
    	Intent data = new Intent();
    	data.putExtra("letter_target", targetId);
        setResult(RESULT_OK, data);
        finish();
    }
}
