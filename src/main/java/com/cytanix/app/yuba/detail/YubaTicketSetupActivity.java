/*
 * Edits up to four ticket price rows, each with a day price and a month price, stored as Slot
 * objects with count as the day price and capacity as the month price. onCreate binds the eight
 * fields and fills them from the local ClubDao copy. The save button validates each filled row,
 * collects the valid rows into tickets, and sends one TicketSetupTask for each. requestTickets
 * queues a TicketRefreshTask, and loadTickets reloads the fields from ClubDao.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.Slot;

import java.util.ArrayList;

/**
 * <p>
 * Description: 门票价格设置。
 * </p>
 */
public class YubaTicketSetupActivity extends FishClubBaseActivity {

	/**
	 * Shared by loading and saving: loadTickets refills it from ClubDao, and a save clears it and
	 * rebuilds it from the form.
	 */
	private ArrayList<Slot> tickets;

	private EditText dayEditA;
	private EditText dayEditB;
	private EditText dayEditC;
	private EditText dayEditD;
	
	private EditText monthEditA;
	private EditText monthEditB;
	private EditText monthEditC;
	private EditText monthEditD;
	
	/**
	 * Creates the list on first use, clears it, loads the account's stored tickets into it, and
	 * copies them into the form.
	 */
	final void loadTickets() {
		if(tickets == null) {
			tickets = new ArrayList<Slot>();
		}
		tickets.clear();
		ClubDao.loadClubTickets(application, application.getAccountCode(), tickets);
		showTickets();
	}

	void requestTickets() {
		startNet(1, new TicketRefreshTask(this));
	}

	private void showTickets() {
		// Ticket i goes to the i-th pair of fields; tickets after the fourth are ignored, and
		// fields with no matching ticket keep their current text.
		for (int i = 0; i < tickets.size(); i++) {
			Slot slot = tickets.get(i);
			switch (i) {
			case 0:
				dayEditA.setText("" + slot.count);
				monthEditA.setText("" + slot.capacity);
				break;
			case 1:
				dayEditB.setText("" + slot.count);
				monthEditB.setText("" + slot.capacity);
				break;
			case 2:
				dayEditC.setText("" + slot.count);
				monthEditC.setText("" + slot.capacity);
				break;
			case 3:
				dayEditD.setText("" + slot.count);
				monthEditD.setText("" + slot.capacity);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_iv_back:
			YubaTicketSetupActivity.this.finish();
			break;
		case R.id.chat_iv_detail:
			// The list is cleared before validation, so any break below leaves it holding only the
			// rows accepted so far, and no request is sent for any of them.
			tickets.clear();
			{
				String dayEditTextA = dayEditA.getText().toString().trim();
				String monthEditTextA = monthEditA.getText().toString().trim();
				// A row counts only when both fields are non-empty after trimming; a row with one
				// blank field is skipped without any message.
				if(!TextUtils.isEmpty(dayEditTextA) && !TextUtils.isEmpty(monthEditTextA)) {
					// Integer.valueOf throws NumberFormatException for text that is not a decimal
					// integer.
					int countA = Integer.valueOf(dayEditTextA);
					int capacityA = Integer.valueOf(monthEditTextA);
					if(countA <= 0) {
						toast("日票价格必须大于1g");
						// This break leaves the whole switch, so one invalid row stops the save
						// for every row.
						break;
					}
					if(capacityA < 25) {
						toast("月票价格必须大于25g");
						break;
					}
					if(countA > 65000 || capacityA > 65000) {
						toast("价格必须小于65000g");
						break;
					}
					// Example: day 10 and month 30 pass all four checks, while day 30 and month 30
					// fail here because the day price must be lower than the month price.
					if(countA >= capacityA) {
						toast("日票价格必须小于月票价格");
						break;
					}
					Slot ticketA = new Slot();
					ticketA.count = countA;
					ticketA.capacity = capacityA;
					ticketA.code = application.getAccountCode();
					// Rows A to D use the slot values 1, 2, 4 and 8.
					ticketA.slot = 1;
					tickets.add(ticketA);
				}
			}
			{
				String dayEditTextB = dayEditB.getText().toString().trim();
				String monthEditTextB = monthEditB.getText().toString().trim();
				if(!TextUtils.isEmpty(dayEditTextB) && !TextUtils.isEmpty(monthEditTextB)) {
					int countB = Integer.valueOf(dayEditTextB);
					int capacityB = Integer.valueOf(monthEditTextB);
					if(countB <= 0) {
						toast("日票价格必须大于1g");
						break;
					}
					if(capacityB < 25) {
						toast("月票价格必须大于25g");
						break;
					}
					if(countB > 65000 || capacityB > 65000) {
						toast("价格必须小于65000g");
						break;
					}
					if(countB >= capacityB) {
						toast("日票价格必须小于月票价格");
						break;
					}
					Slot ticketB = new Slot();
					ticketB.count = countB;
					ticketB.capacity = capacityB;
					ticketB.slot = 2;
					ticketB.code = application.getAccountCode();
					tickets.add(ticketB);
				}
			}
			{
				String dayEditTextC = dayEditC.getText().toString().trim();
				String monthEditTextC = monthEditC.getText().toString().trim();
				if(!TextUtils.isEmpty(dayEditTextC) && !TextUtils.isEmpty(monthEditTextC)) {
					int countC = Integer.valueOf(dayEditTextC);
					int capacityC = Integer.valueOf(monthEditTextC);
					if(countC <= 0) {
						toast("日票价格必须大于1g");
						break;
					}
					if(capacityC < 25) {
						toast("月票价格必须大于25g");
						break;
					}
					if(countC > 65000 || capacityC > 65000) {
						toast("价格必须小于65000g");
						break;
					}
					if(countC >= capacityC) {
						toast("日票价格必须小于月票价格");
						break;
					}
					Slot ticketC = new Slot();
					ticketC.count = countC;
					ticketC.capacity = capacityC;
					ticketC.slot = 4;
					ticketC.code = application.getAccountCode();
					tickets.add(ticketC);
				}
			}
			{
				String dayEditTextD = dayEditD.getText().toString().trim();
				String monthEditTextD = monthEditD.getText().toString().trim();
				if(!TextUtils.isEmpty(dayEditTextD) && !TextUtils.isEmpty(monthEditTextD)) {
					int countD = Integer.valueOf(dayEditTextD);
					int capacityD = Integer.valueOf(monthEditTextD);
					if(countD <= 0) {
						toast("日票价格必须大于1g");
						break;
					}
					if(capacityD < 25) {
						toast("月票价格必须大于25g");
						break;
					}
					if(countD > 65000 || capacityD > 65000) {
						toast("价格必须小于65000g");
						break;
					}
					if(countD >= capacityD) {
						toast("日票价格必须小于月票价格");
						break;
					}
					Slot ticketD = new Slot();
					ticketD.count = countD;
					ticketD.capacity = capacityD;
					ticketD.slot = 8;
					ticketD.code = application.getAccountCode();
					tickets.add(ticketD);
				}
			}
			// set ticket price
			for (int i = 0; i < tickets.size(); i++) {
				Slot ticket = tickets.get(i);
				startNet(2, new TicketSetupTask(this, ticket));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_setup_activity);
		dayEditA = (EditText) findViewById(R.id.ed_dayA);
		dayEditB = (EditText) findViewById(R.id.ed_dayB);
		dayEditC = (EditText) findViewById(R.id.ed_dayC);
		dayEditD = (EditText) findViewById(R.id.ed_dayD);
		
		monthEditA = (EditText) findViewById(R.id.ed_monA);
		monthEditB = (EditText) findViewById(R.id.ed_monB);
		monthEditC = (EditText) findViewById(R.id.ed_monC);
		monthEditD = (EditText) findViewById(R.id.ed_monD);
		
		findViewById(R.id.chat_iv_detail).setOnClickListener(this);
		findViewById(R.id.chat_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.chat_tv_friend)).setText("门票价格设置"); 
		
		loadTickets();
	}
}
