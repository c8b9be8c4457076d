package com.renmefen.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算工具类
 */
public class DateUtils {
	/**
	 * 日期推移
	 * @param date 原始日期
	 * @param type 推移单位 day, tenDays, month, season, halfYear, year
	 * @param num 推移次数, 负数向前推移
	 * @return 推移后的日期
	 */
	public static Date dateMinus(Date date, String type, int num) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// An unknown type leaves the date unchanged. Month steps clamp the day: January 31 plus
		// one month gives February 28 or 29.
		switch (type){
			//日
			case "day" :
				calendar.add(Calendar.DATE, num);
				break;
			//旬
			case "tenDays" :
				calendar.add(Calendar.DATE, num * 10);
				break;
			//月
			case "month":
				calendar.add(Calendar.MONTH, num);
				break;
			//季
			case "season":
				calendar.add(Calendar.MONTH, num * 3);
				break;
			//半年
			case "halfYear":
				calendar.add(Calendar.MONTH, num * 6);
				break;
			//年
			case "year":
				calendar.add(Calendar.YEAR, num);
				break;
		}
		return calendar.getTime();
	}
}
