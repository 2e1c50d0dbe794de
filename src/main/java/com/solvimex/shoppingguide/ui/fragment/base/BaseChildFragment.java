/*
 * Gives the index tabs one visibility state derived from three sources: the user-visible hint, the
 * hidden flag and resume. updateVisible turns each change into onVisible or onInvisible and
 * ignores repeats, and lazyLoad follows onVisible only while isPrepared. Subclasses must set
 * rootView in initView, and may set isPrepared.
 */
package com.solvimex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index tabs. Hooks run in this order: initPresenter, initView (sets rootView), ButterKnife.bind,
 * then initData once the subclass's onCreateView has returned. onVisible/onInvisible follow
 * setUserVisibleHint, onHiddenChanged and onResume; lazyLoad runs after onVisible when isPrepared.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so every instance sees the activity from the most recent onAttach of any tab.
     */
    protected static Activity activity;
    protected View rootView;
    /**
     * isPrepared is only cleared here, in onDestroyView, so lazyLoad waits until it is set true
     * again.
     */
    protected boolean isPrepared, isVisibleToUser, isInitialized, isDataLoaded, isShowing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        initView(inflater, container, savedInstanceState);
        // Binds to rootView, so initView must have set it or binding gets a null view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Set after initData, so the flag is still false while initData runs.
        isInitialized = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts as visible only when the hint is on and the fragment is not hidden.
        boolean visible = getUserVisibleHint() && !isHidden();
        // When already visible, onVisible runs again without lazyLoad; otherwise updateVisible
        // decides, and may also call lazyLoad.
        if (visible && isVisibleToUser) {
            // back from another screen: the shown tab refreshes (sign state, login, lists)
            onVisible();
        } else {
            updateVisible(visible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        updateVisible(visible && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && getUserVisibleHint());
    }

    private void updateVisible(boolean visible) {
        // Repeated reports of the same state do nothing, so hooks do not run twice.
        if (visible == isVisibleToUser) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            // isShowing is set before onVisible and cleared after onInvisible, so both hooks see
            // it as true.
            isShowing = true;
            onVisible();
            if (isPrepared) {
                lazyLoad();
            }
        } else {
            onInvisible();
            isShowing = false;
        }
    }

    /** Tag given to newInstance. */
    public String getPageName() {
        // Null when the fragment has no arguments or no "tag" entry.
        return getArguments() == null ? null : getArguments().getString("tag");
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    public void initPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onBecomeVisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
