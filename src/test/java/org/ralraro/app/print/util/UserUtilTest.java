package org.ralraro.app.print.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

	@Test
	public void pagesRoundUpAndCentsShowAsYuan() {
		assertEquals(1, UserUtil.getMyInt(12, 12));
		assertEquals(2, UserUtil.getMyInt(13, 12));
		assertEquals("12.34", UserUtil.getMemoy(1234));
		assertEquals("0.05", UserUtil.getMemoy(5));
	}
}
