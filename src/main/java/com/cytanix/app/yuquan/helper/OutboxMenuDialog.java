/*
 * Bottom menu dialog for an outbox post, with resend, delete and cancel rows. Only cancel is wired
 * at construction. Callers attach resend and delete actions through the two setters, and can hide
 * the resend row with setButtonsVisibility before showing.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

/**
 * 鱼圈发件箱菜单对话框
 */
public final class OutboxMenuDialog extends Dialog {

	private RelativeLayout resendLayout, deleteLayout, cancelLayout;
    
    public OutboxMenuDialog(Context context) {
        super(context,R.style.PicMenuDialog);
        this.setContentView(R.layout.yuquan_outbox_menu_dialog);
        resendLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_resend);
        deleteLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_delete);
        cancelLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_cancel);
        
        // Resend and delete rows stay without a click listener until setResendListener or
        // setDeleteListener is called.
        cancelLayout.setOnClickListener(new OutboxMenuCancelListener(this));
    }
    
    /**
     * 设置重发按钮是否可见
     */
	public final void setButtonsVisibility(int visibility) {
    	// Only GONE swaps the delete row to the fw_dl_input_top background; a later call with
    	// VISIBLE does not restore the earlier background.
    	if (visibility == View.GONE) {
    		deleteLayout.setBackgroundResource(R.drawable.fw_dl_input_top);
    	}
    	resendLayout.setVisibility(visibility); 
    	
    	// The resend label is set to the same visibility as its row.
    	findViewById(R.id.yuquan_tv_resend).setVisibility(visibility);
    }
    
    /**
     * 设置重发按钮点击监听器
     */
    public final void setResendListener(View.OnClickListener resendClickListener) {
    	// The weak reference is dereferenced at once, so the row ends up holding an ordinary
    	// reference to the listener.
    	WeakReference<View.OnClickListener> listener = new WeakReference<View.OnClickListener>(resendClickListener);
    	this.resendLayout.setOnClickListener(listener.get());
    }
    
    /**
     * 设置删除按钮点击监听器
     */
    public final void setDeleteListener(View.OnClickListener deleteClickListener) {
    	WeakReference<View.OnClickListener> listener = new WeakReference<View.OnClickListener>(deleteClickListener);
    	this.deleteLayout.setOnClickListener(listener.get());
    }
}
