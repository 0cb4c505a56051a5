/*
 * Checks that innermostThrowable walks the cause chain to its deepest throwable, returns a
 * throwable with no cause as itself, and maps null to null.
 */
package org.cyrelin.common.exception;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ExceptionUtilsTest
{
    @Test
    void findsTheInnermostCause()
    {
        IOException root = new IOException("disk");
        // Two levels of wrapping, so one cause step would not reach root.
        Throwable chain = new RuntimeException(new IllegalStateException(root));
        assertSame(root, ExceptionUtils.innermostThrowable(chain));
        assertSame(root, ExceptionUtils.innermostThrowable(root));
        assertNull(ExceptionUtils.innermostThrowable(null));
    }
}
