/*
 * Robolectric tests walk the pet handbook from a category to its subclass list and on to a gallery
 * of pages, and walk the food screen from an ad and a category to its subclasses and entries. Each
 * step takes the intent that the previous screen started and passes it to Screens.start, so the
 * ids chosen by each click flow on to the next screen. These lists are read from position 0 for
 * subclasses and from position 1 for food entries.
 */
package com.example.pet.ui;

import static com.example.pet.Screens.clickRow;
import static com.example.pet.Screens.lastToast;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.Wait;
import com.example.pet.bean.Handbook;
import com.example.pet.bean.Petfood;
import com.example.pet.bean.PetfoodContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6 and J9: the handbook's categories, subclasses and pages; the food categories and entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HandbookAndFoodTest {

	@Test
	public void aCategoryOpensItsSubclassesAndASubclassItsPages() {
		Activity handbook = start(PetHandBookActivity.class);
		handbook.findViewById(R.id.about).performClick();
		nextStarted(AboutPetHandBookActivity.class);
		handbook.findViewById(R.id.cat).performClick();
		Intent sort = nextStarted(SortHandBookActivity.class);
		// The cat button sends the category id as the string "127", not as an int extra.
		assertEquals("127", sort.getStringExtra("id"));

		ListView list = start(SortHandBookActivity.class, sort).findViewById(R.id.listview);
		waitForRows(list, 0, 2);
		Handbook second = (Handbook) list.getAdapter().getItem(1);
		assertEquals("猫咪手册2", second.getSubclass_name());
		clickRow(list, 1);
		Intent child = nextStarted(ChildActivity.class);
		// The subclass row passes its own id on to ChildActivity under the key "id".
		assertEquals(second.getId(), child.getStringExtra("id"));

		Activity pages = start(ChildActivity.class, child);
		Gallery gallery = pages.findViewById(R.id.gallery);
		// The gallery gets its adapter only once the pages have loaded, so the counters are read
		// after that.
		Wait.until(() -> gallery.getAdapter() != null);
		assertEquals("3", ((TextView) pages.findViewById(R.id.total_num)).getText().toString());
		assertEquals("1", ((TextView) pages.findViewById(R.id.num)).getText().toString());
		// Selecting index 2, the third of three pages, moves the counter to "3" and shows the
		// last-page toast.
		gallery.setSelection(2);
		assertEquals("3", ((TextView) pages.findViewById(R.id.num)).getText().toString());
		assertEquals("已是最后一页", lastToast());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void pagesShowOnAScreenNarrowerThan480Pixels() {
		ListView list = start(SortHandBookActivity.class, new Intent().putExtra("id", "127")).findViewById(R.id.listview);
		waitForRows(list, 0, 1);
		clickRow(list, 0);
		Activity pages = start(ChildActivity.class, nextStarted(ChildActivity.class));
		Gallery gallery = pages.findViewById(R.id.gallery);
		Wait.until(() -> gallery.getAdapter() != null);
		assertEquals("3", ((TextView) pages.findViewById(R.id.total_num)).getText().toString());
	}

	@Test
	public void foodAdsAndEntriesWithALinkOpenThemAndOnesWithoutDoNothing() {
		Activity food = start(PetFoodActivity.class);
		ViewPager ads = food.findViewById(R.id.vp_ad);
		// The pager must have both an adapter and at least one child before a child can be
		// clicked.
		Wait.until(() -> ads.getAdapter() != null && ads.getChildCount() > 0);
		ads.getChildAt(0).performClick();
		assertTrue(nextStarted(ViewPagerActivity.class).getStringExtra("url").startsWith("http://www.petapp.example/page/ad-15-"));

		food.findViewById(R.id.fish_food).performClick();
		Intent sort = nextStarted(SortPetFoodActivity.class);
		// The fish food button sends the category id "111" as a string.
		assertEquals("111", sort.getStringExtra("id"));

		ListView subclasses = start(SortPetFoodActivity.class, sort).findViewById(R.id.listview);
		waitForRows(subclasses, 0, 2);
		Petfood first = (Petfood) subclasses.getAdapter().getItem(0);
		assertEquals("观赏鱼食品1", first.getSubclass_name());
		clickRow(subclasses, 0);
		Intent entries = nextStarted(PetFoodListActivity.class);
		assertEquals(first.getId(), entries.getStringExtra("id"));

		ListView list = start(PetFoodListActivity.class, entries).findViewById(R.id.listview);
		// Food entries are read from position 1, and at least two must be in before rows 1 and 2
		// are used.
		waitForRows(list, 1, 2);
		PetfoodContent linked = (PetfoodContent) list.getAdapter().getItem(1);
		clickRow(list, 1);
		// An entry with a forum URL opens ArticleDetailActivity with that URL as article_content.
		assertEquals(linked.getForum_url(), nextStarted(ArticleDetailActivity.class).getStringExtra("article_content"));
		// Entry 2 has an empty forum URL, and clicking it must start nothing.
		assertEquals("", ((PetfoodContent) list.getAdapter().getItem(2)).getForum_url());
		clickRow(list, 2);
		assertNull(nextStarted());
	}
}
