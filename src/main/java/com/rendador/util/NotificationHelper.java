/*
 * Shows IDE balloon notifications, sets focus traversal keys on a text area, and runs work on the
 * event dispatch thread or on application executors. showNotification first passes its content to
 * parseNotification as XML. When that returns data, its severity, texts and links become the
 * notification's type, texts and browser actions; otherwise the raw title and content are posted
 * with the caller's fallback type. Both paths go through postNotification and runOnEdt, which
 * queue a task with SwingUtilities.invokeLater. Most calls go through methods that
 * ReflectionBridge resolves from numeric identifiers, and literal texts come from a string table
 * that decodeString fills on demand from arrays built in the static initializer.
 */
package com.rendador.util;

import com.dalvarel.check.MessageSeverity;
import com.dalvarel.check.NotificationData;
import com.dalvarel.check.NotificationLink;
import com.plugin.ide.core.support.ReflectionBridge;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * All members are static, so the class keeps its shared state in static fields: the two string
 * arrays and the pending value.
 */
public final class NotificationHelper {

    /**
     * Replaces the text area's forward and backward focus traversal key sets. Each set is the
     * result of one static method, resolved by the same identifier, applied to a keystroke parsed
     * from a string-table entry.
     */
    public static void applyFocusTraversalKeys(long methodKey, JTextArea textArea) {
        try {
            // decodeString picks the entry from its first two arguments and the low 32 bits of
            // methodKey, so the caller's key decides which text is read.
            Object[] args = ReflectionBridge.packArgs(KeyStroke.getKeyStroke(decodeString(-1684924118, -1684910500, (int) methodKey)));
            // The method is invoked with a null receiver, so it must be static; its return value
            // is cast to Set before being installed.
            Method method = ReflectionBridge.resolveMethod(4844407331379848568L, methodKey);

            try {
                textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, (Set) method.invoke(null, args));
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception the target method
                // threw, not InvocationTargetException; every similar catch below does the same.
                throw e.getTargetException();
            }

            // Same steps for the backward set. Only the string-table entry differs; the method
            // identifier is unchanged.
            args = ReflectionBridge.packArgs(KeyStroke.getKeyStroke(decodeString(-1684924117, -1684927771, (int) methodKey)));
            method = ReflectionBridge.resolveMethod(4844407331379848568L, methodKey);

            try {
                textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, (Set) method.invoke(null, args));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, checked ones included, even though the method
            // declares none; see sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * The method key arrives split into three parts and is rebuilt before use, so callers never
     * pass it as one long.
     */
    public static void showNotification(int keyHigh, int keyMid, char keyLow,
                                        @NlsContexts.NotificationTitle String title,
                                        @NlsContexts.NotificationContent String content,
                                        NotificationType fallbackType) {
        // keyHigh fills bits 63 to 32, the low 16 bits of keyMid fill bits 31 to 16, and keyLow
        // fills bits 15 to 0, then the whole value is XORed with a fixed constant. For example, 1,
        // 2 and 3 give 0x0000000100020003 before the XOR. The shift pairs discard sign-extended
        // high bits, so a negative keyMid cannot spill into keyHigh's bits.
        long methodKey = (((long) keyHigh << 32) | (((long) keyMid << 48) >>> 32) | (((long) keyLow << 48) >>> 48)) ^ 0x493a36870b0cL;
        // A null result means the content was not the expected XML shape or failed to parse.
        NotificationData data = parseNotification(methodKey, title, content);
        if (data == null) {
            // An identity decorator posts the notification exactly as built, with no actions.
            postNotification(title, content, fallbackType, notification -> notification);
            return;
        }
        MessageSeverity severity = data.getSeverity();
        String displayTitle = data.getTitle();
        String displayContent = data.getContent();
        // A document without a recognised type still takes the caller's fallback type.
        NotificationType type = severity != null ? severity.getType() : fallbackType;
        // The decorator adds one action per link in data.getActions(), in iteration order, and
        // returns the same notification instance.
        postNotification(displayTitle, displayContent, type, notification -> {
            try {
                long lambdaKey = 4567968617916L;
                Collection actions = data.getActions();
                Object[] args = ReflectionBridge.emptyArgs();
                // The resolved method is called on the collection with no arguments, and its
                // result is used as the iterator. The loop then advances it with two more resolved
                // methods: the first result is read as a Boolean continue flag, the second gives
                // the element.
                Method method = ReflectionBridge.resolveMethod(-7668898195671512244L, lambdaKey);
                Iterator iterator;
                try {
                    iterator = (Iterator) method.invoke(actions, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                while (true) {
                    Object[] hasNextArgs = ReflectionBridge.emptyArgs();
                    Method hasNextMethod = ReflectionBridge.resolveMethod(-7668824160659016321L, lambdaKey);
                    boolean hasMore;
                    try {
                        hasMore = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasMore) {
                        break;
                    }
                    Object[] nextArgs = ReflectionBridge.emptyArgs();
                    Method nextMethod = ReflectionBridge.resolveMethod(-7668751998145448625L, lambdaKey);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // An element that is not a NotificationLink fails this cast, and the
                    // ClassCastException leaves the decorator through sneakyThrow.
                    NotificationLink link = (NotificationLink) next;
                    // The text supplier reads the link text only when the action is shown.
                    // Clicking opens the link's URL with BrowserUtil.browse.
                    notification.addAction(NotificationAction.createSimple(() -> link.getText(), () -> BrowserUtil.browse(link.getUrl())));
                }
                return notification;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    /**
     * Parses xml into NotificationData, or returns null for any content that does not match. The
     * caller's title is not parsed; it is passed through to the result unchanged.
     */
    private static NotificationData parseNotification(long methodKey, @NlsContexts.NotificationTitle String title,
                                                      String xml) {
        try {
            // JDOMUtil.load throws on malformed XML, and the final catch turns that into null.
            @NlsSafe Element element = JDOMUtil.load(xml);
            // The root element's name must equal a fixed string-table entry. Any other root means
            // the content is treated as ordinary text.
            if (!decodeString(1717353364, -1717351388, (int) methodKey).equals(element.getName())) {
                return null;
            }
            Namespace namespace = element.getNamespace();
            // Every child lookup uses the root's own namespace, so child elements in another
            // namespace are not found.
            String titleText = element.getChildText(decodeString(1717353365, -1717341687, (int) methodKey), namespace);
            // The title child is the only required one. Body and type may be missing and then stay
            // null.
            if (titleText == null) {
                return null;
            }
            String bodyText = element.getChildText(decodeString(1717353362, -1717344687, (int) methodKey), namespace);
            String typeValue = element.getChildText(decodeString(1717353363, 1717368542, (int) methodKey), namespace);
            MessageSeverity severity;
            // The type text is compared against three entries in turn. A missing or unmatched
            // value gives a null severity, which showNotification replaces with its fallback type.
            // Calling equals on the decoded constant keeps a null typeValue from throwing.
            if (decodeString(1717353360, 1717370715, (int) methodKey).equals(typeValue)) {
                severity = MessageSeverity.ERR;
            } else if (decodeString(1717353361, 1717349057, (int) methodKey).equals(typeValue)) {
                severity = MessageSeverity.WARN;
            } else if (decodeString(1717353374, -1717370091, (int) methodKey).equals(typeValue)) {
                severity = MessageSeverity.INFO;
            } else {
                severity = null;
            }
            // The actions container is optional. Its presence decides whether actions is built
            // here or comes from a resolved static method.
            Element actionsElement = element.getChild(decodeString(1717353375, -1717341474, (int) methodKey), namespace);
            List actions;
            if (actionsElement != null) {
                actions = new ArrayList<>();
                // Only children with the string-table name are read; other elements under the
                // container are ignored.
                List children = actionsElement.getChildren(decodeString(1717353372, 1717341211, (int) methodKey), namespace);
                Object[] args = ReflectionBridge.emptyArgs();
                Method method = ReflectionBridge.resolveMethod(-2165233051824591140L, methodKey);
                Iterator iterator;
                try {
                    // Iteration uses the same three-step pattern as in showNotification: get the
                    // iterator, test the continue flag, take the next element, each through a
                    // resolved method.
                    iterator = (Iterator) method.invoke(children, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                while (true) {
                    Object[] hasNextArgs = ReflectionBridge.emptyArgs();
                    Method hasNextMethod = ReflectionBridge.resolveMethod(-2167101209951534847L, methodKey);
                    boolean hasMore;
                    try {
                        hasMore = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasMore) {
                        break;
                    }
                    Object[] nextArgs = ReflectionBridge.emptyArgs();
                    Method nextMethod = ReflectionBridge.resolveMethod(-2167028219717336783L, methodKey);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Element actionElement = (Element) next;
                    String actionText = actionElement.getChildText(decodeString(1717353373, 1717339467, (int) methodKey), namespace);
                    // An action needs both a text child and a URL child. An entry missing either
                    // is dropped without failing the whole parse.
                    if (actionText != null) {
                        String actionUrl = actionElement.getChildText(decodeString(1717353370, 1717354835, (int) methodKey), namespace);
                        if (actionUrl != null) {
                            Object[] addArgs = ReflectionBridge.packArgs(new ActionEntry(actionText, actionUrl));
                            Method addMethod = ReflectionBridge.resolveMethod(-2167272406099924883L, methodKey);
                            try {
                                // Appends the entry through a resolved method invoked on the
                                // ArrayList created above.
                                addMethod.invoke(actions, addArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                }
            } else {
                // Without an actions container, the list comes from a static, no-argument resolved
                // method.
                Object[] args = ReflectionBridge.emptyArgs();
                Method method = ReflectionBridge.resolveMethod(-2166401166510412972L, methodKey);
                try {
                    actions = (List) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Both the caller's title and the titleText from the XML are handed to
            // ParsedNotification.
            return new ParsedNotification(severity, bodyText, title, titleText, actions);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Wraps the notification parameters and decorator in a NotificationBuilder and queues it on
     * the EDT. The decorator is not applied during this call.
     */
    public static void postNotification(@NlsContexts.NotificationTitle String title,
                                        @NlsContexts.NotificationContent String content,
                                        NotificationType type,
                                        Function<? super Notification, ? extends Notification> decorator) {
        runOnEdt(new NotificationBuilder(decorator, title, content, type));
    }

    /**
     * Queues a ConsumerTask that pairs the consumer with the runnable; nothing runs before this
     * method returns.
     */
    public static void postConsumerTask(Consumer<? super FeedbackResponse> consumer, Runnable runnable) {
        runOnEdt(new ConsumerTask(consumer, runnable));
    }

    /**
     * invokeLater always queues, even when called on the EDT. The task runs after the current
     * event and any events already queued, and this method returns at once.
     */
    public static void runOnEdt(@NotNull Task task) {
        SwingUtilities.invokeLater(new EdtRunnable(task));
    }

    /**
     * Hands runnable to the application executor once the application is available. Until then it
     * passes the scheduled executor a wrapper that re-enters this method, together with a 3000
     * millisecond delay.
     */
    public static void runAsync(long methodKey, @NotNull Runnable runnable) {
        try {
            // The application executor is used only after APP_STARTED has occurred and an
            // Application instance exists; either condition failing takes the delayed branch.
            if (!LoadingState.APP_STARTED.isOccurred() || ApplicationManager.getApplication() == null) {
                ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
                // The wrapper re-enters with a fixed key built by XORing two constants, not with
                // the caller's methodKey. Each pass that still finds the application unavailable
                // queues a new wrapper with the same delay.
                Object[] args = ReflectionBridge.packArgs((Runnable) () -> runAsync(0x107d6033fa43L ^ 0x3a6a1b8347dbL, runnable), 3000L,
                        TimeUnit.MILLISECONDS);
                Method method = ReflectionBridge.resolveMethod(-4765813746481413059L, methodKey);
                try {
                    method.invoke(executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                Object[] args = ReflectionBridge.packArgs(runnable);
                // The resolved method receives only the runnable and is invoked on the application
                // executor.
                Method method = ReflectionBridge.resolveMethod(-4778441813445983778L, methodKey);
                try {
                    method.invoke(executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs runnable in connection with application startup, using the same delayed re-entry as
     * runAsync while no started Application exists.
     */
    public static void runAfterAppStarted(long methodKey, @NotNull Runnable runnable) {
        try {
            if (!LoadingState.APP_STARTED.isOccurred() || ApplicationManager.getApplication() == null) {
                ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
                // As in runAsync, the wrapper re-enters with a fixed key built from two XORed
                // constants.
                Object[] args = ReflectionBridge.packArgs((Runnable) () -> runAfterAppStarted(0x4e0119880761L ^ 0x657ac83ea4a7L, runnable), 3000L,
                        TimeUnit.MILLISECONDS);
                Method method = ReflectionBridge.resolveMethod(-6664644886042813853L, methodKey);
                try {
                    method.invoke(executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Application application = ApplicationManager.getApplication();
                // A disposed application has no lifecycle events left to wait for, so the runnable
                // runs immediately on the current thread.
                if (application.isDisposed()) {
                    runnable.run();
                } else {
                    // A new message bus connection is opened for each call. The listener receives
                    // the connection along with the runnable, and nothing in this method
                    // disconnects it.
                    MessageBusConnection connection = application.getMessageBus().connect();
                    connection.subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable, connection));
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs runnable on the EDT only when the current modality state is NON_MODAL or no Application
     * exists. Otherwise it skips the runnable, and the value it reports differs between the two
     * cases.
     */
    public static boolean invokeAndWaitNonModal(Runnable runnable, long methodKey) {
        try {
            // result starts out holding Boolean.TRUE. The lambda below changes it only on the skip
            // path, and its final value is read after the EDT call returns.
            com.jetbrains.U.D.f result = new com.jetbrains.U.D.f<>(Boolean.TRUE);
            // invokeAndWaitIfNeeded runs the block directly when already on the EDT and otherwise
            // blocks until the EDT has run it, so result is settled before it is read.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lambdaKey = 41316955522033L;
                    Application application = ApplicationManager.getApplication();
                    // Without an Application the modality state cannot be queried, so the runnable
                    // runs.
                    boolean nonModal = application == null;
                    if (!nonModal) {
                        Object[] args = ReflectionBridge.emptyArgs();
                        Method method = ReflectionBridge.resolveMethod(266848062896170766L, lambdaKey);
                        ModalityState state;
                        try {
                            // The modality state comes from a resolved, no-argument method invoked
                            // on the application.
                            state = (ModalityState) method.invoke(application, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Only an exact match with NON_MODAL counts. Any modal dialog state leaves
                        // nonModal false.
                        nonModal = ModalityState.NON_MODAL.equals(state);
                    }
                    if (nonModal) {
                        runnable.run();
                    } else {
                        // On the skip path a resolved method is invoked on result with
                        // Boolean.FALSE.
                        Object[] args = ReflectionBridge.packArgs(Boolean.FALSE);
                        Method method = ReflectionBridge.resolveMethod(266911270916694168L, lambdaKey);
                        try {
                            method.invoke(result, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object[] args = ReflectionBridge.emptyArgs();
            // The returned Boolean comes from a resolved, no-argument method invoked on result
            // after the EDT block has finished.
            Method method = ReflectionBridge.resolveMethod(6733379438498295193L, methodKey);
            try {
                return (Boolean) method.invoke(result, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Holds the raw table entries produced by the static initializer, indexed by the value
     * decodeString computes.
     */
    private static final String[] encodedStrings;
    /**
     * Holds decoded strings, one slot per table entry; a null slot means that entry has not been
     * decoded yet.
     */
    private static final String[] decodedCache;

    // Decodes an entry of the string table once and caches the result
    private static String decodeString(int encoded_data, int file_id, int m) {
        // The slot index is the low 16 bits of encoded_data XOR m XOR 23124. Call sites pass (int)
        // methodKey as m, so the same literal arguments only select the intended slot under the
        // matching key.
        int index = (encoded_data ^ m ^ 23124) & 0xFFFF;
        String cached = decodedCache[index];
        // A cached slot is returned without decoding again. Two threads can both miss and both
        // decode, but the result is a pure function of the inputs, and interning gives them the
        // same instance.
        if (cached != null) {
            return cached;
        }

        char[] array = encodedStrings[index].toCharArray();
        int key;
        // The low byte of the entry's first character selects a per-entry key. This value is
        // subtracted from both running keys below.
        switch (array[0] & 0xFF) {
            case 0: key = 0xD7; break;
            case 1: key = 0xA1; break;
            case 2: key = 0x62; break;
            case 3: key = 0x3D; break;
            case 4: key = 0xFE; break;
            case 5: key = 0x6D; break;
            case 6: key = 0x29; break;
            case 7: key = 0xD0; break;
            case 8: key = 0xCE; break;
            case 9: key = 0x74; break;
            case 10: key = 0x9F; break;
            case 11: key = 0x2B; break;
            case 12: key = 0xAF; break;
            case 13: key = 0xD2; break;
            case 14: key = 0x31; break;
            case 15: key = 0x54; break;
            case 16: key = 0xCA; break;
            case 17: key = 0x30; break;
            case 18: key = 0x0C; break;
            case 19: key = 0x3C; break;
            case 20: key = 0x69; break;
            case 21: key = 0x37; break;
            case 22: key = 0x78; break;
            case 23: key = 0x44; break;
            case 24: key = 0x61; break;
            case 25: key = 0xA7; break;
            case 26: key = 0x3E; break;
            case 27: key = 0xD3; break;
            case 28: key = 0x46; break;
            case 29: key = 0x6C; break;
            case 30: key = 0xFD; break;
            case 31: key = 0x1D; break;
            case 32: key = 0x28; break;
            case 33: key = 0x94; break;
            case 34: key = 0xF7; break;
            case 35: key = 0x73; break;
            case 36: key = 0x10; break;
            case 37: key = 0xF5; break;
            case 38: key = 0xFC; break;
            case 39: key = 0x1F; break;
            case 40: key = 0x45; break;
            case 41: key = 0x60; break;
            case 42: key = 0xF2; break;
            case 43: key = 0x4D; break;
            case 44: key = 0x67; break;
            case 45: key = 0xB0; break;
            case 46: key = 0x9A; break;
            case 47: key = 0x9D; break;
            case 48: key = 0xE0; break;
            case 49: key = 0x55; break;
            case 50: key = 0x38; break;
            case 51: key = 0xDF; break;
            case 52: key = 0x0A; break;
            case 53: key = 0xD1; break;
            case 54: key = 0x8E; break;
            case 55: key = 0x8D; break;
            case 56: key = 0xF1; break;
            case 57: key = 0xC4; break;
            case 58: key = 0x0E; break;
            case 59: key = 0x05; break;
            case 60: key = 0xB5; break;
            case 61: key = 0xBB; break;
            case 62: key = 0xCC; break;
            case 63: key = 0x39; break;
            case 64: key = 0x71; break;
            case 65: key = 0xFF; break;
            case 66: key = 0x20; break;
            case 67: key = 0x04; break;
            case 68: key = 0x36; break;
            case 69: key = 0x12; break;
            case 70: key = 0x5E; break;
            case 71: key = 0xA4; break;
            case 72: key = 0x57; break;
            case 73: key = 0xAA; break;
            case 74: key = 0x03; break;
            case 75: key = 0x72; break;
            case 76: key = 0xE5; break;
            case 77: key = 0x59; break;
            case 78: key = 0x7F; break;
            case 79: key = 0xF0; break;
            case 80: key = 0xB1; break;
            case 81: key = 0x8A; break;
            case 82: key = 0x2F; break;
            case 83: key = 0x0B; break;
            case 84: key = 0x00; break;
            case 85: key = 0x6E; break;
            case 86: key = 0x35; break;
            case 87: key = 0xBA; break;
            case 88: key = 0x75; break;
            case 89: key = 0xB2; break;
            case 90: key = 0xDB; break;
            case 91: key = 0x18; break;
            case 92: key = 0xDE; break;
            case 93: key = 0xDD; break;
            case 94: key = 0x1E; break;
            case 95: key = 0xB7; break;
            case 96: key = 0x87; break;
            case 97: key = 0xE1; break;
            case 98: key = 0x2E; break;
            case 99: key = 0xC2; break;
            case 100: key = 0x8B; break;
            case 101: key = 0x7A; break;
            case 102: key = 0x4F; break;
            case 103: key = 0xFB; break;
            case 104: key = 0x21; break;
            case 105: key = 0xC3; break;
            case 106: key = 0x5D; break;
            case 107: key = 0x93; break;
            case 108: key = 0xC0; break;
            case 109: key = 0x63; break;
            case 110: key = 0x5A; break;
            case 111: key = 0x47; break;
            case 112: key = 0xB9; break;
            case 113: key = 0xE8; break;
            case 114: key = 0x16; break;
            case 115: key = 0x66; break;
            case 116: key = 0x76; break;
            case 117: key = 0x1A; break;
            case 118: key = 0x96; break;
            case 119: key = 0x3B; break;
            case 120: key = 0xC5; break;
            case 121: key = 0xD5; break;
            case 122: key = 0x51; break;
            case 123: key = 0x98; break;
            case 124: key = 0x11; break;
            case 125: key = 0xA6; break;
            case 126: key = 0x9E; break;
            case 127: key = 0xAB; break;
            case 128: key = 0x58; break;
            case 129: key = 0x64; break;
            case 130: key = 0xED; break;
            case 131: key = 0x01; break;
            case 132: key = 0x80; break;
            case 133: key = 0xD4; break;
            case 134: key = 0x99; break;
            case 135: key = 0x40; break;
            case 136: key = 0x2C; break;
            case 137: key = 0x24; break;
            case 138: key = 0xE4; break;
            case 139: key = 0x77; break;
            case 140: key = 0xEC; break;
            case 141: key = 0xAC; break;
            case 142: key = 0x9B; break;
            case 143: key = 0x5B; break;
            case 144: key = 0xB3; break;
            case 145: key = 0xD6; break;
            case 146: key = 0xDA; break;
            case 147: key = 0x32; break;
            case 148: key = 0x23; break;
            case 149: key = 0x7D; break;
            case 150: key = 0x08; break;
            case 151: key = 0xE3; break;
            case 152: key = 0x89; break;
            case 153: key = 0x7C; break;
            case 154: key = 0x88; break;
            case 155: key = 0x6F; break;
            case 156: key = 0x34; break;
            case 157: key = 0x8F; break;
            case 158: key = 0x3A; break;
            case 159: key = 0x2D; break;
            case 160: key = 0x43; break;
            case 161: key = 0xA0; break;
            case 162: key = 0x06; break;
            case 163: key = 0xF9; break;
            case 164: key = 0x91; break;
            case 165: key = 0x26; break;
            case 166: key = 0x85; break;
            case 167: key = 0xB6; break;
            case 168: key = 0xE9; break;
            case 169: key = 0x41; break;
            case 170: key = 0x79; break;
            case 171: key = 0x4B; break;
            case 172: key = 0x02; break;
            case 173: key = 0x86; break;
            case 174: key = 0x70; break;
            case 175: key = 0x82; break;
            case 176: key = 0x7E; break;
            case 177: key = 0xF3; break;
            case 178: key = 0xA3; break;
            case 179: key = 0x17; break;
            case 180: key = 0x33; break;
            case 181: key = 0xC6; break;
            case 182: key = 0xE7; break;
            case 183: key = 0xD8; break;
            case 184: key = 0x83; break;
            case 185: key = 0x90; break;
            case 186: key = 0x1C; break;
            case 187: key = 0x81; break;
            case 188: key = 0x6A; break;
            case 189: key = 0xE2; break;
            case 190: key = 0x50; break;
            case 191: key = 0xCB; break;
            case 192: key = 0x22; break;
            case 193: key = 0x09; break;
            case 194: key = 0x19; break;
            case 195: key = 0x49; break;
            case 196: key = 0xF6; break;
            case 197: key = 0x42; break;
            case 198: key = 0xA9; break;
            case 199: key = 0x7B; break;
            case 200: key = 0x27; break;
            case 201: key = 0xC9; break;
            case 202: key = 0xBC; break;
            case 203: key = 0xCD; break;
            case 204: key = 0x84; break;
            case 205: key = 0xDC; break;
            case 206: key = 0xEB; break;
            case 207: key = 0xC8; break;
            case 208: key = 0xEE; break;
            case 209: key = 0xC7; break;
            case 210: key = 0xEA; break;
            case 211: key = 0x68; break;
            case 212: key = 0x6B; break;
            case 213: key = 0xF8; break;
            case 214: key = 0xA5; break;
            case 215: key = 0x0F; break;
            case 216: key = 0x95; break;
            case 217: key = 0x4E; break;
            case 218: key = 0x07; break;
            case 219: key = 0x3F; break;
            case 220: key = 0x13; break;
            case 221: key = 0xC1; break;
            case 222: key = 0xB8; break;
            case 223: key = 0xAD; break;
            case 224: key = 0x0D; break;
            case 225: key = 0x97; break;
            case 226: key = 0xD9; break;
            case 227: key = 0x65; break;
            case 228: key = 0xBE; break;
            case 229: key = 0x48; break;
            case 230: key = 0x52; break;
            case 231: key = 0x53; break;
            case 232: key = 0x5C; break;
            case 233: key = 0x2A; break;
            case 234: key = 0x8C; break;
            case 235: key = 0x92; break;
            case 236: key = 0xA2; break;
            case 237: key = 0x4C; break;
            case 238: key = 0x1B; break;
            case 239: key = 0x4A; break;
            case 240: key = 0xA8; break;
            case 241: key = 0xAE; break;
            case 242: key = 0xB4; break;
            case 243: key = 0x56; break;
            case 244: key = 0xBD; break;
            case 245: key = 0x15; break;
            case 246: key = 0xE6; break;
            case 247: key = 0x5F; break;
            case 248: key = 0xF4; break;
            case 249: key = 0x14; break;
            case 250: key = 0xCF; break;
            case 251: key = 0x25; break;
            case 252: key = 0xEF; break;
            case 253: key = 0xFA; break;
            case 254: key = 0x9C; break;
            default: key = 0xBF;
        }

        // The first running key is the low byte of m XOR file_id minus the entry key, wrapped into
        // 0 to 255. For example, a low byte of 16 and an entry key of 48 give 16 minus 48, which
        // is -32, and adding 256 gives 224.
        int firstKey = ((m ^ file_id) & 0xFF) - key;
        if (firstKey < 0) {
            firstKey += 256;
        }

        // The second running key uses bits 15 to 8 of m XOR file_id in the same way, with the same
        // wrap into 0 to 255.
        int secondKey = (((m ^ file_id) & 0xFFFF) >>> 8) - key;
        if (secondKey < 0) {
            secondKey += 256;
        }

        // Even positions use the first key and odd positions the second, so the two streams
        // advance independently.
        for (int i = 0; i < array.length; i++) {
            if (i % 2 == 0) {
                array[i] = (char)(array[i] ^ firstKey);
                // After each character, that stream's key is rotated right by 3 within 8 bits,
                // XORed with the just-decoded character, and masked. For example, a key of 0x01
                // rotates to 0x20 before the XOR, so each output character depends on the ones
                // decoded before it in the same stream.
                firstKey = (((firstKey >>> 3) | (firstKey << 5)) ^ array[i]) & 0xFF;
            } else {
                array[i] = (char)(array[i] ^ secondKey);
                secondKey = (((secondKey >>> 3) | (secondKey << 5)) ^ array[i]) & 0xFF;
            }
        }

        // Interning lets callers compare results by reference as well as with equals. Storing the
        // string in the cache makes later calls for this slot skip the loop entirely.
        String decoded = new String(array).intern();
        decodedCache[index] = decoded;
        return decoded;
    }

    // Unpacks the two encoded blocks; every part is preceded by its length
    static {
        // Fills encodedStrings with 19 entries taken from two blocks in sequence, then allocates
        // an empty cache of the same size. The first block's first part has length 11, given here
        // rather than read from the data, and each later part's length is the character just
        // before it.
        int size = 19;
        String[] strings = new String[size];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        char delimiter = 11;
        int start = -1;
        int count = 64;
        int mode = 0;

        while (true) {
            ++start;
            // start is incremented before slicing, so the length character is skipped and the part
            // begins right after it.
            String part = encoded.substring(start, start + delimiter);
            char[] chars = part.toCharArray();
            int i = 0;
            do {
                // Each character is XORed with the block's count value and with one of seven
                // constants chosen by its position modulo 7, so the pattern repeats every seven
                // characters.
                chars[i] ^= count ^ switch (i % 7) {
                    case 0 -> 30;
                    case 1 -> 118;
                    case 2 -> 63;
                    case 3 -> 97;
                    case 4 -> 106;
                    case 5 -> 81;
                    default -> 27;
                };
                i++;
            } while (i < chars.length);
            strings[index++] = new String(chars).intern();
            // After moving past the part, the character at start, if any, is the next part's
            // length.
            start += delimiter;
            if (start < length) {
                delimiter = encoded.charAt(start);
            } else if (mode == 0) {
                // When the first block runs out, the loop switches to the second block with first
                // length 39 and count 6. mode then ensures that exhausting this block ends the
                // loop instead of switching again.
                encoded = "";
                length = encoded.length();
                delimiter = 39;
                start = -1;
                count = 6;
                mode = 1;
            } else {
                break;
            }
        }
        encodedStrings = strings;
        decodedCache = new String[size];
    }

    /**
     * At call sites T is inferred as RuntimeException, so any Throwable, checked or not, is thrown
     * unchanged without a throws clause. The declared return type lets callers write throw
     * sneakyThrow(t) so the compiler treats that branch as ending, though the method itself never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A single string shared by the whole process through setPending and getPending. Each
     * setPending call replaces the previous value, with no history kept.
     */
    private static String pending = "";

    public static void setPending(String value) {pending = value;}

    public static String getPending() {return pending;}
}
