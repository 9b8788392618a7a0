package com.sydebex.fwk.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Date utility class.
 *
 */
public final class DateUtils {

	/**
	 * Contructor de {@link DateUtils}
	 */
	protected DateUtils() {
		// Throwing here stops reflection and subclasses in this package from creating an instance
		// of a static-only class.
		throw new UnsupportedOperationException();
	}

	/**
	 * Get the currente date.
	 * @see System#currentTimeMillis()
	 * @return the current system date
	 */
	public static Date getSystemDate() {
		long milliseconds     = System.currentTimeMillis();
		return new Date(milliseconds);
	}

	/**
	 * Validate the year into the date parameter. This year may be between
	 * 1000 and 9999.
	 *
	 * @param date			Date to be validated.
	 * @return true if the year is between 1000 and 9999, else false, if the date parameter is null
	 * will return true too.
	 */
	public static boolean validateYear(Date date) {
		int year        = 0;

		// A null date counts as valid, so callers that need a date must check for null themselves.
		if (date == null) {
			return true;
		}

		// The calendar uses the default time zone, so a date near midnight can fall in a different
		// year than in UTC.
		Calendar cal = new GregorianCalendar();

		// Set date into Calendar to get the year.
		cal.setTime(date);

		year = cal.get(Calendar.YEAR);
		if (year >= 1000 && year <= 9999) {
			return true;
		}

		return false;
	}

	/**
	 * Calculate the age of one person based on the current date.
	 *
	 * @param birthdate 		DateType with birthdate.
	 * @return 	the age of the user to the current date of the system.
	 * @see #calculateAge(Date, Date)
	 */
	public static int calculateAge(Date birthdate) {
		return calculateAge(birthdate, getSystemDate());
	}


	/**
	 * Calculate the time between two dates given.
	 * @param  startDate    	Range Start Date.
	 * @param  endDate      	Range End Date.
	 * @return Map with the years, months and days in the range of the given dates,
	 * 			or null if the end date is before the start date.
	 */
	public static Map<String, Short> calculateDuration(Date startDate, Date endDate) {
		Map<String, Short> duration;
		Calendar dateExpDate;
		Calendar atDate;
		int				days;
		int				years;
		int				months;


		// A null start or end date throws NullPointerException here, before the try block can
		// catch it.
		if (endDate.before(startDate)) {
			return null;
		}

		try {
			dateExpDate = new GregorianCalendar();
			dateExpDate.setTime(startDate);

			atDate      = new GregorianCalendar();
			atDate.setTime(endDate);

			days        = 0;
			months      = 0;
			years       = 0;

			//If the two dates are in the same month. */
			if (atDate.get(Calendar.MONTH) == dateExpDate.get(Calendar.MONTH) ) {

				// When the end day is before the start day in the same month, a year is borrowed
				// as 11 months plus days; for example, start 20 Mar and end 10 Mar of the next
				// year gives 0 years, 11 months and 21 days.
				if (atDate.get(Calendar.DAY_OF_MONTH) < dateExpDate.get(Calendar.DAY_OF_MONTH) ) {
					years   = -1;
					months += 11;
					// getLastDay takes a 1-based month, hence the +1 on the 0-based Calendar
					// month; February always counts as 28 days, even in leap years.
					days = atDate.get(Calendar.DAY_OF_MONTH) + getLastDay(dateExpDate.get(Calendar.MONTH) + 1) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				} else if (atDate.get(Calendar.DAY_OF_MONTH) > dateExpDate.get(Calendar.DAY_OF_MONTH) ) {
					days = atDate.get(Calendar.DAY_OF_MONTH) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				}
			}

		  // If at end date Month is minor than the range start date.

			else if (atDate.get(Calendar.MONTH) < dateExpDate.get(Calendar.MONTH)) {
				// The end month is earlier in the calendar year, so one year is borrowed and 12
				// months are added back below.
				years    = -1;

				//If at end date day is minor than the range start date.
				if (atDate.get(Calendar.DAY_OF_MONTH) < dateExpDate.get(Calendar.DAY_OF_MONTH)) {
					months = -1;
					days   = atDate.get(Calendar.DAY_OF_MONTH) + getLastDay(dateExpDate.get(Calendar.MONTH) + 1) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				} else if  (atDate.get(Calendar.DAY_OF_MONTH) > dateExpDate.get(Calendar.DAY_OF_MONTH)) {
					days   = atDate.get(Calendar.DAY_OF_MONTH) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				}
				//Obtain months that haven passed.
				months += atDate.get(Calendar.MONTH) + 12 - dateExpDate.get(Calendar.MONTH);
			} else {
				if (atDate.get(Calendar.DAY_OF_MONTH) < dateExpDate.get(Calendar.DAY_OF_MONTH)) {
					months = -1;
					days   = atDate.get(Calendar.DAY_OF_MONTH) + getLastDay(dateExpDate.get(Calendar.MONTH) + 1) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				} else if  (atDate.get(Calendar.DAY_OF_MONTH) > dateExpDate.get(Calendar.DAY_OF_MONTH)) {
					days   = atDate.get(Calendar.DAY_OF_MONTH) - dateExpDate.get(Calendar.DAY_OF_MONTH);
				}
				months += atDate.get(Calendar.MONTH) - dateExpDate.get(Calendar.MONTH);
			}

			years = years + atDate.get(Calendar.YEAR) - dateExpDate.get(Calendar.YEAR);

			duration = new HashMap<String, Short>();

			// The values are narrowed to short, which is enough for any span between years 1 and
			// 9999.
			duration.put("YEARS",  new Short((short)years));
			duration.put("MONTHS", new Short ((short)months));
			duration.put("DAYS",   new Short ((short)days));

		} catch (Exception e) {
			// Any failure is printed and reported as null, the same result as for reversed dates.
			e.printStackTrace();
			duration = null;
		}

		return duration;
	}

	/**
	 * Calculate the elapsed days by the init date and the final date
	 * @param startDate
	 * @param endDate
	 * @return Elapsed days
	 */

	public static int calculateDays(Date startDate, Date endDate) {

	        GregorianCalendar gc1 = new GregorianCalendar();
	        gc1.setTime(startDate);

	        GregorianCalendar gc2 = new GregorianCalendar();
	        gc2.setTime(endDate);

	        int rangoAnios = 0;
	        int dias;

	        // This is negative when the end falls earlier in its year than the start, which
	        // offsets the whole years counted below.
	        dias = gc2.get(Calendar.DAY_OF_YEAR) - gc1.get(Calendar.DAY_OF_YEAR);

	        // If the two years are not the same, we add the days of each elapsed year (366 in a leap
	        // year), or take them away when the end date is in an earlier year
	        for (int anio = gc1.get(Calendar.YEAR); anio < gc2.get(Calendar.YEAR); anio++) {
	            rangoAnios += (gc1.isLeapYear(anio)) ? 366 : 365;
	        }
	        for (int anio = gc2.get(Calendar.YEAR); anio < gc1.get(Calendar.YEAR); anio++) {
	            rangoAnios -= (gc1.isLeapYear(anio)) ? 366 : 365;
	        }

	        return rangoAnios + dias;
	}


	/**
	 * Calculate the age of one person based on the client date given.
	 *
	 * @param birthdate 		Birthdate.
	 * @param thruDateDate    	End  Date for calculate age
	 * @return 	the age of the user to the given end date,
	 * 				or -1 if the End Date before the birth date.
	 */
	private static int calculateAge(Date birthdate, Date thruDateDate) {
		Calendar dateExpDate;
		Calendar atDate;
		int				age;
		int 					dateModifer = 0;

		// For birthdays earlier in the year, the age drops by one until the month and day are
		// reached; for example, born 15 Jun 2000 gives age 23 on 14 Jun 2024.
		if (thruDateDate.before(birthdate)) {
			return -1;
		}

		try {
			dateExpDate = new GregorianCalendar();
			dateExpDate.setTime(birthdate);

			atDate      = new GregorianCalendar();
			atDate.setTime(thruDateDate);

			/* If the ending date's month has not passed the month in which the child was born,
			 * or the current date is in the same month that the birth date is and we have not
			 * reached the day of the birth date. */
			if (
				atDate.get(Calendar.MONTH) <= dateExpDate.get(Calendar.MONTH)
			) {

				if (atDate.get(Calendar.MONTH) == dateExpDate.get(Calendar.MONTH)) {

					if (atDate.get(Calendar.DAY_OF_MONTH) < dateExpDate.get(Calendar.DAY_OF_MONTH)) {
						dateModifer = -1;
					}

				} else {
					dateModifer = -1;
				}

			}

			age = atDate.get(Calendar.YEAR) - dateExpDate.get(Calendar.YEAR) + dateModifer;

		} catch (Exception e) {
			age = -1;
		}

		return age;

	}

	/**
	 * Last day of the given month, where months are numbered from 1 (January) to 12.
	 */
  	private static int getLastDay(int month) {

		int lastDay;

		lastDay = 31;

		if (month == 2) {
			lastDay = 28;
		} else if (
			month == 4              ||
			month == 6              ||
			month == 9              ||
			month == 11
		) {
			lastDay = 30;
		}

		return lastDay;
	}

}
