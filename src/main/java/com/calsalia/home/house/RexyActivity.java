/*
 * Demo screen that fills a pull-to-refresh list with fifty fixed text rows and dividers. A refresh
 * gesture is answered by ending the refresh indicator after a delay, without changing the rows.
 */
package com.calsalia.home.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.widget.DemoItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RexyActivity extends AppCompatActivity {
    private XRecyclerView rv;
    private CommonAdapter<String> adapter;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rexy);

        rv = (XRecyclerView) findViewById(R.id.rv_demo1);
        rv.setLayoutManager(new LinearLayoutManager(this));


        // Produces the rows "Android -- 0" through "Android -- 49". The list is filled before the
        // adapter is built, so no change notification is needed.
        for (int i = 0; i < 50; i++) {
            list.add("Android -- " + i);
        }

        adapter = new CommonAdapter<String>(this, R.layout.layout_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.txt_item, s);
            }
        };

        rv.setAdapter(adapter);

        rv.addItemDecoration(new DemoItemDecoration(this));

        rv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // refreshComplete is posted to run 1500 ms later on the view's thread, so the
                // indicator stays visible for that long and the view is updated from the UI
                // thread.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv.refreshComplete();

                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }
}
