/*
 * Checks that getBirthday takes the date from characters 6–13 of an 18-character number, and from
 * characters 6–11 of a 15-character one with 19 put before the two-digit year. Any other length,
 * or a non-digit in the date, gives an empty string.
 */
package com.jalvenix.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The birthday that provider registration fills in from the ID number. */
public class IDCardUtilsTest {

    @Test
    public void birthdayFromEighteenAndFifteenCharacterNumbers() {
        assertEquals("1990-03-07", IDCardUtils.getBirthday("11010519900307123X"));
        assertEquals("1965-04-12", IDCardUtils.getBirthday("110105650412123"));
    }

    @Test
    public void birthdayIsEmptyForNonDigitsOrOtherLengths() {
        // A letter inside the date part, or a 10-character input, returns empty text rather than
        // throwing.
        assertEquals("", IDCardUtils.getBirthday("1101051990A307123X"));
        assertEquals("", IDCardUtils.getBirthday("1101051990"));
    }
}
