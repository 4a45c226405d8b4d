/*
 * Robolectric tests check the home screen's ad pager, slide menu and menu buttons, its message
 * when there is no network, and the profile edit that saves a nickname and a cropped avatar. The
 * home helper starts MainActivity and waits until the ads adapter is set and a nickname is shown,
 * so later checks see a loaded screen. The profile test uses a fresh device id, then reads the
 * saved profile back by calling NetUtil.LoginOfPost directly, with a token it builds itself. The
 * camera and crop steps are faked by feeding results to the Robolectric activity shadow.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.lastToast;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.Wait;
import com.example.pet.sdk.utils.StringUtil;
import com.example.pet.slidmenu.SlideMenu;
import com.example.pet.util.CodeChange;
import com.example.pet.util.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1, J2, J3: the home screen, its slide menu and the profile edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

	/** Home, once it shows the server's ads and the nickname of its fast sign-in. */
	private static Activity home() {
		Activity home = start(MainActivity.class);
		ViewPager pager = home.findViewById(R.id.view_pager);
		TextView name = home.findViewById(R.id.username);
		// Both conditions must hold, because the ads and the nickname arrive separately; checking
		// only one could let a test read an empty field.
		Wait.until(() -> pager.getAdapter() != null && name.getText().length() > 0);
		return home;
	}

	@Test
	public void homeShowsTheAdsAndTheSignedInNicknameAndAnAdOpensItsPage() {
		Activity home = home();
		ViewPager pager = home.findViewById(R.id.view_pager);
		// Three ads give three pages and three indicator children.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
		assertTrue(((TextView) home.findViewById(R.id.username)).getText().toString().startsWith("宠物爱好者"));
		pager.getChildAt(0).performClick();
		assertTrue(nextStarted(ViewPagerActivity.class).getStringExtra("url").startsWith("http://www.petapp.example/page/ad-4-"));

		// A single back press shows the press-again toast rather than closing home.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", lastToast());
	}

	@Test
	public void withoutANetworkHomeSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the start-up check fail, so the toast appears without
		// waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		start(MainActivity.class);
		assertEquals("当前网络不可用，请稍后再试!", lastToast());
	}

	@Test
	public void theSlideMenuOpensClosesAndItsButtonsOpenTheirScreens() {
		Activity home = home();
		SlideMenu menu = home.findViewById(R.id.slide_menu);
		// function1 opens the slide menu and back_home closes it, read through
		// isMainScreenShowing.
		home.findViewById(R.id.function1).performClick();
		assertFalse(menu.isMainScreenShowing());
		home.findViewById(R.id.back_home).performClick();
		assertTrue(menu.isMainScreenShowing());

		home.findViewById(R.id.rl6).performClick();
		assertEquals("清理成功！", lastToast());
		home.findViewById(R.id.rl1).performClick();
		Intent profile = nextStarted(UserInfoModifyActivity.class);
		// The profile screen receives the nickname exactly as home shows it.
		assertEquals(((TextView) home.findViewById(R.id.username)).getText().toString(), profile.getStringExtra("nickname"));

		home.findViewById(R.id.function2).performClick();
		Activity company = start(CooperationCompanyActivity.class, nextStarted(CooperationCompanyActivity.class));
		company.findViewById(R.id.company).performClick();
		// Clicking the company view finishes the cooperation screen.
		assertTrue(company.isFinishing());

		// Parallel arrays: buttons[i] must open screens[i], and there is no menu3. The loop runs
		// over buttons.length, so a shorter screens array would throw
		// ArrayIndexOutOfBoundsException.
		int[] buttons = { R.id.menu1, R.id.menu2, R.id.menu4, R.id.menu5, R.id.menu6, R.id.menu7, R.id.menu8,
				R.id.menu9, R.id.menu10, R.id.menu11, R.id.menu12 };
		Class<?>[] screens = { GeneralMessageActivity.class, LoveAdoptActivity.class, PetHandBookActivity.class,
				SelectArticleActivity.class, PetMedicalActivity.class, PetFoodActivity.class, PetEquipmentActivity.class,
				BrandMerchantActivity.class, TaobaoMerchantActivity.class, GroupInfoActivity.class,
				WallpaperDetailsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			nextStarted(screens[i]);
		}
	}

	@Test
	public void aNewNicknameAloneOrWithACroppedAvatarComesBackAtTheNextSignIn() {
		// A device id made with System.nanoTime gives a fresh fast-login account, so nicknames
		// left from earlier runs cannot match.
		String device = "device" + System.nanoTime();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
		home().findViewById(R.id.rl1).performClick();
		Activity profile = start(UserInfoModifyActivity.class, nextStarted(UserInfoModifyActivity.class));
		// The token is an MD5 of "deviceid", the device id and "methodfastLogin" joined together,
		// which lets the test call LoginOfPost itself and read back what the server stored.
		String token = StringUtil.md5("deviceid" + device + "methodfastLogin");
		String named = "小白" + System.nanoTime() % 1000;
		((EditText) profile.findViewById(R.id.name)).setText(named);
		profile.findViewById(R.id.tv_finish).performClick();
		// The reply goes through CodeChange.unicodeToString before the search for the exact JSON
		// pair "nickname":"<name>".
		Wait.until(() -> CodeChange.unicodeToString(NetUtil.LoginOfPost(device, token)).contains("\"nickname\":\"" + named + "\""));

		// This second nickname is only typed into the field; it is expected on the server after
		// the avatar step.
		String nickname = "阿黄" + System.nanoTime() % 1000;
		((EditText) profile.findViewById(R.id.name)).setText(nickname);

		profile.findViewById(R.id.head).performClick();
		// Item 0 of the avatar dialog starts an image-capture intent; an OK result for it leads to
		// a crop intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result carries a 150 by 150 bitmap under "data", the extra that the profile
		// screen receives as the cropped avatar.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		Wait.until(() -> CodeChange.unicodeToString(NetUtil.LoginOfPost(device, token)).contains("\"nickname\":\"" + nickname + "\""));
		// The avatar is checked on the raw reply, where the slash is escaped as "\/".
		assertTrue(NetUtil.LoginOfPost(device, token).contains("\"avatar\":\"upload\\/avatar-"));

		// Back from the profile starts MainActivity again.
		profile.findViewById(R.id.back).performClick();
		nextStarted(MainActivity.class);
	}
}
