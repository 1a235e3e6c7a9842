/*
 * Shows a group's detail screen and shapes every row by the viewer's role (1 member, 2 admin, 3
 * owner; any other value gets the non-member branches) and by the room type returned from
 * CodeUtil.getRoomType. onCreate takes the group code, token and role from the intent and picks
 * one of three starts: request group info when there is no token, ask the server for the role when
 * role is missing, or call loadGroupData directly. loadGroupData paints the role-dependent rows
 * from the current fields and then submits the setting, stick-state and detail requests, each with
 * a callback object built with this activity. Child screens are started for result with request
 * codes 1 and 4114–4123, and onActivityResult writes their returned values back into the rows or
 * asks for a refresh.
 */
package com.cytanix.app.group.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.chat.util.PathUtil;
import com.cytanix.app.group.member.GroupMemberListActivity;
import com.cytanix.app.group.select.GroupAddMemberActivity;
import com.cytanix.app.group.select.GroupAdminActivity;
import com.cytanix.app.group.select.GroupRemoveMemberActivity;
import com.cytanix.app.setup.personal.SetupCardActivity;
import com.cytanix.app.setup.personal.SetupSignatureActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Also serves as the click listener for every row it enables; onClick routes by view id.
 */
public class GroupDetailGeneralActivity extends BaseActivity2 {

	PullToRefreshBase pullRefresh;
	long groupCode;
	/**
	 * -1 is used only in onCreate to mean the extra was absent, which triggers requestRole. On the
	 * no-token path role stays 0 until something sets it, so every row takes its non-member
	 * branch.
	 */
	long role; // 1：成员、2：管理员、3：群主
	/**
	 * Sent under key 713 with the refresh, role and detail requests, and forwarded to the member
	 * list, remove and admin screens. A value of 0 from the intent sends onCreate down the
	 * requestGroupInfo path.
	 */
	long token;
	/**
	 * updateHelperView shows the open icon only for exactly 1, and toggleHelper sends the opposite
	 * value.
	 */
	long assistor; // 是否开启群助手
	String comeFrom;
	/**
	 * Forwarded as the "code" extra when the group card screen opens.
	 */
	long cardCode; // 二维码编码
	long pooledCount; // 泡泡水库气泡数量
	long extraCount;
	/**
	 * updateMessageRemindView shows any value other than 0 or 1 as blocked. The dialog preselects
	 * only 0, 1 or 2.
	 */
	long messageRemind; // 消息提醒 (0:消息提醒 1:消息不提醒 2:屏蔽不接收消息)
	/**
	 * Created on the first message-remind click and reused afterwards.
	 */
	OptionDialog optionsDialog;
	private TextView messageText;
	private IconChoiceDialog iconPicker;
	/**
	 * The code last passed to updateSponsor, whether or not the row is visible. onActivityResult
	 * compares against it to skip a redraw, and the sponsor screen receives it.
	 */
	private long sponsorEntityCode;
	long memberTotal;
	private TextView bubbleCountText;
	private TextView pooledCountText;
	private ImageView groupIcon;
	private TextView groupNameText;
	private TextView signatureText;
	private TextView myNickText;
	ImageView chatFreeinIcon;
	ImageView giftEnableIcon;
	private ImageView chatStickIcon;
	private ImageView helperIcon;
	
	private GridView memberGrid;
	private GroupMemberAdapter memberAdapter;
	/**
	 * Raw list of CytanixMap entries. openAddMember reads key 48 from each entry, and the admin
	 * screen receives the whole list.
	 */
	ArrayList members;
	
	private LinearLayout sponsorLayout;
	private LinearLayout qrcodeLayout;
	private LinearLayout adminLayout;
	private LinearLayout myNickLayout;
	private LinearLayout chatStickLayout;
	private LinearLayout helperLayout;
	private TextView sendMessageText;
	private TextView exitText;
	private LinearLayout clearRecordLayout;
	private LinearLayout chatFreeinLayout;
	private LinearLayout giftEnableLayout;
	private LinearLayout msgForbidLayout;
	private LinearLayout messageLayout;
	private LinearLayout bubbleLayout;
	
	String groupName = ""; // 群名称
	/**
	 * When true, updateAdminView makes group_admin_tv INVISIBLE. It keeps its space rather than
	 * collapsing.
	 */
	Boolean isAdmin = false; // 是否是管理员
	Boolean chatStick = false;	// 聊天置顶
	/**
	 * Read only by isPermitted, and only for plain members (role 1).
	 */
	Boolean joinAllowed = false; // 是否允许成员邀请好友和通讯录好友入群
	Boolean pendingFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// With no intent there is no group code, so the screen closes before inflating any layout
		// or sending a request.
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// A missing extra yields 0, which is treated as invalid data.
		groupCode = intent.getLongExtra("groupCode", 0);
		
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		comeFrom = intent.getStringExtra("comeFrom");
		
		// Created before any request goes out, so later readers such as openAddMember and
		// updateMemberGrid find a list rather than null.
		members = new ArrayList();
		
		token = intent.getLongExtra("token", 0);
		assistor = intent.getLongExtra("assistorparam", 0);
		messageRemind = intent.getLongExtra("messageremind", 0L);
		
		// On this path setContentView is not called here, so no view lookups may happen until the
		// group info request is answered.
		if (token == 0) {
			requestGroupInfo();
		} else {
			setContentView(R.layout.activity_group_detail);
			
			initView();
			
			// Read only after initView. The name and signature rows are therefore first drawn with
			// role still 0, which hides their arrows and disables clicks.
			role = intent.getLongExtra("role", -1);
			
			if (role == -1) {
				requestRole();
			} else {
				loadGroupData();
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Empties and drops the member list, then detaches the adapter so the grid no longer holds
		// it.
		if (this.members != null) {
			this.members.clear();
			this.members = null;
		}
		
		if (this.memberAdapter != null) {
			this.memberAdapter = null;
		}
		
		if (this.memberGrid != null) {
			this.memberGrid.setAdapter(null);
			this.memberGrid = null;
		}
		
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case matches a startActivityForResult call in this class: 4115 group name, 4114 my
		// nickname, 4117 signature, 4122 sponsor, 4116 add member, 4123 remove member, 4118 admin
		// list, 4120 member list, and 1 for the photo chooser. Only 4120 checks resultCode.
		switch (requestCode) {
		case 4122:
			if (data != null) {
				// A missing extra gives 0. If it differs from the current sponsor,
				// updateSponsor(0) hides the sponsor icon. For example, a current sponsor of 0
				// returned as 0 skips the redraw.
				long entityCode = data.getLongExtra("entityCode", 0);
				if (entityCode != sponsorEntityCode) {
					updateSponsor(entityCode);
				}
			}
			break;
		case 4117:
			if (data != null) {
				String signature = data.getStringExtra("signature");
				// The returned text is shown first. finishIfClosed may then close the screen when
				// the child asks for it.
				updateSignature(signature);
				finishIfClosed(data);
			}
			break;
		case 4115:
			if (data != null) {
				// This local shadows the field. updateGroupName copies it into the field that
				// later requests and intents read.
				String groupName = data.getStringExtra("name");
				updateGroupName(groupName);
				finishIfClosed(data);
			}
			break;
		case 4114:
			if (data != null) {
				String name = data.getStringExtra("name");
				this.updateMyNick(name);
				finishIfClosed(data);
			}
			break;
		case 4116:
			// finishIfClosed accepts null data. The refresh is submitted even when the screen is
			// finishing.
			finishIfClosed(data);
			refreshGroupInfo();
			break;
		case 4123:
			if (data != null) {
				refreshGroupInfo();
			}
			break;
		case 4118:
			refreshGroupInfo();
			break;
		case 4119:
			finish();
			break;
		case 1:
			if (data != null) {
				// Only the first chosen photo is used. Any other result type or an empty list is
				// ignored.
				Serializable result = data.getSerializableExtra("photo_album_choose_result");
				if (result instanceof ArrayList) {
					ArrayList<PhotoAlbumItem> list = (ArrayList) result;
					if (list.size() > 0) {
						PhotoAlbumItem item = list.get(0);
						String path = item.path;
						uploadGroupIcon(path);
					}
				}
			}
			break;
		case 4120:
			if (resultCode == Activity.RESULT_OK) {
				finishIfClosed(data);
				refreshGroupInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up the title bar and pull-to-refresh. It also seeds the name and signature rows with
	 * empty text, so their TextViews are looked up before any data arrives.
	 */
	final void initView() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(GroupDetailGeneralActivity.this);
		TextView titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleText.setText("详细资料");
		updateGroupName("");
		updateSignature("");
		titleText.setOnLongClickListener(new TitleLongClickListener(this));
		
		this.pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullRefreshEnabled(true);
		pullRefresh.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	/**
	 * Caches the TextView on first use and stores the name in the field used by requestSaveName,
	 * uploads and intents. Only admins and the owner get the arrow and click listener. For
	 * example, role 1 hides the arrow and makes the row unclickable.
	 */
	void updateGroupName(String groupName) {
		if (this.groupNameText == null) {
			this.groupNameText = (TextView) findViewById(R.id.group_name_tv);
		}
		
		this.groupName = groupName;
		this.groupNameText.setText(groupName);
		
		if (role != 3L && role != 2L) {
			findViewById(R.id.group_name_next_iv).setVisibility(View.GONE);
			findViewById(R.id.group_name_llyt).setClickable(false);
		} else {
			findViewById(R.id.group_name_next_iv).setVisibility(View.VISIBLE);
			findViewById(R.id.group_name_llyt).setOnClickListener(this);
			findViewById(R.id.group_name_llyt).setClickable(true);
		}
	}
	
	/**
	 * Same role gating as the group name row. The text is not stored in a field; the click handler
	 * reads it back from the TextView.
	 */
	void updateSignature(String signature) {
		if (this.signatureText == null) {
			this.signatureText = (TextView) findViewById(R.id.group_sign_tv);
		}
		
		this.signatureText.setText(signature);
		
		if (role != 3L && role != 2L) {
			findViewById(R.id.group_sign_next_iv).setVisibility(View.GONE);
			findViewById(R.id.group_sign_llyt).setClickable(false);
		} else {
			findViewById(R.id.group_sign_next_iv).setVisibility(View.VISIBLE);
			findViewById(R.id.group_sign_llyt).setOnClickListener(this);
			findViewById(R.id.group_sign_llyt).setClickable(true);
		}
	}
	
	/**
	 * A non-empty nickname is shown as given. An empty one lets the info loader fill the text with
	 * this account's member name in this group. For non-members the layout is hidden only if it
	 * was looked up earlier; the divider is always hidden.
	 */
	void updateMyNick(String myNick) {
		if (role == 1L || role == 2L || role == 3L) {
			if (this.myNickLayout == null) {
				this.myNickLayout = (LinearLayout) findViewById(R.id.group_mynick_llyt);
			}
			
			this.myNickLayout.setVisibility(View.VISIBLE);
			this.myNickLayout.setOnClickListener(this);
			
			if (this.myNickText == null) {
				this.myNickText = (TextView) findViewById(R.id.group_mynick_tv);
			}
			if (DataUtil.isNotEmpty(myNick)){
				this.myNickText.setText(myNick);
			}else{
				CytanixApp.getInfoLoader().setMemberName(this.myNickText, groupCode, mApplication.getAccountCode(), 0.0F);
			}
			
			findViewById(R.id.group_mynick_divider).setVisibility(View.VISIBLE);
		} else {
			if (this.myNickLayout != null) {
				this.myNickLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_mynick_divider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Members see the QR row except in room type 3, where it is hidden like for non-members.
	 */
	private void updateQrCodeView() {
		if (role == 1L || role == 2L || role == 3L) {
			if (CodeUtil.getRoomType(groupCode) == 3) {
				if (this.qrcodeLayout != null) {
					this.qrcodeLayout.setVisibility(View.GONE);
				}
				findViewById(R.id.group_qrcode_divider).setVisibility(View.GONE);
			} else {
				if (this.qrcodeLayout == null) {
					this.qrcodeLayout = (LinearLayout) findViewById(R.id.group_qrcode_llyt);
				}
				
				this.qrcodeLayout.setVisibility(View.VISIBLE);
				this.qrcodeLayout.setOnClickListener(this);
				
				findViewById(R.id.group_qrcode_divider).setVisibility(View.VISIBLE);
			}
		} else {
			if (this.qrcodeLayout != null) {
				this.qrcodeLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_qrcode_divider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The adapter is created once, on the first call. An empty or null list leaves the adapter's
	 * previous members unchanged. The admin row is refreshed here too, because isAdmin may have
	 * changed along with the members.
	 */
	final void updateMemberGrid() {
		if (this.memberGrid == null) {
			this.memberGrid = (GridView) findViewById(R.id.member_gv);
			this.memberAdapter = new GroupMemberAdapter(this);
			this.memberGrid.setAdapter(memberAdapter);
		}
		
		if (this.members != null && this.members.size() > 0) {
			this.memberAdapter.setMembers(members);
		}
		
		updateAdminView();
	}
	
	/**
	 * Only the owner sees the admin row.
	 */
	final void updateAdminView() {
		if (role == 3L) {
			if (this.adminLayout == null) {
				this.adminLayout = (LinearLayout) findViewById(R.id.group_admin_llyt);
			}
			
			this.adminLayout.setVisibility(View.VISIBLE);
			this.adminLayout.setOnClickListener(this);
			
			if (isAdmin) {
				findViewById(R.id.group_admin_tv).setVisibility(View.INVISIBLE);
			} else {
				findViewById(R.id.group_admin_tv).setVisibility(View.VISIBLE);
			}
		} else {
			if (this.adminLayout != null) {
				this.adminLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Owner only, and hidden in room types 3 and 16. The tag holds an Integer 0 or 1 that
	 * toggleChatFreein reads back. For example, freein 5 gives result 1, the open icon and tag 1;
	 * freein 0 or a negative value gives tag 0.
	 */
	void updateChatFreein(long freein) {
		if (role == 3L) {
			if (CodeUtil.getRoomType(groupCode) == 3
					|| CodeUtil.getRoomType(groupCode) == 16) {
				if (this.chatFreeinLayout != null) {
					this.chatFreeinLayout.setVisibility(View.GONE);
				}
				findViewById(R.id.group_chat_freein_divider).setVisibility(View.GONE);
				return;
			}
			if (this.chatFreeinLayout == null) {
				this.chatFreeinLayout = (LinearLayout) findViewById(R.id.group_chat_freein_llyt);
			}
			
			this.chatFreeinLayout.setVisibility(View.VISIBLE);
			this.chatFreeinLayout.setOnClickListener(this);
			
			if (this.chatFreeinIcon == null) {
				this.chatFreeinIcon = (ImageView) findViewById(R.id.group_chat_freein_iv);
			}
			
			int result = 0;
			
			if (freein > 0) {
				result = 1;
			}
			
			if (result > 0) {
				this.chatFreeinIcon.setImageResource(R.drawable.ic_setup_open);
			} else {
				this.chatFreeinIcon.setImageResource(R.drawable.ic_setup_close);
			}
			this.chatFreeinIcon.setTag(result);
			
			findViewById(R.id.group_chat_freein_divider).setVisibility(View.VISIBLE);
		} else {
			if (this.chatFreeinLayout != null) {
				this.chatFreeinLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_chat_freein_divider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shown only to the owner of room type 1. The default icon is set before the loader call so
	 * something is visible while it loads. An entityCode of 0 keeps the icon's space but leaves it
	 * blank.
	 */
	final void updateSponsor(long entityCode) {
		if (CodeUtil.getRoomType(groupCode) == 1 && role == 3L) {
			if (sponsorLayout == null) {
				sponsorLayout = (LinearLayout) findViewById(R.id.group_sponsor_llyt);
			}
			
			sponsorLayout.setVisibility(View.VISIBLE);
			sponsorLayout.setOnClickListener(this);
			
			ImageView sponsorIcon = (ImageView) findViewById(R.id.group_sponsor_iv);
			
			if (entityCode != 0) {
				sponsorIcon.setVisibility(View.VISIBLE);
				sponsorIcon.setImageResource(R.drawable.ic_entity_default);
				CytanixApp.getInfoLoader().setIcon(sponsorIcon, entityCode, 0, 3);
			} else {
				sponsorIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			if (sponsorLayout != null) {
				sponsorLayout.setVisibility(View.GONE);
			}
		}
		
		sponsorEntityCode = entityCode;
	}

	/**
	 * loadGroupData passes currentCount 0, which leaves the label text untouched in every room
	 * type. Only the appended count segment is coloured, starting at the 3-character prefix
	 * length.
	 */
	final void updateMemberCount(long currentCount, long memberCount) {

		if (role == 1L || role == 2L || role == 3L) {
			findViewById(R.id.group_member_more).setVisibility(View.VISIBLE);
			findViewById(R.id.group_member_more_next).setVisibility(View.VISIBLE);
			
			findViewById(R.id.group_member_llyt).setOnClickListener(this);
			
			TextView text = (TextView) findViewById(R.id.group_member_num);
			
			if (CodeUtil.getRoomType(groupCode) == 3) {
				// Room type 3 shows current/capacity. For example, 40 of 50 gets the value colour,
				// 50 of 50 gets red, and a zero in either number or a current count above capacity
				// leaves the label unchanged.
				if (currentCount != 0 && memberCount != 0 && memberCount > currentCount) {
					String textAppend = "\b" + "\b" + "[" + currentCount + "/" + memberCount + "]";
					String s = "群成员" + textAppend;
					SpannableString temp = new SpannableString(s);
					temp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.common_item_text_value_color)), "群成员".length(), "群成员".length() + textAppend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setText(temp);
				} else if (currentCount != 0 && memberCount != 0 && memberCount == currentCount) {
					String textAppend = "\b" + "\b" + "[" + currentCount + "/" + memberCount + "]";
					String s = "群成员" + textAppend;
					SpannableString temp = new SpannableString(s);
					temp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.common_text_red_color)), "群成员".length(), "群成员".length() + textAppend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setText(temp);
				}
			} else {
				// Other room types show only the current count, such as [12].
				if (currentCount != 0) {
					String textAppend = "\b" + "\b" + "[" + currentCount + "]";
					String s = "群成员" + textAppend;
					SpannableString temp = new SpannableString(s);
					temp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.common_item_text_value_color)), "群成员".length(), "群成员".length() + textAppend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setText(temp);
				}
			}
		} else {
			findViewById(R.id.group_member_more).setVisibility(View.GONE);
			findViewById(R.id.group_member_more_next).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The whole bubble row depends on the issuer's bubbleSwitch and on membership. Only admins and
	 * the owner get the settings arrow, while the donate button is clickable for all members.
	 */
	final void updateBubbleView(long bubbleNum, long pooledNum) {
		if (mApplication.getEntityIssuer().bubbleSwitch != 0) {
			if (role == 1L || role == 2L || role == 3L) { // 泡泡功能只对群成员开放
				if (this.bubbleLayout == null) {
					this.bubbleLayout = (LinearLayout) findViewById(R.id.group_bubble_llyt);
				}
				
				this.bubbleLayout.setVisibility(View.VISIBLE);
				updateBubbleCount(bubbleNum);
				updatePooledCount(pooledNum);
				
				if (role == 2L || role == 3L) {
					findViewById(R.id.group_bubble_next_iv).setVisibility(View.VISIBLE);
					findViewById(R.id.group_bubble_next_iv).setOnClickListener(this);
				} else {
					findViewById(R.id.group_bubble_next_iv).setVisibility(View.GONE);
				}
				findViewById(R.id.group_bubble_donate).setOnClickListener(this);
			} else {
				if (this.bubbleLayout != null) {
					this.bubbleLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if (this.bubbleLayout != null) {
				this.bubbleLayout.setVisibility(View.GONE);
			}
		}
	}
	
	private void updateIconView() {
		if (this.groupIcon == null) {
			this.groupIcon = (ImageView) findViewById(R.id.group_icon_iv);
			this.groupIcon.setImageResource(R.drawable.ic_letter_listitem_group);
		}
		CytanixApp.getInfoLoader().setIcon(this.groupIcon, groupCode, 0, 3);
		
		if (role != 2L && role != 3L) {
			findViewById(R.id.group_icon_next_iv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.group_icon_next_iv).setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.group_icon_llyt).setOnClickListener(this);
	}
	
	/**
	 * A count of 0 shows only the unit, so 5 becomes "5g/条" and 0 becomes "g/条". Clicking opens
	 * the bubble dialog for admins and the owner only.
	 */
	private void updateBubbleCount(long bubbleCount) {
		if (bubbleCountText == null) {
			bubbleCountText = (TextView) findViewById(R.id.group_bubble_count_tv);
		}
		if (bubbleCount != 0) {
			bubbleCountText.setText(bubbleCount + "g" + "/条");
		} else {
			bubbleCountText.setText("g" + "/条");
		}
		
		if (role == 2L || role == 3L) {
			bubbleCountText.setOnClickListener(this);
			bubbleCountText.setClickable(true);
		} else {
			bubbleCountText.setClickable(false);
		}
	}
	
	/**
	 * Also stores the value in the pooledCount field.
	 */
	private void updatePooledCount(long pooledCount) {
		if (pooledCountText == null) {
			pooledCountText = (TextView) findViewById(R.id.group_pooled_count_tv);
		}
		
		pooledCountText.setText(pooledCount + "g");
		this.pooledCount = pooledCount;
	}

	/**
	 * Net effect: the owner sees the forbid row, its divider and group_master_llyt. An admin sees
	 * the forbid row but not the master layout, and the divider is not made visible for an admin.
	 * Other roles have all three hidden. The second if/else adjusts the result of the first.
	 */
	private void updateMsgForbidView() {
		if (role == 2L || role == 3L) {
			if (this.msgForbidLayout == null) {
				this.msgForbidLayout = (LinearLayout) findViewById(R.id.group_msg_forbid_llyt);
			}
			
			this.msgForbidLayout.setVisibility(View.VISIBLE);
			this.msgForbidLayout.setOnClickListener(this);
			if (role == 3L) {
				findViewById(R.id.group_msg_forbid_divider).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.group_master_llyt).setVisibility(View.VISIBLE);
		} else {
			if (this.msgForbidLayout != null) {
				this.msgForbidLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_msg_forbid_divider).setVisibility(View.GONE);
			findViewById(R.id.group_master_llyt).setVisibility(View.GONE);
		}
		if (role == 2L) {
			findViewById(R.id.group_master_llyt).setVisibility(View.GONE);
		} else if (role != 3L) {
			if (this.msgForbidLayout != null) {
				this.msgForbidLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_msg_forbid_divider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shown only to members who arrived from ChatActivity, judged by the comeFrom extra. The icon
	 * reflects the chatStick field.
	 */
	final void updateChatStickView() {
		if ((role == 3L || role == 2L || role == 1L) && DataUtil.isNotEmpty(comeFrom) && comeFrom.equals("ChatActivity")) {
			if (this.chatStickLayout == null) {
				this.chatStickLayout = (LinearLayout) findViewById(R.id.group_chat_stick_llyt);
			}
			
			this.chatStickLayout.setVisibility(View.VISIBLE);
			this.chatStickLayout.setOnClickListener(this);
			
			if (this.chatStickIcon == null) {
				this.chatStickIcon = (ImageView) findViewById(R.id.group_chat_stick_iv);
			}
			
			if (chatStick) {
				this.chatStickIcon.setImageResource(R.drawable.ic_setup_open);
			} else {
				this.chatStickIcon.setImageResource(R.drawable.ic_setup_close);
			}
			findViewById(R.id.group_chat_stick_divider).setVisibility(View.VISIBLE);
		} else {
			if (this.chatStickLayout != null) {
				this.chatStickLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_chat_stick_divider).setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the inverse comeFrom test of the chat-stick and record-clean rows. A member sees either
	 * "send message" or those two rows, never both.
	 */
	private void updateSendMessageView() {
		if ((role == 3L || role == 2L || role == 1L) && (!(DataUtil.isNotEmpty(comeFrom) && comeFrom.equals("ChatActivity")))) {
			if (this.sendMessageText == null) {
				this.sendMessageText = (TextView) findViewById(R.id.group_send_message);
			}
			this.sendMessageText.setVisibility(View.VISIBLE);
			this.sendMessageText.setOnClickListener(this);
		} else {
			if (this.sendMessageText != null) {
				this.sendMessageText.setVisibility(View.GONE);
			}
		}
	}
	
	private void updateExitView() {
		if (role == 3L || role == 2L || role == 1L) {
			// The owner gets no exit button in room types 16 and 12.
			if (CodeUtil.getRoomType(groupCode) == 16 && role == 3L) {
				if (this.exitText != null) {
					this.exitText.setVisibility(View.GONE);
				}
			} else if (CodeUtil.getRoomType(groupCode) == 12 && role == 3L) {
				if (this.exitText != null) {
					this.exitText.setVisibility(View.GONE);
				}
			} else {
				// exitText is looked up only in this branch, so the hide branches do nothing until
				// it has been shown once.
				if (this.exitText == null) {
					this.exitText = (TextView) findViewById(R.id.group_exit);
				}
				// The owner's button reads exit-and-dissolve; confirmExitGroup picks the matching
				// dialog by role.
				if (role == 3L) {
					exitText.setText(getString(R.string.group_exit_and_dissolve));
				} else if (role == 2L || role == 1L) {
					exitText.setText(getString(R.string.group_exit));
				}
				this.exitText.setVisibility(View.VISIBLE);
				this.exitText.setOnClickListener(this);
			}
		} else {
			if (this.exitText != null) {
				this.exitText.setVisibility(View.GONE);
			}
		}
	}
	
	final void updateHelperView() {
		if (role == 3L || role == 2L || role == 1L) {
			if (this.helperLayout == null) {
				this.helperLayout = (LinearLayout) findViewById(R.id.group_helper_llyt);
			}
			
			this.helperLayout.setVisibility(View.VISIBLE);
			this.helperLayout.setOnClickListener(this);
			
			if (this.helperIcon == null) {
				this.helperIcon = (ImageView) findViewById(R.id.group_helper_iv);
			}
			
			if (assistor == 1L) {
				this.helperIcon.setImageResource(R.drawable.ic_setup_open);
			} else {
				this.helperIcon.setImageResource(R.drawable.ic_setup_close);
			}
			
			findViewById(R.id.group_helper_divider).setVisibility(View.VISIBLE);
		} else {
			if (this.helperLayout != null) {
				this.helperLayout.setVisibility(View.GONE);
			}
			
			findViewById(R.id.group_helper_divider).setVisibility(View.GONE);
		}
	}
	
	private void updateRecordCleanView() {
		if ((role == 3L || role == 2L || role == 1L) && (DataUtil.isNotEmpty(comeFrom) && comeFrom.equals("ChatActivity"))) {
			if (this.clearRecordLayout == null) {
				this.clearRecordLayout = (LinearLayout) findViewById(R.id.group_record_clean_llyt);
			}
			
			this.clearRecordLayout.setVisibility(View.VISIBLE);
			this.clearRecordLayout.setOnClickListener(this);
		} else {
			if (this.clearRecordLayout != null) {
				this.clearRecordLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hides the gift row if it was looked up, and always hides its divider.
	 */
	private void hideGiftEnable(long enable) {
		if (this.giftEnableLayout != null) {
			this.giftEnableLayout.setVisibility(View.GONE);
		}
		findViewById(R.id.group_chat_gift_enable_divider).setVisibility(View.GONE);
	}
	
	final void updateMessageRemindView() {
		if (role == 3L || role == 2L || role == 1L) {
			// The click listener and the text view are bound only on the first lookup, inside this
			// null check.
			if (this.messageLayout == null) {
				this.messageLayout = (LinearLayout) findViewById(R.id.group_message_llyt);
				this.messageLayout.setOnClickListener(this);
				this.messageText = (TextView) findViewById(R.id.group_message_tv);
			}
			if (messageRemind == 0L) {
				this.messageText.setText("消息提醒");
			} else if (messageRemind == 1L) {
				this.messageText.setText("消息不提醒");
			} else {
				this.messageText.setText("屏蔽不接收消息");
			}
			this.messageLayout.setVisibility(View.VISIBLE);
		} else {
			if (this.messageLayout != null) {
				this.messageLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Admins and the owner are always permitted. Plain members are refused in room types 3 and 16
	 * and otherwise follow joinAllowed; for example, role 1 in room type 1 with joinAllowed true
	 * gives true. Every other role gets false.
	 */
	final boolean isPermitted() {
		boolean result = true;
		if (role == 3L || role == 2L) {
			result = true;
		} else if (role == 1L) {
			if (CodeUtil.getRoomType(groupCode) == 3
					|| CodeUtil.getRoomType(groupCode) == 16) {
				result = false;
			} else {
				if (joinAllowed) {
					result = true;
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
	private void updateGiftEnable() {
	}
	
	// ---------------------------------handle-----------------------------------------
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.group_member_llyt:
			openMemberList();
			break;
		case R.id.group_bubble_next_iv:
		case R.id.group_bubble_count_tv:
			showBubbleDialog();
			break;
		case R.id.group_qrcode_llyt:
			openGroupCard();
			break;
		case R.id.group_icon_llyt:
			pickGroupIcon();
			break;
		case R.id.group_name_llyt:
			if (groupNameText == null) {
				toast("群名称未取到，请稍后再试");
				break;
			}
			
			Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupSetNameActivity.class);
			intent.putExtra("code", groupCode);
			// The current label text, trimmed, seeds the editor. The "type" extra 1 sets this
			// apart from the nickname edit, which uses the same screen without it and returns on
			// 4114 instead of 4115.
			String name = groupNameText.getText().toString().trim();
			intent.putExtra("name", name);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 4115);
			break;
		case R.id.group_admin_llyt:
			startAdminList();
			break;
		case R.id.group_sign_llyt:
			Intent intent1 = new Intent(GroupDetailGeneralActivity.this, SetupSignatureActivity.class);
			intent1.putExtra("groupCode", groupCode);
			// Passes the current name and signature texts. The result returns on 4117.
			intent1.putExtra("groupName", groupNameText.getText().toString().trim());
			intent1.putExtra("signature", signatureText.getText().toString().trim());
			startActivityForResult(intent1, 4117);
			break;
		case R.id.group_mynick_llyt:
			if (myNickText == null) {
				toast("我的群昵称未取到，请稍后再试");
				break;
			}
			
			Intent myIntent = new Intent(GroupDetailGeneralActivity.this, GroupSetNameActivity.class);
			myIntent.putExtra("code", groupCode);
			String myNick = myNickText.getText().toString().trim();
			myIntent.putExtra("name", myNick);
			startActivityForResult(myIntent, 4114);
			break;
		case R.id.group_send_message:
			openChat();
			break;
		case R.id.group_bubble_donate:
			showDonateDialog();
			break;
		case R.id.group_record_clean_llyt:
			confirmClearRecord();
			break;
		case R.id.group_chat_stick_llyt:
			toggleChatStick();
			break;
		case R.id.group_helper_llyt:
			toggleHelper();
			break;
		case R.id.group_chat_gift_enable_llyt:
			toggleGiftEnable();
			break;
		case R.id.group_sponsor_llyt:
			// Passes the current sponsor code so the picker starts from it. The chosen code
			// returns on 4122.
			Intent sintent=new Intent(GroupDetailGeneralActivity.this, GroupSetSponsorActivity.class);
			sintent.putExtra("code", groupCode);
			sintent.putExtra("entityCode", sponsorEntityCode);
			sintent.putExtra("name", groupNameText.getText().toString().trim());
			startActivityForResult(sintent, 4122);
			break;
		case R.id.group_chat_freein_llyt:
			toggleChatFreein();
			break;
		case R.id.group_exit:
			confirmExitGroup();
			break;
		case R.id.group_msg_forbid_llyt:
			openForbidChat();
			break;
		case R.id.group_message_llyt:
			showMessageRemindDialog();
			break;
		case R.id.group_inform_llyt:
			openReport();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Started without a result, so nothing on this screen changes when it closes.
	 */
	private void openGroupCard () {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, SetupCardActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("groupName", this.groupName);
		intent.putExtra("code", cardCode);
		startActivity(intent);
	}
	
	/**
	 * Admins and the owner get the photo chooser with request code 1, whose result reaches
	 * uploadGroupIcon. Other roles get an IconChoiceDialog built with the group code, stored in
	 * iconPicker.
	 */
	private void pickGroupIcon() {
		if (groupIcon == null) {
			toast("头像未取到，请稍后再试");
			return;
		}
		if (role == 3L || role == 2L) {
			DialogHelper.showPhotoChooser(this, 1, false);
		} else {
			iconPicker = new IconChoiceDialog(this, groupCode);
		}
	}
	
	/**
	 * Option dialog type 0. The confirm listener receives the dialog itself so it can read what
	 * was entered.
	 */
	private void showBubbleDialog() {
		OptionDialog optionDialog = new OptionDialog(GroupDetailGeneralActivity.this, 0);
		optionDialog.setTitle(getString(R.string.group_buddle_set));
		optionDialog.setHint("(\b单位\b:\bg\b)");
		optionDialog.setOnConfirmListener(new BubbleSetListener(GroupDetailGeneralActivity.this, optionDialog));
		optionDialog.setDismissListener(new BubbleDismissListener(GroupDetailGeneralActivity.this));
	}
	
	/**
	 * Option dialog type 1. A request carrying this account's code is submitted right away, and
	 * its callback receives the same dialog.
	 */
	private void showDonateDialog() {
		OptionDialog optionDialog = new OptionDialog(GroupDetailGeneralActivity.this, 1);
		optionDialog.setTitle(getString(R.string.group_donate_fish));
		optionDialog.setHint("剩鱼\b:\bg");
		optionDialog.setOnConfirmListener(new DonateDialogListener(GroupDetailGeneralActivity.this, optionDialog));
		optionDialog.setDismissListener(new DonateDismissListener(GroupDetailGeneralActivity.this));
		
		CytanixMap fishMap = new CytanixMap();
		fishMap.put(5, mApplication.getAccountCode());
		fishMap.put(739, 0L);
		fishMap.put(-30432, 2L);
		submit(2, 1048580, fishMap, new DonateCallback(this, optionDialog));
	}
	
	private void confirmClearRecord() {
		ConfirmDialog dialog = new ConfirmDialog(GroupDetailGeneralActivity.this, 1);
		dialog.setMessage("是否要清空该群的聊天记录 ?");
		dialog.setConfirmListener(new ClearRecordListener(GroupDetailGeneralActivity.this, dialog));
	}
	
	/**
	 * Members and admins get the leave confirmation, and the owner gets the dissolve one. Other
	 * roles get no dialog.
	 */
	private void confirmExitGroup () {
		if (role == 1L || role == 2L) {
			ConfirmDialog dialog = new ConfirmDialog(GroupDetailGeneralActivity.this, 1);
			dialog.setMessage("确定要离开群 ?");
			dialog.setConfirmListener(new LeaveGroupListener(this, dialog));
		} else if (role == 3L) {
			ConfirmDialog dialog = new ConfirmDialog(GroupDetailGeneralActivity.this, 1);
			dialog.setMessage("确定要解散该群 ?");
			dialog.setConfirmListener(new DissolveGroupListener(GroupDetailGeneralActivity.this, dialog));
		}
		
	}
	
	/**
	 * The first click only builds the dialog and selects the current item. Later clicks re-select
	 * the item and call show only when the dialog is not already showing. A messageRemind outside
	 * 0–2 leaves the selection as it was.
	 */
	private void showMessageRemindDialog() {
		String[] items = {"消息提醒","消息不提醒","屏蔽不接收消息"};
		if (optionsDialog == null) {
			optionsDialog = new OptionDialog(GroupDetailGeneralActivity.this, 2);
			optionsDialog.setItemListener(new MessageRemindListener(GroupDetailGeneralActivity.this));
			if (messageRemind == 0L) {
				optionsDialog.setItems(items, 0);
			} else if (messageRemind == 1L) {
				optionsDialog.setItems(items, 1);
			} else if (messageRemind == 2L) {
				optionsDialog.setItems(items, 2);
			}
		} else {
			if (!optionsDialog.isShowing()) {
				if (messageRemind == 0L) {
					optionsDialog.setItems(items, 0);
				} else if (messageRemind == 1L) {
					optionsDialog.setItems(items, 1);
				} else if (messageRemind == 2L) {
					optionsDialog.setItems(items, 2);
				}
				optionsDialog.show();
			}
		}
	}
	
	private void toggleGiftEnable() {
		CytanixMap paramMap = new CytanixMap();
		// Sends the opposite of the tag value: 0 requests 1, and anything else requests 0.
		if ((Long) giftEnableIcon.getTag() == 0) {
			paramMap.put(4352, 1L);
		} else {
			paramMap.put(4352, 0L);
		}
		paramMap.put(2048, groupCode);
		paramMap.put(257, groupName);
		submit(2, 262151, paramMap, new GiftToggleCallback(GroupDetailGeneralActivity.this));
	}
	
	private void toggleHelper() {
		CytanixMap map = new CytanixMap();
		map.put(257, groupName);
		map.put(2048, groupCode);
		// assistor 1 requests 0; any other value requests 1.
		if (assistor == 1) {
			map.put(660, 0L);
		} else {
			map.put(660, 1L);
		}
		submit(3, 262168, map, new HelperCallback(GroupDetailGeneralActivity.this));
	}
	
	/**
	 * Sends the same parameters every time, whatever the current state. queryStickState uses the
	 * same request id with key 704 set to 6 instead of 1.
	 */
	private void toggleChatStick() {
		CytanixMap paramMap = new CytanixMap();
		paramMap.put(704, 1L);
		paramMap.put(17, groupCode);
		submit(2, 458758, paramMap, new ChatStickCallback(GroupDetailGeneralActivity.this));
	}
	
	private void toggleChatFreein() {
		CytanixMap map = new CytanixMap();
		// Reads the Integer tag set by updateChatFreein: 1 requests 0, and anything else requests
		// 1.
		if ((Integer) chatFreeinIcon.getTag() == 1) {
			map.put(2305, 0L);
		} else {
			map.put(2305, 1L);
		}
		map.put(2048, groupCode);
		map.put(257, groupName);
		submit(2, 262148, map, new ChatFreeinCallback(GroupDetailGeneralActivity.this));
	}
	
	/**
	 * The array always has one slot per member. A code of 0 leaves the slot at the array default
	 * 0. For example, members with codes 11, 0 and 7 give [11, 0, 7]. The result returns on 4116.
	 */
	final void openAddMember() {
		long[] codes = new long[members.size()];
		for (int index = 0; index < members.size(); index++) {
			long code = ((CytanixMap) members.get(index)).getLong(48);
			if (code != 0) {
				codes[index] = code;
			}
		}
		Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupAddMemberActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("codeList", codes);
		intent.putExtra("groupName", groupName);
		startActivityForResult(intent, 4116);
	}
	
	final void openRemoveMember() {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupRemoveMemberActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("token", token);
		intent.putExtra("role", role);
		startActivityForResult(intent, 4123);
	}
	
	private void startAdminList () {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupAdminActivity.class);
		// Sends the whole member list, not just codes, under "codeList".
		intent.putExtra("codeList", members);
		intent.putExtra("groupName", groupName);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("token", token);
		startActivityForResult(intent, 4118);
	}
	
	private void openMemberList() {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupMemberListActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("token", token);
		intent.putExtra("role", role);
		startActivityForResult(intent, 4120);
	}
	
	private void openForbidChat () {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, GroupForbidChatActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("groupName", groupName);
		startActivity(intent);
	}
	
	/**
	 * This screen finishes after starting the chat.
	 */
	private void openChat() {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, ChatActivity.class);
		ChatParam param = new ChatParam();
		param.code = groupCode;
		intent.putExtra("ChatParam", param);
		startActivity(intent);
		finish();
		toast("发送消息");
	}
	
	void openReport() {
		Intent intent = new Intent(GroupDetailGeneralActivity.this, SeekReportOpenTypeActivity.class);
		intent.putExtra("lcode", groupCode);
		startActivity(intent);
	}
	
	/**
	 * A child screen asks this one to close by returning "closeGroupDetail" set to "close". Null
	 * data or any other value keeps it open.
	 */
	private void finishIfClosed(Intent intent) {
		if (intent != null) {
			String closeFlag = intent.getStringExtra("closeGroupDetail");
			if (DataUtil.isNotEmpty(closeFlag) && closeFlag.equals("close")) {
				finish();
			}
		}
	}
	
	/**
	 * Used only when onCreate had no token. The layout is not inflated yet, so whatever handles
	 * the answer must do that before any view is touched.
	 */
	private void requestGroupInfo() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		map.put(2048, groupCode);
		submit(3, 262147, map, new RequestInfoCallback(this));
	}

	/**
	 * Shares request id 262159 with requestRole and the detail pull in loadGroupData. They differ
	 * in key 739 (2 here, 4 for role, 3 for detail). Key -30457 is 0 for members and 1 otherwise.
	 */
	private void refreshGroupInfo() {
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(739, 2L);
		map.put(713, token);
		map.put(-30432, 2L);
		if (role == 3L || role == 2L || role == 1L) {
			map.put(-30457, 0L);
		} else {
			map.put(-30457, 1L);
		}
		submit(2, 262159, map, new RefreshCallback(GroupDetailGeneralActivity.this));
	}
	
	void requestRole() {
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(51, mApplication.getAccountCode());
		map.put(739, 4L);
		map.put(713, token);
		map.put(-30432, 2L);
		submit(2, 262159, map, new RequestRoleCallback(GroupDetailGeneralActivity.this));
	}

	/**
	 * Needs role set beforehand, because each update method branches on it. Views are painted from
	 * the current fields first, then the queries and the detail pull are submitted.
	 * updateMemberCount gets currentCount 0, so the label waits for real data.
	 */
	final void loadGroupData() {
		// update view
		updateIconView();
		updateQrCodeView();
		updateMsgForbidView();
		updateRecordCleanView();
		updateSendMessageView();
		updateExitView();
		
		updateMemberCount(0, memberTotal);
		updateHelperView();
		updateMessageRemindView();
		updateGiftEnable();
		
		// query
		queryStickState();
		queryGroupSetting();
		
		// pull
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(739, 3L);
		map.put(713, token);
		map.put(-30432, 3L);
		// Here key -30457 is 1 for members and 2 otherwise, unlike refreshGroupInfo.
		if (role == 3L || role == 2L || role == 1L) {
			map.put(-30457, 1L);
		} else {
			map.put(-30457, 2L);
		}
		submit(2, 262159, map, new LoadDetailCallback(GroupDetailGeneralActivity.this));
	}

	private void queryGroupSetting() {
		CytanixMap paramMap = new CytanixMap();
		paramMap.put(5, groupCode);
		paramMap.put(-30432, 3L);
		submit(0, 131128, paramMap, new SettingCallback(GroupDetailGeneralActivity.this));
	}
	
	private void queryStickState() {
		CytanixMap paramMap = new CytanixMap();
		paramMap.put(17, groupCode);
		paramMap.put(704, 6L);
		submit(0, 458758, paramMap, new StickCallback(GroupDetailGeneralActivity.this));
	}
	
	/**
	 * Sends whatever the groupName field currently holds, so the field must be updated before
	 * calling.
	 */
	final void requestSaveName () {
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(257, groupName);
		submit(2, 262156, map, new SaveNameCallback(GroupDetailGeneralActivity.this));
	}
	
	/**
	 * Builds a length×length bitmap. A filled circle of radius length/2 − S2D_kWidth is drawn,
	 * then SRC_IN keeps src, scaled to the square, only inside it. DST_OVER then paints a
	 * full-radius circle in the stroke colour behind it, leaving a ring. For example, length 120
	 * and width 2 give a picture circle of radius 58 centred at (60, 60) inside a 2-pixel ring.
	 */
	private Bitmap makeCircleBitmap(Bitmap src, int length, int stroke, int S2D_kWidth) { // 绘制圆形图片
		Bitmap circleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444);
		// 创建画布
		Canvas canvas = new Canvas(circleBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 画一个圆
		canvas.drawCircle(length / 2, length / 2, length / 2 - S2D_kWidth, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, null, new Rect(0, 0, length, length), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		paint.setColor(stroke);
		canvas.drawCircle(length / 2, length / 2, length / 2, paint);
		return circleBitmap;
	}
	
	private void uploadGroupIcon(String path) {
		if (DataUtil.isEmpty(path)) {
			toast("选择图片失败");
			return;
		}
		
		File file = new File(path);
		
		if (!file.exists()) {
			toast("选择图片失败");
			return;
		}
		
		// Each failure step shows the same toast and stops before submitting.
		Bitmap imgBitmap = BitmapUtil.getBitmap(path);
		
		if (imgBitmap == null) {
			toast("选择图片失败");
			return;
		}
		
		// Builds the 120-pixel round icon from the decoded bitmap before that bitmap is encoded to
		// PNG.
		Bitmap iconBitmap = makeCircleBitmap(imgBitmap, 120, 536870912, 2);
		
		if (iconBitmap == null) {
			toast("选择图片失败");
			if (imgBitmap != null && !imgBitmap.isRecycled()) {
				imgBitmap.recycle();
			}
			return;
		}
		
		byte[] imgBtyes = BitmapUtil.save2Array(imgBitmap, Bitmap.CompressFormat.PNG, true);
		
		if (imgBtyes == null) {
			toast("选择图片失败");
			return;
		}
		
		byte[] iconBytes = BitmapUtil.save2Array(iconBitmap, Bitmap.CompressFormat.PNG, false);
		
		if (iconBytes == null) {
			toast("选择图片失败");
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				iconBitmap.recycle();
			}
			return;
		}
		
		// Sends both encodings: the round icon under 264 and the full image under -32761, along
		// with the file type taken from the path. The callback receives the icon bitmap.
		CytanixMap fishMap = new CytanixMap();
		fishMap.put(2048, groupCode);
		fishMap.put(257, groupName);
		fishMap.put(264, iconBytes);
		fishMap.put(-32761, imgBtyes);
		fishMap.put(662, PathUtil.getFileType(path));
		submit(1, 262165, fishMap, new UploadIconCallback(GroupDetailGeneralActivity.this, iconBitmap));
	}
}
