/*
 * Static entry points that turn a fishing or fish-card result into pod updates and UI.
 * handleFishing and handleEntityAction decode fields of an ExtendedRecord, and handleFishCard
 * decodes an ItemInfo. Each picks a dialog or toast, and some branches first write pod state
 * through FishDataAccess. The callback classes of this package are attached to those dialogs; they
 * report back through YutangListener or TransferListener, or open chat and detail screens. No
 * state is kept between calls.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yutang.entity.outtime.AddDetailResultDialog;
import com.cytanix.app.yutang.entity.outtime.FishAdResultDialog;
import com.cytanix.app.yutang.entity.outtime.TicketResultDialog;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.setting.SettingSync;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.Profile;

/**
 * 鱼塘的工具类
 */
public final class YutangHelper {
    
    /**
     * Shows label1 + text + label2 with emoji parsed, coloring only the text part; for example,
     * label1 of length 4 and text "abc" color offsets 4 to 7.
     */
    public static void setWhereText(Context context, TextView where, String text, int type) {
        String label1 = context.getResources().getString(R.string.facenest_pack_where1);
        String label2 = context.getResources().getString(R.string.facenest_pack_where2);
        SpannableString content = YuquanHelper.parseEmoji(context, label1 + text + label2);
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(0xff46abdd);
        content.setSpan(foreColorSpan, label1.length(), text.length() + label1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        where.setText(content);
    }

    /**
     * 处理捞鱼结果
     */
    public static void handleFishing(CytanixActivity context, long entityCode, ExtendedRecord boat, int order, boolean couple, int slotCode, YutangListener callback, HeadBinder binder) {
        // Order 0 picks a dialog from the slot in boat.extra; any other order is reported by
        // boat.typeWord as a toast or a RobLostDialog.
        if (order == 0) {
            int slot = ExtendedRecord.getSlot(boat.extra);
            
            switch (slot) {
            case 51:
                // For slot 51, select opens the shell flow in BoatDamageConfirm, and cancel
                // reports the boat as removed via BoatRemoveCallback.
                FishPopupDialog boatdamageDialog = new FishPopupDialog(context, slot, boat.sessionId, boat.balance, true, binder);
                boatdamageDialog.setSelectListener(new BoatDamageConfirm(boat, context, callback));
                boatdamageDialog.setCancelListener(new BoatRemoveCallback(callback, boat));
                boatdamageDialog.show();
                break;
            case 34: // 先通知状态变化，再落到默认的结果框
                if (callback != null) {
                    callback.onStatusChanged(entityCode, 1);
                }
            case 48:
            case 49:
            case 50:
                // This guard lets slot 34 fall through to default without the popup. Slots 48–50
                // show the popup with FuyouDetailLauncher on select and break, so slot 49, for
                // example, never reaches FishResultDialog2.
                if (slot != 34) {
                    FishPopupDialog dialog = new FishPopupDialog(context, slot, boat.sessionId, 0, true, binder);
                    dialog.setSelectListener(new FuyouDetailLauncher(context, boat, entityCode));
                    dialog.show();
                    break;
                }
            default:
                new FishResultDialog2(context, boat, 1).show();
                break;
            }
        } else {
            
            // When SettingsStore returns 0 for key 141, settings are synced before the result is
            // reported.
            if(SettingsStore.getLastTime(context.application, 141L) == 0) {
                SettingSync.synSetting(context.application);
            }
            
            // 100 is tested first, so it toasts failure even though it is above 6. Any other value
            // above 6 toasts success, and 6 or below opens RobLostDialog.
            if (boat.typeWord == 100) {
                context.toast("捞鱼失败");
            }else if(boat.typeWord > 6){
                context.toast("捞鱼成功");
            }else {
                // The +10 is written into boat.typeWord itself, so the caller's record keeps it;
                // for example, typeWord 3 with couple true reaches the dialog as 13.
                if (couple) {
                    boat.typeWord += 10;
                }
                new RobLostDialog(context, boat.serial, boat.typeWord, slotCode).show();
            }

        }
    }

    /**
     * Width and kind come from flagsA, slot from extra, and couple from the sign bit of flagsD.
     * Only widths 0, 1 and 3 act; any other width does nothing.
     */
    public static void handleEntityAction(CytanixActivity context, long entityCode, ExtendedRecord boat, YutangListener listener, ItemCountProvider countHolder, HeadBinder binder) {
        int width = ExtendedRecord.getWidthCode(boat.flagsA);
        int kind = ExtendedRecord.getKindCode(boat.flagsA);
        int slot = ExtendedRecord.getSlot(boat.extra);
        boolean couple = ExtendedRecord.getSignBit(boat.flagsD) == 1;

        long serial = boat.serial;

        if (width == 1){
            FishDataAccess.setPodStatus(context.application, serial, 0);
            new FishResultDialog2(context, boat, 2).show();
            if (listener != null) {
                listener.onStatusChanged(entityCode, 0);
            }
        }else if(width == 3){
            FishResultDialog2 dialog = new FishResultDialog2(context, boat, 3);
            dialog.setConfirmListener(new CatchResultCallback(listener, entityCode, boat));
            dialog.setCancelListener(new CatchChoiceCallback(listener, entityCode, boat));
            dialog.show();
        } else if (width == 0) {

            // Status 0 is reported before the kind is examined, even for kinds that then show
            // nothing.
            if (listener != null) {
                listener.onStatusChanged(entityCode, 0);
            }

            switch (kind) {
                case 4:
                {
                    FishDataAccess.setPodStatus(context.application, serial, 0);
                    FishResultDialog2 dialog = new FishResultDialog2(context, boat, 4);
                    dialog.setConfirmListener(new FishSaleCallbackAlt(listener, boat));
                    dialog.show();
                        
                }
                    break;
                case 1:
                {
                    // This is the same sign bit as couple. When it is set, WarningDialog is shown
                    // and the pod status is left unchanged; otherwise the status is cleared and a
                    // toast confirms.
                    if (ExtendedRecord.getSignBit(boat.flagsD) == 1) {
                        new WarningDialog(context, boat.serial, entityCode).show();
                    }else {
                    
                        FishDataAccess.setPodStatus(context.application, serial, 0);
                        context.toast(R.string.facenest_pod_up_success1);
                    }
                }
                    break;
                case 2:
                {
                    FishDataAccess.setPodStatus(context.application, serial, 0);
                    new FishResultDialog2(context, boat, 6).show();
                }
                    break;
                case 5:
                {
                    FishDataAccess.setPodStatus(context.application, serial, 0);
                    new FishResultDialog2(context, boat, 5).show();
                }
                    break;
                case 3:
                {
                    // Slot 34 marks the pod as repairing instead of clearing it, and adds flagsB
                    // to its weight. Its cooldown comes from the pod level, and its start time is
                    // the current epoch second unless countHolder supplies a value.
                    if (slot == 34) {
                        int level = FishDataAccess.getPodLevel(context.application, serial);
                        int interval = Grade.getCooldownSeconds(level, 0, 0);
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        int repTime = currentTime;
                        if(countHolder != null){
                            repTime = countHolder.getItemCount();
                        }
                        
                        FishDataAccess.markPodRepairing(context.application, serial, repTime, interval, -2);
                        FishDataAccess.addPodWeight(context.application, serial, boat.flagsB);
                    } else {
                        FishDataAccess.setPodStatus(context.application, serial, 0);
                    }
                    
                    // A dialog follows for every slot after the status step; slot 34 lands in
                    // default.
                    switch (slot) {
                    case 48:
                    case 49:
                    case 50:
                        FishPopupDialog dialog = new FishPopupDialog(context, slot, boat.sessionId, 0, binder);
                        dialog.setSelectListener(new OpenFuyouDetailAction(context, boat, entityCode));
                        dialog.show();
                        break;
                    case 51:
                        // Select goes to BoatRecoverConfirm, and cancel reports the boat as
                        // removed through BoatRecoverNotifyCallback.
                        FishPopupDialog recoverDialog = new FishPopupDialog(context, slot, boat.sessionId, boat.balance, binder);
                        recoverDialog.setSelectListener(new BoatRecoverConfirm(boat, context, listener));
                        recoverDialog.setCancelListener(new BoatRecoverNotifyCallback(listener, boat));
                        recoverDialog.show();
                        break; 
                    case 32:
                    case 33:
                        // Slots 32 and 33 pass the couple flag to the dialog, and confirming leads
                        // through PersonChatPrompt to a person chat.
                        FishCoupleDialog coupleDialog = new FishCoupleDialog(context, slot, couple); 
                        coupleDialog.setConfirmCallback(new PersonChatPrompt(context, boat));
                        coupleDialog.show();
                        break;
                    case 40:
                        new FishResultDialog(context, boat).show();
                        break;
                    default:
                        // Any unlisted slot, 34 included, shows result mode 3 with
                        // FishSaleCallback on confirm.
                        FishResultDialog2 popup = new FishResultDialog2(context, boat, 3);
                        popup.setConfirmListener(new FishSaleCallback(listener, boat));
                        popup.show();
                        break;
                    }
                }
                    break;
                default:
                    break;
            }
            return;
        }
    }
    
    /**
     * 处理鱼卡的动作
     */
    public static void handleFishCard(CytanixActivity context, ItemInfo itemInfo, TransferListener callback) {
        
        // The mask clears bits 22–33 of the item id. Only if the rest equals the account code is
        // the pod's status cleared and its payload added to its weight. For example, the account
        // code with only bits in that range added still passes.
        if ((itemInfo.itemId & (~0x3ffc00000L)) == context.application.getAccountCode() ) {
            FishDataAccess.setPodStatus(context.application, itemInfo.itemId, 0);
            FishDataAccess.addPodWeight(context.application, itemInfo.itemId, ItemInfo.getPayload(itemInfo.category));
        }
        
        int width = Profile.getRegion(itemInfo.detail.zone);
        int kind = Profile.getSubCode(itemInfo.detail.zone);
        // This runs before every branch, so callback must not be null; it receives itemInfo.value
        // even when no fish is shown.
        callback.onCancelled(itemInfo.value);
        
        // Region 0 shows the no-fish popup and returns without looking at the sub code.
        if (width == 0) { 
            String nofish = context.getResources().getString(R.string.yutang_entity_out_nofish);
            new FishPopupDialog(context,nofish, 0).show();
            return; 
        }
        // Sub codes 48, 49 and 50 each pick a dialog; any other sub code shows nothing further.
        if (kind == 48) {
            new FishAdResultDialog(context, width, kind).show();
        } else if (kind == 49) {
            // A non-zero ad code shows the ticket with its validity text, and confirming it starts
            // the paid claim through FishCardClaimAction. Without one, only a toast reports the
            // outcome, with room code 0 meaning success.
            if(itemInfo.detail.adCode != 0){
                String validText = FacenestImageHelper.getValidityText(itemInfo.detail.validFrom, itemInfo.detail.validTo);
                TicketResultDialog tDialog = new TicketResultDialog(context, itemInfo.detail.adCode, itemInfo.detail.nickname, itemInfo.detail.signature, validText);
                tDialog.setConfirmListener(new FishCardClaimAction(context, callback, itemInfo));
                tDialog.show();
            }else {
                int room = Profile.getRoomCode(itemInfo.detail.roomFlags);
                if(room == 0){
                    context.toast("哟运气不错，抢成功了");
                }else {
                    context.toast("手气不好，没抢到");
                }
            }
        } else if (kind == 50) {
            AddDetailResultDialog addDialog = new AddDetailResultDialog(context, itemInfo.detail.adCode, itemInfo.detail.nickname, itemInfo.detail.signature);
            addDialog.setConfirmListener(new OpenYuzaiHelpAction(context, itemInfo));
            addDialog.show();
        }
    }
}
