/*
 * Shares a link to a circle feed with an optional comment. onCreate checks the Intent, then fills
 * a title and thumbnail preview from the first source that applies. The first source is a paper
 * link parsed by LinkUtil, the second is the title or article text plus thumbnail bytes from the
 * "info" bundle. Otherwise whatever partial data exists is shown and a ShareAsyncTask is started
 * on the link. submit picks the best available title and hands everything to CircleShareSender.
 */
package com.cytanix.app.circle.circlerank;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.util.LinkUtil;
import com.cytanix.app.widgets.BaseActivity2;

public class UrlShareActivity extends BaseActivity2 {

	private ImageView thumbView;
	private TextView titleView;
	
	private ImageView confirmButton;
	
	EditText inputEdit;
	
	private String content;
	
	private int shareType;
	
	String urlTitle;
	String urlArticle;
	byte[] urlThumb;
	
	private Bundle infoBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Three checks show the same toast and finish: a null Intent, an empty link and a negative
		// type. "type" defaults to -1, so a missing extra is rejected.
		if (intent == null) {
			toast("数据错误");
			finish();
		} else {
			content = intent.getStringExtra("content"); //分享的链接地址
			if (DataUtil.isEmpty(content)) {
				toast("数据错误");
				finish();
			} else {
				shareType = intent.getIntExtra("type", -1); //1-分享至娱乐圈
				if (shareType < 0) {
					toast("数据错误");
					finish();
				} else {
					infoBundle = intent.getBundleExtra("info");
					if (infoBundle != null) {
						urlTitle = infoBundle.getString("urlTitle");
						urlArticle = infoBundle.getString("urlArticle");
						urlThumb = infoBundle.getByteArray("urlThumb");
					}
					
					setContentView(R.layout.activity_friend_cycle_share);

					// Type 0 titles the screen with the issuer's paper name, type 1 with the fixed
					// entertainment-circle text, and any other type with an empty title.
					if (shareType == 0) {
						((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("分享至" + mApplication.getEntityIssuer()._paper);
					} else if (shareType == 1) {
						((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("分享至娱乐圈");
					} else {
						((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("");
					}
					
					confirmButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
					confirmButton.setImageResource(R.drawable.ic_chat_white_confirm);
					int id[] = {
							R.id.app_common_bar_left_iv,
							R.id.app_common_bar_right_iv,
					};
			    	for(int item : id) {
			    		findViewById(item).setOnClickListener(this);
			    	}

			    	thumbView = (ImageView) findViewById(R.id.share_iv);
			    	thumbView.setImageResource(R.drawable.ic_chat_listitem_url);

			    	titleView = (TextView) findViewById(R.id.share_tv);
			    	titleView.setText(content);
			    	
			    	inputEdit = (EditText) findViewById(R.id.share_input_et);
			        inputEdit.addTextChangedListener(new ShareTextWatcher(this));
			    	
			    	// The confirm button is made visible here only when a full preview is
			    	// available; in the last branch the button is handed to ShareAsyncTask
			    	// instead.
			    	if (LinkUtil.isPaperUrl(content)) {
			    		long[] ids = LinkUtil.parsePaperCodes(content);
			    		CytanixApp.getInfoLoader().setPaperTitle(titleView, thumbView, ids[1], ids[0]);
			    		confirmButton.setVisibility(View.VISIBLE);
			    	} else if (DataUtil.isNotEmpty(urlTitle) && urlThumb != null && urlThumb.length > 0) {
			    		confirmButton.setVisibility(View.VISIBLE);
				    	
				    	titleView.setText(urlTitle);
				    	Bitmap thumb = BitmapUtil.getBitmap(urlThumb);
				    	thumbView.setImageBitmap(thumb);
			    	} else if (DataUtil.isNotEmpty(urlArticle) && urlThumb != null && urlThumb.length > 0){
			    		confirmButton.setVisibility(View.VISIBLE);
				    	
				    	titleView.setText(urlArticle);
				    	Bitmap thumb = BitmapUtil.getBitmap(urlThumb);
				    	thumbView.setImageBitmap(thumb);
			    	} else {
			    		// Without thumbnail bytes, any title or article text is still shown as a
			    		// placeholder while the async task runs.
			    		if (DataUtil.isNotEmpty(urlTitle)) {
			    			titleView.setText(urlTitle);
			    		} else if (DataUtil.isNotEmpty(urlArticle)){
			    			titleView.setText(urlArticle);
			        	}
			    		
			    		if (urlThumb != null && urlThumb.length > 0) {
			    			Bitmap thumb = BitmapUtil.getBitmap(urlThumb);
					    	thumbView.setImageBitmap(thumb);
			    		}
			    		new ShareAsyncTask(UrlShareActivity.this, thumbView, titleView, confirmButton, content).execute();
			    	}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.app_common_bar_right_iv:
				submit();
				break;
		}
	}
	
	private void submit() {
		String text = inputEdit.getText().toString().trim();
		String title = titleView.getText().toString().trim();
		// For a paper link the on-screen title wins; urlArticle is used only when both the screen
		// title and urlTitle are empty, and no thumbnail is sent.
		if (LinkUtil.isPaperUrl(content)) {
			if (DataUtil.isNotEmpty(title)) {
				urlTitle = title;
			} else if (DataUtil.isEmpty(urlTitle)) {
				urlTitle = urlArticle;
			}
			
			new CircleShareSender().share(text, content, urlTitle, null, shareType, 0, true);
			// The success toast appears as soon as share is called, without waiting for any reply.
			toast("分享成功");
		} else {
			// For other links urlTitle is kept when set, else urlArticle, else the on-screen
			// title; e.g. an empty urlTitle with article "abc" shares with the title "abc".
			if (DataUtil.isEmpty(urlTitle)) {
				if (DataUtil.isEmpty(urlArticle)) {
					urlTitle = title;
				} else {
					urlTitle = urlArticle;
				}
			}
			
			if (urlThumb != null && urlThumb.length > 0) {
				new CircleShareSender().share(text, content, urlTitle, urlThumb, shareType, 0, true);
				toast("分享成功");
			} else {
				new CircleShareSender().share(text, content, urlTitle, urlThumb, shareType, 0, true);
				ToastUtil.toast("分享成功");
			}
		}
	}
}
