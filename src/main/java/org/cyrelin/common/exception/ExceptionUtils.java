/*
 * Follows a throwable's cause chain to its last link; a throwable without a cause comes back
 * itself, and null gives null.
 */
package org.cyrelin.common.exception;

public final class ExceptionUtils
{
    private ExceptionUtils()
    {
    }
    
    public static Throwable innermostThrowable(Throwable t)
    {
        Throwable r = t;
        for (; r != null && r.getCause() != null; r = r.getCause())
        {
            // Walk down to the innermost cause.
        }
        return r;
    }

}
