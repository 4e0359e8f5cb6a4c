/*
 * Checks that SysCodeBusiness fetches each code list through its ServiceProxy once and then
 * returns the same cached list, and that a service error comes out as an ActionException without
 * being cached. A fresh Spring context is built before each test, and the tests take their beans
 * from it.
 */
package com.d3.bi.webbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Each test takes a list that no other test in this class fetches, because the cache is static;
 * the pom runs each test class in its own JVM.
 */
public class SysCodeBusinessTest {

    private FileSystemXmlApplicationContext context;

    @Before
    public void start() {
        context = new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml");
    }

    @Test
    public void aListIsFetchedOnceThenServedFromTheCache() {
        // Wraps the configured proxy in one that counts calls; the count sits in a one-element
        // array because the anonymous class can only capture a final local. Setting it on a new
        // instance still reaches the static getter, as the count of one shows.
        final ServiceProxy proxy = context.getBean(ServiceProxy.class);
        final int[] calls = {0};
        new SysCodeBusiness().setServiceProxy(new ServiceProxy() {
            public EventResponse doService(Object request, String serviceId, String methodName) {
                calls[0]++;
                return proxy.doService(request, serviceId, methodName);
            }
        });
        List education = SysCodeBusiness.getEducationList();
        assertEquals("本科", ((String[]) education.get(0))[1]);
        // The same list object comes back with no second service call.
        assertSame(education, SysCodeBusiness.getEducationList());
        assertEquals(1, calls[0]);
    }

    @Test
    public void aServiceErrorIsThrownAndNotCached() {
        SysCodeBusiness business = context.getBean(SysCodeBusiness.class);
        // The array is cloned so that the bean's own array is not edited in place; index 3 is the
        // constellation slot, as the restore below shows.
        String[] methodNames = business.getMethodNames().clone();
        methodNames[3] = "missing";
        business.setMethodNames(methodNames);
        try {
            SysCodeBusiness.getConstellationList();
            fail();
        } catch (ActionException e) {
            // The message is built by doService from the service id and the method name it could
            // not find.
            assertEquals("no service sysCodeService.missing", e.getMessage());
        }
        // Editing the array already passed to setMethodNames restores the call without another
        // setter call; the second fetch succeeds because the failed one left nothing cached.
        methodNames[3] = "getConstellationList";
        assertEquals("白羊座", ((String[]) SysCodeBusiness.getConstellationList().get(0))[1]);
    }
}
