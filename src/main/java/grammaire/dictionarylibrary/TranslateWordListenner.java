package grammaire.dictionarylibrary;

/**
 * Told of a word the user tapped or asked for, so that it is looked up in the dictionary.
 */
public interface TranslateWordListenner {
    /**
     * The word arrives exactly as the caller passes it; this interface checks nothing.
     */
    void translateWord(String word);
}
