package org.cyrelin.common.filenames;

import org.apache.commons.lang3.StringUtils;

/**
 * Transform Strings into filename-friendly values.
 * <p>
 * Inserted values will be trimmed; preserving whitespace in a filename
 * is likely to be counter-productive. The following replacements will
 * take place:
 * <ul>
 * <li>- Whitespace -&gt; underscore (_)
 * <li>- Accepted characters kept, with case converted as configured.
 * <li>- Specified characters stripped.
 * <li>- Everything else (non-accepted ASCII and all non-ASCII) stripped,
 *       or -&gt; underscore (_) if unprintable characters are to be shown as underscores.
 * </ul>
 * Therefore a value such as <code>Today's Trip to Town</code> would
 * become <code>Todays_Trip_to_Town</code> with the default settings.
 * </p>
 * <p>
 * Using this tool it is therefore possible to generate a filename-safe
 * string from a general String. The filenames generated should be usable
 * on both Windows and mostly on Unix/Linux filesystems. Those familiar
 * with the C language will recognise this as similar to the
 * handling of <code>isalnum()</code>.
 * </p>
 */
public class FilenameEscapeTool
{
    /**
     * The basic set of acceptable characters: the underscore
     * and all ASCII alphanumerics.
     */
    public static final String DEFAULT_PRINTABLE =
            "_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnoqprstuvwxyz0123456789";
    
    /**
     * How the handler should process letters that are acceptable, rather than
     * passing through values unchanged.
     */
    public enum CaseConvert
    {
        TO_UPPER,
        TO_LOWER,
        SAME
    }
    
    public static final FilenameEscapeTool INSTANCE = new FilenameEscapeTool();
    
    public static final FilenameEscapeTool UPPERCASE_INSTANCE =
            new FilenameEscapeTool(CaseConvert.TO_UPPER);
    
    public static FilenameEscapeTool getInstance()
    {
        return INSTANCE;
    }
    
    public static FilenameEscapeTool getUppercaseInstance()
    {
        return UPPERCASE_INSTANCE;
    }
    
    private String printableChars = DEFAULT_PRINTABLE;
    private CaseConvert caseConvert = CaseConvert.SAME;
    private String removeChars = "";
    private boolean unprintableAsUnderscore = false;
    
    private long[] acceptFlags;
    private long[] removeFlags;
    
    public FilenameEscapeTool()
    {
        this(DEFAULT_PRINTABLE, CaseConvert.SAME, "", false);
    }
    
    public FilenameEscapeTool(CaseConvert caseConvert)
    {
        this(DEFAULT_PRINTABLE, caseConvert, "", false);
    }
    
    public FilenameEscapeTool(CaseConvert caseConvert, boolean unprintableAsUnderscore)
    {
        this(DEFAULT_PRINTABLE, caseConvert, "", unprintableAsUnderscore);
    }
    
    public FilenameEscapeTool(String printable)
    {
        this(printable, CaseConvert.SAME, "", false);
    }
    
    public FilenameEscapeTool(String printable, CaseConvert caseConvert)
    {
        this(printable, caseConvert, "", false);
    }
    
    public FilenameEscapeTool(String printable, String remove)
    {
        this(printable, CaseConvert.SAME, remove, false);
    }
    
    /**
     * Complete constructor.
     * @param printable The characters that should be kept. Should be ASCII, will be assumed as such.
     * @param caseConvert How the case should be converted.
     * @param remove The characters that should be stripped.
     * @param unprintableAsUnderscore Whether underscores should be inserted for 'unprintable' characters.
     */
    public FilenameEscapeTool(String printable, CaseConvert caseConvert, String remove,
                              boolean unprintableAsUnderscore)
    {
        // A null case mode or null remove set falls back to the defaults, but a null printable
        // makes the loop below throw NullPointerException.
        if (caseConvert == null)
            caseConvert = CaseConvert.SAME;
        
        if (remove == null)
            remove = "";
        
        this.printableChars = printable;
        this.caseConvert = caseConvert;
        this.removeChars = remove;
        this.unprintableAsUnderscore = unprintableAsUnderscore;
        
        // 128 bits for 128 possible ASCII characters. Only need 2 longs, and both initialised to 0.
        this.acceptFlags = new long[2];
        // Each printable char sets one bit: the word index is c >> 6 and the bit is c & 63, e.g.
        // 'a' (97) sets bit 33 of acceptFlags[1].
        for (int index = printable.length() - 1; index >= 0; --index)
            setAcceptable(printable.charAt(index));
        
        this.removeFlags = new long[2];
        for (int index = remove.length() - 1; index >= 0; --index)
            setRemove(remove.charAt(index));
    }
    
    /**
     * Generate a String that (should) be capable of being used as a filename.
     * This will trim the String before processing.
     * 
     * @param theString The String to be filename-ified.
     * @return The generated filename string, or null if this was passed null or a blank String.
     */
    public String escapeForFilename(String theString)
    {
        // A null, empty or all-whitespace input returns null rather than an empty string.
        theString = StringUtils.trimToNull(theString);
        if (theString == null)
            return null;
        
        final int length = theString.length();
        // Twice the input length is only a capacity hint; the output is never longer than the
        // trimmed input.
        StringBuilder replacement = new StringBuilder(length * 2);
        
        for (int i = 0; i < length; ++i)
        {
            char c = theString.charAt(i);
            // Only chars below 0x7f are looked up in the 128-bit tables; DEL (0x7f) and every
            // non-ASCII char fall to the else branch.
            if (c < 0x7f)
            {
                // The remove check comes first, so a char that is both removable and acceptable,
                // or whitespace, is stripped.
                if (!isRemove(c))
                {
                    // Whitespace wins over the accept set, so a space always becomes '_' even when
                    // it is listed as printable.
                    if (Character.isWhitespace(c))
                        replacement.append('_');
                    else if (isAcceptable(c))
                        replacement.append(convertCase(c));
                    else if (unprintableAsUnderscore)
                        replacement.append('_');
                }
            }
            else if (unprintableAsUnderscore)
                replacement.append('_');
        }
        
        // The result can be empty when every char is stripped, e.g. "'''" with the default
        // settings.
        return replacement.toString();
    }
    
    public String getPrintableChars()
    {
        return printableChars;
    }
    
    public CaseConvert getCaseConvert()
    {
        return caseConvert;
    }
    
    public String getRemoveChars()
    {
        return removeChars;
    }
    
    public boolean isUnprintableAsUnderscore()
    {
        return unprintableAsUnderscore;
    }

    private boolean isAcceptable(char c)
    {
        if (c >= 0x7f)
            return false;
        int word = c >> 6;
        int bit = c & 63;
        return (acceptFlags[word] & (1L << bit)) != 0L;
    }

    private void setAcceptable(char c)
    {
        // Only chars below 128 fit the two-long table; a non-ASCII printable char makes the
        // constructor throw ArrayIndexOutOfBoundsException.
        int word = c >> 6;
        int bit = c & 63;
        acceptFlags[word] |= (1L << bit);
    }
    
    private boolean isRemove(char c)
    {
        if (c >= 0x7f)
            return false;
        int word = c >> 6;
        int bit = c & 63;
        return (removeFlags[word] & (1L << bit)) != 0L;
    }

    private void setRemove(char c)
    {
        // Same layout as setAcceptable; a char of 128 or above gives a word index of 2 or more and
        // throws ArrayIndexOutOfBoundsException.
        int word = c >> 6;
        int bit = c & 63;
        removeFlags[word] |= (1L << bit);
    }
    
    /**
     * Only letters are converted; digits and '_' pass through unchanged.
     */
    private char convertCase(char c)
    {
        if (Character.isLetter(c))
        {
            switch (caseConvert)
            {
            case TO_UPPER:
                c = Character.toUpperCase(c);
                break;

            case TO_LOWER:
                c = Character.toLowerCase(c);
                break;

            case SAME:
            default:
                // No case conversion.
                break;
            }
        }
        
        return c;
    }
}
