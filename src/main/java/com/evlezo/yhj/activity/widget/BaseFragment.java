package com.evlezo.yhj.activity.widget;

import android.app.Fragment;

/**
 * Base of MainActivity's tab fragments. A fragment that uses the back key itself returns true
 * from handleBackPress; one with a search panel closes it in closeSearchIfVisible.
 */
public class BaseFragment extends Fragment {

    public boolean handleBackPress() {
        return false;
    }

    public boolean closeSearchIfVisible() {
        return false;
    }
}
