/*
 * Shows one received fish record (an ExtendedRecord passed in the arguments) as a page of
 * YulongShouyuActivity and lets the user collect it. onCreate reads the record, or builds a
 * placeholder with countE 2 when the argument is absent. onCreateView fills names, weight, grade,
 * head images and row visibility from the record's fields, and onClick dispatches the taps.
 * Collecting calls startNetaOperation(1, 0): netaOperation handles param 0 with a FishOperation
 * request, and netaOperationRet applies the result to the sign and notice. The operating flag
 * blocks a second request until that result arrives, and the host activity supplies paging lock,
 * head loading, sound and limits.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.message.FishOperation;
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
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.ledger.Header;
import com.cytanix.util.struct.game.ProfileRecordReader;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.File;

/**
 * 收鱼fragment
 */
public class YulongShouyuItemFragment extends CytanixFragment {

	/**
	 * The record is stored under the key "list", which onCreate reads back; a null item makes
	 * onCreate build the placeholder record instead.
	 */
	public static YulongShouyuItemFragment newInstance(ExtendedRecord item) {
		YulongShouyuItemFragment fragment = new YulongShouyuItemFragment();
		Bundle args = new Bundle();
		args.putSerializable("list", item);
		fragment.setArguments(args);
		return fragment;
	}

	private View rootView;

	/**
	 * Replaced and filled from the digest in onCreateView, and only when shortCode is 59 or 61.
	 */
	private Header header = new Header();
	
	/**
	 * Set to true when a collect request starts from the button or startFishing, and cleared in
	 * netaOperationRet; while it is true, further collect taps are ignored.
	 */
	private boolean operating = false;
	
	private final int mode = 0;
	/**
	 * Host cast in onCreate; attaching this fragment to any other activity throws
	 * ClassCastException there.
	 */
	YulongShouyuActivity activity28;
	RelativeLayout shouyuLayout, shouyuAllLayout;
	Animation signAnimation;
	
	/**
	 * Loaded from resources in onCreateView and stay empty before then.
	 */
	private String defaultNotice = "", successNotice = "", doneNotice = "";
	/**
	 * Wrap the remaining special-fish weight, in whole units of 1000, in the shortCode 19 facework
	 * text.
	 */
	private String faceStart = "", faceEnd = "";
	private ExtendedRecord fishInfo;

	private TextView sealText, fishNameText, noticeText, weightText, playerNameText, providerNameText, faceworkText, fishOneText;
	private MyImageviewAutoSize productImage;
	private ImageView fishHeadImage, signImage, fishColorImage, playerHeadImage, providerHeadImage, lineLeftImage, lineRightImage, fishOneImage;
	private Button shouyuButton, shouyuAllButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity28 = (YulongShouyuActivity)getActivity();
		// Scales from twice the size down to normal around the view centre in 250 ms; the same
		// instance is reused each time the sign appears.
		signAnimation = new ScaleAnimation(2f, 1f, 2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		signAnimation.setDuration(250);
		// without arguments an empty placeholder record is shown
		if (getArguments().getSerializable("list") == null) {
			fishInfo = new ExtendedRecord();
			// countE 2 is what the end of onCreateView checks to switch to the empty view, and
			// because countE is not 0, startFishing does nothing for this record.
			fishInfo.countE = 2;
			fishInfo.countD = 1;
		} else {
			fishInfo = (ExtendedRecord) getArguments().getSerializable("list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yulong_fragment_shouyu_item_view, container, false);
		rootView.findViewById(R.id.tv_pinyu).setOnClickListener(this);
		rootView.findViewById(R.id.tv_shaiyu).setOnClickListener(this);
		// 默认情况下提示信息
		defaultNotice = activity.getResources().getString(R.string.yulong_shouyu_default);
		// 操作成功
		successNotice = activity.getResources().getString(R.string.yulong_shouyu_success);
		// 操作完毕
		doneNotice = activity.getResources().getString(R.string.yulong_shouyu_done);
		faceStart = activity.getResources().getString(R.string.yulong_shouyu_face_start);
		faceEnd = activity.getResources().getString(R.string.yulong_shouyu_face_end);
		sealText = (TextView) rootView.findViewById(R.id.tv_seal);
		fishNameText = (TextView)rootView.findViewById(R.id.tv_fish_name);
		noticeText = (TextView)rootView.findViewById(R.id.tv_fish_notice);
		weightText = (TextView)rootView.findViewById(R.id.tv_fish_weight);
		playerNameText = (TextView)rootView.findViewById(R.id.tv_player_name);
		providerNameText = (TextView) rootView.findViewById(R.id.tv_provider_name);
		faceworkText = (TextView) rootView.findViewById(R.id.tv_fish_facework);
		fishOneText = (TextView) rootView.findViewById(R.id.tv_fish_one);
		productImage = (MyImageviewAutoSize) rootView.findViewById(R.id.iv_product);
		productImage.setOnClickListener(this);
		fishHeadImage = (ImageView)rootView.findViewById(R.id.iv_fish_head);
		signImage = (ImageView)rootView.findViewById(R.id.iv_sign); 
		signImage.setVisibility(View.GONE);
		fishColorImage = (ImageView)rootView.findViewById(R.id.iv_fish_color);
		playerHeadImage = (ImageView) rootView.findViewById(R.id.iv_player_head);
		providerHeadImage = (ImageView) rootView.findViewById(R.id.iv_provider_head);
		lineLeftImage = (ImageView) rootView.findViewById(R.id.line_left);
		lineRightImage = (ImageView) rootView.findViewById(R.id.line_right);
		fishOneImage = (ImageView) rootView.findViewById(R.id.iv_fish_one);
		shouyuButton = (Button)rootView.findViewById(R.id.btn_shouyu);
		shouyuButton.setOnClickListener(this);
		// The long-press handler is attached only when the stored last time for key 43 is
		// positive.
		if (SettingsStore.getLastTime(activity, 43L) > 0) {
			shouyuButton.setOnLongClickListener(new ShouyuItemLongClickListener(this));
		}
		shouyuAllButton = (Button) rootView.findViewById(R.id.btn_shouyu_all);
		shouyuAllButton.setOnClickListener(this);
		
		rootView.findViewById(R.id.iv_no_fish).setVisibility(View.GONE);
		
		shouyuLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_shoyu);
		shouyuAllLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_shouyu_all);
		// In auto mode both collect layouts start hidden, and the visibility steps below never
		// show shouyuLayout again.
		if (activity28.isAutoMode()) {
			shouyuLayout.setVisibility(View.GONE);
			shouyuAllLayout.setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.llyt_player).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_product).setOnClickListener(this);
		if (fishInfo.shortCode == 47) {
			rootView.findViewById(R.id.iv_lucky).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_lucky).setOnClickListener(this);
		}
		// The rope layout needs an uncollected record (countD 0), a special fish per
		// FishImageLoader, and a weight of at most 100 after masking countB and dividing by 1000;
		// countB 80000 gives 80 and shows it, while 150000 gives 150 and keeps it hidden.
		if (fishInfo.countD == 0 && FishImageLoader.isSpecialFish(fishInfo.shortCode, fishInfo.byteCode, fishInfo.shortCode2) && ExtendedRecord.maskLow31(fishInfo.countB) / 1000 <= 100) {
			rootView.findViewById(R.id.rlyt_shoyu_shengzi).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_shouyu_shengzi).setOnClickListener(this);
			shouyuAllLayout.setVisibility(View.GONE);
		}
		// set line width
		Drawable sealDrawable = activity.getResources().getDrawable(R.drawable.masheng_ic);
		int sealWidth = sealDrawable.getIntrinsicWidth();
		ViewGroup.LayoutParams lp = lineLeftImage.getLayoutParams();
		lp.width = sealWidth * 5;
		lineLeftImage.setLayoutParams(lp);
		lp = lineRightImage.getLayoutParams();
		lp.width = sealWidth * 5;
		lineRightImage.setLayoutParams(lp);
		if (fishInfo != null) {
			ExtendedRecord info = fishInfo;
			// Integer division of the low 31 bits of countB by 1000: 2500 gives 2 and "2g", while
			// 800 gives 0 and falls through to "<1g".
			int weight = ExtendedRecord.maskLow31(fishInfo.countB) / 1000;
			String wtext = "";
			if (weight > 0) {
				wtext = weight + "g";
			} else {
				wtext = "<1g";
			}
			int color = R.string.yulong_fishcolor_wood;
			int colorid = R.drawable.yulong_fish_wood;
			// The low three bits of shortCode2 pick the grade string and icon; the value 7 matches
			// no case and keeps the wood defaults set just above.
			switch (ExtendedRecord.low3Bits(info.shortCode2)) {
			case 0:
				color = R.string.yulong_fishcolor_wood;			// 木
				colorid = R.drawable.yulong_fish_wood;
				break;
			case 1:
				color = R.string.yulong_fishcolor_iron;			// 铁
				colorid = R.drawable.yulong_fish_iron;
				break;
			case 2:
				color = R.string.yulong_fishcolor_copper;		// 铜
				colorid = R.drawable.yulong_fish_copper;
				break;
			case 3:
				color = R.string.yulong_fishcolor_silver;		// 银
				colorid = R.drawable.yulong_fish_silver;
				break;
			case 4:
				color = R.string.yulong_fishcolor_golden;		// 金
				colorid = R.drawable.yulong_fish_golden;
				break;
			case 5:
				color = R.string.yulong_fishcolor_platina;		// 铂
				colorid = R.drawable.yulong_fish_platina;
				break;
			case 6:
				color = R.string.yulong_fishcolor_diamond;		// 钻
				colorid = R.drawable.yulong_fish_diamond;
				break;
			}
			// For shortCode 74 the masked countB is shown undivided, with escaped text around it,
			// and the grade icon is hidden.
			if (fishInfo.shortCode == 74) {
				String weightString = ExtendedRecord.maskLow31(fishInfo.countB) + "\u6587";
				weightText.setText("\u6587\u5b66\u8d39" + weightString);
				fishColorImage.setVisibility(View.GONE);
			} else {
				fishColorImage.setVisibility(View.VISIBLE);
				weightText.setText(activity.getResources().getString(color) + wtext);
				fishColorImage.setImageResource(colorid);
			}
			short shortCode = info.shortCode;
			byte byteCode = info.byteCode;
			
			// Collect-all starts hidden here; within the fish-type switch, only shortCode 19 shows
			// it again.
			shouyuAllLayout.setVisibility(View.GONE);
			fishHeadImage.setImageResource(R.drawable.ic_fish_default);

			// A non-empty textE overrides the name that would otherwise be looked up from
			// shortCode and byteCode.
			if (TextUtils.isEmpty(info.textE)) {
				fishNameText.setText(FishDataAccess.getFishName(activity.application, info.shortCode, info.byteCode));
			} else {
				fishNameText.setText(info.textE);
			}

			switch (shortCode) {
			case 17:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFacesaleDrawable(activity.application, byteCode));
				break;
			case 18:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFacekeepDrawable(activity.application, byteCode));
				break;
			case 19:
				shouyuAllLayout.setVisibility(View.VISIBLE);
				faceworkText.setVisibility(View.VISIBLE);
				// The remaining weight is shown only when it is positive and differs from this
				// record's own weight: 3500 shows "3", and 600 shows "<1" because 600 / 1000 is 0.
				int remainWeight = FishDataAccess.getSpecialFishWeight(activity.application);
				if (remainWeight > 0 && remainWeight != ExtendedRecord.maskLow31(fishInfo.countB)) {
					if (remainWeight / 1000 <= 0) {
						faceworkText.setText(faceStart + "<1" + faceEnd);
					} else {
						faceworkText.setText(faceStart + remainWeight / 1000 + faceEnd);
					}
				} else {
					shouyuAllLayout.setVisibility(View.GONE);
					faceworkText.setVisibility(View.INVISIBLE);
				}
				fishHeadImage.setImageDrawable(FishImageLoader.loadFishDrawableByName(activity.application, byteCode));
				break;
			case 74:
				fishHeadImage.setImageDrawable(FishImageLoader.loadFishDrawable(activity.application, byteCode));
				break;
			default:
				// 鱼头像
				fishHeadImage.setImageDrawable(FishImageLoader.loadFallbackDrawable(activity, shortCode, byteCode));
				break;
			}

			// already collected: show the sign and hide the operations
			if ((info.countD == -1 || info.countD == 1) && info.countE == 1) {
				if (info.countD == 1) {
					noticeText.setText(successNotice);
					FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_success);
				} else {
					noticeText.setText(doneNotice);
					FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_no);
				}
				signImage.setAnimation(signAnimation);
				signImage.startAnimation(signAnimation);
				signImage.setVisibility(View.VISIBLE);
				shouyuLayout.setVisibility(View.GONE);
				shouyuAllLayout.setVisibility(View.GONE);
			}

			// A zero valueA hides the provider row; the shortCode 59/61 and 43/13 branches below
			// may show it again.
			if (info.valueA == 0) {
				rootView.findViewById(R.id.llyt_product).setVisibility(View.GONE);
			}
			
			// The player row is hidden for a zero valueC, for shortCode 45 whose shortCode2 bits 8
			// to 9 are zero, and for shortCode 79; the digest branch below can make it visible
			// again.
			if (info.valueC == 0
					|| (info.shortCode == 45 && ExtendedRecord.bits8to9(info.shortCode2) == 0)
					|| info.shortCode == 79) {
				rootView.findViewById(R.id.llyt_player).setVisibility(View.GONE);
				rootView.findViewById(R.id.iv_div).setVisibility(View.GONE);
			}
			// for these fish the player code is taken from the digest
			if ((fishInfo.shortCode == 15 && fishInfo.byteCode != 22)
					|| fishInfo.shortCode == 22
					|| fishInfo.shortCode == 23
					|| fishInfo.shortCode == 29
					|| fishInfo.shortCode == 30
					|| (fishInfo.shortCode == 43 
					&& fishInfo.byteCode != 13 
					&& fishInfo.byteCode != 11)
					|| (fishInfo.shortCode == 68 && fishInfo.byteCode == 25)) {
				
				// The digest is read as a code: 0 falls back to valueC and leaves the row
				// visibility unchanged, while any other value re-shows the row and loads that code
				// instead.
				long recommendCode = FishImageLoader.toLong(fishInfo.digest);
				if (recommendCode == 0) {
					activity28.loadHeadImage(playerNameText, playerHeadImage, info.valueC);
				} else {
					rootView.findViewById(R.id.llyt_player).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.iv_div).setVisibility(View.VISIBLE);
					activity28.loadHeadImage(playerNameText, playerHeadImage, recommendCode);
				}
			} else {
				// 正常情况下捕捞方取值
				activity28.loadHeadImage(playerNameText, playerHeadImage, info.valueC);
			}
			if (fishInfo.shortCode == 59 || fishInfo.shortCode == 61) {
				// A fresh Header is parsed from the digest with ProfileRecordReader (arguments 0
				// and 16) before its code and kinds are read.
				header = new Header();
				ProfileRecordReader reader = new ProfileRecordReader(fishInfo.digest, 0, 16);
				reader.parseStruct(header);
				// A non-zero header.code supplies the provider and the seal text; otherwise the
				// provider comes from valueA as usual.
				if (header.code != 0) {
					rootView.findViewById(R.id.llyt_product).setVisibility(View.VISIBLE);
					activity28.loadHeadImage(providerNameText, providerHeadImage, header.code);
					String other = "";
					// other is a fixed escaped word when valueC is the user's own code, and
					// otherwise the friend's display name; the check below replaces it when
					// header.code equals valueC.
					if (fishInfo.valueC == activity.application.getMyCode()) {
						other = "\u60a8";
					} else {
						other = FriendDataHelper.getFriendDisplayName(activity28.application, fishInfo.valueC);
					}
					String owner = FriendDataHelper.getFriendDisplayName(activity28.application, header.code);
					if (header.code == fishInfo.valueC && header.code != 0) {
						other = "\u4ed6";
					}
					sealText.setVisibility(View.VISIBLE);
					String text = "";
					if (fishInfo.shortCode == 59) {
						// 我贴给他人的贴纸
						text = "\u60a8\u8d34\u7ed9" + owner + "\u7684" + YuyouResources.stampNames[header.kindC - 1] + "\u88ab" + other + "\u7684" + YuyouResources.stampNames[header.kindA - 1] + "\u8986\u76d6\u4e86";
					} else {
						if (header.kindC == 0) {
							text = owner + "\u7ed9\u60a8\u8d34\u4e86" + YuyouResources.stampNames[header.kindA - 1];
						} else {
							// 他人贴给我的贴纸
							text = owner + "\u8d34\u7ed9\u60a8\u7684" + YuyouResources.stampNames[header.kindC - 1] + "\u88ab" + other + "\u7684"
								+ YuyouResources.stampNames[header.kindA - 1] + "\u8986\u76d6\u4e86";
						}
					}					
					// The text is rendered through ExpressionSpanHelper with scale 0.6 and a 12 dp
					// size converted to pixels.
					ExpressionSpanHelper.setExpressionText(sealText, text, 0.6f, DateUtils.dp2px(activity28.application, 12.0f), true);	
				} else {
					activity28.loadHeadImage(providerNameText, providerHeadImage, fishInfo.valueA);
				}
			} else {
				// The 43/13 pair is left out of the player digest branch above, so here the digest
				// supplies the provider instead; the row is re-shown only for a non-zero code, but
				// the head is loaded either way.
				if (fishInfo.shortCode == 43 && fishInfo.byteCode == 13) {
					long providerCode = FishImageLoader.toLong(fishInfo.digest);
					if (providerCode != 0) {
						rootView.findViewById(R.id.llyt_product).setVisibility(View.VISIBLE);
					}
					activity28.loadHeadImage(providerNameText, providerHeadImage, providerCode);
				} else {
					activity28.loadHeadImage(providerNameText, providerHeadImage, info.valueA);
				}
			}
			// Records with shortCode 59 or 61 get a fixed product drawable; every other record
			// loads its product image from valueD.
			if (fishInfo.shortCode != 59 
					&& fishInfo.shortCode != 61) {
				activity28.loadProductImage(productImage, info.valueD);
			} else {
				FishImageLoader.setFishImage(activity.application, productImage, R.drawable.ic_yulong_show_it);
			}
			// Two 4-bit counts are taken from extraB at bits 20 and 16; when both are positive,
			// only the bit-20 count is shown.
			int containY = ExtendedRecord.nibbleAt20(fishInfo.extraB);
			int containR = ExtendedRecord.nibbleAt16(fishInfo.extraB);
			if (containY > 0) {
				fishOneText.setVisibility(View.VISIBLE);
				fishOneImage.setVisibility(View.VISIBLE);
				fishOneText.setText(getString(R.string.yulong_get_yj, containY));
				fishOneImage.setImageResource(R.drawable.yu_long_yj);
			} else if (containR > 0) {
				fishOneText.setVisibility(View.VISIBLE);
				fishOneImage.setVisibility(View.VISIBLE);
				fishOneText.setText(getString(R.string.yulong_get_yr, containR));
				fishOneImage.setImageResource(R.drawable.yu_long_yr);
			} else {
				fishOneText.setVisibility(View.GONE);
				fishOneImage.setVisibility(View.GONE);
			}
			// placeholder record: hide the fish details and show the empty view
			if (fishInfo.countE == 2) {
				FishImageLoader.setFishImage(activity.application, productImage, R.drawable.ic_yulong_show_product);
				faceworkText.setVisibility(View.INVISIBLE);
				fishNameText.setVisibility(View.INVISIBLE);
				noticeText.setVisibility(View.INVISIBLE);
				weightText.setVisibility(View.INVISIBLE);
				playerNameText.setVisibility(View.INVISIBLE);
				providerNameText.setVisibility(View.INVISIBLE);
				fishColorImage.setVisibility(View.INVISIBLE);
				fishHeadImage.setVisibility(View.INVISIBLE);
				playerHeadImage.setVisibility(View.INVISIBLE);
				productImage.setVisibility(View.INVISIBLE);
				providerHeadImage.setVisibility(View.INVISIBLE);
				
				productImage.setVisibility(View.INVISIBLE);
				signImage.setVisibility(View.INVISIBLE);
				shouyuAllLayout.setVisibility(View.INVISIBLE);
				shouyuLayout.setVisibility(View.INVISIBLE);
				fishOneText.setVisibility(View.INVISIBLE);
				fishOneImage.setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.iv_div).setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.iv_div1).setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.iv_no_fish).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.llyt_player).setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.llyt_product).setVisibility(View.INVISIBLE);
				// These GONE calls come after the INVISIBLE ones above, so the extra-fish row ends
				// up GONE in the placeholder view.
				fishOneText.setVisibility(View.GONE);
				fishOneImage.setVisibility(View.GONE);
				rootView.findViewById(R.id.btn_shouyu_shengzi).setVisibility(View.GONE);
				shouyuButton.setVisibility(View.INVISIBLE);
			}
		}
		return rootView;
	}
	
	@Override
	protected final Object netaOperation(Object param) {
		// param is unboxed as an Integer, so null would throw; only param 0 sends a request, and
		// any other value returns 0 untouched.
		int result = 0;
		String paramText = param == null ? "null" : "" + ((Integer) param);
		String codeText = fishInfo == null ? "null" : ("code:" + fishInfo.time);
		String debugText = paramText + codeText;
		switch ((Integer)param) {
		case 0:
			result = new FishOperation(activity.application).fetchFishInfo(fishInfo.time, 0);
			// On 0 or 31 the record is marked collected locally (countD and countE 1) and saved,
			// so a rebuilt view shows the sign branch without asking again.
			if (result == 31 || result == 0) {
				// 本地数据也更新 
				fishInfo.countD = 1;
				fishInfo.countE = 1;
				// The current time in whole seconds since the epoch, cast to int.
				fishInfo.countC = (int) (System.currentTimeMillis() / 1000L);
				FishDataAccess.saveMyFish(activity.application, fishInfo);
			}
			break;
		}
		return result;
	}

	// 收鱼
	public final void startFishing() {
		// Runs only when no request is in progress and the record is uncollected (countE 0);
		// paging stays locked until netaOperationRet re-enables it.
		if (!operating) {
			if (fishInfo.countE == 0) {
				operating = true;
				activity28.setPagingEnabled(false);
				startNetaOperation(1, 0);
			}
		}
	}
	
	@Override
	protected final void netaOperationRet(int what, Object param, Object result) {
		// A null result, or any what other than 0, goes to the failure display in the else branch.
		if (what == 0 && result != null) {
			int ret = (Integer) result;
			activity28.setPagingEnabled(true);
			switch ((Integer)param) {
			case 0:
				activity28.playSealSound();
				boolean ifNoSign = false;
				// Both 0 and 31 count as success with the success notice; 0 shows the success icon
				// and 31 the "no" icon.
				ifNoSign = ret == 31 ? true : false;
				if (ret == 0 || ifNoSign) {
					noticeText.setText(successNotice);
					
					if (ret == 0) {
						FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_success);
					} else {
						FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_no);
					}
					signImage.setAnimation(signAnimation);
					signImage.startAnimation(signAnimation);
					signImage.setVisibility(View.VISIBLE);
					// The collect and rope layouts are hidden after success so the record cannot
					// be sent again from this page.
					shouyuLayout.setVisibility(View.GONE);
					rootView.findViewById(R.id.rlyt_shoyu_shengzi).setVisibility(View.GONE);
					if (fishInfo.shortCode == 19) {
						int remainWeight = FishDataAccess.getSpecialFishWeight(activity.application);
						if (remainWeight > 0 && remainWeight != ExtendedRecord.maskLow31(fishInfo.countB)) {
							if (remainWeight / 1000 <= 0) {
								faceworkText.setText(faceStart + "<1" + faceEnd);
							} else {
								faceworkText.setText(faceStart + remainWeight / 1000 + faceEnd);
							}
						} else {
							shouyuAllLayout.setVisibility(View.GONE);
							faceworkText.setVisibility(View.INVISIBLE);
						}
					}
	
					// The host is told after every successful collection.
					activity28.ensurePlaceholder();
				} else if (ret == 38) {
					toast(activity.application.getResources().getString(R.string.yulong_shouyu_no_catch));
					noticeText.setText(defaultNotice);
					FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_fault);
					signImage.startAnimation(signAnimation);
					signImage.setVisibility(View.VISIBLE);
				} else {
					toast(activity.application.getResources().getString(R.string.yulong_shouyu_default_again));
					noticeText.setText(defaultNotice);
					FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_fault);
					signImage.startAnimation(signAnimation);
					signImage.setVisibility(View.VISIBLE);
				}
				operating = false;
				break;
			}

		} else {
			// The failure path also plays the sound, unlocks paging and clears operating, so the
			// page is usable again.
			activity28.playSealSound();
			activity28.setPagingEnabled(true);
			noticeText.setText(defaultNotice);
			FishImageLoader.setFishImage(activity.application, signImage, R.drawable.ic_yulong_shouyu_fault);
			signImage.startAnimation(signAnimation);
			signImage.setVisibility(View.VISIBLE);
			operating = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that DateUtils treats as a double click are dropped before any dispatch.
		if (DateUtils.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_shouyu:
			// This path sets operating and starts the request without checking countE or locking
			// paging.
			if (!operating) {
				operating = true;
				startNetaOperation(1, 0);
			}
			break;
		case R.id.tv_shaiyu:
			startActivity(new Intent(getActivity(), YulongShaiyuActivity.class));
			break;
		case R.id.tv_pinyu:
			GameApi.setActivityIndex(0);
			Intent intent = new Intent();
			intent.setClass(activity28, GameActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_shouyu_all:
			PromptDialog dialog = new PromptDialog(activity28, 1);
			dialog.setScaledContentText(activity.application.getResources().getString(R.string.yulong_dialog_onkey));
			dialog.setConfirmListener(new ShouyuItemCancelClickListener(this, dialog));
			break;
		case R.id.llyt_player:
			// 捕鱼来源
			if (playerHeadImage.getTag() instanceof Long) {
				openGroupDetail((Long) playerHeadImage.getTag());
			}
			break;
		case R.id.llyt_product:
			// 送鱼来源
			if (providerHeadImage.getTag() instanceof Long) {
				openGroupDetail((Long) providerHeadImage.getTag());
			}
			break;
		case R.id.iv_product:
			if (fishInfo.valueD != 0) {
				String path;
				// getBits58 of valueD equal to 3 selects the product path, and anything else the
				// photo path; the viewer opens only when that file exists, with the same path
				// passed as both raw and thumb.
				if (BitFields.getBits58(fishInfo.valueD) == 3) {
					path = AppStorage.getProductPath(activity.application, fishInfo.valueD, 1);
				} else {
					path = AppStorage.getPhotoPath(activity.application, fishInfo.valueD, 1);
				}
				File file = new File(path);
				if (file.exists()) {
					Intent intent28 = new Intent(activity28, YuyouDetailImageActivity.class);
					intent28.putExtra("raw", path);
					intent28.putExtra("thumb", path);
					startActivity(intent28);
				}
			}
			break;
		case R.id.btn_shouyu_shengzi:
			// A zero limit shows an information dialog instead of the confirm dialog with the
			// collectable count and the rope total.
			if (activity28.getLimit() == 0) {
				// 提示信息
				PromptDialog toast = new PromptDialog(activity28, 0);
				toast.setScaledContentText(getResources().getString(R.string.yulong_shouyu_no_shengzi));
				toast.show();
			} else {
				PromptDialog dialog3 = new PromptDialog(activity28, 13);
				dialog3.setScaledContentText("\u4e00\u952e\u6536\u53d6" + activity28.countCollectable() + "\u6761\u5c0f\u9c7c");
				dialog3.setNoteText("(\u5f53\u524d\u9c7c\u7ef3\u5171\u6709)" + activity28.getLimit() + "\u6761");
				dialog3.setConfirmListener(new ShouyuItemConfirmClickListener(this, dialog3));
				dialog3.show();
			}
			break;
		case R.id.iv_lucky:
			// The URL is built from shortCode, byteCode and valueD cast to int, which keeps only
			// valueD's low 32 bits.
			String url = FishUtil.getFishLotUrl(activity28.application, fishInfo.shortCode, fishInfo.byteCode,
					(int)fishInfo.valueD);
			Intent i = new Intent(activity28, YuzaiHelpActivity.class);
			i.putExtra("from", 4);
			i.putExtra("url", url);
			activity28.startActivity(i);
			break;
		}
	}
	
	/**
	 * getBits58 of the code picks the target: 0 and 2 go to the two YuyouNavigator detail screens,
	 * 11 to a group screen, and any other value does nothing.
	 */
	private void openGroupDetail(long code) {
		switch (BitFields.getBits58(code)) {
		case 0:
			YuyouNavigator.startYuyouDetail(activity, code);
			break;
		case 2:
			YuyouNavigator.startYuzhangDetail(activity, code, false);
			break;
		case 11:
			int flag = QuanGroupDao.getGroupTypeId(activity.application, code);
			Class<?> cls = YuyouNavigator.getDetailClass(activity.application, code, flag);
			// A null class or an allowed-type match each toasts a fixed message and stops before
			// any activity starts.
			if (cls == null) {
				activity.toastNow("\u975e\u7fa4\u6210\u5458\u65e0\u6cd5\u67e5\u770b");
				return;
			}
			if (YuyouNavigator.isAllowedType(activity.application, flag)) {
				activity.toastNow("\u5904\u4e8e\u9632\u6c89\u8ff7\u4e2d");
				return;
			}
			Intent intent = new Intent(activity, cls);
			intent.putExtra("groupCode", code);
			intent.putExtra("isMessage", false);
			// SINGLE_TOP reuses the detail activity when it is already on top instead of stacking
			// another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		if (signImage != null && signImage.getDrawable() != null) {
			// The cast needs the sign drawable to be a BitmapDrawable; the view is cleared before
			// recycling, so it no longer holds the recycled bitmap.
			Bitmap bitmap = ((BitmapDrawable)signImage.getDrawable()).getBitmap();
			signImage.setImageDrawable(null);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		System.gc();
		super.onDestroyView();
	}
	
}
