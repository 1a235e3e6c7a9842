/*
 * Shows a fish-map harvest record that belongs to a group, and lets the user claim the fish, open
 * the group's details, or chat with or join the group. onCreateView reads the LocalFish `harvest`
 * and the `isGetFish` flag from the arguments, binds the views, and either loads the group's name,
 * sign, member count and avatar through the host activity's loader or shows the disbanded state.
 * onClick dispatches the confirm button, the top row and the cancel button. Membership is read
 * again from QuanGroupDao in onCreateView, onResume and onResult, so the cancel label can switch
 * to "send message" after joining. onCreateView must run first, because every other method uses
 * `harvest` and the views it sets.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupInfo;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.VoidCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class FishMapGroupDetailFragment extends FishMapBaseDetailFragment implements ObjectCallback, VoidCallback {
	
	private ImageView headView;
	private TextView nameView;
	private ImageView fishImage;
	private TextView fishWeightView;
	private TextView signView;
	private TextView countView;
	Button confirmButton;
	Button cancelButton;
	private View topLayout;
	LocalFish harvest;
	/**
	 * True when QuanGroupDao's delete flag for this group equals 1; it decides whether the cancel
	 * button opens the group chat or the join screen.
	 */
	private boolean isMember;
	private YuyouViewLoader avatarLoader;
	private boolean isGetFish;
	/**
	 * Created anew in each onCreateView; onComplete clears its running flag.
	 */
	TimeoutThread helper;
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.bt_confirm:
			// Sends request 1 with a GroupFishTask. The listener is attached only when
			// harvest.fetch is 0, so only records that have not been fetched reach this case.
			startRequest(1, false, new GroupFishTask(this));
			break;
			
		case R.id.rly_tops:
			// 查看详情页面
			Intent intent = new Intent(activity, YuqunDetailActivity.class);
			intent.putExtra("groupCode", harvest.code);
			intent.putExtra("isMessage", false);
			startActivity(intent);
			break;
			
		case R.id.bt_cancle:
			// 申请或加入群
			if (isMember) {
				// 发送消息
				ChatParams params = new ChatParams();
				// Session 2 marks a group chat, so the conversation is keyed by lGroup and the
				// sender code stays 0.
				params.sSession = 2;
				params.lSenderCode = 0;
				params.lGroup = harvest.code;
				params.isFriend = true;
				String groupName = null;
				
				GroupInfo group = QuanGroupDao.getGroupInfo(activity.application, params.lGroup);
				// Title choice: the group's own name if set; otherwise the group code as text when
				// group.key is 0; otherwise the display name for group.key plus "的群", or "鱼群" if
				// that name is empty. For example, an empty name, a nonzero key and the display
				// name "Li" give "Li的群".
				if (ChatParams.isGroupChat(activity.application, params.sSession) && group.exists > 0) {
					if (TextUtils.isEmpty(group.name)) {
						if (0 == group.key) {
							groupName = (params.lGroup) + "";
						} else {
							String displayedName = FriendDataHelper.getPlayerDisplayName(activity.application, group.key);
							groupName = TextUtils.isEmpty(displayedName) ? "鱼群" : displayedName + "的群";
						}
					} else {
						groupName = group.name;
					}
				}
				// When no name was resolved, for instance because the group is not marked as
				// existing, strTile keeps its default value.
				params.strTile = TextUtils.isEmpty(groupName) ? params.strTile : groupName;
				
				Intent intent2 = new Intent(activity, GroupChatsActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("ChatParams", params);
				intent2.putExtras(b);
				intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent2);
			} else {
				// 申请加入该鱼群
				Intent intent2 = new Intent(activity, FishMapYuqunAddActivity.class);
				intent2.putExtra("account", harvest.code);
				intent2.putExtra("recordId", harvest.spare);
				intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Launched for a result with request code 500; the group code and harvest.spare
				// are passed as "account" and "recordId".
				startActivityForResult(intent2, 500);
			}
			break;
		}
		
	}
	
	/**
	 * Hides both buttons and removes their listeners, hides the sign, count and photo rows, and
	 * shows the two notice texts. The second text is set only when disbanded is 1, which is the
	 * only value onCreateView passes.
	 */
	void showDisbanded(final View viewParent, int disbanded){
		
		TextView tvvain1 = (TextView) viewParent.findViewById(R.id.tv_vain1);
		TextView tvvain2 = (TextView) viewParent.findViewById(R.id.tv_vain2);
		confirmButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(null);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(null);
		viewParent.findViewById(R.id.lly_sign).setVisibility(View.GONE);
		viewParent.findViewById(R.id.lly_count).setVisibility(View.GONE);
		viewParent.findViewById(R.id.lly_photos).setVisibility(View.GONE);
		tvvain1.setVisibility(View.VISIBLE);
		tvvain2.setVisibility(View.VISIBLE);
		tvvain1.setText("鱼群已解散");
		if (1 == disbanded) {
			tvvain2.setText("鱼群信息找不到了");
		}
	
	}// showDisbanded
	
	// 打开鱼群名片
	void showGroupCard() {
		// The group card receives the group code and the creator code that QuanGroupDao returns
		// for it.
		Intent intent = new Intent(activity, MingpianActivity.class);
		intent.putExtra("groupCode", harvest.code);
		intent.putExtra("code", QuanGroupDao.getGroupCreator((Context) activity.application, harvest.code));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        View v = inflater.inflate(R.layout.fishmap_group_detail_fragment, null);
        
        helper = new TimeoutThread(activity);
        
        // 获取数据源
        Bundle args = getArguments();
		// The arguments must contain the "harvest" record; every later method dereferences it.
		harvest = (LocalFish) args.getSerializable("harvest");
		isGetFish = args.getBoolean("isGetFish", false);
		
		
		// The loader is borrowed only from these two host activities; with any other host
		// avatarLoader stays null.
		if (activity instanceof FishMapPullDetailActivity) {
			avatarLoader = ((FishMapPullDetailActivity) activity).getLoader();
		} else if (activity instanceof FishMapVisitorDetailActivity) {
			avatarLoader = ((FishMapVisitorDetailActivity) activity).getLoader();
		}
		
		headView = (ImageView) v.findViewById(R.id.iv_head);
		nameView = (TextView) v.findViewById(R.id.tv_name);
		fishWeightView = (TextView) v.findViewById(R.id.tv_fish);
		fishImage = (ImageView) v.findViewById(R.id.iv_fish);
		signView = (TextView) v.findViewById(R.id.tv_sign);
		countView = (TextView) v.findViewById(R.id.tv_count);
		
		confirmButton = (Button) v.findViewById(R.id.bt_confirm);
		cancelButton = (Button) v.findViewById(R.id.bt_cancle);
		
		topLayout = v.findViewById(R.id.rly_tops);
		topLayout.setOnClickListener(this);
		
		// 钓场渔获量
		fishWeightView.setText((harvest.fish == 0 ? 1 : harvest.fish) + "g");
		
		// 头像，昵称，鱼群签名，人数
		if (0 == harvest.exist) {
			// 群未解散
			avatarLoader.loadThreeTextsAndImage(nameView, 1.0f, signView, countView, headView, harvest.code, new GroupJoinCallback(this, v));
		} else if (1 == harvest.exist) {
			// 群已解散
			showDisbanded(v, 1);
		}
		
		
		// 判断是否已是群成员
		isMember = QuanGroupDao.getGroupDeleteFlag(activity.application, harvest.code) == 1;
		// Weight shown above treats 0 as 1, so fish 0 displays "1g" and 350 displays "350g". For
		// the cancel label, members see "send message" and others "join group".
		String cancleText = isMember ? "发送消息" : "加入群";
		cancelButton.setText(cancleText);
		
		// 群解散时，没有点击事件
		if (0 == harvest.exist) {
			// Only exist 0, a group that is not disbanded, makes the cancel button clickable; any
			// other value leaves it without a listener and gray.
			cancelButton.setOnClickListener(this);
		} else {
			cancelButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
		}
		
		// fetch 0 enables claiming. Values 1 or 2 only gray the button, and it gets no listener.
		// Other values do neither.
		if (0 == harvest.fetch) {
			confirmButton.setOnClickListener(this);
		} else if (1 == harvest.fetch || 2 == harvest.fetch) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
		}
		
		v.findViewById(R.id.iv_photo).setOnClickListener(new GroupClickListener(this));
		
		// When the fish was not obtained, the weight and image stay invisible but keep their
		// space, and the confirm button is removed from the layout.
		if (isGetFish) {
			fishWeightView.setVisibility(View.VISIBLE);
			fishImage.setVisibility(View.VISIBLE);
		} else {
			fishWeightView.setVisibility(View.INVISIBLE);
			fishImage.setVisibility(View.INVISIBLE);
			confirmButton.setVisibility(View.GONE);
		}
        
        return v;
    }
	
	@Override
	public final void onResult(Object result) {
		// Membership is read again after a task result; the label only ever switches to "send
		// message", never back.
		isMember = QuanGroupDao.getGroupDeleteFlag(activity.application, harvest.code) == 1;
		if (isMember) {
			cancelButton.setText("发送消息");
		}
	}

	@Override
	public final void onComplete() {
		helper.running = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, for example after returning from the join screen, so a completed
		// join shows at once.
		isMember = QuanGroupDao.getGroupDeleteFlag(activity.application, harvest.code) == 1;
		if (isMember) {
			cancelButton.setText("发送消息");
		}
		
		// 判断权限
		if (1 == harvest.fetch || 2 == harvest.fetch) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
			confirmButton.setEnabled(false);
		}
		
		// 群已解散时灰色
		if (1 == harvest.exist) {
			confirmButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
			confirmButton.setEnabled(false);
		}
	}
	
}
