/*
 * Lets the user pick a check-in and check-out range without loading any server data, keeping the
 * last choice in this class's static fields so each new instance presets it. When flag is "1", the
 * chosen dates together with the center and city extras open HousingDetailsActivity with type
 * "date". Otherwise the dates are returned to the caller as "go" and "out" result extras. In both
 * cases the activity finishes once a range of at least two days is chosen.
 */
package com.calsalia.home.house.calenders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.calsalia.R;
import com.calsalia.Utils.AppDateMgr;
import com.calsalia.home.house.HousingDetailsActivity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarListActivity extends AppCompatActivity {


    /**
     * 入住日期
     **/
    public static int goYear = 0;
    public static int goMonth = 0;
    public static int goDay = 0;

    /**
     * 退房日期
     **/
    public static int outYear = 0;
    public static int outMonth = 0;
    public static int outDay = 0;
    /**
     * flag, mCenter and mCity are read from the intent in onCreate and used only when a range is
     * chosen. A missing flag is null, which "1".equals sends to the result branch.
     */
    private String flag = "";
    private String mCenter = "";
    private String mCity = "";


    DayPickerView dayPickerView;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendars);

        Locale locale = getResources().getConfiguration().locale;
        Locale.setDefault(locale);
        SimpleMonthAdapter.FLAG = true;
        context = this;

        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
        DayPickerView.DataModel dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = AppDateMgr.parseYyyy(new Date());
        dataModel.monthStart = AppDateMgr.parseMm(new Date());
        dataModel.monthCount = 3;
        dataModel.defTag = "";
        dataModel.leastDaysNum = 2;
        // The upper limit here is 100 days and defTag is empty, unlike the 30 and "有房" used by
        // CalendarActivity.
        dataModel.mostDaysNum = 100;
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> calendarDaySelectedDays = new SimpleMonthAdapter.SelectedDays<>();
        // Until a range has been chosen in this process, the static fields are all 0, so the first
        // preset is CalendarDay(0, 0, 0).
        SimpleMonthAdapter.CalendarDay calendarDay1 = new SimpleMonthAdapter.CalendarDay(goYear, goMonth, goDay);
        SimpleMonthAdapter.CalendarDay calendarDay2 = new SimpleMonthAdapter.CalendarDay(outYear, outMonth, outDay);
        calendarDaySelectedDays.setFirst(calendarDay1);
        calendarDaySelectedDays.setLast(calendarDay2);
        dataModel.selectedDays = calendarDaySelectedDays;

        flag = getIntent().getStringExtra("flag");
        mCenter = getIntent().getStringExtra("center");
        mCity = getIntent().getStringExtra("city");

        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {

                if (selectedDays.size() >= 2) {
                    // Stored months stay 0-based so they can feed CalendarDay directly on the next
                    // onCreate; only the go and out strings add 1.
                    goYear = selectedDays.get(0).year;
                    goMonth = selectedDays.get(0).month;
                    goDay = selectedDays.get(0).day;
                    outYear = selectedDays.get(selectedDays.size() - 1).year;
                    outMonth = selectedDays.get(selectedDays.size() - 1).month;
                    outDay = selectedDays.get(selectedDays.size() - 1).day;

                    int goMoth = selectedDays.get(0).month + 1;
                    int outMoth = selectedDays.get(selectedDays.size() - 1).month + 1;
                    String go = selectedDays.get(0).year + "-" + goMoth + "-" + selectedDays.get(0).day;
                    String out = selectedDays.get(selectedDays.size() - 1).year + "-" + outMoth + "-" + selectedDays.get(selectedDays.size() - 1).day;
                   // Both branches end in finish(). The flag branch sets no result, so a caller
                   // waiting for one receives RESULT_CANCELED with no data.
                   if("1".equals(flag)){
                      Intent mIntent = new Intent(CalendarListActivity.this,HousingDetailsActivity.class);
                      mIntent.putExtra("type","date");
                      mIntent.putExtra("go",go);
                      mIntent.putExtra("out",out);
                      mIntent.putExtra("center",mCenter);
                      mIntent.putExtra("city",mCity);
                      startActivity(mIntent);
                   }else {
                       Intent intent = new Intent();
                       intent.putExtra("go",go);
                       intent.putExtra("out",out);
                       setResult(RESULT_OK,intent);
                   }
                    finish();
                }
            }

            @Override
            public void alertSelectedFail(FailEven even) {
                Toast.makeText(context, "选择日期异常!", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
