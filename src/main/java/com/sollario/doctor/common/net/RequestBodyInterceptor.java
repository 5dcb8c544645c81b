/*
 * An OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers before
 * passing it down the chain: the current user's bearer token, client identifiers, the device IMEI,
 * a MAC value and the app version code.
 */
package com.sollario.doctor.common.net;

import com.blankj.utilcode.util.AppUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.common.utils.DeviceInfoUtil;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.utils.EncryptionUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBodyInterceptor implements Interceptor {
    public RequestBodyInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A Request cannot be changed once built, so the rebuilt copy must be assigned back before
        // proceed, or the headers would be lost.
        request = this.addHeaderParams(request);
        return chain.proceed(request);
    }

    private Request addHeaderParams(Request request) {
        // header() replaces any header of the same name instead of adding another. If no user is
        // stored, Authorization is sent as an empty string, and the mac value is generated again
        // for every request.
        Request.Builder builder = request.newBuilder().header("Authorization", UserVoUtil.getUserInfo()==null?"":"Bearer "+UserVoUtil.getUserInfo().getToken()).header("src", "4").header("appId", "YOUR_APP_ID").header("imei", DeviceInfoUtil.getIMEI(App.getInstance())).header("mac", EncryptionUtil.generateRandomMac()).header("version", String.valueOf(AppUtils.getAppVersionCode()));
        return builder.build();
    }
}
