/*
 * Listens for connectivity-change broadcasts and keeps the active network's type name in the
 * static INTERNET field, which the whole process shares. With no active network it stores "NONE"
 * and shows a toast. With a network whose type differs from the stored value, it stores the type,
 * shows a toast and sends a "do_action" broadcast, so repeat events for the same type stay silent.
 */
package com.braviro.world_store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class InternetReceiver extends BroadcastReceiver{

	private ConnectivityManager manager;
	private NetworkInfo netInfo;	
	public static String INTERNET ="";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = manager.getActiveNetworkInfo();
			if(netInfo==null){
				INTERNET = "NONE";
				Toast.makeText(context, "当前无可用网络", Toast.LENGTH_SHORT).show();
			} else {
				String type = netInfo.getTypeName();
				if(!INTERNET.equals(type)){
					INTERNET = type;
					Toast.makeText(context, "已切换为"+type+"网络", Toast.LENGTH_SHORT).show();		
					context.sendBroadcast(new Intent("do_action"));
				}			
			}
		}
	}

}
