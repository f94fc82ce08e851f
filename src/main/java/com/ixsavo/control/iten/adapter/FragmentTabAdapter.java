/*
 * Feeds a fixed list of BaseFragment pages to a pager, with one page per list entry in list order.
 */
package com.ixsavo.control.iten.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsavo.control.iten.base.BaseFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (this.fragments == null)
            this.fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title is returned only when titles exists and has exactly one entry per fragment;
        // otherwise the superclass default is used.
        if (this.titles != null && this.titles.size() == this.fragments.size())
            return this.titles.get(position);
        return super.getPageTitle(position);
    }

}
