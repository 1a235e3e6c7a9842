/*
 * Collects the fields of a discount template and submits them through the engine loader. The
 * entity id arrives in the intent extra set by start, defaults to 0 when absent, and is sent with
 * the template. On confirm, submit2 checks the title and every rate and limit field in screen
 * order and stops with a toast at the first empty one. Only when all are filled does it build the
 * request map, with numeric fields parsed as Integer, and hand it to a callback that is given this
 * activity.
 */
package com.cytanix.app.backstreet.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 添加折扣模板
 */
public class BackStreetDiscountEditActivity extends BaseActivity2{

	private EditText titleEt;
	private EditText memberDiscountEt;
	private EditText memberLimitEt;
	private EditText bitefishDiscountEt;
	private EditText bitefishLimitEt;
	private EditText friendDiscountEt;
	private EditText friendLimitEt;
	private EditText pointDiscountEt;
	private EditText pointLimitEt;
	private EditText backStreetDiscountEt;
	private EditText ownerDiscountEt;
	private EditText merchantDiscountEt;
	private EditText silverFishDiscountEt;
	
	/**
	 * Id from the launching screen; 0 when the extra is missing.
	 */
	private long discountEntityId;
	
	private void initTitleBar(){
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("添加折扣模板");
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView submitIv = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		submitIv.setImageResource(R.drawable.ic_titlebar_ok);
		submitIv.setVisibility(View.VISIBLE);
		submitIv.setOnClickListener(this);
	}
	
	/**
	 * The context must be a BaseActivity2 so that the caller receives onActivityResult with
	 * requestCode.
	 */
	public static void start(Context context, int requestCode, long discountId){
		Intent intent = new Intent(context, BackStreetDiscountEditActivity.class);
		intent.putExtra("entity", discountId);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	
	private void initViews(){
		titleEt = (EditText) this.findViewById(R.id.discount_edit_title);
		memberDiscountEt = (EditText) this.findViewById(R.id.discount_edit_member_discount); //会员
		memberLimitEt = (EditText) this.findViewById(R.id.discount_edit_member_limit);
		bitefishDiscountEt = (EditText) this.findViewById(R.id.discount_edit_bitefish_discount); //比特鱼
		bitefishLimitEt = (EditText) this.findViewById(R.id.discount_edit_bitefish_limit);
		friendDiscountEt = (EditText) this.findViewById(R.id.discount_edit_friend_discount); //好友
		friendLimitEt = (EditText) this.findViewById(R.id.discount_edit_friend_limit);
		pointDiscountEt = (EditText) this.findViewById(R.id.discount_edit_point_discount); //积分
		pointLimitEt = (EditText) this.findViewById(R.id.discount_edit_point_limit);
		backStreetDiscountEt = (EditText) this.findViewById(R.id.discount_edit_backstreet_discount); //后街
		ownerDiscountEt = (EditText) this.findViewById(R.id.discount_edit_owner_discount); //老板
		merchantDiscountEt = (EditText) this.findViewById(R.id.discount_edit_merchant_discount); //后商
		silverFishDiscountEt = (EditText) this.findViewById(R.id.discount_edit_silverfish_discount); //银鱼
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_backstreet_discount_edit);
		// Read before the views are built; submit2 puts this value into the request.
		discountEntityId = this.getIntent().getLongExtra("entity", 0L);
		initTitleBar();
		initViews();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this screen's own ids are switched on.
		super.onClick(v);
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.app_common_bar_right_iv:
			submit2();
			break;
		}
	}
	
	/**
	 * The else-if chain reports only the first empty field on each tap, so the user fixes fields
	 * one at a time.
	 */
	private void submit2(){
		// Fields must hold plain decimal integers: emptiness is tested on the untrimmed text, and
		// Integer.valueOf below throws NumberFormatException for text such as spaces or values
		// beyond the int range.
		if(DataUtil.isEmpty(titleEt.getText().toString())){
			toast("请输入模板名称");
		}else if(DataUtil.isEmpty(memberDiscountEt.getText().toString())){
			toast("请输入会员折扣比");
		}else if(DataUtil.isEmpty(memberLimitEt.getText().toString())){
			toast("请输入会员折扣上限");
		}else if(DataUtil.isEmpty(bitefishDiscountEt.getText().toString())){
			toast("请输入比特鱼折扣比");
		}else if(DataUtil.isEmpty(bitefishLimitEt.getText().toString())){
			toast("请输入比特鱼折扣上限");
		}else if(DataUtil.isEmpty(friendDiscountEt.getText().toString())){
			toast("请输入好友折扣比");
		}else if(DataUtil.isEmpty(friendLimitEt.getText().toString())){
			toast("请输入好友折扣上限");
		}else if(DataUtil.isEmpty(pointDiscountEt.getText().toString())){
			toast("请输入积分折扣比");
		}else if(DataUtil.isEmpty(pointLimitEt.getText().toString())){
			toast("请输入积分折扣上限");
		}else if(DataUtil.isEmpty(backStreetDiscountEt.getText().toString())){
			toast("请输入后街折扣比");
		}else if(DataUtil.isEmpty(ownerDiscountEt.getText().toString())){
			toast("请输入老板折扣比");
		}else if(DataUtil.isEmpty(merchantDiscountEt.getText().toString())){
			toast("请输入后商折扣比");
		}else if(DataUtil.isEmpty(silverFishDiscountEt.getText().toString())){
			toast("请输入银鱼折扣比");
		}else{
			// The request mixes parsed field values, stored as ints, with fixed constants, stored
			// as longs such as 10L and 0L.
			CytanixMap map = new CytanixMap();
			map.put(50, discountEntityId);
			map.put(739, 1L);
			map.put(660, 0L);
			map.put(256, titleEt.getText().toString());
			// Parses the text to an int; for example, "85" puts 85 under this key.
			map.put(2817, Integer.valueOf(memberDiscountEt.getText().toString()).intValue());
			map.put(847, Integer.valueOf(bitefishDiscountEt.getText().toString()).intValue());
			map.put(855, Integer.valueOf(bitefishLimitEt.getText().toString()).intValue());
			map.put(848, Integer.valueOf(friendDiscountEt.getText().toString()).intValue());
			map.put(853, Integer.valueOf(friendLimitEt.getText().toString()).intValue());
			map.put(858, 10L);
			map.put(128, Integer.valueOf(pointLimitEt.getText().toString()).intValue());
			// The same back-street field is also sent under key 850 below, so both keys carry one
			// value.
			map.put(185, Integer.valueOf(backStreetDiscountEt.getText().toString()).intValue());
			map.put(859, 10L);
			map.put(851, Integer.valueOf(merchantDiscountEt.getText().toString()).intValue());
			map.put(698, Integer.valueOf(silverFishDiscountEt.getText().toString()).intValue());
			map.put(805, 10L);
			map.put(846, 10L);
			map.put(854, 10L);
			map.put(849, 10L);
			map.put(850, Integer.valueOf(backStreetDiscountEt.getText().toString()).intValue());
			map.put(852, 10L);
			map.put(857, 10L);
			map.put(861, 0L);
			// The callback is given this activity; submit2 itself sets no result and does not
			// close the screen.
			CytanixApp.getEngineLoader().submit(2, 
					3735567, map, new BackStreetDiscountSubmitCallback(this));
		}
	}
}
