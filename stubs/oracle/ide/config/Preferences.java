/*
 * Stand-in for the Oracle IDE's preferences store, which cannot be had here.
 * Written from this project's callers: one shared store of string values by
 * key, read by FontSizeOptions and set by a caller.
 */
package oracle.ide.config;

import java.util.Properties;

public class Preferences {
  private static final Preferences PREFERENCES = new Preferences();

  private final Properties properties = new Properties();

  public static Preferences getPreferences() {
    return PREFERENCES;
  }

  public String getProperty(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  public void setProperty(String key, String value) {
    properties.setProperty(key, value);
  }
}
