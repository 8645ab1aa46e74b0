// Stand-in for the host IDE's platform API: a list kept small for the usual zero or one elements.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {

    public SmartList() {
        super(1);
    }
}
