/*
 * Builds a menu dialog for one picture whose rows each hand off to their own listener class: save,
 * share, a hidden cancel row, delete, and detail, which also receives the chat item. The
 * constructor inflates the layout and wires every row once. showImage then records the image file
 * path and shows the dialog, and SaveImageListener reads that path straight from this dialog. As
 * the selection callback, onSelectionConfirm prepares a prompt naming the chosen recipients and
 * attaches ReceiverSendClickListener as its confirm action.
 */
package com.cytanix.util.chat.camera;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.Result;

import java.util.List;
import java.util.Map;

/**
 * 图片操作菜单
 */
public final class PicMenuDialog extends Dialog implements SelectionParams.ISessionParamsCallback{

	private final String tag = "PicMenuDialogEditDlg";
	
	private RelativeLayout detailLayout; 
	private RelativeLayout deleteLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout saveLayout;
	private RelativeLayout hiddenLayout;
	private long code = 0;
	ChatItemHost listItem;
	QrCodeHandler helper;
	/**
	 * Set by showImage and read by SaveImageListener on click; while it is still null, the save
	 * row reports a missing file.
	 */
	String filePath;
	Result scanResult;
	
	public PicMenuDialog(final Context context, final ChatItemHost listItem){
		super(context, AnimStyles.menu_dialog);
		setContentView(LayoutIds2.pic_menu_dialog);
		helper = new QrCodeHandler(this);
		this.listItem = listItem;
		
		saveLayout = (RelativeLayout) findViewById(ViewIds.save_layout);
		saveLayout.setOnClickListener(new SaveImageListener(this, context));
		
		shareLayout = (RelativeLayout) findViewById(ViewIds.share_layout);
		shareLayout.setOnClickListener(new ReTransmitClickListener(this, context));
		
		hiddenLayout = (RelativeLayout) findViewById(ViewIds.hidden_layout);
		hiddenLayout.setOnClickListener(new CancelClickListener(this));
		// Both the hidden row and its label are set GONE, so its listener is attached but the row
		// cannot be tapped while the layout stays as built.
		hiddenLayout.setVisibility(View.GONE);
		
		((TextView)findViewById(ViewIds.hidden_label)).setVisibility(View.GONE);
		
		deleteLayout = (RelativeLayout) findViewById(ViewIds.delete_layout);
		deleteLayout.setOnClickListener(new CloseClickListener(this));
		
		detailLayout = (RelativeLayout) findViewById(ViewIds.detail_layout);
		detailLayout.setOnClickListener(new QrCodeClickListener(this, listItem));
		
	}
	
	/**
	 * The path is stored before show so that a save click always reads the file for the picture
	 * the menu was opened for.
	 */
	public void showImage(final long code, String path){
		this.code = 0;
		this.filePath = path;
		super.show();
	}

	@Override
	public boolean onSelectionConfirm(final Context context, boolean self, boolean isGroup, final List<Map<String, String>> items, boolean isOriginal) {
		PromptDialog dialog = new PromptDialog(context, 12);
		dialog.setTitleText(context.getResources().getString(StringRes.send_dialog_title));
		if(isGroup){
			dialog.setScaledContentText(String.format(context.getResources().getString(StringRes.send_to_many_format), items.size()));
		}else if(self){
			// A missing name falls back to the entry's code string, e.g. an entry with only code
			// 123 shows 123.
			String name = items.get(0).get("name");
			if(name == null){
				name = items.get(0).get("code");
			}
			dialog.setScaledContentText(String.format(context.getResources().getString(StringRes.send_to_session_format), name, items.get(0).get("num")));
		}else{
			String name = items.get(0).get("name");
			name = name == null ? items.get(0).get("code") : name;
			// Long.parseLong throws NumberFormatException if the code value is null or not
			// numeric, and nothing in this method catches it.
			String showVestId = FriendDataHelper.getPlayerVestId(context, Long.parseLong(items.get(0).get("code")));
			dialog.setScaledContentText(String.format("%s(%s)", name, showVestId));
		}
		// The listener gets the same flags and items plus the prompt itself, so it can act on the
		// selection once the user confirms.
		dialog.setConfirmListener(new ReceiverSendClickListener(this, self, isGroup, items, dialog, context));
		return false;
	}
	
}
