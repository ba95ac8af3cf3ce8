/*
 * Shows cumulative distance and calories for one activity kind, chosen by cumulativeType: 0 reads
 * run records, 1 walk records and any other value cycling records. Each onStart launches
 * ReadDataTask, which sums the stored records on a background thread and writes the formatted
 * totals into the views found in init. onCreateView keeps the inflated view across calls, and
 * onViewCreated binds the views and the click listener. Tapping the totals row opens the history
 * screen for the same kind.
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CyclingFragmentChild extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view, reused by onCreateView instead of inflating again.
     */
    View view = null;
    private MainActivity mainActivity;
    private RunModelDao runModelDao;
    private WalkModelDao walkModelDao;
    private TextView cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    private TextViewFont textDistance;
    private TextView textConsumption, tv_km;
    private DecimalFormat df;
    /**
     * 0 selects run data, 1 walk data and any other value cycling data, in both ReadDataTask and
     * onClick.
     */
    private int cumulativeType;
    private String cumulativeText;
    private CyclingModelDao cyclingModelDao;

    /**
     * The label text and the activity kind are set through this constructor, which also keeps them
     * in the arguments for a re-created fragment.
     */
    public CyclingFragmentChild(String cumulativeText, int cumulativeType) {
        this.cumulativeText = cumulativeText;
        this.cumulativeType = cumulativeType;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", cumulativeText);
        arguments.putInt("cumulativeType", cumulativeType);
        setArguments(arguments);
    }


    /**
     * Without arguments, cumulativeText stays null, so the label keeps its layout text, and
     * cumulativeType 0, which selects run data; a re-created page takes both from its arguments.
     */
    public CyclingFragmentChild() {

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
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view still attached to an earlier parent cannot be added to a new one, so it is
        // detached first before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_cycling_child, container, false);
        }
        return view;
    }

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
        // The LENGTH_UNIT preference defaults to true, which selects the km label; false shows
        // miles, matching the divisor in ReadDataTask.
        if (SPUtils.getBoolean(AppApplication.getInstance().getApplicationContext(), SPUtils.LENGTH_UNIT, true)) {
            tv_km.setText(getString(R.string.km));
        } else {
            tv_km.setText(getString(R.string.miles));
        }
        // A null cumulativeText leaves the layout's own label text in place.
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
        initMap();
        init(view);
    }

    private void initMap() {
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
     * Creates the notification channel on API 26 and above before building, since a notification
     * posted to a missing channel is not shown there; on older versions the channel id is ignored.
     */
    private Notification createForegroundNotification() {

        NotificationManager mNotificationManager = (NotificationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "notification_channel_id_02";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "Fore ground Service Notification";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), channelId);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentTitle("AdorHealth");
        builder.setContentText("Location");
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_cumulative_running) {
            if (cumulativeType == 0) {
                startAct(RunHistoryRecordActivity.class);
            } else if (cumulativeType == 1) {
                startAct(WalkHistoryRecordActivity.class);
            } else {
                startAct(CyclingHistoryRecordActivity.class);
            }
        }
    }

    /**
     * Sums distance and calories of the records whose distance is above 0 for the selected kind,
     * then shows them on the main thread.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private float totalDistance = 0;
        private float totalCal = 0, totalCal2 = 0;
        private int count;

        @Override
        protected Void doInBackground(Void... voids) {
            if (cumulativeType == 0) {
                // The count only decides whether the query runs; an empty table leaves both totals
                // at 0.
                count = (int) runModelDao.count();
                if (count != 0) {
                    List<RunModel> runModels = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                    for (RunModel run : runModels) {
                        totalDistance += run.getTotal_distence();
                        totalCal += run.getCal();
                    }
                }
            } else if (cumulativeType == 1) {
                count = (int) walkModelDao.count();
                if (count != 0) {
                    List<WalkModel> runModels = walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list();
                    for (WalkModel run : runModels) {
                        totalDistance += run.getTotal_distence();
                        totalCal += run.getCal();
                    }
                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    List<CyclingModel> runModels = cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list();
                    for (CyclingModel run : runModels) {
                        totalDistance += run.getTotal_distence();
                        totalCal += run.getCal();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isAdded()) {
                return;
            }
            boolean length = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // Distance is divided by 1000 for km or 1609 for miles; for example, 5000 gives "5.00"
            // in km and 3.1075, shown as "3.11", in miles.
            textDistance.setText(String.format(new Locale("en", "US"), "%.2f", totalDistance / (length ? 1000f : 1609f)).replace(",", "."));
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // Calories are divided by 1000 and rounded to two decimals through format and parse;
            // for example, 123456 becomes 123.456, then 123.46, which fills the consumption_kcal
            // format string.
            totalCal2 = totalCal / 1000f;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            textConsumption.setText(String.format(new Locale("en", "US"), getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The task runs on every start, so the totals are read again each time the fragment
        // becomes visible, for example after a history screen closes.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
