/*
 * Turns a map of request parameters into a URL-encoded form body. It adds the signed-in user's uid
 * only when the caller has not set one.
 */
package com.solvimex.shoppingguide.network;

import android.content.Context;

import com.solvimex.shoppingguide.util.common.LoginUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestParamUtil {

    /**
     * Maps null to an empty string, because buildParams would otherwise send a raw null as the
     * text "null".
     */
    public static Object toParamValue(String value) {
        return value == null ? "" : value;
    }

    /** Form body of the params plus the signed-in user's uid. */
    public static RequestBody buildParams(Map<String, Object> params, Context context) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.add(e.getKey(), String.valueOf(e.getValue()));
        }
        // The containsKey check keeps the form from carrying two uid fields.
        if (LoginUtil.isLoggedIn(context) && !params.containsKey("uid")) {
            builder.add("uid", LoginUtil.getUserId());
        }
        return builder.build();
    }
}
