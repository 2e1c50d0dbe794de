/*
 * Holds two push helpers: one formats the broker address for the MQTT connection, the other
 * reports a received push back to the server. The report is fire-and-forget, and both the reply
 * and any failure are only logged.
 */
package com.solvimex.shoppingguide.aapush.util;

import android.content.Context;

import com.solvimex.shoppingguide.model.response.ResponseMessage;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PushCallbackHelper {

    /**
     * 构建tcp形式链接地址
     *
     * @param host 地址
     * @param port 端口
     * @return 构建后的地址
     */
    public static String buildTcpUrl(String host, String port) {
        return "tcp://".concat(host).concat(":").concat(port);
    }

    /**
     * 发送上报回执
     *
     * @param type 类型
     * @param id   消息id
     */
    public static void sendPushCallback(Context context, String type, String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestParamUtil.toParamValue("center/push-callback"));
        // Appending an empty string turns a null type or id into the text null instead of failing.
        params.put("type", RequestParamUtil.toParamValue(type + ""));
        params.put("id", RequestParamUtil.toParamValue(id + ""));
        ApiClient.create("http://api.shopguide.example/").postPushCallBack(RequestParamUtil.buildParams(params, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseMessage>() {
            @Override
            public void accept(ResponseMessage response) {
                if (response != null) {
                    if (response.getStatus() == 0) {
                        // Only the message of the first entry in data is logged.
                        PushLog.debug("push---callback-->" + response.getData().get(0).getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                PushLog.debug("push---callback-->" + throwable.toString());
            }
        });
    }
}
