// Stand-in for the host IDE's platform API: runs requests on the UI thread after a delay until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

public class Alarm implements Disposable {
    private final List<Timer> timers = new ArrayList<>();

    public Alarm(Disposable parent) {
        Disposer.register(parent, this);
    }

    public void addRequest(Runnable request, int delayMillis) {
        Timer timer = new Timer(delayMillis, e -> request.run());
        timer.setRepeats(false);
        synchronized (timers) {
            timers.add(timer);
        }
        timer.start();
    }

    @Override
    public void dispose() {
        synchronized (timers) {
            timers.forEach(Timer::stop);
            timers.clear();
        }
    }
}
