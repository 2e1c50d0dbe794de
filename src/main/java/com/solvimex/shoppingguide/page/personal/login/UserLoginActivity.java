/*
 * Signs a user in: the login button checks the two fields, posts them to the user/login route and,
 * on a good answer, stores the user's id and name through LoginUtil and closes the screen through
 * the LoginCallback refresh. Failures keep the screen open and show a toast.
 */
package com.solvimex.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.personal.login.callback.LoginCallback;
import com.solvimex.shoppingguide.page.personal.register.bean.ResponseUserCenter;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Sign-in screen: account and password checked by the user/login route. */
public class UserLoginActivity extends Activity implements LoginCallback {

    private EditText edtAccount;
    private EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        edtAccount = (EditText) findViewById(R.id.edt_login_account);
        edtPassword = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so its spaces count.
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            // When both fields are empty, only the account prompt is shown.
            toast(TextUtils.isEmpty(account) ? "请输入账号" : "请输入密码");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("r", "user/login");
        param.put("account", account);
        param.put("password", password);
        ApiClient.create("http://mapi.shopping.example/")
                .fetchUserCenter(RequestParamUtil.buildParams(param, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseUserCenter>() {
                    @Override
                    public void accept(ResponseUserCenter response) {
                        // A failed answer toasts the server's message and keeps the fields for
                        // another try.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            toast(response.getMsg());
                            return;
                        }
                        // The application context is passed, so the saved login is not tied to
                        // this activity, which finishes next.
                        LoginUtil.saveLogin(getApplicationContext(), response.getData().getUid(),
                                response.getData().getName());
                        refresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("UserLoginActivity-login-->" + e);
                        // A network error gets a generic toast and nothing is saved.
                        toast("网络异常，请稍后重试");
                    }
                });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Signed in: close the screen; the opener reloads its state when shown again. */
    @Override
    public void refresh() {
        finish();
    }
}
