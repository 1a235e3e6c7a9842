/*
 * Reuses the entity-select screen with the address book selector and passes the picked codes back
 * to whoever launched it. launch opens it for a result, through a fragment when one is given so
 * that the fragment receives the reply. Results coming back from the next screen are relayed only
 * when they carry a non-empty code list.
 */
package com.cytanix.app.circle.circlehook.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;

import java.util.ArrayList;

public class CircleHookEntitySelectActivity extends CircleWorkEntitySelectActivity {
	
	public static void launch(Context context, Fragment supportFragment, Class c, int sourceCode) {
		// The context is cast to Activity, so launch needs an Activity context even when a
		// fragment is supplied.
		Intent intent = new Intent((Activity)context, CircleHookEntitySelectActivity.class);
		intent.putExtra("ClassName", c.getName());
		if(supportFragment != null){
			// Starting through the fragment sends the result to that fragment's onActivityResult
			// with sourceCode as the request code.
			supportFragment.startActivityForResult(intent, sourceCode);
		}else{
			((Activity)context).startActivityForResult(intent, sourceCode);
		}
	}
	
	@Override
	protected void initSelectEntity() {
		entitySelect = new AddressBookEntitySelect(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null && (resultCode == 106 || resultCode == 105)){
			Intent i = new Intent();
			ArrayList codes = (ArrayList) data.getSerializableExtra("codelist");
			long entityCode = data.getLongExtra("entity", 0L);
			// A missing or empty list keeps this screen open. Otherwise the child's result code,
			// 105 or 106, is forwarded unchanged with the list and the entity code.
			if(codes != null && codes.size() > 0){
				i.putExtra("codelist", codes);
				i.putExtra("entity", entityCode);
				setResult(resultCode, i);
				finish();
			}
		}
	}
	

}
