/*
 * Holds one dictionary entry: the word, its American and British pronunciations with matching mp3
 * fields, meaning, examples, image, a star count, and the user's note and favorite flag.
 * VocabularyDao builds it through the full constructor, or refills it through the setters, and
 * reads it back through the getters. Each field maps to one column of the VOCABULARY table.
 */
package grammaire.dictionarylibrary.entities;

public class Vocabulary {
    /**
     * Null until the entity is inserted. While it is null, binding leaves the key unset so that
     * the database picks one, and VocabularyDao then writes the new row id back here.
     */
    private Long id;
    private String word;
    private String en_us_pron;  // 美式音标
    private String en_us_mp3;
    private String en_uk_pron;  // 英式音标
    private String en_uk_mp3;
    private String mean;
    private String examples;
    private String img;
    /**
     * A primitive, so it is never null. It is stored in a NOT NULL column and is 0 after the
     * no-argument constructor.
     */
    private int stars;

    private String note;    // 笔记
    /**
     * Stored in a NOT NULL integer column as 1 or 0.
     */
    private boolean favorite;   // 是否收藏
    /**
     * Argument order follows the column order that VocabularyDao.readEntity reads.
     */
    public Vocabulary(Long id, String word, String en_us_pron, String en_us_mp3,
            String en_uk_pron, String en_uk_mp3, String mean, String examples,
            String img, int stars, String note, boolean favorite) {
        this.id = id;
        this.word = word;
        this.en_us_pron = en_us_pron;
        this.en_us_mp3 = en_us_mp3;
        this.en_uk_pron = en_uk_pron;
        this.en_uk_mp3 = en_uk_mp3;
        this.mean = mean;
        this.examples = examples;
        this.img = img;
        this.stars = stars;
        this.note = note;
        this.favorite = favorite;
    }
    /**
     * Leaves every object field null, stars at 0 and favorite false, for filling through the
     * setters.
     */
    public Vocabulary() {
    }
    public String getEn_uk_mp3() {
        return this.en_uk_mp3;
    }
    public String getEn_uk_pron() {
        return this.en_uk_pron;
    }
    public String getEn_us_mp3() {
        return this.en_us_mp3;
    }
    public String getEn_us_pron() {
        return this.en_us_pron;
    }
    public String getExamples() {
        return this.examples;
    }
    public boolean getFavorite() {
        return this.favorite;
    }
    public Long getId() {
        return this.id;
    }
    public String getImg() {
        return this.img;
    }
    public String getMean() {
        return this.mean;
    }
    public String getNote() {
        return this.note;
    }
    public int getStars() {
        return this.stars;
    }
    public String getWord() {
        return this.word;
    }
    public void setEn_uk_mp3(String en_uk_mp3) {
        this.en_uk_mp3 = en_uk_mp3;
    }
    public void setEn_uk_pron(String en_uk_pron) {
        this.en_uk_pron = en_uk_pron;
    }
    public void setEn_us_mp3(String en_us_mp3) {
        this.en_us_mp3 = en_us_mp3;
    }
    public void setEn_us_pron(String en_us_pron) {
        this.en_us_pron = en_us_pron;
    }
    public void setExamples(String examples) {
        this.examples = examples;
    }
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setMean(String mean) {
        this.mean = mean;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setStars(int stars) {
        this.stars = stars;
    }
    public void setWord(String word) {
        this.word = word;
    }
}
