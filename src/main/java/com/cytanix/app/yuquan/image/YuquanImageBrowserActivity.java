/*
 * Pages through pictures passed in the intent and lets the user delete them or edit their
 * descriptions. rawPics holds one map per picture with "rawPath", "des" and "isAdd", and
 * imageItems is built from it with the same index order. picPaths holds only the newly added
 * pictures, which come after the existing ones. Deleting a new picture removes it at once.
 * Deleting an existing one sends a kind-9 deleteSubitem request and removes it only when the
 * result is 0. Leaving by back, by the back button or by deleting the last picture returns both
 * lists with result code 1.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.InputDialog;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.picture.imagefloder.image.check.CheckImageLoadListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PageChangeListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PhotoAlbumLayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 大图浏览界面
 *
 */
public class YuquanImageBrowserActivity extends CytanixActivity 
		implements View.OnClickListener, PageChangeListener{
	

	/** 原始发图列表 */
	ArrayList<HashMap<String, Object>> rawPics;
	/** 发图列表 */
	private ArrayList<HashMap<String, Object>> picPaths;
	/** 图片浏览层 */
	private PhotoAlbumLayer photoAlbumLayer;
	/**
	 * Index i here and in rawPics refer to the same picture, so every removal must be made on both
	 * lists at the same position.
	 */
	private ArrayList<ChatMediaItem> imageItems;
	private ImageView deleteButton;
	private ImageView editDesButton;
	private TextView titleBar;
	/** 点击图片所处的position值 */
	int currentPosition = 0;
	
	/**
	 * Shows the "des" value of the current picture.
	 */
	TextView desView;
	/**
	 * Key for looking up the existing subitems (type 2) and sent as createTime in the delete
	 * request.
	 */
	private long messageCode;
	/**
	 * Sent as recordKey in the delete request.
	 */
	private long ownerCode;
	
	@Override
	public final void onPageSelected(int position) {
		showPage(position);
	}
	
	@Override
	public final void showPage(int position){
		// The delete and edit buttons act on this index.
		currentPosition = position;
		// A page whose wrapper is not yet built gets no image load here; the counter and the
		// description below are still updated.
		if(photoAlbumLayer.getWrapper(position) != null){
			// The local path is turned into a file URI for the image loader.
			ImageLoader.getInstance().displayImage("file:///" + imageItems.get(position).path, 
					photoAlbumLayer.getWrapper(position).imageView, new CheckImageLoadListener(imageItems.get(position), photoAlbumLayer.getWrapper(position)));
		}
		// The counter is one-based: position 0 of 3 pictures reads "1/3".
		titleBar.setText((position + 1) + "/" + imageItems.size());
		desView.setText((String)rawPics.get(position).get("des"));
		// Only pictures added in this session (isAdd true) can have their description edited.
		if(!(Boolean)rawPics.get(position).get("isAdd")){
			editDesButton.setVisibility(View.GONE);
		}else{
			editDesButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object netaOperation(Object param) {
		ItemInfo info = (ItemInfo) param;
		YuquanMessenger handler = new YuquanMessenger((CytanixApplication) application);
        // Only kind 9 sends a request: updateTime is the subitem code, createTime the messageCode,
        // extraType the messageIndex and extraCode the messageClass; any other kind returns 0.
        switch (info.kind) {
        case 9:
            return handler.deleteSubitem(info.updateTime, info.createTime, info.extraType, info.extraCode);
        }
        return 0;
	}

	@Override
	protected void netaOperationRet(int wrapType, Object param, Object ret) {
		switch(wrapType){
		case 1:
		case 2:
		case 3:
			return;
		}
		ItemInfo info = (ItemInfo) param;
		int resultCode = (Integer) ret;
        switch (info.kind) {
        case 9:
        	if(resultCode == 0){
        		// The position was stored when the request started, so the picture that was asked
        		// for is the one removed, even if the user has paged away since then.
        		int position = (Integer) info.attachment;
        		rawPics.remove(position);
        		imageItems.remove(position);
        		// While pictures remain, the page is removed and the view shows whatever page the
        		// layer now holds as current; with none left, the lists are returned and the
        		// screen closes.
        		if(imageItems.size() > 0){
        			photoAlbumLayer.removeItem(position);
        			showPage(photoAlbumLayer.getCurrentItem());
        		}else{
        			Intent intent = new Intent();
        			intent.putExtra("rawPics", rawPics);
        			intent.putExtra("picPaths", picPaths);
        			setResult(1, intent);
        			finish();
        		}
        	}else{
        		StatusMessages.getStatusText(application, resultCode, 0);
        	}
        	break;
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			Intent intent = new Intent();
			intent.putExtra("rawPics", rawPics);
			intent.putExtra("picPaths", picPaths);
			setResult(1, intent);
			finish();
			break;
		case R.id.iv_delete:
			boolean isAdd = (Boolean) rawPics.get(currentPosition).get("isAdd");
			if(isAdd){
				// Existing pictures fill the front of rawPics, so a new picture's index in
				// picPaths is currentPosition minus the number of existing subitems: with 3
				// existing ones, position 4 maps to picPaths index 1.
				ArrayList<ForwardMessage> subList = CycleDatabase.querySubitemsByType(application, messageCode, 2);
				// 新添加的图片排在已有图片之后
				picPaths.remove(currentPosition - subList.size());
				rawPics.remove(currentPosition);
				imageItems.remove(currentPosition);
				if(imageItems.size() > 0){
	    			photoAlbumLayer.removeItem(currentPosition);
	    			showPage(photoAlbumLayer.getCurrentItem());
	    		}else{
	    			Intent intent1 = new Intent();
	    			intent1.putExtra("rawPics", rawPics);
	    			intent1.putExtra("picPaths", picPaths);
	    			setResult(1, intent1);
	    			finish();
	    		}
			}else{
				ArrayList<ForwardMessage> subList = CycleDatabase.querySubitemsByType(application, messageCode, 2);
				// Existing pictures come first, so currentPosition indexes subList directly; a
				// subitem code of 0 sends no request.
				long subCode = subList.get(currentPosition).code;
				if (subCode != 0) {
					ItemInfo info = new ItemInfo();
					info.kind = 9;
					info.extraCode = subList.get(currentPosition).messageClass;
					info.extraType = subList.get(currentPosition).messageIndex;
					info.createTime = messageCode;
					info.updateTime = subCode;
					info.recordKey = ownerCode;
					info.count = 2; 
					// Carried to netaOperationRet so that the result removes the right entry.
					info.attachment = currentPosition;
					startNetaOperation(1, info);
				}
			}
			break;
		case R.id.iv_editdes:
			// The dialog starts with the current description; saving and cancelling are handled by
			// the two listeners.
			InputDialog editDialog = new InputDialog(this);
			editDialog.setText((String)rawPics.get(currentPosition).get("des"));
			editDialog.setOkClickListener(new DescriptionSaveClickListener(this, editDialog));
			editDialog.setCancelClickListener(new DialogCancelClickListener(this, editDialog));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_image_browser);
		currentPosition = getIntent().getIntExtra("curPosition", 0);
		messageCode = getIntent().getLongExtra("messageCode", 0);
		ownerCode = getIntent().getLongExtra("ownerCode", 0);
		// The lists arrive as serializable extras and are cast without a check; rawPics must hold
		// maps with the keys read below.
		picPaths = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("picPaths");
		rawPics = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("rawPics");
		imageItems = new ArrayList<ChatMediaItem>();
		// With no rawPics, imageItems stays empty.
		if(rawPics != null){
			for(int i = 0;i < rawPics.size();i++){
				ChatMediaItem item = new ChatMediaItem();
				item.isLocal = true;
				item.path = (String) rawPics.get(i).get("rawPath");
				imageItems.add(item);
			}
		}
		photoAlbumLayer = (PhotoAlbumLayer) findViewById(R.id.viewpager);
		photoAlbumLayer.setDataSource(this, imageItems);
		photoAlbumLayer.loadAtPosition(true, currentPosition);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleBar = (TextView) this.findViewById(R.id.tv_barname);
		
		titleBar.setText((currentPosition + 1) + "/" + imageItems.size());
		desView = (TextView) this.findViewById(R.id.tv_editdes);
		// Reads rawPics without a null check, so the intent must supply it with an entry at
		// curPosition.
		String des = (String) rawPics.get(currentPosition).get("des");
		desView.setText(des);
		deleteButton = (ImageView) this.findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(this);
		editDesButton = (ImageView) this.findViewById(R.id.iv_editdes);
		editDesButton.setOnClickListener(this);
		boolean isAdd = (Boolean) rawPics.get(currentPosition).get("isAdd");
		if(!isAdd){
			editDesButton.setVisibility(View.GONE);
		}else{
			editDesButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		// A repeat count of 0 lets a held key return the result only once; the base handler still
		// runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent1 = new Intent();
			intent1.putExtra("rawPics", rawPics);
			intent1.putExtra("picPaths", picPaths);
			setResult(1, intent1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
