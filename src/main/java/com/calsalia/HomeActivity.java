/*
 * The main screen: a five-tab bottom indicator switches fragments inside a single FrameLayout.
 * Each fragment is created on first selection, then hidden and shown rather than replaced, so it
 * keeps its state. Tabs 1 and 3 require login; without it, LoginActivity opens and the indicator
 * returns to tab 0. On creation a background task copies a zipped SQL asset into private storage
 * and runs it to build the districts table when that table is missing. While logged in, onStart
 * connects to RongIM with the stored token. The static TABITEM lets a caller choose the starting
 * tab, and mhomeActivity exposes the live instance.
 */
package com.calsalia;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.LoginActivity;
import com.calsalia.account.MyFragment;
import com.calsalia.data.DatabaseHelper;
import com.calsalia.find.FindFragment;
import com.calsalia.home.HomeFragment;
import com.calsalia.wealth.OrderFragment;
import com.calsalia.wealth.TreasureFragment;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HomeActivity extends BaseActivity {
    //创建时要显示的tab，使用后重置为0

    public static int TABITEM = 0;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tab_llayout)
    LinearLayout tabLlayout;

    /**
     * Each tab has an AlphaTabView and an ImageView; every branch of the tab listener sets exactly
     * one of each set as selected and the other four as not selected.
     */
    @BindView(R.id.home_atv)
    AlphaTabView homeAtv;
    @BindView(R.id.order_atv)
    AlphaTabView orderAtv;
    @BindView(R.id.found_atv)
    AlphaTabView foundAtv;
    @BindView(R.id.money_atv)
    AlphaTabView moneyAtv;
    @BindView(R.id.my_atv)
    AlphaTabView myAtv;

    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.order_iv)
    ImageView orderIv;
    @BindView(R.id.found_iv)
    ImageView foundIv;
    @BindView(R.id.money_iv)
    ImageView moneyIv;
    @BindView(R.id.my_iv)
    ImageView myIv;

    /**
     * These stay null until their tab is first chosen, except mHomeFragment, which onCreate sets;
     * hideFragment skips the null ones.
     */
    private HomeFragment mHomeFragment;
    private OrderFragment mOrderFragment;
    private FindFragment mFindFragment;
    private TreasureFragment mTreasureFragment;
    private MyFragment mAccountFragment;
    /**
     * Read by the tab listener to gate tabs 1 and 3. It is refreshed in onCreate and in onStart,
     * so a login finished in LoginActivity takes effect when this activity starts again.
     */
    private boolean isLogin;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long exitTime = 0;

    /**
     * Static handle to the running instance; onDestroy clears it only if it still points to this
     * object, so a newer instance is not wiped when an older one is destroyed.
     */
    public static HomeActivity mhomeActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //视图下的方式绑定
        ButterKnife.bind(this);
        //修改状态栏字体颜色 黑
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        initData();
        mhomeActivity = this;
        //默认显示首页
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mHomeFragment = new HomeFragment();
        // Home is shown with replace; from then on tab 0 finds mHomeFragment non-null and shows it
        // instead of adding a second copy.
        transaction.replace(R.id.mFrameLayout, mHomeFragment).commit();
        //默认帅选中第一项
        homeAtv.setSelected(true);
        orderAtv.setSelected(false);
        foundAtv.setSelected(false);
        moneyAtv.setSelected(false);
        myAtv.setSelected(false);

        homeIv.setSelected(true);
        orderIv.setSelected(false);
        foundIv.setSelected(false);
        moneyIv.setSelected(false);
        myIv.setSelected(false);

        //初始化本地数据库
        mDatabaseHelper = DatabaseHelper.getInstance();
        // The database is opened only when no instance is held yet. The district-import task below
        // is a field, so each new HomeActivity gets a fresh AsyncTask, which can be executed only
        // once.
        if (mDatabase == null) {
            //创建或者打开数据库
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        //把地区数据写进本地数据库的代码
        asyncTask.execute();
        isLogin = new SharedHelper().getSharedIsLogin();
        //传进去0表示显示首页，其他的表示直接进入的fragment
        alphaIndicator.setTabCurrenItem(TABITEM);
        // Reset after being applied, so later creations start on home unless a caller sets it
        // again first.
        TABITEM = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isLogin = new SharedHelper().getSharedIsLogin();
        // The RongIM connection is attempted at every start while logged in, using the token saved
        // in SharedHelper.
        if (isLogin) {
            connect(new SharedHelper().getSharedToken());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mhomeActivity == this) {
            mhomeActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // The listener below builds one transaction per selection: it hides every other existing
        // fragment, then adds the target on first use or shows it afterwards, and commits.
        alphaIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        //tab点击监听
        alphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                switch (tabNum) {
                    case 0:
                        //隐藏其他4条fragment线
                        hideFragment(mOrderFragment, transaction);
                        hideFragment(mTreasureFragment, transaction);
                        hideFragment(mAccountFragment, transaction);
                        hideFragment(mFindFragment, transaction);
                        //默认帅选中第一项
                        if (mHomeFragment == null) {
                            mHomeFragment = new HomeFragment();
                            transaction.add(R.id.mFrameLayout, mHomeFragment).commit();
                        } else {
                            transaction.show(mHomeFragment).commit();
                        }

                        homeAtv.setSelected(true);
                        orderAtv.setSelected(false);
                        foundAtv.setSelected(false);
                        moneyAtv.setSelected(false);
                        myAtv.setSelected(false);

                        homeIv.setSelected(true);
                        orderIv.setSelected(false);
                        foundIv.setSelected(false);
                        moneyIv.setSelected(false);
                        myIv.setSelected(false);
                        break;
                    case 1:
                        //判断登录状态
                        if (!isLogin) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            alphaIndicator.setTabCurrenItem(0);
                            break;
                        } else {
                            hideFragment(mHomeFragment, transaction);
                            hideFragment(mTreasureFragment, transaction);
                            hideFragment(mFindFragment, transaction);
                            hideFragment(mAccountFragment, transaction);

                            // Same lazy add-then-show pattern as the home tab, for the order
                            // fragment.
                            if (mOrderFragment == null) {
                                mOrderFragment = new OrderFragment();
                                transaction.add(R.id.mFrameLayout, mOrderFragment).commit();
                            } else {
                                transaction.show(mOrderFragment).commit();
                            }

                            homeAtv.setSelected(false);
                            orderAtv.setSelected(true);
                            foundAtv.setSelected(false);
                            moneyAtv.setSelected(false);
                            myAtv.setSelected(false);
                            homeIv.setSelected(false);
                            orderIv.setSelected(true);
                            foundIv.setSelected(false);
                            moneyIv.setSelected(false);
                            myIv.setSelected(false);
                            break;
                        }
                    case 2:
                        hideFragment(mHomeFragment, transaction);
                        hideFragment(mTreasureFragment, transaction);
                        hideFragment(mAccountFragment, transaction);
                        hideFragment(mOrderFragment, transaction);

                        // The find tab has no login check, unlike tabs 1 and 3.
                        if (mFindFragment == null) {
                            mFindFragment = new FindFragment();
                            transaction.add(R.id.mFrameLayout, mFindFragment).commit();
                        } else {
                            transaction.show(mFindFragment).commit();
                        }

                        homeAtv.setSelected(false);
                        orderAtv.setSelected(false);
                        foundAtv.setSelected(true);
                        moneyAtv.setSelected(false);
                        myAtv.setSelected(false);
                        homeIv.setSelected(false);
                        orderIv.setSelected(false);
                        foundIv.setSelected(true);
                        moneyIv.setSelected(false);
                        myIv.setSelected(false);
                        break;
                    case 3:
                        // Same login gate as tab 1; the break in either branch keeps control from
                        // running case 4.
                        if (!isLogin) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            alphaIndicator.setTabCurrenItem(0);
                            break;
                        } else {

                            hideFragment(mHomeFragment, transaction);
                            hideFragment(mOrderFragment, transaction);
                            hideFragment(mAccountFragment, transaction);
                            hideFragment(mFindFragment, transaction);

                            if (mTreasureFragment == null) {
                                mTreasureFragment = new TreasureFragment();
                                transaction.add(R.id.mFrameLayout, mTreasureFragment).commit();
                            } else {
                                transaction.show(mTreasureFragment).commit();
                            }

                            homeAtv.setSelected(false);
                            orderAtv.setSelected(false);
                            foundAtv.setSelected(false);
                            moneyAtv.setSelected(true);
                            myAtv.setSelected(false);
                            homeIv.setSelected(false);
                            orderIv.setSelected(false);
                            foundIv.setSelected(false);
                            moneyIv.setSelected(true);
                            myIv.setSelected(false);

                            break;
                        }
                    case 4:
                        hideFragment(mHomeFragment, transaction);
                        hideFragment(mOrderFragment, transaction);
                        hideFragment(mTreasureFragment, transaction);
                        hideFragment(mFindFragment, transaction);

                        // minfo() is called only when an existing MyFragment is shown again; a
                        // newly added one does not get this call.
                        if (mAccountFragment == null) {
                            mAccountFragment = new MyFragment();
                            transaction.add(R.id.mFrameLayout, mAccountFragment).commit();
                        } else {
                            transaction.show(mAccountFragment).commit();
                            mAccountFragment.minfo();
                        }

                        homeAtv.setSelected(false);
                        orderAtv.setSelected(false);
                        foundAtv.setSelected(false);
                        moneyAtv.setSelected(false);
                        myAtv.setSelected(true);

                        homeIv.setSelected(false);
                        orderIv.setSelected(false);
                        foundIv.setSelected(false);
                        moneyIv.setSelected(false);
                        myIv.setSelected(true);
                        break;
                }
            }
        });

    }

    private void initData() {

    }

    /**
     * Null-tolerant, so callers can pass fragments that were never created.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction fragemntTransaction) {
        if (fragment != null) {
            fragemntTransaction.hide(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. Presses at 10000 and 11500 are 1500 ms apart, so
        // the app exits; at 10000 and 12500, 2500 ms have passed, so the toast shows again and the
        // time is reset. Because exitTime starts at 0, the first press always shows the toast.
        // Returning true consumes the key, so the default back handling never finishes the
        // activity.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0); // 正常退出程序
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //本地数据库的代码
    //本地数据库
    private SQLiteDatabase mDatabase;
    /**
     * Singleton helper shared with the import task: it checks whether the table exists and runs
     * the row count after import.
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * 异步执行本地数据库生成操作
     */
    AsyncTask asyncTask = new AsyncTask() {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // 取得私有文件目录
                File sd = mContext.getFilesDir();
                String path = sd.getPath();
                File f = new File(path);
                // Creates the files directory if it does not exist yet.
                if (!f.exists()) {
                    f.mkdir();
                }
                // 取得 assets 中对应的 ZIP 文件的流文件
                AssetManager assetManager = mContext.getAssets();
                InputStream is = assetManager.open("rjz_districts.zip");
                //取得私有文件中的 rjz_districts.zip
                String ziPath = path + "/" + "rjz_districts.zip";
                File file = new File(ziPath);
                FileOutputStream fos = null;
                try {
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    // 读入流，写入文件
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                }
                // 读取数据库
                final SQLiteDatabase db = openOrCreateDatabase("monet.db",
                        0, null);

                // The zip is opened and the SQL executed only when the table is absent; otherwise
                // only the log line below is written.
                try {
                    if (!mDatabaseHelper.tabIsExist("rjz_districts_sqlite")) {
                        // 解压 普通文件 rjz_districts.zip
                        ZipFile zipFile = new ZipFile(ziPath);
                        try {
                            ZipEntry zipEntry = zipFile.getEntry("rjz_districts.sql");

                            InputStream inputStream = zipFile.getInputStream(zipEntry);
                            executeAssetsSQL(db, inputStream);
                        } finally {
                            zipFile.close();
                        }
                    } else {
                        Log.i("========", "已经创建了，无需再创建");
                    }
                } finally {
                    // The database handle opened above is closed whether or not the import ran or
                    // succeeded.
                    db.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("===", "开始进行转换");
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.e("===", "转换完成");
            // Logs the row count as a check. If the table is absent, rawQuery throws, and the
            // catch turns that into a stack trace instead of a crash.
            try {
                String sql = "select * from rjz_districts_sqlite";
                Cursor cursor = mDatabaseHelper.getReadableDatabase().rawQuery(
                        sql, null);
                int size = cursor.getCount();
                cursor.close();
                Log.e("======size===", size + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
        }
    };

    /**
     * 根据文件流执行 SQL 语句
     */
    private void executeAssetsSQL(SQLiteDatabase db, InputStream inputStream) {
        // Statements may span several lines. Lines are concatenated without a separator until one
        // ends in ";" after trimming, and then the accumulated text is executed. For example,
        // "INSERT INTO t VALUES" followed by "(1,'a');" runs "INSERT INTO t VALUES(1,'a');".
        // Trailing text with no closing ";" is never executed.
        BufferedReader reader = null;
        try {
            // 取得 SQL 语句流
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // 文件一行
            String line = "";
            String buffer = "";
            StringBuilder sb = new StringBuilder();
            // All statements run in one transaction, which is committed only if the whole stream
            // is read; an IOException skips setTransactionSuccessful, so endTransaction rolls
            // every statement back.
            db.beginTransaction();
            while ((line = reader.readLine()) != null) {
                // 将内容写入 buffer
                buffer += line;
                if (line.trim().endsWith(";")) {
                    sb.append(buffer);
                    db.execSQL(buffer);
                    buffer = "";
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e("db-error", e.toString());
        } finally {
            // The inTransaction check ensures endTransaction is called only while a transaction is
            // actually open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("db-error", e.toString());
            }
        }
    }

    //融云链接
    private void connect(String token) {

        // Connects only when the current process name equals the package name, so any other
        // process the app runs in skips the connection.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userid) {
                    // On success, the current user is set from the name and avatar URI stored in
                    // SharedHelper, and RongIM is asked to attach that user info to messages.
                    Log.e("LoginActivity", "--链接融云成功" + userid);
                    SharedHelper sharedHelper = new SharedHelper();
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, sharedHelper.getSharedUserName(), Uri.parse(sharedHelper.getSharedUserHead())));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection failures are only logged with the error code; no retry is made
                    // until the next onStart.
                    Log.e("LoginActivity", "--链接融云失败：" + errorCode);
                }
            });
        }

    }
}
