package cn.brinobex.product.eventBus;

/**
 * Event handed to Product.onEventBus on the main thread: a type and its object.
 */
public class MainThread {
    public final int type;
    public final Object obj;

    public MainThread(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
