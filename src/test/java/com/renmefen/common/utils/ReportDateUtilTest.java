/*
 * Tests ReportDateUtil's string period codes, indexed by frequency 0 to 5: a day as yyyyMMdd, a
 * ten-day period as yyyyMM plus 1 to 3, a month as yyyyMM00, a quarter as yyyy plus 1 to 4, a half
 * year as yyyy plus 5 or 6, and a year as yyyy. The tests convert between codes, frequencies,
 * first days of periods and shifted periods.
 */
package com.renmefen.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReportDateUtilTest {

	/**
	 * The index of each form is its frequency code.
	 */
	private static final String[] FORMS = {"20151015", "2015102", "20151000", "20153", "20156", "2015"};

	@Test
	public void previousPeriodOfEachForm() throws Exception {
		// Shifting each period's first day back one period gives the previous code, e.g. 20151011,
		// the second ten days of October, minus one ten-day period is 2015101.
		String[] prev = {"20151014", "2015101", "20150900", "20152", "20155", "2014"};
		for (int frequency = 0; frequency < FORMS.length; frequency++) {
			String first = ReportDateUtil.getFirstDateByFreqDate(FORMS[frequency]);
			assertEquals(prev[frequency], ReportDateUtil.addReportDate(-1, first, frequency));
		}
	}

	@Test
	public void frequencyAndFirstDayOfEachForm() throws Exception {
		String[] first = {"20151015", "20151011", "20151001", "20150701", "20150701", "20150101"};
		// Any day inside the period, e.g. 20151019 for the second ten days, gives the same first
		// day as the code does.
		String[] days = {"20151015", "20151019", "20151031", "20150915", "20151231", "20150615"};
		for (int frequency = 0; frequency < FORMS.length; frequency++) {
			assertEquals(Integer.valueOf(frequency), ReportDateUtil.getFrequencyByDate(FORMS[frequency]));
			assertEquals(first[frequency], ReportDateUtil.getFirstDateByFreqDate(FORMS[frequency]));
			assertEquals(first[frequency], ReportDateUtil.getFirstDateByFrequency(frequency, days[frequency]));
		}
		assertEquals(Integer.valueOf(4), ReportDateUtil.getFrequencyByDate("20155"));
		assertEquals("20150101", ReportDateUtil.getFirstDateByFreqDate("20155"));
	}

	@Test
	public void shiftsEveryFrequencyBySeveralPeriods() throws Exception {
		assertEquals("20160301", ReportDateUtil.addReportDate(2, "20160228", 0));
		// 20151031 lies in October, and four months on is February 2016, coded 20160200.
		assertEquals("20160200", ReportDateUtil.addReportDate(4, "20151031", 2));
		// The fourth quarter of 2015 shifted back five quarters is the third quarter of 2014.
		assertEquals("20143", ReportDateUtil.addReportDate(-5, "20151231", 3));
		// August 2015 lies in half 6, and three halves on is the first half of 2017, 20175.
		assertEquals("20175", ReportDateUtil.addReportDate(3, "20150815", 4));
		assertEquals("2018", ReportDateUtil.addReportDate(3, "20151231", 5));
	}

	@Test
	public void shiftsTenDaysAcrossMonths() throws Exception {
		// Ten-day periods start on days 1, 11 and 21, so 20151025 is period 3 and one step on is
		// 2015111, while 20151225 plus two crosses into 2016012.
		String[][] cases = {
				{"20151001", "-1", "2015093"}, {"20151001", "-2", "2015092"}, {"20151001", "1", "2015102"},
				{"20151001", "-4", "2015083"}, {"20151001", "4", "2015112"}, {"20151011", "-1", "2015101"},
				{"20151011", "-2", "2015093"}, {"20151011", "-3", "2015092"}, {"20151011", "2", "2015111"},
				{"20151011", "5", "2015121"}, {"20151025", "1", "2015111"}, {"20151025", "-4", "2015092"},
				{"20151225", "2", "2016012"}};
		for (String[] c : cases) {
			assertEquals(c[0] + " " + c[1], c[2], ReportDateUtil.addReportDate(Integer.valueOf(c[1]), c[0], 1));
		}
	}

	@Test
	public void sameStageLastYearAndFirstPeriodOfYear() throws Exception {
		String[] prevYear = {"20141015", "2014102", "20141000", "20144", "20146", "2014"};
		String[] yearFirst = {"20150101", "2015011", "20150100", "20151", "20155", "2015"};
		String[] dates = {"20151015", "20151011", "20151001", "20151001", "20150701", "20150101"};
		for (int frequency = 0; frequency < dates.length; frequency++) {
			assertEquals(prevYear[frequency], ReportDateUtil.getPrevYearDateWithStage(frequency, dates[frequency]));
			assertEquals(yearFirst[frequency], ReportDateUtil.getYearFirstFreqDate(frequency, dates[frequency]));
		}
		// 21 September falls in the third ten-day period.
		assertEquals("2015093", ReportDateUtil.getFreqDateFormat(1, "20150921"));
	}
}
