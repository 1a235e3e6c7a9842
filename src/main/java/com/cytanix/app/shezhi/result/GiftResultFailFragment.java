/*
 * Shows why a gift claim failed and offers a button to go on. setResultCode must be called before
 * initViews runs, because initViews turns the stored code into the message text. loadData then
 * attaches the click handler to the button that initViews looked up.
 */
package com.cytanix.app.shezhi.result;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.FaceFragment;

/**
 * 领取失败提示
 * 
 * 
 */
public class GiftResultFailFragment extends FaceFragment {

    private ImageView resultIv;
    private TextView resultTv; 

    private Button codeBtn; 

    RescanCallback listener; // 点击事件回调接口

    private int resultCode;

    //设置结果码
    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    //设置监听器，回调至Activity
    public final void setListener(RescanCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void initViews() {

        codeBtn = (Button) getView().findViewById(R.id.btn_to_code);
        resultIv = (ImageView) getView().findViewById(R.id.iv_result);
        resultTv = (TextView) getView().findViewById(R.id.tv_result);
        String result = "兑换失败";
        // Codes 26 and 48 share one message, and any code not listed keeps the generic failure
        // text.
        switch (resultCode) {
            case 2064:
                result = "销售员角色错位";
                break;
            case 26:
                result = "二维码数据错误";
                break;
            case 48:
                result = "二维码数据错误";
                break;
            case 35:
                result = "私崽合养人不能兑换商品";
                break;
            case 30:
                result = "该商品已经兑换过";
                break;
            case 31:
                result = "商品不存在或已下架";
                break;
        }
        resultTv.setText(result);
    }

    @Override
    protected final void loadData() {
        // Relies on codeBtn having been found in initViews.
        codeBtn.setOnClickListener(new FailCodeClickListener(this));
    }

}
