/*
 * Immutable event carrying a single info string, set once at construction and only read back
 * afterwards.
 */
package com.ixsavo.control.iten.entity.event;

public class ReceiveFileEvent {
    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
