/*
 * Maps Vocabulary objects to and from the VOCABULARY table for greenDAO, keyed by a Long id stored
 * in _id. createTable and dropTable manage the table. Both bindValues methods write the entity's
 * twelve fields into statement parameters 1 to 12. Both readEntity methods rebuild or refill an
 * entity from cursor columns offset to offset+11. All of these follow the Properties ordinals, so
 * adding or moving a field means changing Properties, createTable, both bindValues and both
 * readEntity together. After an insert, updateKeyAfterInsert copies the new row id onto the
 * entity.
 */
package grammaire.dictionarylibrary.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VocabularyDao extends AbstractDao<Vocabulary, Long> {

    public static final String TABLENAME = "VOCABULARY";

    /**
     * Properties of entity Vocabulary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position readEntity adds to its offset. The true flag marks
         * the primary key, which lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property En_us_pron = new Property(2, String.class, "en_us_pron", false, "EN_US_PRON");
        public final static Property En_us_mp3 = new Property(3, String.class, "en_us_mp3", false, "EN_US_MP3");
        public final static Property En_uk_pron = new Property(4, String.class, "en_uk_pron", false, "EN_UK_PRON");
        public final static Property En_uk_mp3 = new Property(5, String.class, "en_uk_mp3", false, "EN_UK_MP3");
        public final static Property Mean = new Property(6, String.class, "mean", false, "MEAN");
        public final static Property Examples = new Property(7, String.class, "examples", false, "EXAMPLES");
        public final static Property Img = new Property(8, String.class, "img", false, "IMG");
        /**
         * Stars and Favorite are primitives, so their columns are NOT NULL and are read without a
         * null check.
         */
        public final static Property Stars = new Property(9, int.class, "stars", false, "STARS");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property Favorite = new Property(11, boolean.class, "favorite", false, "FAVORITE");
    }


    public VocabularyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which ties the DAO to its session and identity scope.
     */
    public VocabularyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VOCABULARY" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so a row inserted with _id left
        // unbound gets a fresh id, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABULARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORD\" TEXT," + // 1: word
                "\"EN_US_PRON\" TEXT," + // 2: en_us_pron
                "\"EN_US_MP3\" TEXT," + // 3: en_us_mp3
                "\"EN_UK_PRON\" TEXT," + // 4: en_uk_pron
                "\"EN_UK_MP3\" TEXT," + // 5: en_uk_mp3
                "\"MEAN\" TEXT," + // 6: mean
                "\"EXAMPLES\" TEXT," + // 7: examples
                "\"IMG\" TEXT," + // 8: img
                "\"STARS\" INTEGER NOT NULL ," + // 9: stars
                "\"NOTE\" TEXT," + // 10: note
                "\"FAVORITE\" INTEGER NOT NULL );"); // 11: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABULARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Vocabulary entity) {
        // The statement is reused across entities and null fields below bind nothing. Clearing
        // first makes those fields NULL rather than leaving the previous entity's values in place.
        stmt.clearBindings();
 
        // Each parameter index is the property ordinal plus one, for example id goes to 1, stars
        // to 10 and favorite to 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(3, en_us_pron);
        }

        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(4, en_us_mp3);
        }

        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }

        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }

        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(7, mean);
        }

        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(8, examples);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
        // Stars is always bound, because an int cannot be null and its column is NOT NULL.
        stmt.bindLong(10, entity.getStars());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        // True is stored as 1 and false as 0. readEntity reads any non-zero value back as true.
        stmt.bindLong(12, entity.getFavorite() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Vocabulary entity) {
        // Binds exactly as the DatabaseStatement version does, for the plain SQLiteStatement path,
        // so the two must change in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(3, en_us_pron);
        }

        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(4, en_us_mp3);
        }

        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }

        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }

        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(7, mean);
        }

        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(8, examples);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
        stmt.bindLong(10, entity.getStars());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getFavorite() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, turning a NULL _id into null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vocabulary readEntity(Cursor cursor, int offset) {
        // Column offset+k holds the field with ordinal k. For example, with offset 0 the word is
        // at column 1 and the note at column 10. Nullable columns turn NULL into null, while stars
        // and favorite are read directly.
        Vocabulary entity = new Vocabulary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // en_us_pron
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // en_us_mp3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // en_uk_pron
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // en_uk_mp3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mean
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // examples
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // img
            cursor.getInt(offset + 9), // stars
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.getShort(offset + 11) != 0 // favorite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vocabulary entity, int offset) {
        // Refills an existing entity in place from the same column layout as the constructor
        // version, overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEn_us_pron(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEn_us_mp3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEn_uk_pron(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEn_uk_mp3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMean(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamples(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStars(cursor.getInt(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFavorite(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Vocabulary entity, long rowId) {
        // An entity inserted with a null id comes out holding its new row id, so later updates and
        // deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vocabulary entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Vocabulary entity) {
        // Needs a non-null entity. It reports true as soon as an id is set, whether the caller set
        // it or an insert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity, not only insert and
        // delete them.
        return true;
    }
    
}
