/*
 * Holds transfer progress in volatile fields, so a write on one thread is visible to readers on
 * others.
 */
package com.ixsavo.control.iten.entity;

public class Info {
    /**
     * 已经完成传输的字节数
     */
    public volatile int hadfinishByte;

    /**
     * 要传输的总字节数
     */
    public volatile int totalByte;

    /**
     * 速度
     */

    public volatile double speed;
}
