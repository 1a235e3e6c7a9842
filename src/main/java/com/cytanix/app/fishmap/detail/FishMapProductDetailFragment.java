/*
 * Shows one harvested product card next to the merchant that issued it, and lets the user start
 * claiming it. onCreateView reads the harvest from the arguments and derives the merchant key
 * harvestId from its code. It takes the image options, last location and map view from the host
 * activity. It fills merchant details from the local store or a MerchantInfoTask, and card details
 * through a CouponInfoTask unless the card is already marked invalid. refreshInfo and
 * buildDescriptions render the merchant text, showProductInfo renders the card and its distance,
 * and onPlaceSelected and onResult take later updates pushed by the host activity.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FishMapProductDetailFragment extends FishMapBaseDetailFragment implements PlaceSelectListener, ObjectCallback, VoidCallback {
	
	View rootView = null;
	/**
	 * Created with the host activity for each view; onComplete clears its running flag.
	 */
	TimeoutThread presenter;
	
	/**
	 * Merchant key derived from harvest.code in onCreateView; it is used for the cached avatar
	 * path, the EntityRequest, the display-name fallback and the detail page opened from the top
	 * layout.
	 */
	long harvestId;
	LocalFish harvest;
	EntityRequest fishInfo;
	
	CardInfo productInfo;
	
	/**
	 * Filled by getDescView with the three description views on first request; a slot stays null
	 * until then, so the hide loops in buildDescriptions only reach slots that were already
	 * requested.
	 */
	private TextView[] descTexts = new TextView[3];
	ImageView productImage;
	TextView productNameText, distanceText, timeText, productDescText, costText, originalCostText;
	private TextView weightText, ownerText, phoneText, desc1Text, desc2Text, desc3Text, addressText;
	private ImageView avatarImage;
	
	private View productLayout, topLayout;
	Button confirmButton;
	
	DisplayImageOptions imageOptions;

	/**
	 * Last known user position taken from the host; when it is null, showProductInfo starts
	 * locating and the distance arrives later through onPlaceSelected.
	 */
	public LatLng userLocation;
    AMapView mapView;
    
    /**
     * Read from the isGetFish argument; it only decides whether the confirm button is visible.
     */
    private boolean getFish;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fishmap_product_detail_fragment, null);
        presenter = new TimeoutThread(activity);
        
        Bundle bundle = getArguments();
        // The harvest argument must be present, because every later step reads harvest fields
        // without a null check.
        harvest = (LocalFish) bundle.getSerializable("harvest");
        getFish = bundle.getBoolean("isGetFish", false);
        
        // Clears the bits selected by the mask from the harvest code and passes the result with 2
        // to BitFields.withBits58; the value keys every merchant lookup below.
        harvestId = BitFields.withBits58(harvest.code & ~0x3fff80000L, 2);
        
        productInfo = new CardInfo();
        
        // Only the two detail activities are handled as hosts; with any other host, imageOptions,
        // userLocation and mapView stay null.
        if (activity instanceof FishMapPullDetailActivity) {
        	imageOptions = ((FishMapPullDetailActivity)activity).getImageOptions();
        	userLocation = ((FishMapPullDetailActivity)activity).getLocation();
        	mapView = ((FishMapPullDetailActivity)activity).getMapView();
        } else if (activity instanceof FishMapVisitorDetailActivity) {
        	imageOptions = ((FishMapVisitorDetailActivity)activity).getImageOptions();
        	userLocation = ((FishMapVisitorDetailActivity)activity).getLocation();
        	mapView = ((FishMapVisitorDetailActivity)activity).getMapView();
        }
        
        weightText = (TextView) rootView.findViewById(R.id.tv_fish);
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_head);
        confirmButton = (Button) rootView.findViewById(R.id.bt_confirm);
        
        ownerText = (TextView) rootView.findViewById(R.id.tv_name);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        desc1Text = (TextView) rootView.findViewById(R.id.tv_desc1);
        desc2Text = (TextView) rootView.findViewById(R.id.tv_desc2);
        desc3Text = (TextView) rootView.findViewById(R.id.tv_desc3);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);
        
        topLayout = rootView.findViewById(R.id.rly_top);
        topLayout.setOnClickListener(this);
        
        productLayout = rootView.findViewById(R.id.rly_product);
        productLayout.setOnClickListener(this);
        
        // Shows the avatar already saved on disk; when decoding yields no bitmap, the layout's
        // default image stays.
        loadCachedHead();
        
        fishInfo = new EntityRequest(harvestId);
        // When the local store can fill the request, the merchant is rendered at once; otherwise
        // MerchantInfoTask is started with this fragment to fetch it.
        if (EntityDao.fillEntityByGeneral(activity.application, fishInfo)) {
            refreshInfo();
        } else {
            startNet(2, new MerchantInfoTask(this));
        }
        
        // Only an unclaimed harvest (fetch 0) gets a click listener. Fetch 1 or 2 is grayed and
        // gets no listener, and any other value keeps the default look, also without a listener.
        if (harvest.fetch == 0) {
        	confirmButton.setOnClickListener(this);
        } else if (harvest.fetch == 1 || harvest.fetch == 2) {
        	confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
        }
        
        // Visibility depends only on the argument flag, not on the fetch state set above;
        // INVISIBLE still keeps the button's space in the layout.
        if (getFish) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
        	confirmButton.setVisibility(View.INVISIBLE);
        }
        
        // A nonzero exist value marks the card as no longer valid, so the card request is skipped
        // and the reason is shown instead.
        if (harvest.exist == 0) {
            startNet(2, new CouponInfoTask(this));
        } else {
            showInvalidCard(harvest.exist);
        }
        
        return rootView;
    }
	
	final void loadCachedHead() {
        final String path = AppStorage.getEntityPath(activity.application, harvestId, 0);
        Bitmap bitmap = BitmapUtils.decodeFile(path);
        if (bitmap != null) {
            avatarImage.setImageBitmap(bitmap);
        }
    }
	
	/**
	 * Returns the description view for a slot and stores it in descTexts on first use; index 0 and
	 * 1 map to their own slots, and any other index goes to slot 2.
	 */
	private TextView getDescView(int index) {
		TextView textView;
		
		switch (index) {
		case 0:
			if (descTexts[0] == null) {
				descTexts[0] = desc1Text;
			}
			textView = descTexts[0];
			break;
		case 1:
			if (descTexts[1] == null) {
				descTexts[1] = desc2Text;
			}
			textView = descTexts[1];
			break;
		default:
			if (descTexts[2] == null) {
				descTexts[2] = desc3Text;
			}
			textView = descTexts[2];
			break;
		}
		
		return textView;
	}
	
	@Override
	public void onComplete() {
        // Marks the timeout helper as no longer running once a request ends.
        this.presenter.running = false;
    }

	// 商户信息刷新
	final void refreshInfo() {
	    // Display name rule: a non-blank alias wins, then the merchant name, then harvestId as
	    // text. For example, a blank alias and blank name with harvestId 1234 shows "1234".
	    String ownerStr = StringHelper.isBlank(fishInfo.name) ? harvestId +"" : fishInfo.name;//商家名称
	    if (StringHelper.isBlank(fishInfo.alias)) {
	        ownerText.setText(ownerStr);
	    } else {
	        ownerText.setText(fishInfo.alias);
	    }
	    // A missing phone shows a placeholder, and a missing address leaves only the location
	    // prefix.
	    phoneText.setText(TextUtils.isEmpty(fishInfo.phone) ? "暂无" : fishInfo.phone);
	    String address = TextUtils.isEmpty(fishInfo.address) ? "" : fishInfo.address;
	    addressText.setText("定位：" + address);
	    // A weight of 0 is shown as 1g; for example fish 0 gives "1g" and fish 250 gives "250g".
	    weightText.setText((harvest.fish == 0 ? 1 : harvest.fish) + "g");
	    
	    buildDescriptions(fishInfo.assortmentIds, fishInfo.assortmentVersions);
	}
	
	/**
	 * Resolves each assortment id/version pair to a name and fills up to three description views
	 * in order, hiding the rest. Null, empty or mismatched arrays hide all slots, and blank names
	 * are dropped before counting. For example, 5 names show the first 3, while 2 names show slots
	 * 0 and 1 and hide slot 2. Returns the kept names, or null when none is shown.
	 */
	private ArrayList<String> buildDescriptions(int[] assIds, int[] assVers) {
		ArrayList<String> descList = null;
		
        if (assIds == null || assVers == null || assIds.length != assVers.length || assIds.length <= 0) {
        	for (int i = 0; i < descTexts.length; i++) {
        		if (descTexts[i] != null) {
        			descTexts[i].setVisibility(View.GONE);
        		}
			}
        } else {
        	descList = new ArrayList<String>();
        	for (int i = 0; i < assIds.length; i++) {
				String assort = EntityDao.getAssortmentName(activity.application, assIds[i], assVers[i]);
				if (!StringHelper.isBlank(assort)) {
					descList.add(assort);
				}
			}
        	
        	int listSize = descList.size();
        	if (listSize <= 0) {
        		for (int i = 0; i < descTexts.length; i++) {
            		if (descTexts[i] != null) {
            			descTexts[i].setVisibility(View.GONE);
            		}
    			}
        		descList = null;
        	} else if (listSize >= descTexts.length) {
        		for (int i = 0; i < descTexts.length; i++) {
        			TextView textView = getDescView(i);
        			textView.setText(descList.get(i));
        			textView.setVisibility(View.VISIBLE);
        		}
        	} else {
        		int i = 0;
        		// i is declared outside the loop so the next loop starts at the first unused slot.
        		for (i = 0; i < listSize; i++) {
        			TextView textView = getDescView(i);
        			textView.setText(descList.get(i));
        			textView.setVisibility(View.VISIBLE);
				}
        		for (; i < descTexts.length; i++) {
        			if (descTexts[i] != null) {
            			descTexts[i].setVisibility(View.GONE);
            		}
				}
        	}
        }
        
        return descList;
	}
	
	void saveFetchState(int state) {
		// Writes the same state for harvest.code into the harvest, treasure and fishman records,
		// keeping the three in step.
		FishMapDb.updateHarvestExist(activity.application, harvest.code, state);
		FishMapDb.updateTreasureExist(activity.application, harvest.code, state);
		FishMapDb.updateFishmanFlag(activity.application, harvest.code, state);
	}
	
	// 卡券信息展示
	void showProductInfo() {
		// The card views are looked up here rather than in onCreateView, so these fields are only
		// set once card info has been shown.
		productImage = (ImageView) rootView.findViewById(R.id.iv_head2);
		productNameText = (TextView) rootView.findViewById(R.id.tv_name2);
		distanceText = (TextView) rootView.findViewById(R.id.tv_km);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		productDescText = (TextView) rootView.findViewById(R.id.tv_desc);
		costText = (TextView) rootView.findViewById(R.id.tv_cost1);
		originalCostText = (TextView) rootView.findViewById(R.id.tv_cost2);
		// ORs the strike-through flag into the existing paint flags so the original price appears
		// crossed out.
		originalCostText.getPaint().setFlags(originalCostText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		String name = TextUtils.isEmpty(productInfo.name) ? "" : productInfo.name;
		productNameText.setText(name);
		// The card image is loaded as a file URI from the local thumbnail for harvest.code, using
		// the host's image options.
		String imagePath = AppStorage.getEntityThumbPath(activity.application, harvest.code);
		ImageLoader.getInstance().displayImage("file:///" + imagePath, productImage, imageOptions);
		timeText.setText("有效期限：" + productInfo.startData + "-" + productInfo.expireData);
		String desc = TextUtils.isEmpty(productInfo.desc) ? "" : productInfo.desc;
		productDescText.setText(desc);
		
		// Type 7 shows the sale value and the struck original price, type 4 shows a deduction
		// amount, and type 3 shows a discount as value/10 to one decimal (value 85 gives "8.5").
		// Other types leave the cost text unset.
		if (productInfo.type == 7) {
			costText.setText("￥" + productInfo.value);
			originalCostText.setText(String.valueOf(productInfo.price));
		} else if (productInfo.type == 4) {
			costText.setText("抵￥" + productInfo.value);
		} else if (productInfo.type == 3) {
			costText.setText(String.format("%.1f", productInfo.value / 10.0f) + "折");
		}
		
		// Without a known user location, the shared map view starts locating; the host then calls
		// onPlaceSelected with the fix, and the distance is filled there.
		if (userLocation == null) {
			mapView.startLocating();
		} else {
			// Card coordinates are integers in millionths of a degree. Dividing by 10^6 and
			// rounding half-up to 6 places gives degrees, for example 39908722 becomes 39.908722.
			double lat = new BigDecimal(productInfo.latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			double lng = new BigDecimal(productInfo.longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			LatLng shopLatLng = new LatLng(lat, lng);
			
			// userLocation 已是经纬度，无需换算
			float distance = AMapUtils.calculateLineDistance(userLocation, shopLatLng);
			// calculateLineDistance returns metres; dividing by 1000 gives km to one decimal, for
			// example 1234 m shows "1.2km".
			distanceText.setText("距离：" + String.format("%.1f", distance / 1000f) + "km");
		}
	}
	
	void fetchFish() {
		// Starts request 1 with a ProductFishClaimTask bound to this fragment.
		startRequest(1, false, new ProductFishClaimTask(this));
	}
	
	@Override
	public void onPlaceSelected(String place, LatLng location) {
		if (location != null) {
			double lat = new BigDecimal(productInfo.latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    		double lng = new BigDecimal(productInfo.longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    		LatLng shopLatLng = new LatLng(lat, lng);
    		
			float distance = AMapUtils.calculateLineDistance(location, shopLatLng);
			distanceText.setText("距离：" + String.format("%.1f", distance / 1000f) + "km");
		}
	}

	@Override
	public void onResult(Object result) {
		// The host passes the harvest reloaded from FishMapDb after an activity result; it
		// replaces the current harvest so later clicks use the new state.
		harvest = (LocalFish) result;
		// A claimed state (fetch 1 or 2) grays and disables the button, matching what onCreateView
		// does for the same states.
		if (harvest.fetch == 1 || harvest.fetch == 2) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			activity.finish();
			break;
			
		case R.id.rly_top:
			YuyouNavigator.startYuzhangDetail(activity, harvestId, false);
			break;
			
		case R.id.rly_product:
			// 卡券详情
			String url = FishUtil.getTicketDetailUrl(activity.application, harvest.code);
			Intent intent = new Intent(activity, UrlWebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
			
		case R.id.bt_confirm:
			// Builds a prompt about the 10g intent fee, with a DismissClickListener holding this
			// fragment and the dialog as its confirm action.
			PromptDialog dialog = new PromptDialog(activity, 1);
			dialog.setContentSpanned(Html.fromHtml("领取鱼卡需支付意愿金<font color='#46abdd'>10g</font>"));
			dialog.setConfirmListener(new DismissClickListener(this, dialog));
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Replaces the card area with an invalid-card notice: the confirm button is hidden and loses
	 * its listener, the product layout is hidden and the two notice lines are shown. Serial 1 to 4
	 * picks the reason (deleted, expired, frozen, removed for unlawful content); any other value
	 * leaves the second line's layout text.
	 */
	void showInvalidCard(int serial) {
        TextView tvVain1 = (TextView) rootView.findViewById(R.id.tv_vain1);
        TextView tvVain2 = (TextView) rootView.findViewById(R.id.tv_vain2);
        RelativeLayout rlyProduct = (RelativeLayout) rootView.findViewById(R.id.rly_product);
        
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(null);
        
        rlyProduct.setVisibility(View.GONE);
        tvVain1.setVisibility(View.VISIBLE);
        tvVain2.setVisibility(View.VISIBLE);
        
        tvVain1.setText("鱼卡无效");
        switch (serial) {
        case 1:
            tvVain2.setText("该鱼卡已被删除");
            break;
            
        case 2:
            tvVain2.setText("该鱼卡已过期");
            break;
            
        case 3:
            tvVain2.setText("该鱼卡已被冻结");
            break;
            
        case 4:
            tvVain2.setText("该鱼卡信息违法，已被删除");
            break;

        default:
            break;
        }
    }
	
}
