package com.dalvarel.check;

/**
 * Picks the text of the one value that a binding names; the walk stops once it is found.
 */
final class SingleBinder extends PathBinder {
    Object result;

    SingleBinder(Binding binding) {
        super(new Binding[0], binding);
    }

    @Override
    public boolean acceptValue(String name, String text) {
        boolean more = super.acceptValue(name, text);
        result = result()[0];
        return more;
    }
}
