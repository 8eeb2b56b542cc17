/*
 * On every broadcast it receives, this calls ConstantData.connectToBatteryService with the
 * receiving context and ignores the intent's contents.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirevik.data.ConstantData;

public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ConstantData.connectToBatteryService(context);
		
	}

}
