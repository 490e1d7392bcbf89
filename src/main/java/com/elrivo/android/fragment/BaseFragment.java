/*
 * Base fragment that builds its view in a fixed sequence and listens for one broadcast.
 * onCreateView calls createView, then initPresenter, initData, initViews and initListeners, in
 * that order, so every later step can use rootView. A receiver is registered on the host activity
 * in onCreate and unregistered in onDestroy. Each location-success broadcast is routed to
 * handleBroadcast, which subclasses override.
 */
package com.elrivo.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment：createView 之后依次调用 initPresenter、initData、initViews、initListeners
 */
public abstract class BaseFragment extends Fragment {

    /** 定位成功的广播，交给 handleBroadcast 处理 */
    public static final String ACTION_LOCATION_SUCCESS = "com.android.base.location.success";

    protected View rootView;
    /**
     * Captured in onAttach. onCreate and onDestroy call getActivity() directly rather than using
     * this field.
     */
    protected FragmentActivity hostActivity;

    /**
     * One receiver object per fragment. unregisterReceiver in onDestroy must be given this same
     * instance that was registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    protected abstract View createView();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void initPresenter() {
    }

    /**
     * 重新加载界面数据，需要时由子类实现
     */
    public void refresh() {
    }

    /**
     * 收到广播时调用，子类按 action 处理
     */
    protected void handleBroadcast(Context context, Intent intent) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered against the activity rather than the fragment, so broadcasts arrive for as
        // long as the fragment is alive, even while it is not visible.
        getActivity().registerReceiver(receiver, new IntentFilter(ACTION_LOCATION_SUCCESS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the init steps run, so initViews and initListeners can look
        // up child views in it.
        rootView = createView();
        initPresenter();
        initData();
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Without this call, the activity would keep the
        // receiver, and through it the fragment, after destruction.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
