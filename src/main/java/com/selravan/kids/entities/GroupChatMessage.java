/*
 * A plain entity whose eleven stored fields match GroupChatMessageDao's columns, in constructor
 * order. play is not one of them and lives only in memory.
 */
package com.selravan.kids.entities;

/**
 * A group-chat message kept in the "data" database (greenDAO entity, GroupChatMessageDao).
 */
public class GroupChatMessage {
    /**
     * Null until the row is inserted; the DAO then sets it to the row id.
     */
    private Long id;
    private String msgid;
    private String terminalid;
    private String content;
    private long time;
    private int status;
    private int extraInfo;
    private boolean isRead;
    private boolean isProcessed;
    /**
     * Public, unlike the other fields; the DAO reads isLeft and icon directly.
     */
    public boolean isLeft;
    public String icon;
    private boolean play;

    /**
     * Fields keep Java defaults: a null id and strings, zero time, status and extraInfo, and false
     * flags.
     */
    public GroupChatMessage() {
    }

    /**
     * The DAO's readEntity calls this with the values in column order.
     */
    public GroupChatMessage(Long id, String msgid, String terminalid, String content, long time, int status, int extraInfo,
                            boolean isRead, boolean isProcessed, boolean isLeft, String icon) {
        this.id = id;
        this.msgid = msgid;
        this.terminalid = terminalid;
        this.content = content;
        this.time = time;
        this.status = status;
        this.extraInfo = extraInfo;
        this.isRead = isRead;
        this.isProcessed = isProcessed;
        this.isLeft = isLeft;
        this.icon = icon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /** 0 sending, 1 failed, 2 sent. */
    public int getStatus() {
        return status;
    }

    /** A voice message's seconds. */
    public int getExtraInfo() {
        return extraInfo;
    }

    /**
     * The DAO stores this as 1 or 0.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public boolean getIsProcessed() {
        return isProcessed;
    }

    /**
     * Not saved to the database, so a message read back starts with false.
     */
    public boolean isPlay() {
        return play;
    }
}
