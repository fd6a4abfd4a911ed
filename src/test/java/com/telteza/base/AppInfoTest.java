/*
 * Unit tests of AppInfo's channel group choice, the line parser behind its config, integer
 * property reads, and KeyValueConfig's semicolon-separated pairs. Each test runs without an
 * activity and calls AppInfo.init directly.
 */
package com.telteza.base;

import org.junit.Test;

import java.util.Properties;

import static org.junit.Assert.assertEquals;

public class AppInfoTest {
	@Test
	public void serviceIdGivesTheChannelGroup() {
		// Pairs of service id and expected group; 2008 and 2011 give 0 even though 2000 and 2012
		// both give 1.
		int[][] cases = { { 2500, 1 }, { 2000, 1 }, { 2008, 0 }, { 2011, 0 }, { 2012, 1 }, { 3001, 0 }, { 1999, 0 } };
		for (int[] c : cases) {
			AppInfo.init(c[0], 35, 45000, "");
			assertEquals("service " + c[0], c[1], AppInfo.channelGroup);
		}
	}

	@Test
	public void configLinesSplitAtTheFirstEquals() {
		// Each line splits at its first equals sign and a line without one is skipped. A repeated
		// key keeps its last value and an empty key is kept, which leaves a, k and the empty key.
		Properties p = PropertiesParser.parse("a=b=c\nno equals\nk=1\nk=2\n=empty");
		assertEquals("b=c", p.getProperty("a"));
		assertEquals("2", p.getProperty("k"));
		assertEquals("empty", p.getProperty(""));
		assertEquals(3, p.size());
		// A null text parses to an empty set.
		assertEquals(0, PropertiesParser.parse(null).size());

		AppInfo.init(2500, 35, 45000, "level=7\nbad=x");
		assertEquals(7, AppInfo.getIntProperty("level"));
		// Values that are not integers, and missing keys, both read as 0.
		assertEquals(0, AppInfo.getIntProperty("bad"));
		assertEquals(0, AppInfo.getIntProperty("missing"));
	}

	@Test
	public void keyValueConfigReadsFloatsWithDefaults() {
		// Pairs split at semicolons. A value that is not a float, or a missing key, gives the
		// default, and the toString output parses back to the same values.
		KeyValueConfig config = new KeyValueConfig("x=0.5;w=a=b;y=bad;w2");
		assertEquals(0.5f, config.getFloat("x", 1f), 0f);
		assertEquals(1f, config.getFloat("y", 1f), 0f);
		assertEquals(2f, config.getFloat("h", 2f), 0f);
		assertEquals(0.5f, new KeyValueConfig(config.toString()).getFloat("x", 1f), 0f);
	}
}
