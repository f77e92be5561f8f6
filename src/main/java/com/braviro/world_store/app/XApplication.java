/*
 * Sets up xUtils and the global ImageLoader once at process start. This lets later code call
 * x.http() and ImageLoader.getInstance() without any setup of its own.
 */
package com.braviro.world_store.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * 应用入口: 初始化 xUtils 和 Universal Image Loader
 */
public class XApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
