package com.selravan.kids.bean;

/**
 * A row of a chat list.
 */
public abstract class AbstractorMessage {
}
