/*
 * Shows the walk tab as a fragment and inflates its layout only once, keeping that view for later
 * calls to onCreateView. When the kept view is reused, it is first detached from its old parent so
 * that it can be attached again.
 */
package com.belnono.zhimi.ui.run;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseFragment;

public class WalkFragment extends BaseFragment {
    View view = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != view) {
            // A view can have only one parent; if it were returned still attached, adding it to
            // the new container would throw IllegalStateException.
            ViewGroup p = (ViewGroup)view.getParent();
            if (null != p) {
                p.removeView(view);
            }
        }else {
            view = inflater.inflate(R.layout.fragment_walk, container, false);
            init(view);
        }
        return view;
    }

    private void init(View view) {
    }

}
