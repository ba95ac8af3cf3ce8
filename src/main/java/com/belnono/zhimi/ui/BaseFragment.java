/*
 * Base of the app's fragments: keeps the host activity as a BaseActivity once attached, so
 * subclasses reach their screen through baseActivity, and opens activities like BaseActivity.
 */
package com.belnono.zhimi.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach; fragments of this app are only hosted by BaseActivity
     * subclasses.
     */
    protected BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    /**
     * Opens the given activity from this fragment's host.
     */
    public void startAct(Class cla) {
        startActivity(new Intent(getActivity(), cla));
    }
}
