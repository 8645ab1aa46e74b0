// Stand-in for the host IDE's platform API: a list that can show cut-off items in full on hover (here a plain list).
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {

    public JBList(ListModel<E> model) {
        super(model);
    }

    public void setExpandableItemsEnabled(boolean enabled) {
    }
}
