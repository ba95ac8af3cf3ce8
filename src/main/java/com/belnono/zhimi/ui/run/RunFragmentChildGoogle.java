/*
 * A fragment page over the fragment_run_google layout that shows summed run distance and calories
 * and opens a history screen chosen by a type code when the summary row is tapped. The caption and
 * type are given to the constructor, mirrored into the arguments, and restored in onAttach.
 * onViewCreated binds the DAOs and widgets, then each onStart runs ReadDataTask to sum run records
 * in the background and fill in the totals. No unit label is set here; the km/mi flag only changes
 * the distance divisor.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class RunFragmentChildGoogle extends BaseFragment implements View.OnClickListener {

    /**
     * onCreateView caches the root view here once and returns the same instance on later calls.
     */
    View view = null;
    private DecimalFormat df;
    private int satellites;
    private TextViewFont textDistance;
    private TextView textConsumption;
    private TextView cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    private MainActivity mainActivity;
    private String cumulativeText;
    private RunModelDao runModelDao;//跑步历史记录
    private WalkModelDao walkModelDao;//遛狗历史记录
    private CyclingModelDao cyclingModelDao;//骑行历史记录
    /**
     * onClick treats any value other than 0 and 1 as cycling.
     */
    private int cumulativeType; // 0跑步  1遛狗  2骑行

    public RunFragmentChildGoogle() {
    }

    /**
     * The values are kept in the arguments too, so a fragment that the system re-creates through
     * the no-argument constructor gets them back in onAttach.
     */
    public RunFragmentChildGoogle(String cumulativeText ,int cumulativeType) {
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
        // The cast throws ClassCastException if the host is not a MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cached view is detached from any previous parent before it is returned, because
        // adding a view that still has a parent throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_run_google, container, false);
        }
        return view;
    }

    /**
     * This must run before ReadDataTask's onPostExecute, which uses runModelDao and the bound text
     * views. onViewCreated always precedes onStart, where the task is launched.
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
        // A null caption leaves the layout's own text in place.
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

    private void initMap() {
    }

    @Override
    public void onClick(View v) {
        // The summary row is the only view wired to this listener.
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
     * Each onStart creates a fresh task, so the sums begin at zero and reflect only what is
     * currently stored.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // Distance and calories are summed only for type 0; any other type leaves both totals
            // at 0.
            if (cumulativeType == 0) {
                count = (int) runModelDao.count();
                if (count != 0) {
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
            // Results that arrive after the fragment is detached are discarded, since getString
            // would throw without a host.
            if (!isAdded()) {
                return;
            }
            Boolean kmMi = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // The stored distance is divided by 1000 for km or 1609 for miles, so 3218 gives
            // "3.22" km or "2.00" mi. The en-US locale fixes the decimal point.
            String kmDistance = String.format(new Locale("en", "US"), "%.2f", totalDistance / (kmMi ? 1000f : 1609f)).replace(",", ".");
            textDistance.setText(kmDistance);
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // For example, 45678 calories become 45.678, which rounds to "45.68" and parses back
            // to 45.68f before it is inserted into the consumption_kcal pattern.
            totalCal2 = totalCal / 1000f;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            textConsumption.setText(String.format(new Locale("en", "US"), getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // AsyncTask instances are single-use, so a new one is started on each onStart, refreshing
        // the totals whenever the page returns.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
