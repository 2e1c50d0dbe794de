/*
 * Shows today's sign-in state and lets the user sign in. On create it posts the point/sign-info
 * route, and the button posts point/sign-in; both requests run on an IO thread and deliver to the
 * main thread. Either reply that carries a SignInfo goes through showInfo, which fills three
 * labels and records the signed flag in SignStateStore. Both requests share one error handler that
 * logs and shows a generic network toast.
 */
package com.solvimex.shoppingguide.page.point;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.data.local.SignStateStore;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignIn;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignInfo;
import com.solvimex.shoppingguide.page.point.bean.SignInfo;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** Daily sign-in: today's state (point/sign-info) and a button posting point/sign-in. */
public class SignInActivity extends Activity {

    /**
     * One base URL serves both calls; only the "r" route in the body tells them apart.
     */
    private static final String HOST = "http://mapi.shopping.example/";

    /**
     * Shared by both subscriptions, so a failure of either request gives the same log line and the
     * same toast.
     */
    private final Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            LogUtil.error("SignInActivity-->" + e);
            toast("网络异常，请稍后重试");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        // The state is fetched once per onCreate; it is not refreshed when the screen resumes.
        ApiClient.create(HOST).fetchSignInfo(params("point/sign-info"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseSignInfo>() {
                    @Override
                    public void accept(ResponseSignInfo response) {
                        // A non-zero status or missing data counts as failure: the server's msg is
                        // toasted and the labels keep their layout text.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            toast(response.getMsg());
                            return;
                        }
                        showInfo(response.getData());
                    }
                }, onError);
    }

    private void signIn() {
        // Each tap sends a new request; nothing here disables the button while one is in flight.
        ApiClient.create(HOST).postSignIn(params("point/sign-in"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseSignIn>() {
                    @Override
                    public void accept(ResponseSignIn response) {
                        // The message is toasted whatever the status, so the user sees the
                        // server's wording for both success and refusal.
                        toast(response.getMsg());
                        // Unlike the info call, the status is not checked: any reply with data
                        // updates the labels.
                        if (response.getData() != null) {
                            showInfo(response.getData());
                        }
                    }
                }, onError);
    }

    /**
     * Builds the request body from a map holding only the route under "r";
     * RequestParamUtil.buildParams receives this activity as its second argument.
     */
    private RequestBody params(String route) {
        Map<String, Object> param = new HashMap<>();
        param.put("r", route);
        return RequestParamUtil.buildParams(param, this);
    }

    private void showInfo(SignInfo info) {
        // Only the value 1 counts as signed; 0, 2 or any other value shows the not-signed text.
        boolean signed = info.getSigned() == 1;
        // Stores "1" or "0" so SignStateStore matches what this screen shows.
        SignStateStore.setState(signed ? "1" : "0");
        ((TextView) findViewById(R.id.tv_sign_state)).setText(signed ? "今日已签到" : "今日未签到");
        ((TextView) findViewById(R.id.tv_sign_days)).setText("已连续签到 " + info.getDays() + " 天");
        ((TextView) findViewById(R.id.tv_sign_points)).setText("我的积分 " + info.getPoints());
    }

    private void toast(String text) {
        // Uses the activity as context, so these toasts assume the activity is still alive when
        // the reply arrives.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
