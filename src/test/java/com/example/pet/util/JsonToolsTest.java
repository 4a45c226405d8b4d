/*
 * Checks JsonTools parsing: a picture path gains the picture host while other fields, even an
 * empty one, keep their sent values, and non-JSON text gives an empty list.
 */
package com.example.pet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.pet.bean.Article;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

	@Test
	public void picturePathsGetThePictureHostAndOtherFieldsStayAsSent() {
		List<Article> list = JsonTools.getArticle("[{\"exp_id\":\"5\",\"article_title\":\"t\","
				+ "\"article_pic\":\"pic\\/a.png\",\"static_tpl\":\"\"}]");
		assertEquals(1, list.size());
		assertEquals("http://img.petapp.example/pic/a.png", list.get(0).getArticle_pic());
		assertEquals("t", list.get(0).getArticle_title());
		assertEquals("", list.get(0).getStatic_tpl());
	}

	@Test
	public void malformedTextGivesAnEmptyList() {
		assertTrue(JsonTools.getAd("<html>error</html>").isEmpty());
	}
}
