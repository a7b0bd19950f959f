package com.EldaLio.module;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * A page fragment of the login screens: registers itself with its FragmentHost for the back key.
 */
public abstract class BackStackFragment extends Fragment {

    /**
     * The tag the fragment is added under.
     */
    public abstract String getFragmentTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setFragment(this);
        }
    }

    /**
     * Pops the back stack, or closes the activity when nothing is left on it.
     */
    public void popStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
