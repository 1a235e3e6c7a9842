/*
 * Shows a fish-map harvest record that belongs to a person, and lets the user claim the fish, open
 * the person's page, or chat with or request friendship with that person. onCreateView reads
 * `harvest` and `isGetFish`, loads the name and avatar, sets the buttons, and starts a PersonTask
 * and a PersonInfoTask. showPersonInfo fills the signature, fish, gender, code and location, then
 * redraws the seal row. updateLocation returns a bitmask of the missing place names, and that mask
 * chooses how loadSeal is called. loadPhotos fills up to three photo slots on every resume. Friend
 * status comes from FriendDataHelper.getRecordTempCount and is read again in onCreateView,
 * onResume and onResult.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.List;

public class FishMapPersonDetailFragment extends FishMapBaseDetailFragment implements ObjectCallback, VoidCallback{
	
	private ImageView headView;
	private TextView nameView;
	TextView codeView;
	TextView fishWeightView;
	ImageView fishImage;
	TextView signView;
	private TextView locationView;
	ImageView sexView;
	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	/**
	 * Holds one square ImageView, avatarSize on each side, for every nonzero seal id that
	 * drawSeals finds.
	 */
	private LinearLayout sealLayout;
	Button confirmButton;
	Button cancelButton;
	private View topLayout;
	
	/**
	 * Built on the first tap of the add-friend button and reused after that.
	 */
	PromptDialog verifyDialog;
	LocalFish harvest;
	private boolean isFriend;
	private YuyouViewLoader avatarLoader;
	private boolean isGetFish;
	/**
	 * Pixel size read from a dimension resource in onCreateView; drawSeals uses it for each seal
	 * icon.
	 */
	private int avatarSize;
	TimeoutThread helper;
	
	/**
	 * Bit 0 of the result is set when the province name is blank and bit 1 when the city name is
	 * blank, so the result is 0 to 3. For example, a blank province with city "Y" returns 1 and
	 * shows " Y".
	 */
	int updateLocation(int initialCode, int dialectCode, int home) {
		String tips = FriendDataHelper.getProvinceName(activity.application, initialCode, dialectCode);
		byte hash = 0;
		if (StringHelper.isBlank(tips)) {
			tips = "";
			hash |= 1;
		}
		String secret = FriendDataHelper.getCityName(activity.application, dialectCode, home);
		if (StringHelper.isBlank(secret)) {
			secret = "";
			hash |= 1 << 1;
		}
		// Equal names are shown once, which also covers both being blank (""); otherwise they are
		// joined with a space.
		String location = tips.equals(secret) ? secret : tips + " " + secret;
		locationView.setText(location);
		
		return hash;
	}
	
	// 显示个人资料
	void showPersonInfo(PlayerBase info) {
		// An empty signature leaves the view's existing text in place.
		if (!TextUtils.isEmpty(info.signature)) {
			signView.setText(info.signature);
		}
		Drawable drawable = FishMapHelper.loadFaceDrawable(activity, harvest.fishType);
		if (drawable != null) {
			fishImage.setImageDrawable(drawable);
		}
		// A weight of 0 is shown as "1g"; any other value is shown as is.
		fishWeightView.setText((harvest.fish == 0 ? 1 : harvest.fish) + "g");
		int sexRes;
		// Gender 1 and 2 pick the male and female icons; any other value passes resource 0.
		switch (info.gender) {
		case 1:
			sexRes = R.drawable.fishmap_ic_male;
			break;
		case 2:
			sexRes = R.drawable.fishmap_ic_female;
			break;
		default:
			sexRes = 0;
			break;
		}
		sexView.setImageResource(sexRes);
		if (TextUtils.isEmpty(info.guild)) {
			codeView.setVisibility(View.GONE);
		} else {
			codeView.setText("百鱼号：" + info.guild);
		}
		// Location lookup happens only when both exp and gold are nonzero. With a missing province
		// (mask 1 or 3), loadSeal gets false. With only the city missing (mask 2), it gets true.
		// With both names found (mask 0), nothing is loaded.
		if (info.exp != 0 && info.gold != 0) {
			int missing = updateLocation(info.vipLevel, info.exp, info.gold);
			if ((missing & 1) > 0) {
				loadSeal(false, info.vipLevel, info.exp, info.gold);
			} else if ((missing & 2) > 0) {
				loadSeal(true, info.vipLevel, info.exp, info.gold);
			}
		}
		// Runs on every call, whether or not a location lookup happened.
		drawSeals();
	}
	
	void sendVerify(String message) {
		// Friend requests use request id 2 and carry the verification text typed into the dialog.
		startNet(2, new FriendRequestTask(this, message));
	}
	
	final void loadSeal(boolean operateAble, int sealCode, int date, int record) {
		// Starts request 0 with a PersonCheckTask built from the flag and the three codes.
		startNet(0, new PersonCheckTask(this, operateAble, sealCode, date, record));
	}
	
	/**
	 * Redraws the seal row from the stored record token. An index of -1 means there is no token, and
	 * the row is then left as it was rather than cleared.
	 */
	final void drawSeals() {
		
		boolean valid = false;
		// Fixed at seven slots, and arraycopy copies exactly seven, so info.ids must hold at least
		// seven entries.
		int[] ids = new int[7];
		int latitude = -1, longitude = -1;
		DetailInfo info = FriendDataHelper.getPlayerDetail(activity.application, harvest.code);
		if (info.ids != null) {
			System.arraycopy(info.ids, 0, ids, 0, ids.length);
			latitude = info.index;
			longitude = info.state;
		}
		
		// Valid only when the detail had ids, because only then is `latitude` taken from
		// info.index, and that index is not -1.
		valid = latitude != -1;
		
		if (valid) {
			// The row is cleared before it is rebuilt so repeated calls do not stack icons; zero
			// ids are skipped, so {5,0,3,0,0,0,0} gives two icons.
			sealLayout.removeAllViews();
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] != 0) {
					ImageView view = new ImageView(activity);
					view.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
					view.setImageResource(YuyouDrawables.getYuzhangIcon(ids[i], true));
					sealLayout.addView(view);
				}// if.
			}// for.
		}// if.
	
	}// drawSeals.
	
	final void loadPhotos() {
		
		List<String> images = CycleDatabase.queryImagePaths(activity.application, harvest.code);
		// With no stored paths the photo views keep whatever they already show.
		if (images == null || images.size() == 0) return;
		
		ImageView photoView;
		Bitmap photoBitmap;
		// Only the first three paths fill photo slots; a blank path or a file that fails to decode
		// leaves its slot unchanged.
		for (int i = 0; i < images.size(); i++) {
			
			if (i == 0) {
				photoView = photoView1;
			} else if (i == 1) {
				photoView = photoView2;
			} else if (i == 2) {
				photoView = photoView3;
			} else {
				break;
			}
			
			if (!StringHelper.isBlank(images.get(i))) {
				photoBitmap = BitmapUtils.decodeFile(images.get(i));
				if (photoBitmap != null) {
					photoView.setImageBitmap(photoBitmap);
				}
			}
			
		}
	}
	
	void openPersonPage() {
		Intent intent = new Intent(activity, PersonActivity.class);
		intent.putExtra("userCode", harvest.code);
		intent.putExtra("intentfromyuyou", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@Override
	public final void onComplete() {
		helper.running = false;
	}
	
	@Override
	public final void onResult(Object result) {
		// A result re-reads friend status; the label only ever switches to "send message".
		isFriend = FriendDataHelper.getRecordTempCount((Context)activity.application, harvest.code) > 0;
		if (isFriend) {
			cancelButton.setText("发送消息");
		}
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch(v.getId()){
		
		case R.id.bt_confirm:
			// Sends request 1 with a PersonFishClaimTask; the listener exists only when
			// harvest.fetch is 0.
			startRequest(1, false, new PersonFishClaimTask(this));
			break;
			
		case R.id.rly_top:
			// 查看详情
			YuyouNavigator.startYuyouDetail(activity, harvest.code);	
			break;
			
		case R.id.bt_cancle:
			// 申请，消息
			if (isFriend) {
				// 已经是好友，直接发送消息
				ChatParams params = new ChatParams();
				// Session 1 marks a one-to-one chat, keyed by this person's code with group 0.
				params.sSession = 1;
				params.lSenderCode = harvest.code;
				params.lGroup = 0;
				params.isFriend = true;
				params.strTile = FriendDataHelper.getPlayerDisplayName(activity.application, harvest.code);
				intent = new Intent(activity, PersonChatActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("ChatParams", params);
				intent.putExtras(b);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				// 弹窗，申请为好友
				if (verifyDialog == null) {
					verifyDialog = new PromptDialog(activity, 3);
					verifyDialog.setTitleText("验证申请");
					verifyDialog.setInputHint("请输入验证信息");
					verifyDialog.setConfirmListener(new VerifyClickListener(this));
				} else if (!verifyDialog.isShowing()) {
					verifyDialog.setInputText("");
					verifyDialog.show();
				}
			}
			break;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View v = inflater.inflate(R.layout.fishmap_person_detail_fragment, null);
        
        helper = new TimeoutThread(activity);
        
        // 数据传递
        Bundle args = getArguments();
		harvest = (LocalFish) args.getSerializable("harvest");
		isGetFish = args.getBoolean("isGetFish", false);
        
		
		// The loader comes from one of these two host activities; any other host leaves
		// avatarLoader null.
		if (activity instanceof FishMapPullDetailActivity) {
			avatarLoader = ((FishMapPullDetailActivity) activity).getLoader();
		} else if (activity instanceof FishMapVisitorDetailActivity) {
			avatarLoader = ((FishMapVisitorDetailActivity) activity).getLoader();
		}
		
		nameView = (TextView) v.findViewById(R.id.tv_name);
		codeView = (TextView) v.findViewById(R.id.tv_baiyuCode);
		fishWeightView = (TextView) v.findViewById(R.id.tv_fish);
		signView = (TextView) v.findViewById(R.id.tv_sign);
		locationView = (TextView) v.findViewById(R.id.tv_location);
		headView = (ImageView) v.findViewById(R.id.iv_head);
		fishImage = (ImageView) v.findViewById(R.id.iv_fish);
		photoView1 = (ImageView) v.findViewById(R.id.iv_photo1);
		photoView2 = (ImageView) v.findViewById(R.id.iv_photo2);
		photoView3 = (ImageView) v.findViewById(R.id.iv_photo3);
		sexView = (ImageView) v.findViewById(R.id.iv_sex);
		topLayout = v.findViewById(R.id.rly_top);

		topLayout.setOnClickListener(this);
		
		avatarLoader.loadOtherPairedTextAndImage(nameView, 0.6f, headView, harvest.code);
		
		
		confirmButton = (Button) v.findViewById(R.id.bt_confirm);
		cancelButton = (Button) v.findViewById(R.id.bt_cancle);
		
		// A count greater than 0 counts as already being friends.
		isFriend = FriendDataHelper.getRecordTempCount((Context)activity.application, harvest.code) > 0;
		String cancleText = isFriend ? "发送消息" : "加为好友";
		cancelButton.setText(cancleText);
		// Unlike in the group detail, the cancel button is always clickable here.
		cancelButton.setOnClickListener(this);
		
		// fetch 0 enables claiming. Values 1 or 2 only gray the button without a listener. Other
		// values do neither.
		if (0 == harvest.fetch) {
			confirmButton.setOnClickListener(this);
		} else if (1 == harvest.fetch || 2 == harvest.fetch) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
		}
		
		if (isGetFish) {
			fishWeightView.setVisibility(View.VISIBLE);
			fishImage.setVisibility(View.VISIBLE);
		} else {
			fishWeightView.setVisibility(View.INVISIBLE);
			fishImage.setVisibility(View.INVISIBLE);
			confirmButton.setVisibility(View.GONE);
			// When the fish was not obtained, the cancel button is the only action left and gets
			// the yellow background.
			cancelButton.setBackgroundResource(R.drawable.fishmap_yellow_bt);
		}
		
		// 印章
		sealLayout = (LinearLayout) v.findViewById(R.id.llyt_seal);
		// Set before the network tasks start, so drawSeals has the icon size when their results
		// arrive.
		avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.fishmap_yuzhang_height);
		
		// 通讯
		startNet(0, new PersonTask(this));
		startNet(0, new PersonInfoTask(this));
		
        // 点击事件
        v.findViewById(R.id.lly_photo).setOnClickListener(new PersonClickListener(this));
        
        return v;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Photos are reloaded on every resume, so images stored while away are shown.
		loadPhotos();
		
		isFriend = FriendDataHelper.getRecordTempCount((Context)activity.application, harvest.code) > 0;
		if (isFriend) {
			cancelButton.setText("发送消息");
		}
	}
	
}
