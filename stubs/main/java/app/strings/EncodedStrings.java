// Stand-in for the app's build-generated hidden string table (app.strings.EncodedStrings), which
// these sources lack. It decodes nothing: decode(id) gives the value that this machine's local
// settings (app/strings/local-settings.properties) name for the id, else the id itself as text.
package app.strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class EncodedStrings {
    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = EncodedStrings.class.getResourceAsStream("local-settings.properties")) {
            if (in != null) {
                SETTINGS.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private EncodedStrings() {
    }

    /** {@code ${backend.port}} in a setting becomes the system property backend.port (default 8080). */
    public static String decode(long id) {
        String value = SETTINGS.getProperty(Long.toString(id));
        return value == null ? Long.toString(id)
                : value.replace("${backend.port}", System.getProperty("backend.port", "8080"));
    }

    /** The named local setting (same substitution as decode), or null where there is none. */
    public static String setting(String name) {
        String value = SETTINGS.getProperty(name);
        return value == null ? null : value.replace("${backend.port}", System.getProperty("backend.port", "8080"));
    }
}
