/*
 * An immutable pair of the name a language row shows and the locale code that AdapterLanguages
 * compares against the selected locale.
 */
package lantevik.streambox.item;

public class ItemLanguage {

    private final String name;
    private final String locale;

    public ItemLanguage(String name, String locale) {
        this.name = name;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }
}
