/*
 * Static helpers that open outside activities (a browser or a mail app), tint the status bar and
 * mask phone numbers. The initSysBar overloads first set or clear the translucent status flag on
 * KitKat and newer, then call the matching initSysInitBar. That method tints the bar and, in the
 * overload taking a ViewGroup, pads that view by the bar insets.
 */
package com.braviro.world_store.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class Util {

	/**
	 * 打开系统浏览器
	 * @param url
	 */
	public static void toSysBroser(Context context, String url){
		Intent intent = new Intent();        
        // The URL goes to whatever activity handles a VIEW intent for it; startActivity throws
        // ActivityNotFoundException if no such activity exists.
        intent.setAction("android.intent.action.VIEW");    
        intent.setData(Uri.parse(url));  
        context.startActivity(intent);
	}
	
	/**
	 * 发送邮件
	 * @param eAddress
	 * @param eTitle
	 * @param eContent
	 */
	public static void sendEmail(Context context, String eAddress, String eTitle, String eContent){
		Intent email = new Intent(Intent.ACTION_SENDTO);
		// A mailto: URI with ACTION_SENDTO limits the choice to mail apps, and the subject and
		// body travel as extras.
		email.setData(Uri.parse("mailto:"+eAddress));
		email.putExtra(Intent.EXTRA_SUBJECT, eTitle);
		email.putExtra(Intent.EXTRA_TEXT, eContent);
		context.startActivity(email);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void initSysBar(Activity context, boolean flag, ViewGroup parent){
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older versions skip straight to
		// tinting.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = context.getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			if(flag){
				winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			} else {
				winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
			}
			window.setAttributes(winParams);
		}
		initSysInitBar(context, parent);
	}
	
	public static void initSysInitBar(Activity context, ViewGroup parent){
		// 创建状态栏的管理实例
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setTintColor(Color.parseColor("#d62c2c"));
		// 获取到状态栏高度
		SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
		// Padding the top and bottom by the bar insets keeps parent's content out from under the
		// status and navigation bars; left and right padding stay zero.
		parent.setPadding(0, config.getPixelInsetTop(false), 0, config.getPixelInsetBottom());
		
	}
	
	/**
	 * Applies the same tint as the overload above but leaves padding to the caller.
	 */
	public static void initSysInitBar(Activity context){
		// 创建状态栏的管理实例
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setTintColor(Color.parseColor("#d62c2c"));
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void initSysBar(Activity context, boolean flag){
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = context.getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			if(flag){
				winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			} else {
				winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
			}
			window.setAttributes(winParams);
		}
		initSysInitBar(context);
	}
	
	public static String formatPhone(String phone){
		/*截取手机号码*/
		if(phone.length() == 11){
			String start = phone.substring(0, 3);
			String end = phone.substring(7, 11);
			phone = start + "xxxx" + end;
		}
		return phone;
	}
}
