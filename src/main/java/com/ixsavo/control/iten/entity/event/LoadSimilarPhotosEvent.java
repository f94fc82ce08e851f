/*
 * Empty event type with no fields; its class alone identifies the event.
 */
package com.ixsavo.control.iten.entity.event;

public class LoadSimilarPhotosEvent {
}
