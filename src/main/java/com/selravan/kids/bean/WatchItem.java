package com.selravan.kids.bean;

/**
 * A row of a watch page: its head or one of its notices.
 */
public interface WatchItem {
}
