/*
 * Checks DateUtils' year validation, age, year-month-day duration and day count against fixed
 * calendar dates built in the default time zone. calculateDuration returns a map keyed YEARS,
 * MONTHS and DAYS, which the duration helper joins into text such as "2y 0m 5d".
 */
package com.sydebex.fwk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;

public class DateUtilsTest {

	private static Date date(int year, int month, int day) {
		// GregorianCalendar months start at 0, so month 3 here becomes March.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	private static String duration(Date start, Date end) {
		Map<String, Short> duration = DateUtils.calculateDuration(start, end);
		return duration.get("YEARS") + "y " + duration.get("MONTHS") + "m " + duration.get("DAYS") + "d";
	}

	@Test
	public void validatesYear() {
		// 29 February exists in 2024, a leap year; null passes, while years 999 and 10000 are
		// rejected.
		assertTrue(DateUtils.validateYear(date(2024, 2, 29)));
		assertTrue(DateUtils.validateYear(null));
		assertFalse(DateUtils.validateYear(date(999, 12, 31)));
		assertFalse(DateUtils.validateYear(date(10000, 1, 1)));
	}

	@Test
	public void calculatesAgeToToday() {
		Calendar birthday = new GregorianCalendar();
		birthday.setTime(DateUtils.getSystemDate());
		// A birthday exactly 30 years ago gives 30. One day later it has not yet come round this
		// year, giving 29. Adding 31 years puts it in the future, which yields -1.
		birthday.add(Calendar.YEAR, -30);
		assertEquals(30, DateUtils.calculateAge(birthday.getTime()));
		birthday.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(29, DateUtils.calculateAge(birthday.getTime()));
		birthday.add(Calendar.YEAR, 31);
		assertEquals(-1, DateUtils.calculateAge(birthday.getTime()));
	}

	@Test
	public void calculatesDuration() {
		assertEquals("2y 0m 5d", duration(date(2020, 3, 5), date(2022, 3, 10)));
		// The expected days match borrowing the start month's length when the end day is earlier:
		// 10 - 20 + 31 (March) = 21. The months come out the same way: 3 - 3 - 1 + 12 = 11.
		assertEquals("0y 11m 21d", duration(date(2020, 3, 20), date(2021, 3, 10)));
		// Same borrowing with November's 30 days: 10 - 15 + 30 = 25 days, then 2 - 11 - 1 + 12 = 2
		// months and 2 - 1 = 1 year.
		assertEquals("1y 2m 25d", duration(date(2019, 11, 15), date(2021, 2, 10)));
		assertEquals("0y 4m 3d", duration(date(2021, 2, 10), date(2021, 6, 13)));
		// An end date before the start gives null, not a negative duration.
		assertNull(DateUtils.calculateDuration(date(2021, 6, 13), date(2021, 2, 10)));
	}

	@Test
	public void calculatesDays() {
		// January's 31 days plus February's 28 days give 59.
		assertEquals(59, DateUtils.calculateDays(date(2021, 1, 1), date(2021, 3, 1)));
		assertEquals(1, DateUtils.calculateDays(date(2021, 12, 31), date(2022, 1, 1)));
		assertEquals(366, DateUtils.calculateDays(date(2024, 1, 1), date(2025, 1, 1)));
		// each year counts its own days: 2023, leap 2024 and 2025, either way round
		assertEquals(365 + 366 + 365 + 59, DateUtils.calculateDays(date(2023, 1, 1), date(2026, 3, 1)));
		// Reversing the dates gives the same count, negated.
		assertEquals(-(365 + 366 + 365), DateUtils.calculateDays(date(2026, 1, 1), date(2023, 1, 1)));
	}
}
