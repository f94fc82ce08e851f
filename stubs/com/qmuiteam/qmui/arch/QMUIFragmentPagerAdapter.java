// Replacement for QMUI arch's QMUIFragmentPagerAdapter (com.qmuiteam:arch, not served): a FragmentPagerAdapter whose pages come from createFragment(int).
package com.qmuiteam.qmui.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class QMUIFragmentPagerAdapter extends FragmentPagerAdapter {

    public QMUIFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public abstract QMUIFragment createFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
