/*
 * Robolectric tests open the article tabs of several host screens, wait for the server's rows and
 * check their titles, then click rows and check which detail screen is started and with which
 * extras. Articles start at adapter position 2, after two leading rows; the pull-down row is child
 * 0 and has zero height until the list is pulled. One test posts a video and then drags the list
 * down with raw touch events to make it reload. The remaining tests start the detail screens with
 * hand-built intents to check HTML rendering, WebView loading and sharing.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.clickRow;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.openTab;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.tabLabel;
import static com.example.pet.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.Wait;
import com.example.pet.bean.Article;
import com.example.pet.util.NetUtil;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J4, J7, J8, J10, J16: the article tabs list the server's articles, which open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticlesTest {

	/**
	 * Opens the tab with the given tag on an already started host and waits through
	 * waitForRows(list, 2, 2), so callers can read the articles at positions 2 and 3.
	 */
	private ListView tabList(Activity host, String tag) {
		ListView list = openTab(host, tag).findViewById(R.id.listview);
		waitForRows(list, 2, 2);
		return list;
	}

	/**
	 * Casts the adapter item to Article; callers pass positions from 2 upward, where the articles
	 * are.
	 */
	private Article row(ListView list, int position) {
		return (Article) list.getAdapter().getItem(position);
	}

	@Test
	public void generalNewsHasSevenTabsAndListsItsTypes() {
		Activity host = start(GeneralMessageActivity.class);
		assertEquals("新闻", tabLabel(host, "one"));
		assertEquals("收藏", tabLabel(host, "seven"));
		// Tab "one" of the news host has the first news article at position 2, and tab "five" has
		// the second comic article at position 3.
		assertEquals("新闻文章1", row(tabList(host, "one"), 2).getArticle_title());
		assertEquals("漫画文章2", row(tabList(host, "five"), 3).getArticle_title());
	}

	@Test
	public void anArticleOpensItsPageByItsTemplate() {
		ListView list = tabList(start(SelectArticleActivity.class), "one");
		Article plain = row(list, 2);
		assertEquals("狗狗精选文章1", plain.getArticle_title());
		// A click on row 2 must open ArticleDetailActivity with the row's title, content and pic
		// as extras, and the null check after it proves that no second screen was started.
		clickRow(list, 2);
		Intent detail = nextStarted(ArticleDetailActivity.class);
		assertEquals(plain.getArticle_title(), detail.getStringExtra("article_title"));
		assertEquals(plain.getArticle_content(), detail.getStringExtra("article_content"));
		assertEquals(plain.getArticle_pic(), detail.getStringExtra("article_pic"));
		assertNull(nextStarted());

		// Row 3 opens NewArticleDetailActivity instead, so the detail screen is chosen per article
		// and not per list.
		Article templated = row(list, 3);
		clickRow(list, 3);
		assertEquals(templated.getArticle_title(), nextStarted(NewArticleDetailActivity.class).getStringExtra("article_title"));
		assertNull(nextStarted());
	}

	@Test
	public void selectMedicalAndEquipmentTabsListTheirClass() {
		assertEquals("其他精选文章1", row(tabList(start(SelectArticleActivity.class), "six"), 2).getArticle_title());
		assertEquals("爬虫医疗文章2", row(tabList(start(PetMedicalActivity.class), "three"), 3).getArticle_title());
		assertEquals("观赏鱼用品文章1", row(tabList(start(PetEquipmentActivity.class), "five"), 2).getArticle_title());
	}

	@Test
	public void pullingTheListDownReloadsIt() throws Exception {
		ListView list = tabList(start(GeneralMessageActivity.class), "seven");
		// The empty temp file is posted straight through NetUtil.UpdateUserPost with a unique
		// title, so the collect tab already on screen cannot show it until it reloads.
		File video = File.createTempFile("clip", ".mp4");
		String title = "新视频" + System.nanoTime();
		NetUtil.UpdateUserPost("http://www.petapp.example/API/?method=uploadVideo",
				Collections.singletonMap("title", title), video);
		assertFalse(shows(list, title));
		// Before the drag the pull-down row at child 0 must take no height.
		assertEquals("the pull-down row takes no room until pulled", 0, list.getChildAt(0).getHeight());

		// All events share one down time; the pointer goes down at y 100, moves to 300 and then
		// 600, and lifts at 600, a 500-pixel drag downward.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 600, 0));
		Wait.until(() -> shows(list, title));
	}

	/**
	 * Looks for an article with the given title from position 2 to the end, comparing titles with
	 * equals; a list with no more than two rows gives false.
	 */
	private boolean shows(ListView list, String title) {
		for (int i = 2; i < list.getAdapter().getCount(); i++) {
			if (title.equals(row(list, i).getArticle_title())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void articleDetailShowsHtmlOrTheLinkedPage() {
		// The content extra is HTML, so the page is expected to render its text with the tags
		// gone: "<p>正文<b>加粗</b></p>" becomes "正文加粗" once trimmed.
		Intent html = new Intent().putExtra("article_title", "标题").putExtra("article_content", "<p>正文<b>加粗</b></p>")
				.putExtra("article_pic", "http://img.petapp.example/pic/red.png");
		Activity page = start(ArticleDetailActivity.class, html);
		assertEquals("标题", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("正文加粗", ((TextView) page.findViewById(R.id.content)).getText().toString().trim());

		String url = "http://www.petapp.example/page/forum-1";
		// When article_content is a plain URL, the detail screen shows its WebView and loads that
		// URL instead of rendering text.
		WebView web = start(ArticleDetailActivity.class, new Intent().putExtra("article_content", url)).findViewById(R.id.web);
		assertEquals(View.VISIBLE, web.getVisibility());
		// The Robolectric shadow records the last URL the WebView was asked to load, which stands
		// in for a real page load.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// ViewPagerActivity takes its address from the "url" extra and loads it into the same
		// R.id.web view.
		WebView pager = start(ViewPagerActivity.class, new Intent().putExtra("url", url)).findViewById(R.id.web);
		assertEquals(url, shadowOf(pager).getLastLoadedUrl());
	}

	@Test
	public void newArticleSharesItsTextThroughTheChooser() {
		Activity page = start(NewArticleDetailActivity.class,
				new Intent().putExtra("article_title", "标题").putExtra("article_content", "<p>正文</p>"));
		assertEquals("正文", ((TextView) page.findViewById(R.id.article)).getText().toString().trim());
		// Share starts a chooser wrapping a send intent; the raw HTML, tags included, goes in
		// EXTRA_TEXT and the title in EXTRA_SUBJECT.
		page.findViewById(R.id.share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("<p>正文</p>", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
