/*
 * Runs a fixed set of start-up hooks for its subclasses: each subclass supplies its layout id and
 * overrides the empty hooks it needs. The activity itself listens for clicks, so subclasses must
 * implement onClick.
 */
package com.solvimex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/** onCreate: intent, initParams, setContentView(getLayoutId()), bind, initPresenter, initData, loadIfEmpty. */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Taken from getIntent before initParams, so initParams can read extras through it.
     */
    protected Intent intent;
    protected String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initParams();
        // The layout must be set before ButterKnife.bind, which binds to the views of this layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs after binding, so the presenter and initData can already use the bound views.
        initPresenter();
        initData(savedInstanceState);
        // Runs last, after initData has had the saved state.
        loadIfEmpty();
    }

    public abstract int getLayoutId();

    protected void initParams() {
    }

    public void initPresenter() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    protected void loadIfEmpty() {
    }
}
