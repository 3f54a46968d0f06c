/*
 * Runs a subclass's initData() at most once per view lifetime, and only after the view exists and
 * the fragment is visible to the user. onActivityCreated and setUserVisibleHint both call
 * lazyLoad, which checks the two flags, so whichever of the two events comes last starts the load.
 * onDestroyView clears both flags, so a rebuilt view loads again.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.gallarel.fragment.BaseFragment;

/**
 * 懒加载 Fragment：视图建好且对用户可见时才调用一次 initData()（ViewPager 中未显示的页不加载）；
 * 视图销毁后重建时再加载一次。
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /** 供子类设置页面标题 */
    protected abstract void setDefaultFragmentTitle(String title);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        // Set only after initViews returns, so the load can never run before the views exist.
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a page that is already visible when it is created; outside a ViewPager
        // getUserVisibleHint stays true, so the load starts here.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can call this before onCreateView; isViewCreated is still false then, so the
        // load waits for onActivityCreated.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }
}
