/*
 * Writes a temporary zip with a directory entry and two text entries, then checks which first
 * lines readToZip returns for different suffixes.
 */
package com.renmefen.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class ZipUtilTest {

	private File writeZip() throws Exception {
		File file = File.createTempFile("zip-util", ".zip");
		file.deleteOnExit();
		ZipUtil zip = new ZipUtil(new FileOutputStream(file));
		zip.writeToZip("dir/", null);
		zip.writeToZip("dir/a.txt", "first a\nsecond a");
		zip.writeToZip("b.txt", "first b");
		zip.close();
		return file;
	}

	@Test
	public void readsFirstLineOfEachEntry() throws Exception {
		File file = writeZip();
		ZipUtil zip = new ZipUtil(file);
		// The directory entry adds no line; only the first line of each file is kept, in entry
		// order.
		assertEquals(Arrays.asList("first a", "first b"), zip.readToZip("txt"));
		zip.close();
		zip = new ZipUtil(file);
		// An empty suffix matches both files.
		assertEquals(Arrays.asList("first a", "first b"), zip.readToZip(""));
		zip.close();
	}

	@Test
	public void wrongSuffixFails() throws Exception {
		try {
			// No entry ends in csv, and the call throws instead of returning an empty list.
			new ZipUtil(writeZip()).readToZip("csv");
			fail();
		} catch (RuntimeException e) {
			assertEquals("文件格式错误！！", e.getMessage());
		}
	}
}
