/*
 * Shows one fish-map entity from the LocalFish passed under "harvest". Name, phone, address, fish
 * amount and up to three assortment labels come from the local entity store when it has them;
 * otherwise startNet fetches them with an EntityShopTask. The head image is read from local
 * storage, and a head view built by ImageClickHandler is added to the centre layout. Clicks finish
 * the activity, open the map for the address, open the entity detail, or send a confirm request
 * through startRequest with an EntityFishTask. onResult swaps in a new harvest, and onComplete
 * clears loadGuard's running flag.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.chat.locate.FixedAMapActivity;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FishMapEntityDetailFragment extends FishMapBaseDetailFragment implements PlaceSelectListener, ObjectCallback, VoidCallback {

	/**
	 * Lazily filled cache of the three desc views, indexed 0 to 2. A slot stays null until
	 * getDescView fills it, which is why the hide loops in fillDescs check for null.
	 */
	private TextView[] descViews = new TextView[3];
	private TextView nameView, phoneView, desc1View, desc2View, desc3View, addressView, fishView;
	TextView getFishView;

	private ImageView headImage;
	Button confirmButton, cancelButton;
	View bottomView;
	LocalFish harvest;
	private ImageClickHandler headAdapter;
	private LinearLayout centerLayout;
	private View topView;
	TimeoutThread loadGuard;
	EntityRequest entityInfo;

	/**
	 * Index 0 maps to desc1View, 1 to desc2View, and any other value to desc3View. The view is
	 * stored in descViews on first use.
	 */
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
	 * Looks up a name for each (first, second) pair and keeps the non-blank ones. It shows at most
	 * three in the desc views and hides the rest. It returns the kept names, or null when the
	 * arrays are null, differ in length, are empty, or give no names.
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
				// For example, 5 names show only the first three. With 2 names, slots 0 and 1 are
				// set and slot 2 is hidden if it was ever filled.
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

	// 绑定实体信息
	final void bindView() {
		// A blank entity name falls back to the harvest code as text. A non-blank remark takes
		// priority over both.
		String displayName = StringHelper.isBlank(entityInfo.name) ? (harvest.code + "") : entityInfo.name;
		if (StringHelper.isBlank(entityInfo.remark)) {
			nameView.setText(displayName);
		} else {
			nameView.setText(entityInfo.remark);
		}
		phoneView.setText(TextUtils.isEmpty(entityInfo.phone) ? "暂无" : entityInfo.phone);
		addressView.setText("定位：" + (TextUtils.isEmpty(entityInfo.address) ? "" : entityInfo.address));
		// A fish value of 0 is shown as 1g. For example, 0 gives "1g" and 250 gives "250g".
		fishView.setText(new StringBuilder().append((harvest.fish == 0 ? 1 : harvest.fish)).append("g").toString());

		fillDescs(entityInfo.assortTypes, entityInfo.assortSubTypes);
	}

	// 加载头像
	final void loadHeadImage() {
		// Image index 0 for harvest.code. When decoding returns null, the image view keeps what it
		// had.
		String pathname = AppStorage.getEntityPath(activity.application, harvest.code, 0);
		Bitmap bitmap = BitmapUtils.decodeFile(pathname);
		if (bitmap != null)
			headImage.setImageBitmap(bitmap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fishmap_entity_detail_fragment, null);
		// onComplete later clears this guard's running flag.
		loadGuard = new TimeoutThread(activity);

		Bundle bundle = this.getArguments();
		// The arguments must carry a LocalFish under "harvest". Its code, spare and fish values
		// are used throughout.
		harvest = (LocalFish) bundle.getSerializable("harvest");

		headImage = (ImageView) view.findViewById(R.id.iv_head);
		confirmButton = (Button) view.findViewById(R.id.bt_confirm);
		cancelButton = (Button) view.findViewById(R.id.bt_cancle);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		phoneView = (TextView) view.findViewById(R.id.tv_phone);
		getFishView = (TextView) view.findViewById(R.id.tv_getfish);
		desc1View = (TextView) view.findViewById(R.id.tv_desc1);
		desc2View = (TextView) view.findViewById(R.id.tv_desc2);
		desc3View = (TextView) view.findViewById(R.id.tv_desc3);
		addressView = (TextView) view.findViewById(R.id.tv_address);
		fishView = (TextView) view.findViewById(R.id.tv_fish);

		topView = view.findViewById(R.id.rly_top1);
		topView.setOnClickListener(this);

		bottomView = view.findViewById(R.id.lly_bottom);

		centerLayout = (LinearLayout) view.findViewById(R.id.lly_center);
		// The head view uses 15dp padding and harvest.spare as item id. Its adapter is released in
		// onDestroyView.
		headAdapter = new ImageClickHandler();
		headAdapter.setPadding(DateUtils.dp2px(activity.application, 15.0F), DateUtils.dp2px(activity.application, 15.0F));
		headAdapter.setItemId(harvest.spare);
		centerLayout.addView(headAdapter.createHeadView(activity, harvest.code));
		headAdapter.pageIndexer = new EntityPayListener(this);

		loadHeadImage();

		entityInfo = new EntityRequest(harvest.code);
		// Local data is bound at once. Otherwise the fetch is left to startNet with an
		// EntityShopTask for this fragment.
		if (EntityDao.fillEntityByGeneral(activity.application, entityInfo)) {
			bindView();
		} else {
			startNet(2, new EntityShopTask(this));
		}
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
		// Only exist values 1 or 2 grey out and disable the button. Other values leave it
		// unchanged, so this method never re-enables it.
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
			// The map opens only when the entity has a non-blank address.
			if (entityInfo != null && !StringHelper.isBlank(entityInfo.address)) {
				intent = new Intent(activity, FixedAMapActivity.class);
				bundle = new Bundle();
				// Multiplying by 100 and dividing by 10^8 equals dividing by 10^6, rounded half-up
				// to 6 decimals. For example, 120123456 becomes 120.123456.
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
			// Request 1, not automatic, with an EntityFishTask as callback. The no-network path
			// also reports result 1 to that callback.
			startRequest(1, false, new EntityFishTask(this));
			break;
		// The top area and the cancel button both open the entity detail for harvest.code.
		case R.id.rly_top1:
			YuyouNavigator.startYuzhangDetail(activity, harvest.code, false);
			break;
		case R.id.bt_cancle:
			YuyouNavigator.startYuzhangDetail(activity, harvest.code, false);
			break;
		}

	}

	@Override
	public void onDestroyView() {
		// Frees the head adapter's resources before the view is torn down.
		if (headAdapter != null)
			headAdapter.release();
		super.onDestroyView();
	}
}
