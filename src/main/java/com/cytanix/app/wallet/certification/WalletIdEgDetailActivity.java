/*
 * Shows a full-size sample image and a notice text for one kind of identity document. The kind is
 * chosen by the "opeare_type" extra that WalletCertificationActivity sends, and the back button in
 * the title bar closes the page.
 */
package com.cytanix.app.wallet.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 钱包证件示例页面
 */
public class WalletIdEgDetailActivity extends BaseActivity2 {
	/** 证件类型标记（默认为iczmFile） */
	private String fileType = "iczmFile";
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.app_common_bar_left_iv:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wallet_id_eg_deatil);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_id_title);
		
		// A missing or empty extra falls back to "iczmFile".
		fileType = getIntent().getStringExtra("opeare_type");
		if(TextUtils.isEmpty(fileType)){
			fileType = "iczmFile";
		}
		// "icfmFile" and "iczmFile" share one notice and differ only in the image; any other
		// value, such as "hczmFile", gets the other notice and image.
		if(fileType.equals("icfmFile") || fileType.equals("iczmFile")){
			((TextView)findViewById(R.id.notice_tv)).setText(R.string.wallet_id_eg_detail_zm);
			if(fileType.equals("icfmFile")){
				((ImageView)findViewById(R.id.eg_iv)).setImageResource(R.drawable.ic_wallet_id_fm_big);
			}else{
				((ImageView)findViewById(R.id.eg_iv)).setImageResource(R.drawable.ic_wallet_id_zm_big);
			}
		}else{
			((TextView)findViewById(R.id.notice_tv)).setText(R.string.wallet_id_eg_detail_hc);
			((ImageView)findViewById(R.id.eg_iv)).setImageResource(R.drawable.ic_wallet_id_hc_big);
		}
	}
}
