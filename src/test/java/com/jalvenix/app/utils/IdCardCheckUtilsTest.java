/*
 * Checks IdCardCheckUtils.check on 18-character numbers. The check character must match the first
 * 17 digits, and X may be lower case. The birth date must be a real day that is not in the future.
 * Any other length, a stray letter, an empty string or null returns false rather than throwing.
 */
package com.jalvenix.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number check that user and provider registration rely on. */
public class IdCardCheckUtilsTest {

    @Test
    public void acceptsNumbersWithRightDateAndCheckCharacter() {
        assertTrue(IdCardCheckUtils.check("11010519491231002X"));
        assertTrue(IdCardCheckUtils.check("11010519491231002x"));
        // Day 29 of month 02 is accepted in a leap year.
        assertTrue(IdCardCheckUtils.check("440304200002290014"));
    }

    @Test
    public void rejectsWrongCheckCharacter() {
        assertFalse(IdCardCheckUtils.check("110105194912310021"));
        // Each differs from an accepted number above only in its last character.
        assertFalse(IdCardCheckUtils.check("440304200002290015"));
    }

    @Test
    public void rejectsImpossibleOrFutureBirthDates() {
        // Each of these carries the check character its first 17 digits call for.
        assertFalse(IdCardCheckUtils.check("110105194902301234"));
        // Month 13 is refused even though the check character fits.
        assertFalse(IdCardCheckUtils.check("110105194913310021"));
        // A birth year not yet reached is refused.
        assertFalse(IdCardCheckUtils.check("110105209901011234"));
    }

    @Test
    public void rejectsOtherLengthsAndCharacters() {
        assertFalse(IdCardCheckUtils.check("11010519491231002"));
        assertFalse(IdCardCheckUtils.check("11010519491231002X1"));
        // A 15-character number is refused even though getBirthday reads that length.
        assertFalse(IdCardCheckUtils.check("110105491231002"));
        // X is allowed only as the last character.
        assertFalse(IdCardCheckUtils.check("1101051949123100X2"));
        assertFalse(IdCardCheckUtils.check(""));
        assertFalse(IdCardCheckUtils.check(null));
    }
}
