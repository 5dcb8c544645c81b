/*
 * Routes push payloads to app actions. Each payload is JSON that Gson parses into a PushDataBean,
 * and its notify type selects the action. handPushData posts review and session types as a
 * user-status event, while handNotifyDataOnline runs on the main thread and either opens an order
 * screen or switches MainActivity to home. handNotifyDataBundle first flattens a Bundle into JSON
 * and then takes the online path. Callers share one instance obtained through getInstance.
 */
package com.sollario.doctor.push.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.sollario.doctor.App;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.me.activity.MonthOrderActivity;
import com.sollario.doctor.pay.activity.GroupOrderListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    /**
     * Created lazily on the first getInstance call and reused for every later call.
     */
    private static PushHelper mInstance;

    /**
     * 推送会话相关类型
     */
    public static final String NOTIFY_TYPE_10 = "10";
    public static final String NOTIFY_TYPE_11 = "11";
    public static final String NOTIFY_TYPE_12 = "12";

    /**
     * 账户
     */
    //充值成功
    public static final String NOTIFY_TYPE_13 = "13";

    public static final String NOTIFY_TYPE_14 = "14";
    //iap充值成功
    public static final String NOTIFY_TYPE_15 = "15";
    //转入积分通知
    public static final String NOTIFY_TYPE_16 = "16";
    //转入qb通知
    public static final String NOTIFY_TYPE_17 = "17";

    //推送单次问诊单独支付订单
    public static final String NOTIFY_TYPE_18 = "18";

    //推送批次问诊包月支付订单
    public static final String NOTIFY_TYPE_19 = "19";


    /**
     * 基础审核相关类型
     */
    //专业资质信息审核通过
    public static final String NOTIFY_TYPE_20 = "20";

    //专业审核通过
    public static final String NOTIFY_TYPE_21 = "21";






    /**
     * Types 4 to 9 are matched by handPushData together with 10 and 11.
     */
    public static final String NOTIFY_TYPE_4 = "4";
    public static final String NOTIFY_TYPE_5 = "5";
    public static final String NOTIFY_TYPE_6 = "6";
    public static final String NOTIFY_TYPE_7 = "7";
    public static final String NOTIFY_TYPE_8 = "8";
    public static final String NOTIFY_TYPE_9 = "9";


    /**
     * The null test is repeated inside the lock so that two threads racing past the first test
     * still create only one instance.
     */
    public static PushHelper getInstance() {
        if (mInstance == null) {
            synchronized (PushHelper.class) {
                if (mInstance == null) {
                    mInstance = new PushHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 处理透传数据
     *
     * @param pushData
     */
    public void handPushData(String pushData) {
        LogUtils.i(pushData);
        try {
            // Malformed JSON, or a null bean or type reaching the switch, throws; the catch below
            // prints the error and the payload is dropped.
            PushDataBean msgUpdateBean = GsonUtils.fromJson(pushData, PushDataBean.class);
            // Types 4 to 11 all fall through to notityUserInfo, and any other type is ignored.
            switch (msgUpdateBean.getNotifyType()) {
                case NOTIFY_TYPE_6:
                case NOTIFY_TYPE_5:
                case NOTIFY_TYPE_4:
                case NOTIFY_TYPE_8:
                case NOTIFY_TYPE_7:
                case NOTIFY_TYPE_9:
                    //审核相关上传刷新个人页面
                case NOTIFY_TYPE_10:
                case NOTIFY_TYPE_11:
                    notityUserInfo(pushData);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理在线透传数据
     *
     * @param pushData
     */
    public void handNotifyDataOnline(String pushData, Context context) {
        // Empty or null payloads return before any work is posted to the main thread.
        if (TextUtils.isEmpty(pushData)) {
            return;
        }
        try {
            // Parsing and dispatch run on the main thread because they start activities and call
            // into MainActivity.
            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.eTag("PushHelper", pushData);
                    PushDataBean pushDataBean = GsonUtils.fromJson(pushData, PushDataBean.class);
                    // A null bean or an empty type ends the handling without any action; any type
                    // not listed in the switch is also ignored.
                    if (pushDataBean != null) {
                        String type = pushDataBean.getNotifyType();
                        if (!TextUtils.isEmpty(type)) {
                            //通知类型
                            switch (type) {
                                // Type 13 obtains MainActivity through the app's lifecycle
                                // callbacks and then calls swichHome on it.
                                case NOTIFY_TYPE_13:
                                    App.getInstance().getLifecycleCallbacks().obtainActivity(MainActivity.class);
                                    ((MainActivity) App.getInstance().getLifecycleCallbacks().targetActivity(MainActivity.class)).swichHome();
                                    break;
                                // Types 14, 15, 16 and 18 open the batch order list.
                                case NOTIFY_TYPE_18:
                                case NOTIFY_TYPE_15:
                                case NOTIFY_TYPE_14:
                                case NOTIFY_TYPE_16:
                                    startGroupOrderListActivity(context);
                                    break;
                                // Types 17 and 19 open the monthly orders screen for the payload's
                                // year-month value.
                                case NOTIFY_TYPE_17:
                                case NOTIFY_TYPE_19:
                                    startMonthOrderActivity(context, pushDataBean.getDateYm());
                                    break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 批次订单列表
     *
     * @param context
     */
    public void startGroupOrderListActivity(Context context) {
        Intent intent = new Intent(context, GroupOrderListActivity.class);
        // Android requires this flag when starting an activity from a non-Activity context, such
        // as the one a push receiver gets.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 包月订单
     *
     * @param context
     */
    public void startMonthOrderActivity(Context context, String dateYm) {
        Intent intent = new Intent(context, MonthOrderActivity.class);
        // The year-month string is passed under the key month and may be null if the payload
        // omitted it.
        intent.putExtra("month", dateYm);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 处理在线透传数据
     *
     * @param bundle
     */
    public void handNotifyDataBundle(Bundle bundle, Context context) {
        // A Bundle payload is first converted to a JSON string, so both entry points share the
        // same parsing and type dispatch.
        handNotifyDataOnline(bundleToJson(bundle), context);
    }


    /**
     * Only String, Integer, Boolean, Double and Long values are copied; any other value type is
     * skipped. For example, a bundle holding a="x", n=2 and f=1.5f gives {"a":"x","n":2}.
     * JSONObject.put throws for a NaN or infinite Double, and the catch then ends the loop, so
     * keys not yet visited are lost.
     */
    public String bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();

        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);

                if (value instanceof String) {
                    jsonObject.put(key, (String) value);
                } else if (value instanceof Integer) {
                    jsonObject.put(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    jsonObject.put(key, (Boolean) value);
                } else if (value instanceof Double) {
                    jsonObject.put(key, (Double) value);
                } else if (value instanceof Long) {
                    jsonObject.put(key, (Long) value);
                }
            }
        } catch (JSONException e) {
        }

        // An empty bundle yields "{}", which passes the empty check in handNotifyDataOnline but
        // parses to a bean with no type, so nothing happens.
        return jsonObject.toString();
    }

    /**
     * 用户信息通知有更新
     *
     * @param pushData
     */
    private void notityUserInfo(String pushData) {
        // MainActivity is obtained only when the lifecycle callbacks already hold it.
        if (App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)) {
            App.getInstance().getLifecycleCallbacks().obtainActivity(MainActivity.class);
        }
        // The event carrying the raw payload is posted on the checkStatus channel whether or not
        // MainActivity exists.
        LiveDataBus.get().with("checkStatus").postValue(new EaseEvent(pushData, EaseEvent.TYPE.CHECK_USER_STATUS));
    }


}
