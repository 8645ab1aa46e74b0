package com.app.ide.core.tasks;

import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

/**
 * Gives the text fields of the login panel their font and border.
 */
final class TextFieldStyler {
    private TextFieldStyler() {
    }

    static void style(JBTextField field) {
        field.setFont(JBFont.regular());
        field.setBorder(JBUI.Borders.customLine(JBColor.border()));
    }
}
