/*
 * Shows four ticket options for a group, loads their prices when the dialog opens, and submits the
 * chosen option on confirm. The constructor binds the views, marks the initial selection and
 * starts TicketLoadTask, which fills the tickets list and the price labels. Tapping an option sets
 * ticketType and redraws the marks. Confirm starts TicketBuyTask, which uses groupCode, userCode
 * and ticketType and, on success, calls callback and dismisses.
 */
package com.cytanix.app.yuba.ticket;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.protocol.Slot;

import java.util.ArrayList;

public final class TicketDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Fields without private are read or written by TicketLoadTask and TicketBuyTask in this
	 * package.
	 */
	CytanixActivity activity;
	
	/**
	 * Filled by TicketLoadTask.request; slot index 0 to 3 matches options 1 to 4.
	 */
	ArrayList<Slot> tickets;
	
	long userCode;
	long groupCode;
	
	/**
	 * The selected option, set to 1, 2, 4 or 8 by a tap; TicketBuyTask sends this value.
	 */
	short ticketType;
	
	TicketCallback callback;

	private RelativeLayout option1Layout;
	private RelativeLayout option2Layout;
	private RelativeLayout option3Layout;
	private RelativeLayout option4Layout;

	private ImageView select1Image;
	private ImageView select2Image;
	private ImageView select3Image;
	private ImageView select4Image;
	
	/**
	 * Set by TicketLoadTask from each slot's count.
	 */
	TextView dailyTicketText1;
	TextView dailyTicketText2;
	TextView dailyTicketText3;
	TextView dailyTicketText4;
	
	/**
	 * Set by TicketLoadTask from each slot's capacity.
	 */
	TextView monthlyTicketText1;
	TextView monthlyTicketText2;
	TextView monthlyTicketText3;
	TextView monthlyTicketText4;
	
	public TicketDialog(CytanixActivity activity, short ticketType, long groupCode, long userCode, TicketCallback callback) {
		super(activity, R.style.YugongDialogStyle);
		this.activity = activity;
		this.ticketType = ticketType;
		this.groupCode = groupCode;
		this.userCode = userCode;
		this.callback = callback;
		this.setContentView(R.layout.yuba_ticket_dialog);
		
		select1Image = (ImageView) findViewById(R.id.select1);
		select2Image = (ImageView) findViewById(R.id.select2);
		select3Image = (ImageView) findViewById(R.id.select3);
		select4Image = (ImageView) findViewById(R.id.select4);
		
		dailyTicketText1 = (TextView) findViewById(R.id.ripiao1);
		dailyTicketText2 = (TextView) findViewById(R.id.ripiao2);
		dailyTicketText3 = (TextView) findViewById(R.id.ripiao3);
		dailyTicketText4 = (TextView) findViewById(R.id.ripiao4);
		monthlyTicketText1 = (TextView) findViewById(R.id.yuepiao1);
		monthlyTicketText2 = (TextView) findViewById(R.id.yuepiao2);
		monthlyTicketText3 = (TextView) findViewById(R.id.yuepiao3);
		monthlyTicketText4 = (TextView) findViewById(R.id.yuepiao4);
		
		option1Layout = (RelativeLayout) findViewById(R.id.relative1);
		option2Layout = (RelativeLayout) findViewById(R.id.relative2);
		option3Layout = (RelativeLayout) findViewById(R.id.relative3);
		option4Layout = (RelativeLayout) findViewById(R.id.relative4);
	
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		option1Layout.setOnClickListener(this);
		option2Layout.setOnClickListener(this);
		option3Layout.setOnClickListener(this);
		option4Layout.setOnClickListener(this);
		// Marks the ticketType passed in before any tap, so the current setting shows at once.
		refreshSelection();
		
		// The list must exist before the load starts, because TicketLoadTask.request adds slots to
		// it.
		tickets = new ArrayList<Slot>();
		activity.startNet(1, new TicketLoadTask(this));
	}
	
	
	/** Ticket types are bit flags: 1, 2, 4, 8 map to the four options. */
	private void refreshSelection() {
		// A ticketType other than 1, 2, 4 or 8, such as one passed into the constructor, matches
		// no case and leaves all four images as they are.
		switch (ticketType) {
		case 1:
			select1Image.setImageResource(R.drawable.yuba_ticket_press);
			select2Image.setImageResource(R.drawable.yuba_ticket_normal);
			select3Image.setImageResource(R.drawable.yuba_ticket_normal);
			select4Image.setImageResource(R.drawable.yuba_ticket_normal);
			break;
		case 2:
			select1Image.setImageResource(R.drawable.yuba_ticket_normal);
			select2Image.setImageResource(R.drawable.yuba_ticket_press);
			select3Image.setImageResource(R.drawable.yuba_ticket_normal);
			select4Image.setImageResource(R.drawable.yuba_ticket_normal);
			break;
		case 4:
			select1Image.setImageResource(R.drawable.yuba_ticket_normal);
			select2Image.setImageResource(R.drawable.yuba_ticket_normal);
			select3Image.setImageResource(R.drawable.yuba_ticket_press);
			select4Image.setImageResource(R.drawable.yuba_ticket_normal);
			break;
		case 8:
			select1Image.setImageResource(R.drawable.yuba_ticket_normal);
			select2Image.setImageResource(R.drawable.yuba_ticket_normal);
			select3Image.setImageResource(R.drawable.yuba_ticket_normal);
			select4Image.setImageResource(R.drawable.yuba_ticket_press);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// The dialog stays open here; only TicketBuyTask closes it, and only when the result
			// is 0.
			activity.startNet(2, new TicketBuyTask(this));
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.relative1:
			ticketType = 1;
			refreshSelection();
			break;
		case R.id.relative2:
			ticketType = 2;
			refreshSelection();
			break;
		case R.id.relative3:
			ticketType = 4;
			refreshSelection();
			break;
		case R.id.relative4:
			ticketType = 8;
			refreshSelection();
			break;
		}
	}
}
