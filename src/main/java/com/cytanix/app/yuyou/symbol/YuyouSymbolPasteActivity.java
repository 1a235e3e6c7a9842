/*
 * Lets the user pick one of four symbol slots, choose an attribute for it from a grid and send a
 * paste request; a nonzero "code" extra and a "type" extra of 75–78 are required. onCreate maps
 * "type" to a slot index and calls refreshSlots, which makes slots 0 through that index clickable
 * and writes each slot's remaining count. Clicking a slot runs selectSlot, which marks it,
 * restyles the grid container, points the adapter at the matching type and calls
 * updateSubmitState. Views are looked up on first use and kept in holders or fields, and drawables
 * are cached by resource id until onDestroy.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.app.yuxin.tradefri.MarqueeText;
import com.cytanix.util.data.FriendDataHelper;

/**
 * Slot indexes 0–3 correspond to symbol types 75–78 in both directions: onCreate maps type to
 * index and selectSlot maps index back to type.
 */
public class YuyouSymbolPasteActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

	private LinearLayout fishListLayout;
	private View submitButton;
	private TextView buyHintText;
	/**
	 * Four holders, and a holder's array index is also its slot index, its tag value and its index
	 * into fishCounts.
	 */
	private PasteItemHolder[] slots;
	/**
	 * Remaining count per slot, replaced on each refreshSlots; updateSubmitState indexes it by
	 * slot, so it must hold at least four entries.
	 */
	private int[] fishCounts;

	TextView titleText;
	TextView updateHintText;
	int typeIndex;
	long code;
	/**
	 * Set to true before a request starts, so further calls to requestSymbols do nothing while it
	 * stays true.
	 */
	boolean loadingData;
	/**
	 * Guards the submit request the same way loadingData guards the data request.
	 */
	boolean submitting;

	SymbolAttributeAdapter fishAdapter;
	private SparseArray<Drawable> drawableCache;

	/**
	 * Returns null for id 0; otherwise each id is loaded once and the same Drawable instance is
	 * returned on later calls.
	 */
	Drawable loadDrawable(int resId) {
		Drawable drawable = null;
		if(resId != 0) {
			if(drawableCache == null) {
				drawableCache = new SparseArray<Drawable>();
			}
			drawable = drawableCache.get(resId);
			if(drawable == null) {
				drawable = getResources().getDrawable(resId);
				drawableCache.put(resId, drawable);
			}
		}
		return drawable;
	}

	/**
	 * Yields null for a null view, a missing tag or a non-Integer tag, so callers treat all three
	 * as "no slot".
	 */
	private static Integer getTagValue(View view) {
		if(view == null) {
			return null;
		}
		Object tag = view.getTag();
		if(tag == null || !(tag instanceof Integer)) {
			return null;
		}
		return (Integer)tag;
	}

	/** 请求数据 */
	private void requestSymbols() {
		if(!loadingData) {
			loadingData = true;
			startNet(2, new MyFishInfoTask(this));
		}
	}

	/** 选择某个鱼符类别 */
	private void selectSlot(Integer type) {
		// A null type comes from a slot view whose tag was cleared when refreshSlots disabled it.
		if(type == null) {
			return;
		}
		// The current selection is stored as fishListLayout's tag; picking the already selected
		// slot again changes nothing.
		Integer oldType = getTagValue(fishListLayout);
		if(oldType != null && oldType == type) {
			return;
		}
		// 1.1设置选中
		int index;
		// Shows the check icon only for the chosen slot and hides the others; an icon is looked up
		// only when its slot is first chosen, so slots never chosen still have a null icon and are
		// skipped.
		for(index=0; index<slots.length; index++) {
			if(index == type) {
				if(slots[type].iconImage == null) {
					switch (type) {
						case 1:
							slots[type].iconImage = (ImageView) findViewById(R.id.iv_check_two_update);
							break;
						case 2:
							slots[type].iconImage = (ImageView) findViewById(R.id.iv_check_three_update);
							break;
						case 3:
							slots[type].iconImage = (ImageView) findViewById(R.id.iv_check_four_update);
							break;
						default:
							slots[type].iconImage = (ImageView) findViewById(R.id.iv_check_one_update);
							break;
					}
				}
				slots[index].iconImage.setVisibility(View.VISIBLE);
			}else if(slots[index].iconImage != null) {
				slots[index].iconImage.setVisibility(View.GONE);
			}
		}
		// 1.2加载容器
		if(fishListLayout == null) {
			fishListLayout = (LinearLayout) findViewById(R.id.llyt_fishs_update);
			fishAdapter = new SymbolAttributeAdapter(this);
			GridView attrView = (GridView) findViewById(R.id.gv_fishs_update);
			attrView.setAdapter(fishAdapter);
			attrView.setOnItemClickListener(this);
		}
		// This tag is read back by the early return above and by refreshSlots.
		fishListLayout.setTag(type);
		int resId;
		switch (type) {
			case 1:
				resId = R.drawable.yuyou_yufu_fishs_bg_two;
				break;
			case 2:
				resId = R.drawable.yuyou_yufu_fishs_bg_three;
				break;
			case 3:
				resId = R.drawable.yuyou_yufu_fishs_bg_four;
				break;
			default:
				resId = R.drawable.yuyou_yufu_fishs_bg_one;
				break;
		}
		fishListLayout.setBackgroundDrawable(loadDrawable(resId));
		fishListLayout.setVisibility(View.VISIBLE);
		// 1.3加载数据（类别下标转换为鱼符类型）
		int symbolType = 0;
		switch (type) {
			case 0:
				symbolType = 75;
				break;
			case 1:
				symbolType = 76;
				break;
			case 2:
				symbolType = 77;
				break;
			case 3:
				symbolType = 78;
				break;
			default:
				break;
		}
		fishAdapter.setCategory(symbolType);
		// 2。更新状态
		updateSubmitState(type);
	}

	/** 更新刷新 */
	final void refreshSlots(int[] fishCounts, int initSelected) {
		boolean someoneSelected = false;
		this.fishCounts = fishCounts;
		for(int i=0; i<slots.length; i++) {
			// 1.公共内容
			slots[i].marqueeText.setText("剩" + fishCounts[i]);
			if(i <= initSelected) {
				someoneSelected = true;
				// 2.主关数据
				if(!slots[i].selectedFlag) {
					slots[i].selectedFlag = true;
					// 3.1选中头像
					if(slots[i].headImage == null) {
						switch (i) {
							case 1:
								slots[i].headImage = (ImageView) findViewById(R.id.iv_head_two_update);
								break;
							case 2:
								slots[i].headImage = (ImageView) findViewById(R.id.iv_head_three_update);
								break;
							case 3:
								slots[i].headImage = (ImageView) findViewById(R.id.iv_head_four_update);
								break;
							default:
								slots[i].headImage = (ImageView) findViewById(R.id.iv_head_one_update);
								break;
						}
					}
					int resId;
					switch (i) {
						case 1:
							resId = R.drawable.ic_yufu_yulin_head_nomal;
							break;
						case 2:
							resId = R.drawable.ic_yufu_yuban_head_nomal;
							break;
						case 3:
							resId = R.drawable.ic_yufu_yuqin_head_nomal;
							break;
						default:
							resId = R.drawable.ic_yufu_yuyuan_head_nomal;
							break;
					}
					slots[i].headImage.setImageDrawable(loadDrawable(resId));
					// 3.2选中标题
					if(slots[i].titleText == null) {
						switch (i) {
							case 1:
								slots[i].titleText = (TextView) findViewById(R.id.tv_name_two_update);
								break;
							case 2:
								slots[i].titleText = (TextView) findViewById(R.id.tv_name_three_update);
								break;
							case 3:
								slots[i].titleText = (TextView) findViewById(R.id.tv_name_four_update);
								break;
							default:
								slots[i].titleText = (TextView) findViewById(R.id.tv_name_one_update);
								break;
						}
					}
					slots[i].titleText.setTextColor(getResources().getColor(R.color.yulong_text_provider));	
					// 3.3选中点击
					if(slots[i].checkView == null) {
						switch (i) {
							case 1:
								slots[i].checkView = findViewById(R.id.rlyt_two_update);
								break;
							case 2:
								slots[i].checkView = findViewById(R.id.rlyt_three_update);
								break;
							case 3:
								slots[i].checkView = findViewById(R.id.rlyt_four_update);
								break;
							default:
								slots[i].checkView = findViewById(R.id.rlyt_one_update);
								break;
						}
					}
					// The tag carries the slot index that onClick passes to selectSlot.
					slots[i].checkView.setTag(i);
					slots[i].checkView.setOnClickListener(this);
				}
			}else if(slots[i].selectedFlag) {
				slots[i].selectedFlag = false;
				// 1.1取消头像
				if(slots[i].headImage != null) {
					int resId;
					switch (i) {
						case 1:
							resId = R.drawable.ic_yufu_yulin_head_press;
							break;
						case 2:
							resId = R.drawable.ic_yufu_yuban_head_press;
							break;
						case 3:
							resId = R.drawable.ic_yufu_yuqin_head_press;
							break;
						default:
							resId = R.drawable.ic_yufu_yuyuan_head_press;
							break;
					}
					slots[i].headImage.setImageDrawable(loadDrawable(resId));
				}
				// 1.2取消选中
				if(slots[i].iconImage != null) {
					slots[i].iconImage.setVisibility(View.GONE);
				}
				// 1.3取消标题
				if(slots[i].titleText != null) {
					slots[i].titleText.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
				}
				// 1.4取消点击
				if(slots[i].checkView != null) {
					// Clearing the tag makes getTagValue return null, so a late click on this view
					// is ignored by selectSlot.
					slots[i].checkView.setTag(null);
					slots[i].checkView.setOnClickListener(null);
				}
			}
		}
		// 3.设置FishList和提交按钮
		if(someoneSelected) {
			Integer type = getTagValue(fishListLayout);
			if(type != null) {
				updateSubmitState(type);
			}
		}else {
			// With no slot enabled, the grid and submit button are hidden and the stored selection
			// is cleared.
			if(fishListLayout != null) {
				fishListLayout.setTag(null);
				fishListLayout.setVisibility(View.GONE);
			}
			if(submitButton != null) {
				submitButton.setVisibility(View.GONE);
			}
		}
	}
	
	/** 更新按键状态 */
	private void updateSubmitState(Integer type) {
		// The button and hint are looked up together on first use, so checking only submitButton
		// is enough.
		if(submitButton == null) {
			submitButton = findViewById(R.id.btn_submit);
			buyHintText = (TextView) findViewById(R.id.tv_buy_tishi_update);
		}
		// A count above zero enables submitting; at zero the listener is removed so taps do
		// nothing, and the hint points to buying instead.
		if(fishCounts[type] > 0) {
			submitButton.setBackgroundDrawable(loadDrawable(R.drawable.workchat_goa_btn_style));
			submitButton.setOnClickListener(this);
			buyHintText.setText("快赠送个鱼符给小伙伴吧~");
		}else {
			submitButton.setBackgroundDrawable(loadDrawable(R.drawable.main_bt_tuichu_cancle_nor));
			submitButton.setOnClickListener(null);
			buyHintText.setText("快去购买鱼符赠送给小伙伴吧~");
		}
		submitButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 44 is the shop launched from the search icon; result 88 reloads the data.
		if(requestCode == 44 && resultCode == 88) {
			requestSymbols();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_search:
				Intent shopIntent = new Intent(this, YugeActivity.class);
				// The shop is told it was opened from here with "from" set to 1.
				shopIntent.putExtra("from", 1);
				startActivityForResult(shopIntent, 44);
				break;
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.btn_submit:
				// Both values are read from the adapter; a selected value of -1 means no attribute
				// has been chosen yet.
				int category = fishAdapter.category;
				int selected = fishAdapter.selected;
				if(category == 0) {
					toastNow("请重新选择鱼符");
					break;
				}
				if(selected == -1) {
					toastNow("请给鱼符选择个属性吧");
					break;
				}
				// A second tap while submitting is true starts no new request.
				if(!submitting) {
					submitting = true;
					startNet(2, new PasteRequestTask(this, category, selected));
				}
				break;
			// The four slot containers are handled the same way: each one's tag supplies the slot
			// index.
			case R.id.rlyt_one_update:
				selectSlot(getTagValue(v));
				break;
			case R.id.rlyt_two_update:
				selectSlot(getTagValue(v));
				break;
			case R.id.rlyt_three_update:
				selectSlot(getTagValue(v));
				break;
			case R.id.rlyt_four_update:
				selectSlot(getTagValue(v));
				break;
		}
	}

	/**
	 * Views for one slot, filled in on first use; selectedFlag records whether the enabled styling
	 * has been applied.
	 */
	private class PasteItemHolder {
		MarqueeText marqueeText;
		TextView titleText;
	TextView updateHintText;
		ImageView headImage;
		ImageView iconImage;
		View checkView;
		boolean selectedFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Without an intent, a nonzero code or a known type, the activity finishes before any
		// layout is set.
		if(intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		code = intent.getLongExtra("code", 0);
		if(code == 0) {
			toast("数据错误");
			finish();
			return;
		}
		int type = intent.getIntExtra("type", 0);
		// Maps 75→0, 76→1, 77→2 and 78→3; any other value is rejected.
		switch (type) {
			case 75:
				typeIndex = 0;
				break;
			case 76:
				typeIndex = 1;
				break;
			case 77:
				typeIndex = 2;
				break;
			case 78:
				typeIndex = 3;
				break;
			default:
				typeIndex = -1;
				break;
		}
		if(typeIndex == -1) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.yuyou_fragment_hot_update);

		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("赠鱼符");
		ImageView search = (ImageView) findViewById(R.id.app_iv_search);
		search.setImageResource(R.drawable.yuyou_bg_yufu_buy);

		// A missing array or one without exactly four entries is replaced by four zeros, so
		// indexing by slot stays in range.
		int[] fishCounts = FriendDataHelper.getInfoSymbolArray(application);
		if(fishCounts == null || fishCounts.length != 4) {
			fishCounts = new int[4];
		}
		// Only the count views are looked up now, because refreshSlots writes to every slot's
		// count view on each call.
		slots = new PasteItemHolder[4];
		slots[0] = new PasteItemHolder();
		slots[0].marqueeText = (MarqueeText) findViewById(R.id.tv_num_one_update);
		slots[1] = new PasteItemHolder();
		slots[1].marqueeText = (MarqueeText) findViewById(R.id.tv_num_two_update);
		slots[2] = new PasteItemHolder();
		slots[2].marqueeText = (MarqueeText) findViewById(R.id.tv_num_three_update);
		slots[3] = new PasteItemHolder();
		slots[3].marqueeText = (MarqueeText) findViewById(R.id.tv_num_four_update);
		// Stored counts are shown first, and the network request runs afterwards.
		refreshSlots(fishCounts, typeIndex);
		requestSymbols();

		search.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the cached drawables before the activity is torn down.
		if(drawableCache != null) {
			drawableCache.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the tapped grid position in the adapter, where the submit branch of onClick
		// reads it back.
		fishAdapter.setSelected(position);
	}

}
