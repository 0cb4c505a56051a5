/*
 * Builds an English-style list phrase from words. After each item except the last two it puts the
 * list separator and a space, and between the last two it puts the final join word with a space on
 * each side. Settings live in mutable fields that the constructor, the setters or the chaining
 * with-methods change, so later calls on one instance see whatever was set last. Every join
 * overload ends in the stream version, which first drops nulls and, as configured, empty or blank
 * words, then wraps each kept word in the item quote on both sides.
 */
package org.cyrelin.common.text;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Join phrases, providing a final join separator.
 */
public class PhraseJoin
{
    public static final String DEFAULT_LIST_SEPARATOR = ",";
    public static final String DEFAULT_FINAL_JOIN = "and";
    public static final String DEFAULT_ITEM_QUOTE = "";
    
    private String listSeparator = DEFAULT_LIST_SEPARATOR;
    private String finalJoin = DEFAULT_FINAL_JOIN;
    private String itemQuote = DEFAULT_ITEM_QUOTE;
    private boolean excludeEmpty = true;
    /**
     * When true, whitespace-only words are dropped, and because a blank check also counts an empty
     * string as blank, empty words are dropped here even when excludeEmpty is false.
     */
    private boolean excludeSpace = true;
    
    public PhraseJoin()
    {
    }
    
    /**
     * The setters store each null string argument as an empty string, so join never writes the
     * text null for a missing separator, join word or quote.
     */
    public PhraseJoin(String listSeparator, String finalJoin, String itemQuote,
                      boolean excludeEmpty, boolean excludeSpace)
    {
        setListSeparator(listSeparator);
        setFinalJoin(finalJoin);
        setItemQuote(itemQuote);
        setExcludeEmpty(excludeEmpty);
        setExcludeSpace(excludeSpace);
    }
    
    public void setListSeparator(String listSeparator)
    {
        this.listSeparator = (listSeparator == null ? "" : listSeparator);
    }
    
    public void setListSeparator(Character listSeparator)
    {
        this.listSeparator = (listSeparator == null ? "" : listSeparator.toString());
    }
    
    public void setFinalJoin(String finalJoin)
    {
        this.finalJoin = (finalJoin == null ? "" : finalJoin);
    }
    
    public void setItemQuote(String itemQuote)
    {
        this.itemQuote = (itemQuote == null ? "" : itemQuote);
    }
    
    public void setItemQuote(Character itemQuote)
    {
        this.itemQuote = (itemQuote == null ? "" : itemQuote.toString());
    }
    
    public void setExcludeEmpty(boolean excludeEmpty)
    {
        this.excludeEmpty = excludeEmpty;
    }
    
    public void setExcludeSpace(boolean excludeSpace)
    {
        this.excludeSpace = excludeSpace;
    }
    
    /**
     * Does the same as the setter but returns this so calls can be chained; for example, new
     * PhraseJoin().withFinalJoin("or").join("x", "y") gives x or y.
     */
    public PhraseJoin withListSeparator(String listSeparator)
    {
        this.listSeparator = (listSeparator == null ? "" : listSeparator);
        return this;
    }
    
    public PhraseJoin withListSeparator(Character listSeparator)
    {
        this.listSeparator = (listSeparator == null ? "" : listSeparator.toString());
        return this;
    }
    
    public PhraseJoin withFinalJoin(String finalJoin)
    {
        this.finalJoin = (finalJoin == null ? "" : finalJoin);
        return this;
    }
    
    public PhraseJoin withItemQuote(String itemQuote)
    {
        this.itemQuote = (itemQuote == null ? "" : itemQuote);
        return this;
    }
    
    public PhraseJoin withItemQuote(Character itemQuote)
    {
        this.itemQuote = (itemQuote == null ? "" : itemQuote.toString());
        return this;
    }
    
    public PhraseJoin withExcludeEmpty(boolean excludeEmpty)
    {
        this.excludeEmpty = excludeEmpty;
        return this;
    }
    
    public PhraseJoin withExcludeSpace(boolean excludeSpace)
    {
        this.excludeSpace = excludeSpace;
        return this;
    }
    
    public String join(String... words)
    {
        return join(Arrays.asList(words));
    }
    
    public String join(Stream<String> words)
    {
        if (words == null)
            return null;
        
        // Filtering happens before counting so that the final join falls between the last two kept
        // words and not before a word that would be skipped.
        List<String> filtered = words
                .filter(w -> w != null)
                .filter(w -> ! excludeEmpty || StringUtils.isNotEmpty(w))
                .filter(w -> ! excludeSpace || StringUtils.isNotBlank(w))
                .collect(Collectors.toList());
        
        
        StringBuilder b = new StringBuilder(25 * filtered.size());
        
        // Counts the items still to come after the current one. For [a, b, c] it is 2, 1 and 0,
        // which appends a with a comma and a space, then b with and between spaces, then c, giving
        // a, b and c with the defaults. A single item gives just that item, and no items give an
        // empty string.
        int counter = filtered.size();
        for (Iterator<String> iter = filtered.iterator(); iter.hasNext(); )
        {
            String w = iter.next();
            --counter;
            
            if (w == null ||
                (excludeEmpty && StringUtils.isEmpty(w)) ||
                (excludeSpace && StringUtils.isBlank(w)))
            {
                continue;
            }
            
            b.append(itemQuote).append(w).append(itemQuote);
            
            switch (counter)
            {
            case 0:
                // Last item.
                break;
            
            case 1:
                // Penultimate item.
                b.append(' ').append(finalJoin).append(' ');
                break;
            
            default:
                // Normal item.
                b.append(listSeparator).append(' ');
                break;
            }
        }
        
        return b.toString();
    }
    
    public String join(Collection<String> words)
    {
        if (words == null)
            return null;
        
        return join(words.stream());
    }
}
