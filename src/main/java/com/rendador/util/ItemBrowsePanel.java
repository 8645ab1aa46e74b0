/*
 * Builds a two-pane browser: a list of AssetStore items with a footer on the left, and a box on
 * the right that shows the detail panel for the selected item. The constructor creates the list
 * model, the list and an EventBus, and builds one ItemPanel per item up front into a map;
 * selecting a row swaps the matching panel into the detail box, and panel changes call
 * refreshStatus, which recomputes the highlight flag and status text sent to the StatusSink. Many
 * helpers take a key, either as a long or split into high, middle and low parts and rejoined, and
 * several branches depend on whether ErrorLogger.getToken() returned null. Label and message
 * strings come from the cached decode helper, and collection calls go through methods resolved by
 * ReflectionBridge.
 */
package com.rendador.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.Nullable;

import com.dalvarel.client.core.AssetStore;
import com.dalvarel.client.core.MessageFormatter;
import com.app.ide.core.tasks.EapSubmitter;
import com.app.ide.core.tasks.EventBus;
import com.dalvarel.check.FeedbackSource;
import com.plugin.ide.core.support.ReflectionBridge;
import com.dalvarel.common.model.AssetPayload;

/**
 * Master/detail browser panel: a list of {@link AssetStore} items and a detail view for the selected one.
 */
public final class ItemBrowsePanel extends JPanel implements Disposable {

    /**
     * Table of seven encoded entries, filled once by the static initializer; decode reads it by
     * index and never writes to it.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache parallel to encryptedStrings: an entry stays null until decode first resolves
     * that index, and is then reused on every later call.
     */
    private static final String[] decodedStrings;

    static {
        // Fills the seven-slot table from two sources in turn, XORing each chunk with a
        // position-dependent mask combined with a per-source chunk key, and interning every
        // result.
        final String[] table = new String[7];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        int chunkLength = 6;
        int position = -1;
        // Applied to every chunk of the first source; it is switched to a different value when the
        // loop moves on to the second source.
        int chunkKey = 40;
        boolean lastSource = false;
        // Each chunk is prefixed by its length; the two sources use different chunk keys
        while (true) {
            position++;
            final char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                final int mask;
                switch (j % 7) {
                    case 0: mask = 72; break;
                    case 1: mask = 75; break;
                    case 2: mask = 89; break;
                    case 3: mask = 68; break;
                    case 4: mask = 106; break;
                    case 5: mask = 1; break;
                    default: mask = 1; break;
                }
                chars[j] = (char) (chars[j] ^ (chunkKey ^ mask));
                j++;
            } while (j < chars.length);
            // count only grows here, so the number of chunks across both sources must not exceed
            // the seven slots of table.
            table[count++] = new String(chars).intern();
            // Advances past the chunk just read; if more of the source remains, the character at
            // the new position gives the next chunk length and the loop continues.
            if ((position += chunkLength) < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // The loop ends only after the second source is exhausted; the first time through, the
            // state below is reset to read the second source.
            if (lastSource) {
                break;
            }
            lastSource = true;
            source = "";
            sourceLength = source.length();
            chunkLength = '(';
            position = -1;
            chunkKey = 123;
        }
        // decodedStrings starts empty and is the same size as the table, so any index decode
        // computes for one is also valid for the other.
        encryptedStrings = table;
        decodedStrings = new String[7];
    }

    /**
     * Named theme colour whose key comes from decode, falling back to a JBColor built from a fixed
     * RGB value in light themes and DarculaColors.RED in dark ones.
     */
    static final Color highlightColor = JBColor.namedColor(
            decode(347728710 + (char) -27069, -347859780 - -(char) -153, (int) 133895953240526L),
            new JBColor(new Color(13050413), DarculaColors.RED));
    static final Color pinkColor = JBColor.PINK;
    /**
     * JBUI.scale adjusts the 250-pixel base width to the current UI scale; createList uses it as
     * the minimum width of the item list.
     */
    public static final int listWidth = JBUI.scale(250);

    /**
     * Holds one detail panel per item, all built in the constructor by createPanelMap;
     * showItemPanel looks the selected item up here rather than creating panels on selection.
     */
    private final Map<AssetStore, JPanel> panelsByItem;
    private final ItemListModel listModel;
    final JList<AssetStore> itemList;
    final BrowserModel model;
    final StatusSink statusSink;
    /**
     * Holds exactly the detail panel currently shown; showItemPanel clears it before adding the
     * next one.
     */
    private final Box detailBox = Box.createHorizontalBox();

    public ItemBrowsePanel(final BrowserModel model, final long key, final StatusSink statusSink) {
        super(new BorderLayout());
        // Each helper gets its own key, derived by XORing the constructor key with a different
        // constant, so no two calls share one.
        final long listModelKey = key ^ 0x35e66537c1a3L;
        final long rendererKey = key ^ 0x5947013d1550L;
        final long createListKey = key ^ 0x3335affb6110L;
        final long panelMapKey = key ^ 0x1032adfe7812L;
        final long footerKey = key ^ 0x3a801d6291dL;
        final long statusKey = key ^ 0x695041bb3b75L;
        final long listenerKey = key ^ 0x607baa793e24L;
        final long clickKey = key ^ 0x670864e52c6bL;
        // Read once here and used after the list is built to decide how the initial selection is
        // made.
        final String token = ErrorLogger.getToken();
        this.model = model;
        this.statusSink = statusSink;
        // Split into three parts: for a key 0x123456789ABC, the high part is 0x1234 (bits 32 and
        // up), the middle is 0x5678 (bits 16 to 31) and the low char is 0x9ABC.
        this.listModel = new ItemListModel((int) (listModelKey >>> 32), model,
                (int) (listModelKey << 32 >>> 48), (char) (listModelKey << 48 >>> 48));
        this.itemList = createList(createListKey, listModel, new ItemRenderer(rendererKey, model));
        // The same bus is handed to the panel map, the footer and both listener registrations, so
        // events posted by any item panel reach the footer and this panel's handlers.
        final EventBus bus = new EapSubmitter(model.getProject(), FeedbackSource.OTHER);
        // Built before the selection listener and the initial selection below, because selecting a
        // row looks up its panel in this map.
        this.panelsByItem = createPanelMap(model, (int) (panelMapKey >>> 32), (int) (panelMapKey << 32 >>> 48),
                (char) (panelMapKey << 48 >>> 48), bus);

        final JScrollPane scrollPane = new JBScrollPane(itemList);
        scrollPane.setBorder(null);
        // The list is sized to its widest first row in createList, so horizontal scrolling is
        // turned off and long rows are left to the renderer.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        final EventBusPanel footer = new EventBusPanel((int) (footerKey >>> 32), (int) (footerKey << 32 >>> 48),
                bus, (char) (footerKey << 48 >>> 48));
        footer.setOpaque(false);
        footer.setBorder(JBUI.Borders.empty(10));

        final JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(UIUtil.getListBackground());
        // BorderLayout constraint strings come from decode; the key passed must be the same one
        // used to build the table index, or a different entry is chosen.
        leftPanel.add(scrollPane, decode(1976273460 - (char) -9993, 1976273460 - (char) -29999, (int) key));
        leftPanel.add(footer, decode(1976273460 - (char) -9992, -1976273460 - -(char) -1294, (int) key));

        // Runs on every selection change; when a token is present and the selection becomes empty,
        // it selects row 0 instead, which fires this listener again with that item.
        itemList.addListSelectionListener(e -> {
            final long showKey = 0x496057f2ef45L ^ 0x3b58476d43f2L;
            final String g = ErrorLogger.getToken();
            final AssetStore selected = itemList.getSelectedValue();
            if (g != null && selected == null) {
                itemList.setSelectedIndex(0);
                return;
            }
            // Without a token, selected may be null here and is passed on to showItemPanel as is.
            showItemPanel(showKey, selected);
        });
        // A one-pixel line on the left edge only separates the detail box from the list.
        detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
        add(leftPanel, decode(1976273460 - (char) -9995, -1976273460 - -(char) -6140, (int) key));
        add(detailBox, decode(1976273460 - (char) -9994, -1976273460 - -(char) -22908, (int) key));

        // With a token and no initial item, row 0 is selected; otherwise the initial item is
        // selected and scrolled into view, and that selection fires the listener above to show its
        // panel.
        final AssetStore userSelected = model.getInitialItem();
        if (token != null && userSelected == null) {
            itemList.setSelectedIndex(0);
        } else {
            itemList.setSelectedValue(userSelected, true);
        }

        // Computes the first highlight flag and status text before any item panel has reported a
        // change.
        refreshStatus((int) (statusKey >>> 32), (int) (statusKey << 32 >>> 48), (char) (statusKey << 48 >>> 48));
        registerListener((int) (listenerKey >>> 32), (int) (listenerKey << 32 >>> 48), bus,
                (char) (listenerKey << 48 >>> 48));
        // ClickHandler is added last, after the list, map and detail box it can reach through this
        // panel already exist.
        bus.addListener(new ClickHandler(this), clickKey);
    }

    /**
     * Returns a single-selection list whose maximum and preferred widths are the larger of
     * listWidth and the first row's rendered width.
     */
    private JList createList(final long key, final ItemListModel items, final ItemRenderer renderer) {
        final long itemKey = key ^ 0x57ddeb107fb6L;
        final long renderKey = key ^ 0x31c08cd254abL;
        final String d = ErrorLogger.getToken();
        // JBList is used only when an IntelliJ application exists; otherwise a plain Swing JList
        // is created, so JBList-specific calls below are guarded by isApp.
        final boolean isApp = ApplicationManager.getApplication() != null;
        final JList list = isApp ? new JBList(items) : new JList(items);
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Compute preferred size
        int prefW = listWidth;
        // Renders row 0 unselected and without focus to measure it; for example, a first row 310
        // pixels wide gives prefW 310, while one 200 wide keeps prefW at listWidth.
        if (d == null || items.getSize() > 0) {
            final Component firstRendered = renderer.renderItem(list, items.itemAt(itemKey, 0), 0, false, false, renderKey);
            prefW = Math.max(listWidth, firstRendered.getPreferredSize().width);
        }
        // getMaximumSize and getPreferredSize return Dimension objects that are changed here and
        // written back, so only the width is replaced and the height stays as computed.
        final Dimension maxSize = list.getMaximumSize();
        maxSize.width = prefW;
        list.setMaximumSize(maxSize);
        final Dimension prefSize = list.getPreferredSize();
        prefSize.width = prefW;

        // With a token, the preferred width is applied and, inside the application, row expansion
        // is enabled and the list is returned without the mouse-motion handler.
        if (d != null) {
            list.setPreferredSize(prefSize);
            if (isApp) {
                ((JBList) list).setExpandableItemsEnabled(true);
                return list;
            }
        }

        // Reached when no token is present or no application exists; the handler gets this panel,
        // the list and the model.
        list.addMouseMotionListener(new ItemMouseMotionHandler(this, list, items));
        return list;
    }

    @Override
    public void dispose() {
        // Currently no owned resources requiring disposal
    }

    /**
     * Rejoins the three key parts into one long (for high 0x1234, mid 0x5678 and low 0x9ABC this
     * is 0x123456789ABC) and XORs it with a constant to get the listener key.
     */
    private static void registerListener(final int high, final int mid, final EventBus bus, final char low) {
        bus.addListener(new ItemChangeListener(bus),
                ((long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x773ce9c124fL);
    }

    @Nullable
    public JComponent getDetailComponent() {
        final String d = ErrorLogger.getToken();
        final Component comp;
        if (d == null) {
            comp = detailBox;
        } else if (detailBox.getComponentCount() > 0) {
            comp = detailBox.getComponent(0);
        } else {
            return null;
        }
        if (d != null && !(comp instanceof ItemPanel)) {
            return null;
        }
        return ((ItemPanel) comp).getContentComponent();
    }

    /**
     * Builds the map of item to detail panel; without a token it returns an empty map, so later
     * lookups by showItemPanel find nothing.
     */
    private Map createPanelMap(final BrowserModel browserModel, final int high, final int mid, final char low,
                               final EventBus bus) {
        try {
            // Rejoins the split key; panelKey and the resolved method are both derived from it, so
            // the caller must split it exactly as the constructor does.
            final long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            final long panelKey = key ^ 0x68b72b330221L;
            final String d = ErrorLogger.getToken();
            final HashMap result = new HashMap<>();

            final AssetStore selected = browserModel.getCurrentItem();
            if (d == null) {
                return result;
            }
            // The current item is handled first; if getItems also contains it, createItemPanel
            // runs for it a second time in the loop below.
            if (selected != null) {
                final Object[] args = ReflectionBridge.args(selected, createItemPanel(selected, model, bus, panelKey));
                // The method is resolved from a fixed id and this key, then invoked on the result
                // map with the item and its new panel as arguments.
                final Method target = ReflectionBridge.method(-7397031280783341536L, key);
                try {
                    target.invoke(result, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping the InvocationTargetException rethrows the exception raised
                    // inside the invoked method instead of the reflection wrapper.
                    throw e.getTargetException();
                }
            }
            browserModel.getItems().forEach(item -> {
                try {
                    // Inside the lambda a fixed key is used, not the one derived from the caller's
                    // parts.
                    final long itemKey = 114936981103958L;
                    final Object[] itemArgs = ReflectionBridge.args(item,
                            createItemPanel(item, model, bus, itemKey ^ 0x44362ae9be19L));
                    final Method itemTarget = ReflectionBridge.method(2693253443496080408L, itemKey);
                    try {
                        itemTarget.invoke(result, itemArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable t) {
                    // forEach takes a lambda that cannot throw checked exceptions, so any
                    // Throwable is rethrown unchecked through sneakyThrow.
                    throw sneakyThrow(t);
                }
            });
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates one ItemPanel wired to the shared bus and list model, with its lifetime tied to this
     * panel and its changes feeding refreshStatus.
     */
    private JPanel createItemPanel(final AssetStore item, final BrowserModel browserModel, final EventBus bus,
                                   final long key) {
        final long panelKey = key ^ 0x1b762b764812L;
        final long setupKey = key ^ 0x748a27c03a28L;
        final String d = ErrorLogger.getToken();
        // Only the initial item gets the initial detail text when a token is present; without one,
        // every item's panel receives it.
        final String detailText = d == null || browserModel.getInitialItem() == item
                ? browserModel.getInitialDetail()
                : null;
        final ItemPanel panel = new ItemPanel(item, browserModel, bus, detailText, panelKey);
        // Registers the panel as a Disposer child of this panel, so disposing this panel also
        // disposes every panel built here.
        Disposer.register(this, panel);
        // Both setup calls below use the same setupKey derived from the panel's key.
        panel.setListModel(listModel, setupKey);

        // Each change reported by the panel recomputes the highlight flag and status text for the
        // whole list.
        panel.setChangeCallback(v -> {
            final long statusKey = 0x5ec33fd161d2L ^ 0x63a80ba0bbdbL;
            refreshStatus((int) (statusKey >>> 32), (int) (statusKey << 32 >>> 48), (char) (statusKey << 48 >>> 48));
        }, setupKey);
        panel.setPanelListener(new ItemPanelListener(this), setupKey);

        // A minimum size equal to the preferred size keeps the horizontal Box from shrinking the
        // panel below its laid-out size.
        panel.setMinimumSize(panel.getPreferredSize());
        return panel;
    }

    /**
     * Looks the item's panel up in panelsByItem through a resolved method and makes it the only
     * child of the detail box.
     */
    private void showItemPanel(final long key, final AssetStore item) {
        try {
            final Object[] args = ReflectionBridge.args(item);
            final Method lookup = ReflectionBridge.method(-6015994637424912124L, key);
            final Object found;
            try {
                found = lookup.invoke(panelsByItem, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lookup result is cast to JPanel without a null check; what happens when the item
            // has no entry depends on the resolved method and on Box.add.
            final JPanel detail = (JPanel) found;
            detailBox.removeAll();
            detailBox.add(detail);
            // revalidate and repaint are needed after removeAll and add so that Swing lays out and
            // draws the new child instead of the old one.
            detailBox.revalidate();
            detailBox.repaint();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Recomputes two outputs for the StatusSink: the highlight flag from the current item's
     * membership test against one item set, then a count message built from a second set.
     */
    private void refreshStatus(final int high, final int mid, final char low) {
        try {
            final long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            final long collectKey = key ^ 0x49cf68af7793L;
            final long sinkKey = key ^ 0x677e523d6691L;
            final String b = ErrorLogger.getToken();
            final AssetStore selected = model.getCurrentItem();

            final boolean highlighted;
            // With no current item the flag is set without building any set.
            if (selected == null) {
                highlighted = true;
            } else {
                // Items whose payload is null; the resolved method invoked on this set with the
                // selected item returns the Boolean used for the flag.
                final Set expanded = collectItems(false, collectKey);
                final Object[] args = ReflectionBridge.args(selected);
                final Method check = ReflectionBridge.method(-2720956419197716656L, key);
                final boolean found;
                try {
                    found = (Boolean) check.invoke(expanded, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a token the flag is the inverse of that Boolean, and without one it is the
                // Boolean itself.
                highlighted = b == null ? found : !found;
            }
            statusSink.setHighlighted((int) (sinkKey >>> 32), highlighted, (int) (sinkKey << 32 >>> 48),
                    (char) (sinkKey << 48 >>> 48));

            // Items whose payload is null or visible; the resolved method below is invoked on this
            // set with the current item before counting.
            final Set blocked = collectItems(true, collectKey);
            if (selected != null) {
                final Object[] args = ReflectionBridge.args(selected);
                final Method exclude = ReflectionBridge.method(-2707988368885355372L, key);
                try {
                    exclude.invoke(blocked, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            int unresolvedCount = 0;
            int resolvedCount = 0;
            // The first resolved method returns the Iterator used for counting; the loop then
            // calls one resolved method whose Boolean ends the loop when false, and another whose
            // result is cast to AssetStore.
            final Method iteratorMethod = ReflectionBridge.method(-2727034078040046343L, key);
            final Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(blocked, ReflectionBridge.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Without a token only the first item is counted
            do {
                final Object[] hasNextArgs = ReflectionBridge.noArgs();
                final Method hasNextMethod = ReflectionBridge.method(-2726960076179359030L, key);
                final boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                final Object[] nextArgs = ReflectionBridge.noArgs();
                final Method nextMethod = ReflectionBridge.method(-2727448558429177094L, key);
                final Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final AssetStore item = (AssetStore) next;
                // With a token each item counts as resolved or unresolved by its model state; for
                // three items of which one is resolved, the counts end as 2 unresolved and 1
                // resolved.
                if (b != null && model.getState(item).isResolved()) {
                    resolvedCount++;
                } else {
                    unresolvedCount++;
                }
            } while (b != null);

            // Without a token the status text is left as it was, and only the highlight flag above
            // has been updated.
            if (b == null) {
                return;
            }
            String status = "";
            // Text is set only when the flag is on and the resolved Boolean check on the blocked
            // set returns false; in every other case an empty string is sent.
            if (highlighted) {
                final Object[] emptyArgs = ReflectionBridge.noArgs();
                final Method emptyCheck = ReflectionBridge.method(-2727414569504857964L, key);
                final boolean noneBlocked;
                try {
                    noneBlocked = (Boolean) emptyCheck.invoke(blocked, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!noneBlocked) {
                    // Unresolved items take priority: with 2 unresolved and 1 resolved, the first
                    // message is formatted with 2, and the resolved message appears only when none
                    // are unresolved.
                    if (unresolvedCount > 0) {
                        status = MessageFormatter.format(decode(879872910 - 16706, 879872910 + 8662, (int) key), unresolvedCount);
                    } else {
                        status = MessageFormatter.format(decode(879872910 - 16705, 879872910 + 10490, (int) key), resolvedCount);
                    }
                }
            }
            statusSink.setStatusText(status);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the items from the list model whose payload is null or, when includeVisible is true,
     * is visible; with payloads null, visible and hidden, includeVisible true picks rows 0 and 1,
     * and false picks only row 0.
     */
    private Set collectItems(final boolean includeVisible, final long key) {
        try {
            final long itemKey = key ^ 0x44776dff5240L;
            // Created lazily on the first match, so result stays null when no item qualifies.
            HashSet result = null;
            final String d = ErrorLogger.getToken();
            final int listSize = listModel.getSize();
            for (int i = 0; i < listSize; i++) {
                final AssetStore item = listModel.itemAt(itemKey, i);
                // The state is read before the token check, so without a token only row 0's state
                // is read before the loop stops.
                final AssetPayload dataOrNull = model.getState(item).getPayload();
                if (d == null) {
                    break;
                }
                if (dataOrNull == null || includeVisible && dataOrNull.isVisible()) {
                    if (result == null) {
                        result = new HashSet<>();
                    }
                    final Object[] args = ReflectionBridge.args(item);
                    final Method addMethod = ReflectionBridge.method(-5931434997922709519L, key);
                    try {
                        addMethod.invoke(result, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Without a token an empty list yields no set at all
            if (d == null && listSize == 0) {
                return result;
            }
            // A set built by the loop is returned as is; when no item qualified, the fallback
            // below supplies the result.
            if (result != null) {
                return result;
            }
            final Object[] args = ReflectionBridge.noArgs();
            final Method fallback = ReflectionBridge.method(-5922211736028487457L, key);
            try {
                // The fallback method is invoked with a null receiver, so the resolved method must
                // be static; its return value is cast to Set.
                return (Set) fallback.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the cached string for an index built from id and key, decoding it on first use from
     * the table entry with a seed and two rolling keys derived from salt and key.
     */
    private static String decode(final int id, final int salt, final int key) {
        // The mask keeps the index within 0 to 65535, but only indexes 0 to 6 exist in the arrays,
        // so id, salt and key must come as matched triples from the callers.
        final int index = (id ^ key ^ 0x5041) & 0xffff;
        if (decodedStrings[index] == null) {
            final char[] chars = encryptedStrings[index].toCharArray();
            final int seed;
            // The seed comes from the low byte of the entry's first character through a fixed
            // 256-way table; the default covers value 255.
            switch (chars[0] & 0xff) {
                case 0: seed = 231; break;
                case 1: seed = 171; break;
                case 2: seed = 149; break;
                case 3: seed = 156; break;
                case 4: seed = 195; break;
                case 5: seed = 223; break;
                case 6: seed = 82; break;
                case 7: seed = 27; break;
                case 8: seed = 189; break;
                case 9: seed = 200; break;
                case 10: seed = 125; break;
                case 11: seed = 187; break;
                case 12: seed = 71; break;
                case 13: seed = 243; break;
                case 14: seed = 69; break;
                case 15: seed = 66; break;
                case 16: seed = 57; break;
                case 17: seed = 124; break;
                case 18: seed = 133; break;
                case 19: seed = 9; break;
                case 20: seed = 55; break;
                case 21: seed = 118; break;
                case 22: seed = 97; break;
                case 23: seed = 196; break;
                case 24: seed = 40; break;
                case 25: seed = 6; break;
                case 26: seed = 98; break;
                case 27: seed = 107; break;
                case 28: seed = 199; break;
                case 29: seed = 134; break;
                case 30: seed = 155; break;
                case 31: seed = 185; break;
                case 32: seed = 140; break;
                case 33: seed = 88; break;
                case 34: seed = 17; break;
                case 35: seed = 36; break;
                case 36: seed = 92; break;
                case 37: seed = 61; break;
                case 38: seed = 56; break;
                case 39: seed = 172; break;
                case 40: seed = 247; break;
                case 41: seed = 117; break;
                case 42: seed = 225; break;
                case 43: seed = 220; break;
                case 44: seed = 85; break;
                case 45: seed = 173; break;
                case 46: seed = 2; break;
                case 47: seed = 52; break;
                case 48: seed = 3; break;
                case 49: seed = 153; break;
                case 50: seed = 169; break;
                case 51: seed = 130; break;
                case 52: seed = 28; break;
                case 53: seed = 141; break;
                case 54: seed = 101; break;
                case 55: seed = 4; break;
                case 56: seed = 249; break;
                case 57: seed = 45; break;
                case 58: seed = 47; break;
                case 59: seed = 167; break;
                case 60: seed = 210; break;
                case 61: seed = 22; break;
                case 62: seed = 176; break;
                case 63: seed = 108; break;
                case 64: seed = 180; break;
                case 65: seed = 205; break;
                case 66: seed = 35; break;
                case 67: seed = 72; break;
                case 68: seed = 201; break;
                case 69: seed = 68; break;
                case 70: seed = 137; break;
                case 71: seed = 13; break;
                case 72: seed = 228; break;
                case 73: seed = 44; break;
                case 74: seed = 7; break;
                case 75: seed = 59; break;
                case 76: seed = 67; break;
                case 77: seed = 168; break;
                case 78: seed = 63; break;
                case 79: seed = 190; break;
                case 80: seed = 104; break;
                case 81: seed = 166; break;
                case 82: seed = 214; break;
                case 83: seed = 158; break;
                case 84: seed = 94; break;
                case 85: seed = 212; break;
                case 86: seed = 235; break;
                case 87: seed = 174; break;
                case 88: seed = 146; break;
                case 89: seed = 18; break;
                case 90: seed = 54; break;
                case 91: seed = 106; break;
                case 92: seed = 42; break;
                case 93: seed = 233; break;
                case 94: seed = 11; break;
                case 95: seed = 33; break;
                case 96: seed = 122; break;
                case 97: seed = 184; break;
                case 98: seed = 83; break;
                case 99: seed = 79; break;
                case 100: seed = 239; break;
                case 101: seed = 151; break;
                case 102: seed = 90; break;
                case 103: seed = 126; break;
                case 104: seed = 208; break;
                case 105: seed = 197; break;
                case 106: seed = 26; break;
                case 107: seed = 103; break;
                case 108: seed = 131; break;
                case 109: seed = 191; break;
                case 110: seed = 115; break;
                case 111: seed = 110; break;
                case 112: seed = 142; break;
                case 113: seed = 209; break;
                case 114: seed = 240; break;
                case 115: seed = 241; break;
                case 116: seed = 236; break;
                case 117: seed = 192; break;
                case 118: seed = 20; break;
                case 119: seed = 51; break;
                case 120: seed = 132; break;
                case 121: seed = 152; break;
                case 122: seed = 25; break;
                case 123: seed = 138; break;
                case 124: seed = 100; break;
                case 125: seed = 198; break;
                case 126: seed = 77; break;
                case 127: seed = 165; break;
                case 128: seed = 148; break;
                case 129: seed = 216; break;
                case 130: seed = 186; break;
                case 131: seed = 84; break;
                case 132: seed = 193; break;
                case 133: seed = 81; break;
                case 134: seed = 183; break;
                case 135: seed = 144; break;
                case 136: seed = 8; break;
                case 137: seed = 64; break;
                case 138: seed = 74; break;
                case 139: seed = 224; break;
                case 140: seed = 230; break;
                case 141: seed = 244; break;
                case 142: seed = 179; break;
                case 143: seed = 213; break;
                case 144: seed = 105; break;
                case 145: seed = 170; break;
                case 146: seed = 80; break;
                case 147: seed = 128; break;
                case 148: seed = 29; break;
                case 149: seed = 58; break;
                case 150: seed = 136; break;
                case 151: seed = 24; break;
                case 152: seed = 102; break;
                case 153: seed = 162; break;
                case 154: seed = 215; break;
                case 155: seed = 182; break;
                case 156: seed = 217; break;
                case 157: seed = 204; break;
                case 158: seed = 188; break;
                case 159: seed = 219; break;
                case 160: seed = 177; break;
                case 161: seed = 150; break;
                case 162: seed = 14; break;
                case 163: seed = 242; break;
                case 164: seed = 31; break;
                case 165: seed = 250; break;
                case 166: seed = 96; break;
                case 167: seed = 39; break;
                case 168: seed = 15; break;
                case 169: seed = 164; break;
                case 170: seed = 111; break;
                case 171: seed = 60; break;
                case 172: seed = 245; break;
                case 173: seed = 248; break;
                case 174: seed = 211; break;
                case 175: seed = 0; break;
                case 176: seed = 222; break;
                case 177: seed = 238; break;
                case 178: seed = 62; break;
                case 179: seed = 234; break;
                case 180: seed = 229; break;
                case 181: seed = 232; break;
                case 182: seed = 41; break;
                case 183: seed = 203; break;
                case 184: seed = 207; break;
                case 185: seed = 251; break;
                case 186: seed = 123; break;
                case 187: seed = 221; break;
                case 188: seed = 161; break;
                case 189: seed = 78; break;
                case 190: seed = 255; break;
                case 191: seed = 89; break;
                case 192: seed = 252; break;
                case 193: seed = 237; break;
                case 194: seed = 38; break;
                case 195: seed = 129; break;
                case 196: seed = 120; break;
                case 197: seed = 23; break;
                case 198: seed = 86; break;
                case 199: seed = 73; break;
                case 200: seed = 112; break;
                case 201: seed = 49; break;
                case 202: seed = 12; break;
                case 203: seed = 76; break;
                case 204: seed = 70; break;
                case 205: seed = 37; break;
                case 206: seed = 135; break;
                case 207: seed = 109; break;
                case 208: seed = 121; break;
                case 209: seed = 119; break;
                case 210: seed = 160; break;
                case 211: seed = 181; break;
                case 212: seed = 50; break;
                case 213: seed = 143; break;
                case 214: seed = 99; break;
                case 215: seed = 163; break;
                case 216: seed = 95; break;
                case 217: seed = 114; break;
                case 218: seed = 145; break;
                case 219: seed = 34; break;
                case 220: seed = 254; break;
                case 221: seed = 30; break;
                case 222: seed = 87; break;
                case 223: seed = 218; break;
                case 224: seed = 91; break;
                case 225: seed = 46; break;
                case 226: seed = 43; break;
                case 227: seed = 1; break;
                case 228: seed = 16; break;
                case 229: seed = 5; break;
                case 230: seed = 116; break;
                case 231: seed = 139; break;
                case 232: seed = 175; break;
                case 233: seed = 246; break;
                case 234: seed = 226; break;
                case 235: seed = 178; break;
                case 236: seed = 202; break;
                case 237: seed = 48; break;
                case 238: seed = 157; break;
                case 239: seed = 113; break;
                case 240: seed = 19; break;
                case 241: seed = 206; break;
                case 242: seed = 253; break;
                case 243: seed = 159; break;
                case 244: seed = 53; break;
                case 245: seed = 154; break;
                case 246: seed = 10; break;
                case 247: seed = 65; break;
                case 248: seed = 147; break;
                case 249: seed = 32; break;
                case 250: seed = 93; break;
                case 251: seed = 127; break;
                case 252: seed = 21; break;
                case 253: seed = 194; break;
                case 254: seed = 75; break;
                default: seed = 227; break;
            }
            final int mixed = salt ^ key;
            // Subtracting the seed and adding 256 when negative keeps each key within 0 to 255: a
            // low byte of 16 with seed 40 gives 16 - 40 + 256 = 232.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Alternate two rolling keys over even and odd positions
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    // After each character is XORed, its key is rotated right by three within
                    // eight bits and mixed with the new character, so each output depends on all
                    // earlier characters in the same parity.
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            // Interning and caching mean that each index is decoded at most once, and later calls
            // return the same String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause; the method always throws, and callers write throw sneakyThrow(t) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
