/*
 * Owns the one VocabularyDao of a database session and registers it for the Vocabulary entity, so
 * greenDAO's generic session calls can reach it. The constructor copies the shared DAO config
 * before giving it an identity scope, so each session keeps its own entity cache. clear empties
 * that cache without touching stored rows.
 */
package grammaire.dictionarylibrary.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final VocabularyDao vocabularyDao;

    private DaoConfig vocabularyDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set on the next line from being shared with other
        // sessions built from the same config map.
        vocabularyDaoConfig = daoConfigMap.get(VocabularyDao.class).clone();
        vocabularyDaoConfig.initIdentityScope(type);

        vocabularyDao = new VocabularyDao(vocabularyDaoConfig, this);

        registerDao(Vocabulary.class, vocabularyDao);
    }

    public void clear() {
        vocabularyDaoConfig.clearIdentityScope();
    }

    public VocabularyDao getVocabularyDao() {
        return vocabularyDao;
    }

}
