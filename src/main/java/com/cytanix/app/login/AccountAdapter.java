/*
 * Binds the saved-account history held by the owning dialog to list rows. Each row shows an
 * account string in white. When a code list exists, the row also gets a circular avatar loaded
 * from storage for the numeric code at the same index, or a default drawable when no saved image
 * decodes. The adapter reads the dialog's accounts and codes lists by position, so the two must
 * stay parallel. A fresh delete listener is attached on every bind so it carries the row's current
 * position.
 */
package com.cytanix.app.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;

final class AccountAdapter extends BaseAdapter {
	final AccountHistoryDialog dialog;
	Context context;

	public AccountAdapter(AccountHistoryDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// The count follows the dialog's list directly, so entries removed there disappear from
		// the list once notifyDataSetChanged is called.
		return this.dialog.accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Returns no view when accounts is missing, the position is past the end, or a code list
		// exists but holds no entries.
		if (this.dialog.accounts == null || position >= getCount()
				|| (this.dialog.codes != null && this.dialog.codes.size() <= 0)) {
			return null;
		}
		AccountViewHolder holder;
		// Child views are inflated and looked up once per new row. Recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			holder = new AccountViewHolder(this.dialog);
			convertView = View.inflate(this.context, R.layout.dialog_login_item, null);
			holder.contentTv = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_content);
			holder.headIv = (ImageView) convertView.findViewById(R.id.cytanix_dialog_iv_head);
			holder.deleteIv = (ImageView) convertView.findViewById(R.id.deleteAccount);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind because a recycled row may last have shown a
		// different position.
		holder.deleteIv.setOnClickListener(new DeleteAccountClickListener(this, position));
		String account = this.dialog.accounts.get(position);
		if (null != account) {
			holder.contentTv.setText(account);
		} else {
			// A null entry blanks the text, so a recycled row doesn't keep showing the previous
			// account.
			holder.contentTv.setText("");
		}
		holder.contentTv.setTextColor(Color.parseColor("#FFFFFF"));
		if (this.dialog.codes != null) {
			// Codes are stored as text. An entry that is not a decimal number makes parseLong
			// throw, and the code list must be at least as long as the account list.
			long p_code = Long.parseLong(this.dialog.codes.get(position));
			if (null != holder.headIv) {
				BaseApplication baseApplication = new BaseApplication();
				baseApplication.setUserId(p_code);
				String basePath = AppStorage.getBasePath(baseApplication, p_code);
				// The avatar is set only when a non-blank base path comes back. Otherwise the row
				// keeps whatever image it last showed.
				if (basePath != null && !basePath.trim().equals("")) {
					Bitmap cached = BitmapUtils.decodeFile(basePath);
					float size = this.context.getResources().getDimension(R.dimen.yuyou_listitem_icon_size);
					if (cached != null) {
						// The saved image is scaled to the list icon dimension and given a border
						// width of 4.
						holder.headIv.setImageBitmap(BitmapUtil.toCircleWithBorder(cached, (int) size, 4));
					} else {
						cached = BitmapUtil.decodeRawResourceScaled(this.context, R.drawable.ic_head_default,
								(int) size, (int) size);
						// The fallback drawable is decoded at the icon size already, so its own
						// width is used as the target.
						holder.headIv.setImageBitmap(BitmapUtil.toCircleWithBorder(cached, cached.getWidth(), 4));
					}
				}
			}
		}
		return convertView;
	}
}
