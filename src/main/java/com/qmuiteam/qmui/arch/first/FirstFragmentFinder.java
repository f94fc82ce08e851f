package com.qmuiteam.qmui.arch.s;

import com.qmuiteam.qmui.arch.QMUIFragment;

public interface a {
    Class<? extends QMUIFragment> a(int page);
}
