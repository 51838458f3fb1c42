// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.event;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Holds the one bus. Events reach subscribers on the main thread, whatever thread posts them
 * (subscribers touch views; posts come from timers and services).
 */
public class BusProvider {

    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private static final IBus BUS = new IBus() {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType).observeOn(MAIN);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
