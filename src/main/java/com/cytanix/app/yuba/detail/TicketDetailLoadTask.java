/*
 * Syncs the club's ticket settings, then looks up this ticket's row in the local ClubTicket
 * provider and copies its day price, minimum price and ticket type into the activity's
 * ticketRequest. The ClubSync it creates stays on the activity for TicketBuyTask. If the row is
 * missing or the lookup throws, the request keeps its earlier values and the price labels show
 * those values.
 */
package com.cytanix.app.yuba.detail;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.struct.protocol.Slot;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 同步门票信息，然后从本地拿到鱼吧门票价格
 */
final class TicketDetailLoadTask implements NetCallback {
    
    final YubaTicketBuyActivity activity;

    TicketDetailLoadTask(YubaTicketBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        // Kept on the activity because TicketBuyTask calls updateTicketPolicy() on this same instance, so
        // this task must run before any purchase.
        activity.ticketInfo = new ClubSync(activity.application);
        return activity.ticketInfo.syncTickets(activity.application.getClubCode());
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                // 通过 class 从本地 provider 获取该门票的详细参数设置
                Context context = activity.application;
                Slot ticket = activity.ticketRequest;
                Cursor cursor = null;
                try {
                    // Matches the row by the request's current code and class, so ticketRequest
                    // must already be filled; for example, code 12 and slot 2 give "lCode=12 and
                    // sClass=2".
                    String selection = "lCode=" + ticket.code + " and sClass=" + (int) ticket.slot;
                    cursor = context.getContentResolver()
                            .query(FishBarInfo.ClubTicket.CONTENT_URI, null, selection, null, null);
                    // Only the first matching row is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        ticket.code = cursor.getLong(cursor.getColumnIndex("lCode"));
                        ticket.slot = cursor.getShort(cursor.getColumnIndex("sClass"));
                        ticket.count = cursor.getInt(cursor.getColumnIndex("sDayTicket"));
                        // sMinTicket is read into capacity.
                        ticket.capacity = cursor.getInt(cursor.getColumnIndex("sMinTicket"));
                        // Narrowed to a byte for state, which TicketBuyTask reads as 0 or 1 to
                        // choose the price.
                        ticket.state = (byte) cursor.getShort(cursor.getColumnIndex("BTicketType"));
                    }
                } catch (Exception e) {
                    String message = "Exception:" + e;
                } finally {
                    // Closing in finally releases the cursor on both the normal path and the
                    // exception path.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Runs even when no row was found; for example, count 5 and capacity 120 show as
                // "5g/日" and "120g/月".
                activity.dayPriceView.setText(activity.ticketRequest.count + "g/日");
                activity.monthPriceView.setText(activity.ticketRequest.capacity + "g/月");
            } else {
                // A nonzero status finishes the screen after the toast.
                activity.toast("获取门票失败");
                activity.finish();
            }
        }
    }
}
