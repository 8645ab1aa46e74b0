// Stand-in for the host IDE's platform API: the notification center that keeps what was posted.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;

public interface Notifications {
    final class Bus {
        private static final List<Notification> posted = new ArrayList<>();

        private Bus() {
        }

        public static void notify(Notification notification) {
            synchronized (posted) {
                posted.add(notification);
            }
        }

        public static List<Notification> getPosted() {
            synchronized (posted) {
                return new ArrayList<>(posted);
            }
        }
    }
}
