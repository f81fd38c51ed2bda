package com.selravan.kids.base;

/**
 * The data half of a screen.
 */
public interface Model {
}
