// Stand-in for the android-ioc framework's EventBus: a small bus of its own (kept apart from
// greenrobot's default bus, so its String events do not reach greenrobot subscribers).
// post(event) calls, on every registered object, each public one-argument method whose name starts
// with "onEvent" and whose parameter type accepts the event. "onEventMainThread..." methods run on
// the main thread; all others run on the posting thread. A subscriber's exception is rethrown. No stickiness, priorities or annotations.
package com.android.pc.ioc.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        subscribers.addIfAbsent(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (event == null) return;
        for (final Object s : subscribers) {
            for (final Method m : s.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (!m.getName().startsWith("onEvent") || params.length != 1
                        || !params[0].isInstance(event)) continue;
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m.setAccessible(true);
                            m.invoke(s, event);
                        } catch (InvocationTargetException e) {
                            Throwable t = e.getCause();
                            if (t instanceof RuntimeException) throw (RuntimeException) t;
                            if (t instanceof Error) throw (Error) t;
                            throw new RuntimeException(t);
                        } catch (IllegalAccessException e) {
                            Log.e("EventBus", "could not deliver " + event + " to " + m, e);
                        }
                    }
                };
                if (m.getName().startsWith("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
