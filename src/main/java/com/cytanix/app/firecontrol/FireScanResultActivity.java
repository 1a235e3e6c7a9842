/*
 * Records a supervision check after a QR scan. The entity, device, QR code and coordinates come
 * from intent extras. On open, submitInitial posts a type-1 record with those values and location.
 * The user can attach photos through the grid and write a remark. The normal and abnormal buttons
 * then post a type-2 record that carries the check result, remark and the bytes of the first
 * photo. picPaths and photoItems are filled together, so the grid's paths follow the photo items.
 */
package com.cytanix.app.firecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

public class FireScanResultActivity extends BaseActivity2{

	/**
	 * These five long extras each default to 0 when the intent lacks them.
	 */
	private long entityCode;
	private long deviceCode;
	private long qrCode;
	private long latitude;
	private long longitude;
	
	private EditText remarkEdit;
	
	AddEasyGridView picGridView;
	/**
	 * Image paths shown by the grid; rebuilt from photoItems whenever the photo list is replaced.
	 */
	ArrayList picPaths = new ArrayList();
	/**
	 * PhotoAlbumItem entries; only the first is uploaded by getPhotoBytes.
	 */
	ArrayList photoItems = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		deviceCode = intent.getLongExtra("code", 0);
		qrCode = intent.getLongExtra("qrcode", 0);
		latitude = intent.getLongExtra("latitude", 0);
		longitude = intent.getLongExtra("longitude", 0);
		
		setContentView(R.layout.activity_fire_scan_result);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("督查结果");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		initViews();
		
		findViewById(R.id.abnormal_btn).setOnClickListener(this);
		findViewById(R.id.normal_btn).setOnClickListener(this);
		
		submitInitial();
	}
	
	private void initViews(){
		TextView nameView = (TextView) findViewById(R.id.name_tv);
		CytanixApp.getInfoLoader().setName(nameView, entityCode, 0.0F);
		
		picGridView = (AddEasyGridView) findViewById(R.id.pic_gv);
		picGridView.setContentType(1);
		picGridView.setAddImageResource(R.drawable.ic_category_add);
		picGridView.setListener(new PicGridListener(this));
		//加载图片
		CircleRankLoader loader = new CircleRankLoader();
		// The grid is loaded once at start with the list, which is still empty at that point.
		loader.loadImages(mApplication, picPaths, picGridView);
	}
	
	private void submitCheck(int checkType){
		// The remark field is looked up on first use and reused on later submits.
		if(remarkEdit == null){
			remarkEdit = (EditText) findViewById(R.id.remark_edit);
		}
		String remark = remarkEdit.getText().toString().trim();
		
		CytanixMap cytanixMap = new CytanixMap();
		cytanixMap.put(50, entityCode);
		cytanixMap.put(739, 2L);
		cytanixMap.put(178, latitude);
		cytanixMap.put(177, longitude);
		// checkType is 1 from the abnormal button and 2 from the normal button.
		cytanixMap.put(682, checkType);
		cytanixMap.put(658, remark);
		// May be null when no photo is attached or none of the first photo's files exist.
		cytanixMap.put(262, getPhotoBytes());
		cytanixMap.put(48, deviceCode);
		cytanixMap.put(55, qrCode);

		submit(2, 3604488, cytanixMap, new ScanResultCallback(this));
	}
	
	private void submitInitial(){
		CytanixMap cytanixMap = new CytanixMap();
		cytanixMap.put(50, entityCode);
		cytanixMap.put(739, 1L);
		cytanixMap.put(48, deviceCode);
		cytanixMap.put(55, qrCode);
		cytanixMap.put(178, latitude);
		cytanixMap.put(177, longitude);
		
		// Logs the identifiers being sent, to help trace the initial submit.
		DebugUtil.printe("mEntityCode", entityCode + "");
		DebugUtil.printe("mDeviceCode", deviceCode + "");
		DebugUtil.printe("mQrCode", qrCode + "");
		DebugUtil.printe("mLatitude", latitude + "");
		DebugUtil.printe("mLongitude", longitude + "");
		
		// Same endpoint as submitCheck but marked 1L under key 739, with no check type, remark or
		// photo; ScanSubmitCallback handles this reply.
		submit(2, 3604488, cytanixMap, new ScanSubmitCallback(this));
	}
	
	/**
	 * Tries the screen-size copy, then path, then the raw copy. It returns the bytes of the first
	 * one that is non-empty and exists on disk. All three must be non-null, because equals is called
	 * on each.
	 */
	private byte[] getPhotoBytes(){
		// No photos gives null.
		if(photoItems.size() > 0){
			PhotoAlbumItem item = (PhotoAlbumItem) photoItems.get(0);
			
			if(!item.screenPath.equals("") && new File(item.screenPath).exists()){
				return FileUtil.getBytes(item.screenPath);
			}
			
			if(!item.path.equals("") && new File(item.path).exists()){
				return FileUtil.getBytes(item.path);
			}
			
			if(!item.rawPath.equals("") && new File(item.rawPath).exists()){
				return FileUtil.getBytes(item.rawPath);
			}
		}
		
		return null;
	}
	
	final void showSuccessDialog(){
		// The dialog's confirm action is handled by ScanDialogListener, which holds both this
		// activity and the dialog.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
		confirmDialog.setMessage("提交成功\n获得2g消防鱼，消防积分加1");
		confirmDialog.setConfirmListener(new ScanDialogListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 1 comes back with a full preview list that replaces the current photos, and
		// the paths are rebuilt from it.
		if(requestCode==1 && resultCode==RESULT_OK){
			picPaths.clear();
			photoItems.clear();
			photoItems = (ArrayList)data.getSerializableExtra("intent_publish_preview_path_list");
			for (PhotoAlbumItem item : (ArrayList<PhotoAlbumItem>) photoItems) {
				picPaths.add(item.path);
			}
			CircleRankLoader loader = new CircleRankLoader();
			loader.loadImages(this, picPaths, picGridView);
		}else if(resultCode == RESULT_OK  ){
			ArrayList chooseResult = (ArrayList) data.getExtras().get("photo_album_choose_result");
			if(chooseResult != null){
				for (PhotoAlbumItem item : (ArrayList<PhotoAlbumItem>) chooseResult) {
					String path = item.path;
					// Items with an empty path are skipped, so they appear in neither picPaths nor
					// photoItems.
					if(!path.isEmpty()){
						picPaths.add(path);
						photoItems.add(item);
					}
				}
			}
			// The grid is reloaded whether or not anything was appended.
			CircleRankLoader loader = new CircleRankLoader();
			loader.loadImages(this, picPaths, picGridView);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.abnormal_btn:
			// Abnormal sends checkType 1 and normal sends 2.
			submitCheck(1);
			break;
		case R.id.normal_btn:
			submitCheck(2);
			break;
		default:
			break;
		}
	}
}
