/*
 * Maps an int page id to a QMUIFragment class.
 */
package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragment;

public interface FirstFragmentFinder {
    Class<? extends QMUIFragment> getFragmentClassById(int page);
}
