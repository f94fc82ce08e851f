package com.ixsavo.control.iten.entity;

public class Info {
    /**
     * 已经完成传输的字节数
     */
    public int hadfinishByte;

    /**
     * 要传输的总字节数
     */
    public int totalByte;

    /**
     * 速度
     */

    public double speed;
}
