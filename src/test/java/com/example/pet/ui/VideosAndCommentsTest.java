/*
 * Robolectric tests cover uploading a pet video and finding it in the video list, and listing,
 * posting and refusing comments on a video. Titles and comment texts carry System.nanoTime so each
 * run looks for an entry it made itself. The lists helper scans any adapter for either an article
 * title or a comment, so the video list and the comment list share one check.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.lastToast;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.openTab;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.waitForRows;
import static com.example.pet.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.pet.R;
import com.example.pet.Wait;
import com.example.pet.bean.Article;
import com.example.pet.bean.DiscussList;
import com.example.pet.util.HttpUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J5 and J20: the pet video tabs, the video upload and the comments of a video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideosAndCommentsTest {

	/**
	 * Starts a new LoveAdoptActivity each time, opens the tab with the given tag and waits through
	 * waitForRows(list, 2, 2) for its videos.
	 */
	private ListView videoList(String tag) {
		ListView list = openTab(start(LoveAdoptActivity.class), tag).findViewById(R.id.listview);
		waitForRows(list, 2, 2);
		return list;
	}

	/**
	 * Since && binds tighter than ||, a row matches either as an Article with the given title or
	 * as a DiscussList with the given comment; other row types never match.
	 */
	private static boolean lists(ListAdapter adapter, String title) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			if (row instanceof Article && title.equals(((Article) row).getArticle_title())
					|| row instanceof DiscussList && title.equals(((DiscussList) row).getComment())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anUploadedVideoShowsInTheVideoList() throws Exception {
		Activity host = start(LoveAdoptActivity.class);
		host.findViewById(R.id.upload).performClick();
		Activity upload = start(UploadVideoActivity.class, nextStarted(UploadVideoActivity.class));

		// The title is checked before the video, so the first click without either gives the title
		// toast.
		upload.findViewById(R.id.upload).performClick();
		assertEquals("请输入视频标题!", lastToast());
		String title = "我家的猫" + System.nanoTime();
		((EditText) upload.findViewById(R.id.title)).setText(title);
		upload.findViewById(R.id.upload).performClick();
		assertEquals("请先选择视频!", lastToast());

		upload.findViewById(R.id.choose).performClick();
		// A small temp .mp4 file is written and returned to the screen as the picker's result
		// through Uri.fromFile.
		File video = File.createTempFile("cat", ".mp4");
		Files.write(video.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		shadowOf(upload).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		upload.findViewById(R.id.upload).performClick();
		waitForToast("上传成功");

		// The upload must then show on tab "two" of a fresh host; the wait repeats until the title
		// appears.
		ListView list = videoList("two");
		Wait.until(() -> lists(list.getAdapter(), title));
	}

	@Test
	public void commentsAreListedPostedAndRefusedWhenEmpty() throws Exception {
		// The vid is the exp_id of the first item from the server's type 9 article list, so the
		// comments belong to a video that exists.
		String vid = new JSONArray(HttpUtils.getJsonContent("http://api.petsite.example/API/?method=getArticle&type=9"))
				.getJSONObject(0).getString("exp_id");
		Activity comments = start(CommentActivity.class, new Intent().putExtra("vid", vid).putExtra("userId", "7"));
		ListView list = comments.findViewById(R.id.conference_activity_list);
		// The list needs an adapter and the known comment before the posting steps begin.
		Wait.until(() -> list.getAdapter() != null && lists(list.getAdapter(), "好可爱的视频！"));

		comments.findViewById(R.id.bt_submit).performClick();
		// An empty comment is refused locally, so lastToast is read at once.
		assertEquals("评论内容不能为空!", lastToast());

		String text = "真好看" + System.nanoTime();
		((EditText) comments.findViewById(R.id.et_content)).setText(text);
		comments.findViewById(R.id.bt_submit).performClick();
		waitForToast("评论成功!");
		// After posting, the same list must come to contain the new text.
		Wait.until(() -> lists(list.getAdapter(), text));
	}

	@Test
	public void theNoCommentNoticeGoesWithTheFirstComment() {
		// A vid made with System.nanoTime has no comments, so the no-comment notice must show;
		// posting one comment must hide it with GONE.
		Activity comments = start(CommentActivity.class,
				new Intent().putExtra("vid", "none" + System.nanoTime()).putExtra("userId", "7"));
		View notice = comments.findViewById(R.id.rl_nocomment);
		Wait.until(() -> notice.getVisibility() == View.VISIBLE);

		((EditText) comments.findViewById(R.id.et_content)).setText("第一条评论");
		comments.findViewById(R.id.bt_submit).performClick();
		Wait.until(() -> notice.getVisibility() == View.GONE);
	}
}
