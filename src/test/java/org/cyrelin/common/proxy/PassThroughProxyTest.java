/*
 * Checks PassThroughProxy.create, with the object's class loader and with a given one: calls on
 * the proxy reach the wrapped object, the proxy is not an instance of that object's class, and the
 * object's exceptions reach the caller as their own type.
 */
package org.cyrelin.common.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PassThroughProxyTest
{
    @Test
    @SuppressWarnings("unchecked")
    void bothFormsPassCallsThroughTheInterfaceOnly()
    {
        List<String> list = new ArrayList<>(Arrays.asList("a"));
        List<String> byObjectLoader = PassThroughProxy.create(list, List.class);
        List<String> byGivenLoader = PassThroughProxy.create(getClass().getClassLoader(), list, List.class);
        for (List<String> proxy : Arrays.asList(byObjectLoader, byGivenLoader))
        {
            proxy.add("b");
            // The same instance comes back, so get hands out the wrapped list's element itself.
            assertSame(list.get(0), proxy.get(0));
            assertFalse(proxy instanceof ArrayList);
        }
        // Each proxy added one b to the same list, so two b's follow a.
        assertEquals(Arrays.asList("a", "b", "b"), list);
    }

    @Test
    @SuppressWarnings("unchecked")
    void wrappedObjectsExceptionReachesTheCaller()
    {
        List<String> proxy = PassThroughProxy.create(new ArrayList<>(Arrays.asList("a", "b")), List.class);
        assertThrows(IndexOutOfBoundsException.class, () -> proxy.get(9));
    }
}
