/*
 * Collects a request to join a home: name, phone and role are always required. Unless the role is
 * the last option, the form also needs a community, a building/unit/room house number, a family
 * role and proof photos. One bottom picker layout serves several modes recorded in pickerType, and
 * the complete button reads it according to that mode. House data is requested level by level
 * through CircleHomeApplyRequest with HouseRequestCallback. The level numbers 0 to 3 match
 * onPickerEmpty's cases. submitApplication validates the inputs and builds a CytanixMap in which
 * boolean flags decide which house codes are included, then submits it with SubmitCallback.
 */
package com.cytanix.app.circle.circlehome.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.picker.PickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class CircleHomeApplyActivity extends BaseActivity2 {
	
	private CircleHomeApplyRequest requester;
	/**
	 * Read from the "homecode" extra set by launch, defaulting to 0. It is sent with every house
	 * request and with the submission.
	 */
	private long homeCode;
	
	private EditText nameEdit,phoneEdit,descEdit;
	private TextView roleText,houseNumText,communityText,houseRoleText;
	private String name,phone;
	
	private LinearLayout pickerLayout;
	PickerView buildPicker,unitPicker,roomPicker;
	/**
	 * 1 is role, 2 is community, 3 is family role and 5 is the linked house picker. The complete
	 * button treats any value other than 1 to 3 as a house number.
	 */
	int pickerType;
	
	/**
	 * Entries are cast to CytanixMap, and key 256 is used as the display text in the pickers.
	 */
	List communities,buildings,units,rooms;
	/**
	 * Each index must lie within its matching list when a picker opens, or the get call throws.
	 */
	int communityIndex,buildingIndex,unitIndex,roomIndex;
	private List buildingNames,unitNames,roomNames;
	
	/**
	 * A unit or room code of 0 means that part is absent. The complete button then skips appending
	 * that picker's text.
	 */
	int communityCode,buildingCode,unitCode,roomCode;
	/**
	 * These flags gate which house codes go into the submission. onPickerEmpty clears the flag for
	 * whichever level came back empty.
	 */
	boolean hasCommunity,hasData,hasUnit,hasRoom;
	/**
	 * Indexes into roleOptions and homeRoleOptions, so they must stay within 0 to 3 and 0 to 9.
	 */
	int role,homeRole;
	/**
	 * Index 3 is the text the complete button compares against to set isOther.
	 */
	String[] roleOptions = {"租户","业主","业主家属","其他人员"};
	String[] homeRoleOptions = {"爷爷","奶奶","外公","外婆","男主人","女主人","儿子","女儿","亲戚 ","朋友"};
	
	private List pickerItems;
	/**
	 * PhotoAlbumItem entries taken from the certification screen's result. An empty list blocks
	 * submission when isOther is false.
	 */
	private ArrayList photos = new ArrayList();
	private HashMap photoMap = new HashMap();
	/**
	 * When true, all house, family-role and photo checks and parameters are skipped.
	 */
	private boolean isOther = false;
	
	private void initData() {
		requester = new CircleHomeApplyRequest();
		homeCode = getIntent().getLongExtra("homecode", 0L);
		
		pickerItems = new ArrayList();
		buildingNames = new ArrayList();
		unitNames = new ArrayList();
		roomNames = new ArrayList();
		communities = new ArrayList();
		buildings = new ArrayList();
		units = new ArrayList();
		rooms = new ArrayList();
	}
	
	// 1：展示角色列表  2：展示小区列表  3：家庭角色
	void showOptionPicker(int type) {
		pickerType = type;
		pickerLayout.setVisibility(View.VISIBLE);
		pickerItems.clear();
		if (type == 1) {
			for (int i = 0; i < roleOptions.length; i++) {
				pickerItems.add(roleOptions[i]);
			}
			buildPicker.setData(pickerItems);
			buildPicker.setSelectedItem(roleOptions[role]);

		} else if (type == 2) {
			for (int i = 0; i < communities.size(); i++) {
				pickerItems.add(((CytanixMap) communities.get(i)).getString(256));
			}
			buildPicker.setData(pickerItems);
			buildPicker.setSelectedItem((String) pickerItems.get(communityIndex));
		} else if (type == 3) {
			for (int i = 0; i < homeRoleOptions.length; i++) {
				pickerItems.add(homeRoleOptions[i]);
			}
			buildPicker.setData(pickerItems);
			buildPicker.setSelectedItem(homeRoleOptions[homeRole]);
		}

		buildPicker.setOnSelectListener(new BuildingPickerListener(this));
	}
	
	/**
	 * level tells the callback which picker level the reply belongs to. It is 0 for communities
	 * and 1 for buildings.
	 */
	void requestHouseInfo(int type, boolean half, int level) {
		requester.request(4, homeCode, type, half, true, new HouseRequestCallback(this, level));
	}

	public static void launch(Context context, String houseName, long homeCode) {
		Intent activityIntent = new Intent(context, CircleHomeApplyActivity.class);
		activityIntent.putExtra("address", houseName);
		activityIntent.putExtra("homecode", homeCode);
		context.startActivity(activityIntent);
	}

	// 显示三级联动选择器
	final void showLinkedPicker(PickerView view, int level) {
		pickerType = 5;
		pickerLayout.setVisibility(View.VISIBLE);
		unitPicker.setVisibility(View.VISIBLE);
		roomPicker.setVisibility(View.VISIBLE);
		// 选择幢号
		if (level == 1) {
			buildingNames.clear();
			for (int i = 0; i < buildings.size(); i++) {
				buildingNames.add(((CytanixMap) buildings.get(i)).getString(256));
			}
			buildPicker.setData(buildingNames);
			buildPicker.setSelectedItem((String) buildingNames.get(buildingIndex));
			buildPicker.setOnSelectListener(new BuildingSelectListener(this));
		}
		// 选择单元号
		else if(level == 2){
			unitNames.clear();
			for (int i = 0; i < units.size(); i++) {
				unitNames.add(((CytanixMap) units.get(i)).getString(256));
			}
			unitPicker.setData(unitNames);
			unitPicker.setSelectedItem((String) unitNames.get(unitIndex));
			unitPicker.setOnSelectListener(new UnitSelectListener(this));
		}
		// 选择房间号
		else{
			roomNames.clear();
			for (int i = 0; i < rooms.size(); i++) {
				roomNames.add(((CytanixMap) rooms.get(i)).getString(256));
			}
			roomPicker.setData(roomNames);
			roomPicker.setSelectedItem((String) roomNames.get(roomIndex));
			roomPicker.setOnSelectListener(new RoomSelectListener(this));
		}
	}
	
	// 判断手机号码是否合法
	private boolean isValidPhone(String number) {


		// 手机号码正则表达式
		String st = "^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$";

		Pattern p = Pattern.compile(st);
		return p.matcher(number).matches();
	}
	
	private void initViews() {
		initTitleBar();
		
		nameEdit = (EditText) findViewById(R.id.circlehome_name_et);
		phoneEdit = (EditText) findViewById(R.id.circlehome_phone_et);
		roleText = (TextView) findViewById(R.id.circlehome_role_tv);
		houseNumText = (TextView) findViewById(R.id.circlehome_housenum_tv);
		communityText = (TextView) findViewById(R.id.circlehome_housename_tv);
		houseRoleText = (TextView) findViewById(R.id.circlehome_homerole_tv);
		descEdit = (EditText) findViewById(R.id.circlehome_des_et);

		buildPicker = (PickerView) findViewById(R.id.circlehome_build_pv);
		unitPicker = (PickerView) findViewById(R.id.circlehome_unit_pv);
		roomPicker = (PickerView) findViewById(R.id.circlehome_room_pv);
		
		TextView okView = (TextView) findViewById(R.id.circlehome_complete_tv);
		okView.setOnClickListener(this);
		pickerLayout = (LinearLayout) findViewById(R.id.circlehome_select_ll);
		
		findViewById(R.id.circlehome_role_llyt).setOnClickListener(this);// 选择角色
		findViewById(R.id.circlehome_housename_llyt).setOnClickListener(this);// 选择小区
		findViewById(R.id.circlehome_housenum_llyt).setOnClickListener(this);// 选择门牌号
		findViewById(R.id.circlehome_homerole_llyt).setOnClickListener(this);// 家属角色
		findViewById(R.id.circlehome_complete_tv).setOnClickListener(this);// 完成对小区的选择
		findViewById(R.id.circlehome_photo_llyt).setOnClickListener(this);// 照片认证
	}
	
	// length == 0 才显示小区和门牌号提示
	private void setHouseViewsVisibility(int length) {
		findViewById(R.id.circlehome_housename_llyt).setVisibility(length);// 选择小区
		findViewById(R.id.circlehome_housenum_llyt).setVisibility(length);// 选择门牌号
		findViewById(R.id.circlehome_homerole_llyt).setVisibility(length);// 家属角色
		findViewById(R.id.circlehome_photo_llyt).setVisibility(length);// 照片认证
		
		findViewById(R.id.circlehome_line1).setVisibility(length);
		findViewById(R.id.circlehome_line2).setVisibility(length);
		findViewById(R.id.circlehome_line3).setVisibility(length);
		findViewById(R.id.circlehome_line4).setVisibility(length);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("申请加入");
		((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);
		ImageView rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.ic_titlebar_ok);
		rightIcon.setOnClickListener(this);
	}
	
	/**
	 * Level 0 means there are no communities: it hides the community and house-number rows so
	 * submitApplication skips their checks. Level 1 closes the picker. Levels 2 and 3 zero the
	 * unit and/or room codes so the house-number text omits them.
	 */
	final void onPickerEmpty(int level) {
		if (level == 0) {
			hasCommunity = false;
			findViewById(R.id.circlehome_housename_llyt).setVisibility(View.GONE);// 隐藏小区
			findViewById(R.id.circlehome_housenum_llyt).setVisibility(View.GONE);// 隐藏门牌号
			findViewById(R.id.circlehome_line1).setVisibility(View.GONE);
			findViewById(R.id.circlehome_line2).setVisibility(View.GONE);
			toast("该社区没有小区");
		}else if(level == 1){
			hasData = false;
			pickerLayout.setVisibility(View.GONE);
			toast("无数据");
		}else if (level == 2) {
			unitPicker.setVisibility(View.GONE);
			roomPicker.setVisibility(View.GONE);
			unitCode = 0;
			roomCode = 0;
			hasUnit = false;
			toast("该楼没有设置单元号");
		}else{
			roomCode = 0;
			roomPicker.setVisibility(View.GONE);
			hasRoom = false;
			toast("该楼没有设置房号");
		}
		
	}
	
	/**
	 * Checks run in order and stop at the first failure: name, then phone emptiness and length,
	 * then the phone pattern. After that come the house checks, which apply only when isOther is
	 * false.
	 */
	private void submitApplication() {
		name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			toast("名字不能为空");
			return;
		}
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空");
			return;
		} else if (phone.length() != 11) {
			toast("输入的手机位数错误");
			return;
		}
		if (!isValidPhone(phone)) {
			toast("请输入正确的手机号码格式");
			return;
		}

		if (!isOther){
			// The community and house-number checks only apply while their rows are visible. Rows
			// hidden by onPickerEmpty level 0 are therefore not required.
			if(findViewById(R.id.circlehome_housename_llyt).getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(communityText.getText().toString())){
				toast("请选择小区");
				return;
			}
			if(findViewById(R.id.circlehome_housenum_llyt).getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(houseNumText.getText().toString())){
				toast("请选择门牌号");
				return;
			}
			if(TextUtils.isEmpty(houseRoleText.getText().toString())) {
				toast("请选择家庭角色");
				return;
			}
			if(null != photos && photos.size() <= 0){
				toast("请上传资料认证");
				return;
			}
		}
		
		String description = descEdit.getText().toString().trim();
		
		CytanixMap params = new CytanixMap();
		params.put(256, name);
		params.put(4, phone);
		params.put(662, role); // 申请加入的角色
		params.put(5, homeCode);
		if (!isOther){
			params.put(712, homeRole);
			// The codes nest: a room code is sent only if community, building and unit are all
			// present. For example, if hasCommunity and hasData are true but hasUnit is false,
			// only 667 and 5377 are added.
			if (hasCommunity){
				params.put(667, communityCode);
				if(hasData){
					params.put(5377, buildingCode);
					if(hasUnit){
						params.put(5378, unitCode);
						if(hasRoom){
							params.put(5379, roomCode);
						}
					}
				}
			}
			params.putList_CytanixMap(-31736, buildPhotoParams());
		}
		params.put(718, description);
		
		CytanixApp.getEngineLoader().submit(2, 3473411, params, new SubmitCallback(this));
	}
	
	/**
	 * For each non-null item, the thumbnail, screen image and, if rawPath is non-empty, the raw
	 * image are saved through BitmapUtil. The && chain stops at the first failed save and the item
	 * is skipped.
	 */
	private ArrayList buildPhotoParams() {
		ArrayList photoParams = new ArrayList();
		
		for (Object o : photos) {
			PhotoAlbumItem item = (PhotoAlbumItem) o;
			if (null == item) {
				continue;
			}
			
			boolean hasRaw = DataUtil.isNotEmpty(item.rawPath);
			boolean result = BitmapUtil.saveThumb2EnginePath(item.path, item.fileName, item.thumbPath);
			result = result && BitmapUtil.saveScreen2EnginePath(item.path, item.fileName, item.screenPath);
			result = result && (!hasRaw || BitmapUtil.saveRaw2EnginePath(item.path, item.fileName, item.rawPath));
			if (!result) {
				continue;
			}
			
			CytanixMap params = new CytanixMap();
			params.put(-30464, 1L);
			params.put(-30463, 1L);
			
			// 用缩略图的宽高比计算高度
			int[] size = BitmapUtil.getBitmapDimen(new File(FilePath.getMessageThumbPath(item.fileName)));
			int width = 30;
			// The height keeps the thumbnail's aspect ratio at a fixed width of 30. For example, a
			// 200x400 thumbnail gives 30 * 400 / 200 = 60.
			int height = (int) ((float) width * size[1] / size[0]);
			params.put(743, width);
			params.put(744, height);
			params.put(264, 1L);
			params.put(-32761, 1L);
			if (hasRaw) {
				params.put(286, 1L);
				// The raw file's byte length is sent only when a raw copy was saved.
				params.put(710, new File(FilePath.getMessageRawPath(item.fileName)).length());
			}
			params.put(-31217, item.fileName);
			
			photoParams.add(params);
		}
		
		return photoParams;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 matches the request code used to launch CircleHomeCertificationActivity. A null data
		// intent leaves photos and the label untouched.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (null != data) {
				photoMap = (HashMap) data.getSerializableExtra("photos");
				HashSet ids = (HashSet) data.getSerializableExtra("ids");
				
				// Each id is looked up in the returned map and the result is appended to photos.
				// The label then shows uploaded or not uploaded based on the list size.
				if (ids != null && ids.size() > 0 && photoMap.size() == photoMap.size()) {
					for (Object o : ids) {
						int id = (Integer) o;
						photos.add(photoMap.get(id));
					}
				}
				if (photos.size() > 0) {
					TextView tv = (TextView) findViewById(R.id.circlehome_photo_tv);
					tv.setText("已上传");
				} else {
					TextView tv = (TextView) findViewById(R.id.circlehome_photo_tv);
					tv.setText("未上传");
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_right_iv:// 提交
			submitApplication();
			break;
		case R.id.app_common_bar_left_iv:// 返回键
			finish();
			break;
		case R.id.circlehome_role_llyt :// 申请加入家的角色
			// The option pickers use only buildPicker, so the unit and room pickers are hidden
			// first.
			unitPicker.setVisibility(View.GONE);
			roomPicker.setVisibility(View.GONE);
			showOptionPicker(1);
			break;
		case R.id.circlehome_housename_llyt: // 选择小区
			unitPicker.setVisibility(View.GONE);
			roomPicker.setVisibility(View.GONE);
			requestHouseInfo(0, true, 0);
			break;
		case R.id.circlehome_housenum_llyt: // 选择门牌号
			// A house number can only be requested after a community is chosen. Its text is
			// cleared before the building-level request for communityCode.
			if(TextUtils.isEmpty(communityText.getText().toString())){
				toast("请先选择小区");
				return;
			}
			houseNumText.setText("");
			unitPicker.setVisibility(View.VISIBLE);
			roomPicker.setVisibility(View.VISIBLE);
			requestHouseInfo(communityCode, false, 1);
			break;
		case R.id.circlehome_homerole_llyt: // 家庭角色
			unitPicker.setVisibility(View.GONE);
			roomPicker.setVisibility(View.GONE);
			showOptionPicker(3);
			break;
		case R.id.circlehome_photo_llyt: // 照片认证入口
			Intent intent = new Intent(CircleHomeApplyActivity.this, CircleHomeCertificationActivity.class);
			intent.putExtra("photos", photoMap);
			startActivityForResult(intent, 100);
			break;
		case R.id.circlehome_complete_tv: // 完成按钮
			pickerLayout.setVisibility(View.GONE);
			// Every mode reads buildPicker's text. Only the house-number branch also reads the
			// unit and room pickers.
			String text = buildPicker.getSelectedText();
			if (pickerType == 1) {
				roleText.setText(text);
				// This is the same text as roleOptions[3]. Choosing it hides the house rows and
				// relaxes validation.
				if(text.equals("其他人员")){
					isOther = true;
					setHouseViewsVisibility(View.GONE);
				}else{
					isOther = false;
					setHouseViewsVisibility(View.VISIBLE);
				}
			} else if (pickerType == 2) {
				// The code is read from key 15 of the chosen community and narrowed from long to
				// int.
				communityCode = (int) ((CytanixMap) communities.get(communityIndex)).getLong(15);
				communityText.setText(text);
			} else if (pickerType == 3) {
				houseRoleText.setText(text);
			} else {
				String houseNum = buildPicker.getSelectedText();
				// The house number is the building text, followed by the unit and room texts only
				// when their codes are non-zero.
				if(unitCode != 0){
					houseNum += unitPicker.getSelectedText();
				}
				if(roomCode != 0){
					houseNum += roomPicker.getSelectedText();
				}
				houseNumText.setText(houseNum);
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_join);
		
		initViews();
		initData();
	}
	
}
