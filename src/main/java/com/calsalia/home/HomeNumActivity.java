/*
 * Lets the user pick how many adults, children and infants a stay is for, within fixed caps, and
 * passes the three counts on. onCreate binds the views, optionally seeds the counts from the
 * launching intent, and sets the button icons through initView. The six plus and minus buttons
 * then go through onViewClicked, which uses getPlus and subtract to change one count and its
 * icons. The confirm button either opens HousingDetailsActivity with the counts or returns them as
 * the activity result, depending on the flag extra; both paths send each count as a decimal
 * string.
 */
package com.calsalia.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.home.house.HousingDetailsActivity;

public class HomeNumActivity extends BaseActivity {

    @BindView(R.id.back_imageView)
    ImageView backImageView;
    @BindView(R.id.home_number_subtract)
    ImageView homeNumberSubtract;
    @BindView(R.id.home_number_text)
    TextView homeNumberText;
    @BindView(R.id.home_number_plus)
    ImageView homeNumberPlus;
    @BindView(R.id.home_number_subtract1)
    ImageView homeNumberSubtract1;
    @BindView(R.id.home_number_plus1)
    ImageView homeNumberPlus1;
    @BindView(R.id.home_number_subtract2)
    ImageView homeNumberSubtract2;
    @BindView(R.id.home_number_plus2)
    ImageView homeNumberPlus2;
    @BindView(R.id.home_number_text1)
    TextView homeNumberText1;
    @BindView(R.id.home_number_text2)
    TextView homeNumberText2;
    @BindView(R.id.num_btn)
    TextView numBtn;

    /**
     * Counts start at one adult and no children or infants unless the intent supplies others. Each
     * stays between 0 and its cap (20 adults, 10 children, 10 infants) as long as the starting
     * values do.
     */
    int ADULT=1;//选几个成人
    int CHILDREN=0;//选几个儿童
    int INFANT=0;//选几个婴儿
    /**
     * Overwritten in onCreate from the intent, so it is null when no flag extra was sent. When
     * confirming, null takes the same path as "2".
     */
    private String flag="";//2表示 从房子详情页进来的，1表示从首页过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_num);
        ButterKnife.bind(this);
        flag=getIntent().getStringExtra("flag");
        // Only in this case are the counts read back. Each extra must be a decimal string, because
        // Integer.parseInt throws on a missing or non-numeric value.
        if("2".equals(flag)) {
            ADULT= Integer.parseInt(getIntent().getStringExtra("ADULT"));
            CHILDREN= Integer.parseInt(getIntent().getStringExtra("CHILDREN"));
            INFANT= Integer.parseInt(getIntent().getStringExtra("INFANT"));
            homeNumberText.setText(""+ADULT);
            homeNumberText1.setText(""+CHILDREN);
            homeNumberText2.setText(""+INFANT);
        }
        // Runs after the optional seeding so the icons reflect the starting counts. For example,
        // the default single adult leaves the adult minus icon in its active state.
        initView();
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        numBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag "1" the counts go forward to a new HousingDetailsActivity tagged with
                // type "num". Any other flag, including null, hands them back to the caller
                // through setResult. Either way this screen then finishes.
                if("1".equals(flag)){
                    Intent mIntent=new Intent(mContext, HousingDetailsActivity.class);
                    mIntent.putExtra("type","num");
                    mIntent.putExtra("ADULT",""+ADULT);
                    mIntent.putExtra("CHILDREN",""+CHILDREN);
                    mIntent.putExtra("INFANT",""+INFANT);
                    startActivity(mIntent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("ADULT",""+ADULT);
                    intent.putExtra("CHILDREN",""+CHILDREN);
                    intent.putExtra("INFANT",""+INFANT);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Chooses each minus icon by whether its count is 0, and each plus icon by whether the count
     * equals its cap. These caps must match the ones passed to getPlus in onViewClicked.
     */
    private void initView() {
        if (ADULT==0) homeNumberSubtract.setImageResource(R.drawable.image_home_order_reduce_default); else homeNumberSubtract.setImageResource(R.drawable.image_home_order_reduce_click);
        if (CHILDREN==0) homeNumberSubtract1.setImageResource(R.drawable.image_home_order_reduce_default); else homeNumberSubtract1.setImageResource(R.drawable.image_home_order_reduce_click);
        if (INFANT==0) homeNumberSubtract2.setImageResource(R.drawable.image_home_order_reduce_default); else homeNumberSubtract2.setImageResource(R.drawable.image_home_order_reduce_click);
        if (ADULT==20) homeNumberPlus.setImageResource(R.drawable.image_home_order_plus_default); else homeNumberPlus.setImageResource(R.drawable.image_home_order_plus_click);
        if (CHILDREN==10) homeNumberPlus1.setImageResource(R.drawable.image_home_order_plus_default); else homeNumberPlus1.setImageResource(R.drawable.image_home_order_plus_click);
        if (INFANT==10) homeNumberPlus2.setImageResource(R.drawable.image_home_order_plus_default); else homeNumberPlus2.setImageResource(R.drawable.image_home_order_plus_click);
    }

    /**
     * Returns plus raised by one unless it has already reached count, and updates both icons: the
     * minus icon becomes active after any step, and the plus icon turns inactive once the cap is
     * hit. For example, 9 children with count 10 returns 10 and greys the plus icon; a further tap
     * returns 10 unchanged.
     */
    public int getPlus(int plus,int count,ImageView subIv,ImageView plusIv){
        if (plus>=count){
            plusIv.setImageResource(R.drawable.image_home_order_plus_default);
        }else {
            plus++;
            subIv.setImageResource(R.drawable.image_home_order_reduce_click);
            plusIv.setImageResource(R.drawable.image_home_order_plus_click);
            if (plus>=count){
                plusIv.setImageResource(R.drawable.image_home_order_plus_default);
            }

        }

        return plus;
    }
    /**
     * Mirror of getPlus with a floor of 0. A count of 1 becomes 0 and the minus icon turns
     * inactive, while 0 stays 0; any real step re-enables the plus icon.
     */
    public int subtract(int sub,ImageView subIv,ImageView plusIv){
        if (sub<=0){
            subIv.setImageResource(R.drawable.image_home_order_reduce_default);
        }else {
            sub--;
            plusIv.setImageResource(R.drawable.image_home_order_plus_click);
            subIv.setImageResource(R.drawable.image_home_order_reduce_click);
            if (sub<=0){subIv.setImageResource(R.drawable.image_home_order_reduce_default);}
        }

        return sub;
    }
    @OnClick({R.id.home_number_subtract, R.id.home_number_plus, R.id.home_number_subtract1, R.id.home_number_plus1, R.id.home_number_subtract2, R.id.home_number_plus2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_number_subtract://成人减
                ADULT=subtract(ADULT,homeNumberSubtract,homeNumberPlus);
                break;
            case R.id.home_number_plus://成人加
                ADULT=getPlus(ADULT,20,homeNumberSubtract,homeNumberPlus);
                break;
            case R.id.home_number_subtract1://儿童减
                CHILDREN=subtract(CHILDREN,homeNumberSubtract1,homeNumberPlus1);
                break;
            case R.id.home_number_plus1://儿童加
                CHILDREN=getPlus(CHILDREN,10,homeNumberSubtract1,homeNumberPlus1);
                break;
            case R.id.home_number_subtract2://婴儿减
                INFANT=subtract(INFANT,homeNumberSubtract2,homeNumberPlus2);
                break;
            case R.id.home_number_plus2://婴儿加
                INFANT=getPlus(INFANT,10,homeNumberSubtract2,homeNumberPlus2);
                break;
        }
        // All three labels are rewritten after every button press, not only the one that changed.
        homeNumberText.setText(""+ADULT);
        homeNumberText1.setText(""+CHILDREN);
        homeNumberText2.setText(""+INFANT);
    }
}
