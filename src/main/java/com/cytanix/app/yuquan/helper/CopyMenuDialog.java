/*
 * Bottom menu dialog with copy, collect, report and cancel rows. Only cancel is wired by default
 * and just dismisses the menu. Callers attach the other rows' actions and show or hide rows
 * through the setters.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public final class CopyMenuDialog extends Dialog{
	
	private RelativeLayout copyLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout cancelLayout;
	
	public CopyMenuDialog(Context ctx) {
		super(ctx, R.style.PicMenuDialog);
		
		setContentView(R.layout.yuquan_copy_menu_dialog);
		
		// These lookups depend on the layout set just above; setContentView has to run first or
		// findViewById finds nothing.
		copyLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_copy);
		collectLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_collect);
		reportLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_report);
		cancelLayout = (RelativeLayout) findViewById(R.id.yuquan_rl_cancel);
		
		// Only the cancel row gets a listener here; copy, collect and report do nothing on click
		// until their setters are called.
		cancelLayout.setOnClickListener(new MenuDismissListener2(this));
	}
	
	/**
	 * The visibility goes to both the row and its text view, so passing View.GONE hides the whole
	 * entry.
	 */
	public void setCopyVisible(int visibility) {
		this.copyLayout.setVisibility(visibility);
		findViewById(R.id.yuquan_tv_copy).setVisibility(visibility);
	}
	
	public void setCopyListener(View.OnClickListener listener) {
		WeakReference<View.OnClickListener> wr = new WeakReference<View.OnClickListener>(listener);
		// The parameter still references the listener, so get() returns it and the row keeps an
		// ordinary reference to it.
		copyLayout.setOnClickListener(wr.get());
	}
	
	/** 参数未使用，总是设为固定背景 */
	public void setCopyBackground(int resId) {
		copyLayout.setBackgroundResource(R.drawable.fw_dl_input_top);
	}
	
	public void setCollectListener(View.OnClickListener listener) {
		WeakReference<View.OnClickListener> wr = new WeakReference<View.OnClickListener>(listener);
		collectLayout.setOnClickListener(wr.get());
	}
	
	public void setReportListener(View.OnClickListener listener) {
		WeakReference<View.OnClickListener> wr = new WeakReference<View.OnClickListener>(listener);
		reportLayout.setOnClickListener(wr.get());
	}
	
	public void setReportVisible(int visibility) {
		reportLayout.setVisibility(visibility);
		findViewById(R.id.yuquan_tv_report).setVisibility(visibility);
	}
	
	public void setCollectVisible(int visibility) {
		collectLayout.setVisibility(visibility);
		findViewById(R.id.yuquan_tv_collect).setVisibility(visibility);
	}
	
}
