/*
 * Routes game payment requests to a payment plugin obtained from PluginFactory, and builds the
 * list of purchasable items from a bundled JSON file filtered by settings cached in
 * SharedPreferences. CKPay is a lazily created singleton, and init() must run before pay() for the
 * plugin to be used. While payPlugin is null, pay() shows a local dialog that sends a simulated
 * success or failure result to CKSDK instead. When a plugin exists, a cached update check can stop
 * the payment before it reaches the plugin.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IPay;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.bean.PayInfo;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.ObjectTranslatorUtils;
import com.ck.sdk.utils.TimeUtils;
import com.ck.sdk.utils.UpdateAppUtil;
import com.ck.sdk.utils.files.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CKPay {


	private static CKPay mPayInstance;
	/**
	 * Null until init() runs, and still null if the factory returns no plugin; pay() then takes
	 * the test-dialog path.
	 */
	private IPay payPlugin;

	private CKPay() {
	}

	public static CKPay getInstance() {
	    if (mPayInstance == null) {
	    	mPayInstance = new CKPay();
	    }
	    return mPayInstance;
	}
	
	/**
	 * 初始化支付插件类
	 */
	public void init() {
		// Type 2 selects the payment plugin here; CKUser passes 1 for its user plugin.
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
	}
	
	/**
	 * 支付
	 * @param data
	 */
	public void pay(final PayParams data) {
		LogUtil.iT("CKPay", "支付接口被游戏调用"+data.getProductId());
		try {
			// The work is posted to the UI thread because both branches show UI or call the plugin
			// there; the catch covers only the posting, not exceptions thrown later inside run().
			CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (payPlugin == null) {
						checkPayResultTest(data);
					}else {
						// When an update is pending, the payment is dropped and no result callback
						// is sent from here.
						if (!checkHaveUpdate()) {
							payPlugin.pay(data);
						}
					}
				}
			});
		} catch (Exception e) {
			Log.e("CKSDK", "支付异常", e);
		}
	}
	
	/**
	 * 根据json配置的信息,移除不允许买的道具
	 * @param list
	 */
	private void removeMobile(List<PayInfo> list){
		int len = list.size();
		// Only the first item with id 1 is removed; breaking right after remove() avoids using
		// indexes that shifted. The list must be mutable.
		for(int i =0;i<len;i++){
			if(list.get(i).getId()==1){
				list.remove(i);
				break;
			}
		}  
	}
	
	/**
	 * 检查是否有更新,有新版本,不能进行支付操作
	 * @return 
	 */
	private boolean checkHaveUpdate() {
		
		boolean flag = false;
		// An empty cached value means no update data, so false is returned; malformed JSON is
		// logged and also yields false.
		String updateApkData = SPUtil.getString(CKSDK.getInstance().getContext(), 
				"updateApkData", "");
		if (!TextUtils.isEmpty(updateApkData)) {
			try {
				//当返回为true时说明是有新版本,则执行不支付操作
				flag = UpdateAppUtil.analysData(new JSONObject(updateApkData), 
						CKSDK.getInstance().getContext());
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		return flag;
	}
	/**
	 * 获取支付item列表
	 * @return
	 */
	public List<PayInfo> getPayList() {
		
		LogUtil.iT("CKPay", "getPayList called");
		// If personalpay.json yields no array, the empty list still goes through the filtering
		// below.
		List<PayInfo> list = new ArrayList<PayInfo>();
		//1.拿到配置文件中的Array
		JSONArray array = CommonUtil.getDefaultMetaInfoOrAssetsJsonArray(CKSDK.getInstance().getContext(),"personalpay.json");
		if (array != null) {
			//2.将array 转换成list<PayInfo>
			list = ObjectTranslatorUtils.jsonArray2pojoList(array, PayInfo.class);		
		}
		//第一步：先根据SP中有无sdkresult来确定有无配置文件
		String key1 = "jsonSdkResult";//json串中含有money标签，控制话费是否可以关闭支付
		String jsonResult = SPUtil.getString(CKSDK.getInstance().getContext(), key1, "");//可空
		// With no cached jsonSdkResult, the list is returned unfiltered.
		if(jsonResult==null || "".equals(jsonResult)){
			//未读取配置信息
			LogUtil.iT("", "未读取配置信息");
		}else {
			//读取成功,生成JSONObject
			JSONObject result = null;
			try {
				result = new JSONObject(jsonResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//第二步：解析money字段来确定话费开启与关闭
			String keyMoney = "money";
			// A missing or empty money field defaults to 3000, so only an explicit 0 removes the
			// item here.
			String money = TextUtils.isEmpty(result.optString(keyMoney))?"3000":result.optString(keyMoney);
			int m = Integer.parseInt(money);
			if(m==0){
				//关闭话费支付
				//移除话费选项
				removeMobile(list);
				LogUtil.iT("list", list.toString());
			}else {
				//正常开启支付
				//第三步：解析totalMoney
				//json串中含有totalMoney标签，控制当天话费支付上限
				String totalLimit = "totalMoney";
				// An absent totalMoney makes the limit 0, so even a spent amount of 0 meets it and
				// the item is removed.
				int totalMoneyLimit = Integer.parseInt(TextUtils.isEmpty(result.optString(totalLimit))?"0":
					result.optString(totalLimit));
				//sp读取:totalMoneyCache-time
				String keyCacheTime = "totalMoney";
				// The cached value has the form "<amount>_<day start time>"; the default
				// "0_<today>" means nothing spent today.
				String cacheTime = SPUtil.getString(
						CKSDK.getInstance().getContext(), keyCacheTime, "0_"+TimeUtils.getZeroTime());
				String[] cacheParts = cacheTime.split("_");
				//判断时间
				long nowtime = TimeUtils.getZeroTime();
				long oldtime = Long.parseLong(cacheParts[1]);
				int moneyCache = 0;
				// The spent amount counts only when its day matches today's zero time. Example:
				// limit 1000 and cache "800_<today>" gives 800 < 1000, so the item stays; cache
				// "1200_<earlier day>" gives 0, so it also stays.
				if(oldtime==nowtime){
					moneyCache = Integer.parseInt(cacheParts[0]);
				}
				if(moneyCache>=totalMoneyLimit){
					//超出上限
					removeMobile(list);
					LogUtil.iT("list", list.toString());
				}else {
					LogUtil.iT("list", list.toString());//显示话费
				}
			}//正常支付方案
		}//读取成功配置
		return list;
	}

	public int getMobileMaxPrice() {
		// Fixed value; nothing from the configuration is read.
		return 1600;
	}
	
	private void showTip(String payData) {
		Toast.makeText(CKSDK.getInstance().getContext(),
				"模拟功能实现,支付成功 payData==" + payData, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 本地测试支付回调
	 * @param data
	 */
	private void checkPayResultTest(final PayParams data) {
		// The negative button sends a PayResult carrying only product id and name to onPayResult
		// and shows a toast; the positive button sends result code 11 with a failure message
		// through onResult.
		new AlertDialog.Builder(CKSDK.getInstance().getContext())
		        .setMessage("点击\"成功测试\"，会收到成功支付回调"
		                +";点击\"失败测试\"，会收到支付失败回调")
		        .setNegativeButton("成功测试", new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	PayResult result = new PayResult();
		            	result.setProductID(data.getProductId());
		            	result.setProductName(data.getProductName());
		            	CKSDK.getInstance().onPayResult(result);
		            	showTip("id="+data.getProductId()+";price="+data.getPrice()
		            			+";name="+data.getProductName());
		            }
		        }).setPositiveButton("失败测试", new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	CKSDK.getInstance().onResult(11, "pay failed. error:测试支付失败");
		            }
		        }).create().show();
	}
}
