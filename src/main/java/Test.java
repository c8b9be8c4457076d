/*
 * Prints the default charset property and sends one message at each of four levels through the
 * project logger. It then shows two regex rewrites and lists the font family names that the local
 * graphics environment reports.
 */
import com.renmefen.common.logger.KRMLogger;
import com.renmefen.common.logger.KRMLoggerUtil;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Test
{
	public static void main(String[] args)
	{
		KRMLogger logger = KRMLoggerUtil.getLogger(Test.class);
		System.out.println(System.getProperty("file.encoding"));
		logger.debug("这里是DEBUG信息");
		logger.info("这里是INFO信息");
		logger.warn("这里是WARN信息");
		logger.error("这里是ERROR信息");
		
		String ids="111,222,333,444";
		// Wraps each digit run in single quotes, so "111,222,333,444" becomes
		// "'111','222','333','444'".
		System.out.println(ids.replaceAll("\\d+", "'$0'"));
		System.out.println("898");
		List list = new ArrayList();
		list.add("1");
		list.add("2");
		// The list prints as "[1, 2]"; stripping the brackets and whitespace leaves "1,2".
		System.out.println(list.toString().replaceAll("\\[|\\]|\\s*", ""));
		
		GraphicsEnvironment environment=GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts=environment.getAvailableFontFamilyNames();
		System.out.println(Arrays.asList(fonts));
	}
}
