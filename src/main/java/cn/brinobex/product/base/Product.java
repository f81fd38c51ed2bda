/*
 * Product contract: clearing, adding and removing tags, and receiving main-thread event-bus
 * events.
 */
package cn.brinobex.product.base;

import cn.brinobex.product.eventBus.MainThread;

public interface Product {
    /*清除标签*/
    void cleanTag();

    /*添加标签*/
    boolean addTag(String tag);

    /*删除标签*/
    boolean removeTag(String tag);

    /* eventBus */
    void onEventBus(MainThread e);
}
