/*
 * Holds the session's single DAO, built from the master's config map and registered for
 * GroupChatMessage so the session's class-based entity calls reach it.
 */
package com.selravan.kids.dao;

import com.selravan.kids.entities.GroupChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the "data" database (written by hand).
 */
public class DaoSession extends AbstractDaoSession {
    private final GroupChatMessageDao groupChatMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Clones the shared config so this session's identity scope stays apart from other
        // sessions'.
        DaoConfig config = daoConfigMap.get(GroupChatMessageDao.class).clone();
        config.initIdentityScope(type);
        groupChatMessageDao = new GroupChatMessageDao(config, this);
        // Maps the entity class to this DAO for the session's generic calls.
        registerDao(GroupChatMessage.class, groupChatMessageDao);
    }

    public GroupChatMessageDao getGroupChatMessageDao() {
        return groupChatMessageDao;
    }
}
