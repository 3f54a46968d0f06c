/*
 * mContext and spm are set in onAttach, so both are null before attach. The Gson is created with
 * the fragment and is usable at any time.
 */
package net.sourceforge.gallarel.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import net.sourceforge.gallarel.tools.SPManager;

/**
 * Base of the staff-terminal fragments: the host context, the settings and a Gson, ready from
 * onAttach on.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected SPManager spm;
    protected Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        spm = SPManager.instance(context);
    }
}
