/*
 * Opens dic_vocabulary.sqlite through greenDAO and keeps a single DaoSession over it. Each new
 * DicApp opens its own helper and session.
 */
package grammaire.dictionarylibrary;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import grammaire.dictionarylibrary.entities.DaoMaster;
import grammaire.dictionarylibrary.entities.DaoSession;

public class DicApp {

    private DaoSession daoSession;
    private static final String DATABASE_NAME = "dic_vocabulary.sqlite";
    public static final boolean ENCRYPTED = false;
    public static  String secret = "YOUR_DB_SECRET";

    public DicApp(Context context) {

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        // encrypted database only when ENCRYPTED is set
        Database db = ENCRYPTED ? helper.getEncryptedWritableDb(secret) : helper.getWritableDb();
        // create instance of DaoSession
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
