/*
 * Checks PhraseJoin: separators between words with a different word before the last, null, empty
 * and blank words dropped by default, and null for a null collection or stream.
 */
package org.cyrelin.common.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class PhraseJoinTest
{
    @Test
    void joinsWithFinalAnd()
    {
        assertEquals("a, b and c", new PhraseJoin().join("a", "b", "c"));
    }

    @Test
    void dropsNullEmptyAndBlankWordsBeforeTheFinalJoin()
    {
        assertEquals("a and b", new PhraseJoin().join(Arrays.asList("a", "", " ", null, "b")));
        assertEquals("a", new PhraseJoin().join(Stream.of("a", " ")));
    }

    @Test
    void keepsEmptyAndBlankWithOtherSeparatorJoinAndQuote()
    {
        PhraseJoin join = new PhraseJoin(";", "or", "'", false, false);
        // Here the separator is ;, the last join is or, each word is quoted with ', and the empty
        // and blank words are kept.
        assertEquals("'a'; ''; ' ' or 'b'", join.join("a", "", " ", "b"));
    }

    @Test
    void nullCollectionOrStreamGivesNull()
    {
        assertNull(new PhraseJoin().join((Collection<String>) null));
        assertNull(new PhraseJoin().join((Stream<String>) null));
    }
}
