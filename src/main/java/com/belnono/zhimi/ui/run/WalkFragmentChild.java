/*
 * Shows one sport's running totals, the overall distance and calories, as a page with a row that
 * opens that sport's history. The constructor stores the label text and the sport type, and
 * onAttach reads them back from the arguments. onCreateView returns one cached view, and
 * onViewCreated looks up the DAOs and widgets in it. Each onStart runs a fresh ReadDataTask, which
 * sums the stored records off the main thread and then writes the formatted distance and kcal into
 * the widgets. The same type field picks the table to sum and the history screen to open: 0 for
 * run, 1 for walk, anything else for cycling.
 */
package com.belnono.zhimi.ui.run;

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
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WalkFragmentChild extends BaseFragment implements View.OnClickListener {
   private MainActivity mainActivity;
    private RunModelDao runModelDao;
    private WalkModelDao walkModelDao;
    private CyclingModelDao cyclingModelDao;
    private DecimalFormat df;
    private TextView textConsumption;
    private TextViewFont textDistance;
    /**
     * Holds the inflated view for as long as the fragment instance lives, so a later onCreateView
     * hands back the same hierarchy instead of inflating a new one.
     */
    View view = null;
    private TextView cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    /**
     * Gives the threads of the pool below names built from this format with a running number.
     */
    ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
    /**
     * One core thread that grows to at most three only once the 1024-slot queue is full; past
     * that, AbortPolicy makes execute throw RejectedExecutionException.
     */
    ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    private String cumulativeText;
    /**
     * 0 selects running, 1 walking and any other value cycling, both for the table ReadDataTask
     * sums and for the history screen onClick opens.
     */
    private int cumulativeType;
    private TextView tv_km;

    public WalkFragmentChild() {
    }

    /**
     * The values are kept in the arguments too, so a fragment that the system re-creates through
     * the no-argument constructor gets them back in onAttach.
     */
    public WalkFragmentChild(String cumulativeText, int cumulativeType) {
        this.cumulativeText = cumulativeText;
        this.cumulativeType = cumulativeType;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", cumulativeText);
        arguments.putInt("cumulativeType", cumulativeType);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the system re-creates through the no-argument constructor takes its text
        // and type back from the arguments.
        if (getArguments() != null) {
            cumulativeText = getArguments().getString("cumulativeText");
            cumulativeType = getArguments().getInt("cumulativeType");
        }
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still sit in the container of an earlier view pass, and a View can
        // have only one parent, so it is detached before being returned for the fragment manager
        // to add again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_walk_child, container, false);
        }
        return view;
    }

    /**
     * Runs from onViewCreated on every view pass, so the widget fields always point into the view
     * being shown before ReadDataTask writes to them.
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

        // A missing preference counts as metric; the same preference picks the divisor in
        // onPostExecute, so the unit label and the number agree.
        if (SPUtils.getBoolean(AppApplication.getInstance().getApplicationContext(), SPUtils.LENGTH_UNIT, true)) {
            tv_km.setText(getString(R.string.km));
        } else {
            tv_km.setText(getString(R.string.miles));
        }
        // With no text passed in, the label keeps whatever the layout sets.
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
     * On Android O and later a notification must name an existing channel, so the channel is
     * registered before the builder uses its id; requireNonNull throws NullPointerException if the
     * fragment has no activity.
     */
    private Notification createForegroundNotification() {
        NotificationManager manager = (NotificationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String CHANNEL_ID = "notification_channel_id_02";
            CharSequence name = "Fore ground Service Notification";
            String Description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
        }

        // This id must be the same literal as CHANNEL_ID above, or the notification would point at
        // a channel that was never created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), "notification_channel_id_02");

        // Create the notification
        builder.setSmallIcon(R.drawable.app_logo);

        builder.setContentTitle("AdorHealth");
        builder.setContentText("Location");
        builder.setWhen(System.currentTimeMillis());

        return builder.build();

    }

    @Override
    public void onClick(View v) {
        // Only the summary row is given this fragment as its click listener, so it is the only
        // case handled.
        switch (v.getId()) {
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

    @Override
    public void onStart() {
        super.onStart();
        // A new task is created each time because an AsyncTask runs once; restarting the page
        // therefore re-reads totals that changed while it was away.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The totals start at zero per instance, so each run sums from scratch rather than adding onto
     * the previous results.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // An empty table skips the query, and the totals stay 0, which shows as "0.00".
            if (cumulativeType == 0) {
                count = (int) runModelDao.count();
                if (count != 0) {
                    // Only records with a distance above zero are summed, so the calories of
                    // zero-distance records are left out of the total.
                    List<RunModel> list = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                    for (RunModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            } else if (cumulativeType == 1) {
                count = (int) walkModelDao.count();
                if (count != 0) {
                    List<WalkModel> list = walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list();
                    for (WalkModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    List<CyclingModel> list = cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list();
                    for (CyclingModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment has been detached; getString and the widget
            // writes below need an attached fragment, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            boolean isMetric = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // The sum is treated as metres: 5000 gives 5000 / 1000 = 5.00 km, or 5000 / 1609 ≈
            // 3.107, shown as "3.11" miles.
            float tempDis = totalDistance / (isMetric ? 1000.0f : 1609f);
            // The US locale forces '.' as the decimal separator, so the text is the same on every
            // device locale.
            textDistance.setText(String.format(new Locale("en", "US"), "%.2f", tempDis).replace(",", "."));
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // For example, a sum of 152345.6 becomes 152.3456, is printed as "152.35" and parsed
            // back, so the kcal string receives a value already rounded to two places.
            totalCal2 = totalCal/1000;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            textConsumption.setText(String.format(new Locale("en", "US"), getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }
}
