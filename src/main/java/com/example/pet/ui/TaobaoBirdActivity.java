/*
 * Shows an auto-scrolling banner of ads above a pull-to-refresh list of merchants, each loaded by
 * its own background thread. callNetData starts both requests; each posts its parsed list through
 * mHandler, which stores it on the main thread and then builds the pager pages (SUCEESS) or the
 * list adapter (SUCEESS1). While the activity is started, a single-thread scheduler advances
 * currentItem every five seconds and a second handler moves the ViewPager to it. Tapping a banner
 * page or a merchant row opens ViewPagerActivity with that entry's URL, and pulling to refresh
 * runs both requests again.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.BrandMerchantAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Bussiness;
import com.example.pet.customview.XListView;
import com.example.pet.customview.XListView.IXListViewListener;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 淘宝鸟：广告位和商家列表
 */
public class TaobaoBirdActivity extends BaseActivity implements IXListViewListener {
    /**
     * SUCEESS carries the ad list and SUCEESS1 the merchant list in msg.obj; NO_MORE and
     * NET_FAILED are shared by both requests, so a failure in either one hides the tip.
     */
    protected static final int SUCEESS = 0;
    protected static final int NO_MORE = 2;
    protected static final int NET_FAILED = 3;
    protected static final int SUCEESS1 = 1;
    private XListView listview;
    private TextView tip;
    private List<Bussiness> bussinesses;//网络请求获得的数据集合
    private BrandMerchantAdapter adapter;
    private Thread thread;
    private Thread thread1;
    private ViewPager view_pager;
    private List<Ad> ad;//广告位的集合
    /**
     * One inflated vpitem page per ad, rebuilt each time an ad list arrives.
     */
    private List<View> list1;
    private View item;
    private LayoutInflater inflater;
    private ImageView image;
    private MyAdapter ADadapter;
    /**
     * Index of the banner page to show; ScrollTask writes it on the scheduler thread and handler
     * reads it on the main thread.
     */
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The message content is ignored, so ScrollTask can post an empty message just to
            // trigger the page change on the main thread.
            view_pager.setCurrentItem(currentItem);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.test);
        initView();
        initViewListener();

        if (-1 == Constant.getAPNType(this)) {
            Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            int hightpx = this.getWindowManager().getDefaultDisplay().getHeight();
            tip.setHeight(hightpx);
            tip.setGravity(Gravity.CENTER);
            tip.setVisibility(View.VISIBLE);
            this.callNetData();
        }
    }

    @Override
    protected void onStart() {
        // A new executor is created on every onStart because onStop shuts the previous one down,
        // and a shut-down executor rejects new tasks; the first tick comes one second after start.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 当Activity显示出来后，每五秒钟切换一次图片显示
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
        super.onStart();
    }

    /**
     * Runs on the scheduler thread, so it only computes the next index and leaves the actual page
     * change to handler, since views must be changed on the main thread.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (view_pager) {
                System.out.println("currentItem: " + currentItem);
                // 广告数据未加载时跳过本次滚动
                if (ad == null || ad.isEmpty()) {
                	return;
                }
                // Wraps around the ad count: with three ads, currentItem 2 becomes (2 + 1) % 3 =
                // 0, back to the first page.
                currentItem = (currentItem + 1) % ad.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    @Override
    protected void onStop() {
        // As long as the Activity isn't visible we don't need to cycle
        // the images
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    protected void initView() {
        tip = (TextView) this.findViewById(R.id.tip);
        listview = (XListView) this.findViewById(R.id.listview);
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
        view_pager = (ViewPager) this.findViewById(R.id.view_pager);
    }

    protected void initViewListener() {
        //listview的item的点击事件
        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 前两行（下拉刷新行和 head_view）不是数据行
                if (position < 2) {
                	return;
                }
                Intent intent = new Intent(TaobaoBirdActivity.this, ViewPagerActivity.class);
                // Subtracting the two leading rows maps list position 2 to merchant index 0,
                // position 3 to index 1, and so on.
                intent.putExtra("url", bussinesses.get(position - 2).getBussiness_url());
                System.out.println("传过去的广告页的地址：" + bussinesses.get(position - 2).getBussiness_url());
                startActivity(intent);
            }
        });

        listview.setXListViewListener(this);//下拉刷新的监听器

    }

    protected void callNetData() {
        if (-1 == Constant.getAPNType(this)) {
            Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            // The two requests run in parallel and can finish in either order; the banner and the
            // list are filled independently as each result arrives.
            thread = new Thread(runnable);//请求广告位网络数据的线程
            thread.start();
            thread1 = new Thread(runnable1);//请求列表网络数据的线程
            thread1.start();
        }
    }

    /**
     * The parsed list goes with SUCEESS, and the handler stores it in ad for the pager adapter.
     */
    Runnable runnable = new Runnable() {//请求广告位网络数据的线程
        @Override
        public void run() {
            try {
                final String PATH = "http://www.petapi.example/API/?method=getAdType&type=13";
                String result = HttpUtils.getJsonContent(PATH);
                System.out.println("+++++++" + result);
                List<Ad> parsed = JsonTools.getAd(result);
                // A null parse result becomes NO_MORE, and any exception from fetching or parsing
                // becomes NET_FAILED.
                if (parsed != null) {
                    Message msg = new Message();
                    msg.what = SUCEESS;
                    msg.obj = parsed;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(NO_MORE);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(NET_FAILED);
            }
        }
    };

    Runnable runnable1 = new Runnable() { //请求列表网络数据的线程
        @Override
        public void run() {
            try {
                final String PATH1 = "http://www.petapi.example/API/?method=getBussiness&id=112&type=2";
                String result1 = HttpUtils.getJsonContent(PATH1);
                System.out.println("-------" + result1);
                // Same pattern as the ad request, but the list travels as SUCEESS1 and the handler
                // stores it in bussinesses.
                List<Bussiness> parsed = JsonTools.getBussiness(result1);
                if (parsed != null) {
                    Message msg = new Message();
                    msg.what = SUCEESS1;
                    msg.obj = parsed;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(NO_MORE);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(NET_FAILED);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCEESS://处理广告位信息的
                    ad = (List<Ad>) msg.obj; // 在主线程换上新列表
                    // Pages start as bare inflated views; MyAdapter.instantiateItem fills in their
                    // image and click target from ad using the same index.
                    list1= new ArrayList<View>();
                    inflater = LayoutInflater.from(TaobaoBirdActivity.this);
                    for (int i = 0; i < ad.size(); i++) {
                        item = inflater.inflate(R.layout.vpitem, null);
                        list1.add(item);
                    }
                    // A fresh pager adapter replaces the old one, so the page count follows the
                    // latest ad list.
                    ADadapter=new MyAdapter(TaobaoBirdActivity.this,list1);
                    view_pager.setAdapter(ADadapter);
                    ADadapter.notifyDataSetChanged();

                    break;
                case SUCEESS1://处理列表数据的
                    bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
                    setViewData();
                    break;
                case NO_MORE:
                    Toast.makeText(TaobaoBirdActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
                    tip.setVisibility(View.GONE);
                    break;
                case NET_FAILED:
                    Toast.makeText(TaobaoBirdActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
                    tip.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    protected void setViewData() {
        // Each successful load replaces the adapter, which is how the list picks up the new
        // bussinesses list after a refresh.
        adapter = new BrandMerchantAdapter(this, bussinesses);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tip.setVisibility(View.GONE);

    }

    /**
     * 处理广告位信息
     */

    private class MyAdapter extends PagerAdapter {
        private Context mContext;//上下文
        private ImageLoader imageLoader;//加载网络图片
        private List<View> mList;//list<view>展示本地的数据

        public MyAdapter(Context context, List<View> list) {
            // The image loader is given the application context rather than the activity.
            mContext = context.getApplicationContext();
            imageLoader = new ImageLoader(mContext);
            mList = list;
        }

        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself, so a page object is matched to its
            // view by identity.
            return view == object;// 这个方法用来判断是否由对象生成界面
        }

        // 这个方法用来实例化页卡
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = mList.get(position);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TaobaoBirdActivity.this, ViewPagerActivity.class);
                    // position is captured per page, so each page opens the URL of the ad at its
                    // own index.
                    intent.putExtra("url", ad.get(position).getAdurl());
                    System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
                    startActivity(intent);
                }
            });
            image = (ImageView) view.findViewById(R.id.image);
            imageLoader.displayImage(ad.get(position).getImgurl(), image);
            System.out.println("得到的图片-----" + image);
            // Removing first keeps addView from failing when the same View is still attached from
            // an earlier instantiation, because a View can have only one parent.
            container.removeView(mList.get(position));
            container.addView(mList.get(position));
            return mList.get(position);

        }
    }

    @Override
    public void onRefresh() {
        // The old list is emptied and the adapter notified, so the list shows no rows until
        // SUCEESS1 delivers a new list; stopRefresh runs at once and does not wait for the
        // requests to finish.
        if (bussinesses != null) {
        	bussinesses.clear();
        }
        callNetData();
        if (adapter != null) {
        	adapter.notifyDataSetChanged();
        }
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {

    }
}
