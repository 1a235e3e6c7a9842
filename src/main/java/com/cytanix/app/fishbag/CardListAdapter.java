/*
 * Adapter for the user's card list that keeps its own copy of the cards and the viewer's location.
 * getView inflates or reuses a row and finds its children through the tag cache in getCachedView.
 * It sets the background from the used and overdue state and attaches item and QR click listeners.
 * Unless overdue is 2, it also fills in thumbnail, distance, discount label and validity dates.
 * setCards replaces the list and refreshes; setLocation only changes the coordinates, which apply
 * on the next redraw.
 */
package com.cytanix.app.fishbag;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CardListAdapter extends BaseAdapter {

	private double latitude;
	private double longitude;
	/**
	 * Must be a CytanixActivity, because getView and CardItemClickListener cast it to reach its
	 * application.
	 */
	Context context;

	private ArrayList<CardInfo> cards;

	public CardListAdapter(Context context, ArrayList<CardInfo> cards, double latitude, double longitude) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		// Kept as a private copy, so later changes to the caller's list do not reach the adapter;
		// a null list gives an empty adapter.
		this.cards = new ArrayList<CardInfo>();
		if (null != cards) {
			this.cards.addAll(cards);
		}
	}

	/**
	 * Caches child views in a SparseArray stored as the row's tag, so each id is searched only
	 * once per row view, and the tag must not hold anything else. The return type is inferred from
	 * the assignment, so a wrong target type fails with a ClassCastException at the caller.
	 */
	private static <T extends View> T getCachedView(View view, int key) {
		@SuppressWarnings("unchecked")
		SparseArray<View> cache = (SparseArray<View>) view.getTag();
		if (null == cache) {
			cache = new SparseArray<View>();
			view.setTag(cache);
		}
		View v = cache.get(key);
		if (null == v) {
			v = view.findViewById(key);
			cache.put(key, v);
		}
		@SuppressWarnings("unchecked")
		T t = (T) v;
		return t;
	}

	public final void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final void setCards(ArrayList<CardInfo> cards) {
		// A null list is ignored: the current cards stay and no refresh happens.
		if (null != cards) {
			this.cards.clear();
			this.cards.addAll(cards);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return cards.size();
	}

	@Override
	public final Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardInfo card = cards.get(position);

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fishbag_item_card, parent, false);
		}

		RelativeLayout cardLayout = getCachedView(convertView, R.id.rl_card);
		LinearLayout itemLayout = getCachedView(convertView, R.id.ll_card_item);
		ImageView iconView = getCachedView(convertView, R.id.iv_entityicon);
		ImageView ewmView = getCachedView(convertView, R.id.iv_entityewm);
		TextView cardTitle = getCachedView(convertView, R.id.tv_card_title);
		TextView cardDescription = getCachedView(convertView, R.id.tv_card_des);
		TextView cardDate = getCachedView(convertView, R.id.tv_card_date);
		TextView cardLocation = getCachedView(convertView, R.id.tv_card_location);
		TextView cardSale = getCachedView(convertView, R.id.tv_card_sale);
		TextView cardPrice = getCachedView(convertView, R.id.tv_card_price);

		if (0 == card.used && 0 == card.overdue) {
			cardLayout.setBackgroundResource(R.drawable.bg_corner_fishbag_card3);
		} else {
			cardLayout.setBackgroundResource(R.drawable.bg_corner_fishbag_card1);
		}

		// Fresh listeners are made on each bind, so a recycled row points at its current card.
		itemLayout.setOnClickListener(new CardItemClickListener(this, card));

		ewmView.setOnClickListener(new CardQrClickListener(this, card));

		cardTitle.setText(card.title);
		cardDescription.setText(card.description);

		// Reset first because the row may be recycled; types without a label keep both views
		// hidden.
		cardSale.setVisibility(View.INVISIBLE);
		cardPrice.setVisibility(View.INVISIBLE);

		// Overdue 2 makes the row unclickable and shows placeholder date, distance and icon; any
		// other value shows full details.
		if (2 != card.overdue) {
			itemLayout.setClickable(true);

			String imgUrl = AppStorage.getEntityThumbPath(((CytanixActivity) context).application, card.code);
			ImageLoader.getInstance().displayImage("file:///" + imgUrl, iconView);

			cardLocation.setVisibility(View.VISIBLE);
			DecimalFormat decimalFormat = new DecimalFormat("#.#");
			double dLatitude = card.latitude;
			double dLongitude = card.longitude;
			LatLng nowLatLng = new LatLng(latitude, longitude);
			// Card coordinates are scaled by a million, e.g. 30123456 becomes 30.123456 degrees.
			LatLng cardLatLng = new LatLng(dLatitude / Math.pow(10, 6), dLongitude / Math.pow(10, 6));
			// The AMap distance is in metres; dividing by 1000 and formatting with #.# gives one
			// decimal, e.g. 2345 m shows as 2.3km.
			cardLocation
					.setText("距离" + decimalFormat.format((AMapUtils.calculateLineDistance(nowLatLng, cardLatLng)) / 1000) + "km");

			switch (card.type) {
			case 1:
			case 2:
			case 5:
			case 6:
				cardSale.setVisibility(View.INVISIBLE);
				cardPrice.setVisibility(View.INVISIBLE);
				break;

			case 3:
				// 打折卡
				cardSale.setVisibility(View.VISIBLE);
				cardPrice.setVisibility(View.INVISIBLE);
				// The value is in tenths, e.g. 85 displays as 8.5.
				cardSale.setText(card.value / 10f + "折");
				break;
			case 4:
				cardSale.setVisibility(View.VISIBLE);
				cardPrice.setVisibility(View.INVISIBLE);
				cardSale.setText("抵用" + card.value);
				break;
			case 7:
				// 优惠卡
				cardSale.setVisibility(View.VISIBLE);
				cardPrice.setVisibility(View.VISIBLE);
				cardSale.setText("￥" + (float) card.value);
				cardPrice.setText("" + card.price);
				// The strike-through stays on a recycled row, but the price is hidden for the other
				// types.
				cardPrice.getPaint().setFlags(cardPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				break;
			}

			cardDate.setVisibility(View.VISIBLE);
			try {
				// A formatting failure is only logged, leaving whatever date text this recycled
				// row showed before.
				cardDate.setText("有效期：" + DateUtils.formatDotDate(card.startDate) + "-" + DateUtils.formatDotDate(card.expireDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			itemLayout.setClickable(false);
			cardDate.setText("有效期：1970.01.01");
			cardLocation.setText("距离0km");
			iconView.setImageResource(R.drawable.card_icon_default);
		}

		return convertView;
	}

}
