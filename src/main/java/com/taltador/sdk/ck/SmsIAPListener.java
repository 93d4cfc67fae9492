/*
 * Receives CKSDK callbacks and turns payment outcomes into JSON passed to the Lua global
 * pay_on_pay_result. StartIap keeps a single slot holding the extension of the last started order.
 * While that slot is filled and younger than 15 seconds, new orders are refused with a toast.
 * Otherwise the order goes to CKPay, but only after onInitResult has set mInit. Result callbacks
 * empty the slot, show toasts on the UI thread and call Lua on the GL thread.
 */
package com.taltador.sdk.ck;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.taltador.mobile.towerdefense.MainActivity;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsIAPListener implements ICKSDKListener {
	
	private final String TAG = "SmsIAPListener";
	/**
	 * The cast requires a MainActivity, which supplies both runOnUiThread and runOnGLThread.
	 */
	private MainActivity context;
	/**
	 * Set by onInitResult and cleared by onResult code 2; StartIap starts a payment only while it
	 * is true.
	 */
	private boolean mInit = false;
	
	/**
	 * The extension of the one order in flight; null means no order is pending.
	 */
	private String extCache = null;
	private long   extCacheTime = 0;
	/**
	 * The pending-order window of 15 seconds, in milliseconds.
	 */
	static final long ORDER_TIME_OUT = 1000*15;
	
	public SmsIAPListener(Context context) {
		this.context = (MainActivity) context;
	}
	
	/**
	 * Reading also clears the slot, so each order's extension reaches at most one result callback
	 * and lifts the pending-order block.
	 */
	private String getAndClearExt() {
		String ret = extCache;
		
		extCache = null;
		extCacheTime = 0;
		
		return ret;
	}
	
	/**
	 * A null extension leaves the slot empty, so it does not block the next order.
	 */
	private void setExt(String ext) {
		extCache = ext;
		extCacheTime = System.currentTimeMillis();
	}

	public void StartIap(Context context, PayParams params) {
		
		// Example: an order starts at t=0; a second at t=10000 is refused because 10000 < 15000,
		// while one at t=16000 proceeds and overwrites the slot even if no result came.
		if (extCache != null 
			&& (System.currentTimeMillis() - extCacheTime < ORDER_TIME_OUT) ) {
			this.context.runOnUiThread(new Runnable(){
	
				@Override
				public void run() {
					Toast.makeText(SmsIAPListener.this.context, "上一笔订单尚未完成, 请稍候再试", Toast.LENGTH_LONG).show();
				}
				
			});
		} else if (mInit) {
			CKPay.getInstance().pay(params);
			// The extension is recorded only after the request has been handed to CKPay.
			setExt(params.getExtension());
		} else {
			// Without a successful init the order is dropped; the player sees a toast only in
			// debug mode.
			this.context.runOnUiThread(new Runnable(){
	
				@Override
				public void run() {
					if (CKInter.isDebug) {
						Toast.makeText(SmsIAPListener.this.context, "初始化失败，请稍后再试。", Toast.LENGTH_LONG).show();
					}
				}
				
			});
		}
	}

	@Override
	public void onAuthResult(boolean succ, int code, String msg, String code2) {
		
		
	}

	@Override
	public void onInitResult(InitResult inittype) {
		// Any init callback marks the SDK ready; the InitResult contents are not checked.
		mInit = true;
		if (CKInter.isDebug) {
			Toast.makeText(context, "支付初始化成功", Toast.LENGTH_LONG).show();
			Log.d(TAG, "Init finish & Succ " );
		}
	}

	@Override
	public void onLoginResult(LoginResult loginResult) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onPayResult(final PayResult payResult) {
		// Emptied first so the pending-order block is lifted before the player is notified.
		final String ext = getAndClearExt();
		if (CKInter.isDebug) {
			Log.d(TAG, "SDK pay succ, msg : " + payResult + ", ext :" + ext);
		}
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
			}
			
		});
		// Builds {"isSuccess":true,"productId":...,"payType":...} on the GL thread, adding "ext"
		// only when one was pending, then posts the Lua call there again.
		context.runOnGLThread(new Runnable(){

			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("isSuccess", true);
					if (ext != null) {
						json.put("ext", ext);
					}
					json.put("productId", payResult.getProductID());
					json.put("payType", payResult.getPaySdkType());
					final String jsonStr = json.toString();
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("pay_on_pay_result", jsonStr);
						}
					};
					SmsIAPListener.this.context.runOnGLThread(runnable);
				} catch (JSONException e) {
					if (CKInter.isDebug) {
						Log.d(TAG, "SDK pay succ, make json result failed:" + e.getMessage());
					}
				}
				
			}
		});
	}

	@Override
	public void onResult(int code, String msg) {
		// Copied into a final local so the posted runnables can use it.
		final String msgCopy = new String(msg);
		// Cleared for every code, so any result, including login failures and unknown codes, frees
		// the slot.
		final String ext = getAndClearExt();
		switch (code) {
		// Code 2 is handled as an init failure: further payments are blocked and Lua gets a
		// failure result.
		case 2:
			// 初始化失败
			mInit = false;
			context.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (CKInter.isDebug) {
						Toast.makeText(context, "初始化失败", Toast.LENGTH_LONG).show();
					}
				}
				
			});
			Log.e(TAG, "SDK Init failed, msg : " + msg);
			context.runOnGLThread(new Runnable(){

				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("isSuccess", false);
						json.put("msg", msgCopy);
						// With org.json, putting a null value leaves the key out, so "ext" is
						// absent when no order was pending.
						json.put("ext", ext);
						
						final String jsonStr = json.toString();
						Runnable runnable = new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("pay_on_pay_result", jsonStr);
								
							}
						};
						context.runOnGLThread(runnable);
					} catch (JSONException e) {
						if (CKInter.isDebug) {
							Log.d(TAG, "SDK pay failed, make json result failed:" + e.getMessage());
						}
					}
					
				}
				
			});
			break;

		// Login failures are only logged; Lua is not notified.
		case 5:
			// 登录失败
			Log.e(TAG, "login falied code  " + code + "msg " + msg);
			break;
			
		case 11:
			// 支付失败
			Log.e(TAG, "pay falied code  " + code + "msg " + msg);
			// Payment failures show a toast to every player, unlike the debug-only init failure
			// toast.
			context.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
				}
				
			});
			context.runOnGLThread(new Runnable(){

				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("isSuccess", false);
						json.put("msg", msgCopy);
						// Lua gets {"isSuccess":false,"msg":...,"ext":...} so the game can match
						// the failure to its order.
						json.put("ext", ext);
						
						final String jsonStr = json.toString();
						Runnable runnable = new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("pay_on_pay_result", jsonStr);
							}
						};
						context.runOnGLThread(runnable);
					} catch (JSONException e) {
						if (CKInter.isDebug) {
							Log.d(TAG, "SDK pay failed, make json result failed:" + e.getMessage());
						}
					}
					
				}
				
			});
			break;

		default:
			// Other codes are only logged, yet any pending extension has already been discarded
			// above.
			Log.e(TAG, "code  " + code + "msg " + msg);
			break;
		}
	}

	@Override
	public void onSwitchAccount() {

	}

	@Override
	public void onSwitchAccount(LoginResult loginResult) {

	}

}
