/*
 * Popup listing previously used accounts, built and shown inside its constructor. It keeps the
 * passed accounts and codes lists by reference, so the adapter, the delete listener and callers of
 * the getters all read and change the same parallel lists. Item clicks and footer clicks are wired
 * by the caller after construction, while the dialog is already showing.
 */
package com.cytanix.app.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.R;

import java.util.List;

/**
 * 此类为<历史记录账号Dialog>
 */
public final class AccountHistoryDialog extends Dialog {
	private ListView listView;
	private LinearLayout footerLayout;
	protected Context context;
	List<String> accounts;
	List<String> codes;

	public AccountHistoryDialog(Context context, List<String> accounts, List<String> codes) {
		super(context, R.style.LoginDialogStyle);
		this.context = context;
		this.accounts = accounts;
		this.codes = codes;
		this.setContentView(R.layout.dialog_login);
		this.listView = (ListView) this.findViewById(R.id.cytanix_dialog_listview);
		this.footerLayout = (LinearLayout) this.findViewById(R.id.llyt_wholellyt);
		// The adapter reads accounts and codes through this dialog, so both fields are assigned
		// before this line.
		this.listView.setAdapter(new AccountAdapter(this, this.context));
		this.listView.setOnItemLongClickListener(itemLongClickListener);// 长按时显示删除图标
		this.show();
	}

	/**
	 * Instance field initializers run before the constructor body, so this is already set when the
	 * constructor installs it.
	 */
	private OnItemLongClickListener itemLongClickListener = new DeleteIconLongClickListener(this);

	public final void setItemClickListener(OnItemClickListener listener) {
		if (this.listView != null) {
			this.listView.setOnItemClickListener(listener);
		}
	}

	/**
	 * 设置llyt_wholellyt布局的点击监听
	 */
	public final void setFooterClickListener(View.OnClickListener listener) {
		// Unlike setItemClickListener there is no null check here, so the footer layout must exist
		// in dialog_login.
		this.footerLayout.setOnClickListener(listener);
	}

	public final List<String> getAccounts() {
		// Returns the live list, not a copy, so deletes done in the dialog show up here.
		return this.accounts;
	}

	public final List<String> getCodes() {
		return this.codes;
	}
}
