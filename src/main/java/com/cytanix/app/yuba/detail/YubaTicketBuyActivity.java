/*
 * Lets the user pick and buy a day or month ticket for a club. onCreate takes the club code from
 * the application or the "ClubCode" extra, and the group and ticket class from the intent. With
 * class 0 it starts TicketInfoLoadTask. Otherwise it reloads the adapter and calls prepareRequest,
 * which builds the Slot request and starts TicketDetailLoadTask. The day/month choice is stored in
 * ticketRequest.state, the buy button starts TicketBuyTask, and a broadcast receiver is registered
 * for the whole life of the activity.
 */
package com.cytanix.app.yuba.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuba.YubaTicketAdapter;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.struct.protocol.Slot;

public class YubaTicketBuyActivity extends FishClubBaseActivity {
	/**门票列表*/
	private ListView ticketList;
	/**门票列表适配器*/
	YubaTicketAdapter ticketAdapter;
	private BroadcastReceiver setupReceiver = new TicketBuyReceiver(this);
	/**门票Slot*/
	Slot ticketRequest;
	ClubSync ticketInfo;
	/**一天门票按钮*/
	private RelativeLayout dayTicketLayout;
	/**一月门票按钮*/
	private RelativeLayout monthTicketLayout;
	/**标题名称*/
	private TextView titleView;
	/**一天门票价格*/
	TextView dayPriceView;
	/**一月门票价格*/
	TextView monthPriceView;
	/**确认按钮*/
	Button buyButton;
	/**取消按钮*/
	private Button cancelButton;
	/**群组编号*/
	long groupCode;
	/**门票类型*/
	short ticketClass;

	final void prepareRequest() {
		// The request carries the club code and the ticket class, and state keeps its default
		// until the user picks day or month.
		ticketRequest = new Slot();
		ticketRequest.code = application.getClubCode();
		ticketRequest.slot = ticketClass;
		startNet(1, new TicketDetailLoadTask(this));
	}

	static void startTicketReload(YubaTicketBuyActivity activity) {
		activity.startNet(2, new TicketChatJoinTask(activity));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;

			case R.id.relax_day_ticket:
				// ticketRequest is null until prepareRequest runs, and taps before that are
				// ignored.
				if (ticketRequest == null) {
					break;
				}
				// 0 selects the day ticket and 1 the month ticket, and the two backgrounds swap to
				// highlight the choice.
				ticketRequest.state = 0;
				dayTicketLayout.setBackgroundResource(R.drawable.yuba_round_day_ticket);
				monthTicketLayout.setBackgroundResource(R.drawable.yuba_round_month_ticket);
				break;

			case R.id.relax_month_ticket:
				if (ticketRequest == null) {
					break;
				}
				ticketRequest.state = 1;
				dayTicketLayout.setBackgroundResource(R.drawable.yuba_round_month_ticket);
				monthTicketLayout.setBackgroundResource(R.drawable.yuba_round_day_ticket);
				break;

			case R.id.btn_sureBuy:
				// The button is disabled and greyed before TicketBuyTask starts, so repeated taps
				// don't start another purchase.
				buyButton.setEnabled(false);
				buyButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
				startNet(2, new TicketBuyTask(this));
				break;

			case R.id.btn_cancelBuy:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_buyticket_activity);
		
		dayPriceView = (TextView) findViewById(R.id.tv_dayPrice);
		monthPriceView = (TextView) findViewById(R.id.tv_monPrice);
		dayTicketLayout = (RelativeLayout) findViewById(R.id.relax_day_ticket);
		monthTicketLayout = (RelativeLayout) findViewById(R.id.relax_month_ticket);
		buyButton = (Button) findViewById(R.id.btn_sureBuy);
		cancelButton = (Button) findViewById(R.id.btn_cancelBuy);
		ticketList = (ListView) findViewById(R.id.lv_ticket);
		ticketAdapter = new YubaTicketAdapter(this);
		ticketList.setAdapter(ticketAdapter);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("购买门票");
		dayTicketLayout.setOnClickListener(this);
		monthTicketLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// The intent's club code is used only when the application holds none (0), so an existing
		// non-zero code takes precedence.
		if (application.getClubCode() == 0) {
			long iBar = getIntent().getLongExtra("ClubCode", 0);
			application.setClubCode(iBar);
		}
		groupCode = getIntent().getLongExtra("Group", 0);
		// A missing "class" extra yields 0, which takes the TicketInfoLoadTask path.
		ticketClass = getIntent().getShortExtra("class", (short) 0);
		if (ticketClass == 0) {
			startNet(2, new TicketInfoLoadTask(this));
		} else {
			ticketAdapter.reloadTickets(ticketClass,groupCode);
			prepareRequest();
		}
		
		// The receiver is registered here and unregistered in onDestroy, so the two calls stay
		// paired.
		IntentFilter intentFilter = new IntentFilter("YuxinRoomSetupReceiver.action_room_setup");
		registerReceiver(setupReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		if (setupReceiver != null) {
			unregisterReceiver(setupReceiver);
		}
		super.onDestroy();
	}
}
