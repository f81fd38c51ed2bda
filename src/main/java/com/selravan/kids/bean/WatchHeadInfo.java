/*
 * A mutable holder filled from a watch's profile, config and last location report, and read by a
 * watch page's head row. copy overwrites every field from another instance. setLocationResult
 * overwrites only position, battery, status, position type and time. Several of those fields have
 * no setters and change only through these two methods.
 */
package com.selravan.kids.bean;

import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

/**
 * The head row of a watch page: the watch's name, picture, config, steps, last position and last
 * chat.
 */
public class WatchHeadInfo implements WatchItem {
    private String terminalid;
    private String name;
    private String image;
    private String imei;
    private String stepNum;
    private String chatContent;
    private String chatTime;
    private int gender;
    private int pettype;
    private int charCount;
    private int status;
    private int battery;
    private int batteryBar;
    private int positiontype;
    /**
     * Stays -1 until a location report or copy sets it.
     */
    private long datetime = -1;
    private long googleLat;
    private long googleLng;
    /**
     * Set by setConfig or copy and null until then; copy shares this object rather than
     * duplicating it.
     */
    private TerminalConfigResult.Data config;

    /**
     * Copies nulls as they are, and other must not be null. batteryBar has no setter, so this is
     * the only way it changes from 0.
     */
    public void copy(WatchHeadInfo other) {
        if (other == this) {
            return;
        }
        terminalid = other.terminalid;
        name = other.name;
        image = other.image;
        imei = other.imei;
        stepNum = other.stepNum;
        chatContent = other.chatContent;
        chatTime = other.chatTime;
        gender = other.gender;
        pettype = other.pettype;
        charCount = other.charCount;
        status = other.status;
        battery = other.battery;
        batteryBar = other.batteryBar;
        positiontype = other.positiontype;
        datetime = other.datetime;
        googleLat = other.googleLat;
        googleLng = other.googleLng;
        config = other.config;
    }

    /** Takes the watch's last position report. */
    public void setLocationResult(LocationResult.Data location) {
        // A null report leaves every earlier value in place.
        if (location == null) {
            return;
        }
        googleLat = location.googleLat;
        googleLng = location.googleLng;
        battery = location.battery;
        positiontype = location.positiontype;
        status = location.status;
        datetime = location.datetime;
    }

    /** Whether the user can chat with the watch. */
    public boolean canMessage() {
        // Depends only on terminalid being set; status, such as 2 for a watch that is off, plays
        // no part.
        return terminalid != null;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPettype() {
        return pettype;
    }

    public void setPettype(int pettype) {
        this.pettype = pettype;
    }

    public int getCharCount() {
        return charCount;
    }

    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    /** 2 when the watch is off. */
    public int getStatus() {
        return status;
    }

    public int getBattery() {
        return battery;
    }

    /** 1 to 5 bars, or 0 when only the percentage is known. */
    public int getBatteryBar() {
        return batteryBar;
    }

    /** 1 GPS, 2 base station, 3 Wi-Fi. */
    public int getPositiontype() {
        return positiontype;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getGoogleLat() {
        return googleLat;
    }

    public long getGoogleLng() {
        return googleLng;
    }

    public TerminalConfigResult.Data getConfig() {
        return config;
    }

    public void setConfig(TerminalConfigResult.Data config) {
        this.config = config;
    }
}
