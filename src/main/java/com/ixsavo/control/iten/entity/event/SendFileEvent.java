/*
 * Immutable event carrying a transmission type and a list position; the position-only constructor
 * defaults the type to SENDING.
 */
package com.ixsavo.control.iten.entity.event;

public class SendFileEvent {
    private final TransmissionType type;
    /**
     * Stays -1 when the event is built from a type alone, marking that no position was given.
     */
    private int position = -1;

    public SendFileEvent(int position) {
        this.type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
