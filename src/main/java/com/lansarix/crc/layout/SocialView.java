/*
 * Shows one of four fixed web pages inside a WebView, picked by the "key_social" string extra of
 * the starting intent, with JavaScript on and a fixed user-agent string.
 */
package com.lansarix.crc.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansarix.crc.R;

public class SocialView extends Activity{

	private WebView web_social;
	private String key_social;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.socialview);
        
	    //Intialize to WebView 
        web_social = (WebView) findViewById(R.id.web_socialview);
        web_social.getSettings().setJavaScriptEnabled(true);
        web_social.setWebViewClient(new WebViewController());
        web_social.getSettings().setUserAgentString("android_user");
        
        //Check type of intent
        key_social = getIntent().getStringExtra("key_social");
        // The extra must be present, since a null value throws on equals; any value other than the
        // four keys leaves the view empty.
        if(key_social.equals("facebook")){
        	web_social.loadUrl(getResources().getString(R.string.url_facebook));
        }else if(key_social.equals("twitter")){
        	web_social.loadUrl(getResources().getString(R.string.url_twitter));
        }else if(key_social.equals("web")){
        	web_social.loadUrl(getResources().getString(R.string.url_web));
        }else if(key_social.equals("calendar")){
        	web_social.loadUrl(getResources().getString(R.string.url_calendar));
        }
        
	}

	
	/* WebView Client */
	public class WebViewController extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // Loading the link in the same view and returning true keeps every followed
	                // link inside this WebView instead of handing it to another app.
	                view.loadUrl(url);
	                
					return true;
	        }
	}
	
	
}
