// Stand-in for the Juphoon Cloud video-call SDK (not served here): one call.
package com.juphoon.cloud;

public class JCCallItem {
}
