/*
 * Builds the MQTT client identifier that PushManager stores once. It starts with the device ID
 * when READ_PHONE_STATE is granted and otherwise with a fixed vr prefix, followed by a random
 * string and the user ID. getDeviceId reads the ID only after checking the permission, and
 * createClientId picks the format from whether that returned null.
 */
package com.solvimex.shoppingguide.aapush.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Random;

public class PushIdUtil {

    /**
     * 获取指定size随机数
     *
     * @param length 指定的长度
     * @return 随机数据字符串
     */
    public static String randomString(int length) {
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the 62-symbol alphabet with nextInt(62), so
            // randomString(3) could give a9Z; a length of 0 or less returns an empty string.
            buffer.append(str.charAt(random.nextInt(str.length())));
        }
        return buffer.toString();
    }


    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return IMEI或者空
     */
    public static String getDeviceId(Context context) {
        //使用TelephonyManager获取DEVICE_ID
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (context.getPackageManager().checkPermission(
                Manifest.permission.READ_PHONE_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            PushLog.debugWithTag("push_DeviceId-->", tm.getDeviceId() + "");
            return tm.getDeviceId();
        } else {
            //无权限时不读取设备ID
            PushLog.debugWithTag("push_DeviceId-->", "null");
            return null;
        }
    }

    /**
     * 建立唯一标识
     *
     * @return 生成的唯一标识 规则为设备ID_10位随机串_用户ID 设备ID不可用时为vr_13位随机串_用户ID
     */
    public static String createClientId(Context context, String userId) {
        String clientIdStr;
        String deviceId = getDeviceId(context);
        // With device ID D and user 42 the result is D_ plus 10 random characters plus _42; the
        // fallback gives vr_ plus 13 characters plus _42, and a null user ID appears as the text
        // null.
        if (deviceId != null) {
            //格式为 设备ID_10位随机串_用户ID
            clientIdStr = deviceId + "_" + PushIdUtil.randomString(10) + "_" + userId;
        } else {
            //为空时格式为 vr_13位随机串_用户ID
            clientIdStr = "vr_" + PushIdUtil.randomString(13) + "_" + userId;
        }

        PushLog.debug("push-createClientId-->" + clientIdStr);
        return clientIdStr;
    }

}
