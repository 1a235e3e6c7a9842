/*
 * Lets the user pick one of four symbol kinds and paste it onto a friend. The choice is limited by
 * the friend's heat level, taken from the "type" extra, and by how many of each kind the user
 * owns. onCreate checks the extras, caches the section and title views, attaches
 * SymbolPasteAdapter to the grid and calls requestCounts, whose PasteCountsCallback is built with
 * this activity. updateCounts turns the four counts into enabled or greyed icons and opens one
 * section. Header clicks switch the open section and set selectedSymbol to 38–41, and the paste
 * button sends that kind together with the grid's selected position.
 */
package com.cytanix.app.friend.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.constant.EngineConstant;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/** 粘贴鱼符界面 */
public class FriendSymbolPasteActivity extends BaseActivity2 {

	private long friendCode;
	
	/** 好友热度 */
	private int heatLevel;
	/** 各种鱼符数量 */
	ArrayList symbolCounts;
	/** 选中的鱼符 */
	int selectedSymbol;
	
	/**
	 * Expandable bodies of the four sections, in the same order as count indices 0–3 and
	 * selectedSymbol values 38–41. Every selection path hides the other three before toggling one.
	 */
	private View fateView, neighborView, partnerView, relativeView;
	/**
	 * Section titles, filled lazily by initTitleColors; onCreate calls it before any toggleSection
	 * call can pass these fields in.
	 */
	private TextView fateTitleTv, neighborTitleTv, partnerTitleTv, relativeTitleTv;
	private SymbolPasteAdapter adapter;
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_symbol_paste_btn);
	}
	
	/**
	 * Flips one section. Opening it repaints all titles purple, highlights this one, shows the
	 * paste bar and calls resetSelection on the grid adapter. Closing it hides the section and the
	 * paste bar and repaints the titles. Tapping the same header twice therefore opens it and then
	 * collapses it.
	 */
	private void toggleSection(View toggleView, TextView toggleTv) {
		if (toggleView.getVisibility() == View.GONE) {
			toggleView.setVisibility(View.VISIBLE);
			initTitleColors();
			toggleTv.setTextColor(getResources().getColor(R.color.common_text_color));
			findViewById(R.id.symbol_paste_llyt).setVisibility(View.VISIBLE);
			adapter.resetSelection();
		} else if (toggleView.getVisibility() == View.VISIBLE) {
			toggleView.setVisibility(View.GONE);
			initTitleColors();
			findViewById(R.id.symbol_paste_llyt).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Entries 0–3 must be Long values, since each one is cast to Long below; a list with fewer
	 * than four entries makes counts.get throw.
	 */
	final void updateCounts(ArrayList counts) {
		((TextView) findViewById(R.id.symbol_paste_fate_tv)).setText("剩" + counts.get(0) + "个");
		((TextView) findViewById(R.id.symbol_paste_neighbor_tv)).setText("剩" + counts.get(1) + "个");
		((TextView) findViewById(R.id.symbol_paste_partner_tv)).setText("剩" + counts.get(2) + "个");
		((TextView) findViewById(R.id.symbol_paste_relative_tv)).setText("剩" + counts.get(3) + "个");
		
		int[] disableResIds = new int[] { R.drawable.ic_symbol_fate_default_grey, R.drawable.ic_symbol_neighbour_default_grey,
						R.drawable.ic_symbol_partner_default_grey, R.drawable.ic_symbol_relative_default_grey };
		int[] enableResIds = new int[] { R.drawable.ic_symbol_fate_default, R.drawable.ic_symbol_neighbour_default,
						R.drawable.ic_symbol_partner_default, R.drawable.ic_symbol_relative_default };
		
		ImageView[] iv = new ImageView[] {
				(ImageView) findViewById(R.id.symbol_paste_fate_iv), (ImageView) findViewById(R.id.symbol_paste_neighbor_iv),
				(ImageView) findViewById(R.id.symbol_paste_partner_iv), (ImageView) findViewById(R.id.symbol_paste_relative_iv) };

		// An icon is enabled only if at least one is owned and heatLevel reaches index+1. When
		// nothing is selected yet, the first enabled index becomes the selection. With heatLevel 2
		// and counts [0,3,5,1], index 0 fails on count, index 1 passes and sets 39, and index 2
		// fails on heat.
		for (int i = 0; i < iv.length; i++) {
			if ((Long) counts.get(i) >= 1 && heatLevel >= i + 1) {
				iv[i].setImageResource(enableResIds[i]);
				if (selectedSymbol == 0) {
					selectedSymbol = i + 38;// 0123->38,39..
				}
			} else {
				iv[i].setImageResource(disableResIds[i]);
			}
		}
		
		// Opens the section matching the selection, hiding the other three first. If every icon
		// was disabled and nothing had been selected before, no section opens.
		if (selectedSymbol != 0) {// 更新选中状态
			switch (selectedSymbol) {
			case 38:
				neighborView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(fateView, fateTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt01);
				break;
			case 39:
				fateView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(neighborView, neighborTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt02);
				break;
			case 40:
				fateView.setVisibility(View.GONE);
				neighborView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(partnerView, partnerTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt03);
				break;
			case 41:
				fateView.setVisibility(View.GONE);
				neighborView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				toggleSection(relativeView, relativeTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt04);
				break;

			default:
				break;
			}
		}
	}
	
	private void initSectionViews() {
		fateView = findViewById(R.id.symbol_paste_fate_v);
		neighborView = findViewById(R.id.symbol_paste_neighbor_v);
		partnerView = findViewById(R.id.symbol_paste_partner_v);
		relativeView = findViewById(R.id.symbol_paste_relative_v);
	}

	/**
	 * Asks for the owned counts with request code 196630; the answer goes to PasteCountsCallback.
	 */
	private void requestCounts() {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 2l);
		
		submit(2, 196630, param, new PasteCountsCallback(this));
	}

	/**
	 * Guarded on selectedSymbol. The species sent is computed by EngineConstant.getSymbolSpecies
	 * from the selected kind and the adapter's selected grid position, and it goes out with the
	 * friend code under request code 196621.
	 */
	private void submitPaste() {
		if (selectedSymbol == 0) {
			toast("请先选择鱼符");
			return;
		}
		
		CytanixMap map = new CytanixMap();
		map.put(1536, friendCode);
		map.put(786, EngineConstant.getSymbolSpecies(selectedSymbol, adapter.getSelectedPosition()));
		
		submit(2, 196621, map, new PasteSubmitCallback(this));
	}
	
	/**
	 * Resets all four titles to the unselected purple color. The null checks make only the first
	 * call do the view lookups, so later calls just repaint.
	 */
	private void initTitleColors() {
		int purpleColor = getResources().getColor(R.color.symbol_paste_text);
		if (fateTitleTv == null) {
			fateTitleTv = (TextView) findViewById(R.id.symbol_paste_fate_title_tv);
		}
		if (neighborTitleTv == null) {
			neighborTitleTv = (TextView) findViewById(R.id.symbol_paste_neighbor_title_tv);
		}
		if (partnerTitleTv == null) {
			partnerTitleTv = (TextView) findViewById(R.id.symbol_paste_partner_title_tv);
		}
		if (relativeTitleTv == null) {
			relativeTitleTv = (TextView) findViewById(R.id.symbol_paste_relative_title_tv);
		}
		
		fateTitleTv.setTextColor(purpleColor);
		neighborTitleTv.setTextColor(purpleColor);
		partnerTitleTv.setTextColor(purpleColor);
		relativeTitleTv.setTextColor(purpleColor);
	}
	
	@Override
	public void onClick(View v) {
		// Each header checks heat first (fate has no heat check, neighbor needs 2, partner 3,
		// relative 4) and then the owned count. symbolCounts is null until counts arrive, and in
		// that case the "none left" toast is shown. The toast branches return early and so skip
		// the super.onClick call at the end, unlike the other cases.
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.symbol_paste_fate_rlyt:
			if (symbolCounts != null && (Long) symbolCounts.get(0) >= 1) {
				selectedSymbol = 38;
				neighborView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(fateView, fateTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt01);
			} else {
				toast("您没有鱼缘符了，赶紧去购买吧");
				return;
			}
			break;
		case R.id.symbol_paste_neighbor_rlyt:
			if (heatLevel < 2) {
				toast("热度不够");
				return;
			}
			if (symbolCounts != null && (Long) symbolCounts.get(1) >= 1) {
				selectedSymbol = 39;
				fateView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(neighborView, neighborTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt02);
			} else {
				toast("您没有鱼邻符了，赶紧去购买吧");
				return;
			}
			break;
		case R.id.symbol_paste_partner_rlyt:
			if (heatLevel < 3) {
				toast("热度不够");
				return;
			}
			if (symbolCounts != null && (Long) symbolCounts.get(2) >= 1) {
				selectedSymbol = 40;
				fateView.setVisibility(View.GONE);
				neighborView.setVisibility(View.GONE);
				relativeView.setVisibility(View.GONE);
				toggleSection(partnerView, partnerTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt03);
			} else {
				toast("您没有鱼伴符了，赶紧去购买吧");
				return;
			}
			break;
		case R.id.symbol_paste_relative_rlyt:
			if (heatLevel < 4) {
				toast("热度不够");
				return;
			}
			if (symbolCounts != null && (Long) symbolCounts.get(3) >= 1) {
				selectedSymbol = 41;
				fateView.setVisibility(View.GONE);
				neighborView.setVisibility(View.GONE);
				partnerView.setVisibility(View.GONE);
				toggleSection(relativeView, relativeTitleTv);
				((TextView) findViewById(R.id.symbol_prompt)).setText(R.string.friend_symbol_paste_prompt04);
			} else {
				toast("您没有鱼亲符了，赶紧去购买吧");
				return;
			}
			break;
		case R.id.symbol_paste_btn:
			submitPaste();
			break;
		case R.id.app_common_bar_right_iv:
			MallNavigator.openMall(this);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent iRec = getIntent();
		friendCode = iRec.getLongExtra("code", 0);
		// heatLevel is the detail screen's symbol level, passed as "type". A value of 0, the
		// default when the extra is absent, is rejected along with a missing code.
		heatLevel = iRec.getIntExtra("type", 0);
		if (friendCode == 0 || heatLevel == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.activity_friend_symbol_paste);
		
		initTitleBar();
		initSectionViews();
		// Must run before any toggleSection call, because it fills the title fields that the
		// selection code passes to toggleSection.
		initTitleColors();

		GridView gridView = (GridView) findViewById(R.id.symbol_paste_gridview);
		adapter = new SymbolPasteAdapter(this);
		gridView.setAdapter(adapter);

		findViewById(R.id.symbol_paste_btn).setOnClickListener(this);

		findViewById(R.id.symbol_paste_fate_rlyt).setOnClickListener(this);
		findViewById(R.id.symbol_paste_neighbor_rlyt).setOnClickListener(this);
		findViewById(R.id.symbol_paste_partner_rlyt).setOnClickListener(this);
		findViewById(R.id.symbol_paste_relative_rlyt).setOnClickListener(this);
		
		requestCounts();
	}

}
