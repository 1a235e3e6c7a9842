/*
 * Handles a click on the feed action for one row of ImageDetailAdapter. If the row belongs to the
 * signed-in account, it only shows a toast. Otherwise it reads a no-prompt preference and a
 * SettingsStore value, both chosen by the row's mode. It refuses when noteInfo.flag has reached
 * total. It shows an action menu when the stored value is positive and prompting is on. In every
 * other case it sets the item's state from its status and calls host.touch directly.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;
import android.widget.Toast;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.SettingsStore;

/**
 * 喂给别人监听
 */
final class FeedFishClickListener implements View.OnClickListener
{

	final ImageDetailAdapter owner;
	final ViewState item;
	
	FeedFishClickListener(ImageDetailAdapter owner, ViewState item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (this.item.listState.ownerCode == ((CytanixActivity)this.owner.context).application.getAccountCode())
		{
			Toast.makeText(this.owner.context, "自己不能抚摸自己的鱼崽", Toast.LENGTH_SHORT).show();
		}
		else
		{
			boolean noPrompt;
			int base;
			
			// Mode 0 uses the "touch" preference and SettingsStore key 37. Any other mode uses
			// "luoben" and key 115.
			if (0 == this.item.listState.mode)
			{
				noPrompt = this.owner.preferences.getBoolean("touch", false);
				base = SettingsStore.getLastTime(this.owner.context, 37L);
				
			}
			else
			{
				noPrompt = this.owner.preferences.getBoolean("luoben", false);
				base = SettingsStore.getLastTime(this.owner.context, 115L);
			}
			
		    if (this.item.noteInfo.flag >= this.item.noteInfo.total)
		    {
		    	Toast.makeText(this.owner.context, "鱼崽已经喂满！", Toast.LENGTH_SHORT).show();
		    }
		    else if (base > 0 && !noPrompt && this.item.listState.ownerCode != ((CytanixActivity) this.owner.context).application.getAccountCode())
		    {
		        if (0 == this.item.listState.mode)
		        {
			        YuquanHelper.showActionMenu(this.owner.context, this.owner.host, "touch", PromptKind.TOUCH, this.item);
		        }
		        else
		        {
			    	YuquanHelper.showActionMenu(this.owner.context, this.owner.host, "luoben", PromptKind.LUOBEN, this.item);
		        }
		    }
		    else
		    {
		        // Status 2 gives state 14 and any other status gives 11, set before host.touch
		        // receives the item.
		        if (this.item.listState.status == 2)
		        {
		        	this.item.state = 14;
		        }
		        else 
		        {
		        	this.item.state = 11;
		        }
		        
		        this.owner.host.touch(this.item);
		    }
		}
	}
	
}
