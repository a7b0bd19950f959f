package com.EldaLio.module;

/**
 * An activity that hands the back key to the page fragment registered here.
 */
public interface FragmentHost {
    void setFragment(BackStackFragment fragment);
}
