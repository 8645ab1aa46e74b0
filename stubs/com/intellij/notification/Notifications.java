// Stand-in for the host IDE's platform API: the notification center; nothing here reads back what was posted, so none is kept.
package com.intellij.notification;

public interface Notifications {
    final class Bus {

        private Bus() {
        }

        public static void notify(Notification notification) {
        }
    }
}
