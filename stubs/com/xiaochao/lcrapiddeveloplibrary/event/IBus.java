// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.event;

/**
 * The app-wide event bus (RxJava 1).
 */
public interface IBus {

    void post(IEvent event);

    <T> rx.Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
