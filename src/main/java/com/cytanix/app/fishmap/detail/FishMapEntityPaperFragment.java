/*
 * Shows a fish-map paper entry together with the entity it belongs to. entityCode is derived from
 * the harvest code, and the entity's details and head image are bound from local data or fetched
 * through startNet. The paper body is requested with PaperDetailTask only when harvest.exist is 0;
 * other values switch the page to an invalid notice. Tapping the paper opens a web page built from
 * both codes, and the top area opens the entity. The confirm button, visible only when opened with
 * isGetFish, sends a PaperFishTask request. updateEntityState writes a new exist value to three
 * local tables.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.locate.FixedAMapActivity;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FishMapEntityPaperFragment extends FishMapBaseDetailFragment implements PlaceSelectListener, ObjectCallback, VoidCallback {

	/**
	 * Same lazy cache as in getDescView. Null slots are skipped when hiding.
	 */
	private TextView[] descViews = new TextView[3];
	private TextView nameView, phoneView, desc1View, desc2View, desc3View, addressView, fishView;
	TextView descView;
	private ImageView headView;
	ImageView entityImage;
	Button confirmButton;
	private RelativeLayout paperLayout;
	private View topView;
	private boolean fromGetFish;
	YuyouViewLoader pullEntity;
	TimeoutThread loadGuard;
	LocalFish harvest;
	EntityRequest entityInfo;
	long entityCode;

	private TextView getDescView(int which) {
		TextView descView = null;
		switch (which) {
		case 0:
			if (descViews[0] == null)
				descViews[0] = desc1View;
			descView = descViews[0];
			break;
		case 1:
			if (descViews[1] == null)
				descViews[1] = desc2View;
			descView = descViews[1];
			break;
		default:
			if (descViews[2] == null)
				descViews[2] = desc3View;
			descView = descViews[2];
			break;
		}
		return descView;
	}

	/**
	 * Keeps non-blank names from the paired arrays and shows up to three. It returns null and
	 * hides filled views when the arrays are null, mismatched or empty, or give no names.
	 */
	private ArrayList<String> fillDescs(int[] firsts, int[] seconds) {
		ArrayList<String> descs = null;
		if (firsts != null && seconds != null && firsts.length == seconds.length && firsts.length > 0) {
			descs = new ArrayList<String>();
			String desc;
			for (int i = 0; i < firsts.length; i++) {
				desc = EntityDao.getAssortmentName(activity.application, firsts[i], seconds[i]);
				if (!StringHelper.isBlank(desc))
					descs.add(desc);
			}
			int count = descs.size();
			if (count <= 0) {
				for (int i = 0; i < descViews.length; i++) {
					if (descViews[i] != null)
						descViews[i].setVisibility(View.GONE);
				}
				descs = null;
			} else {
				if (count >= descViews.length) {
					TextView descView;
					for (int i = 0; i < descViews.length; i++) {
						descView = getDescView(i);
						descView.setText(descs.get(i));
						descView.setVisibility(View.VISIBLE);
					}
				} else {
					TextView descView;
					for (int i = 0; i < count; i++) {
						descView = getDescView(i);
						descView.setText(descs.get(i));
						descView.setVisibility(View.VISIBLE);
					}
					for (int i = count; i < descViews.length; i++) {
						if (descViews[i] != null)
							descViews[i].setVisibility(View.GONE);
					}
				}
			}
		} else {
			for (int i = 0; i < descViews.length; i++) {
				if (descViews[i] != null)
					descViews[i].setVisibility(View.GONE);
			}
		}
		return descs;
	}

	/**
	 * Hides and detaches the confirm button, hides the paper area, and shows both notice texts.
	 * Exist 1 and 3 choose the second line's text; any other value leaves that line as the layout
	 * set it.
	 */
	void showInvalid(View view, int exist) {
		TextView titleView = (TextView) view.findViewById(R.id.tv_vain1);
		TextView understandView = (TextView) view.findViewById(R.id.tv_vain2);

		confirmButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(null);
		paperLayout.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		understandView.setVisibility(View.VISIBLE);
		titleView.setText("鱼报无效");
		if (exist == 0x01) {
			understandView.setText("此鱼报已被删除");
		} else if (exist == 0x03) {
			understandView.setText("此鱼报已被冻结");
		}
	}

	// 保存鱼报的有效状态
	static void updateEntityState(FishMapEntityPaperFragment fragment, int exist) {
		// The same exist value is written to the harvest, treasure and fishman tables, keyed by
		// harvest.code.
		FishMapDb.updateHarvestExist((Context) fragment.activity.application, fragment.harvest.code, exist);
		FishMapDb.updateTreasureExist(fragment.activity.application, fragment.harvest.code, exist);
		FishMapDb.updateFishmanFlag(fragment.activity.application, fragment.harvest.code, exist);
	}

	// 绑定实体信息
	final void bindView() {
		String displayName = StringHelper.isBlank(entityInfo.name) ? (harvest.code + "") : entityInfo.name;
		if (StringHelper.isBlank(entityInfo.remark)) {
			nameView.setText(displayName);
		} else {
			nameView.setText(entityInfo.remark);
		}
		phoneView.setText(TextUtils.isEmpty(entityInfo.phone) ? "暂无" : entityInfo.phone);
		addressView.setText("定位：" + (TextUtils.isEmpty(entityInfo.address) ? "" : entityInfo.address));
		fishView.setText(new StringBuilder().append((harvest.fish == 0 ? 1 : harvest.fish)).append("g").toString());

		fillDescs(entityInfo.assortTypes, entityInfo.assortSubTypes);
	}

	/**
	 * Uses entityCode, not harvest.code, so the image belongs to the derived entity.
	 */
	final void loadHeadImage() {
		String pathname = AppStorage.getEntityPath(activity.application, entityCode, 0);
		Bitmap bitmap = BitmapUtils.decodeFile(pathname);
		if (bitmap != null)
			headView.setImageBitmap(bitmap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fishmap_entity_paper_fragment, null);
		loadGuard = new TimeoutThread(activity);

		Bundle bundle = this.getArguments();
		harvest = (LocalFish) bundle.getSerializable("harvest");
		fromGetFish = bundle.getBoolean("isGetFish", false);
		// Clears the masked bits of harvest.code and passes the result with 2 to
		// BitFields.withBits58. Entity lookup, image path and navigation use this value; the paper
		// URL uses it together with harvest.code.
		entityCode = BitFields.withBits58((harvest.code & ~0x3fff80000L), 2L);

		// pullEntity stays null when the host is neither of these two activities.
		if (activity instanceof FishMapPullDetailActivity) {
			pullEntity = ((FishMapPullDetailActivity) activity).getLoader();
		} else if (activity instanceof FishMapVisitorDetailActivity) {
			pullEntity = ((FishMapVisitorDetailActivity) activity).getLoader();
		}

		headView = (ImageView) view.findViewById(R.id.iv_head);
		entityImage = (ImageView) view.findViewById(R.id.iv_entity);
		confirmButton = (Button) view.findViewById(R.id.bt_confirm);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		phoneView = (TextView) view.findViewById(R.id.tv_phone);
		desc1View = (TextView) view.findViewById(R.id.tv_desc1);
		desc2View = (TextView) view.findViewById(R.id.tv_desc2);
		desc3View = (TextView) view.findViewById(R.id.tv_desc3);
		addressView = (TextView) view.findViewById(R.id.tv_address);
		fishView = (TextView) view.findViewById(R.id.tv_fish);
		descView = (TextView) view.findViewById(R.id.tv_desc);
		topView = view.findViewById(R.id.rly_top);
		topView.setOnClickListener(this);
		paperLayout = (RelativeLayout) view.findViewById(R.id.lly_paper);
		// The paper area is clickable; onClick opens its web page.
		paperLayout.setOnClickListener(this);

		loadHeadImage();

		entityInfo = new EntityRequest(entityCode);
		// Entity data is bound from the local store, or fetched with a PaperShopTask. This is
		// separate from the PaperDetailTask started below.
		if (EntityDao.fillEntityByGeneral(activity.application, entityInfo)) {
			bindView();
		} else {
			startNet(2, new PaperShopTask(this));
		}

		// Only exist 0 gives the button a click listener. Exist 1 or 2 just greys it.
		if (harvest.exist == 0) {
			confirmButton.setOnClickListener(this);
		} else if (harvest.exist == 1 || harvest.exist == 2) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
		}
		// Visibility here depends only on isGetFish. For a non-zero exist, showInvalid below sets
		// the button to GONE anyway.
		if (fromGetFish)
			confirmButton.setVisibility(View.VISIBLE);
		else
			confirmButton.setVisibility(View.INVISIBLE);
		// PaperDetailTask receives the root view, for a valid paper only.
		if (harvest.exist == 0x00)// 有效
			startNet(2, new PaperDetailTask(this, view));
		else
			showInvalid(view, harvest.exist);

		return view;
	}

	@Override
	public final void onPlaceSelected(String alias, LatLng latLng) {
		if (!TextUtils.isEmpty(alias))
			addressView.setText(alias);
	}

	@Override
	public final void onResult(Object result) {
		this.harvest = (LocalFish) result;
		if (harvest.exist == 1 || harvest.exist == 2) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public final void onComplete() {
		this.loadGuard.running = false;
	}

	@Override
	public void onClick(View view) {

		Bundle bundle;
		Intent intent;
		switch (view.getId()) {
		// 返回
		case R.id.app_iv_back:
			activity.finish();
			break;
		// 定位
		case R.id.tv_place:
			if (entityInfo != null && !StringHelper.isBlank(entityInfo.address)) {
				intent = new Intent(activity, FixedAMapActivity.class);
				bundle = new Bundle();
				// Same conversion as X: the stored value divided by 10^6 and rounded to 6
				// decimals, for example 30123456 gives 30.123456.
				double locationX = (new BigDecimal((entityInfo.locationX * 100L) / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
				double locationY = (new BigDecimal((entityInfo.locationY * 100L) / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
				bundle.putDouble("mx", locationX);
				bundle.putDouble("my", locationY);
				bundle.putString("addressName", entityInfo.address);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		// 确定
		case R.id.bt_confirm:
			startRequest(1, false, new PaperFishTask(this));
			break;
		case R.id.rly_top:
			YuyouNavigator.startYuzhangDetail(activity, entityCode, false);
			break;
		case R.id.lly_paper:
			// An empty URL makes the tap do nothing. Otherwise PageInfo carries only the URL and
			// harvest.code, with empty strings elsewhere. Sender and group are passed as 0, along
			// with ChatNetOperator's class name and entityCode.
			String url = FishUtil.getPreFishTideUrl(activity.application, harvest.code, entityCode);
			if (!TextUtils.isEmpty(url)) {
				PageInfo info = new PageInfo();
				info.picUrl = "";
				info.savePath = "";
				info.url = url;
				info.title = "";
				info.code = harvest.code;
				intent = new Intent(activity, YubaoInfoActivity.class);
				intent.putExtra("url", info);
				intent.putExtra("sender", 0);
				intent.putExtra("group", 0);
				intent.putExtra("implt", ChatNetOperator.class.getName());
				intent.putExtra("entityCode", entityCode);
				startActivity(intent);
			}
			break;
		}

	}
}
