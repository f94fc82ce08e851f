/*
 * Carries a path, a name and a duration as public string fields.
 */
package com.ixsavo.control.iten.entity;

/**
 * 文件名: RecordEvent<br>
 */

public class RecordEvent {

    public String path;

    public String duration;

    public String name;

    /**
     * Takes path, name, then duration, which differs from the field declaration order, so callers
     * must pass name second.
     */
    public RecordEvent(String path,String name,String duration) {

        this.path = path;

        this.duration = duration;

        this.name = name;
    }
}
