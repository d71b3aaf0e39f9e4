/*
 * Fragment base class with a single hook that subclasses can override.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Fragment;

/**
 * Base of MainActivity's tab fragments. Back goes first to closeSearchIfVisible; a fragment with
 * a search panel closes it there and returns true.
 */
public class BaseFragment extends Fragment {

    /**
     * The default false tells the caller that there was no open search panel to close.
     */
    public boolean closeSearchIfVisible() {
        return false;
    }
}
