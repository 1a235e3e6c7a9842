/*
 * Renders one record as a detail page inside YulongRuyuActivity's pager, using the ExtendedRecord
 * stored by newInstance. onCreateView fills the page in one pass: weight and color tier, fish name
 * and head image by shortCode, player and provider heads drawn through the host's showHead, a
 * stamp description for shortCode 59 and 61, the product picture from local storage, and a count
 * badge from extraB. Taps open the product image viewer, a lucky page, or a detail screen for the
 * code held in a head image's tag via openTarget. onDestroyView recycles the product bitmap.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.ledger.Header;
import com.cytanix.util.struct.game.ProfileRecordReader;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.File;

public class YulongRuyuItemFragment extends CytanixFragment {
	
	private View rootView;							// view
	
	Animation scaleAnim;							// 动画
	
	private ExtendedRecord fish;					// 数据
	private YulongRuyuActivity ruyuActivity;		// activity
	
	/**
	 * Replaced and filled from the first 16 bytes of digest only for shortCode 59 and 61;
	 * otherwise it stays the empty default.
	 */
	private Header fishGiftInfo = new Header();
	
	private TextView fishNameText;
	private ImageView signImage;
	private TextView weightText;
	private TextView fishOneText;
	private TextView playerNameText;
	private TextView providerNameText;
	private TextView sealText;
	private TextView fishNoticeText;
	private ImageView fishHeadImage;
	private ImageView fishColorImage;
	private MyImageviewAutoSize productImage;
	private ImageView fishOneImage;
	private ImageView lineLeftImage;
	private ImageView lineRightImage;
	private ImageView playerHeadImage;
	private ImageView providerHeadImage;
	
	/**
	 * Stores the record under the "list" argument that onCreate reads back; the record must be
	 * Serializable to go into the Bundle.
	 */
	public static YulongRuyuItemFragment newInstance(ExtendedRecord fish) {
		YulongRuyuItemFragment fragment = new YulongRuyuItemFragment();
		Bundle args = new Bundle();
		args.putSerializable("list", fish);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_product:			// 商品详情 	
			// A zero valueD means there is no product picture, so the tap does nothing.
			if (fish.valueD != 0) {
				String path;
				// Category 3 of valueD uses the product path and every other category the photo
				// path, the same rule onCreateView uses to load the picture.
				if(BitFields.getBits58(fish.valueD) == 3) {
					path = AppStorage.getProductPath(activity.application, fish.valueD, 1);
				} else {
					path = AppStorage.getPhotoPath(activity.application, fish.valueD, 1);
				}
				File file = new File(path);
				// Opens the viewer only when the file is on disk, passing the same path as both
				// the raw and the thumbnail image.
				if (file.exists()) {
					Intent intent = new Intent(ruyuActivity, YuyouDetailImageActivity.class);
					intent.putExtra("raw", path);
					intent.putExtra("thumb", path);
					startActivity(intent);
				}
			}
			break;
		case R.id.iv_lucky:				// 福来运转
			// Reachable only when shortCode is 47, the one case where onCreateView shows and wires
			// this button; valueD is cast to int, keeping its low 32 bits.
			String url = FishUtil.getFishLotUrl(ruyuActivity.application, fish.shortCode, fish.byteCode, (int) fish.valueD);
			Intent intent1 = new Intent(ruyuActivity, YuzaiHelpActivity.class);
			intent1.putExtra("from", 4);
			intent1.putExtra("url", url);
			ruyuActivity.startActivity(intent1);
			break;
		case R.id.llyt_player:			// 赶海者
			// The tag is set by showHead's category-2 path; a missing or non-Long tag makes the
			// tap do nothing.
			if (playerHeadImage.getTag() instanceof Long) {
				long code = (Long) playerHeadImage.getTag();
				openTarget(code);
			}
			break;
		case R.id.llyt_product:			// 通过者
			if (providerHeadImage.getTag() instanceof Long) {
				long code = (Long) providerHeadImage.getTag();
				openTarget(code);
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Scales from twice the size down to normal around the view's centre over one second.
		scaleAnim = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		// The cast requires the pager host to be YulongRuyuActivity, whose showHead and
		// application are used while building the view.
		ruyuActivity = (YulongRuyuActivity) getActivity();
		
		// Without a "list" argument an empty ExtendedRecord is used, so the view code below always
		// has a record to read.
		fish = getArguments().getSerializable("list") == null ? new ExtendedRecord() : (ExtendedRecord) getArguments().getSerializable("list");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yulong_fragment_ruyu_item_view, container, false);
		sealText = (TextView) rootView.findViewById(R.id.tv_seal);
		fishNameText = (TextView) rootView.findViewById(R.id.tv_fish_name);
		fishNoticeText = (TextView) rootView.findViewById(R.id.tv_fish_notice);
		weightText = (TextView) rootView.findViewById(R.id.tv_fish_weight);
		playerNameText = (TextView) rootView.findViewById(R.id.tv_player_name);
		providerNameText = (TextView) rootView.findViewById(R.id.tv_provider_name);
		fishOneText = (TextView) rootView.findViewById(R.id.tv_fish_one);
		productImage = (MyImageviewAutoSize) rootView.findViewById(R.id.iv_product);
		productImage.setOnClickListener(this);
		playerHeadImage = (ImageView) rootView.findViewById(R.id.iv_player_head);
		providerHeadImage = (ImageView) rootView.findViewById(R.id.iv_provider_head);
		rootView.findViewById(R.id.llyt_player).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_product).setOnClickListener(this);
		
		fishHeadImage = (ImageView) rootView.findViewById(R.id.iv_fish_head);
		signImage = (ImageView) rootView.findViewById(R.id.iv_sign);
		fishOneImage = (ImageView) rootView.findViewById(R.id.iv_fish_one);
		signImage.setImageResource(R.drawable.ic_yulong_shouyu_success);
		fishColorImage = (ImageView) rootView.findViewById(R.id.iv_fish_color);
		
		lineLeftImage = (ImageView) rootView.findViewById(R.id.line_left);
		lineRightImage = (ImageView) rootView.findViewById(R.id.line_right);
		// Both connector lines are sized to five copies of the masheng_ic icon width, e.g. a 24 px
		// wide icon gives 120 px lines.
		Drawable masheng_ic = getResources().getDrawable(R.drawable.masheng_ic);
		int width = masheng_ic.getIntrinsicWidth();
		ViewGroup.LayoutParams params = lineLeftImage.getLayoutParams();
		params.width = width * 5;
		lineLeftImage.setLayoutParams(params);
		ViewGroup.LayoutParams params1 = lineRightImage.getLayoutParams();
		params1.width = width * 5;
		lineRightImage.setLayoutParams(params1);
		
		// Only shortCode 47 gets the lucky button; for every other type it keeps the layout's own
		// visibility and gets no click listener.
		if (fish.shortCode == 47) {
			rootView.findViewById(R.id.iv_lucky).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_lucky).setOnClickListener(this);
		}
		
		if (fish != null) {
			ExtendedRecord item = fish;
			// Weight is shown in whole grams by integer division of the masked countB by 1000:
			// 2500 gives "2g", and any value under 1000 gives "<1g".
			long value = ExtendedRecord.maskLow31(item.countB);
			String weightString = value / 1000 > 0 ? value / 1000 + "g" : "<1g";
			
			int fishColorRedId, fishColorDrawableId;
			// Maps the masked shortCode2 to a tier label and picture for tiers 0 to 6; any other
			// value falls back to the tier 0 pair.
			switch (ExtendedRecord.maskLow31(item.shortCode2)) {
			case 0:		// 木
				fishColorRedId = R.string.yulong_fishcolor_wood;
				fishColorDrawableId = R.drawable.yulong_fish_wood;
				break;
			case 1:		// 铁
				fishColorRedId = R.string.yulong_fishcolor_iron;
				fishColorDrawableId = R.drawable.yulong_fish_iron;
				break;
			case 2:		// 铜
				fishColorRedId = R.string.yulong_fishcolor_copper;
				fishColorDrawableId = R.drawable.yulong_fish_copper;
				break;
			case 3:		// 银
				fishColorRedId = R.string.yulong_fishcolor_silver;
				fishColorDrawableId = R.drawable.yulong_fish_silver;
				break;
			case 4:		// 金
				fishColorRedId = R.string.yulong_fishcolor_golden;
				fishColorDrawableId = R.drawable.yulong_fish_golden;
				
				break;
			case 5:		// 铂
				fishColorRedId = R.string.yulong_fishcolor_platina;
				fishColorDrawableId = R.drawable.yulong_fish_platina;
				break;
			case 6:		// 钻
				fishColorRedId = R.string.yulong_fishcolor_diamond;
				fishColorDrawableId = R.drawable.yulong_fish_diamond;
				break;
			default:	// 默认
				fishColorRedId = R.string.yulong_fishcolor_wood;
				fishColorDrawableId = R.drawable.yulong_fish_wood;
				break;
			}
			// shortCode 74 shows the masked countB as an amount in 文 and hides the tier picture,
			// so the gram string and tier chosen above are not used for it.
			if (item.shortCode == 74) {
				String weightTxt = ExtendedRecord.maskLow31(item.countB)+ "文";
				weightText.setText("文学费" + weightTxt);
				fishColorImage.setVisibility(View.GONE);
			} else {
				fishColorImage.setVisibility(View.VISIBLE);
				String fishColor = activity.getResources().getString(fishColorRedId);
				weightText.setText(fishColor + weightString);
				fishColorImage.setImageResource(fishColorDrawableId);
			}
			// 头像
			short shortCode = item.shortCode;
			byte byteCode = item.byteCode;
			fishHeadImage.setImageResource(R.drawable.ic_fish_default);
			// A stored textE wins; a null or empty one falls back to a lookup by shortCode and
			// byteCode.
			if (TextUtils.isEmpty(item.textE)) {
				fishNameText.setText(FishDataAccess.getFishName(activity.application, item.shortCode, item.byteCode));
			} else {
				fishNameText.setText(item.textE);
			}
			
			// shortCode 17, 18, 19 and 74 have their own drawable loaders keyed by byteCode; all
			// other types go through the fallback loader, which also receives shortCode.
			switch (shortCode) {
			case 17:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFacesaleDrawable(activity.application, byteCode));
				break;
			case 18:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFacekeepDrawable(activity.application, byteCode));
				break;
			case 19:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFishDrawableByName(activity.application, byteCode));
				break;
			case 74:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFishDrawable(activity.application, byteCode));
				break;
			default:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFallbackDrawable(activity, shortCode, byteCode));
				break;
			}
			// 隐藏通过者
			if (item.valueA == 0) {
				// The provider row starts hidden when valueA is zero; the stamp and 43/13 branches
				// below can make it visible again.
				rootView.findViewById(R.id.llyt_product).setVisibility(View.GONE);
			} 
			
			// 隐藏赶海者
			if (item.valueC == 0
					|| (item.shortCode == 45 && ExtendedRecord.bits8to9(item.shortCode2) == 0)
					|| item.shortCode == 79) {
				// The player row and divider are hidden for a zero valueC, for shortCode 45 whose
				// bits8to9 of shortCode2 are zero, and for shortCode 79; a non-zero digest code in
				// the next branch shows them again.
				rootView.findViewById(R.id.llyt_player).setVisibility(View.GONE);
				rootView.findViewById(R.id.iv_div).setVisibility(View.GONE);
			} 
			
			// 这些类型的赶海者优先取扩展数据中的编码
			if ((fish.shortCode == 15 && fish.byteCode != 22)
					|| fish.shortCode == 22
					|| fish.shortCode == 23
					|| fish.shortCode == 29
					|| fish.shortCode == 30
					|| (fish.shortCode == 43 && fish.byteCode != 13 && fish.byteCode != 11)
					|| (fish.shortCode == 68 && fish.byteCode == 25)) {
				// For these type and subtype pairs the player code is read from digest; zero falls
				// back to valueC without changing row visibility, while a non-zero code forces the
				// row and divider visible. For example, shortCode 15 with byteCode 22 is excluded
				// and uses valueC.
				long value2 = FishImageLoader.toLong(fish.digest);
				if (value2 == 0) {
					ruyuActivity.showHead(playerNameText, playerHeadImage, item.valueC);
				} else {
					rootView.findViewById(R.id.llyt_player).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.iv_div).setVisibility(View.VISIBLE);
					ruyuActivity.showHead(playerNameText, playerHeadImage, value2);
				}
			} else {
				ruyuActivity.showHead(playerNameText, playerHeadImage, item.valueC);
			}
			
			// 通过者
			if (fish.shortCode == 61 || fish.shortCode == 59) {
				// For 59 and 61 the first 16 bytes of digest are parsed into a fresh Header; a
				// non-zero code becomes the provider shown and drives the seal text, while zero
				// falls back to valueA.
				fishGiftInfo = new Header();
				ProfileRecordReader reader = new ProfileRecordReader(fish.digest, 0, 16);
				reader.parseStruct(fishGiftInfo);
				
				if (fishGiftInfo.code != 0) {
					rootView.findViewById(R.id.llyt_product).setVisibility(View.VISIBLE);
					ruyuActivity.showHead(providerNameText, providerHeadImage, fishGiftInfo.code);
					
					String name1 = "";
					// name1 is "您" when valueC equals application.getAccountCode(), otherwise that
					// friend's display name; it becomes "他" when the giver's code is valueC
					// itself.
					if(fish.valueC == activity.application.getAccountCode()) {
						name1 = "您";
					} else {
						name1 = FriendDataHelper.getFriendDisplayName(ruyuActivity.application, fish.valueC);
					}
					
					// 送者
					String name2 = FriendDataHelper.getFriendDisplayName(ruyuActivity.application, fishGiftInfo.code);
					
					if (fishGiftInfo.code == fish.valueC && fishGiftInfo.code != 0) name1 = "他";
					String resultString = "";
					sealText.setVisibility(View.VISIBLE);
					
					// 描述
					if (fish.shortCode == 59) {
						// Stamp kinds are 1-based indexes into stampNames, so kindA must be at
						// least 1 in every sentence and kindC wherever it is named.
						resultString = "您给" + name2 + "贴的" + YuyouResources.stampNames[fishGiftInfo.kindC - 1] + "被" + name1 + "的" + YuyouResources.stampNames[fishGiftInfo.kindA - 1] + "覆盖了";
					} else {
						// For 61 a kindC of 0 means nothing was covered, giving the short
						// sentence; otherwise the covered-stamp sentence is built.
						if (fishGiftInfo.kindC == 0) {
							resultString = name2 + "给您贴了" + YuyouResources.stampNames[fishGiftInfo.kindA - 1];
						} else {
							resultString = name2 + "贴给您的" + YuyouResources.stampNames[fishGiftInfo.kindC - 1] + "被" + name1 + "的" + YuyouResources.stampNames[fishGiftInfo.kindA - 1] + "覆盖了";
						}
					}

					ExpressionSpanHelper.setExpressionText(sealText, resultString, 0.6f, DateUtils.dp2px(ruyuActivity.application, 12f), true);
				}
				else {
					ruyuActivity.showHead(providerNameText, providerHeadImage, item.valueA);
				}
				
			} else {
				// For 43 with byteCode 13 the provider code comes from digest; the row is shown
				// only for a non-zero code, and showHead draws the default head for zero.
				if (fish.shortCode == 43 && fish.byteCode == 13) {
					// 通过者编码取自扩展数据
					long value3 = FishImageLoader.toLong(fish.digest);
					if (value3 != 0) {
						rootView.findViewById(R.id.llyt_product).setVisibility(View.VISIBLE);
					}
					ruyuActivity.showHead(providerNameText, providerHeadImage, value3);
				} else {
					ruyuActivity.showHead(providerNameText, providerHeadImage, item.valueA);
				}
			}
			
			String picPath = "";
			if(BitFields.getBits58(item.valueD) == 3) {
				picPath = AppStorage.getProductPath(activity.application, item.valueD, 1);
			} else {
				picPath = AppStorage.getPhotoPath(activity.application, fish.valueD, 1);
			}
			// shortCode 59 always shows a fixed picture. For other types an existing file is
			// decoded and shown, a missing file shows the product placeholder, and a file that
			// fails to decode leaves the layout's image in place.
			if (item.shortCode == 59) {
				FishImageLoader.setFishImageAutoSize(activity.application, productImage, R.drawable.ic_yulong_show_it);
			} else {
				File picFile = new File(picPath);
				if (picFile.exists()) {
					Bitmap bitmap = FishImageLoader.loadBitmap(picPath);
					if (bitmap != null) {
						productImage.setImageBitmap(bitmap);
					}
				} else {
					FishImageLoader.setFishImageAutoSize(activity.application, productImage, R.drawable.ic_yulong_show_product);
				}
			}
			
			// Two counts are read from extraB; the yj badge takes precedence when both are
			// positive, and both views are hidden when neither is.
			int yjCount = ExtendedRecord.nibbleAt20(fish.extraB);
			int yrCount = ExtendedRecord.nibbleAt16(fish.extraB);
			if(yjCount > 0) {
				fishOneText.setVisibility(View.VISIBLE);
				fishOneImage.setVisibility(View.VISIBLE);
				fishOneText.setText(getString(R.string.yulong_get_yj, yjCount));
				fishOneImage.setImageResource(R.drawable.yu_long_yj);
			} else if (yrCount > 0) {
				fishOneText.setVisibility(View.VISIBLE);
				fishOneImage.setVisibility(View.VISIBLE);
				fishOneText.setText(getString(R.string.yulong_get_yr, yrCount));
				fishOneImage.setImageResource(R.drawable.yu_long_yr);
			} else {
				fishOneText.setVisibility(View.GONE);
				fishOneImage.setVisibility(View.GONE);
			}
		}
		
		return rootView;
	}

	/**
	 * Opens the screen for a code by its BitFields.getBits58 category: 0 and 2 go to their detail
	 * screens, 11 to the group screen chosen for the group's type, and any other category does
	 * nothing.
	 */
	private void openTarget(long code) {
		switch (BitFields.getBits58(code)) {
		case 0:	// 个人
			YuyouNavigator.startYuyouDetail(activity, code);
			break;
		case 2:
			YuyouNavigator.startYuzhangDetail(activity, code, false);
			break;
		case 11:		// 群组
			int isActive = QuanGroupDao.getGroupTypeId(activity.application, code);
			// 得到class
			Class clazz = YuyouNavigator.getDetailClass(activity.application, code, isActive);
			// A null class stops with a toast, and so does a true isAllowedType, so the group
			// screen opens only when both checks pass.
			if(clazz == null) {
				activity.toastNow("非群成员无法查看");
				return;
			}
			if(YuyouNavigator.isAllowedType(activity.application, isActive)) {
				activity.toastNow("处于防沉迷中");
				return;
			}
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("groupCode", code);
			intent.putExtra("isMessage", false);
			// SINGLE_TOP reuses the group screen if it is already on top instead of stacking
			// another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// The drawable is detached from the view before its bitmap is recycled, so the view never
		// draws a recycled bitmap.
		MyImageviewAutoSize productImage = this.productImage;
		if (productImage != null && productImage.getDrawable() != null) {
			Drawable rawDrawable = productImage.getDrawable();
			Bitmap bitMap = ((BitmapDrawable) rawDrawable).getBitmap();
			productImage.setImageDrawable(null);
			if (bitMap != null) {
				bitMap.recycle();
			}
		}
		System.gc();
		super.onDestroyView();
	}
}
