/*
 * Hosts the Cocos2d-x game activity: it loads the native libraries and connects the JPush,
 * DCAgent, SFNativeAdapter and CKInter SDKs to the Android lifecycle. onCreate initializes
 * PSNative before the JPush alias step, because the alias is the OpenUDID that PSNative supplies.
 * Tags passed to setJPushTags are saved as a semicolon-joined string before JPush is called. They
 * are cleared only when JPush reports status 0, so checkJPushAliasAndTags resends an unconfirmed
 * update on the next onCreate. Each overridden lifecycle callback calls super first and then
 * forwards to CKInter; pause and resume also notify DCAgent.
 */
package com.taltador.mobile.towerdefense;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.taltador.sdk.ck.CKInter;
import com.dataeye.DCAgent;
import com.snowfish.cn.ganga.offline.basic.SFActionCallback;
import com.snowfish.cn.ganga.offline.basic.SFNativeAdapter;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class MainActivity extends Cocos2dxActivity {
	/**
	 * Preference key that holds tags still waiting for a successful JPush update, joined with
	 * semicolons.
	 */
	public static final String JPUSH_TAGS_NAME = "JPush_Tags";  //保存tags的键值
	static {		
		// Loaded once when the class is initialized, before any instance of the activity is
		// created.
		System.loadLibrary("sfunityoffline");
		System.loadLibrary("game");
	}
 
	
	private void checkJPushAliasAndTags(){
		//检查有设置的tags， 有的话，就设置。
		String savedTags = Cocos2dxHelper.getStringForKey(JPUSH_TAGS_NAME, "");
		if (savedTags != null && !savedTags.equals("")) {
			// For example, a stored "a;b" becomes the set {a, b}, and the HashSet drops any
			// repeated tags.
			String[] tagStrings = savedTags.split(";");
			Set<String> tagSet= new HashSet<String>();
			for (int i = 0; i < tagStrings.length; i++) {
				tagSet.add(tagStrings[i]);
			}
			JPushInterface.setAliasAndTags(this, PSNative.getOpenUDID(), tagSet, new TagAliasCallback() {

				@Override
				public void gotResult(int status, String deviceid, Set<String> tags) {				
					// Status 0 clears the stored string, so later launches set only the alias; any
					// other status keeps it for another try.
					if (status == 0) {
						Cocos2dxHelper.setStringForKey(JPUSH_TAGS_NAME, "");
					}
				}
			});
		} else{
			// With no pending tags, only the alias is set and its result is ignored.
			JPushInterface.setAlias(this, PSNative.getOpenUDID(), new TagAliasCallback(){

				@Override
				public void gotResult(int status, String deviceid, Set<String> tags) {
								
				}
				
			});
		}
		
	}
	
	public void exit() {
		CKInter.getInstance().exit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CKInter.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CKInter.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PSNative.init(this);
		PSNetwork.init(this);   
		JPushInterface.setDebugMode(BuildConfig.DEBUG); 			// 生产环境下，改为false
		JPushInterface.init(this);     		// 初始化 JPush
		
        if (JPushInterface.isPushStopped(this)) {
        	JPushInterface.resumePush(this);
        }
        
        String registrationID = JPushInterface.getRegistrationID(this);
        // The ID is stored only when it is non-empty, so an empty result never overwrites a value
        // stored earlier.
        if (null != registrationID && registrationID.length() > 0){
        	Cocos2dxHelper.setStringForKey("JPushRegistrationID", registrationID);
        }
		
		// Must follow PSNative.init, since the alias it sets comes from PSNative.getOpenUDID.
		checkJPushAliasAndTags();
        
		
		DCAgent.setUploadInterval(90);
		DCAgent.setReportMode(1);	

		SFCommonSDKInterface.onInit(this);
		SFNativeAdapter.init(this, new SFActionCallback() {
			
			@Override
			public void callback(Runnable r) {
				// Runs SDK callbacks on the Cocos2d-x GL thread instead of the caller's thread.
				runOnGLThread(r);
			}
		});

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		CKInter.getInstance().Init(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CKInter.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CKInter.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		DCAgent.onPause(this);
		CKInter.getInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CKInter.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();	

		DCAgent.onResume(this);
		
		CKInter.getInstance().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		CKInter.getInstance().onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
		
		CKInter.getInstance().onStop();
	}
	
	@Override
    public void setJPushTags(String[] tags) {
		// Starts as null so the first tag gets no leading separator; tags {a, b} give "a;b".
		String tagsString = null;
		Set<String> tagSet= new HashSet<String>();
		for ( int i = 0; i < tags.length; ++ i ){
			tagSet.add(tags[i]);
			if (tagsString != null){				
				tagsString += ";";
			} else {
				tagsString = "";
			}
			tagsString += tags[i];
		}
		// Saved before the JPush call so the tags survive if no success arrives;
		// checkJPushAliasAndTags resends them on the next launch.
		Cocos2dxHelper.setStringForKey(JPUSH_TAGS_NAME, tagsString);
		
		JPushInterface.setAliasAndTags(this, PSNative.getOpenUDID(), tagSet, new TagAliasCallback() {

			@Override
			public void gotResult(int status, String deviceid, Set<String> tags) {				
				if (status == 0) {
					Cocos2dxHelper.setStringForKey(JPUSH_TAGS_NAME, "");
				}
			}
		});
	}

}
