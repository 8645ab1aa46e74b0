// Stand-in for the host IDE's platform API: loads an XML text into a JDOM element.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
    private JDOMUtil() {
    }

    public static Element load(String text) throws JDOMException, IOException {
        SAXBuilder builder = new SAXBuilder();
        builder.setExpandEntities(false);
        return builder.build(new StringReader(text)).detachRootElement();
    }
}
