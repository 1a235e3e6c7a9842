/*
 * Runs a group chat screen that adds paid sale faces on top of the inherited group chat. Picking a
 * face in onItemSelected does one of two things. It may open a member picker, whose result comes
 * back through onActivityResult and replays the stored PendingSend. Or it opens a FaceSaleDialog,
 * whose input sendFaceSaleMessage checks before showing a cost confirmation. Network work goes
 * through startNetaOperation: netaOperation picks the work by parameter type, and netaOperationRet
 * either rebuilds the sale panel after a room reload or stores the sale result as a chat message.
 * onPostInit builds the three bottom face panels that checkPermission switches between, and map
 * location fixes fill the ride dialog's place text.
 */
package com.cytanix.app.facesale;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.facesale.face.ChatTypeView;
import com.cytanix.app.facesale.face.SaleChatParams;
import com.cytanix.app.facesale.face.SaleFaceView;
import com.cytanix.app.facesale.protocol.FaceSaleRequest;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.fishcoin.CoinRainView;
import com.cytanix.app.yuxin.chattype.PersonChatFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.app.yuxin.sendcoin.MessageCodeResolver;
import com.cytanix.app.yuxin.sendcoin.PendingSend;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.app.yuxin.select.SelectRoomMemberActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.FaceSaleHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.fishorder.FishNotice;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as its own MessageCodeResolver for gift messages and its own LocationCallback for the map
 * view; the listeners and the receiver it creates take this activity so they can call back into
 * its package-private methods.
 */
public class FacesaleActivity extends SpGroupsActivtiy implements MessageCodeResolver, LocationCallback {

    SaleFaceView saleFaceView;// 底部表情键盘

    /**
     * Location row of the open dialog; set only when a ride fish dialog opens, and
     * onLocationChanged writes into it only while it is non-null.
     */
    private TextView locationView;
    /**
     * Created lazily by initMessageSender or onItemSelected; each ride dialog starts one locating
     * run, which stops after the first fix.
     */
    AMapView mapView;

    /**
     * The sale dialog currently or last shown; onItemSelected skips while it is showing, and
     * sendFaceSaleMessage and the request 101 result read and write it.
     */
    FaceSaleDialog dialog;

    /**
     * Face choice saved by onItemSelected so onActivityResult can replay it through sendItem after
     * a member is picked for request 6001 or 6002.
     */
    protected PendingSend pendingSend;
    /**
     * Member code returned by the picker, passed on to the inherited sendItem.
     */
    protected long selectedCode;

    protected PersonChatFaceView personChatFaceView;
    
    private com.cytanix.app.yuxin.chattype.SaleFaceView faceView;

    private FrameLayout chatContentLayout;

    /**
     * Only one rain view is kept here; showCoinRain removes the old one before adding a new one.
     */
    private CoinRainView coinRainView;

    /**
     * Set while a room reload started by the loading face is in flight, so repeated taps start no
     * second reload; netaOperationRet clears it on success and on failure.
     */
    private boolean loadingFlag;

    /**
     * Its description is filled by onLocationChanged and copied into each sale message's location
     * field.
     */
    LocationInfo locationInfo = new LocationInfo();

    /**
     * Registered for the salePositionChange action in onInitViews and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new FacesaleReceiver(this);

    /**
     * Checks the dialog input for the given action, fills a FaceSaleMessage and shows a cost
     * confirmation. Nothing is sent here; FacesaleMessageClickListener gets the message. Each failed
     * check shows a toast and returns early.
     */
    void sendFaceSaleMessage(int action, FaceItem item) {
        // Length is checked before anything else; a null input passes here and later checks
        // decide.
        if (dialog.getDialogInput() != null && dialog.getDialogInput().length() > 300) {
            toast(getResources().getString(R.string.content_hint_4));
            return;
        }
        FaceSaleMessage message = new FaceSaleMessage();
        message.strContent = dialog.getDialogInput();
        // Local time as yyyy-MM-dd HH:mm:ss; on the zero-amount result netaOperationRet replaces
        // it with info.content.
        message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        message.strTitle = chatParams.strTile;
        message.sType = (short) FaceSaleUtils.getFishGroup(action);
        // The current millisecond time is a provisional message code until the zero-amount result
        // swaps in info.timestamp.
        message.lMessageCode = System.currentTimeMillis();
        message.sSession = chatParams.sSession;
        message.lSenderCode = chatParams.getTransmitSenderCode(application);
        message.isSend = 2;
        message.lGroup = chatParams.lGroup;
        message.ltoCode = chatParams.lGroup;
        message.reserve2 = item.path;
        // param becomes the first argument of FaceSaleRequest.operate in netaOperation: action 41
        // gives 4, 42 gives 5, every other action 1.
        if (action == 41) {
            message.param = 4;
        } else if (action == 42) {
            message.param = 5;
        } else {
            message.param = 1;
        }
        message.bAction = (byte) action;
        message.faceTitle = "";
        message.location = locationInfo.description;
        try {
            // Non-numeric or empty input leaves iNum at 0; actions 32 and 42 parse it again below
            // with stricter checks.
            message.iNum = Integer.parseInt(dialog.getInputText4());
        } catch (Exception e) {
            message.iNum = 0;
        }
        // For these five actions lLink is the picked member code when one parses, otherwise a
        // table number typed into input 4.
        if (action == 35 || action == 37 || action == 36 || action == 39 || action == 38) {
            // Stops here only when no member is picked and the typed text is exactly empty.
            if (dialog.getSelectedValue() == null && "".equals(dialog.getInputText4())) {
                toast(getString(R.string.zhuohao_hint_three));
                return;
            }
            try {
                message.lLink = Long.parseLong(dialog.getSelectedValue());
            } catch (Exception e) {
                // no member selected, use the entered table number instead
                try {
                    // Table numbers must lie in 1 to 100: "0" shows the no-zero hint, "101" the
                    // upper-bound hint, and "a1" fails the parse and shows the third hint.
                    message.lLink = Long.parseLong(dialog.getInputText4());
                    if (message.lLink == 0L) {
                        toast(getString(R.string.zhuohao_no_zero));
                        return;
                    }
                    if (message.lLink > 100L) {
                        toast(getString(R.string.zhuohao_hint_one));
                        return;
                    }
                } catch (Exception e1) {
                    toast(getString(R.string.zhuohao_hint_two));
                    return;
                }
            }
        }
        // Action 41 requires a picked member, with no typed fallback.
        if (action == 41) {
            try {
                message.lLink = Long.parseLong(dialog.getSelectedValue());
            } catch (Exception e) {
                toast(getString(R.string.regret_hint));
                return;
            }
        }
        // Action 40 takes only a typed table number, with the same 1 to 100 range.
        if (action == 40) {
            try {
                message.lLink = Long.parseLong(dialog.getInputText4());
                if (message.lLink == 0L) {
                    toast(getString(R.string.zhuohao_no_zero));
                    return;
                }
                if (message.lLink > 100L) {
                    toast(getString(R.string.zhuohao_hint_one));
                    return;
                }
            } catch (Exception e) {
                toast(getString(R.string.zhuohao_hint_two));
                return;
            }
        }
        boolean needsContent;
        // Actions 17 through 22 need text content; all others may leave it empty here.
        switch (action) {
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
            needsContent = true;
            break;
        default:
            needsContent = false;
            break;
        }
        if (needsContent && ("".equals(message.strContent) || message.strContent == null)) {
            toast(getString(R.string.content_hint));
            return;
        }
        // The count is bounded by group members minus one. With 10 members the limit is 9, so "12"
        // is refused and "0" asks for a count. Input longer than nine digits is refused before
        // parseInt, so it cannot overflow int.
        if (action == 32 || action == 42) {
            try {
                int maxCount = QuanGroupDao.getMemberCount(application, chatParams.lGroup) - 1;
                if (dialog.getInputText4().length() > 9) {
                    toast(getString(R.string.rich_hint_zero));
                    return;
                }
                message.iNum = Integer.parseInt(dialog.getInputText4());
                if (message.iNum == 0) {
                    toast("请输入条数");
                    return;
                }
                if (message.iNum > maxCount) {
                    toast(getString(R.string.rich_hint_zero));
                    return;
                }
            } catch (Exception e) {
                toast(getString(R.string.rich_hint_one));
                return;
            }
        }
        // The subsidy from the second input must be 1 to 1000; "0" and "1001" each show their own
        // hint, and non-numbers show the third.
        if (action == 38) {
            try {
                message.iMoney = Integer.parseInt(dialog.getSecondInputText());
                if (message.iMoney == 0) {
                    toast(getString(R.string.subsidy_hint_0));
                    return;
                }
                if (message.iMoney > 1000) {
                    toast(getString(R.string.subsidy_hint_1));
                    return;
                }
            } catch (Exception e) {
                toast(getString(R.string.subsidy_hint_2));
                return;
            }
        }
        // Both car actions need content and a destination of at most 30 characters; an empty
        // destination or one of 31 characters stops the send.
        if (action == 34 || action == 33) {
            try {
                if ("".equals(message.strContent) || message.strContent == null) {
                    toast(getString(R.string.car_hint_0));
                    return;
                }
                message.StrGoal = dialog.getInputText4();
                if ("".equals(message.StrGoal) || message.StrGoal == null) {
                    toast(getString(R.string.car_hint_1));
                    return;
                }
                if (message.StrGoal.length() > 30) {
                    toast(getString(R.string.car_hint_2));
                    return;
                }
            } catch (Exception e) {
                // An exception here clears the destination and carries on instead of returning.
                message.StrGoal = "";
            }
        }
        PromptDialog confirmDialog = new PromptDialog(this, 1);
        // Counted actions 32 and 42 cost count times unit price, e.g. 3 at 20 gives 60; any other
        // action costs item.extra once.
        int cost = action != 32 && action != 42 ? item.extra : message.iNum * item.extra;
        confirmDialog.setContentSpanned(Html.fromHtml(String.format(getResources().getString(R.string.yuxin_yubi),
                "<font color='red'>", Integer.valueOf(cost), "</font>")));
        // The message goes no further until the listener reacts to the confirmation.
        confirmDialog.setConfirmListener(new FacesaleMessageClickListener(this, message, confirmDialog));
    }

    /**
     * Starts network operation 0; netaOperation picks the work from the parameter's type.
     */
    void startSendOperation(Object param) {
        startNetaOperation(0, param);
    }

    /**
     * Refreshes the unit price from local fish data before delegating, and passes the member code
     * held in selectedCode.
     */
    private void sendItem(int sections, int row, int gridCount, int currentPage, int position, String name, FaceItem item, long dynamicCode) {
        item.extra = FishDataAccess.getFishNameTotalByType(this, item.flashType, item.flashSub);
        if (item.code != 1 && item.code != 2) {
            super.sendItem(sections, row, gridCount, currentPage, position, name, item, dynamicCode, selectedCode);
        } else {
            super.sendItem(sections, row, gridCount, currentPage, position, name, item, dynamicCode, selectedCode);
        }

    }

    /**
     * Replaces any earlier rain view in chatContentLayout with a fresh one of the given type and
     * resource kind, after clicking the chat type button twice.
     */
    private void showCoinRain(int type, int resourceKind) {
        chatTypeButton.performClick();
        chatTypeButton.performClick();

        if (null == coinRainView) {
            coinRainView = new CoinRainView(getApplicationContext(), type, resourceKind);
        } else {
            chatContentLayout.removeView(coinRainView);
            coinRainView = new CoinRainView(getApplicationContext(), type, resourceKind);
        }
        chatContentLayout.addView(coinRainView);
    }

    /**
     * Builds the sale face panel and attaches it hidden. checkPermission(5) makes it visible. This
     * runs from onPostInit and again after a successful room reload.
     */
    final void initFacesaleView() {
        // The group's attribute type is both stored on the application and passed to the panel as
        // showExtra.
        int containsRoom = QuanGroupDao.getGroupAttribType(getApplicationContext(), chatParams.lGroup);
        application.setVersionCode(containsRoom);

        SaleChatParams saleChatParams = new SaleChatParams();
        saleChatParams.height = faceViewParams.height;
        saleChatParams.bottmomBar = false;
        saleChatParams.level = 21;
        saleChatParams.appLevel = 21;
        saleChatParams.code = application.getAccountCode();
        saleChatParams.showExtra = containsRoom;
        saleChatParams.groupCode = chatParams.lGroup;

        // Removing the old panel first keeps a reload from stacking two panels in the bottom
        // layout.
        if (saleFaceView != null) {
            bottomPanelLayout.removeView(saleFaceView.show());
        }
        saleFaceView = new SaleFaceView(this, saleChatParams);
        saleFaceView.setFaceListener(this);
        saleFaceView.setTabBarVisibility(View.GONE);

        bottomPanelLayout.addView(saleFaceView.show());
        saleFaceView.show().setVisibility(View.GONE);
    }

    @Override
    protected final int insertMessage(ChatMessage msg) {
        FaceSaleMessage mes = new FaceSaleMessage(msg);
        return FaceSaleHelper.insertMessage(this, mes);
    }

    @Override
    public final long resolveMsgCode(FaceItem item, long code, String names) {
        String content = "送给<font color='#e7405a'>" + names + "</font>一条<font color='#e7405a'>" + item.text + "</font>";
        ChatMessage message = buildMessage(chatParams, (short) 8, chatParams.sSession,
                chatParams.getTransmitSenderCode(this), chatParams.lGroup, "[" + item.text + "]", 0L, "", item.flashSub, item.flashType, item.extra, code, content, 0L,
                chatParams.strTile);
        this.refreshChatList();
        return message.lMessageCode;
    }

    @Override
    protected final void initMessageSender() {
        // The map view is created at most once. onItemSelected creates it too if a ride fish is
        // picked first.
        messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 17);
        if (null == mapView) {
            mapView = new AMapView(getApplicationContext());
            mapView.attachLocationCallback(getApplicationContext(), this);
        }
    }

    /**
     * Stores the choice in pendingSend, then branches on item.code: 4 handles special kinds, 1
     * picks a receiver first, and any other code opens a sale dialog.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onItemSelected(int sections, int row, int gridCount, int currentPage, int position, String name, FaceItem item,
            long dynamicCode) {
        pendingSend = new PendingSend();
        pendingSend.type = sections;
        pendingSend.subType = row;
        pendingSend.amount = gridCount;
        pendingSend.level = currentPage;
        pendingSend.flags = position;
        pendingSend.text = name;
        pendingSend.item = item;
        pendingSend.reserve = dynamicCode;

        // Kind -20 asks to donate the whole remaining bank balance; kinds 15 and 16 open the
        // member picker priced with type 68; other code 4 kinds do nothing.
        if (item.code == 4) {
            int resourceKind = item.resourceKind;
            if (resourceKind == -20) {
                long totalPay = FriendDataHelper.getLeaveBank(application);
                PromptDialog dialog = new PromptDialog(this, 1);
                dialog.setContentSpanned(Html.fromHtml("乞讨需将您的剩鱼<font color='red'>" + totalPay + "克</font>捐到群帐号，确定要乞讨吗？"));
                dialog.setConfirmListener(new FacesaleDeleteClickListener(this, totalPay, dialog));
            } else {
                if (resourceKind == 15 || resourceKind == 16) {
                    Intent intent = new Intent(this, SelectRoomMemberActivity.class);
                    intent.putExtra("name", FishResources.getFishName(resourceKind));
                    intent.putExtra("cost", FishDataAccess.getFishNameTotalByType(this, 68, resourceKind));
                    intent.putExtra("code", chatParams.lGroup);
                    startActivityForResult(intent, 6002);
                }
            }
        } else if (item.code == 1) {
            // The price is looked up before the picker opens so the picker can show the cost; the
            // result returns as request 6001.
            item.extra = FishDataAccess.getFishNameTotalByType(this, item.flashType, item.flashSub);
            pendingSend.item = item;
            Intent intent = new Intent(this, SelectRoomMemberActivity.class);
            intent.putExtra("cost", item.extra);
            intent.putExtra("name", item.text);
            intent.putExtra("code", chatParams.lGroup);
            startActivityForResult(intent, 6001);
        } else {
            // A second tap while the dialog is open is ignored.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // 表情为loading。当已经执行一次loading.faceSaleView被重新加载，则不在做loading
            if (!loadingFlag && item.text.equals("loading")) {
                SaleChatParams saleChatParams = new SaleChatParams();
                saleChatParams.groupCode = chatParams.lGroup;
                // Reloads the room; loadingFlag blocks further reloads until netaOperationRet
                // resets it.
                startNetaOperation(0, saleChatParams);
                loadingFlag = true;
                return;
            }
            int resourceKind = item.resourceKind;
            String fishName = FaceSaleUtils.fishName(resourceKind);
            // The dialog layout comes from the resource kind; the switch below adds units and
            // hints for kinds that take input.
            dialog = new FaceSaleDialog(this, FaceSaleParams.getDialogType(resourceKind));
            dialog.loadHeadImage(item.path, false);
            dialog.setContentText(fishName);
            switch (resourceKind) {
            case 32:
            case 42:
                // Unit price for counted kinds is looked up with type 17; sendFaceSaleMessage
                // multiplies it by the entered count.
                item.extra = FishDataAccess.getFishNameTotalByType(this, 17, resourceKind);
                dialog.setUnitOneText(item.extra + getString(R.string.yuban_danwei_ketiao));
                dialog.setInputHint(getString(R.string.shurutiaoshu));
                dialog.setInputPadding(DateUtils.dp2px(getApplicationContext(), 60.0F));
                break;
            case 33:
            case 34:
                dialog.setInputHint(getString(R.string.shurumudidi));
                break;
            case 35:
            case 36:
            case 37:
            case 39:
            case 40:
                dialog.setUnitOneText(getString(R.string.yuban_danwei_zhuo));
                dialog.setInputHint(getString(R.string.shuruzhuohao));
                break;
            case 38:
                dialog.setUnitOneText(getString(R.string.yuban_danwei_zhuo));
                dialog.setInputHint(getString(R.string.shuruzhuohao));
                dialog.setUnitTwoText(getString(R.string.yuban_danwei_yuan));
                dialog.setSecondInputHint(getString(R.string.shurubutiejiner));
                break;
            }
            // Ride kinds clear the location row and start one locating run; onLocationChanged
            // fills the row and stops locating.
            if (FaceSaleUtils.isRideFish(resourceKind)) {
                if (null == mapView) {
                    mapView = new AMapView(getApplicationContext());
                    mapView.attachLocationCallback(getApplicationContext(), this);
                }
                locationView = dialog.getLocationView();
                dialog.setLocationText("");
                mapView.startLocating();
            }
            // These five kinds get an input watcher and a FacesaleLayoutSwitcher as the select
            // callback.
            boolean needInputText = resourceKind == 35 || resourceKind == 37
                    || resourceKind == 36 || resourceKind == 39 || resourceKind == 38;
            if (needInputText) {
                dialog.addInputWatcher();
                dialog.setSelectCallback(new FacesaleLayoutSwitcher(this));
            }
            dialog.setHintText(item.resourceName);
            // Confirm hands the kind and item to FacesaleSendClickListener; cancel and the select
            // button get their own listeners bound to this activity.
            dialog.setConfirmListener(new FacesaleSendClickListener(this, resourceKind, item));
            dialog.setCancelListener(new FacesaleDismissListener(this));
            dialog.setSelectClickListener(new FacesaleSelectPersonListener(this, resourceKind));
        }
    }

    @Override
    protected final void openReceiverSelection(long benFishAmount) {
        // Opens the chat detail screen for this group and expects a result under request 500.
        Intent intent = new Intent(this, FacesaleChatDetailActivity.class);
        intent.putExtra("groupCode", chatParams.lGroup);
        intent.putExtra("isMessage", true);
        startActivityForResult(intent, 500);
    }

    @Override
    protected final void initAdapter(Context context) {
        // Uses the sale adapter; onCountChanged casts it to GroupChatAdapter.
        chatAdapter = new FacesaleChatAdapter(context, this, chatParams);
    }

    @Override
    public final void onSenderAction(Context context, int requestCode, AbstractEasyMap bundle) {
        // Only request 50 is handled; senderCode must parse as a long, or parseLong throws
        // NumberFormatException.
        switch (requestCode) {
        case 50:// 送鱼
            long receiverCode = Long.parseLong(bundle.getString("senderCode"));
            new SongyuDialog(context, chatParams.sSession, chatParams.lGroup, receiverCode, 17, this, false)
                    .show();
            break;
        }
    }

    @Override
    public final void onLocationChanged(AMapLocation loc) {
        // The place text is the desc extra with province, city and spaces removed, plus a suffix.
        // For example, desc "P C Main St" with province "P" and city "C" gives "MainSt" followed
        // by the suffix.
        Bundle locationBundle = loc.getExtras();
        String position = "";
        if (locationBundle != null) position = locationBundle.getString("desc", "");
        String province = loc.getProvince();
        String city = loc.getCity();
        String result = position.replace(DateUtils.nullToEmpty(province), "").replace(DateUtils.nullToEmpty(city), "").replace(" ", "") + "附近";
        // Without an open ride dialog the fix is dropped and locationInfo keeps its old text.
        if (locationView != null) {
            locationInfo.description = result;
            locationView.setText(result);
        }

        // Locating stops after the first fix, so each dialog gets one reading.
        mapView.stopLocating();
    }

    /**
     * Types 5, 6 and 7 each hide the chat type view and the popup, show the text row, and make one
     * of the three face panels visible; other types go to the parent.
     */
    @Override
    public final boolean checkPermission(int type) {
        switch (type) {
        case 5:
            // When the group row's read flag is 1, the change toast is shown once and the flag is
            // written back to 0, so later calls skip it.
            if (QuanGroupDao.getChatIsRead(application, chatParams.lGroup) == 1) {
                toast("商户已修改顾鱼表情");
                ContentResolver contentResolver = application.getContentResolver();
                Uri uri = QuanChats.RecordGroup.CONTENT_URI;
                String where = "lCode=" + chatParams.lGroup;
                ContentValues values = new ContentValues();
                values.put("isRead", Integer.valueOf(0));
                contentResolver.update(uri, values, where, null);
            }

            chatTypeView.getView().setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            popupHelper.setVisibility(View.GONE);

            saleFaceView.show().setVisibility(View.VISIBLE);
            personChatFaceView.getView().setVisibility(View.GONE);
            faceView.getView().setVisibility(View.GONE);
            break;
        case 6:
            chatTypeView.getView().setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            popupHelper.setVisibility(View.GONE);

            saleFaceView.show().setVisibility(View.GONE);
            personChatFaceView.getView().setVisibility(View.VISIBLE);
            faceView.getView().setVisibility(View.GONE);
            break;
        case 7:
            chatTypeView.getView().setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            popupHelper.setVisibility(View.GONE);

            faceView.getView().setVisibility(View.VISIBLE);
            saleFaceView.show().setVisibility(View.GONE);
            personChatFaceView.getView().setVisibility(View.GONE);

            break;

        default:
            return super.checkPermission(type);
        }
        return true;
    }

    @Override
    protected final ChatMessage findMessage(long messageCode) {
        // Reads from the same FaceSaleHelper store that insertMessage writes to.
        return FaceSaleHelper.loadMessage(this, messageCode);
    }

    @Override
    protected final void onPostInit() {
        // Replaces the inherited chat type view with the sale version. Then it builds the three
        // face panels that checkPermission toggles, all hidden at first. checkPermission dereferences all
        // three panels, so they must exist before it is called.
        bottomPanelLayout.removeView(chatTypeView.getView());
        SaleChatParams saleChatParams = new SaleChatParams();
        saleChatParams.height = faceViewParams.height;
        saleChatParams.code = application.getAccountCode();
        saleChatParams.groupCode = chatParams.lGroup;
        chatTypeView = new ChatTypeView(getApplicationContext(), chatCallback, saleChatParams);
        bottomPanelLayout.addView(chatTypeView.getView());

        initFacesaleView();

        // A fresh params object is used so the chat type view's settings do not carry over.
        saleChatParams = new SaleChatParams();
        saleChatParams.showExtra = 4;
        saleChatParams.height = faceViewParams.height;
        saleChatParams.bottmomBar = false;
        saleChatParams.level = 4;
        // Removes an earlier standard face panel if one exists before adding the new one.
        if (faceView != null) bottomPanelLayout.removeView(faceView.getView());
        saleChatParams.sSession = chatParams.sSession;
        faceView = new com.cytanix.app.yuxin.chattype.SaleFaceView(this, chatParams, saleChatParams);
        faceView.setFaceListener(this);
        bottomPanelLayout.addView(faceView.getView());
        faceView.getView().setVisibility(View.GONE);

        PersonChatParams bigFaceParams = new PersonChatParams();
        bigFaceParams.height = faceViewParams.height;
        bigFaceParams.bottmomBar = true;
        bigFaceParams.level = 1;
        personChatFaceView = new PersonChatFaceView(getApplicationContext(), bigFaceParams);
        personChatFaceView.setFaceListener(this);
        bottomPanelLayout.addView(personChatFaceView.getView());
        personChatFaceView.getView().setVisibility(View.GONE);
    }

    @Override
    public final void onCountChanged(int loadMoreId) {
        super.onCountChanged(loadMoreId);
        int[] loadingInfo = ((GroupChatAdapter) chatAdapter).getLastMessageCodes();

        // A positive first value loads earlier messages from that value and shows the rain with
        // type 0 and kind 4.
        if (loadingInfo[0] > 0) {
            ((GroupChatAdapter) chatAdapter).startLoadingBefore(loadingInfo[0]);
            showCoinRain(0, 4);

            hideChatTypePanel();
        }

        int[] temp = ((GroupChatAdapter) chatAdapter).getLastTextInfo();
        // The second set fires only when entries 2 and 0 are positive and entry 4 is zero; entries
        // 0 and 2 then give the rain type and kind.
        if (temp[2] > 0) {
            if (temp[0] > 0) {
                if (temp[4] == 0) {
                    ((GroupChatAdapter) chatAdapter).startLoadingAfter(temp[1]);
                    showCoinRain(temp[0], temp[2]);
                    hideChatTypePanel();
                }
            }
        }
    }

    @Override
    protected final void onInitViews() {
        // The receiver is registered before the parent's view setup; onDestroy unregisters it.
        IntentFilter mIntentFilter = new IntentFilter("salePositionChange");
        registerReceiver(receiver, mIntentFilter);
        super.onInitViews();
    }

    /**
     * Posts a type 888 message for a donation of amount grams, stating the same amount in the HTML
     * text and a remaining balance of 0.
     */
    protected final void sendBareCatchMessage(long amount) {

        short formatType = 888;

        buildMessage(formatType, chatParams.sSession, chatParams.getTransmitSenderCode(this), chatParams.lGroup,
                "裸捐" + amount + "克鱼", 0L, "", 0, 0, 0, amount, "裸捐<font color='#e7405a'>" + amount + "克</font>,剩余<font color='#e7405a'>0克</font>,求土豪大人们打赏点鱼吧~", 0L);

    }

    @Override
    public void onLocationFailed() {
    }

    /**
     * Member code from the last pick result under request 101.
     */
    private String memberCode;

    @Override
    protected Object netaOperation(Object param) {
        Object object = null;
        if (param instanceof SaleChatParams) {
            object = new RoomSyncer(application).loadRoomOnly(((SaleChatParams) param).groupCode);
        } else if (param instanceof FaceSaleMessage) {
            FaceSaleMessage message = (FaceSaleMessage) param;
            FaceSaleInfo info = new FaceSaleInfo();
            object = info;
            // operate fills info and returns a code that becomes info.amount; netaOperationRet
            // branches on that code.
            info.amount = new FaceSaleRequest(application).operate(message.param, message.lGroup, message.bAction, message, info);
        } else {
            object = super.netaOperation(param);
        }
        return object;
    }

    @Override
    protected void netaOperationRet(int what, Object param, Object result) {
        if (param instanceof SaleChatParams) {
            // A result whose hashCode is zero counts as a successful reload and rebuilds the sale
            // panel; both branches clear loadingFlag so the loading face can be tried again.
            if (result.hashCode() == 0) {
                initFacesaleView();
                toast("加载顾鱼表情成功");
                loadingFlag = false;
            } else {
                toast("加载顾鱼表情失败，点击重新获取");
                loadingFlag = false;
            }
        } else if (param instanceof FaceSaleMessage) {
            FaceSaleMessage message = (FaceSaleMessage) param;
            if (result instanceof FaceSaleInfo) {
                FaceSaleInfo info = (FaceSaleInfo) result;
                // On a zero amount, the message takes the returned timestamp as its code and the
                // returned content as its date, and is stored.
                if (info.amount == 0) {
                    message.lMessageCode = info.timestamp;
                    message.strDate = info.content;
                    message.strContent = getString(R.string.content_hint_1);
                    message.isSend = 2;
                    FaceSaleHelper.insertMessage(getApplicationContext(), message);
                } else {
                    // Any other amount becomes a notice named by the action, with a separate
                    // template for amount 32; the notice is stored as a chat message and shown as
                    // a toast.
                    String content = getString(R.string.content_hint_2);
                    if (info.amount == 32)
                        content = getString(R.string.content_hint_3);
                    ChatMessage temp = new ChatMessage();
                    temp.setYuxinValues((YuxinMessage) param, false);
                    temp.strContent = (String.format(content, FishNotice.noticeNames[message.bAction]));
                    this.insertMessage(temp);
                    message.strContent = temp.strContent;
                    toast(message.strContent);
                }

            }
        } else {
            super.netaOperationRet(what, param, result);
        }
    }

    /**
     * Dispatches on request code; 6001 and 6002 replay the face saved in pendingSend with the
     * returned member code in selectedCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 carries a member chosen for the dialog: the code fills the dialog, and the
        // member's portrait is loaded from app storage, with the default head used when decoding
        // gives null.
        if (requestCode == 101 && resultCode == 101) {
            Bundle bundle = intent.getExtras();
            memberCode = bundle.getString("menberCode");
            dialog.setSelectedValue(memberCode);
            Bitmap portrait = BitmapUtils.decodeFile(AppStorage.getSubPath(application, memberCode));
            if (portrait != null) {
                dialog.getHeadView().setImageBitmap(portrait);
            } else {
                dialog.setDefaultHead(R.drawable.ic_head_default);
            }
        } else if (requestCode == 6001 && intent != null) {
            // A missing code extra gives 0.
            selectedCode = intent.getLongExtra("code", 0L);
            sendItem(pendingSend.type, pendingSend.subType, pendingSend.amount, pendingSend.level, pendingSend.flags, pendingSend.text, pendingSend.item, pendingSend.reserve);
        } else if (requestCode == 6002 && intent != null) {
            selectedCode = intent.getLongExtra("code", 0L);
            int row = pendingSend.subType;
            int currentPage = pendingSend.level;
            int gridCount = pendingSend.amount;
            String names = QuanGroupDao.getMemberNameByFlag(application, chatParams.lGroup, selectedCode);
            names = StringHelper.isBlank(names) ? "" + selectedCode : names;

            String content = "送给<font color='#e7405a'>" + names + "</font>一条<font color='#e7405a'>" + pendingSend.text.replace("[", "").replace("]", "")+ "</font>";

            // The replayed send uses the item text wrapped in brackets as its name.
            sendItem(pendingSend.type, pendingSend.subType, pendingSend.amount, pendingSend.level, pendingSend.flags, "[" + pendingSend.item.text + "]", pendingSend.item, pendingSend.reserve);
        } else if (requestCode == 6003) {
            // Request 6003 belongs to the standard face panel and is forwarded only when that
            // panel exists.
            if (null != faceView) {
                faceView.handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // --金币雨
        LinearLayout coinLinearLayout = new LinearLayout(getApplicationContext());
        // LayoutParams(0, 0) keeps this first rain view from taking any space.
        coinLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        // The content frame is looked up only if not yet set; showCoinRain later adds its own rain
        // views to it.
        if (null == chatContentLayout) {
            chatContentLayout = (FrameLayout) findViewById(R.id.chat_flyt_content);
        }
        coinLinearLayout.addView(new CoinRainView(getApplicationContext(), 0, 0));
        chatContentLayout.addView(coinLinearLayout);
        // --金币雨
    }

    @Override
    protected void onDestroy() {
        // Any exception during release or unregistering is swallowed, so super.onDestroy still
        // runs.
        try {
            if (null != saleFaceView) {
                saleFaceView.release();
            }
            if (null != receiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
