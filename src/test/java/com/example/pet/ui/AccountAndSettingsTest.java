/*
 * Robolectric tests drive the login, register, forgotten-password, settings, feedback, search and
 * more-menu screens by clicking their views and checking the toasts they show and the intents they
 * start. Each test starts a screen with Screens.start and acts on its views. It then reads a
 * message with lastToast or waitForToast, and the next started intent with nextStarted, where null
 * means nothing was started. Steps that go to the server use waitForToast, while purely local
 * steps check lastToast at once.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.lastToast;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.example.pet.R;
import com.example.pet.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J17 to J22: login, register, forgotten password, settings, feedback, search and the more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountAndSettingsTest {

	/**
	 * Replaces the whole text of the EditText with the given id; the cast fails with
	 * ClassCastException if that view is some other widget.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aLoginReplyWithoutTheNicknameIsToldAndHomeStaysClosed() {
		// With no device id the server refuses the sign-in, so no reply comes back.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
		// The empty ANDROID_ID is written before the screen starts, so the login made by this
		// click already carries it.
		start(LoginActivity.class).findViewById(R.id.login).performClick();
		waitForToast("网络请求超时！");
		// A null here shows that the failed login started no screen at all, so home stays closed.
		assertNull(nextStarted());
	}

	@Test
	public void loginOpensHomeWithTheNicknameAndItsLinksOpenTheirScreens() {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.login).performClick();
		// A one-element array lets the lambda store the intent it polls for, because a lambda may
		// only capture effectively final locals.
		Intent[] home = new Intent[1];
		Wait.until(() -> (home[0] = nextStarted()) != null);
		assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
		assertTrue(home[0].getStringExtra("nickname").startsWith("宠物爱好者"));

		// The login screen stays usable after home is started, so each link is clicked on it in
		// turn and checked by the class of the intent it starts.
		login.findViewById(R.id.forget_password).performClick();
		nextStarted(ForgetActivity.class);
		login.findViewById(R.id.register).performClick();
		nextStarted(RegisterActivity.class);
		login.findViewById(R.id.qq).performClick();
		// The QQ screen is really started from its intent; without QQ on the device it shows a
		// toast and finishes itself, which isFinishing confirms.
		Activity qq = start(QQLoginActivity.class, nextStarted(QQLoginActivity.class));
		assertEquals("本机没有QQ，暂时无法使用QQ登录", lastToast());
		assertTrue(qq.isFinishing());
	}

	@Test
	public void registerNeedsTheTickAndTellsTheServersAnswer() {
		Activity register = start(RegisterActivity.class);
		View button = register.findViewById(R.id.register);
		// The register button follows the select tick: off at start, on after one click, off again
		// after a second click.
		assertFalse(button.isEnabled());
		register.findViewById(R.id.select).performClick();
		assertTrue(button.isEnabled());
		register.findViewById(R.id.select).performClick();
		assertFalse(button.isEnabled());

		type(register, R.id.et_username, "x");
		// delete_username must empty the username field, checked against the empty string.
		register.findViewById(R.id.delete_username).performClick();
		assertEquals("", ((EditText) register.findViewById(R.id.et_username)).getText().toString());

		// System.nanoTime makes the name new on each run, so the first registration succeeds and
		// the second, with the same name, must be refused.
		String name = "new" + System.nanoTime();
		type(register, R.id.et_username, name);
		type(register, R.id.et_email, name + "@pet.example");
		type(register, R.id.et_password, "secret");
		register.findViewById(R.id.select).performClick();
		button.performClick();
		waitForToast("注册成功！");
		// The button is expected to be enabled again after the server answers, so it can be
		// clicked a second time.
		assertTrue("the answer enables the ticked button again", button.isEnabled());
		button.performClick();
		waitForToast("注册失败，用户名已存在或信息有误！");
	}

	@Test
	public void forgetTellsWhetherTheNameAndEmailMatch() {
		Activity forget = start(ForgetActivity.class);
		type(forget, R.id.et_username, "petfan");
		type(forget, R.id.et_email, "petfan@pet.example");
		forget.findViewById(R.id.bt_submit).performClick();
		waitForToast("密码已发送到邮箱");
		// Only the email changes; the same username with another address must get the mismatch
		// toast.
		type(forget, R.id.et_email, "other@pet.example");
		forget.findViewById(R.id.bt_submit).performClick();
		waitForToast("找回密码失败，用户名与邮箱不匹配!");
	}

	@Test
	public void settingsClearTheCacheAndOpenTheirPages() {
		Activity settings = start(SettingActivity.class);
		// Clearing the cache is local, so its toast is checked at once with no waiting.
		settings.findViewById(R.id.clear).performClick();
		assertEquals("清理成功！", lastToast());
		settings.findViewById(R.id.about).performClick();
		nextStarted(AboutPetActivity.class);
		settings.findViewById(R.id.help).performClick();
		nextStarted(UseHelpActivity.class);
		settings.findViewById(R.id.idea).performClick();
		Activity feedback = start(FeedBackActivity.class, nextStarted(FeedBackActivity.class));

		// An empty feedback is refused before any request is sent, so lastToast can be read at
		// once.
		feedback.findViewById(R.id.bt_submit).performClick();
		assertEquals("反馈内容不能为空!", lastToast());
		type(feedback, R.id.et_content, "希望多一些猫咪视频");
		feedback.findViewById(R.id.bt_submit).performClick();
		waitForToast("反馈已收到");
	}

	@Test
	public void searchClosesOnBackAndTheMoreMenuToggles() {
		Activity search = start(SearchActivity.class);
		search.findViewById(R.id.back).performClick();
		// The back button finishes the search screen rather than starting another one.
		assertTrue(search.isFinishing());

		// showMorePopup toggles the popup: a call while it shows dismisses it, and clicks on exit
		// or top_layout dismiss it as well.
		MorePopup more = new MorePopup(search);
		View anchor = search.findViewById(R.id.search);
		more.showMorePopup(anchor);
		assertTrue(more.isShowing());
		more.showMorePopup(anchor);
		assertFalse(more.isShowing());
		more.showMorePopup(anchor);
		more.getContentView().findViewById(R.id.exit).performClick();
		assertFalse(more.isShowing());
		more.showMorePopup(anchor);
		more.getContentView().findViewById(R.id.top_layout).performClick();
		assertFalse(more.isShowing());
	}
}
