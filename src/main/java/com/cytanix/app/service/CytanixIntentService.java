package com.cytanix.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.YubaMessageHandler;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.bundle.Bundle2;
import com.cytanix.util.struct.bundle.Stamp;

import java.io.Serializable;

public class CytanixIntentService extends IntentService {
	
	private CytanixApplication app;
	
	public CytanixIntentService() {
        super("com.cytanix.app.service.CytanixIntentService");
    }
	
	@Override
	public void onCreate() {
		app = (CytanixApplication) getApplicationContext();
		super.onCreate();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			switch (intent.getIntExtra("type", 0)) {
			case 1:
			{
				Serializable yuquansubitem = intent.getExtras().getSerializable("yuquansubitem");
				if (yuquansubitem != null) {
					ExtendedRecord record = ((Bundle2)yuquansubitem).extra;
					String message = "start service,msg:" + record.timestamp + ",class:" + (int) record.category + ",Owner:" + record.checksum;
					YubaMessageHandler yubaMessageHandler = new YubaMessageHandler(app, (Bundle2)yuquansubitem);
					yubaMessageHandler.pause();
				}
			}
				break;
			case 2:
			{
				Serializable yuquansubitemcount = intent.getExtras().getSerializable("yuquansubitemcount");
				if (yuquansubitemcount!=null) {	
					CycleDatabase.getCycle(app, ((Stamp)yuquansubitemcount).value);
				}
			}
				break;
					
			default:{
				int index = intent.getIntExtra("test", 0);
				String first = "1,index:" + index;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String second = "2,index:" + index;
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
}
