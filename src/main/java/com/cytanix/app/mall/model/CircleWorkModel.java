/*
 * Web model whose load request carries type and elementCode from its bundle. It offers the page a
 * file chooser, a map picker and a friend-selection screen for a parsed entity code. openMap and
 * doActivityResult work as a pair: the map screen starts for a result with the MAP request code,
 * and only an OK result with that code reaches the page through selectMapPosition.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.RequestCode;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlework.invite.WorkInviteSelectModel;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

/**
 * 工作圈首页
 */
public class CircleWorkModel extends BaseMallModel {

    /**
     * Holds the same context that was passed to the base class. It must be an Activity, because
     * openMap and entityEmployeeString cast it.
     */
    private Context mContext;

    public CircleWorkModel(Context context, Intent intent, IWebView iWebView) {
        super(context, intent, iWebView);
        mContext = context;
    }

    @Override
    protected void initTitleView() {
        mIWebView.updateTitleView(8, 8, 0, 0);
    }

    @Override
    protected CytanixMap postData(CytanixWebView cytanixWebView) {
        // Missing keys give 0 for both type and elementCode.
        int type = mBundle.getInt("type");
        long code = mBundle.getLong("elementCode");
        CytanixMap cytanixMap = new CytanixMap();
        cytanixMap.put(281, "workCircle");
        cytanixMap.put(662, type);
        cytanixMap.put(49, code);
        return cytanixMap;
    }

    @Override
    protected void customOpenFileChoose(Activity activity, String acceptType) {
        customFileChoose(activity, acceptType);
    }

    // web相关
    public void openMap(double lng, double lat) {
        // The current position goes to the map screen as doubles under long_lng and long_lat.
        Intent intent = new Intent(mContext, LocatingMapActivity.class);
        intent.putExtra("long_lng", lng);
        intent.putExtra("long_lat", lat);
        ((Activity) mContext).startActivityForResult(intent, RequestCode.MAP.ordinal());
    }

    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored. A missing coordinate reads as 0,
        // and a missing address reads as null, which reaches the page as 'null'.
        if (requestCode == RequestCode.MAP.ordinal() && resultCode == Activity.RESULT_OK) {
            String addressname = data.getStringExtra("addressName");
            double lat = data.getDoubleExtra("double_lat", 0);
            double lng = data.getDoubleExtra("double_lng", 0);
            selectMapPosition(lng, lat, addressname);
        }
    }

    /**
     * param must be a decimal long. For example, "1024" opens friend selection with
     * key_entity_code 1024 and request code 0. Anything else, such as "12a", only shows an error
     * toast.
     */
    public void entityEmployeeString(String param) {
        try {
            long entityCode = Long.parseLong(param);
            Bundle bundle = new Bundle();
            bundle.putLong("key_entity_code", entityCode);
            SelectFriendActivity.startSelectFriendActivity((Activity) mContext, WorkInviteSelectModel.class, bundle, 0);
        } catch (NumberFormatException e) {
            ToastUtil.toast("数据错误");
        }
    }
}
