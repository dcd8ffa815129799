/*
 * Checks that validate returns null for a valid configuration, and also when the cache port is
 * empty.
 */
package com.novell.naudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class LogConfigurationTest {
  @Test
  void validateNamesTheFirstFieldThatIsNoWholeNumber() throws Exception {
    LogConfiguration c = FileMenuTest.every();
    assertNull(c.validate());
    c.cachePort = "";
    assertNull(c.validate());

    // Each pair is a field and the message validate must return when only that field is not a
    // whole number.
    String[][] cases = {
      { "cachePort", "Please enter a valid number for the cache port" },
      { "enginePort", "Please enter a valid number for the secure logging server port" },
      { "reconnect", "Please enter a valid number for the reconnect interval" },
      { "maxBigData", "Please enter a valid number for the Max Size of Data Field" },
      { "maxCacheSize", "Please enter a valid number for the Max Cache Size" },
    };
    for (String[] field : cases) {
      LogConfiguration bad = FileMenuTest.every();
      Field f = LogConfiguration.class.getField(field[0]);
      // "12x" is non-empty but not a whole number.
      f.set(bad, "12x");
      assertEquals(field[1], bad.validate());
    }
  }
}
