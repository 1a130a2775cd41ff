package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galtetix.notelist.data.bean.HolidayBean;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.util3.HolidayCache;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job A20, its holidays: the home screen fetches this year's public holidays from the maker's API (the local server
 * replacement, which answers from its holiday data) and keeps them for the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHolidaysTest {

    @Rule
    public final SmsSignIn local = new SmsSignIn();

    @Test
    public void theHomeScreenKeepsThisYearsHolidays() throws Exception {
        int year = HolidayCache.currentYear();
        local.server().putData("holidays/" + year + ".json", ("{\"year\": " + year + ", \"days\": ["
                + "{\"date\": \"" + year + "-10-01\", \"type\": 1, \"name\": \"National Day\"},"
                + "{\"date\": \"" + year + "-10-11\", \"type\": 2, \"name\": \"Work day\"}]}")
                .getBytes(StandardCharsets.UTF_8));

        AppStart.firstStartToHome();

        HolidayBean.DataBean kept = Idle.until(HolidayCache::getCachedHoliday, h -> h != null);
        assertNotNull("holidays not fetched", kept);
        assertEquals(year, kept.getYear());
        assertEquals(2, kept.getDays().size());
        assertEquals(year + "-10-11", kept.getDays().get(1).getDate());
        assertEquals(2, kept.getDays().get(1).getType());
    }
}
