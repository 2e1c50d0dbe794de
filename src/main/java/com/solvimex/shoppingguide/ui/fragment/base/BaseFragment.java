/*
 * Same visibility scheme as the tab base, but for pager pages. Its state is kept per instance, and
 * every change, including resume, goes only through updateVisible. onVisible and loadData
 * therefore run only on a real change, never again just because the page resumed. Subclasses must
 * set mContentView in onCreateContentView.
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
 * Base of the pager pages. Hooks run in this order: initPresenter, onCreateContentView (sets mContentView),
 * ButterKnife.bind, then initEvents once the subclass's onCreateView has returned. onVisible/onInvisible
 * follow setUserVisibleHint, onHiddenChanged and the first resume; loadData runs after onVisible when isPrepared.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Held per instance, unlike the static field in BaseChildFragment.
     */
    protected Activity mActivity;
    protected View mContentView;
    /**
     * isPrepared is only cleared here, so loadData waits until it is set true again.
     */
    protected boolean isPrepared, isFragmentVisible, isInitialized, isPageShown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        onCreateContentView(inflater, container, savedInstanceState);
        // mContentView must be set by onCreateContentView before this bind.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvents();
        // Set after initEvents, so the flag is still false while initEvents runs.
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
        // A resume while already visible changes nothing, because updateVisible drops a repeated
        // state.
        updateVisible(getUserVisibleHint() && !isHidden());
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
        // For example, hint true and then resume with the same result call onVisible only once.
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible) {
            // isPageShown is set before onVisible and cleared after onInvisible, so both hooks see
            // it as true.
            isPageShown = true;
            onVisible();
            if (isPrepared) {
                loadData();
            }
        } else {
            onInvisible();
            isPageShown = false;
        }
    }

    protected abstract void onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected void initEvents() {
    }

    public void initPresenter() {
    }

    protected void loadData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
