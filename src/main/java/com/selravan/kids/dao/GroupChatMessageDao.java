/*
 * Maps GroupChatMessage to eleven columns and back. bindValues fills insert and update statements,
 * readEntity and readKey rebuild data from a cursor, and updateKeyAfterInsert hands the new row id
 * back to the entity. Property ordinals, cursor offsets and statement indices all follow one
 * column order, with each statement index one higher than the ordinal.
 */
package com.selravan.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selravan.kids.entities.GroupChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of GroupChatMessage, table GROUP_CHAT_MESSAGE (written by hand).
 */
public class GroupChatMessageDao extends AbstractDao<GroupChatMessage, Long> {
    public static final String TABLENAME = "GROUP_CHAT_MESSAGE";

    /**
     * Ordinal 0 is the primary key column _id; the other fields are stored under upper-case column
     * names.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Msgid = new Property(1, String.class, "msgid", false, "MSGID");
        public static final Property Terminalid = new Property(2, String.class, "terminalid", false, "TERMINALID");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(4, long.class, "time", false, "TIME");
        public static final Property Status = new Property(5, int.class, "status", false, "STATUS");
        public static final Property ExtraInfo = new Property(6, int.class, "extraInfo", false, "EXTRA_INFO");
        public static final Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
        public static final Property IsProcessed = new Property(8, boolean.class, "isProcessed", false, "IS_PROCESSED");
        public static final Property IsLeft = new Property(9, boolean.class, "isLeft", false, "IS_LEFT");
        public static final Property Icon = new Property(10, String.class, "icon", false, "ICON");
    }

    public GroupChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The id column is AUTOINCREMENT, the long, int and boolean fields are NOT NULL, and the
        // string columns may hold null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUP_CHAT_MESSAGE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"MSGID\" TEXT,\"TERMINALID\" TEXT,\"CONTENT\" TEXT,\"TIME\" INTEGER NOT NULL,\"STATUS\" INTEGER NOT NULL,"
                + "\"EXTRA_INFO\" INTEGER NOT NULL,\"IS_READ\" INTEGER NOT NULL,\"IS_PROCESSED\" INTEGER NOT NULL,"
                + "\"IS_LEFT\" INTEGER NOT NULL,\"ICON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CHAT_MESSAGE\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, GroupChatMessage entity) {
        // Clearing first stops a null field from keeping the previous row's value; an index left
        // unbound goes in as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // A null id stays unbound, so SQLite assigns the next row id.
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getMsgid() != null) {
            stmt.bindString(2, entity.getMsgid());
        }
        if (entity.getTerminalid() != null) {
            stmt.bindString(3, entity.getTerminalid());
        }
        if (entity.getContent() != null) {
            stmt.bindString(4, entity.getContent());
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getExtraInfo());
        // Booleans are stored as 1 or 0 and read back as non-zero.
        stmt.bindLong(8, entity.getIsRead() ? 1 : 0);
        stmt.bindLong(9, entity.getIsProcessed() ? 1 : 0);
        // isLeft and icon are public fields and are read directly rather than through getters.
        stmt.bindLong(10, entity.isLeft ? 1 : 0);
        if (entity.icon != null) {
            stmt.bindString(11, entity.icon);
        }
    }

    /** The same bindings, through greenDAO's wrapper of a platform statement. */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupChatMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first offset of the row; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupChatMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. Nullable columns are checked with isNull, and
        // NOT NULL ones are read directly.
        return new GroupChatMessage(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4), cursor.getInt(offset + 5), cursor.getInt(offset + 6),
                cursor.getShort(offset + 7) != 0, cursor.getShort(offset + 8) != 0, cursor.getShort(offset + 9) != 0,
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatMessage entity, int offset) {
        // Reads the whole row but copies only the id into the given entity.
        GroupChatMessage read = readEntity(cursor, offset);
        entity.setId(read.getId());
    }

    @Override
    protected Long updateKeyAfterInsert(GroupChatMessage entity, long rowId) {
        // Called after an insert so the entity carries the id SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupChatMessage entity) {
        // A null entity gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(GroupChatMessage entity) {
        // An entity not yet inserted has a null id and so no key.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows in place.
        return true;
    }
}
