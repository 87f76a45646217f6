/*
 * Defers a subclass's first load until its view exists and the fragment is marked visible to the
 * user. onCreateView and setUserVisibleHint both call dispatchLazyLoad, because either event can
 * arrive last. isLoaded lets onLazyLoad run once per view, and onDestroyView clears both flags so
 * a new view loads again.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class LazyFragment<V extends ViewDataBinding,VM extends BaseViewModel> extends BaseFragment<V,VM> {
    /**
     * While false, visibility hints are ignored; onCreateView catches up on any hint that arrived
     * earlier.
     */
    protected boolean isViewCreated = false;
    protected boolean isLoaded = false;
    protected final String tag = "LazyFragment";

    protected abstract void onLazyLoad();
    protected void onLazyInvisible(){}

    private void dispatchLazyLoad(){
        if(!isViewCreated){
            return;
        } else {
            // Loads once per view: hint true calls onLazyLoad, hint false then calls
            // onLazyInvisible, and a later true hint does nothing because isLoaded stays set.
            if (getUserVisibleHint() && !isLoaded) {
                onLazyLoad();
                isLoaded = true;
            } else {
                // Runs on a later dispatch once loaded, only when the hint is now false.
                if (isLoaded && !getUserVisibleHint()) {
                    onLazyInvisible();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super.onCreateView so that dispatchLazyLoad acts on a hint that came before
        // the view existed.
        isViewCreated = true;
        dispatchLazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();
    }
}
