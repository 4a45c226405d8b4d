/*
 * Robolectric tests open the wallpaper albums and themes, check their tab labels and grid items,
 * and exercise a wallpaper's download, share and preview through its popup menus. The popup helper
 * runs queued main-looper work first, because the popups are only found after that. The download
 * test deletes the target file before downloading, so a non-empty file proves that this run wrote
 * it.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.clickRow;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.openTab;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.tabLabel;
import static com.example.pet.Screens.waitForRows;
import static com.example.pet.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.example.pet.R;
import com.example.pet.bean.Wallpaper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** J14 and J15: the wallpaper albums, a wallpaper's download, share and preview, and the themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpapersTest {

	/**
	 * Idles the main looper so queued work runs, then takes the latest PopupWindow recorded by the
	 * application's shadow, fails unless it is showing, and returns its content view.
	 */
	private static View popup() {
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	@Test
	public void anAlbumPictureOpensItsDownloadScreen() {
		Activity host = start(WallpaperDetailsActivity.class);
		assertEquals("爬虫类", tabLabel(host, "three"));
		GridView grid = openTab(host, "two").findViewById(R.id.gridview);
		// Album grids are read from position 0, and at least two items must be in before item 1 is
		// used.
		waitForRows(grid, 0, 2);
		Wallpaper second = (Wallpaper) grid.getAdapter().getItem(1);
		assertEquals("鸟类", second.getAlbum_name());
		clickRow(grid, 1);
		// A picture in the grid opens WallpaperDownloadActivity with its own picture URL.
		assertEquals(second.getWallpaper_pic(), nextStarted(WallpaperDownloadActivity.class).getStringExtra("wallpaper_pic"));
	}

	@Test
	public void theDownloadScreenSavesSharesAndPreviews() {
		String pic = "http://img.petapp.example/pic/green.png";
		Activity screen = start(WallpaperDownloadActivity.class, new Intent().putExtra("wallpaper_pic", pic));
		screen.findViewById(R.id.pic).performClick();
		View menu = popup();

		// The file is deleted first, so the length check after the toast can only pass if this
		// download wrote it.
		File saved = new File(Environment.getExternalStorageDirectory(), "PetImage/wallpaper_pic.jpg");
		saved.delete();
		menu.findViewById(R.id.download).performClick();
		waitForToast("下载成功！,已保存到PetImage文件夹中");
		assertTrue(saved.length() > 0);

		menu.findViewById(R.id.share).performClick();
		// The share item starts a chooser, and the wrapped send intent carries the picture URL as
		// text.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(pic, send.getStringExtra(Intent.EXTRA_TEXT));

		menu.findViewById(R.id.preview).performClick();
		// Preview opens a second popup, and its bt3 button opens ImageShowActivity with the same
		// URL under "pic".
		popup().findViewById(R.id.bt3).performClick();
		assertEquals(pic, nextStarted(ImageShowActivity.class).getStringExtra("pic"));
	}

	@Test
	public void themesShowThePictureAndListTheirWallpapers() {
		Activity host = start(ThemeActivity.class, new Intent().putExtra("wallpaper_pic", "http://img.petapp.example/pic/red.png"));
		assertEquals("鱼类", tabLabel(host, "four"));
		GridView grid = openTab(host, "four").findViewById(R.id.gridview);
		waitForRows(grid, 0, 2);
		// The first wallpaper on the theme's fourth tab belongs to album "236", compared as a
		// string.
		assertEquals("236", ((Wallpaper) grid.getAdapter().getItem(0)).getAlb_id());
	}
}
