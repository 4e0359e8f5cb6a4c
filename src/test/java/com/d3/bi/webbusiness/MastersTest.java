/*
 * Checks the static lookups on Masters: each table comes from the service id at a fixed slot of
 * serviceIds, a failed fetch yields null rather than throwing and is tried again on the next call,
 * and getUserRight turns a user's codes into code-name rows against a system table. The Spring
 * context in start is built once for its side effects only, before any test runs.
 */
package com.d3.bi.webbusiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class MastersTest {

    /**
     * System table for the rule checks; with the star flag set, all three rows are expected after
     * the star row.
     */
    private static final String[][] SYSTEM = {{"A", "a"}, {"B", "b"}, {"C", "c"}};

    @BeforeClass
    public static void start() {
        new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml");
    }

    @Test
    public void tablesComeFromTheirServiceSlots() {
        assertEquals("M01", Masters.getMaster()[0][0]);
        assertEquals("S01", Masters.getSpread()[0][0]);
        // The argument picks the slot in serviceIds: 2 is the third id, which the next test shows
        // is smsRightService.
        assertEquals("R01", Masters.getRights(2)[0][0]);
    }

    @Test
    public void aFailedFetchGivesNullAndIsTriedAgain() {
        Masters masters = new Masters();
        // The fourth id names no service, so getRights(3) gives null; pointing it at
        // smsRightService makes the same call return rows, so the null was not kept.
        masters.setServiceIds(new String[] {"masterService", "spreadService", "smsRightService", "missing"});
        assertNull(Masters.getRights(3));
        masters.setServiceIds(new String[] {"masterService", "spreadService", "smsRightService", "smsRightService"});
        assertEquals("R01", Masters.getRights(3)[0][0]);
    }

    @Test
    public void getUserRightNamesTheUsersCodes() {
        assertArrayEquals(new String[][] {{"R01", "发送短信"}, {"R03", "短信统计"}},
            Masters.getUserRight(new String[] {"R01", "R03"}, Masters.getRights(2), false));
    }

    @Test
    public void getUserRightRules() {
        // Null or empty codes give null. A lone star with the flag true expands to the star row
        // and then every system row. With the flag false, a code listed beside the star keeps a
        // null name, and an unknown code such as X also gets null while B is named b.
        assertNull(Masters.getUserRight(null, SYSTEM, true));
        assertNull(Masters.getUserRight(new String[0], SYSTEM, true));
        assertArrayEquals(new String[][] {{"*", "全部"}, {"A", "a"}, {"B", "b"}, {"C", "c"}},
            Masters.getUserRight(new String[] {"*"}, SYSTEM, true));
        assertArrayEquals(new String[][] {{"*", "全部"}, {"B", null}},
            Masters.getUserRight(new String[] {"*", "B"}, SYSTEM, false));
        assertArrayEquals(new String[][] {{"X", null}, {"B", "b"}},
            Masters.getUserRight(new String[] {"X", "B"}, SYSTEM, false));
    }
}
