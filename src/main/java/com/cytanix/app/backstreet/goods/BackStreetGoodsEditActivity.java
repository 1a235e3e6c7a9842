/*
 * Runs a form for adding or editing one goods listing. A caller opens it with start, passing a
 * title, an array of merchant ids and an optional CytanixMap. The title picks the mode: "编辑"
 * prefills the form from the map and submits through submitEdit, while "添加" and "添加货源" submit
 * through submitAdd. Each form row opens a child screen with a request code from 81 to 88, and
 * onActivityResult copies the returned value into a field and its label. The confirm button checks
 * the labels and fields in a fixed order, then builds a CytanixMap and hands it to the engine
 * loader with a callback.
 */
package com.cytanix.app.backstreet.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.GoodsCatalogActivity;
import com.cytanix.app.circle.circlehome.vote.SingleSelectActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BackStreetGoodsEditActivity extends BaseActivity2 {
	
	public final int requestClassCode = 85;
	public final int requestStreetCode = 86;
	public final int requestEntityCode = 87;
	public final int requestDiscountCode = 88;

	private String title;

	/**
	 * Optional record from the caller. In "编辑" mode it supplies the prefill and the keys
	 * submitEdit copies (50 and 844). In "添加货源" mode it supplies only the two links.
	 */
	private CytanixMap dataMap;
	/**
	 * Merchant ids offered by the merchant picker. It must be non-null before that row is tapped,
	 * because onClick reads its length.
	 */
	private long[] entityIds;
	
	private TextView photoLinkText;
	private TextView entityLinkText;
	private TextView describeText;
	private TextView priceText;
	private TextView classText;
	private TextView streetText;
	private TextView entityText;
	private TextView discountText;
	
	/**
	 * The labels only show "已设置", so these raw strings are the link values that get submitted.
	 */
	private String photoLink;
	private String entityLink;
	private int classCode;
	/**
	 * Street names collected from the street picker. It stays null until a street result arrives.
	 */
	private ArrayList streets;
	/**
	 * Merchant id from the picker, 0 until one is chosen. The class row, the discount row and
	 * confirm all stop with a toast while it is 0.
	 */
	private long shopId;
	private long discountCode;
	

	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(title);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}

	/**
	 * The cast means context must be a BaseActivity2. The result is delivered to that activity's
	 * onActivityResult under requestCode.
	 */
	public static void start(Context context, int requestCode, String title, long[] entityIds, CytanixMap dataMap) {
		Intent intent = new Intent(context, BackStreetGoodsEditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("entitys", entityIds);
		intent.putExtra("data", dataMap);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	

	private void initViews() {
		photoLinkText = (TextView) findViewById(R.id.goods_edit_photolink_tv);
		entityLinkText = (TextView) findViewById(R.id.goods_edit_entitylink_tv);
		describeText = (TextView) findViewById(R.id.goods_edit_goods_describe_tv);
		priceText = (TextView) findViewById(R.id.goods_edit_goods_price_tv);
		classText = (TextView) findViewById(R.id.goods_edit_class_tv);
		streetText = (TextView) findViewById(R.id.goods_edit_street_tv);
		entityText = (TextView) findViewById(R.id.goods_edit_entity_tv);
		discountText = (TextView) findViewById(R.id.goods_edit_discount_tv);

		findViewById(R.id.goods_edit_photolink).setOnClickListener(this);
		findViewById(R.id.goods_edit_entitylink).setOnClickListener(this);
		findViewById(R.id.goods_edit_goods_describe).setOnClickListener(this);
		findViewById(R.id.goods_edit_goods_price).setOnClickListener(this);
		findViewById(R.id.goods_edit_class).setOnClickListener(this);
		findViewById(R.id.goods_edit_street).setOnClickListener(this);
		findViewById(R.id.goods_edit_entity).setOnClickListener(this);
		findViewById(R.id.goods_edit_discount).setOnClickListener(this);
		
		// Both checks call title.equals, so the "title" extra must be non-null or this throws.
		if (title.equals("编辑") && dataMap != null) {
			this.photoLink = dataMap.getString(284);
			this.entityLink = dataMap.getString(266);
			photoLinkText.setText("已设置");
			entityLinkText.setText("已设置");
			if (dataMap.getString(658) != null) {
				describeText.setText(dataMap.getString(658));
			}
			// The stored amount is divided by 100 with long integer division, so 1250 is shown as
			// "12". This matches the ×100 applied on submit.
			priceText.setText("" + dataMap.getLong(283) / 100);
			this.classCode = (int) dataMap.getLong(860);
			classText.setText(cn.cytanix.nemo.logic.catalog.CatalogUtil.getCatalogName(this.classCode));
			entityText.setText(CytanixApp.getInfoLoader().getWorkCompanyName(dataMap.getLong(50)).toString());
			discountCode = dataMap.getLong(2817);
			// An unknown code yields an empty label, which the confirm checks then reject.
			discountText.setText(getDiscountName(discountCode));
		}
		// In this mode only the two links are prefilled. Every other field must be filled through
		// the pickers.
		if (title.equals("添加货源") && dataMap != null) {
			this.photoLink = dataMap.getString(-31736);
			this.entityLink = dataMap.getString(266);
			photoLinkText.setText("已设置");
			entityLinkText.setText("已设置");
		}
	}
	
	/**
	 * goodsCode comes from key 844 of dataMap, and onClick checks that it is non-zero before
	 * calling here. The merchant id is read from dataMap, not from shopId.
	 */
	private void submitEdit(long goodsCode) {
		CytanixMap data = new CytanixMap();
		data.put(50, dataMap.getLong(50));
		data.put(739, 0L);
		data.put(48, goodsCode);
		// 描述┇┇图片链接┇┇商户链接
		data.put(651, describeText.getText().toString() + "┇┇" + photoLink + "┇┇" + entityLink);
		// The price text is turned from whole units into hundredths, so "25" is stored as 2500.
		// Confirm has already checked that this text parses to a non-zero int.
		data.put(283, Integer.valueOf(priceText.getText().toString()) * 100);
		data.put(860, this.classCode);
		data.putList_String(185, this.streets);
		data.put(2817, this.discountCode);
		// GoodsEditCallback receives this activity and handles the engine's reply.
		CytanixApp.getEngineLoader().submit(2, 
				3735568, data, new GoodsEditCallback(this));
	}
	
	/**
	 * Unlike submitEdit, this uses shopId from the merchant picker and sends no key 48.
	 */
	private void submitAdd() {
		CytanixMap data = new CytanixMap();
		data.put(50, this.shopId);
		data.put(739, 0L);
		// For example, describe "cup" with links "p" and "e" becomes "cup┇┇p┇┇e".
		data.put(651, describeText.getText().toString() + "┇┇" + photoLink + "┇┇" + entityLink);
		data.put(283, Integer.valueOf(priceText.getText().toString()) * 100);
		data.put(860, this.classCode);
		data.putList_String(185, this.streets);
		data.put(2817, this.discountCode);
		CytanixApp.getEngineLoader().submit(2, 
				3735567, data, new GoodsAddCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch requires RESULT_OK and a non-null Intent. A cancelled or empty return
		// leaves the fields and labels unchanged.
		if (requestCode == 81 && resultCode == RESULT_OK && data != null) {
			photoLink = data.getStringExtra("data");
			photoLinkText.setText("已设置");
		} else if (requestCode == 82 && resultCode == RESULT_OK && data != null) {
			entityLink = data.getStringExtra("data");
			entityLinkText.setText("已设置");
		} else if (requestCode == 83 && resultCode == RESULT_OK && data != null) {
			describeText.setText(data.getStringExtra("data"));
		} else if (requestCode == 84 && resultCode == RESULT_OK && data != null) {
			priceText.setText(data.getStringExtra("data"));
		} else if (requestCode == 85 && resultCode == RESULT_OK && data != null) {
			// If the "code" extra is missing, this falls back to 0, and the long value is narrowed
			// to int.
			this.classCode = (int) data.getLongExtra("code", 0L);
			classText.setText(cn.cytanix.nemo.logic.catalog.CatalogUtil.getCatalogName(classCode));
		} else if (requestCode == 86 && resultCode == RESULT_OK && data != null) {
			// This replaces any earlier street selection. Every element must be an CytanixMap, and
			// an empty list still marks the field as set.
			ArrayList list = (ArrayList) data.getSerializableExtra("list");
			this.streets = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				CytanixMap map = (CytanixMap) list.get(i);
				streets.add(map.getString(256));
			}
			streetText.setText("已设置");
		} else if (requestCode == 87 && resultCode == RESULT_OK && data != null) {
			// The id feeds the submit call and unlocks the class and discount rows. The visible
			// name comes from the same result.
			this.shopId = data.getLongExtra("code", 0L);
			entityText.setText(data.getStringExtra("name"));
		} else if (requestCode == 88 && resultCode == RESULT_OK && data != null) {
			this.discountCode = data.getLongExtra("code", 0L);
			discountText.setText(data.getStringExtra("name"));
		}
	}
	
	/**
	 * Maps codes 1, 2 and 3 to their template names. Any other value, such as 0 before a choice is
	 * made, returns "".
	 */
	private String getDiscountName(long discountcode) {
		String name = "";
		switch ((int) discountcode) {
        case 1:
        	name = "九折模版";
            break;
        case 2:
        	name = "八折模版";
        	break;
        case 3:
        	name = "七折模版";
            break;
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_right_iv:
			// The checks run in form order, and the first failing one shows its toast and returns,
			// so at most one message appears per tap. Each text check looks at the label, not the
			// stored value.
			if (DataUtil.isEmpty(photoLinkText.getText().toString())) {
				toast("请输入图片链接");
				return;
			}
			if (DataUtil.isEmpty(entityLinkText.getText().toString())) {
				toast("请输入商户链接");
				return;
			}
			if (DataUtil.isEmpty(describeText.getText().toString())) {
				toast("请输入商品描述");
				return;
			}
			// Empty, non-numeric or out-of-range price text counts as 0, and a price of zero is
			// rejected.
			int price;
			try {
				price = Integer.valueOf(priceText.getText().toString());
			} catch (NumberFormatException e) {
				price = 0;
			}
			if (price == 0) {
				toast("请输入商品售价");
				return;
			}
			if (DataUtil.isEmpty(classText.getText().toString())) {
				toast("请选择商品类别");
				return;
			}
			if (DataUtil.isEmpty(streetText.getText().toString())) {
				toast("请关联街道");
				return;
			}
			// The merchant is checked through the shopId field because its label can hold text
			// while no id has been picked.
			if (shopId == 0) {
				toast("请选择商家");
				return;
			}
			if (DataUtil.isEmpty(discountText.getText().toString())) {
				toast("请选择商品折扣模板");
				return;
			}
			// Any other title passes validation but submits nothing.
			if (title.equals("添加")) {
				submitAdd();
			} else if (title.equals("编辑")) {
				// An edit needs a non-zero key 844 in the caller's map. Without it, a toast is
				// shown and nothing is sent.
				if (dataMap != null && dataMap.getLong(844) != 0) {
					submitEdit(this.dataMap.getLong(844));
				} else {
					toast("数据错误，请返回重试");
				}
			} else if (title.equals("添加货源")) {
				submitAdd();
			}
			break;
		case R.id.goods_edit_photolink:
			// Rows 81 to 84 share one text editor, seeded with the current value. Its result comes
			// back in the "data" extra.
			BackStreetExtendEditActivity.start(this, 81, photoLink);
			break;
		case R.id.goods_edit_entitylink:
			BackStreetExtendEditActivity.start(this, 82, entityLink);
			break;
		case R.id.goods_edit_goods_describe:
			BackStreetExtendEditActivity.start(this, 83, describeText.getText().toString());
			break;
		case R.id.goods_edit_goods_price:
			BackStreetExtendEditActivity.start(this, 84, priceText.getText().toString());
			break;
		case R.id.goods_edit_class:
			// The catalog screen is opened for the chosen merchant, so a merchant must be picked
			// before a class.
			if (shopId == 0) {
				toast("请选择商家");
				return;
			}
			Intent intent = new Intent(this, GoodsCatalogActivity.class);
			intent.putExtra("entity", shopId);
			startActivityForResult(intent, 85);
			break;
		case R.id.goods_edit_street:
			BackStreetCustomStreetActivity.start(this, 86);
			break;
		case R.id.goods_edit_entity:
			ArrayList lists = new ArrayList();
			// Each id is wrapped in its own map under key 48 to build the list the single-choice
			// screen shows.
			for (int i = 0; i < entityIds.length; i++) {
				CytanixMap map = new CytanixMap();
				map.put(48, entityIds[i]);
				lists.add(map);
			}
			SingleSelectActivity.launch(this, "选择商户", lists, 87, 0);
			break;
		case R.id.goods_edit_discount:
			if (shopId == 0) {
				toast("请选择商家");
				return;
			}
			BackStreetDiscountListActivity.start(this, 88, shopId);
			break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backstreet_goods_edit);
		// The extras are read before initTitleBar and initViews because both use title, and
		// initViews also uses dataMap.
		this.title = getIntent().getStringExtra("title");
		this.entityIds = getIntent().getLongArrayExtra("entitys");
		this.dataMap = (CytanixMap) getIntent().getSerializableExtra("data");
		initTitleBar();
		initViews();
	}

}
