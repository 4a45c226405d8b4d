package com.example.pet.ui;

import static com.example.pet.Screens.clickRow;
import static com.example.pet.Screens.nextStarted;
import static com.example.pet.Screens.openTab;
import static com.example.pet.Screens.start;
import static com.example.pet.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.example.pet.R;
import com.example.pet.Wait;
import com.example.pet.bean.Bussiness;
import com.example.pet.bean.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J11, J12, J13: the merchant and group-buy tabs list the server's items and open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantsTest {

	/** The list of one tab of host, once the server's rows are in. */
	private ListView tabList(Class<? extends Activity> host, String tag) {
		ListView list = openTab(start(host), tag).findViewById(R.id.listview);
		waitForRows(list, 2, 2);
		return list;
	}

	@Test
	public void brandMerchantsOfATabOpenTheirPages() {
		ListView list = tabList(BrandMerchantActivity.class, "two");
		Bussiness second = (Bussiness) list.getAdapter().getItem(3);
		assertEquals("品牌猫咪商家2", second.getBussiness_name());
		clickRow(list, 3);
		assertEquals(second.getBussiness_url(), nextStarted(ViewPagerActivity.class).getStringExtra("url"));
	}

	@Test
	public void taobaoMerchantsOfATabOpenTheirPages() {
		ListView list = tabList(TaobaoMerchantActivity.class, "one");
		Bussiness first = (Bussiness) list.getAdapter().getItem(2);
		assertEquals("淘宝狗狗商家1", first.getBussiness_name());
		clickRow(list, 2);
		assertEquals(first.getBussiness_url(), nextStarted(ViewPagerActivity.class).getStringExtra("url"));
	}

	@Test
	public void groupBuysOfATabOpenTheirPages() {
		ListView list = tabList(GroupInfoActivity.class, "five");
		Group second = (Group) list.getAdapter().getItem(3);
		assertEquals("观赏鱼团购2", second.getGroupbuy_name());
		// Every group tab opens its offers in the browser.
		clickRow(list, 3);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(second.getGroupbuy_url(), view.getDataString());
	}

	@Test
	public void theAdCarouselShowsEveryAdAndWraps() {
		ViewPager pager = openTab(start(BrandMerchantActivity.class), "one").findViewById(R.id.view_pager);
		Wait.until(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// The carousel moves every 5 seconds: it reaches the last ad, then comes back to the first.
		Wait.until(() -> pager.getCurrentItem() == 2);
		Wait.until(() -> pager.getCurrentItem() == 0);
	}
}
