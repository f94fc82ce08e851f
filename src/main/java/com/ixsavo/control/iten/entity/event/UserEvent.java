package com.ixsavo.control.iten.entity.event;

/**
 * 用户事件
 */
public class UserEvent {
}
