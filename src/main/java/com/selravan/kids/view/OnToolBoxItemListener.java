/*
 * Tells the screen which toolbox item was tapped.
 */
package com.selravan.kids.view;

import com.selravan.kids.bean.ToolBoxItem;

public interface OnToolBoxItemListener {
    void clickItem(ToolBoxItem item);
}
