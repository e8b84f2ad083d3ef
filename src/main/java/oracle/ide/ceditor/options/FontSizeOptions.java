/*
 * Reads the code editor's font settings from the given Preferences, each getter looking its key up
 * anew and falling back to Monospaced and 12 when the key is absent; getInstance builds a new
 * wrapper on every call.
 */
package oracle.ide.ceditor.options;

import oracle.ide.config.Preferences;

/**
 * The code editor's font family and size, as kept in the IDE's
 * <code>Preferences</code>.
 */
public class FontSizeOptions {
  public static final String FONT_FAMILY = "oracle.ide.ceditor.fontFamily";
  public static final String FONT_SIZE = "oracle.ide.ceditor.fontSize";

  private static final String DEFAULT_FONT_FAMILY = "Monospaced";
  private static final int DEFAULT_FONT_SIZE = 12;

  private final Preferences _preferences;

  private FontSizeOptions(Preferences preferences) {
    _preferences = preferences;
  }

  public static FontSizeOptions getInstance(Preferences preferences) {
    return new FontSizeOptions(preferences);
  }

  public String getFontFamily() {
    return _preferences.getProperty(FONT_FAMILY, DEFAULT_FONT_FAMILY);
  }

  public int getFontSize() {
    // A stored value that isn't an integer, such as "12pt", makes parseInt throw
    // NumberFormatException.
    return Integer.parseInt(_preferences.getProperty(FONT_SIZE,
                                         Integer.toString(DEFAULT_FONT_SIZE)));
  }
}
