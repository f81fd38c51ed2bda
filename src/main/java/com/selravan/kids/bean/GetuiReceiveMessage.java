package com.selravan.kids.bean;

/**
 * A push payload's common field: adType "1" marks an advert.
 */
public class GetuiReceiveMessage {
    public String adType;
}
