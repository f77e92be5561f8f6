/*
 * Plain JUnit checks, with no Android runtime, of two helpers: Util.formatPhone masks only
 * eleven-digit numbers, and TimeUtil.spToTime reads Unix seconds and returns an empty string for
 * non-numeric text.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;

import com.braviro.world_store.util.TimeUtil;
import com.braviro.world_store.util.Util;

import org.junit.Test;

import java.util.TimeZone;

public class RulesTest {

    @Test
    public void formatPhoneMasksOnlyElevenDigits() {
        assertEquals("138xxxx5678", Util.formatPhone("13812345678"));
        assertEquals("1381234567", Util.formatPhone("1381234567"));
    }

    @Test
    public void spToTimeReadsSecondsAndRejectsText() {
        TimeZone zone = TimeZone.getDefault();
        // Forcing UTC makes 1500000000 seconds format the same on any machine; the old zone is put
        // back in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2017-07-14 02:40:00", TimeUtil.spToTime("1500000000", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("", TimeUtil.spToTime("abc", "yyyy-MM-dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
