/*
 * Shows a list of pet-food subcategories fetched for the id passed in the launching Intent.
 * onCreate sets up the views and, if a network is available, covers the screen with the tip view
 * and starts a background thread that downloads and parses the list. The thread reports back
 * through mHandler on the main thread, which either builds the list adapter or shows a toast and
 * hides the tip. Tapping a row opens PetFoodListActivity with that row's id.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.SortPetFoodAdapter;
import com.example.pet.bean.Petfood;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;
import com.example.pet.util.P;

import java.util.List;

/**
 * 宠物食品-分类列表
 */
public class SortPetFoodActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Message codes the worker thread posts to mHandler; only the what value decides how the
     * message is handled.
     */
    protected static final int SUCEESS = 1;
    protected static final int NO_MORE = 2;
    protected static final int NET_FAILED = 3;
    private ImageButton back;
    private ListView listview;
    private List<Petfood> petfood;
    private TextView tip;
    private SortPetFoodAdapter adapter;
    private Thread thread;
    /**
     * Category id from the launching Intent, appended to the request query; a missing extra is
     * appended as the text "null" by string concatenation.
     */
    private String id;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.list);

        id = getIntent().getStringExtra("id");

        P.initWH(this);

        initView();
        initViewListener();

        // A result of -1 from getAPNType is treated as no connection, so no request thread is
        // started.
        if (-1 == Constant.getAPNType(this)) {
            Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            // The tip is stretched to the full display height and centred so it covers the list
            // while the request runs; every handler outcome sets it back to GONE.
            int hightpx = this.getWindowManager().getDefaultDisplay().getHeight();
            tip.setHeight(hightpx);
            tip.setGravity(Gravity.CENTER);
            tip.setVisibility(View.VISIBLE);
            this.callNetData();
        }
    }

    protected void initView() {
        tip = (TextView) this.findViewById(R.id.tip);
        back = (ImageButton) this.findViewById(R.id.back);
        listview = (ListView) this.findViewById(R.id.listview);
    }

    protected void initViewListener() {
        back.setOnClickListener(this);
        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(
                        SortPetFoodActivity.this, PetFoodListActivity.class);
                // The numeric id is turned into a String, the same form in which this activity
                // reads its own "id" extra.
                intent.putExtra("id", "" + petfood.get(position).getId());
                startActivity(intent);
            }
        });
    }

    protected void callNetData() {
        // The network is checked again here, so a call from anywhere besides onCreate also gets
        // the toast instead of a thread.
        if (-1 == Constant.getAPNType(this)) {
            Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            thread = new Thread(runnable);
            thread.start();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                final String PATH = "http://www.petapi.example/API/?method=getSubClass&type=1&id=" + id;
                String result = HttpUtils.getJsonContent(PATH);
                System.out.println("-------" + result);
                // The parsed list goes into the petfood field; the handler reads that field, while
                // msg.obj only carries the raw JSON text.
                petfood = JsonTools.getPetfoodList(result);
                // A null parse result is reported as NO_MORE, and any exception from fetching or
                // parsing becomes NET_FAILED.
                if (petfood != null) {
                    Message msg = new Message();
                    msg.what = SUCEESS;
                    msg.obj = result;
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
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCEESS:
                    setViewData();
                    break;
                case NO_MORE:
                    Toast.makeText(SortPetFoodActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
                    tip.setVisibility(View.GONE);
                    break;
                case NET_FAILED:
                    Toast.makeText(SortPetFoodActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
                    tip.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    protected void setViewData() {
        // A new adapter is built for each successful load instead of updating an existing one.
        adapter = new SortPetFoodAdapter(this, petfood);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tip.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
