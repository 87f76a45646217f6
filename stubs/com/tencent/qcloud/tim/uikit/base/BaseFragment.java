/*
 * Stand-in for com.tencent.qcloud.tim.uikit.base.BaseFragment (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). forward shows another fragment in this fragment's container.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragment extends Fragment {
    public void forward(Fragment fragment, boolean hide) {
        View view = getView();
        int container = view != null && view.getParent() instanceof View && ((View) view.getParent()).getId() != View.NO_ID
                ? ((View) view.getParent()).getId() : android.R.id.content;
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        if (hide) {
            transaction.hide(this);
        }
        transaction.add(container, fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
