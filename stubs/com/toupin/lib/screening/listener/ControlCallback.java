// Stands in for the toupin casting library's ControlCallback (not served): the answer to a control call on the TV.
package com.toupin.lib.screening.listener;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public interface ControlCallback {
    void onSuccess(ActionInvocation<? extends Service<?, ?>> invocation);

    void onReceived(ActionInvocation<? extends Service<?, ?>> invocation, Object... extra);

    void onFailure(ActionInvocation<? extends Service<?, ?>> invocation, int code, String errMsg);
}
