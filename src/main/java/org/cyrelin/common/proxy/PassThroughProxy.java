package org.cyrelin.common.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy that passes all method calls through to another instance.
 * This can be used to declare a public interface that only allows
 * access to a limited set of methods in a wrapped class.
 * <p>
 * Example:
 * <pre>public List&lt;String> castStringList(List&lt;String> list)
 * {
 *     List&lt;String> proxy = PassThroughProxy.create(list, List.class);
 *     return proxy;
 * }</pre>
 * The value returned will not be a ArrayList or LinkedList or the other
 * usual {@code List} implementations, rather it will be a dynamically
 * created proxy class implementing the {@code List} interface that
 * passes all method calls through to the {@code List} passed in and
 * returns values as-is.
 */
public class PassThroughProxy<INTERFACE, OBJECT extends INTERFACE>
implements InvocationHandler
{
    public static <INTERFACE, OBJECT extends INTERFACE> INTERFACE create(OBJECT toProxy,
            Class<INTERFACE> proxyInterface)
    {
        return new PassThroughProxy<INTERFACE, OBJECT>(toProxy, proxyInterface).createProxy();
    }
    
    public static <INTERFACE, OBJECT extends INTERFACE> INTERFACE create(
            ClassLoader classLoader, OBJECT toProxy, Class<INTERFACE> proxyInterface)
    {
        return new PassThroughProxy<INTERFACE, OBJECT>(classLoader, toProxy, proxyInterface).createProxy();
    }
    
    private OBJECT proxied;
    private Class<INTERFACE> proxyInterface;
    private ClassLoader proxyClassLoader;
    
    private PassThroughProxy(OBJECT toProxy, Class<INTERFACE> proxyInterface)
    {
        // Uses the wrapped object's class loader; a null toProxy throws NullPointerException here.
        this(toProxy.getClass().getClassLoader(), toProxy, proxyInterface);
    }
    
    private PassThroughProxy(ClassLoader classLoader, OBJECT toProxy, Class<INTERFACE> proxyInterface)
    {
        this.proxied = toProxy;
        this.proxyInterface = proxyInterface;
        this.proxyClassLoader = classLoader;
    }    
    
    private INTERFACE createProxy()
    {
        // The proxy implements only proxyInterface, so callers cannot cast it back to the wrapped
        // class or reach its other methods.
        Object proxy = Proxy.newProxyInstance(proxyClassLoader,
                new Class[] { proxyInterface },
                this);
        return proxyInterface.cast(proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke(proxied, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }
}
