/*
 * An immutable bundle of divider settings (size, colour, and which edges to draw), plus one static
 * slot that holds a shared instance for later readers.
 */
package cn.brinobex.product.ui.itemDecoration;

/**
 * Defaults that every RecyclerViewItemDecoration starts from, once an app sets them; none until then.
 */
public class RecyclerViewItemDecorationConfig {
    /**
     * This stays null until setInstance is called, so callers of getInstance must handle null.
     */
    private static RecyclerViewItemDecorationConfig instance = null;

    private final int decorationSize;
    private final int decorationColor;
    private final boolean isDrawAll;
    private final boolean isDrawHead;
    private final boolean isDrawFoot;
    private final boolean isDrawLeft;
    private final boolean isDrawRight;

    /**
     * Every value is fixed here, so a changed default needs a new instance passed to setInstance.
     */
    public RecyclerViewItemDecorationConfig(int decorationSize, int decorationColor, boolean isDrawAll,
                                            boolean isDrawHead, boolean isDrawFoot, boolean isDrawLeft, boolean isDrawRight) {
        this.decorationSize = decorationSize;
        this.decorationColor = decorationColor;
        this.isDrawAll = isDrawAll;
        this.isDrawHead = isDrawHead;
        this.isDrawFoot = isDrawFoot;
        this.isDrawLeft = isDrawLeft;
        this.isDrawRight = isDrawRight;
    }

    public static RecyclerViewItemDecorationConfig getInstance() {
        return instance;
    }

    /**
     * This replaces the shared instance outright, and passing null clears it.
     */
    public static void setInstance(RecyclerViewItemDecorationConfig config) {
        instance = config;
    }

    public int getDecorationSize() {
        return decorationSize;
    }

    public int getDecorationColor() {
        return decorationColor;
    }

    public boolean isDrawAll() {
        return isDrawAll;
    }

    public boolean isDrawHead() {
        return isDrawHead;
    }

    public boolean isDrawFoot() {
        return isDrawFoot;
    }

    public boolean isDrawLeft() {
        return isDrawLeft;
    }

    public boolean isDrawRight() {
        return isDrawRight;
    }
}
