/*
 * Four states a transmission event can report: sending, in progress, success and failure.
 */
package com.ixsavo.control.iten.entity.event;

public enum TransmissionType {
    /**
     * 发送
     */
    SENDING,
    /**
     * 传送中
     */
    PROGRESS,
    SUCCESS,
    /**
     * 失败
     */
    FAIL,
}
