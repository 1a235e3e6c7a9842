/*
 * Settings screen for a one-to-one chat, keyed throughout by the ChatParams read from the
 * launching intent in onCreate. The display switch, notification switch, clear-history, report,
 * background and per-chat settings rows all dispatch through onClick. Creating a group runs as two
 * chained background steps: OP_CREATE_GROUP fills groupInfo, and on a zero status netaOperationRet
 * starts OP_ADD_MEMBERS, which reuses groupInfo.id and walks codeNameList, then opens the group
 * chat. putResult packs the finish, clear and name flags into result code 501 before every exit
 * path, whether toolbar back, hardware back or after group creation.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.detail.ChatBgSettingActivity;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.PersonChats;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.CodeResolver;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.easygridview.MyGridView;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与人的聊天设置
 */
public class PersonChatSettingActivity extends CytanixActivity {
    
    /**
     * Deserialized from the "ChatParams" extra in onCreate; every handler reads its session, group
     * and sender code from it.
     */
    ChatParams chatParams;
    
    private ImageView closeSwitchIcon;
    /**
     * Its tag holds the Boolean switch state written by setToggleIcon, and onClick reads that tag
     * instead of a separate field.
     */
    ImageView notifySwitchIcon;
    
    private MyGridView memberGrid;
    private PersonSettingAdapter memberAdapter;
    
    /**
     * Each map carries "code", parsed as a long, and "name"; OP_ADD_MEMBERS turns every entry into
     * one key byte array.
     */
    List<Map<String, String>> codeNameList;
    
    /**
     * Filled by createRoom in the first background step, then read for id and name by the second
     * step and by netaOperationRet.
     */
    private Record groupInfo;
    private boolean nameChanged;    // 名字是否改变
    private String chatName;        // 为改变后的名字
    /**
     * While true, further taps on the notification icon are ignored, so only one switch request
     * runs at a time.
     */
    boolean requesting;             // 所点击开关的状态改变请求过程中, 用来屏蔽其他操作, 结束后设为false

    /**
     * Passed as int request params to startNetaOperation and matched back with
     * YuyouMgr.isIntParam.
     */
    private final int OP_CREATE_GROUP = 212;    // 创建群
    private final int OP_ADD_MEMBERS = 213;     // 添加成员
    
    /**
     * Returned to the caller as the "clear" extra.
     */
    boolean clearHistory = false;               // 是否清空了聊天信息
    private boolean finishAfterResult = false;  // 创建群时结束宇信界面, 把这个参数给宇信界面,并且还要结束自己
    
    private boolean pendingFlag = false;
    /**
     * "strName" is added only when nameChanged is set and StringHelper.isBlank rejects chatName;
     * otherwise the caller gets just the two flags.
     */
    private void putResult() {
        Intent intent = new Intent();
        intent.putExtra("finish", finishAfterResult);
        intent.putExtra("clear", clearHistory);
        if (nameChanged && !StringHelper.isBlank(chatName)) {
            intent.putExtra("strName", chatName);
        }
        // Must run before finish() for the caller to receive the result, which is why each exit
        // path calls putResult first.
        this.setResult(501, intent);
    }
    
    /**
     * Storing the state in the tag lets later clicks read the current value straight from the
     * view.
     */
    static void setToggleIcon(ImageView iv, boolean on) {
        iv.setTag(on);
        if (on) iv.setImageResource(R.drawable.ic_set_allow_1);
        else iv.setImageResource(R.drawable.ic_set_notallow_1);
    }

    // 清空与该好友的聊天记录
    void clearChatRecords() {
        // Removes the peer's messages with their files, then the chat-list entry, all keyed by
        // lSenderCode.
        ChatMessageDao.deleteChatMessages(application, getContentResolver(), Integer.MAX_VALUE,
                PersonChats.PersonChat.CONTENT_URI, "senderCode=" + chatParams.lSenderCode);
        // Runs after the message delete so the chat-list entry goes away along with the stored
        // messages.
        YuxinListHelper.clearYuxin(this, chatParams.sSession, chatParams.lSenderCode);
    }
    
    @Override
    protected Object netaOperation(Object request) {
        // Stays 0 for OP_ADD_MEMBERS, so netaOperationRet sees success and, since the request is
        // not OP_CREATE_GROUP, does nothing more.
        Object result = 0;
        if (YuyouMgr.isIntParam(request, OP_CREATE_GROUP)) {
            RoomSyncer roomSyncer = new RoomSyncer(application);
            // A fresh Record is handed to createRoom; its id and name are read afterwards.
            groupInfo = new Record();
            result = roomSyncer.createRoom(application.getAccountCode(), groupInfo);
        } else if (YuyouMgr.isIntParam(request, OP_ADD_MEMBERS)) {
            ArrayList<byte[]> relatives = new ArrayList<byte[]>();
            int size = codeNameList.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> codeName = codeNameList.get(i);
                // Long.parseLong throws NumberFormatException if an entry's "code" is not numeric.
                byte[] codename = StringHelper.buildKeyBytes(Long.parseLong(codeName.get("code")), codeName.get("name"));
                relatives.add(codename);
            }
            // Both calls run in order on the same background operation, so fetchRoomBasic follows
            // the member upload.
            new RoomSyncer(application).uploadImages(groupInfo.id, relatives); // 添加成员
            new RoomSyncer(application).fetchRoomBasic(groupInfo.id);
        }
        return result;
    }

    @Override
    protected void netaOperationRet(int what, Object request, Object response) {
        // Only what == 0 is handled, and response must be the Integer status returned above.
        if (what == 0) {
            int nStatus = (Integer) response;
            // Any non-zero status is handed to StatusMessages and the chain stops here.
            if (nStatus != 0) {
                StatusMessages.getStatusText(this, nStatus, 0);
            } else {
                if (YuyouMgr.isIntParam(request, OP_CREATE_GROUP)) {
                    // Starts the member step before navigating away; it relies on groupInfo still
                    // being set.
                    this.startNetaOperation(0, OP_ADD_MEMBERS); //再添加成员
                    ChatParams params = new ChatParams();
                    params.sSession = 2;
                    params.lSenderCode = this.application.getAccountCode();
                    params.lGroup = groupInfo.id;
                    // Fallback title: if the account name is "Lee" the group becomes "Lee" plus
                    // the group suffix string; if that name is empty too, the room id is used,
                    // e.g. id 1005 gives "1005" plus the suffix.
                    if (TextUtils.isEmpty(groupInfo.name)) {
                    	groupInfo.name = FriendDataHelper.getInfoName(this.application);
                        if (TextUtils.isEmpty(groupInfo.name)) {
                        	groupInfo.name = groupInfo.id + this.getResources().getString(R.string.yuxin_personchatsetting_qun);
                        } else {
                        	groupInfo.name += this.getResources().getString(R.string.yuxin_personchatsetting_qun);
                        }
                    }
                    params.strTile = groupInfo.name;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ChatParams", params);
                    Intent intent = new Intent(this, GroupChatsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Tells the caller through the "finish" extra to close as well, since the user
                    // now continues in the group chat.
                    finishAfterResult = true;
                    putResult();
                    this.finish();
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.app_iv_back:  
            putResult(); this.finish(); 
            break;
        case R.id.rlyt_yuxin_clear:	// 清除聊天记录
            // The clear itself happens only when the user confirms, through
            // ClearHistoryClickListener, which is given the dialog.
            final PromptDialog dialog = new PromptDialog(this, 1);
            dialog.setScaledContentText(getResources().getString(R.string.yuxin_personchatsetting_clear));
            dialog.setConfirmListener(new ClearHistoryClickListener(this, dialog));
            break;
        case R.id.rlyt_yuxin_report: // 举报
            Intent intent = new Intent(this, SeekReportOpenTypeActivity.class);
            int type = 4;
            intent.putExtra("type", type);
            intent.putExtra("ChatParams", chatParams);
            startActivity(intent);
            break;
        case R.id.yuxin_danliao_rlyt1:	// 关闭或打开聊天
            CodeResolver resolver = CodeResolver.getInstance();
            // Resolved the same way as in onCreate, so the switch acts on the same entry it
            // displayed.
            long chatCode = resolver.resolveCode(chatParams.sSession, chatParams.lGroup, chatParams.lSenderCode, 0);
            // Key format is session, "&", resolved code; session 1 with code 88 gives "1&88".
            String key = chatParams.sSession + "&" + chatCode;
            boolean checkChatClose = YuxinListHelper.isTopDisplayed(this, chatParams.sSession, chatCode);
            // Toggles: if currently displayed, both the display flag and the top entry are set
            // false and the icon shows off; otherwise both are set true.
            if (checkChatClose) {
                YuxinListHelper.setTopDisplay(PersonChatSettingActivity.this, chatParams.lSenderCode, chatParams.sSession, chatCode, false);
                int res = R.drawable.ic_set_notallow_1;
                closeSwitchIcon.setImageResource(res);
                YuxinListHelper.setYuxinTop(PersonChatSettingActivity.this, key, chatParams.lSenderCode, chatCode, chatParams.sSession, false);
            } else {
                YuxinListHelper.setTopDisplay(PersonChatSettingActivity.this, chatParams.lSenderCode, chatParams.sSession, chatCode, true);
                int res = R.drawable.ic_set_allow_1;
                closeSwitchIcon.setImageResource(res);
                YuxinListHelper.setYuxinTop(PersonChatSettingActivity.this, key, chatParams.lSenderCode, chatCode, chatParams.sSession, true);
            }
            break;
        case R.id.yuxin_danliao_rlyt2:	// 单聊设置
        	// The per-chat settings page opens only when isRecordSaleFlag holds for the peer;
        	// otherwise a notice toast is shown.
        	if(FriendDataHelper.isRecordSaleFlag(this.application, chatParams.lSenderCode)){
        		Intent saleIntent = new Intent(this, YuxinDanliaoSettingActivity.class);
            	saleIntent.putExtra("params", chatParams);
            	saleIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	startActivity(saleIntent);
        	}else{
	        	toast(R.string.yuxin_msg_notice);
        	}
        	break;
        case R.id.yuxin_danliao_rlyt3: // 聊天背景
            Intent bgIntent = new Intent(this, ChatBgSettingActivity.class);
            bgIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(bgIntent);
            break;
        case R.id.yuxin_danliao_xiaoxi_iv:
            // Relies on setToggleIcon having set the tag at the end of onCreate.
            boolean currentSwitchState = (Boolean) notifySwitchIcon.getTag(); // 保存当前消息设置状态 是否接收
            if (!requesting) {
                requesting = true;
                // The current state goes to NotifySwitchTask, which works out the switch from it.
                startNet(2, new NotifySwitchTask(this, currentSwitchState));
            }
            break;
        default: break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuxin_danliao_shezhi);
        chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");

        ((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.yuxin_danliao_shezhi); 
        closeSwitchIcon = (ImageView) findViewById(R.id.yuxin_chat_cb_isclose);
        CodeResolver resolver = CodeResolver.getInstance();
        // Same session, group and sender resolution as the toggle handler, so the initial icon
        // matches what a tap will flip.
        long chatCode = resolver.resolveCode(chatParams.sSession, chatParams.lGroup, chatParams.lSenderCode, 0);
        boolean checkChatClose = YuxinListHelper.isTopDisplayed(application, chatParams.sSession, chatCode);
        if (checkChatClose) {
            int res = R.drawable.ic_set_allow_1;
            closeSwitchIcon.setImageResource(res);
        } else {
            int res = R.drawable.ic_set_notallow_1;
            closeSwitchIcon.setImageResource(res);
        }

        notifySwitchIcon = (ImageView) findViewById(R.id.yuxin_danliao_xiaoxi_iv);
        memberAdapter = new PersonSettingAdapter(this.application, chatParams);
        memberGrid = (MyGridView) findViewById(R.id.yuxin_danliao_gv);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(itemClickListener);
        
        // 设置监听事件
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.yuxin_danliao_rlyt1).setOnClickListener(this);
        findViewById(R.id.yuxin_danliao_rlyt2).setOnClickListener(this);
        findViewById(R.id.yuxin_danliao_rlyt3).setOnClickListener(this);
        findViewById(R.id.rlyt_yuxin_clear).setOnClickListener(this);
        findViewById(R.id.rlyt_yuxin_report).setOnClickListener(this);
        notifySwitchIcon.setOnClickListener(this);
        
        // The notification switch starts from the same isRecordSaleFlag check that gates the
        // per-chat settings row.
        setToggleIcon(notifySwitchIcon, FriendDataHelper.isRecordSaleFlag(this.application, chatParams.lSenderCode));
    }

    /**
     * Built with the activity at construction, so it exists before onCreate attaches it to the
     * grid.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

    @Override
    protected void onDestroy() {
        // The adapter is released before the superclass tears the activity down.
        if (memberAdapter != null) { 
            memberAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before super handles the key, so a hardware back still returns the
        // flags.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
