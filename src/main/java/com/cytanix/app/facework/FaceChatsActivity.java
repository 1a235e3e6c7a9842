/*
 * Runs the work-mode group chat screen, which stores, sends and shows "face" action messages whose
 * kind comes from the selected FaceItem. Picking an item opens a FaceworkDialog, and its send
 * listener calls sendFaceMessage. That method queues the message with startNetaOperation,
 * netaOperation submits it through FaceWorkRequest, and netaOperationRet reports failures. Members
 * picked in other screens arrive in onActivityResult as linkMemberCode or selectedCodes and are
 * used at submit time. The location comes from a cached Wi-Fi record or from a live fix that
 * reaches onLocationChanged. Groups with a nonzero attribute type get the sale chat type view plus
 * a hidden face panel, while other groups get the guest view and no face panel.
 */
package com.cytanix.app.facework;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.app.facework.chattype.SaleChatTypeView;
import com.cytanix.app.facework.chattype.FaceChatParams;
import com.cytanix.app.facework.chattype.FaceChatView;
import com.cytanix.app.facework.dropdown.SumActivity;
import com.cytanix.app.guide.GYGuider;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 工作模式聊天界面
 */
public class FaceChatsActivity extends SpGroupsActivtiy implements LocationCallback {
    
    
    FaceworkDialog faceDialog;
    /**
     * Created only in onPostInit for groups with a nonzero attribute type, so it is null otherwise
     * and code outside those branches checks it first.
     */
    FaceChatView facePanel;
    
    /**
     * Member code text from a picker (result 101 or 12). It is reset to null whenever a new dialog
     * opens and parsed as a long in netaOperation, so it must hold decimal digits.
     */
    String linkMemberCode;
    /**
     * Codes from the multi-picker (results 10 and 11). For faces 26 and 58, netaOperation submits
     * once per code and then sets this back to null.
     */
    long[] selectedCodes = null;
    
    private ImageView detailImage;
    
    private int maxLength = 10;
    private GYGuider tipPopup;

    /**
     * Registered for the "positionChange" action in onInitViews and unregistered in onDestroy.
     */
    private final BroadcastReceiver positionReceiver = new PositionChangeReceiver(this);
    
    TextView addressView;
    AMapView mapView; // 私有的地图视图
    /**
     * Location attached to the next face message. For notice actions it is replaced by the Wi-Fi
     * cache, and onLocationChanged gives it a description.
     */
    LocationInfo addressInfo = new LocationInfo(); // 记录地址信息
        
    private PopupWindow menuPopup;
    
    @Override
    protected final int insertMessage(ChatMessage chatMessage) {
        // Wraps the generic message as a FaceChatMessage so it goes into the work chat database,
        // the same store that findMessage reads from.
        FaceChatMessage message = new FaceChatMessage(chatMessage);
        return WorkChatDb.insertChatMessage(this, message);
    }
    
    // ======================================= 初始化部分开始===============================================

    @Override
    protected final void initMessageSender() {
        detailImage = (ImageView) findViewById(R.id.chat_iv_detail);
        detailImage.setImageResource(R.drawable.yuyou_bg_pop);
        messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 16);
        // The map view is built only once and registers this activity as its LocationCallback, so
        // later calls reuse it and onLocationChanged receives its fixes.
        if (mapView == null) {
            mapView = new AMapView(getApplicationContext());
            mapView.attachLocationCallback(getApplicationContext(), this);
        }
    }

    @Override
    protected final void initAdapter(final Context context) {
        chatAdapter = new WorkChatAdapter(context, this, chatParams);
    }

    @Override
    protected final void onInitViews() {
        IntentFilter intentFilter = new IntentFilter("positionChange");
        registerReceiver(positionReceiver, intentFilter);
        super.onInitViews();
    }
    
    
    @Override
    protected final void onPostInit() {
        // The chat type view that the base class added is removed here, and the group's attribute
        // type picks its replacement; for example, faceType 0 takes the guest branch and leaves
        // facePanel null.
        bottomPanelLayout.removeView(chatTypeView.getView());
        int faceType = QuanGroupDao.getGroupAttribType(getApplicationContext(), chatParams.lGroup);
        if (faceType != 0) {
            chatTypeView = new SaleChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
            bottomPanelLayout.addView(chatTypeView.getView());
            FaceChatParams pp = new FaceChatParams();
            pp.height = faceViewParams.height;
            pp.bottmomBar = false;
            pp.level = 11;
            pp.appLevel = 11;
            pp.senderId = application.getMyCode();
            pp.faceType = faceType;
            facePanel = new FaceChatView(this, pp);
            facePanel.setFaceListener(this);// 注册一个item点击监听
            // The face panel starts hidden next to the sale view, and checkPermission(5) swaps the
            // two.
            facePanel.getView().setVisibility(View.GONE);
            bottomPanelLayout.addView(facePanel.getView());
        } else {
            chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
            bottomPanelLayout.addView(chatTypeView.getView());
        }
    }

    // ======================================标题点击部分开始================================================

    @Override
    protected final void openReceiverSelection(long mycode) {
        
        int[] location = new int[2];
        detailImage.getLocationInWindow(location);
        final int screenHeight = DateUtils.getScreenHeight(this);
        // The menu's maximum height is the screen height minus one and a half times the icon
        // height; for example, a 1920 px screen and a 100 px icon give 1920 - 150 = 1770.
        final int param = (detailImage.getHeight() * 3) / 2;
        final int maxHeight = screenHeight - param;
        // The popup is built only on the first call, so the height limit and title from that call
        // stay fixed.
        if (menuPopup == null) {
            final FaceworkPopupMenu popupMenu = new FaceworkPopupMenu(this, maxHeight, chatParams.strTile, chatParams.lGroup, application.getMyCode());
            menuPopup = popupMenu.getPopupWindow();
        }
        // A second tap dismisses the menu. When it is shown, it is anchored top-right with an x
        // offset of minus the icon's window x, and it sits below the icon's y by the icon's width.
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            menuPopup.showAtLocation(detailImage, Gravity.RIGHT | Gravity.TOP, -location[0], location[1] + detailImage.getWidth());
        }
    }

    
    // ======================================表情部分开始==================================================
    @Override
    public final void onItemSelected(int smallClass, int bigClass, int sendId, int faceId, int second, String titleName, FaceItem faceItem, long marketCode) {
        // Selections are ignored while a dialog is showing, so only one face dialog is open at a
        // time.
        if (faceDialog == null || !faceDialog.isShowing()) {
            int actionId = faceItem.resourceKind;
            // Resource kind 11 has no dialog, and the user only gets a toast.
            if (actionId == 11) {
                toast("暂无此功能");
                return;
            }
            int styleDialog = FaceWorkParams.getDialogStyle(actionId);
            String details = FaceWorkParams.getFishName(actionId);
            String hintContent = FaceWorkParams.getHintText(getApplicationContext(), actionId);

            // Clears the previous pick so the new dialog does not inherit the last member.
            this.linkMemberCode = null;
            faceDialog = new FaceworkDialog(this, FaceWorkParams.getDialogCode(actionId));
            
            FaceworkDialog aD = faceDialog;
            
            // Notice actions route their location label into addressView, which onLocationChanged
            // writes into later.
            if (FaceWorkParams.isNoticeAction(actionId)) { 
                addressView = aD.getLocationText();
                aD.setLocationText("");
            } 
            
            if (FaceWorkParams.isAssistCardAction(actionId)) {
               aD.initSexListeners();
            } 


            // Runs for every action and overwrites the empty text set above with the rank
            // description.
            aD.setLocationText(FaceWorkParams.getRankDescription(actionId));
            /** 图标 */
            String faceImgPath = FaceWorkParams.getFaceImagePath(actionId);
            aD.loadHeadAsset(faceImgPath, false);
            /** 标题 */
            aD.setTitleText(details);
            /** 提示信息 */
            aD.setContentText(hintContent);
            /** 关联对象 */
            boolean notice = FaceWorkParams.requiresPeople(actionId);
            aD.setSelectEnabled(notice);
            /** 发起信息描述 */
            String title = FaceWorkParams.getFishDescription(actionId);
            aD.setHintText2(title);
            /** 发送按钮文字 */
            aD.setConfirmText(getResources().getString(R.string.fw_send));
            // Prefills the input with the text last used for this action.
            aD.setInputText(FaceWorkParams.getLastInputContent(this, actionId));
            
            /** 获取最后用表情时候的地理位置 */
            addressInfo.valid = false;
            // valid was just reset, so non-notice actions send valid=false. Notice actions use the
            // Wi-Fi cache if it is valid; otherwise they start a live fix that onLocationChanged
            // completes.
            if (FaceWorkParams.isNoticeAction(actionId)) {
               
                    addressInfo = WifiLocationHelper.loadWifiLocation(getApplicationContext());
                    if (!addressInfo.valid) {
                        mapView.startLocating();
                    } else if (addressView != null) {
                        addressView.setText(addressInfo.description);
                    }
                
            } 
            
            /** 发送 */
            aD.setConfirmListener(new SendClickListener(this, aD, actionId, styleDialog, details, faceItem));
            /** 右上角的 '取消/撤销' */
            aD.setCancelListener(new CloseChatClickListener(this));
            /** 选择对方 */
            aD.setSelectClickListener(new SelectTargetClickListener(this, actionId));
        }
    }

    /**
     * 发送工作表情消息
     */
    @SuppressLint("SimpleDateFormat")
    public final void sendFaceMessage(ChatParams chatParams, String actionContent, long reserve, int faceId, String faceTitle, String fishWeight, LocationInfo locationInfo, int param, FaceItem faceItem) {

        FaceChatMessage message = new FaceChatMessage();

        message.strContent = actionContent;

        Calendar calendar = Calendar.getInstance();
        // The send time is local wall-clock text in the yyyy-MM-dd HH:mm:ss pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(calendar.getTime());

        message.strDate = date;
        message.strTitle = chatParams.strTile;

        // The message type is the code mapped from faceId, narrowed to short.
        int boxId = FaceWorkParams.getCodeForAction(faceId);
        message.sType = (short) boxId;
        // 保存了当前消息所在的session连接，以在失败时找到相应的界面，完成信息反馈
        message.lMessageCode = System.currentTimeMillis();
        message.sSession = chatParams.sSession;
        // Recorded next to lMessageCode, which is the current time in milliseconds and doubles as
        // this message's identifier.
        message.lSenderCode = chatParams.getTransmitSenderCode(application);

        // Param 1 becomes 2 when the dialog's sex option is checked; 0 and other values pass
        // through. This needs faceDialog to exist.
        if (param == 1 && faceDialog.isSexChecked()) {
            param++;
        }
        message.param = param;

        message.isSend = 2;
        message.lGroup = chatParams.lGroup;
        // A group message is addressed to the group code itself.
        message.ltoCode = chatParams.lGroup;
        message.reserve = reserve;
        message.reserve2 = faceItem.path;

        // Kept in lastMessageCode so the activity holds the code of the latest sent message.
        lastMessageCode = message.lMessageCode;

        message.faceId = faceId;
        message.faceTitle = faceTitle;
        message.fishWeight = fishWeight;

        // 位置信息
        message.locaction = locationInfo.description;
        message.iPx = locationInfo.intLongitude;
        message.iPy = locationInfo.intLatitude;

        message.signTime = System.currentTimeMillis();
        // isComeFromDb carries whether the location was a valid cached record rather than a live
        // fix.
        message.isComeFromDb = locationInfo.valid;

        // Work code 0. netaOperation does the submit, and netaOperationRet handles its outcome.
        startNetaOperation(0, message);
    }

    @Override
    public final boolean checkPermission(int session) {
        // For session 5 in a face-type group, every inner branch returns true, so the base class
        // never sees that session.
        if (session == 5) {
            int faceType = QuanGroupDao.getGroupAttribType(getApplicationContext(), chatParams.lGroup);
            if (faceType != 0) {
                // First use only: a stored value of 0 under key 53 shows the guide popup and saves
                // 1, so later calls open the face panel instead.
                if (SettingsStore.getLastTime(application, 53L) == 0) {
                    if (tipPopup == null) {
                        tipPopup = new GYGuider(this);
                    }
                    // The guide is offset from the chat type view by half the panel height minus a
                    // twentieth; for example, a height of 400 gives 200 - 20 = 180.
                    tipPopup.show(chatTypeView.getView(), Gravity.BOTTOM, faceViewParams.height / 2 - faceViewParams.height / 20);
                    SettingsStore.saveLastTime((Context) application, 53, 1);
                    return true;
                }
                if (faceType != 0) {
                    // Swaps the chat type view for the text row and the face panel, and hides the
                    // popup helper.
                    chatTypeView.getView().setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    popupHelper.setVisibility(View.GONE);
                    facePanel.getView().setVisibility(View.VISIBLE);
                    return true;
                } else {
                    toast(R.string.no_permission_in);
                    return true;
                }
            }
            // When the group type is 0, a visible face panel is hidden and the chat type view
            // restored before the base class handles session 5.
            if (facePanel != null && facePanel.getView().getVisibility() == View.VISIBLE) {
                facePanel.getView().setVisibility(View.GONE);
                chatTypeView.getView().setVisibility(View.VISIBLE);
            }
        }
        return super.checkPermission(session);
    }
    
    @Override
    protected final ChatMessage findMessage(long messageCode) {
        return WorkChatDb.queryChatMessage(this, messageCode);
    }
    
    // ======================================地图部分开始==================================================

    @Override
    public final void onLocationChanged(AMapLocation aLocation) {
        Bundle extras = aLocation.getExtras();
        // A missing extras bundle or "desc" value yields an empty position, so the label becomes
        // just "附近".
        String position = extras != null ? DateUtils.nullToEmpty(extras.getString("desc")) : "";
        String province = aLocation.getProvince();
        String cityName = aLocation.getCity();
        province = DateUtils.nullToEmpty(province);
        cityName = DateUtils.nullToEmpty(cityName);
        // Strips the province, the city and all spaces; for example, province A省, city B市 and desc
        // "A省B市 C路" give "C路附近".
        position = position.replace(province, "").replace(cityName, "").replace(" ", "");

        position += "附近";

        // The label is stored only when a notice dialog has captured addressView.
        if (addressView != null) {
            addressInfo.description = position;
            addressView.setText(position);
            // 保存位置记录
            if (!addressInfo.description.equals("") && !addressInfo.valid && addressInfo.loaded) {
                WorkChatDb.insertLocationRecord(getApplicationContext(), addressInfo);
            }
        }
        // Locating stops after each fix, so a new startLocating call is needed for another one.
        mapView.stopLocating();
    }

    @Override
    public final void onLocationFailed() {
    }

    // ======================================网络部分开始==================================================

    @Override
    protected Object netaOperation(Object t) {
        // Face messages are submitted here, and any other work falls through to the base class.
        if (t instanceof FaceChatMessage) {
            // -1 is returned when nothing is submitted, for example a 26 or 58 message with no
            // selected codes.
            int ret = -1;
            FaceChatMessage message = (FaceChatMessage) t;
            FaceWorkRequest request = new FaceWorkRequest(application);
            
            // 记录关联成员的CODE
            if (linkMemberCode != null) {
                // Throws NumberFormatException if the picker returned non-numeric text.
                message.linkCode = Long.parseLong(linkMemberCode);
            }
            // Faces 26 and 58 go to each selected member in turn and reuse one message with a new
            // linkCode, so three codes make three submitFace calls and ret keeps only the last
            // result.
            if (message.faceId == 26 || message.faceId == 58) {
                if (selectedCodes != null) {
                    for (int i = 0; i < selectedCodes.length; i++) {
                        message.linkCode = selectedCodes[i];
                        message.lGroup = chatParams.lGroup;
                        ret = request.submitFace(message);
                    }
                    // Cleared so that a selection is sent only once.
                    selectedCodes = null;
                }
            } else {
                message.lGroup = chatParams.lGroup;
                ret = request.submitFace(message);
            }
            return ret;
        }
        return super.netaOperation(t);
    }

    @Override
    protected void netaOperationRet(int what, Object t, Object retObj) {
        if (t instanceof FaceChatMessage) {
            FaceChatMessage message = (FaceChatMessage) t;
            // retObj is the boxed int from netaOperation, and an Integer's hashCode is its value,
            // so this fires when submitFace returned 2. strError is shown if set, else "error:2".
            if (retObj.hashCode() == 2) {
                toast(message.strError == null ? "error:" + retObj.hashCode() : message.strError);
            }
        } else {
            super.netaOperationRet(what, t, retObj);
        }
    }
    
    // ======================================其它部分开始==================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result codes below write into faceDialog, except 12, so they assume the dialog
            // already exists.
            if (resultCode == 101) {
                linkMemberCode = data.getExtras().getString("menberCode");
                // Shows the stored head image of the chosen member, or the default head when the
                // file does not decode.
                Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath(application, linkMemberCode));
                if (bitmap != null) {
                    faceDialog.getFriendHead().setImageBitmap(bitmap);
                } else {
                    faceDialog.resetFriendHead(R.drawable.ic_head_default);
                }
            } else if (resultCode == 12) {
                // Result 12 does not touch the dialog; it opens SumActivity for that member with
                // param 3.
                linkMemberCode = data.getExtras().getString("menberCode");

                Intent intent = new Intent(FaceChatsActivity.this, SumActivity.class);
                intent.putExtra("strName", chatParams.strTile);
                intent.putExtra("lGroup", chatParams.lGroup);
                intent.putExtra("title", getResources().getString(R.string.his_income));
                intent.putExtra("lCode", Long.parseLong(linkMemberCode));
                intent.putExtra("param", 3);
                startActivity(intent);
            }else if (resultCode == 10) {
                // Results 10 and 11 both store the multi-selection: 10 shows the heads in the
                // dialog, and 11 shows only a count, so three codes give the select_some_people
                // text formatted with 3.
                selectedCodes = data.getExtras().getLongArray("codesArray");
                faceDialog.showHeads(application, selectedCodes);
            } else if (resultCode == 11) {
                selectedCodes = data.getExtras().getLongArray("codesArray");

                String format = String.format(getResources().getString(R.string.select_some_people), selectedCodes.length);
                faceDialog.setCountText(format);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // While the face panel is visible, any click other than back only closes it and refreshes
        // the chat type view, and does not reach the base handler.
        int facePanelVisible = bottomPanelLayout.getVisibility();
        if (view.getId() == R.id.chat_iv_back) {
            finish();
        } else if (facePanel != null && facePanelVisible != View.GONE && facePanel.getView().getVisibility() == View.VISIBLE) {
            chatTypeView.getView().setVisibility(View.VISIBLE);
            chatTypeView.refresh();
            facePanel.getView().setVisibility(View.GONE);
        } else {
            super.onClick(view);
        }
    }

    
    @Override
    protected void onDestroy() {
        // The title menu is dismissed first so its window does not outlive the activity.
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        // 反注册
        try {
            // Release, unregister and guide dismissal share one try, so an exception in one skips
            // the ones after it.
            if (facePanel != null) {
                facePanel.release();
            }
            if (positionReceiver != null) {
                unregisterReceiver(positionReceiver);
            }
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
        } catch (Exception e) {
            String error = "Exception:" + e;
        }

        // Adapter content is released before the base class tears down.
        if (chatAdapter != null) {
            chatAdapter.releaseContent();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the adapter first. Then it closes the title menu when the bottom panel is
        // hidden, or the guide when the panel is visible, and only if none of these applies does
        // the base class handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WorkChatAdapter mAdapter = (WorkChatAdapter) chatAdapter;
            if (mAdapter.handleKeyEvent(keyCode, event)) {
                return true;
            }
            if (bottomPanelLayout.getVisibility() != View.VISIBLE) {
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    return true;
                }
            } else {
                /** 退出 */
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
