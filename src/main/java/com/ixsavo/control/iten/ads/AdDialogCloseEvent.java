package com.ixsavo.control.iten.ads;

// EventBus 事件：广告弹窗关闭
public class AdDialogCloseEvent {
}
