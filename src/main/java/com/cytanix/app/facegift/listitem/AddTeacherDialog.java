/*
 * Dialog offering two destinations for an action message. One choice opens PublishWordsActivity
 * with the message code and action; the other opens YuzaiStudentReTransmitActivity with the
 * trimmed message text and action. Tapping the content area just closes it, and each choice
 * dismisses the dialog before starting the next activity.
 */
package com.cytanix.app.facegift.listitem;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.app.yuzai.group.YuzaiStudentReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 *   选择遛崽到鱼榜或鱼群的对话框
 */
final class AddTeacherDialog extends Dialog implements View.OnClickListener {
    
    final RedPacketItem owner;
    
    // 组件
    private BaseActivity activity;
    
    // 数据
    private Button button;
    private long messageCode;
    private int action;
    
    private String info;
    
    private long groupCode;
    
    public AddTeacherDialog(RedPacketItem owner, BaseActivity activity, Button button, long msgCode, int action, String info, long groupCode) {
        super(activity, R.style.BaseDialogStyle);
        this.owner = owner;
        this.activity = activity;
        this.button = button;
        this.messageCode = msgCode;
        this.action = action;
        // info must not be null, since trim() is called on it here; surrounding whitespace is
        // removed before it is sent as the "info" extra.
        this.info = info.trim();
        this.groupCode = groupCode;
        setContentView(R.layout.yuzai_dialog_add_teacher);
        
        ((TextView) findViewById(R.id.tv_one)).setText("\u905b\u5d3d\u5230\u9c7c\u699c");
        ((TextView) findViewById(R.id.tv_second)).setText("\u905b\u5d3d\u5230\u9c7c\u7fa4");
        
        // All three clickable areas share this dialog as their listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.llyt_content).setOnClickListener(this);
        findViewById(R.id.rl_telnum).setOnClickListener(this);
        findViewById(R.id.rl_yuyoulist).setOnClickListener(this);
        

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llyt_content:
            dismiss();
            break;
        case R.id.rl_telnum: // 发布到鱼榜
            dismiss();
            Intent izf = new Intent(activity, PublishWordsActivity.class);
            izf.putExtra("message", messageCode);
            // The action is narrowed to a byte, so only values from -128 to 127 pass unchanged;
            // ActionDialogListener is created only for actions 1 to 31, so action 31 arrives as
            // (byte) 31.
            izf.putExtra("action", (byte) action);
            izf.putExtra("type", 137);
            activity.startActivity(izf);
            break;
        case R.id.rl_yuyoulist: // 发布到鱼群
            dismiss();
            Intent itg = new Intent(activity, YuzaiStudentReTransmitActivity.class);
            itg.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Unlike the other branch, the action is sent here as a plain int under "index".
            itg.putExtra("info", info);
            itg.putExtra("index", action);
            activity.startActivity(itg);
            
            break;
        default:
            break;
        }
    }
}
