/*
 * On click, closes the fragment's guide dialog and sets iHarvestHelp to 1 in the gift provider
 * rows whose lCode equals the current fish code.
 */
package com.cytanix.app.yuzai.detail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cytanix.util.provider.tables.GiftTable.GiftInfo;

/**
 * 收获帮助点击监听器
 */
final class HarvestHelpClickListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;
	
	HarvestHelpClickListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	} 
	
	@Override
	public void onClick(View v) {
		fragment.guideDialog.dismiss();
		
		Context c = fragment.application;
		long code = fragment.fishInfo.code;
		ContentResolver cr = c.getContentResolver();
		Uri uri = GiftInfo.CONTENT_URI;
		// Rows are matched by the fish code alone. The update's row count is not read, so zero
		// matching rows passes without notice.
		String where = "lCode=" + code;
		ContentValues v_ = new ContentValues();
		v_.put("iHarvestHelp", 1);
		cr.update(uri, v_, where, null);
	}

}
