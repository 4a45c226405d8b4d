/*
 * Runs PhonoUtil.getImageURI against a fresh temporary cache: a non-picture reply must give null
 * and leave the cache empty, and an empty cached file must not block the picture.
 */
package com.example.pet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhonoUtilTest {

	@Test
	public void aReplyThatIsNoPictureLeavesNoCacheAndABrokenCacheIsFetchedAgain() throws Exception {
		File cache = Files.createTempDirectory("pics").toFile();
		assertNull(PhonoUtil.getImageURI("http://www.petapp.example/page/about.html", cache));
		assertEquals(0, cache.list().length);

		String url = "http://img.petapp.example/pic/red.png";
		// Named like a cached picture, the URL's MD5 plus .png, but holding zero bytes.
		File broken = new File(cache, MD5.getMD5(url) + ".png");
		broken.createNewFile();
		assertNotNull(PhonoUtil.getImageURI(url, cache));
		assertNotNull(PhonoUtil.getImageURI(url, cache));
	}
}
