/*
 * Picks a check-in and check-out range for one homestay, loading that house's booked days from the
 * server before the picker is configured. onCreate fills fixed DataModel settings and starts the
 * request. onNext turns the reply into busy days, presets the selection from HouseDetailActivity's
 * static go and out fields, and hands the model to DayPickerView. A completed range is written
 * back into those static fields and returned to the caller as "go" and "out" result extras, so the
 * next opening starts from the last choice.
 */
package com.calsalia.home.house.calenders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.AppDateMgr;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.entity.CalendarEntity;
import com.calsalia.http.ServiceFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarActivity extends BaseActivity {

    DayPickerView dayPickerView;
    DayPickerView.DataModel dataModel;
    Context context;
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendars);

        Locale locale = getResources().getConfiguration().locale;
        // Sets the JVM default locale to the app configuration's locale, which affects
        // default-locale formatting across the whole process.
        Locale.setDefault(locale);
        SimpleMonthAdapter.FLAG = true;
        context = this;

        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
        dataModel = new DayPickerView.DataModel();
        // The start year and month come from the current date via AppDateMgr. The model is not
        // handed to the picker until the server reply arrives in onNext.
        dataModel.yearStart = AppDateMgr.parseYyyy(new Date());
        dataModel.monthStart = AppDateMgr.parseMm(new Date());
        dataModel.monthCount = 3;
        dataModel.defTag = "有房";
        dataModel.leastDaysNum = 2;
        dataModel.mostDaysNum = 30;

        getHomeStayList();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a reply that arrives after the activity is destroyed from reaching
        // onNext and touching its views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void getHomeStayList(){
        showWaitingDialog("加载中...");
        // The house id comes from the "homeid" extra. The request runs on the io scheduler and the
        // subscriber runs on the main thread, where it can update views and dialogs.
        subscription = ServiceFactory.getMainIns().getHomestayCalendar(getIntent().getStringExtra("homeid")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CalendarEntity>>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(CalendarActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HttpResult<List<CalendarEntity>> listHttpResult) {
                        hideWaitingDialog();
                        List<CalendarEntity> listHttpResultData = listHttpResult.getData();
                        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> calendarDaySelectedDays = new SimpleMonthAdapter.SelectedDays<>();
                        // The preset range is read from HouseDetailActivity's static fields, which
                        // hold 0-based months as stored by onDateRangeSelected below.
                        SimpleMonthAdapter.CalendarDay calendarDay1 = new SimpleMonthAdapter.CalendarDay(HouseDetailActivity.goYear, HouseDetailActivity.goMonth, HouseDetailActivity.goDay);
                        SimpleMonthAdapter.CalendarDay calendarDay2 = new SimpleMonthAdapter.CalendarDay(HouseDetailActivity.outYear, HouseDetailActivity.outMonth, HouseDetailActivity.outDay);
                        calendarDaySelectedDays.setFirst(calendarDay1);
                        calendarDaySelectedDays.setLast(calendarDay2);
                        dataModel.selectedDays = calendarDaySelectedDays;

                        List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
                        for(int i = 0;i<listHttpResultData.size();i++){
                            int year = Integer.valueOf(listHttpResultData.get(i).getYear());
                            int mouth = Integer.valueOf(listHttpResultData.get(i).getMouth());
                            int date = Integer.valueOf(listHttpResultData.get(i).getDate());
                            // Server months are 1-based strings while CalendarDay months are
                            // 0-based, so a mouth of 3 becomes month index 2. Each year, mouth and
                            // date string must parse as an int.
                            SimpleMonthAdapter.CalendarDay busyDay = new SimpleMonthAdapter.CalendarDay(year, mouth-1, date);
                            busyDays.add(busyDay);
                        }
                        dataModel.busyDays = busyDays;
                        dayPickerView.setParameter(dataModel, new DatePickerController() {
                            @Override
                            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
                            }

                            @Override
                            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {

                                // Only a range of at least two days is accepted. The first element
                                // is check-in and the last is check-out, and both are stored in
                                // the static fields before finishing so a reopened picker starts
                                // from them.
                                if (selectedDays.size() >= 2) {
                                    HouseDetailActivity.goYear = selectedDays.get(0).year;
                                    HouseDetailActivity.goMonth = selectedDays.get(0).month;
                                    HouseDetailActivity.goDay = selectedDays.get(0).day;
                                    HouseDetailActivity.outYear = selectedDays.get(selectedDays.size() - 1).year;
                                    HouseDetailActivity.outMonth = selectedDays.get(selectedDays.size() - 1).month;
                                    HouseDetailActivity.outDay = selectedDays.get(selectedDays.size() - 1).day;

                                    // The strings use year-month-day with no zero padding and add
                                    // 1 to the 0-based month, so month index 2 with day 5 ends in
                                    // "-3-5".
                                    int goMoth = selectedDays.get(0).month + 1;
                                    int outMoth = selectedDays.get(selectedDays.size() - 1).month + 1;
                                    String go = selectedDays.get(0).year + "-" + goMoth + "-" + selectedDays.get(0).day;
                                    String out = selectedDays.get(selectedDays.size() - 1).year + "-" + outMoth + "-" + selectedDays.get(selectedDays.size() - 1).day;
                                    Intent intent = new Intent();
                                    intent.putExtra("go",go);
                                    intent.putExtra("out",out);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }
                            }

                            @Override
                            public void alertSelectedFail(FailEven even) {
                                Toast.makeText(context, "选择日期异常!", Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                });
    }

}
