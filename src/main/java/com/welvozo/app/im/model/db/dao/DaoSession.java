/*
 * Builds a working set of DAOs for one database from the configs DaoMaster registered. The
 * constructor clones each DaoConfig, gives the clone an identity scope of the requested type,
 * creates the DAO around it, and registers the DAO under its entity class. These steps run in that
 * order because each uses the previous one's result. Callers fetch DAOs through the getters;
 * clear() empties the caches while the database rows stay as they are.
 */
package com.welvozo.app.im.model.db.dao;

import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.OfflineShopCarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the app's database, each with its own identity scope (entity cache).
 * A table is added in three places here (config field and DAO field, the constructor, clear() and a
 * getter) and in DaoMaster (createAllTables, dropAllTables, registerDaoClass).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope,
     * which clear() empties.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig offlineShopCarEntityDaoConfig;
    private final DaoConfig friendsDaoConfig;
    private final DaoConfig addNewFriendsDaoConfig;
    private final DaoConfig blackUserDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig imPicDaoConfig;
    private final DaoConfig imSettingDaoConfig;
    private final DaoConfig localContactDaoConfig;
    private final DaoConfig searchEntityDaoConfig;


    /**
     * Created once in the constructor and returned by the getters, so every caller in the session
     * shares one DAO per table.
     */
    private final AccountDao accountDao;
    private final CityDao cityDao;
    private final OfflineShopCarEntityDao offlineShopCarEntityDao;
    private final FriendsDao friendsDao;
    private final AddNewFriendsDao addNewFriendsDao;
    private final BlackUserDao blackUserDao;
    private final GroupMemberDao groupMemberDao;
    private final ImGroupDao imGroupDao;
    private final ImPicDao imPicDao;
    private final ImSettingDao imSettingDao;
    private final LocalContactDao localContactDao;
    private final SearchEntityDao searchEntityDao;


    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes used below, as
     * DaoMaster's constructor registers them; a missing entry makes get return null before clone
     * is called.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives the base class the database used by its generic calls and transactions.
        super(db);

        // Cloning leaves the master's config untouched, so each session gets its own identity
        // scope and sessions don't share cached objects.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // With IdentityScopeType.Session the config holds a cache of loaded objects by key; with
        // None it holds none, and each load builds a new object.
        accountDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        offlineShopCarEntityDaoConfig = daoConfigMap.get(OfflineShopCarEntityDao.class).clone();
        offlineShopCarEntityDaoConfig.initIdentityScope(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).clone();
        friendsDaoConfig.initIdentityScope(type);

        addNewFriendsDaoConfig = daoConfigMap.get(AddNewFriendsDao.class).clone();
        addNewFriendsDaoConfig.initIdentityScope(type);

        blackUserDaoConfig = daoConfigMap.get(BlackUserDao.class).clone();
        blackUserDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        imPicDaoConfig = daoConfigMap.get(ImPicDao.class).clone();
        imPicDaoConfig.initIdentityScope(type);

        imSettingDaoConfig = daoConfigMap.get(ImSettingDao.class).clone();
        imSettingDaoConfig.initIdentityScope(type);

        localContactDaoConfig = daoConfigMap.get(LocalContactDao.class).clone();
        localContactDaoConfig.initIdentityScope(type);

        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);


        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // scope from the config it is given.
        accountDao = new AccountDao(accountDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        offlineShopCarEntityDao = new OfflineShopCarEntityDao(offlineShopCarEntityDaoConfig, this);
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        addNewFriendsDao = new AddNewFriendsDao(addNewFriendsDaoConfig, this);
        blackUserDao = new BlackUserDao(blackUserDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        imPicDao = new ImPicDao(imPicDaoConfig, this);
        imSettingDao = new ImSettingDao(imSettingDaoConfig, this);
        localContactDao = new LocalContactDao(localContactDaoConfig, this);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);


        // Maps each entity class to its DAO so the base class's generic calls that take an entity
        // or its class, such as insert, update, delete and load, find the right DAO.
        registerDao(Account.class, accountDao);
        registerDao(City.class, cityDao);
        registerDao(OfflineShopCarEntity.class, offlineShopCarEntityDao);
        registerDao(Friends.class, friendsDao);
        registerDao(AddNewFriends.class, addNewFriendsDao);
        registerDao(BlackUser.class, blackUserDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(ImPic.class, imPicDao);
        registerDao(ImSetting.class, imSettingDao);
        registerDao(LocalContact.class, localContactDao);
        registerDao(SearchEntity.class, searchEntityDao);

    }

    /** Empties every identity scope, so later queries load fresh entities. */
    public void clear() {
        // Drops cached objects for every table, so the next load of a row reads it from the
        // database; entities already held by callers are not changed.
        accountDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        offlineShopCarEntityDaoConfig.clearIdentityScope();
        friendsDaoConfig.clearIdentityScope();
        addNewFriendsDaoConfig.clearIdentityScope();
        blackUserDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        imPicDaoConfig.clearIdentityScope();
        imSettingDaoConfig.clearIdentityScope();
        localContactDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();

    }

    /**
     * The getters return the session's shared DAO instances, never new ones.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public OfflineShopCarEntityDao getOfflineShopCarEntityDao() {
        return offlineShopCarEntityDao;
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public AddNewFriendsDao getAddNewFriendsDao() {
        return addNewFriendsDao;
    }

    public BlackUserDao getBlackUserDao() {
        return blackUserDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public ImPicDao getImPicDao() {
        return imPicDao;
    }

    public ImSettingDao getImSettingDao() {
        return imSettingDao;
    }

    public LocalContactDao getLocalContactDao() {
        return localContactDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

}
