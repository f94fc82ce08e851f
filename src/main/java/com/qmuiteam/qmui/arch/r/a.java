package com.qmuiteam.qmui.arch.r;

import com.qmuiteam.qmui.arch.c_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface a {
    Class<? extends c_2> value();
}
