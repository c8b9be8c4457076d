/*
 * Converts between report period codes and yyyyMMdd dates, and steps codes by whole periods. The
 * frequency of a code is read from its length and last digits. getFirstDateByFreqDate turns a code
 * into the first date of its period. addReportDate snaps a date to its period start with
 * getFirstDateByFrequency, shifts it through DateUtils.dateMinus, and turns it back into a code
 * with getFreqDateFormat. Frequency numbers run 0 day, 1 ten-day, 2 month, 3 quarter, 4 half-year,
 * 5 year.
 */
package com.renmefen.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
* 日期处理功能类
*/
public class  ReportDateUtil {
	/**
	 * 根据日期获取当期时间对应的第一天
	 * <li/>
	 * 支持5种类型
	 * @param date 日期格式
	 * @return 当期时间对应第一天
	 */
	public static String getFirstDateByFreqDate(String date){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		// clear() resets every field, so fields not set below fall back to January and day 1 of
		// the parsed year. For a year code such as "2015", no branch fires and the result is
		// "20150101".
		calendar.clear();
		// The year is read from the first four characters, so every code must begin with yyyy.
		calendar.set(Calendar.YEAR, Integer.valueOf(date.substring(0, 4)));
		//半年
		if(4 == getFrequencyByDate(date)){
			// A last digit of 5 means the half starting in January (month index 0); any other
			// digit, normally 6, gives July: "20156" -> "20150701".
			calendar.set(Calendar.MONTH, Integer.valueOf(date.substring(date.length()-1)) == 5 ? 0 : 6);
		}

		//季度
		if(3 == getFrequencyByDate(date)){
			Integer quarterly = Integer.valueOf(date.substring(date.length()-1));
			// Calendar months count from 0, so quarter q starts at index (q-1)*3: "20153" -> 6 ->
			// "20150701".
			calendar.set(Calendar.MONTH, (quarterly-1)*3);
		}

		//月份
		if(2 == getFrequencyByDate(date)){
			// In a yyyyMM00 code the month sits four to two characters from the end: "20151000" ->
			// 10 -> "20151001".
			Integer month = Integer.valueOf(date.substring(date.length()-4,date.length()-2));
			calendar.set(Calendar.MONTH, month-1);
		}

		//旬
		if(1 == getFrequencyByDate(date)){
			Integer month = Integer.valueOf(date.substring(4,6));
			calendar.set(Calendar.MONTH, month-1);
			Integer ten = Integer.valueOf(date.substring(6));
			// Period n starts on day (n-1)*10+1, which is 1, 11 or 21: "2015103" -> "20151021".
			calendar.set(Calendar.DATE, (ten-1)*10+1);
		}

		//日
		if(0 == getFrequencyByDate(date)){
			// A day code already is its own first date, so it is returned as given rather than
			// reformatted.
			return  date;
		}
		return  format.format(calendar.getTime());
	}

	/**
	 * 获取频度
	 * @param date 新日期
	 * @return
	 * <li/> 0，日;1,旬;2,月;3,季;4,半年;5,年
	 */
	public static Integer getFrequencyByDate(String date){
		// Length decides first. A 5-character code then splits on its last digit: 5 or 6 means
		// half-year, 1 to 4 means quarter.
		if(date.length() == 4)
			return 5;

		if(date.length() == 5 && Integer.valueOf(date.substring(date.length()-1)) > 4 )
			return 4;

		if(date.length() == 5 && Integer.valueOf(date.substring(date.length()-1)) < 5 )
			return 3;

		// An 8-character code ending in 00 is a month, so "20151000" gives 2 while "20151001"
		// falls through to 0.
		if(date.length() == 8 && Integer.valueOf(date.substring(date.length()-2)) == 0){
			return 2;
		}

		// A code of 7 characters can only be a ten-day code such as "2015101".
		if(date.length() == 7){
			return 1;
		}

		if(date.length() == 8 && Integer.valueOf(date.substring(date.length()-2)) != 0)
			return 0;
		// Any other length is treated as a day.
		return 0;
	}

	/**
	 * 日期推移
	 * @param num  推移次数
	 * @param date 原始日期
	 * @param frequency 频度, 0, 日; 1, 旬; 2, 月; 3, 季; 4, 半年; 5, 年
	 * @return
	 * 格式  日:yyyyMMdd 旬：yyyyMM1-3 月：yyyyMM00 季：yyyy1-4 半：yyyy5-6 年：yyyy
	 */
	public static String addReportDate(Integer num, String date, Integer frequency) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// The input must be yyyyMMdd. It is first moved to the first day of its period so that
		// whole-period steps land on period starts; for example, a month step from "20151015"
		// starts from "20151001".
		date = getFirstDateByFrequency(frequency,date);
		String prevDate = "";

		switch (frequency){
			//日
			case 0 :
				// num and a unit name go straight to DateUtils.dateMinus, and the sign convention
				// is that method's.
				prevDate = format.format(DateUtils.dateMinus(format.parse(date), "day", num));
				break;
			//旬
			case 1 :
				// num/3 is integer division that truncates toward zero, and num%3 keeps the sign
				// of num. So num = -4 gives month = -1 and tenDays = -1, while num = -2 gives
				// month = 0 and tenDays = -2.
				Integer month = num/3 != 0 ? num/3 : 0;
				if(month != 0){
					date = format.format(DateUtils.dateMinus(format.parse(date), "month",month));
				}
				Integer tenDays = num%3;

				Calendar calendar = Calendar.getInstance();
				/**
				 * 本月第一旬跨月
				 */
				if((tenDays < 0 && date.substring(6, 8).equals("01")) || ( date.substring(6, 8).equals("11") && tenDays == -2 ) ){
					// This branch handles a remainder that would pass the first period of the
					// month: from day 01 with any negative remainder, or from day 11 with -2. The
					// date takes a one-month step (count -1) and is pinned to day 21, the start of
					// the third period. The remainder is then shrunk by 1, or by 2 when the date
					// is on day 11, before going through the tenDays unit.
					date = format.format(DateUtils.dateMinus(format.parse(date), "month",-1));

					calendar.setTime(format.parse(date));
					calendar.set(Calendar.DATE, 21);
					prevDate = format.format(DateUtils.dateMinus( calendar.getTime(), "tenDays",tenDays + (date.substring(6, 8).equals("11") ? 2 : 1)));
				/**
				 * 本月第三旬跨月
				 */
				}else if( (tenDays > 0 && date.substring(6, 8).equals("21") ) || ( date.substring(6, 8).equals("11") && tenDays == 2) ){
					// This is the mirror case for passing the end of the month: from day 21 with
					// any positive remainder, or from day 11 with +2. The date takes a one-month
					// step (count 1) and is pinned to day 1 before the shrunk remainder is
					// applied.
					date = format.format(DateUtils.dateMinus(format.parse(date), "month",1));
					calendar.setTime(format.parse(date));
					calendar.set(Calendar.DATE, 1);
					prevDate = format.format(DateUtils.dateMinus(calendar.getTime(), "tenDays",tenDays - (date.substring(6, 8).equals("11") ? 2 : 1)));

				}else{
					// Otherwise the remainder stays inside the month and goes straight to the
					// tenDays unit.
					prevDate = format.format(DateUtils.dateMinus(format.parse(date), "tenDays", tenDays));
				}
				break;
			//月
			case 2:
				prevDate = format.format(DateUtils.dateMinus(format.parse(date), "month", num));
				break;
			//季
			case 3:
				prevDate = format.format(DateUtils.dateMinus(format.parse(date), "season", num));
				break;
			//半年
			case 4:
				prevDate = format.format(DateUtils.dateMinus(format.parse(date), "halfYear", num));
				break;
			//年
			case 5:
				prevDate = format.format(DateUtils.dateMinus(format.parse(date), "year", num));
				break;
		}

		// The shifted date is turned back into a code of the same frequency. An unknown frequency
		// leaves prevDate empty, so the result is an empty string.
		return getFreqDateFormat(frequency,prevDate);
	}

	/**
	 * 获取频度对应的时间格式
	 * @param date
	 * @param frequency
	 * @return
	 * @throws ParseException
	 */
	public static String getFreqDateFormat(Integer frequency,String date) throws ParseException {
		String frequencyDate = "";
		switch (frequency){
			//日
			case 0 :
				frequencyDate = date;
				break;
			//旬
			case 1 :
				// The tens digit of the day picks the period: 0 -> 1, 1 -> 2, 2 -> 3, so
				// "20151021" -> "2015103". A tens digit of 3 matches no branch and leaves the
				// result empty.
				if(date.substring(6, 7).equals("0")){
					frequencyDate = date.substring(0, 6) + "1";
				}
				if(date.substring(6, 7).equals("1")){
					frequencyDate = date.substring(0, 6) + "2";
				}
				if(date.substring(6, 7).equals("2")){
					frequencyDate = date.substring(0, 6) + "3";
				}
				break;
			//月
			case 2:
				// Month codes end in 00 whatever the day is.
				frequencyDate = date.substring(0, 6) + "00";
				break;
			//季
			case 3:
				// Only the first month of a quarter maps to a code (01, 04, 07, 10 -> 1 to 4).
				// Other months leave the result empty, so the date should be a period start, as
				// addReportDate supplies.
				if(date.substring(4, 6).equals("01")){
					frequencyDate = date.substring(0, 4) + "1";
				}
				if(date.substring(4, 6).equals("04")){
					frequencyDate = date.substring(0, 4) + "2";
				}
				if(date.substring(4, 6).equals("07")){
					frequencyDate = date.substring(0, 4) + "3";
				}
				if(date.substring(4, 6).equals("10")){
					frequencyDate = date.substring(0, 4) + "4";
				}
				break;
			//半年
			case 4:
				// Likewise, month 01 gives half-year code 5 and month 07 gives 6; any other month
				// gives an empty string.
				if(date.substring(4, 6).equals("01")){
					frequencyDate = date.substring(0, 4) + "5";
				}
				if(date.substring(4, 6).equals("07")){
					frequencyDate = date.substring(0, 4) + "6";
				}
				break;
			//年
			case 5:
				frequencyDate = date.substring(0, 4);
				break;
		}
		return frequencyDate;
	}

	/**
	 * 根据频度获取当前时间所在频度的第一天
	 * @param date
	 * @param frequency  频度, 0, 日; 1, 旬; 2, 月; 3, 季; 4, 半年; 5, 年
	 * @return
	 * @throws ParseException
	 */
	public static String getFirstDateByFrequency(Integer frequency,String date) throws ParseException {
		String frequencyDate = "";
		switch (frequency){
			//日
			case 0 :
				frequencyDate = date;
				break;
			//旬
			case 1 :
				// Days 1-10 snap to 01, days 11-20 to 11, and days 21-31 to 21: "20151015" ->
				// "20151011".
				if(Integer.valueOf(date.substring(6, 8)) >= 1 && Integer.valueOf(date.substring(6, 8)) < 11){
					frequencyDate = date.substring(0, 6) + "01";
				}
				if(Integer.valueOf(date.substring(6, 8)) >= 11 && Integer.valueOf(date.substring(6, 8)) < 21){
					frequencyDate = date.substring(0, 6) + "11";
				}
				if(Integer.valueOf(date.substring(6, 8)) >= 21 && Integer.valueOf(date.substring(6, 8)) <= 31){
					frequencyDate = date.substring(0, 6) + "21";
				}
				break;
			//月
			case 2:
				frequencyDate = date.substring(0, 6) + "01";
				break;
			//季
			case 3:
				// Months 1-3, 4-6, 7-9 and 10-12 snap to 0101, 0401, 0701 and 1001: "20150815" ->
				// "20150701".
				if(Integer.valueOf(date.substring(4, 6)) >= 1 && Integer.valueOf(date.substring(4, 6)) < 4){
					frequencyDate = date.substring(0, 4) + "0101";
				}
				if(Integer.valueOf(date.substring(4, 6)) >= 4 && Integer.valueOf(date.substring(4, 6)) < 7){
					frequencyDate = date.substring(0, 4) + "0401";
				}
				if(Integer.valueOf(date.substring(4, 6)) >= 7 && Integer.valueOf(date.substring(4, 6)) < 10){
					frequencyDate = date.substring(0, 4) + "0701";
				}
				if(Integer.valueOf(date.substring(4, 6)) >= 10 && Integer.valueOf(date.substring(4, 6)) <= 12){
					frequencyDate = date.substring(0, 4) + "1001";
				}
				break;
			//半年
			case 4:
				// Months 1-6 snap to 0101 and months 7-12 to 0701.
				if(Integer.valueOf(date.substring(4, 6)) >= 1 && Integer.valueOf(date.substring(4, 6)) < 7){
					frequencyDate = date.substring(0, 4) + "0101";
				}
				if(Integer.valueOf(date.substring(4, 6)) >= 7 && Integer.valueOf(date.substring(4, 6)) <= 12){
					frequencyDate = date.substring(0, 4) + "0701";
				}
				break;
			//年
			case 5:
				frequencyDate = date.substring(0, 4) + "0101";
				break;
		}
		// An unknown frequency returns an empty string.
		return frequencyDate;
	}

	/**
	 * 获取当前频度所在时间的第一频度
	 * @param frequency
	 * @return
	 */
	public static String getYearFirstFreqDate(Integer frequency,String date) {
		// Only the year of the input matters. For 2015, frequencies 0 to 5 yield "20150101",
		// "2015011", "20150100", "20151", "20155" and "2015".
		String yearFirstDate = date.substring(0,4);
		switch (frequency){
			//日
			case 0 :
				yearFirstDate += "0101";
				break;
			//旬
			case 1 :
				yearFirstDate += "011";
				break;
			//月
			case 2:
				yearFirstDate += "0100";
				break;
			//季
			case 3:
				yearFirstDate += "1";
				break;
			//半年
			case 4:
				yearFirstDate += "5";
				break;
			//年
			case 5:
				break;
		}
		return yearFirstDate;
	}


	/**
	 *  获取去年同期  去年同期去掉了所在频度的阶段
	 * @param frequency
	 * @param date
	 * @return
	 * @throws ParseException 
	 */
	public static String getPrevYearDateWithStage(Integer frequency, String date) throws ParseException {
		// One is subtracted from the year while month and day are kept, and the result is then
		// formatted. The input must be yyyyMMdd; for example, frequency 1 with "20151021" gives
		// "2014103".
		date = (Integer.valueOf(date.substring(0, 4)) - 1) + date.substring(4);
		return ReportDateUtil.getFreqDateFormat(frequency, date);
	}
	
	/**
	 * Prints the frequency, first date and a one-period shift for each code form, as a manual
	 * check.
	 */
	public static void main(String[] s) throws ParseException {
		System.out.println(ReportDateUtil.getFrequencyByDate("20151001"));
		System.out.println(ReportDateUtil.getFrequencyByDate("2015101"));
		System.out.println(ReportDateUtil.getFrequencyByDate("20151000"));
		System.out.println(ReportDateUtil.getFrequencyByDate("20151"));
		System.out.println(ReportDateUtil.getFrequencyByDate("20155"));
		System.out.println(ReportDateUtil.getFrequencyByDate("2015"));
		System.out.println("------------");
		
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("20151001"));
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("2015103"));
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("20151000"));
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("20151"));
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("20155"));
		System.out.println(ReportDateUtil.getFirstDateByFreqDate("2015"));
		System.out.println("------------");
		
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("20151001"),0));
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("2015103"),1));
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("20151000"),2));
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("20151"),3));
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("20155"),4));
		System.out.println(ReportDateUtil.addReportDate(-1,ReportDateUtil.getFirstDateByFreqDate("2015"),5));

	}
}
