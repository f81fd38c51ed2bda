/*
 * Declares nothing beyond code and desc, so only those are parsed.
 */
package com.selravan.kids.network.socket.response;

public class HeartRateQueryResult extends BasicResult {
}
