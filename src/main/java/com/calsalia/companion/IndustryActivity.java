/*
 * Shows a two-level list of industries and their companies fetched from the main service, lets the
 * user check exactly one company, and returns that company to the calling screen when the
 * toolbar's right action is pressed. onCreate first builds the list over an empty data set.
 * getIndustry then fetches on an io thread and, on the main thread, swaps in the new list, a fresh
 * adapter and fully expanded groups. The adapter, the child-click listener and the toolbar action
 * share industryEntityList, statusHashMap and companyListBean. Clicks write the map and the chosen
 * company, the adapter reads the map to draw checkboxes, and the toolbar action reads the company.
 */
package com.calsalia.companion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.companion.entity.IndustryEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndustryActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    private ExpandableListView elistview = null;
    private ExpandableListAdapter adapter = null;
    View childItem = null;
     /**
      * Source for every adapter call; it starts empty and is only ever replaced as a whole, by the
      * fetched data in onNext.
      */
     private List<IndustryEntity> industryEntityList = new ArrayList<IndustryEntity>();
    /**
     * Checked state per child, keyed by child name rather than position, so two children with the
     * same name share one entry; each adapter constructor replaces it.
     */
    private HashMap<String, Boolean> statusHashMap;
    /**
     * The child last clicked; it stays null until the first child click, and the toolbar action
     * checks for that before returning a result.
     */
    IndustryEntity.CompanyListBean companyListBean;
    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private Subscription industrySubscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The adapter set here sees the still-empty list, so the view starts with zero groups until
     * onNext installs a new adapter.
     */
    private void initView() {
        this.elistview = (ExpandableListView) super.findViewById(R.id.industry_elistview);
        this.adapter = new MyExpandableListAdapter(this);
        this.elistview.setAdapter(this.adapter);
        // The fetch delivers on the main thread, so onNext cannot run before this method finishes
        // setting the listeners below; the group-click listener set here is later replaced in
        // onNext.
        this.getIndustry();
        this.elistview.setOnChildClickListener(new OnChildClickListenerImpl());
        this.elistview.setOnGroupClickListener(new OnGroupClickListenerImpl());
        this.elistview.setOnGroupCollapseListener(new OnGroupCollapseListenerImpl());
        this.elistview.setOnGroupExpandListener(new OnGroupExpandListenerImpl());
        // Does nothing until a child has been clicked; otherwise passes the chosen name and id
        // back and closes the screen.
        mToolbar.setRightClickListener(() -> {
            if (companyListBean == null) {
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("industry", companyListBean.getName());
            mIntent.putExtra("industry_id", companyListBean.getId());
            // The caller receives result code 2 with the name under "industry" and the id under
            // "industry_id".
            setResult(2, mIntent);
            finish();
        });
    }

    /**
     * Caches a child row's text and checkbox in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        CheckBox childBox;
        TextView childTextView;

    }

    /**
     * Same caching for a group row's title.
     */
    class ViewHolderG {
        TextView  gTextView;
    }

    /**
     * Every call reads industryEntityList directly, so the adapter shows whatever list the field
     * holds when the view asks.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private Context context = null;
        public MyExpandableListAdapter(Context context) {
            this.context = context;
            // Creating an adapter replaces the shared map and starts each child name of the
            // current list unchecked; with the empty list at startup the map stays empty.
            statusHashMap=new HashMap<>();
            for (int i = 0; i < industryEntityList.size(); i++) {
                for (int j = 0; j < industryEntityList.get(i).getCompany_list().size(); j++) {
                    statusHashMap.put(industryEntityList.get(i).getCompany_list().get(j).getName(), false);
                }
            }
        }
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // A child's value is its name, which getChildView shows and onChildClick reads back as
            // the map key.
            String name=industryEntityList.get(groupPosition).getCompany_list().get(childPosition).getName() ;
            return  name;
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The id is the position within the group, so the same id appears in different groups.
            return childPosition;
        }
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            IndustryActivity.ViewHolder viewHolder = null;
            // Inflates and tags a new row only when no recycled row is passed in; onChildClick
            // always passes null and so always gets a new row.
            if(convertView==null){
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context. LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.industry_item, null);
                viewHolder=new  IndustryActivity.ViewHolder();
                viewHolder.childTextView =(TextView)convertView.findViewById(R.id.textView);
                viewHolder.childBox=(CheckBox)convertView.findViewById(R.id.checkBox);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(IndustryActivity.ViewHolder)convertView.getTag();
            }
            viewHolder.childTextView.setText(getChild(groupPosition, childPosition).toString());
            // The checkbox follows the map, not the row, so a recycled row is redrawn with the
            // right state; the lookup relies on the constructor having put an entry for each child
            // name of the list it saw.
            Boolean nowStatus=statusHashMap.get(industryEntityList.get(groupPosition).getCompany_list().get(childPosition).getName());
            viewHolder.childBox.setChecked(nowStatus);
            return convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            return industryEntityList.get(groupPosition).getCompany_list().size();
        }
        @Override
        public Object getGroup(int groupPosition) {
            return industryEntityList.get(groupPosition).getName();
        }
        @Override
        public int getGroupCount() {
            return industryEntityList.size();
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            IndustryActivity.ViewHolderG viewHolder = null;
            if(convertView == null){
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context. LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.nature_item_title, null);
                viewHolder=new  IndustryActivity.ViewHolderG();
                viewHolder.gTextView=(TextView)convertView.findViewById(R.id.nature_title);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(IndustryActivity.ViewHolderG)convertView.getTag();
            }
            viewHolder.gTextView.setText(getGroup(groupPosition).toString());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    private class OnGroupExpandListenerImpl implements ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {
        }
    }

    private class OnGroupCollapseListenerImpl implements ExpandableListView.OnGroupCollapseListener {
        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }

    private class OnChildClickListenerImpl implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Remembers the clicked child for the toolbar action.
            companyListBean=industryEntityList.get(groupPosition).getCompany_list().get(childPosition);
            // Walks every group and child and writes one map entry per child. Example: with two
            // groups of two children each and a click on group 1, child 0, four entries are
            // written and only that child's name becomes true.
            int gourpsSum=adapter.getGroupCount();

            // Only the clicked child stays checked; every other child is unchecked
            for (int i = 0; i < gourpsSum; i++) {
                int childSum=adapter.getChildrenCount(i);
                for (int k = 0; k < childSum; k++) {
                    boolean isLast=false;
                    if(k==childSum-1){
                        isLast=true;
                    }
                    // The row is inflated only to read its name back from the text view; it is
                    // never attached to the list.
                    View view = adapter.getChildView(i,k,isLast,null,null);
                    TextView tView=(TextView)view.findViewById(R.id.textView);
                    String gameName=tView.getText().toString();
                    if(i==groupPosition && k == childPosition ){
                        statusHashMap.put(gameName, true);
                    }else{
                        statusHashMap.put(gameName, false);
                    }
                    ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();

                }
            }

            // Returning true marks the click as handled.
            return true;
        }
    }

    private class OnGroupClickListenerImpl implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returns false so a group click keeps the list's default expand or collapse; onNext
            // replaces this listener once data arrives.
            return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    protected void onDestroy() {
        // Cancels a fetch still in progress so its callbacks do not run against this destroyed
        // activity.
        if (industrySubscription != null && !industrySubscription.isUnsubscribed()) {
            industrySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Requests the list with the argument "3" on an io thread and observes on the main thread,
     * where the adapter and views may be changed.
     */
    public void getIndustry() {
        industrySubscription = ServiceFactory.getMainIns().getIndustry("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<IndustryEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast with the exception message appears; the list
                        // keeps what it already showed.
                        Toast.makeText(IndustryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<IndustryEntity>> listHttpResult) {
                        // Building a new adapter after replacing the list rebuilds statusHashMap
                        // from the new data, so all checks reset; companyListBean keeps any
                        // earlier click.
                        industryEntityList = listHttpResult.getData();
                        adapter=new MyExpandableListAdapter(IndustryActivity.this);
                        elistview.setAdapter(adapter);
                        // Expands each group so every child is visible at once.
                        for (int i = 0; i < industryEntityList.size(); i++) {
                            elistview.expandGroup(i);
                        }
                        // Consume group clicks so the expanded groups cannot be collapsed
                        elistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v,
                                                        int groupPosition, long id) {
                                return true;
                            }
                        });
                    }

                });
    }
}
