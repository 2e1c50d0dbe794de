/*
 * Keeps an MQTT connection open as a started service and turns each received JSON message into a
 * notification. onCreate reads the broker settings from PushPrefs and connects asynchronously.
 * Paho then calls connectComplete, where the topic is subscribed, and calls messageArrived for
 * each message, which hands the payload to the main thread. onPush parses it, reports a receipt
 * and posts a notification that opens IndexActivity. onDestroy clears queued work and shuts the
 * client down.
 */
package com.solvimex.shoppingguide.aapush.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.aapush.prefs.PushPrefs;
import com.solvimex.shoppingguide.aapush.util.PushCallbackHelper;
import com.solvimex.shoppingguide.aapush.util.PushGsonUtil;
import com.solvimex.shoppingguide.aapush.util.PushLog;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;

/**
 * MQTT推送服务：按PushPrefs中的配置连接并订阅，收到消息后上报回执并显示通知
 */
public class PushService extends Service implements MqttCallbackExtended {

    /**
     * The channel is created and the builder is given the same id, so both uses must keep this one
     * value.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * Paho calls messageArrived on its own thread. Posting onPush through this main-looper handler
     * keeps notifyId and all notification work on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MqttAsyncClient client;
    private String topic;
    private int qos;
    /**
     * Starts at 0 and is incremented before use, so the first message gets 1. It serves as both
     * the notification id and the PendingIntent request code, so each message keeps its own
     * notification and its own extras. The count restarts when the service is recreated.
     */
    private int notifyId;

    @Override
    public void onCreate() {
        super.onCreate();
        String host = PushPrefs.getHost(this);
        topic = PushPrefs.getTopic(this);
        qos = PushPrefs.getQos(this);
        // With no host or topic the service stops before any client exists, and onDestroy handles
        // the resulting null client.
        if (host == null || topic == null) {
            stopSelf();
            return;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(PushPrefs.getUser(this));
        String password = PushPrefs.getPassword(this);
        if (password != null) {
            options.setPassword(password.toCharArray());
        }
        // Only a stored value of exactly 1 gives a clean session; 0, 2 or any other value keeps
        // the session.
        options.setCleanSession(PushPrefs.getCleanSession(this) == 1);
        //断线后由Paho自动重连，重连后在connectComplete中重新订阅
        options.setAutomaticReconnect(true);
        try {
            client = new MqttAsyncClient(host, PushPrefs.getClientId(this), new MemoryPersistence());
            client.setCallback(this);
            client.connect(options);
        } catch (MqttException e) {
            PushLog.error("PushService", "connect--->" + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart recreates the service after the process is killed, and onCreate then
        // reads PushPrefs afresh.
        return START_STICKY;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // The reconnect flag is ignored, so the first connect and every automatic reconnect
        // subscribe the same topic at the same QoS.
        try {
            client.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    PushLog.debug("push-subscribed--->" + topic);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    PushLog.error("PushService", "subscribe--->" + e);
                }
            });
        } catch (MqttException e) {
            PushLog.error("PushService", "subscribe--->" + e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        PushLog.debug("push-connectionLost--->" + cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        final String payload = new String(message.getPayload(), Charset.forName("UTF-8"));
        PushLog.debug("push-message--->" + payload);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPush(payload);
            }
        });
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    private void onPush(String payload) {
        IntentDataBean bean;
        try {
            // Parse failures arrive as RuntimeExceptions, for example on malformed JSON. Such a
            // message is logged and dropped with no receipt and no notification.
            bean = PushGsonUtil.fromJson(payload, IntentDataBean.class);
        } catch (RuntimeException e) {
            PushLog.error("PushService", "bad message--->" + payload);
            return;
        }
        if (bean == null) {
            return;
        }
        // The receipt goes out before the notification is built. A payload without a type sends
        // "0", because the int field defaults to 0.
        PushCallbackHelper.sendPushCallback(this, String.valueOf(bean.getType()), bean.getId());
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and up a notification needs a channel. Creating the same channel again for
            // later messages keeps the existing one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, which has no task of its own.
        Intent intent = new Intent(this, IndexActivity.class)
                .putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", bean)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        notifyId++;
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, notifyId, intent, flags))
                .build();
        manager.notify(notifyId, notification);
    }

    @Override
    public void onDestroy() {
        // Drops any queued onPush runs, so no notification is posted after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            try {
                //已连接时断开；连接中或等待重连时强制关闭，停止重连
                if (client.isConnected()) {
                    client.disconnect();
                } else {
                    client.close(true);
                }
            } catch (MqttException e) {
                PushLog.error("PushService", "disconnect--->" + e);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
