/*
 * Checks FilenameEscapeTool's text-to-filename escaping: trimming, underscores for spaces and
 * unprintable characters, dropped characters, case conversion, and null for null or blank input.
 */
package org.cyrelin.common.filenames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.cyrelin.common.filenames.FilenameEscapeTool.CaseConvert;
import org.junit.jupiter.api.Test;

class FilenameEscapeToolTest
{
    @Test
    void sharedInstancesEscapeText()
    {
        assertEquals("Todays_Trip_to_Town", FilenameEscapeTool.INSTANCE.escapeForFilename("  Today's Trip to Town "));
        assertEquals("TODAYS_TRIP_TO_TOWN", FilenameEscapeTool.UPPERCASE_INSTANCE.escapeForFilename("Today's Trip to Town"));
    }

    @Test
    void unprintableBecomesUnderscore()
    {
        FilenameEscapeTool tool = new FilenameEscapeTool(CaseConvert.TO_LOWER, true);
        // The é and the space give the double underscore, and the ! gives the trailing one.
        assertEquals("caf__noir_", tool.escapeForFilename("Café Noir!"));
    }

    @Test
    void removalWinsOverAcceptedAndWhitespace()
    {
        FilenameEscapeTool tool = new FilenameEscapeTool("abc-", "- ");
        // The dash is in both strings yet vanishes, spaces vanish instead of becoming underscores,
        // and d is dropped.
        assertEquals("abc", tool.escapeForFilename("a-b c d"));
    }

    @Test
    void nullAndBlankGiveNull()
    {
        assertNull(FilenameEscapeTool.INSTANCE.escapeForFilename(null));
        assertNull(FilenameEscapeTool.INSTANCE.escapeForFilename(" \t "));
    }
}
