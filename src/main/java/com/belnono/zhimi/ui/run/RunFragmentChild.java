/*
 * A fragment page that shows the summed distance and calories of recorded activities and opens a
 * history screen when its summary row is tapped. A caption and a type code come in through the
 * constructor and are also stored in the arguments, so onAttach can restore them. The root view is
 * inflated once and reused. onViewCreated binds the DAOs and widgets, and each onStart launches
 * ReadDataTask, which sums records off the main thread and writes formatted totals into those
 * widgets. A private helper also builds a notification on a high-importance channel.
 */
package com.belnono.zhimi.ui.run;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.view.TextViewFont;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RunFragmentChild extends BaseFragment implements View.OnClickListener {

    /**
     * The inflated root is kept for the fragment's lifetime, so onCreateView returns this same
     * instance each time instead of inflating again.
     */
    View view = null;
    private DecimalFormat df;
    private int satellites;
    private TextViewFont textDistance;
    private TextView tv_km;
    private TextView textConsumption;
    private TextView cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    private MainActivity mainActivity;
    private String cumulativeText;
    private RunModelDao runModelDao;//跑步历史记录
    private WalkModelDao walkModelDao;//遛狗历史记录
    private CyclingModelDao cyclingModelDao;//骑行历史记录
    /**
     * onClick's final else sends every value other than 0 and 1 to the cycling history, not only
     * 2.
     */
    private int cumulativeType; // 0跑步  1遛狗  2骑行

    public RunFragmentChild() {
    }

    /**
     * The values are kept in the arguments too, so a fragment that the system re-creates through
     * the no-argument constructor gets them back in onAttach.
     */
    public RunFragmentChild(String cumulativeText ,int cumulativeType) {
        this.cumulativeText = cumulativeText;
        this.cumulativeType = cumulativeType;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", cumulativeText);
        arguments.putInt("cumulativeType", cumulativeType);
        setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A page that the system re-creates through the no-argument constructor takes its text
        // and type back from the arguments.
        if (getArguments() != null) {
            cumulativeText = getArguments().getString("cumulativeText");
            cumulativeType = getArguments().getInt("cumulativeType");
        }
        // The cast throws ClassCastException if the hosting activity is not a MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A cached view can still be attached to the container from an earlier view lifecycle.
        // Detaching it first avoids the IllegalStateException that ViewGroup.addView throws for a
        // child that already has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_run_child, container, false);
        }
        return view;
    }

    /**
     * The DAOs come from the application-wide DaoSession. ReadDataTask reads runModelDao and
     * writes textDistance and textConsumption, so this has to run in onViewCreated, before onStart
     * launches the task.
     */
    private void init(View view) {
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        runModelDao = daoSession.getRunModelDao();
        walkModelDao = daoSession.getWalkModelDao();
        cyclingModelDao = daoSession.getCyclingModelDao();
        rlCumulativeRunning = view.findViewById(R.id.rl_cumulative_running);
        textDistance = view.findViewById(R.id.tv_run_distance);
        textConsumption = view.findViewById(R.id.tv_consumption);
        cumulativeCunning = view.findViewById(R.id.cumulative_running);
        tv_km = view.findViewById(R.id.tv_km);
        // The flag defaults to true when unset, and true means kilometres. ReadDataTask reads the
        // same flag to choose its divisor, so the label and the number stay in agreement.
        if(SPUtils.getBoolean(AppApplication.getInstance().getApplicationContext(),SPUtils.LENGTH_UNIT,true)){
            tv_km.setText(getString(R.string.km));
        }else{
            tv_km.setText(getString(R.string.miles));
        }
        // When no caption was passed, the text from the layout stays as it is.
        if (cumulativeText != null) {
            cumulativeCunning.setText(cumulativeText);
        }
        listener();
    }

    private void listener() {
        rlCumulativeRunning.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The same id is given to the channel and to the builder, so the notification is posted on
     * that channel from Android O on. Earlier versions skip channel creation, and
     * NotificationCompat ignores the id there.
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) Objects.requireNonNull(getActivity())
                .getSystemService(Context.NOTIFICATION_SERVICE);

        //获取 NotificationCompat.Builder 实例
        String id = "notification_channel_id_02";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "Channel description";
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(id, "Fore ground Service Notification", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // getSystemService can return null, and in that case the channel is simply not
            // registered.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), id);

        //设置小图标
        builder.setSmallIcon(R.drawable.app_logo);
        //设置通知标题
        builder.setContentTitle("AdorHealth");
        //设置通知内容
        builder.setContentText("Location");
        //设置通知时间
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        // Only the summary row registers this listener, in listener().
        switch (v.getId()){
            case R.id.rl_cumulative_running:
                if (cumulativeType == 0) {
                    startAct(RunHistoryRecordActivity.class);
                } else if (cumulativeType == 1) {
                    startAct(WalkHistoryRecordActivity.class);
                } else {
                    startAct(CyclingHistoryRecordActivity.class);
                }
                break;
        }
    }

    /**
     * A new instance is made on each onStart, so the accumulators start at zero and the totals are
     * recomputed from the database rather than added to earlier results.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // Only type 0 reads the run table. For other types the sums stay 0, so the page shows
            // 0.00 for both values.
            if (cumulativeType == 0) {
                count = (int) runModelDao.count();
                // An empty table skips the query entirely.
                if (count != 0) {
                    // Only records with a distance greater than 0 are summed, so a zero-distance
                    // record adds neither distance nor calories.
                    List<RunModel> models = runModelDao
                            .queryBuilder()
                            .where(RunModelDao.Properties.Total_distence.gt(0))
                            .list();
                    for (RunModel model : models) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment has been detached. getString would throw at
            // that point, so the result is dropped instead.
            if (!isAdded()) {
                return;
            }
            Boolean kmMi = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // Dividing by 1000 or 1609 converts metres to km or miles. For example, 5000 gives
            // "5.00" km or 5000/1609 = 3.1075, shown as "3.11" mi. The fixed en-US locale keeps a
            // dot as the decimal separator.
            String kmDistance = String.format(new Locale("en", "US"), "%.2f", totalDistance / (kmMi ? 1000f : 1609f)).replace(",", ".");
            textDistance.setText(kmDistance);
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // Calories are divided by 1000 and rounded to two places by formatting and parsing
            // back. For example, 123456 becomes 123.456, then "123.46", then 123.46f, which is
            // then placed into the consumption_kcal string pattern.
            totalCal2 = totalCal / 1000f;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            textConsumption.setText(String.format(new Locale("en", "US"), getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An AsyncTask instance can execute only once, so a new one is created on every start,
        // which refreshes the totals each time the page becomes visible.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
