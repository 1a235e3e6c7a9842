/*
 * Builds and shows one of several prompt-dialog layouts chosen by an integer type, then gives
 * callers null-checked setters and getters for the views that layout holds. setupLayout inflates
 * the layout and caches its views in fields. It then calls the inherited loadDimensions and
 * setFormattedInput, hooks the cancel button to a dismiss listener and shows the dialog. Types 10,
 * 18, 19 and 20 also cache an up/down shift image pair; bindShiftListeners wires these to
 * ShiftToggleListener, which shares the downSelected flag with setDownSelected and isDownSelected.
 * Fields a type never looks up are null on a fresh dialog, which is why the accessors check for
 * null.
 */
package com.cytanix.app.nfacework;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.IOException;
import java.io.InputStream;

public final class ShiftTypeDialog extends PromptDialog {

    private TextView hintText02;// 正文第二个文字说明
    private TextView hintText03;// 正文第三个文字说明
    /**
     * Tappable selection row, looked up by every type except 11, 14 and 21; it is the target of
     * setSelectClickListener, setSelectEnabled and hideSelect.
     */
    private RelativeLayout selectLayout;
    /**
     * Location label, looked up only by types 10, 18, 19 and 20.
     */
    private TextView locationText;
    // 上班或下班选择标记
    ImageView upShiftImage;
    /**
     * The up and down shift images are package-private because ShiftToggleListener reads them to
     * compare its first image by reference; only types 10, 18, 19 and 20 look them up.
     */
    ImageView downShiftImage;
    /**
     * True when the down image is the checked one; written by ShiftToggleListener and
     * setDownSelected, read by isDownSelected, and false until one of them runs.
     */
    boolean downSelected = false;
    private ImageView headImage;// 头像图片
    /**
     * Single friend avatar, looked up by types 10, 12, 15, 16, 17, 18, 19 and 20.
     */
    private ImageView friendHeadImage;
    /**
     * Friend name label, looked up by types 10, 12, 16, 17 and 19.
     */
    private TextView friendNameText;
    /**
     * The three numbered friend avatars are looked up only by type 13.
     */
    private ImageView friendHead01Image;
    private ImageView friendHead02Image;
    private ImageView friendHead03Image;

    /** 默认的构造函数 **/
    public ShiftTypeDialog(Context context, int theme) {
        // Passes context and theme to PromptDialog; no views are cached until setupLayout runs.
        super(context, theme);
    }

    /**
     * Runs the base setup, then for a known type inflates its layout, caches its views, applies
     * the 300-character input limit and shows the dialog. An unmatched type falls to default, so
     * nothing is cached and the dialog is not shown here. For example, type 14 caches only the
     * head image, two hint views, the two buttons and the input, so on a fresh dialog its
     * selectLayout stays null and setSelectClickListener does nothing.
     */
    @Override
    protected final void setupLayout(int type) {
        super.setupLayout(type);
        switch (type) {
        case 17:
            // setContentView must come before every findViewById below, since the lookups search
            // the inflated layout; an id the layout lacks yields null.
            setContentView(R.layout.dialog_type_one_to_one2);
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input box and
            // buttons stay reachable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            // contentView, confirmView, cancelView and inputView are fields inherited from
            // PromptDialog, filled here from this layout.
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            friendNameText = (TextView) findViewById(R.id.tv_friendName);

            // loadDimensions and setFormattedInput are inherited and run only after the views are
            // cached; the limit passed is 300, and the hint text says input is limited to 300
            // characters.
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            // cancelView must be non-null here, so the layout has to contain btn_cancel or this
            // call throws a NullPointerException.
            cancelView.setOnClickListener(new DismissClickListener11(this));
            // Because show is called inside setupLayout, choosing a type also displays the dialog.
            show();
            break;
        case 10:
            // Type 10 caches the location label and the shift image pair as well as the friend
            // views.
            setContentView(R.layout.dialog_type_signcanother2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            locationText = (TextView) findViewById(R.id.wc_tv_location);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            upShiftImage = (ImageView) findViewById(R.id.dialog_iv_shangban);
            downShiftImage = (ImageView) findViewById(R.id.dialog_iv_xiaban);
            friendNameText = (TextView) findViewById(R.id.tv_friendName);
            loadDimensions();
            // Unlike the other types, type 10 sets its cancel listener through setupExtraViews,
            // and does so before setFormattedInput rather than after it.
            setupExtraViews();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            show();
            break;
        case 19:
            // Type 19 caches the same views as type 10 but wires cancel with DismissClickListener7
            // directly.
            setContentView(R.layout.dialog_type_selectothers_nocheckbox);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            locationText = (TextView) findViewById(R.id.wc_tv_location);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            upShiftImage = (ImageView) findViewById(R.id.dialog_iv_shangban);
            downShiftImage = (ImageView) findViewById(R.id.dialog_iv_xiaban);
            friendNameText = (TextView) findViewById(R.id.tv_friendName);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener7(this));
            show();
            break;
        case 15:
            // Type 15 has no friend name, location or shift views, so on a fresh dialog
            // getFriendNameText and getLocationText return null and the shift methods do nothing.
            setContentView(R.layout.dialog_type_hrforone2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);

            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener12(this));
            show();
            break;
        case 12:
            setContentView(R.layout.dialog_type_fromup2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            friendNameText = (TextView) findViewById(R.id.tv_friendName);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener8(this));
            show();
            break;
        case 14:
            // Type 14, like 11 and 21, caches no selection row, friend views or third hint, so
            // those setters do nothing for it.
            setContentView(R.layout.dialog_type_zaoqifish2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener3(this));
            show();
            break;
        case 16:
            setContentView(R.layout.dialog_type_full2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            friendNameText = (TextView) findViewById(R.id.tv_friendName);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener9(this));
            show();
            break;
        case 11:
            setContentView(R.layout.dialog_type_fuli2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener5(this));
            show();
            break;
        case 13:
            // Type 13 is the only type that looks up the three numbered friend avatars.
            setContentView(R.layout.dialog_type_weekend2);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            friendHead01Image = (ImageView) findViewById(R.id.dialog_iv_friendhead01);
            friendHead02Image = (ImageView) findViewById(R.id.dialog_iv_friendhead02);
            friendHead03Image = (ImageView) findViewById(R.id.dialog_iv_friendhead03);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener2(this));
            show();
            break;
        case 18:
            // Type 18 has the shift pair and location label but no friend name or third hint.
            setContentView(R.layout.dialog_type_replacefish);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            locationText = (TextView) findViewById(R.id.wc_tv_location);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            upShiftImage = (ImageView) findViewById(R.id.dialog_iv_shangban);
            downShiftImage = (ImageView) findViewById(R.id.dialog_iv_xiaban);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener10(this));
            show();
            break;
        case 20:
            // Type 20 caches the same views as type 19 except the friend name.
            setContentView(R.layout.dialog_type_locationfish);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            friendHeadImage = (ImageView) findViewById(R.id.dialog_iv_friendhead);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            hintText03 = (TextView) findViewById(R.id.dialog_tv_hint03);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            locationText = (TextView) findViewById(R.id.wc_tv_location);
            selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
            upShiftImage = (ImageView) findViewById(R.id.dialog_iv_shangban);
            downShiftImage = (ImageView) findViewById(R.id.dialog_iv_xiaban);
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener4(this));
            show();
            break;
        case 21:
            setContentView(R.layout.dialog_type_blue);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            headImage = (ImageView) findViewById(R.id.basedl_iv_head);
            contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
            hintText02 = (TextView) findViewById(R.id.basedl_tv_hint02);
            confirmView = (TextView) findViewById(R.id.btn_ok);
            cancelView = (TextView) findViewById(R.id.btn_cancel);
            inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);// 包含输入框
            loadDimensions();
            setFormattedInput(300, true, "输入字数限制为300字", true);
            cancelView.setOnClickListener(new DismissClickListener6(this));
            show();
            break;
        default:
            break;
        }
    }

    /** Type 10: cancel only dismisses, as in the other types. */
    private void setupExtraViews() {
        // The anonymous listener captures this dialog, so dismiss closes it just as the
        // DismissClickListener classes do for the other types; cancelView must already be cached.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 设置选择框的点击事件 **/
    public final void setSelectClickListener(View.OnClickListener listener) {
        // Does nothing for types without a selection row, so callers need not check the type
        // first.
        if (selectLayout != null) {
            selectLayout.setOnClickListener(listener);
        }
    }

    /**
     * Returns null on a fresh dialog whose type did not look up wc_tv_location.
     */
    public final TextView getLocationText() {
        return locationText;
    }

    public final void setLocationText(String info) {
        if (locationText != null) {
            locationText.setText(info);
        }
    }

    /**
     * GONE also removes the row's layout space, unlike INVISIBLE.
     */
    public final void hideSelect(int type) {
        if (selectLayout != null) {
            selectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens url as a path inside the app's assets and, if headImage exists, shows the drawable
     * that ResourceUtils.loadDrawable builds from the stream; a failed open returns before the
     * image is touched.
     */
    public final void setHeadImageFromAsset(String url, boolean isAsset) {
        InputStream is = null;
        try {
            is = appContext.getResources().getAssets().open(url);
        } catch (IOException e) {
            String message = "Exception:" + e;
            return;
        }
        // Every known type caches headImage, so this check only matters before setupLayout or
        // after an unknown type.
        if (headImage != null) {
            headImage.setImageDrawable(ResourceUtils.loadDrawable(appContext, is));
        }
    }

    public final TextView getFriendNameText() {
        return friendNameText;
    }

    /** 好友头像 **/
    public final ImageView getFriendHeadImage() {
        return friendHeadImage;
    }

    public final String getInputText6() {
        // detailView is inherited and is not assigned in this class. The result is its text
        // trimmed at both ends, so "  ok  " gives "ok", or null when there is no detailView.
        return detailView == null ? null : detailView.getText().toString().trim();
    }

    public final void setSelectEnabled(boolean clickable) {
        if (selectLayout != null) {
            // A disabled row stops taking the clicks set by setSelectClickListener; nothing
            // happens when the row is absent.
            selectLayout.setEnabled(clickable);
        }
    }

    public final void setHintText02(String hint02) {
        // hintText02 is cached by every known type, so this null check only matters before
        // setupLayout or after an unknown type.
        if (hintText02 != null) {
            hintText02.setText(hint02);
        }
    }

    public final void setHintText03(String hint03) {
        // hintText03 exists only for types 10, 12, 13, 15, 16, 17, 19 and 20; for the rest this
        // does nothing.
        if (hintText03 != null) {
            hintText03.setText(hint03);
        }
    }

    /** 可选择的上下班 **/
    public final void bindShiftListeners() {
        // Needs both images, which among the switch's types holds for 10, 18, 19 and 20. Each
        // image gets a listener that names itself first, so tapping it checks it and unchecks the
        // other.
        if (upShiftImage != null && downShiftImage != null) {
            // Each ShiftToggleListener constructor also writes downSelected by its first image, so
            // after both lines run the flag holds the down image's value, true, while the
            // drawables are unchanged.
            upShiftImage.setOnClickListener(new ShiftToggleListener(this, upShiftImage, downShiftImage));
            downShiftImage.setOnClickListener(new ShiftToggleListener(this, downShiftImage, upShiftImage));
        }
    }

    /**
     * Passing true checks the down image and sets downSelected; false checks the up image and
     * clears it. If either image is absent nothing changes, not even the flag.
     */
    public final void setDownSelected(boolean isUp) {
        if (upShiftImage != null && downShiftImage != null) {
            if (!isUp) {
                upShiftImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work_check);
                downShiftImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work);
                downSelected = false;
            } else {
                upShiftImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work);
                downShiftImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work_check);
                downSelected = true;
            }
        }
    }

    /**
     * Reflects the last of setDownSelected, a shift-image click or a ShiftToggleListener
     * construction, and is false before any of them.
     */
    public final boolean isDownSelected() {
        return downSelected;
    }
}
