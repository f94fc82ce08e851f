package com.qmuiteam.qmui.arch.s;

import com.qmuiteam.qmui.arch.c_2;

public interface a {
    Class<? extends c_2> a(int page);
}
