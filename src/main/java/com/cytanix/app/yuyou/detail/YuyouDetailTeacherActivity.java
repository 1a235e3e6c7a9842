/*
 * Detail screen built on YuyouDetailGeneralActivity whose submit button reads "邀请老师" and gets an
 * ActionClickListener. It needs a non-zero "crowCode" extra. Leaving by the back button or the
 * back key sets result 805 for the caller.
 */
package com.cytanix.app.yuyou.detail;

import android.view.KeyEvent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;

/**
 * 邀请老师界面
 *
 */
public class YuyouDetailTeacherActivity extends YuyouDetailGeneralActivity {
    
    /**
     * Once true, inviteTeacher does nothing, so only one InviteTeacherTask is started while it
     * stays set.
     */
    boolean inviting;//邀请老师中
    
    long crowCode;
    
    /**
     * Empty on purpose of the override: whatever the base class would add as a right button is not
     * added here.
     */
    @Override
    protected void setRightBtn() {
    }
    
    @Override
    protected void initView() {
        super.initView();
        
        crowCode = getIntent().getLongExtra("crowCode", 0);
        
        // A missing extra reads as 0; the screen shows an error and closes.
        if(crowCode == 0){
           toast("数据错误");
           finish();
        }
    }
    
    /**邀请老师，请求中时不重复请求*/
    void inviteTeacher() {
        if (!inviting) {
            inviting = true;
            startNet(2, new InviteTeacherTask(this));
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv_back:
                // Result 805 lets the starting screen tell that this one was closed by going back.
                setResult(805);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
    
    /**点击了邀请老师*/
    @Override
    protected View.OnClickListener getSubmitClickListener(int paNature)  {
        return new ActionClickListener(this);
    }
    
    @Override
    protected String getSubmitText(int paNature) {
        return "邀请老师";
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result; every key still goes on to the base handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(805);
        }
        return super.onKeyDown(keyCode, event);
    }
}
