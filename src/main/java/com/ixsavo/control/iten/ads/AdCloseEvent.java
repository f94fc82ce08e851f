package com.ixsavo.control.iten.ads;

// EventBus 事件：广告关闭
public class AdCloseEvent {
}
