package com.selravan.kids.bean;

/**
 * A tool of the toolbox: its type (what it opens), icon and name.
 */
public class ToolBoxItem {
    private final int type;
    private final int icon;
    private final String name;

    public ToolBoxItem(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
