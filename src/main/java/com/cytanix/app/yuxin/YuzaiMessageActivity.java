/*
 * Lists friend messages of the gift-ask session, newest first, and acts on a tapped one. It either
 * opens the private-ask screen or finishes with result 808, carrying the message's time as "code"
 * to the caller. A MessageLoadHelper feeds the MessageAdapter, and onDestroy releases both and
 * clears the activity state that onCreate saved. requestAdoption runs as job 12 through
 * netaOperation and netaOperationRet, while sendAdoptionRequest starts a FeedRequestTask; each is
 * blocked by its own flag.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.show.YuzaiPrivateAskActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * Serves as the list's item listener and, through setOnClickListener(this), as the click handler
 * for the back and clear buttons.
 */
public class YuzaiMessageActivity extends CytanixActivity implements AdapterView.OnItemClickListener {
    
    MessageAdapter messageAdapter;
    
    private MessageLoadHelper messageQuery;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Saves this class name with 1 and 1 as the current activity and group values; onDestroy
        // later saves null with 0 and 0.
        String userName = application.getHomeClass() != null ? application.getHomeClass().getName() : null;
        AppStateManager.saveActivityAndGroup(getApplicationContext(), getClass().getName(), userName, 1L, 1L);
        setContentView(R.layout.friend_message_activity);
        TextView tvTitle = ((TextView)findViewById(R.id.app_tv_barname));
        tvTitle.setText("鱼崽消息");
        ImageView ivTip = ((ImageView)findViewById(R.id.app_iv_search));
        ivTip.setImageResource(R.drawable.yuyou_bg_delete);
        // 消息列表
        ListView lv = (ListView) findViewById(R.id.systemmessageactivity_content_lv);
        lv.setScrollingCacheEnabled(false);
        messageAdapter = new MessageAdapter(this);
        lv.setAdapter(messageAdapter);
        lv.setOnItemClickListener(this);
        
        Uri uri = Chat.FriendMessage.CONTENT_URI;
        
        // Loads only rows whose session equals the session_gift_ask integer resource; "date desc"
        // puts the newest first.
        String selection = "session=" + getResources().getInteger(R.integer.session_gift_ask);
        
        // Kept in a field so that onDestroy can destroy its loader.
        messageQuery = new MessageLoadHelper(this, this, uri, selection, null, "date desc ");

        ivTip.setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        
        // The loader is destroyed before the adapter is recycled, and both fields are nulled, so a
        // second pass skips them.
        if (messageQuery != null) {
            messageQuery.destroyLoader();
            messageQuery = null;
        }
        if (messageAdapter != null) {
            messageAdapter.recycle();
            messageAdapter = null;
        }

        if (application != null) {
            String userName = application.getHomeClass() != null ? application.getHomeClass().getName() : null;
            AppStateManager.saveActivityAndGroup(getApplicationContext(), null, userName, 0L, 0L);
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches on message.endTime; values other than 6, 7, 10 and 13 do nothing.
        ProfileRecord message = messageAdapter.getMessage(position);
        if(message.endTime == 6) {
            // With endTime 6, any startTime except 1 opens the private-ask screen; startTime 1
            // takes the same gift check as endTime 7.
            if(message.startTime != 1) {
                Intent i = new Intent(this, YuzaiPrivateAskActivity.class);
                i.putExtra("code", message.userCode);
                i.putExtra("crowCode", message.time);
                i.putExtra("thumb", message.count);
                if(message.data != null) {
                    // The data bytes are decoded with the platform default charset and sent only
                    // when present.
                    i.putExtra("info", new String(message.data));
                }
                this.startActivity(i);
            } else if(GiftDao.hasGiftFromReceiver(application, message.time, message.userCode)) {
                Intent intent = new Intent();
                intent.putExtra("code", message.time);
                // Result 808 with the message's time as "code" reaches the calling activity's
                // onActivityResult once this screen finishes.
                setResult(808, intent);
                finish();
            } else {
                toastNow("抱歉，暂时未找到此鱼崽");
            }
        } else if(message.endTime == 7) {
            if(GiftDao.hasGiftFromReceiver(application, message.time, message.userCode)) {
                Intent intent = new Intent();
                intent.putExtra("code", message.time);
                setResult(808, intent);
                finish();
            } else {
                toastNow("抱歉，暂时未找到此鱼崽");
            }
        } else if(message.endTime == 13 || message.endTime == 10) {
            Context context = application;
            // Same outcome as 6 and 7, but the check counts GiftInfo rows whose lCode equals
            // message.time and whose lPlayerCode equals message.userCode.
            if(GiftDao.queryCount(context.getContentResolver(), GiftTable.GiftInfo.CONTENT_URI,
                    "lCode=" + message.time + " and lPlayerCode=" + message.userCode) > 0) {
                Intent intent = new Intent();
                intent.putExtra("code", message.time);
                setResult(808, intent);
                finish();
            } else {
                toastNow("抱歉，暂时未找到此鱼崽");
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv_back:
                finish();
                break;
            case R.id.app_iv_search:{
                // The first tap creates the dialog with a ClearChatClickListener; later taps call
                // show() only when it is not already showing.
                if(confirmDialog == null){
                    confirmDialog = new PromptDialog(this, 1);
                    confirmDialog.setScaledContentText("是否要清空鱼崽消息？");
                    confirmDialog.setConfirmListener(new ClearChatClickListener(this));
                } else {
                    if(!confirmDialog.isShowing()){
                        confirmDialog.show();
                    }
                }
            }
                break;
            default:
                break;
         }
    }
    /**
     * Cached across taps of the clear button and reused.
     */
    PromptDialog confirmDialog;
    
    /**
     * Arguments of the pending adoption request, stored by requestAdoption and read later by
     * netaOperation.
     */
    private long fishCode;
    private long sessionCode;
    private byte fishType;
    private String adoptNote;
    private boolean requesting;
    
    /**
     * Ignored while a request is pending; requesting is reset in netaOperationRet. A null note
     * clears adoptNote.
     */
    final void requestAdoption(long fishCode, long sessionCode, byte fishType, byte[] note){
        if(!requesting){
            requesting = true;
            this.fishCode = fishCode;
            this.sessionCode = sessionCode;
            this.fishType = fishType;
            // Stores the note bytes decoded with the platform default charset.
            this.adoptNote = note != null ? new String(note) : null;
            // The tag Integer 12 lets netaOperation and netaOperationRet recognise this job
            // through YuyouMgr.isIntParam.
            startNetaOperation(2, Integer.valueOf(12));
        }
    }
    
    final void sendAdoptionRequest(long fishCode, long targetCode, int flashType){
        // Ignored while adopting is true; in this class, only this method assigns it.
        if(!adopting){
            adopting = true;
            startNet(2, new FeedRequestTask(this, fishCode, targetCode, flashType));
        }
    }
    
    boolean adopting;
    
    @Override
    protected Object netaOperation(Object param) {
        int result = 0;
        if(YuyouMgr.isIntParam(param, 12)) {
            FishManager fishMgr = new FishManager(application);
            result = fishMgr.setFishDirection(sessionCode, fishCode, fishType);
            
            // Only on code 0 are the friend message content rewritten and the sender's duration
            // set to -1.
            if(result == 0){
                boolean isNoNote = StringHelper.isBlank(this.adoptNote);
                // When StringHelper.isBlank reports the note blank, the text carries no colon and
                // no note; a note "hi" is appended after the full-width colon.
                final String note = isNoNote ? "你已提交申请，同意合养私崽" : "你已提交申请，同意合养私崽：" + this.adoptNote;
                // 修改消息内容
                ChatMessageDao.updateFriendMessageContent(application, 11, 6, this.sessionCode, note, 1);
                ChatMessageDao.updateDurationBySender(application, fishCode, sessionCode, -1);
            }
            
        }
        return result;
    }
    
    @Override
    protected void netaOperationRet(int which, Object param, Object result) {
        if(YuyouMgr.isIntParam(param, 12)) {
            // Cleared before any code is checked, so a new request can start whatever the outcome.
            requesting = false;
            // Only which 0 reads the code: 0 keeps this screen open, while 31, 35, 47, 30, 37 and
            // 52 each toast a reason and finish. Any other code, or a nonzero which, reaches the
            // generic failure toast.
            if(which == 0){
                // Unboxes the Integer returned by netaOperation.
                int res = (Integer) result;
                if(res == 0){
                    toast("提交同意申请成功");
                    return;
                } else if(res == 31){
                    toast("该鱼崽已不存在了");
                    finish();
                    return;
                } else if(res == 35){
                    toast("该鱼崽已不符合合养条件");
                    finish();
                    return;
                } else if(res == 47){
                    toast("该鱼崽已加入鱼群，需要退群后才能进行合养");
                    finish();
                    return;
                } else if(res == 30){
                    toast("该鱼崽已有合养人了");
                    finish();
                    return;
                } else if(res == 37){
                    toast("自己不能和自己合养鱼崽");
                    finish();
                    return;
                } else if(res == 52){
                    toast("只能跟好友合养！");
                    finish();
                    return;
                }
            }
            toast("提交同意申请失败");
        }
    }
}
