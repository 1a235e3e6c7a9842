/*
 * Builds the shared group-details screen on top of YuqunDetailInfoBaseActivity. Subclasses choose
 * which rows appear by calling the set and setup helpers. Each helper finds its views in pullView
 * on the first call, reveals the section that holds it, registers the row in that section's
 * ViewPair array, and then refreshes the row from groupInfo. Taps on those rows and buttons all
 * reach onClick, which sends them by view id to other screens, to dialogs built on first use, or
 * to network tasks passed to startNet; most routes first check isDataMissing and show a retry
 * toast instead. A cropped avatar comes back through onActivityResult, is scaled to 150 by 150,
 * turned into PNG bytes and uploaded, and on leaving, finishWithResult hands the caller the stored
 * name and the deleted and iconReset flags.
 */
package com.cytanix.app.yuqun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.Go2WebActivity;
import com.cytanix.app.facework.Go2WebNActivity;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.yuqun.detail.ChatBgSettingActivity;
import com.cytanix.app.yuqun.detail.YuqunInviteSetActivity;
import com.cytanix.app.yuqun.detail.YuqunJuanyuActivity;
import com.cytanix.app.yuqun.detail.YuqunMgrActivity;
import com.cytanix.app.yuqun.member.YuqunMemberDetailActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.EditCountActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.ViewPair;
import com.cytanix.app.yuyou.widget.dialog.IconListDialog;
import com.cytanix.app.yuzhuang.YuzhuangDonationActivity;
import com.cytanix.app.yuzhuang.YuzhuangDonationDetailActivity;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 群详细资料
 */
public abstract class YuqunDetailInfoActivity extends YuqunDetailInfoBaseActivity {

    /**
     * Never written in this class; finishWithResult returns it to the caller as the isIconReset
     * extra.
     */
    boolean iconReset;//设置头像
    private ImageView headIcon;
    private TextView nameText;
    private TextView signText;
    private TextView myNameText;

    private ImageView chatSwitch;//聊天置顶开关
    private TextView messageText;
    MessageDialog headPopup;// 设置头像弹出窗口
    /**
     * Each prompt below is built on the first tap of its row and reused afterwards, so its text
     * and confirm listener are fixed at that first build.
     */
    PromptDialog quitDialog;
    PromptDialog clearChatDialog;
    PromptDialog dissolveDialog;
    IconListDialog messageMenu;// 设置状态弹框
    PromptDialog clearMembersDialog;
    private ImageView entityIcon;
    /**
     * Set when a walk-option request is sent and checked before sending another; nothing in this
     * class sets it back to false.
     */
    boolean walkPending;
    private ImageView walkSwitch;
    private TextView adminText;
    private Button submitButton;
    private Button bottomButton;
    private View webEntry;
    /**
     * Never written in this class; finishWithResult returns it to the caller as the del extra.
     */
    boolean deleted;
    /**
     * Slots: 0 head, 1 name, 2 sign, 3 my name, 4 QR code. The array is null until showInfoSection
     * creates it with five slots on the first info-row setup call.
     */
    private ViewPair[] infoRows;
    /**
     * Slots: 0 admin list, 1 invite setting, 2 walk switch; showMgrSection creates the three
     * slots.
     */
    private ViewPair[] mgrRows;
    /**
     * Slots: 0 message mode, 1 pin chat, 2 chat background; showMessageSection creates the three
     * slots.
     */
    private ViewPair[] messageRows;
    /**
     * Slots: 0 clear chat history, 1 clear members; showClearSection creates the two slots.
     */
    private ViewPair[] clearRows;
    /**
     * Index 0 to 3 into the message menu, set by setupMessageText from groupInfo.flagB and used as
     * the menu's selected position; it stays 0 until that runs.
     */
    private int messageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleText = (TextView)this.findViewById(R.id.app_tv_barname);
        if (titleText != null) {
            titleText.setText("详细资料");
            this.queryGroupInfo();
            
            findViewById(R.id.app_iv_back).setOnClickListener(this);
            this.pullView.setOnRefreshListener(new YuqunDetailRefreshListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 982) {
            byte[] headBytes = null;
            String filePath = data.getStringExtra("filePath");
            // A blank path ends handling silently, with no toast.
            if (!StringHelper.isBlank(filePath)) {
                File headFile = new File(filePath);
                if (headFile.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(filePath);// 加载图片
                    // The file is deleted right after decoding and before the null check, so it is
                    // removed whether or not decoding worked.
                    headFile.delete();
                    if (bmp == null) {
                        this.toastNow("裁剪图片不成功");
                    } else {
                        // Always scaled to a fixed 150x150 with filtering, whatever the crop's
                        // size or aspect ratio; a 300x200 crop is stretched into a square.
                        Bitmap bmpHead =  Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        if (bmpHead == null) {
                            this.toastNow("裁剪图片不成功");
                        } else {
                            // createScaledBitmap can return the source itself when the size
                            // already matches, so the original is recycled only when it is a
                            // different object.
                            if ((bmpHead != bmp) && !bmp.isRecycled()) bmp.recycle();
                            headBytes = YuqunDetailInfoActivity.toPngBytes(bmpHead);
                        }
                    }
                }
                
                // Every failure above leaves headBytes null. A decode or scale failure therefore
                // shows its own toast and then this general one, while a missing file shows only
                // this one.
                if ((headBytes == null) || (headBytes.length == 0)) {
                    this.toastNow("设置头像失败");
                } else {
                    startNet(2, new UploadAvatarTask(this, headBytes));
                }
            }
        } else if ((requestCode == 805) && (resultCode == 812)) {
            this.finish();
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back: {
            // The result is set before finish so the caller receives the current name and the del
            // and isIconReset flags.
            this.finishWithResult();
            this.finish();
        } break;
        case R.id.btn_submit: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                this.onSubmit();
            }
        } break;
        case R.id.iv_juanyu: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                Intent intent = new Intent(this, YuqunJuanyuActivity.class);
                intent.putExtra("code", groupCode);
                // These extras are added only when true: info when mode is 17, and flag when flagA
                // is 2. Request code 805 is what onActivityResult matches on return.
                if (mode == 17) intent.putExtra("info", true);
                if (groupInfo.flagA == 2) intent.putExtra("flag", true);
                this.startActivityForResult(intent, 805);
            }
        } break;
        case R.id.rlyt_yuqun_icon: {// 点击查看成员详情
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                Intent groupIntent = new Intent(this, YuqunMemberDetailActivity.class);
                groupIntent.putExtra("code", groupCode);
                // The member screen gets the group type, plus the results of isManager as info and
                // canInvite as crowCode.
                groupIntent.putExtra("type", groupInfo.type);
                groupIntent.putExtra("info", this.isManager());
                groupIntent.putExtra("crowCode", this.canInvite());
                // FLAG_ACTIVITY_SINGLE_TOP reuses an instance of the target that is already on top
                // instead of stacking a second one.
                groupIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(groupIntent);
            }
        } break;
        case R.id.rlyt_entity: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else if (groupInfo.flagA == 2) {
                if (groupInfo.entityCode == 0) {
                    Intent intent = new Intent(this, YuzhuangDonationActivity.class);
                    intent.putExtra("code", groupCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(this, YuzhuangDonationDetailActivity.class);
                    intent.putExtra("code", groupInfo.entityCode);
                    intent.putExtra("info", groupCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.startActivity(intent);
                }
            } else {
                // For any other flagA only an existing entity can be opened; code 0 gets a toast
                // saying none is set.
                if (groupInfo.entityCode != 0) {
                    YuyouNavigator.startYuzhangDetail(this, groupInfo.entityCode, false);
                } else {
                    this.toastNow("群主暂未设置赞助商户");
                }
            }
        } break;
        case R.id.rlyt_head: {
            // The first tap builds the avatar-source dialog from the string array and three icons
            // and attaches AvatarSourceClickListener. Later taps call show() only when it is
            // hidden.
            if (headPopup == null) {
                String[] setArrays = getResources().getStringArray(R.array.set_personalmessage_arrays);
                int[] imageIds = new int[]{
                        R.drawable.app_paizhao_icon,
                        R.drawable.app_zhaopian_icon,
                        R.drawable.yuquan_cancel_icon
                        };
                
                headPopup = new MessageDialog(this, setArrays, imageIds, 2);
                headPopup.setItemClickListener(new AvatarSourceClickListener(this));
            } else if (!headPopup.isShowing()) {
                headPopup.show();
            }
        } break;
        case R.id.rlyt_name: {
            Intent intent = new Intent(this, EditClearActivity.class);
            // Each edit row passes its own flag (801 name, 803 sign, 802 my name) with the current
            // text in info, so the same editor classes serve several rows.
            intent.putExtra("flag", 801);
            intent.putExtra("groupCode", groupCode);
            intent.putExtra("info", groupInfo.name.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } break;
        case R.id.rlyt_sign: {
            Intent intent = new Intent(this, EditCountActivity.class);
            intent.putExtra("flag", 803);
            intent.putExtra("groupCode", groupCode);
            intent.putExtra("info", groupInfo.sign.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } break;
        case R.id.rlyt_myname: {
            Intent intent = new Intent(this, EditClearActivity.class);
            intent.putExtra("flag", 802);
            intent.putExtra("groupCode", groupCode);
            // Passes groupName from the base class, the same field setMyNameView displays, rather
            // than anything in groupInfo.
            intent.putExtra("info", this.groupName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } break;
        case R.id.rlyt_chat_back: {
            Intent intent = new Intent(this, ChatBgSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } break;
        case R.id.rlyt_yuxin_report: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                Intent intent = new Intent(this, SeekReportOpenTypeActivity.class);
                // Report type 5 with a ChatParams that carries the group name as title, the group
                // code, and mode cast to short as the session.
                intent.putExtra("type", 5);
                ChatParams chatParams = new ChatParams();
                chatParams.strTile = groupInfo.name.toString();
                chatParams.lGroup = this.groupCode;
                chatParams.sSession = (short)this.mode;
                intent.putExtra("ChatParams", chatParams);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
            }
        } break;
        case R.id.rlyt_clear: {// 清空聊天记录
            // First tap builds the prompt and attaches ExportChatClickListener for confirmation;
            // later taps reshow it only when hidden.
            if (clearChatDialog == null) {
                clearChatDialog = new PromptDialog(this, 1);
                clearChatDialog.setScaledContentText("是否要清空该群的聊天记录？");
                clearChatDialog.setConfirmListener(new ExportChatClickListener(this));
            } else if (!clearChatDialog.isShowing()) {
                clearChatDialog.show();
            }
        } break;
        case R.id.btn_bottom: {
            this.onBottomClick(v);
        } break;
        case R.id.rlyt_yuqun_zxing: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                Intent intent = new Intent(this, MingpianActivity.class);
                intent.putExtra("groupCode", groupCode);
                // The QR screen gets the group code and groupInfo.createCode as code.
                intent.putExtra("code", groupInfo.createCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
            }
        } break;
        case R.id.rlyt_yuqun_admin: {// 管理员列表
            Intent intent = new Intent(this, YuqunMgrActivity.class);
            intent.putExtra("groupCode", groupCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } break;
        case R.id.rlyt_yuqun_invite: {
            if (this.isDataMissing()) {
                this.toastNow("数据未取到，请稍后再试");
            } else {
                Intent intent = new Intent(this, YuqunInviteSetActivity.class);
                intent.putExtra("code", groupCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
            }
        } break;
        case R.id.rlyt_yuqun_walk: {// 0-允许游走，1-禁止游走
            // The tag is the Integer walk option (flagC) stored by setupWalkSwitch (0 allow, 1 forbid).
            // Before that runs there is no Integer tag, and the tap does nothing.
            Object tag = walkSwitch.getTag();
            if (tag == null || !(tag instanceof Integer)) break;
            int walk = (Integer)tag;
            
            // Flips the stored option: a tag of 0 sends 1, and any other value sends 0.
            if (walk == 0) walk = 1;
            else walk = 0;
            // Only one request at a time: while walkPending is true, taps send nothing. The switch
            // image is not changed here and is left for setupWalkSwitch to redraw.
            if (!walkPending) {
                walkPending = true;
                startNet(2, new GroupOptionTask(this, walk));
            }
        } break;
        case R.id.rlyt_yuqun_message: {
            // Labels and both icon arrays must keep the same order as the flagB cases in
            // setupMessageText, because messageMode is used directly as the selected index.
            if (messageMenu == null) {
                String[] int1 = {"接收消息并提醒", "接收消息但不提醒", "新消息提醒但不接收", "屏蔽群消息"};
                int[] int2 = {R.drawable.yuqun_ic_accept, R.drawable.yuqun_ic_only_accept, R.drawable.yuqun_ic_only_notify, R.drawable.yuqun_ic_shield};
                int[] int3 = {R.drawable.yuqun_ic_accept_blue, R.drawable.yuqun_ic_only_accept_blue, R.drawable.yuqun_ic_only_notify_blue, R.drawable.yuqun_ic_shield_blue};
                // int3 holds the blue variants of int2, index for index, alongside the labels in
                // int1.
                messageMenu = new IconListDialog(this, int1, int2, int3);
                messageMenu.setSelectedPosition(messageMode);
                messageMenu.setOnItemClickListener(new PopupItemClickListener(this));
            } else if (!messageMenu.isShowing()) {
                // The selection is reset from messageMode before each reshow so it follows the
                // most recently loaded setting.
                messageMenu.setSelectedPosition(messageMode);
                messageMenu.show();
            }
        } break;
        case R.id.rlyt_yuqun_chat: {
            // Pinning is read from QuanGroupDao here but from YuxinListHelper in setupChatSwitch,
            // so each toggle writes both stores. The list key joins mode and group code; mode 3
            // and group 1001 give "3&1001".
            if (QuanGroupDao.isTopDisplay(application, groupCode, mode)) {
                QuanGroupDao.setTopDisplay(application, groupCode, mode, false);
                chatSwitch.setImageResource(R.drawable.ic_set_notallow_1);
                YuxinListHelper.setYuxinTop(application, mode + "&" + groupCode, groupCode, groupCode, (short)mode, false);
            } else {
                QuanGroupDao.setTopDisplay(application, groupCode, mode, true);
                chatSwitch.setImageResource(R.drawable.ic_set_allow_1);
                YuxinListHelper.setYuxinTop(application, mode + "&" + groupCode, groupCode, groupCode, (short)mode, true);
            }
        } break;
        case R.id.rlyt_clear2: {
            // First tap builds the prompt and attaches ConfirmClickListener; later taps reshow it
            // only when hidden.
            if (clearMembersDialog == null) {
                clearMembersDialog = new PromptDialog(this, 1);
                clearMembersDialog.setScaledContentText("是否要清空该群的所有普通群成员？");
                clearMembersDialog.setConfirmListener(new ConfirmClickListener(this));
            } else if (!clearMembersDialog.isShowing()) {
                clearMembersDialog.show();
            }
        } break;
        case R.id.rlyt_web: {
            String url = null;
            // Only modes 3, 9, 13 and 19 have a page. Each picks its test or live URL string by
            // application.isTestServer(), and any other mode leaves url null so the tap does
            // nothing.
            switch (mode) {
            case 3: {
                int resId = application.isTestServer() ? R.string.facework_web_url_test : R.string.facework_web_url;
                url = this.getResources().getString(resId);
            } break;
            case 9: {
                int resId = application.isTestServer() ? R.string.facesale_web_url_setwaiter_test : R.string.facesale_web_url_setwaiter;
                url = this.getResources().getString(resId);
            } break;
            case 13: {
                int resId = application.isTestServer() ? R.string.facekeep_web_url_invite_test : R.string.facekeep_web_url_invite;
                url = this.getResources().getString(resId);
            } break;
            case 19: {
                int resId = application.isTestServer() ? R.string.work_web_url_test : R.string.work_web_url;
                url = this.getResources().getString(resId);
                
                // Mode 19 opens Go2WebNActivity with fixed iDept and iTeam values of 2 and returns
                // early, skipping the Go2WebActivity launch below.
                Intent intent = new Intent(this, Go2WebNActivity.class);
                intent.putExtra("groupCode", groupCode);
                intent.putExtra("url", url);
                
                intent.putExtra("iDept", 2);
                intent.putExtra("iTeam", 2);
                
                startActivity(intent);
                return;
            }}
            if (url != null) {
                Intent intent = new Intent(this, Go2WebActivity.class);
                intent.putExtra("groupCode", groupCode);
                intent.putExtra("url", url);
                
                startActivity(intent);
            }
        } break;
        }
    }
    
    /**
     * Compresses to PNG, a lossless format for which the quality value 100 is ignored. Any
     * exception is swallowed and null is returned, which onActivityResult reports the same way as
     * empty output.
     */
    private static byte[] toPngBytes(Bitmap bitmap) {
        byte[] buffer = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            buffer = output.toByteArray();
        } catch (Exception e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * The setting value is handed unchanged to ReceiveMsgSettingTask, with no range check here.
     */
    void startMessageSettingTask(int setting) {
        startNet(2, new ReceiveMsgSettingTask(this, setting));
    }

    /**
     * A null or empty list starts nothing. Otherwise the list goes to ClearChatCacheTask, with 0
     * as startNet's first argument rather than the 2 the other tasks use.
     */
    void startMemberListTask(ArrayList list) {
        if (list != null && list.size() > 0) {
            startNet(0, new ClearChatCacheTask(this, list));
        }
    }

    /**
     * ClearMembersTask receives only this activity; no other arguments are needed here.
     */
    void startGroupSubmitTask() {
        startNet(2, new ClearMembersTask(this));
    }

    /**
     * Subclasses decide what btn_submit does; onClick calls this only after isDataMissing returns
     * false.
     */
    protected abstract void onSubmit();
    
    /**
     * When flagA is 2 the dissolve prompt is used, confirmed through ToggleOnClickListener; any
     * other value falls through to showQuitDialog. Subclasses may override this routing.
     */
    protected void onBottomClick(View v) {//退出群/解散群
        if (this.isDataMissing()) {
            this.toastNow("数据未取到，请稍后再试");
        } else if (groupInfo.flagA == 2) {
            if (dissolveDialog == null) {
                dissolveDialog = new PromptDialog(this, 1);
                dissolveDialog.setScaledContentText("确定要解散群？解散群后，公共账户的鱼会平均分给群里的成员");
                dissolveDialog.setConfirmListener(new ToggleOnClickListener(this));
            } else if (!dissolveDialog.isShowing()) {
                dissolveDialog.show();
            }
        } else {
            this.showQuitDialog();
        }
    }

    /**
     * Finds and shows btn_bottom on first use and updates its text on every call. A Boolean true
     * tag marks that the background, enabled state and click listener have been applied, so that
     * work runs only once.
     */
    protected final void setBottomButton(String text, boolean enabled) {
        if (bottomButton == null) {
            bottomButton = (Button)pullView.findViewById(R.id.btn_bottom);
            bottomButton.setVisibility(View.VISIBLE);
        }
        
        bottomButton.setText(text);
        Object tag = bottomButton.getTag();
        if ((tag == null) || !(tag instanceof Boolean) || !((Boolean)tag)) {
            bottomButton.setTag(true);
            
            bottomButton.setBackgroundResource(R.drawable.workchat_goa_btn_style3);
            bottomButton.setEnabled(true);
            bottomButton.setOnClickListener(this);
        }
    }

    /**
     * The add flag is passed unchanged to DissolveOrExitTask.
     */
    protected void sendSettingRequest(boolean add) {
        startNet(2, new DissolveOrExitTask(this, add));
    }
    
    /**
     * When isMessage is true, this reveals the pin switch, the chat-background row, the report
     * entry and the clear-history row. Otherwise it only shows the submit button labeled 发送信息.
     * Subclasses may override it to set up other rows.
     */
    protected void queryGroupInfo() {
        if (isMessage) {
            setupChatSwitch();
            
            this.showMessageSection();
            // Unlike clearRows[0] below, slot 2 is rebuilt on every call, binding the same views
            // again.
            messageRows[2] = new ViewPair();
            messageRows[2].primaryView = pullView.findViewById(R.id.rlyt_chat_back);// 设置背景
            messageRows[2].secondaryView = pullView.findViewById(R.id.tv_line2);
            messageRows[2].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(messageRows, 2);
            
            showReportEntry();
            
            this.showClearSection();
            if (clearRows[0] == null) {
                clearRows[0] = new ViewPair();
                clearRows[0].primaryView = pullView.findViewById(R.id.rlyt_clear);// 清空聊天记录
                clearRows[0].primaryView.setOnClickListener(this);
                this.updateItemBackgrounds(clearRows, 0);
            }
        } else {
            this.setSubmitButton("发送信息", true);
        }
    }

    /**
     * Same once-only tag pattern as setBottomButton, but with the submit button's own background.
     */
    protected final void setSubmitButton(String text, boolean enabled) {
        if (submitButton == null) {
            submitButton = (Button)pullView.findViewById(R.id.btn_submit);
            submitButton.setVisibility(View.VISIBLE);
        }

        submitButton.setText(text);
        Object tag = submitButton.getTag();
        if ((tag == null) || !(tag instanceof Boolean) || !((Boolean)tag)) {
            submitButton.setTag(true);

            submitButton.setBackgroundResource(R.drawable.workchat_goa_btn_style);
            submitButton.setEnabled(true);
            submitButton.setOnClickListener(this);
        }
    }

    /**
     * Pattern shared by the head, name, sign and my-name rows. The first call finds the view and
     * registers the row, and every call refreshes the content. A Boolean tag remembers the last
     * enabled value, so the arrow and clickability change only when enabled differs: true then
     * true applies once, and a later false hides the arrow and disables the row.
     */
    protected final void setHeadView(boolean enabled) {
        if (headIcon == null) {
            headIcon = (ImageView)this.pullView.findViewById(R.id.iv_head);
            headIcon.setImageResource(this.defaultHeadRes());
            
            this.showInfoSection();
            infoRows[0] = new ViewPair();
            infoRows[0].primaryView = this.pullView.findViewById(R.id.rlyt_head);
            this.updateItemBackgrounds(infoRows, 0);
        }
        
        // The image reloads on every call, with defaultHeadRes as the placeholder.
        this.dataLoader.loadTypedImage(headIcon, groupCode, this.defaultHeadRes());
        
        // The enabled state is applied only once data is present; until then this method attaches
        // no click listener to the row.
        if (!this.isDataMissing()) {
            Object tag = infoRows[0].primaryView.getTag();
            if ((tag == null) || !(tag instanceof Boolean) || ((Boolean)tag).booleanValue() != enabled) {
                infoRows[0].primaryView.setTag(enabled);
                
                View detailView = this.pullView.findViewById(R.id.iv_head_detail);
                if (enabled) {
                    detailView.setVisibility(View.VISIBLE);
                    
                    infoRows[0].primaryView.setEnabled(true);
                    infoRows[0].primaryView.setOnClickListener(this);
                } else {
                    // INVISIBLE keeps the arrow's space, so the row layout does not shift.
                    detailView.setVisibility(View.INVISIBLE);
                    
                    infoRows[0].primaryView.setEnabled(false);
                }
            }
        }
    }

    protected final void setNameView(boolean enabled) {
        if (nameText == null) {
            nameText = (TextView)this.pullView.findViewById(R.id.tv_name);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            this.showInfoSection();
            infoRows[1] = new ViewPair();
            infoRows[1].primaryView = this.pullView.findViewById(R.id.rlyt_name);
            infoRows[1].secondaryView = this.pullView.findViewById(R.id.tv_one);
            this.updateItemBackgrounds(infoRows, 1);
        }
        
        // The name text is set even while data is missing; only the enabled state waits for data.
        nameText.setText(groupInfo.name);
        
        if (!this.isDataMissing()) {
            // Here the tag is kept on the text view rather than on the row, unlike the head and
            // my-name rows.
            Object tag = nameText.getTag();
            if ((tag == null) || !(tag instanceof Boolean) || ((Boolean)tag).booleanValue() != enabled) {
                nameText.setTag(enabled);
                
                View detailView = this.pullView.findViewById(R.id.iv_name_detail);
                if (enabled) {
                    detailView.setVisibility(View.VISIBLE);
                    
                    infoRows[1].primaryView.setEnabled(true);
                    infoRows[1].primaryView.setOnClickListener(this);
                } else {
                    detailView.setVisibility(View.INVISIBLE);
                    
                    infoRows[1].primaryView.setEnabled(false);
                }
            }
        }
            
    }

    protected final void setSignView(boolean enabled) {
        if (signText == null) {
            signText = (TextView)this.pullView.findViewById(R.id.tv_sign);
            signText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            this.showInfoSection();
            infoRows[2] = new ViewPair();
            infoRows[2].primaryView = this.pullView.findViewById(R.id.rlyt_sign);
            infoRows[2].secondaryView = this.pullView.findViewById(R.id.tv_two);
            this.updateItemBackgrounds(infoRows, 2);
        }
        
        signText.setText(groupInfo.sign);
        
        if (!this.isDataMissing()) {
            Object tag = signText.getTag();
            if ((tag == null) || !(tag instanceof Boolean) || ((Boolean)tag).booleanValue() != enabled) {
                signText.setTag(enabled);
                
                View detailView = this.pullView.findViewById(R.id.iv_sign_detail);
                if (enabled) {
                    detailView.setVisibility(View.VISIBLE);
                    
                    infoRows[2].primaryView.setEnabled(true);
                    infoRows[2].primaryView.setOnClickListener(this);
                } else {
                    detailView.setVisibility(View.INVISIBLE);
                    
                    infoRows[2].primaryView.setEnabled(false);
                }
            }
        }
    }

    protected final void setMyNameView(boolean enabled) {
        if (myNameText == null) {
            myNameText = (TextView)this.pullView.findViewById(R.id.tv_myname);
            myNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            this.showInfoSection();
            infoRows[3] = new ViewPair();
            infoRows[3].primaryView = this.pullView.findViewById(R.id.rlyt_myname);
            infoRows[3].secondaryView = this.pullView.findViewById(R.id.tv_three);
            this.updateItemBackgrounds(infoRows, 3);
        }
        
        // The text comes from groupName through buildSpannable with a factor of 0.6.
        myNameText.setText(StringHelper.buildSpannable(application, this.groupName, 0.6f));
        
        // Unlike the head, name and sign rows, this row applies its enabled state even while data
        // is missing.
        Object tag = infoRows[3].primaryView.getTag();
        if ((tag == null) || !(tag instanceof Boolean) || ((Boolean)tag).booleanValue() != enabled) {
            infoRows[3].primaryView.setTag(enabled);
            
            View detailView = this.pullView.findViewById(R.id.iv_myname_detail);
            if (enabled) {
                detailView.setVisibility(View.VISIBLE);
                
                infoRows[3].primaryView.setEnabled(true);
                infoRows[3].primaryView.setOnClickListener(this);
            } else {
                detailView.setVisibility(View.INVISIBLE);
                
                infoRows[3].primaryView.setEnabled(false);
            }
        }
    }

    /**
     * Overridable. This version always shows the report row and routes its taps to onClick.
     */
    protected void showReportEntry() {
        View rlytReport = this.pullView.findViewById(R.id.rlyt_yuxin_report);
        rlytReport.setVisibility(View.VISIBLE);
        rlytReport.setOnClickListener(this);
    }
    
    /**
     * Placeholder for the group avatar; subclasses may return a different drawable.
     */
    protected int defaultHeadRes() {
        return R.drawable.ic_head_group;
    }

    protected void setupChatSwitch() {
        if (chatSwitch == null) {
            chatSwitch = (ImageView)this.pullView.findViewById(R.id.yuqun_chat_cb_isclose);
            
            this.showMessageSection();
            messageRows[1] = new ViewPair();
            messageRows[1].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_chat);
            messageRows[1].secondaryView = this.pullView.findViewById(R.id.tv_line1);
            messageRows[1].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(messageRows, 1);
        }
        
        // The image follows YuxinListHelper's pinned state on each call, while the click handler
        // writes both that store and QuanGroupDao.
        if (YuxinListHelper.isTopDisplayed(application, (short) mode, groupCode)) chatSwitch.setImageResource(R.drawable.ic_set_allow_1);
        else chatSwitch.setImageResource(R.drawable.ic_set_notallow_1);
    }

    protected final void setupWalkSwitch() {
        if (walkSwitch == null) {
            walkSwitch = (ImageView)this.pullView.findViewById(R.id.yuqun_walk_cb_isclose);
            
            this.showMgrSection();
            mgrRows[2] = new ViewPair();
            mgrRows[2].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_walk);
            mgrRows[2].secondaryView = this.pullView.findViewById(R.id.view_walk);
            mgrRows[2].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(mgrRows, 2);
        }
        // The tag stores flagC as an Integer for the walk click handler and is refreshed on every
        // call; only 0 shows the allow image.
        walkSwitch.setTag((int) groupInfo.flagC);
        
        if (groupInfo.flagC == 0) walkSwitch.setImageResource(R.drawable.ic_set_allow_1);
        else walkSwitch.setImageResource(R.drawable.ic_set_notallow_1);
    }

    protected final void setupEntityIcon() {
        if (entityIcon == null) {
            entityIcon = (ImageView)this.pullView.findViewById(R.id.iv_entity);
            entityIcon.setImageResource(R.drawable.ic_head_default);
            
            View rlytEntity = this.pullView.findViewById(R.id.rlyt_entity);
            rlytEntity.setVisibility(View.VISIBLE);
            rlytEntity.setOnClickListener(this);
        }
        
        // With entity code 0 nothing is loaded, so the icon keeps the default image, or the
        // previous entity's image if one was loaded earlier.
        if (groupInfo.entityCode != 0) this.dataLoader.loadHeadImage(entityIcon, groupInfo.entityCode);
    }

    protected final void setupMessageText() {
        if (messageText == null) {
            messageText = (TextView)this.pullView.findViewById(R.id.yuqun_detail_tv_yuqun_shutdown_remind);
            
            this.showMessageSection();
            messageRows[0] = new ViewPair();
            messageRows[0].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_message);
            messageRows[0].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(messageRows, 0);
        }
        
        // While data is missing, both the label and messageMode are left unchanged.
        if (!this.isDataMissing()) {
            switch (groupInfo.flagB) {
            case 0: {//接受并提醒
                messageText.setText("接收消息并提醒"); 
                messageMode = 0;
            } break;
            case 1: {//接受不提醒
                messageText.setText("接收消息但不提醒"); 
                messageMode = 1;
            } break;
            case 2: {//提醒不接受
                messageText.setText("新消息提醒但不接收"); 
                messageMode = 2;
            } break;
            // Any flagB other than 0, 1 or 2, negatives included, maps to the block label and mode
            // 3.
            default: {//屏蔽
                messageText.setText("屏蔽群消息"); 
                messageMode = 3;
            }}
        }
    }

    protected final boolean isMessageRemindOnly() {
        // True only for flagB 2 or 3; values above 3 show the block label in setupMessageText but
        // return false here.
        return (groupInfo.flagB == 2) || (groupInfo.flagB == 3);
    }

    protected final void setupAdminText() {
        if (adminText == null) {
            adminText = (TextView)this.pullView.findViewById(R.id.tv_admin);
            adminText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            this.showMgrSection();
            mgrRows[0] = new ViewPair();
            mgrRows[0].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_admin);// 管理员列表
            mgrRows[0].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(mgrRows, 0);
        }
        
        // Shows the base class's description field, styled with a factor of 0.6.
        adminText.setText(StringHelper.buildSpannable(this.application, this.description, 0.6f));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only sets the result; super.onKeyDown then does the usual back handling, and the
        // result is already in place when the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) this.finishWithResult();
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // The name is read again from QuanGroupDao at exit, so the caller gets what is stored
        // there rather than groupInfo.name.
        String title = QuanGroupDao.getGroupName(application, groupCode);
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("del", deleted);
        intent.putExtra("isIconReset", iconReset);
        this.setResult(RESULT_OK, intent);
    }

    private void showInfoSection() {
        // Safe to call repeatedly: the first call creates the array and reveals the llyt_info
        // container, and later calls keep the existing slots.
        if (infoRows == null) {
            infoRows = new ViewPair[5];
            this.pullView.findViewById(R.id.llyt_info).setVisibility(View.VISIBLE);
        }
    }

    private void showMgrSection() {
        // Same create-once rule, with three slots for the admin, invite and walk rows.
        if (mgrRows == null) {
            mgrRows = new ViewPair[3];
            this.pullView.findViewById(R.id.llyt_mgr).setVisibility(View.VISIBLE);
        }
    }

    private void showMessageSection() {
        // Same create-once rule, with three slots for the message-mode, pin and background rows.
        if (messageRows == null) {
            messageRows = new ViewPair[3];
            this.pullView.findViewById(R.id.llyt_message).setVisibility(View.VISIBLE);
        }
    }

    private void showClearSection() {
        // Same create-once rule, with two slots for the clear-history and clear-members rows.
        if (clearRows == null) {
            clearRows = new ViewPair[2];
            this.pullView.findViewById(R.id.llyt_clear).setVisibility(View.VISIBLE);
        }
    }

    protected final void setupJuanyuButton() {
        // Shown and bound on every call with no guard; setting the listener again just replaces
        // the previous one.
        MyImageviewAutoSize juanyu = (MyImageviewAutoSize)this.pullView.findViewById(R.id.iv_juanyu);
        juanyu.setImageResource(R.drawable.yuqun_juanyu_bg);
        juanyu.setVisibility(View.VISIBLE);
        juanyu.setOnClickListener(this);
    }

    protected final void setupInviteRow() {//设置邀请
        this.showMgrSection();
        // The slot is filled once; repeat calls only make sure the section is shown.
        if (mgrRows[1] == null) {
            mgrRows[1] = new ViewPair();
            mgrRows[1].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_invite);
            mgrRows[1].secondaryView = this.pullView.findViewById(R.id.tv_line);
            mgrRows[1].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(mgrRows, 1);
        }
    }

    protected final void setupZxingRow() {//二维码
        this.showInfoSection();
        // Slot 4 is rebuilt on every call, without the null check that the invite and
        // clear-members rows use.
        infoRows[4] = new ViewPair();
        infoRows[4].primaryView = this.pullView.findViewById(R.id.rlyt_yuqun_zxing);
        infoRows[4].secondaryView = this.pullView.findViewById(R.id.tv_four);
        infoRows[4].primaryView.setOnClickListener(this);
        this.updateItemBackgrounds(infoRows, 4);
    }

    protected final void setupWebEntry() {
        // The view is looked up, shown and bound only on the first call.
        if (webEntry == null) {
            webEntry = this.pullView.findViewById(R.id.rlyt_web);
            webEntry.setVisibility(View.VISIBLE);
            webEntry.setOnClickListener(this);
        }
    }

    protected final void setupClearMembersRow() {//清空成员
        this.showClearSection();
        if (clearRows[1] == null) {
            clearRows[1] = new ViewPair();
            clearRows[1].primaryView = this.pullView.findViewById(R.id.rlyt_clear2);
            clearRows[1].secondaryView = this.pullView.findViewById(R.id.tv_value);

            clearRows[1].primaryView.setOnClickListener(this);
            this.updateItemBackgrounds(clearRows, 1);
        }
    }

    protected final void showQuitDialog() {
        // Built on the first call with ToggleOffClickListener as its confirm action; later calls
        // reshow it only when hidden.
        if (quitDialog == null) {
            quitDialog = new PromptDialog(this, 1);
            
            // The prompt text is fixed when the dialog is first built. Only a team group (facework)
            // of type 1 gets the 72-hour warning, and later changes to groupInfo do not update it.
            if ((groupInfo.type == 1) && groupInfo.facework) quitDialog.setScaledContentText("退出鱼队群后，需72小时后方可进入新的鱼队群，确定要离开群？");
            else quitDialog.setScaledContentText("确定要离开群？");
            
            quitDialog.setConfirmListener(new ToggleOffClickListener(this));
        } else if (!quitDialog.isShowing()) quitDialog.show();
    }
}
