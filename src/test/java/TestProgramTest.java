/*
 * Runs Test.main with System.out redirected to a UTF-8 buffer, then checks the printed text for
 * the encoding, log level tags, the caller frame, the error message and the regex output.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TestProgramTest
{
	@org.junit.Test
	public void printsLogLevelsRegexResultsAndFonts() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try
		{
			Test.main(new String[0]);
		}
		finally
		{
			// Restores the real stdout even if main throws, so later tests print normally.
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		assertTrue(printed.startsWith(System.getProperty("file.encoding")));
		assertTrue(printed.contains("[DEBUG] "));
		assertTrue(printed.contains("[WARN ] "));
		assertTrue(printed.contains("method:Test.main(Test.java:18)"));
		assertTrue(printed.contains("the info is: 这里是ERROR信息"));
		assertTrue(printed.contains("'111','222','333','444'\n898\n1,2\n["));
	}
}
