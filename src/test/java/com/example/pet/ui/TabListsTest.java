/*
 * Robolectric tests run two checks over every tab-list screen in LISTS: calling onRefresh with no
 * network must leave the screen running, and clicking the row at position 1 must start nothing.
 * Each class in LISTS must implement XListView.IXListViewListener, or the cast in the first test
 * throws ClassCastException. Each one must also have an R.id.listview view for the second test.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.clickRow;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.waitForRows;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.example.pet.R;
import com.example.pet.customview.XListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J4, J5, J7, J8, J10 to J13: every tab list under its pull-down row and head_view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabListsTest {

	/**
	 * The 45 screens cover the news, video, select, medical, equipment, brand, Taobao and group
	 * tabs.
	 */
	private static final List<Class<? extends Activity>> LISTS = Arrays.asList(
			NewsActivity.class, OriginaActivity.class, PersonActivity.class, PublicBenefitActivity.class,
			CartoonActivity.class, VideoActivity.class, CollectActivity.class,
			VideoDogActivity.class, VideoCatActivity.class, VideoClimbActivity.class, VideoBirdActivity.class,
			VideoFishActivity.class,
			SelectDogActivity.class, SelectCatActivity.class, SelectClimbActivity.class, SelectBirdActivity.class,
			SelectFishActivity.class, SelectOtherActivity.class,
			MedicalDogActivity.class, MedicalCatActivity.class, MedicalClimbActivity.class,
			MedicalBirdActivity.class, MedicalFishActivity.class,
			EquipDogActivity.class, EquipCatActivity.class, EquipClimbActivity.class, EquipBirdActivity.class,
			EquipFishActivity.class,
			BrandDogActivity.class, BrandCatActivity.class, BrandClimbActivity.class, BrandBirdActivity.class,
			BrandFishActivity.class, BrandMeatActivity.class,
			TaobaoDogActivity.class, TaobaoCatActivity.class, TaobaoClimbActivity.class, TaobaoBirdActivity.class,
			TaobaoFishActivity.class, TaobaoMeatActivity.class,
			GroupDogActivity.class, GroupCatActivity.class, GroupClimbActivity.class, GroupBirdActivity.class,
			GroupFishActivity.class);

	@Test
	public void pullingDownWithNothingLoadedKeepsTheScreen() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network nothing loads, so onRefresh runs against a list whose rows never
		// arrived.
		shadowOf(manager).setActiveNetworkInfo(null);
		// No assertion follows; any exception from start or onRefresh fails the test.
		for (Class<? extends Activity> screen : LISTS) {
			// Before the mends this threw on the list or adapter that never loaded.
			((XListView.IXListViewListener) start(screen)).onRefresh();
		}
	}

	@Test
	public void tappingTheHeadViewOpensNothing() {
		for (Class<? extends Activity> screen : LISTS) {
			ListView list = start(screen).findViewById(R.id.listview);
			// Waits for at least one row from position 2, so the row at position 1 is in place
			// before it is clicked.
			waitForRows(list, 2, 1);
			clickRow(list, 1);
			// The simple class name labels the failure with the screen whose click started an
			// intent.
			assertNull(screen.getSimpleName(), nextStarted());
		}
	}
}
