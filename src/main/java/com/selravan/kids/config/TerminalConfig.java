package com.selravan.kids.config;

/**
 * Reading a watch's config.
 */
public class TerminalConfig {
    /**
     * Whether the watch locates itself ("a@b" work mode whose first part isn't 0); an empty mode is
     * a watch placed by hand.
     */
    public static boolean isAudoLocationMode(String workmode) {
        return workmode != null && !workmode.isEmpty() && !workmode.startsWith("0@") && !workmode.equals("0");
    }
}
