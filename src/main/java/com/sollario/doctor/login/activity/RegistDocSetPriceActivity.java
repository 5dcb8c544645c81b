package com.sollario.doctor.login.activity;

import android.os.Bundle;

import com.sollario.doctor.me.activity.VipPriceSettingActivity;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 医生自定义设置价格: the member fee step of the fast registration. Once the fee is saved the
 * member group is created in RegistDocFreeGroupActivity, which closes this screen.
 */
public class RegistDocSetPriceActivity extends VipPriceSettingActivity {

    /**
     * Same value as the type RegistDocVipHintActivity passes, so both routes open the member group
     * step.
     */
    private static final String VIP_TYPE = "1";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("设置会员服务费");
    }

    @Override
    protected void onPriceSaved() {
        // This screen does not finish itself here; it stays under the group step until that step
        // closes it.
        IntentUtils.startRegistDocFreeGroupActivity(this, VIP_TYPE);
    }
}
