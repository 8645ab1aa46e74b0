// Stand-in for the host IDE's platform API: a horizontal line with a caption on it.
package com.intellij.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class SeparatorWithText extends JComponent {
    private static final int GAP = 5;

    private String caption;
    private boolean captionCentered = true;

    public SeparatorWithText() {
        setFont(UIManager.getFont("Label.font"));
    }

    public void setCaption(String caption) {
        this.caption = caption;
        revalidate();
        repaint();
    }

    public void setCaptionCentered(boolean captionCentered) {
        this.captionCentered = captionCentered;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics metrics = getFontMetrics(getFont());
        Insets insets = getInsets();
        int width = (caption == null ? 0 : metrics.stringWidth(caption) + 2 * GAP) + insets.left + insets.right;
        return new Dimension(width, metrics.getHeight() + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        FontMetrics metrics = g.getFontMetrics(getFont());
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int lineY = insets.top + (getHeight() - insets.top - insets.bottom) / 2;
        g.setColor(JBColor.border());
        if (caption == null || caption.isEmpty()) {
            g.drawLine(insets.left, lineY, insets.left + width, lineY);
            return;
        }
        int textWidth = metrics.stringWidth(caption);
        int textX = captionCentered ? insets.left + (width - textWidth) / 2 : insets.left + GAP;
        g.drawLine(insets.left, lineY, textX - GAP, lineY);
        g.drawLine(textX + textWidth + GAP, lineY, insets.left + width, lineY);
        g.setColor(getForeground());
        g.setFont(getFont());
        g.drawString(caption, textX, lineY + (metrics.getAscent() - metrics.getDescent()) / 2);
    }
}
