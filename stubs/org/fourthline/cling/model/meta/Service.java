// Stands in for Cling's org.fourthline.cling.model.meta.Service (not served): only the type, as used in ControlCallback.
package org.fourthline.cling.model.meta;

public class Service<D, S> {
}
