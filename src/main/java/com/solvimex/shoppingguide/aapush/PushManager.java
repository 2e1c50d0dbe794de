/*
 * Fetches MQTT connection settings from the server, persists them through PushPrefs and starts
 * PushService, which reads them back. init fires two independent asynchronous requests whose
 * callbacks run on the main thread; only the first drives the push path, through saveAndConnect
 * and then startPushService. The connected flag is the shared state: it turns true when usable
 * settings arrive and false when that request fails. startPushService does nothing until
 * isConnected sees both that flag and the context stored by init. The second request only logs the
 * keys it receives.
 */
package com.solvimex.shoppingguide.aapush;

import android.content.Context;
import android.content.Intent;

import com.solvimex.shoppingguide.aapush.prefs.PushPrefs;
import com.solvimex.shoppingguide.aapush.service.PushService;
import com.solvimex.shoppingguide.aapush.util.PushCallbackHelper;
import com.solvimex.shoppingguide.aapush.util.PushIdUtil;
import com.solvimex.shoppingguide.aapush.util.PushLog;
import com.solvimex.shoppingguide.model.BaiDuInfo;
import com.solvimex.shoppingguide.model.MqttCustomClientBean;
import com.solvimex.shoppingguide.model.response.ResponseBaiDu;
import com.solvimex.shoppingguide.model.response.ResponseMqttClient;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PushManager {

    //应用程序的Context
    private Context appContext;
    //记录是否已获取到推送配置
    private boolean connected = false;

    /**
     * PushManager中的实例
     */
    public static PushManager instance = getInstance();

    /**
     * 获取PushManager的实例
     */
    static PushManager getInstance() {
        // The static field initializer calls this while the class loads, so instance already holds
        // the object before any caller reads it; the null checks under the class lock keep a
        // second call from creating another one.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取推送配置并启动推送服务
     */
    public void init(Context context) {
        //获取应用程序的Context对象
        appContext = context.getApplicationContext();
        // The endpoint is chosen by the r parameter value rather than by the URL path.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("r", RequestParamUtil.toParamValue("center/message-address"));
        //获取mqtt用户信息
        ApiClient.create("https://api.shopguide.example/").fetchMqttClientData(RequestParamUtil.buildParams(paramsMap, appContext)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseMqttClient>() {
            @Override
            public void accept(ResponseMqttClient response) {
                // Nothing happens unless the response is non-null, has status 0 and carries data;
                // otherwise connected keeps its previous value and no service is started.
                if (response != null) {
                    if (response.getStatus() == 0) {
                        MqttCustomClientBean data = response.getData();
                        if (data != null) {
                            // Set before saveAndConnect runs, because startPushService checks
                            // isConnected and would otherwise skip starting the service.
                            connected = true;
                            String pushUser = data.getUser();
                            String password = data.getPwd();
                            // clean_session and qos stay plain ints from the response and are
                            // stored as they are.
                            int clean_session = data.getClean_session();
                            int qos = data.getQos();
                            //组装成CONNECTURL
                            String connectUrl = PushCallbackHelper.buildTcpUrl(data.getAddress(), data.getPort());

                            PushLog.debug("push_data-mqtt-pushUser--->" + pushUser);

                            String pushTopic = data.getTopic();
                            //开始链接
                            saveAndConnect(appContext, pushUser, password, connectUrl, pushTopic, clean_session, qos);
                        }

                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request clears connected, so any later startPushService call returns
            // without starting the service.
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                PushLog.debug("push_data-mqtt-error--->" + throwable.toString());
                connected = false;
            }
        });

        // Independent of the request above; the two may complete in either order and neither
        // result affects the other.
        HashMap<String, Object> paramsMapBaidu = new HashMap<>();
        paramsMapBaidu.put("r", RequestParamUtil.toParamValue("home/baidu-appkey"));
        //获取接口取得统计key和Service key
        ApiClient.create("https://api.shopguide.example/").fetchBaiDuInfo(RequestParamUtil.buildParams(paramsMapBaidu, appContext)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBaiDu>() {
            @Override
            public void accept(ResponseBaiDu baiDuInfo) {
                if (baiDuInfo != null) {
                    BaiDuInfo data = baiDuInfo.getData();
                    if (data != null) {
                        PushLog.debug("push_data-baidu-statKey--->" + data.getCounter_appkey());
                        PushLog.debug("push_data-baidu-pushKey--->" + data.getAppkey());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Failure here is only logged and leaves connected untouched.
            @Override
            public void accept(Throwable throwable) {
                //不处理
                PushLog.error("baidu_data-baidu-error--->", "异常");
                throwable.printStackTrace();
            }
        });

    }


    /**
     * 保存推送配置并启动服务
     */
    private void saveAndConnect(Context context, String user, String password, String connect, String topic, int cleanSession, int qos) {
        String userId = LoginUtil.getUserId();
        //创建唯一脚标
        String clientId = PushPrefs.getClientId(context);
        // A client ID is created only when none is stored yet; once saved it is reused on every
        // later call, even if the logged-in user ID has changed.
        if (clientId == null) {
            clientId = PushIdUtil.createClientId(context, userId);
            PushPrefs.setClientId(context, clientId);
        }
        PushLog.debug("push_data-mqtt-clientId--->" + clientId);
        PushLog.debug("push_data-mqtt-cleanSession--->" + cleanSession);
        //保存好设置以备service读取
        PushPrefs.setUser(context, user);
        PushPrefs.setPassword(context, password);
        PushPrefs.setTopic(context, topic);
        PushPrefs.setHost(context, connect);
        PushPrefs.setCleanSession(context, cleanSession);
        PushPrefs.setQos(context, qos);
        //启动service
        startPushService(context);
    }

    /**
     * 启动Mqtt push service
     */
    public void startPushService(Context context) {
        //判定是否已获取到推送配置
        if (isConnected()) {
            // The intent is built from appContext set in init, not from the context argument.
            Intent service = new Intent(appContext, PushService.class);

            appContext.startService(service);
        }
    }

    /**
     * 判定是否已获取到推送配置
     *
     * @return 连接判定
     */
    public boolean isConnected() {
        // False before init stores a context, so calls made earlier never start the service.
        return appContext != null && connected;
    }

}
