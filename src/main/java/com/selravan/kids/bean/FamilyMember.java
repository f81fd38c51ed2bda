package com.selravan.kids.bean;

import java.io.Serializable;

/**
 * One entry of a watch's family list: category 1 creator (admin), 2 backup admin, 3 white-list
 * number, 4 friend.
 */
public class FamilyMember implements Serializable {
    public int category;
    public String username;
    public String phonename;
    public String phonenumber;
    public String relation;
    public String areacode;
    public String phoneid;
    public String displayName;
    public boolean isSelf;
    /** Unbind the watch once the admin role is handed over. */
    public boolean deleteTerminal;
}
