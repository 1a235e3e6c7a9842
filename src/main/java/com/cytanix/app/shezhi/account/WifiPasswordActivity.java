/*
 * Shows a password built from the account code and the Wi-Fi MAC address. The user can copy it to
 * the clipboard with the title bar's search button, which is given a copy icon.
 */
package com.cytanix.app.shezhi.account;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class WifiPasswordActivity extends CytanixActivity{
	
	private TextView passwordView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://copy
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			// Copies the text currently shown in passwordView, which was set once in onCreate.
			clipboard.setText(passwordView.getText().toString()); 
			toast("已将密码复制到系统剪贴板");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shezhi_wifipassword_activity);
		((TextView) this.findViewById(R.id.app_tv_barname)).setText(R.string.wifipassword);
		
		ImageView copyIv = (ImageView) this.findViewById(R.id.app_iv_search);
		copyIv.setImageResource(R.drawable.shezhi_copy);
		copyIv.setOnClickListener(this);
		
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		passwordView = (TextView) this.findViewById(R.id.shezhi_tv_wifipw);
		
		long code = application.getAccountCode();
		// Area is bits 34 to 57 and main is bits 0 to 17; for example, code (7L << 34) | 2000
		// gives area 7, main 2000 and the text "7-2000-" followed by the MAC.
		int area = (int) (code >>> 34 & 0xffffffL);
		int main = (int) (code & 0x3ffffL);
		// Colons are stripped from a non-null MAC; a null MAC leaves the text ending at the last
		// dash.
		String mac = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		passwordView.setText(area + "-" + main + "-" + 
				(mac == null ? "" : mac.replaceAll(":", "")));
	}

}
