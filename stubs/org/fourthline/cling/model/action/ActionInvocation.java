// Stands in for Cling's org.fourthline.cling.model.action.ActionInvocation (not served): only the type, as used in ControlCallback.
package org.fourthline.cling.model.action;

public class ActionInvocation<S> {
}
