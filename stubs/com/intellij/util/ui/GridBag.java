// Stand-in for the host IDE's platform API: grid-bag constraints that walk cell by cell and line by line.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
    private int line = -1;
    private int cell = -1;
    private int defaultAnchor = CENTER;
    private int defaultFill = NONE;
    private double defaultWeightX;
    private double defaultWeightY;
    private int defaultPaddingX;
    private Insets defaultInsets = new Insets(0, 0, 0, 0);
    private final Map<Integer, Double> columnWeightsX = new HashMap<>();

    public GridBag nextLine() {
        line++;
        cell = -1;
        return this;
    }

    public GridBag next() {
        cell = cell < 0 ? 0 : gridx + gridwidth;
        if (line < 0) {
            line = 0;
        }
        gridx = cell;
        gridy = line;
        gridwidth = 1;
        gridheight = 1;
        anchor = defaultAnchor;
        fill = defaultFill;
        weightx = columnWeightsX.getOrDefault(cell, defaultWeightX);
        weighty = defaultWeightY;
        ipadx = defaultPaddingX;
        ipady = 0;
        insets = (Insets) defaultInsets.clone();
        return this;
    }

    public GridBag setDefaultAnchor(int anchor) {
        defaultAnchor = anchor;
        return this;
    }

    public GridBag setDefaultFill(int fill) {
        defaultFill = fill;
        return this;
    }

    public GridBag setDefaultWeightX(double weight) {
        defaultWeightX = weight;
        return this;
    }

    public GridBag setDefaultWeightX(int column, double weight) {
        columnWeightsX.put(column, weight);
        return this;
    }

    public GridBag setDefaultWeightY(double weight) {
        defaultWeightY = weight;
        return this;
    }

    public GridBag setDefaultPaddingX(int padding) {
        defaultPaddingX = padding;
        return this;
    }

    public GridBag setDefaultInsets(Insets insets) {
        defaultInsets = (Insets) insets.clone();
        return this;
    }

    public GridBag insets(int top, int left, int bottom, int right) {
        return insets(new JBInsets(top, left, bottom, right));
    }

    public GridBag insets(Insets insets) {
        this.insets = (Insets) insets.clone();
        return this;
    }

    public GridBag insetTop(int top) {
        insets.top = JBUI.scale(top);
        return this;
    }

    public GridBag insetBottom(int bottom) {
        insets.bottom = JBUI.scale(bottom);
        return this;
    }

    public GridBag fillCellNone() {
        fill = NONE;
        return this;
    }

    public GridBag weightx(double weight) {
        weightx = weight;
        return this;
    }

    public GridBag weighty(double weight) {
        weighty = weight;
        return this;
    }

    public GridBag coverLine(int cells) {
        gridwidth = cells;
        return this;
    }
}
