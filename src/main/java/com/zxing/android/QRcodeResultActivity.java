/*
 * Shows a scanned QR code's result in a WebView: onCreate takes the "result" string extra as a URL
 * and loads it with JavaScript on. MyWebClient then takes over every link and routed key event,
 * loading a fixed address in place of the one requested.
 */
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braviro.world_store.R;

public class QRcodeResultActivity extends Activity{
	
	private WebView qrResult;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.qr_code_result);
		initView();
		
		Intent intent = getIntent();
		if(intent !=null){
			String url = intent.getStringExtra("result");
			qrResult.loadUrl(url);
			qrResult.getSettings().setJavaScriptEnabled(true);  
			qrResult.setWebViewClient(new MyWebClient());  
		}

	}
	
	
	private void initView(){
		
		qrResult = (WebView) findViewById(R.id.qr_result_web);
	}
	
	
	
	private class MyWebClient extends WebViewClient{

		@Override 
        public boolean shouldOverrideKeyEvent(WebView view,KeyEvent event){
            // Returning true consumes the key, so the WebView never handles it itself.
            view.loadUrl("http://www.taobao.com");//当前WebView进行加载网页
            return true;
        }
		
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		  // The clicked url is ignored; returning true stops the WebView's own navigation.
		  view.loadUrl("http:www.taobao.com");  
		  return true;
		 }
		
		
	}

}
