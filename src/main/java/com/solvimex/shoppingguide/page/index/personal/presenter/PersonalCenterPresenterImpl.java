/*
 * Fills the personal tab from four server routes, each started through request, which runs it off
 * the main thread, drops the answer once the tab's views are unbound and logs failures without
 * touching the UI. Login state is read from LoginUtil at call time and read again inside each
 * login-only answer, so data fetched before a sign-out is not shown after it. refreshUserInfo,
 * refreshSignState and refreshData are independent and can run in any order; initListeners only
 * wires taps. Every subscription is kept in the requests container.
 */
package com.solvimex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.data.local.SignStateStore;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.index.personal.IndexPersonalView;
import com.solvimex.shoppingguide.page.index.personal.bean.ResponsePersonalTkConfigActivity;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.page.personal.setting.bean.ResponseUserInfo;
import com.solvimex.shoppingguide.page.personal.tools.bean.ResponseCustomList;
import com.solvimex.shoppingguide.page.personal.tools.bean.ToolItem;
import com.solvimex.shoppingguide.page.point.SignInActivity;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointInfo;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignInfo;
import com.solvimex.shoppingguide.ui.widget.MyGridView;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Personal center: user, sign state, points and the tool/activity grids, each from its own route. */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private static final String HOST = "http://mapi.shopping.example/";

    private final IndexPersonalView view;
    private final CompositeDisposable requests = new CompositeDisposable();

    public PersonalCenterPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    /**
     * Every use goes through requireHostActivity, so the activity is looked up at call time
     * instead of being kept in a field.
     */
    private Activity host() {
        return view.requireHostActivity();
    }

    private boolean loggedIn() {
        return LoginUtil.isLoggedIn(host());
    }

    private void open(Class<?> target) {
        host().startActivity(new Intent(host(), target));
    }

    @Override
    public void initListeners() {
        view.getSignBase().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign area opens sign-in only for a signed-in user; otherwise it goes to
                // login.
                open(loggedIn() ? SignInActivity.class : UserLoginActivity.class);
            }
        });
        // The collect area switches the host's tab, which needs the host to be an IndexActivity:
        // any other host throws ClassCastException on tap.
        view.getCollectLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndexActivity) host()).showTab(4);
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        TextView login = view.getLoginRegisterText();
        // Signed out: the text becomes a login link and the rest of the method is skipped.
        if (!loggedIn()) {
            login.setText("登录/注册");
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(UserLoginActivity.class);
                }
            });
            return;
        }
        // Signed in: the login listener is removed and the stored user name is shown at once, then
        // replaced by the server's name if user/info succeeds while still signed in.
        login.setOnClickListener(null);
        login.setClickable(false);
        login.setText(LoginUtil.getUserName(host()));
        request("user/info", ApiClient.create(HOST).fetchUserInfo(params("user/info")),
                new Consumer<ResponseUserInfo>() {
                    @Override
                    public void accept(ResponseUserInfo r) {
                        if (r.getStatus() == 0 && r.getData() != null && loggedIn()) {
                            view.getLoginRegisterText().setText(r.getData().getName());
                        }
                    }
                });
    }

    @Override
    public void refreshSignState() {
        // Signed out shows the unsigned state with its own reminder text and makes no request.
        if (!loggedIn()) {
            showSigned(false, "签到领积分");
            return;
        }
        request("point/sign-info", ApiClient.create(HOST).fetchSignInfo(params("point/sign-info")),
                new Consumer<ResponseSignInfo>() {
                    @Override
                    public void accept(ResponseSignInfo r) {
                        // A failed answer, or a sign-out meanwhile, leaves the sign views as they
                        // were.
                        if (r.getStatus() != 0 || r.getData() == null || !loggedIn()) {
                            return;
                        }
                        // Only 1 counts as signed; the result is stored in SignStateStore as 1 or
                        // 0 before the view is updated.
                        boolean signed = r.getData().getSigned() == 1;
                        SignStateStore.setState(signed ? "1" : "0");
                        showSigned(signed, "今日未签到");
                    }
                });
    }

    private void showSigned(boolean signed, String remind) {
        // The reminder layout is shown only while unsigned, with remind as its text.
        view.getSignRemindText().setText(signed ? "已签到" : "签到");
        view.getNotSignRemindText().setText(remind);
        view.getNotSignRemindLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshData() {
        // Points are login-only and hidden when signed out; the tools and activity grids are
        // requested in both states.
        if (loggedIn()) {
            request("point/info", ApiClient.create(HOST).fetchPointInfo(params("point/info")),
                    new Consumer<ResponsePointInfo>() {
                        @Override
                        public void accept(ResponsePointInfo r) {
                            if (r.getStatus() != 0 || r.getData() == null || !loggedIn()) { // signed out meanwhile
                                return;
                            }
                            view.getPointNumText().setText(String.valueOf(r.getData().getPoints()));
                            view.getEstimateMonthText().setText(r.getData().getMonth_estimate());
                            view.getEstimateTodayText().setText(r.getData().getToday_estimate());
                            // Made visible only after all three values are set.
                            view.getPointInfoLayout().setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            view.getPointInfoLayout().setVisibility(View.GONE);
        }
        request("user/tools", ApiClient.create(HOST).fetchCustomList(params("user/tools")),
                new Consumer<ResponseCustomList>() {
                    @Override
                    public void accept(ResponseCustomList r) {
                        // A non-zero status is handled like missing data, so both tool sections
                        // hide.
                        ResponseCustomList.CustomList d = r.getStatus() == 0 ? r.getData() : null;
                        showGrid(view.getTkToolsBase(), view.getTkToolsGrid(), d == null ? null : d.getTk_tools());
                        showGrid(view.getToolsBase(), view.getToolsGrid(), d == null ? null : d.getTools());
                    }
                });
        request("user/activity", ApiClient.create(HOST).fetchPersonalActivity(params("user/activity")),
                new Consumer<ResponsePersonalTkConfigActivity>() {
                    @Override
                    public void accept(ResponsePersonalTkConfigActivity r) {
                        // Same rule as the tools answer: a failed status hides the activity grid
                        // and the config area.
                        ResponsePersonalTkConfigActivity.ActivityConfig d = r.getStatus() == 0 ? r.getData() : null;
                        showGrid(view.getActivityBase(), view.getActivityGrid(), d == null ? null : d.getList());
                        // the image is not fetched: the area shows its placeholder when the server names one
                        view.getConfigActBase().setVisibility(
                                d == null || TextUtils.isEmpty(d.getImage()) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /** The items' titles in the grid; the section is hidden when there are none. */
    private void showGrid(LinearLayout base, MyGridView grid, List<ToolItem> items) {
        // Example: three items give three titles and a visible section; null or an empty list
        // gives an empty adapter and a hidden section, so items from an earlier answer never
        // remain.
        List<String> titles = new ArrayList<>();
        if (items != null) {
            for (ToolItem item : items) {
                titles.add(item.getTitle());
            }
        }
        grid.setAdapter(new ArrayAdapter<>(host(), R.layout.item_personal_tool, titles));
        base.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Each route here sends only r of its own; RequestParamUtil.buildParams turns the map into the
     * request body, with the host activity as context.
     */
    private okhttp3.RequestBody params(String route) {
        Map<String, Object> param = new HashMap<>();
        param.put("r", route);
        return RequestParamUtil.buildParams(param, host());
    }

    /**
     * Answers run only while the login text view exists, which stands for the whole tab's views;
     * errors are only logged, tagged with the route.
     */
    private <T> void request(final String route, Observable<T> call, final Consumer<T> onAnswer) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T answer) throws Exception {
                        // the tab's views are unbound once its view is destroyed
                        if (view.getLoginRegisterText() != null) {
                            onAnswer.accept(answer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("PersonalCenterPresenterImpl-" + route + "-->" + e);
                    }
                }));
    }
}
