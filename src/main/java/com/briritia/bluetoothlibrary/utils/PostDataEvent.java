/*
 * Carries only its type, which is set in the constructor and has no setter, so a receiver switches
 * on getEventType() to decide what to do.
 */
package com.briritia.bluetoothlibrary.utils;

/**
 * EventBus event from the watch: the synced data waits for upload, or the watch's camera screen
 * was entered, left or its shutter pressed.
 */
public class PostDataEvent {

    public enum EventType {
        UPLOAD_ALL, CAMERA_ENTER, CAMERA_QUIT, CAMERA_PHOTO
    }

    private EventType eventType;

    public PostDataEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
