/*
 * Records analytics events such as init, exit, payment, level progress, virtual-currency reward
 * and consumption, and custom events, storing each through CkEventDaoDbImpl. Each public method
 * first takes a CkEventBean from getBaseEventBean, then a JSON payload of shared device and SDK
 * fields from setBaseEventData. It adds its own keys plus a numeric type from EventType, and hands
 * both to addEvent, which saves the JSON text with the bean. The shared counter
 * CKApplication.sid_index is advanced on every event, and the context for all lookups comes from
 * CKSDK.getInstance().
 */
package com.ck.sdk.database;

import android.provider.Settings;
import android.text.TextUtils;

import com.ck.sdk.CKApplication;
import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.CkEventBean;
import com.ck.sdk.utils.DeviceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CkEventTool {
    private static String LEVEL = "level";

    private static void addEvent(CkEventBean eventBean, JSONObject jsonObject) {
        // The JSON is serialized here, so every key must be put before this call; later changes to
        // jsonObject are not stored.
        eventBean.event_data = jsonObject.toString();
        CkEventDaoDbImpl.getInstance(CKSDK.getInstance().getContext()).addCkEvent(eventBean);
    }

    /***
     * 获取基础Event
     *
     * @return
     */
    private static CkEventBean getBaseEventBean() {
        CkEventBean eventBean = new CkEventBean();
        eventBean.sid = CKApplication.sessionId;
        // The shared counter also advances in setBaseEventData, so one event takes two indices:
        // with no other caller in between, a counter at 5 gives the bean 5 and the JSON 6.
        eventBean.sid_index = CKApplication.sid_index.getAndIncrement();
        // This time and the JSON occur_time are read separately and may differ by a few
        // milliseconds.
        eventBean.occur_time = System.currentTimeMillis();
        return eventBean;
    }

    /***
     * 支付开始结束
     *
     * @param eventType
     * @param pay_sdk
     * @param pay_code
     * @param pay_number
     */
    private static void pay(int eventType, String pay_sdk, long pay_code, int pay_number) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        // A JSONException stops the remaining puts, but the event is still stored with the keys
        // already added.
        try {
            jsonObject.put(TYPE, eventType);
            jsonObject.put(EVENT_PAY_SDK, pay_sdk);
            jsonObject.put(EVENT_PAY_CODE, pay_code);
            jsonObject.put(EVENT_PAY_NUMBER, pay_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    private static String TYPE = "type";

    private static String VIRTUAL_AMOUNT = "virtualCurrencyAmount";
    private static String REASON = "reason";

    private static String ITEM = "item";
    private static String ITEM_NUMBER = "itemNumber";
    private static String PRICE = "priceInVirtualCurrency";

    private static String EVENT_ID = "eventId";


    /**
     * The values listed here are what the JSON "type" key carries, and they tell the stored events
     * apart.
     */
    class EventType {
        final static int TYPE_INIT = 1;
        final static int TYPE_EXIT = 2;
        final static int TYPE_PAY_START = 3;
        final static int TYPE_PAY_SUCCESS = 4;
        final static int TYPE_START_LEVEL = 5;
        final static int TYPE_FAIL_LEVEL = 6;
        final static int TYPE_FINISH_LEVEL = 7;
        final static int TYPE_ONREWARD = 8;
        final static int TYPE_ONCONSUME = 9;
        final static int TYPE_CUSTOM = 10;
    }

    /*** 基础值 */
    private static String EVENT_SID = "sid";
    private static String EVENT_SID_INDEX = "sid_index";
    private static String EVENT_IMEI = "imei";
    private static String EVENT_CKAPP_ID = "ckappid";
    private static String EVENT_CHANNEL_ID = "channelid";
    private static String EVENT_IMSI = "imsi";
    private static String EVENT_OCCUR_TIME = "occur_time";
    private static String EVENT_NET_TYPE = "net_type";
    private static String EVENT_ACCID = "accid";
    private static String EVENT_ANDROID_ID = "android_id";
    private static String EVENT_MM_APP_ID = "mm_app_id";

    private static String EVENT_PAY_SDK = "pay_sdk";
    private static String EVENT_PAY_CODE = "pay_code";
    private static String EVENT_PAY_NUMBER = "pay_number";

    /*** 初始化事件 */
    private static String EVENT_VERSION_NAME = "version_name";
    private static String EVENT_PHONE_MODEL = "phone_model";
    private static String EVENT_OS_VERSION = "os_version";
    private static String EVENT_LANG = "lang";
    private static String EVENT_SIGN_MD5 = "sign_md5";

    /*** 初始化基础值 */
    private static JSONObject setBaseEventData() {
        // Android's JSONObject.put drops the key when the value is null, so a device lookup that
        // returns null leaves that field out rather than storing null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_SID, CKApplication.sessionId);
            // Advanced a second time per event; see getBaseEventBean, which each caller runs
            // first.
            jsonObject.put(EVENT_SID_INDEX, CKApplication.sid_index.getAndIncrement());
            jsonObject.put(EVENT_IMEI, DeviceUtil.getIMEI(CKSDK.getInstance().getContext()));
            jsonObject.put(EVENT_ACCID, DeviceUtil.getSIM(CKSDK.getInstance().getContext()));
            jsonObject.put(EVENT_ANDROID_ID, Settings.Secure.getString(CKSDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put(EVENT_CKAPP_ID, CKSDK.getInstance().getCKAppID());
            jsonObject.put(EVENT_MM_APP_ID, CKSDK.getInstance().getMmAppID());
            jsonObject.put(EVENT_CHANNEL_ID, CKSDK.getInstance().getCurrChannel());
            jsonObject.put(EVENT_IMSI, DeviceUtil.getIMSI(CKSDK.getInstance().getContext()));
            jsonObject.put(EVENT_OCCUR_TIME, System.currentTimeMillis());
            jsonObject.put(EVENT_NET_TYPE, DeviceUtil.getNetType(CKSDK.getInstance().getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /***
     *  初始化事件
     */
    public static void setInit() {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            jsonObject.put(EVENT_VERSION_NAME, DeviceUtil.getVersionName(CKSDK.getInstance().getContext()));
            jsonObject.put(EVENT_PHONE_MODEL, DeviceUtil.getMobileModel());
            jsonObject.put(EVENT_OS_VERSION, DeviceUtil.getMobileOS());
            jsonObject.put(EVENT_LANG, DeviceUtil.getlanCountry(CKSDK.getInstance().getContext()));
            String signMd5 = DeviceUtil.getSignMd5(CKSDK.getInstance().getContext());
            // The null check avoids a NullPointerException in toUpperCase; a null signature then
            // leaves sign_md5 absent from the JSON.
            if (signMd5 != null) {
                signMd5 = signMd5.toUpperCase();
            }
            jsonObject.put(EVENT_SIGN_MD5, signMd5);
            jsonObject.put(TYPE, EventType.TYPE_INIT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    /***
     *  退出事件
     */
    public static void setExit(int type) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            // The caller's exit code is stored as given, under its own key next to the fixed
            // TYPE_EXIT type.
            jsonObject.put("exit_type", type);
            jsonObject.put(TYPE, EventType.TYPE_EXIT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    /***
     * 支付开始
     *
     * @param pay_sdk
     * @param pay_code
     */
    public static void setPayStart(String pay_sdk, long pay_code, int pay_number) {
        // Start and success share one payload layout and differ only in the type value, 3 versus
        // 4.
        pay(EventType.TYPE_PAY_START, pay_sdk, pay_code, pay_number);
    }

    /***
     * 支付成功
     *
     * @param pay_sdk
     * @param pay_code
     * @param pay_number
     */
    public static void setPaySuccess(String pay_sdk, long pay_code, int pay_number) {
        pay(EventType.TYPE_PAY_SUCCESS, pay_sdk, pay_code, pay_number);
    }

    private static String EVENT_LEVEL_TYPE = "level_type";
    private static String EVENT_LEVEL_NAME = "level_name";
    private static String EVENT_LEVEL_ALIAS = "level_alias";

    private static void setLevel(int eventType, int level_type, String level_name, String level_alias) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            jsonObject.put(TYPE, eventType);
            jsonObject.put(EVENT_LEVEL_TYPE, level_type);
            jsonObject.put(EVENT_LEVEL_NAME, level_name);
            // The alias is optional: null or "" omits the key, while a null level_name is silently
            // dropped by put.
            if (!TextUtils.isEmpty(level_alias)) {
                jsonObject.put(EVENT_LEVEL_ALIAS, level_alias);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    /***
     * 开始关卡
     *
     * @param level_type
     * @param level_name
     * @param level_alias
     */
    public static void setStatrLevel(int level_type, String level_name, String level_alias) {
        // Start, fail and finish reuse setLevel and differ only in the type value, 5, 6 or 7.
        setLevel(EventType.TYPE_START_LEVEL, level_type, level_name, level_alias);
    }

    /***
     * 失败关卡
     *
     * @param level_type
     * @param level_name
     * @param level_alias
     */
    public static void setFailLevel(int level_type, String level_name, String level_alias) {
        setLevel(EventType.TYPE_FAIL_LEVEL, level_type, level_name, level_alias);
    }

    /***
     * 成功完成关卡
     *
     * @param level_type
     * @param level_name
     * @param level_alias
     */
    public static void setFinishLevel(int level_type, String level_name, String level_alias) {
        setLevel(EventType.TYPE_FINISH_LEVEL, level_type, level_name, level_alias);
    }

    /***
     * onReward
     */
    public static void setOnReward(double virtualCurrencyAmount, String reason) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            jsonObject.put(TYPE, EventType.TYPE_ONREWARD);
            // Android's put(String, double) throws JSONException for NaN or infinity, so such an
            // amount leaves only type set and skips reason.
            jsonObject.put(VIRTUAL_AMOUNT, virtualCurrencyAmount);
            jsonObject.put(REASON, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    /***
     * 虚拟货币消耗
     *
     * @param item
     * @param itemNumber
     * @param priceInVirtualCurrency
     */
    public static void setOnConsume(String item, int itemNumber, double priceInVirtualCurrency) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            jsonObject.put(TYPE, EventType.TYPE_ONCONSUME);
            jsonObject.put(ITEM, item);
            jsonObject.put(ITEM_NUMBER, itemNumber);
            // The price is per item or total as the caller means it; nothing here multiplies
            // itemNumber by it.
            jsonObject.put(PRICE, priceInVirtualCurrency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEvent(eventBean, jsonObject);
    }

    /**
     * Custom events carry a caller-chosen eventId plus arbitrary string pairs from the map.
     */
    public static void setOnCustomEvent(String eventId, Map<String, String> map) {
        CkEventBean eventBean = getBaseEventBean();
        JSONObject jsonObject = setBaseEventData();
        try {
            jsonObject.put(TYPE, EventType.TYPE_CUSTOM);
            jsonObject.put(EVENT_ID, eventId);
            // A null or empty map yields an event with only the base fields, type and eventId.
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    // The "custom_" prefix keeps caller keys from overwriting base keys: a key
                    // "type" becomes "custom_type" and the event type stays 10. A null map value
                    // drops that key.
                    jsonObject.put("custom_" + key, map.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored even if a put above failed, carrying whatever keys were added before the
        // exception.
        addEvent(eventBean, jsonObject);
    }
}
