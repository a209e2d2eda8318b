/*
 * A process-wide event bus. post pushes an event to every current subscriber, and toObservable
 * narrows the stream to one type.
 */
package com.app.zzqx.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 页面之间的事件，按事件类型订阅
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();
    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     * PublishSubject keeps no past events.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
