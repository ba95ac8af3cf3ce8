/*
 * Shows the all-time distance and calorie totals for one activity kind (run, walk or cycling),
 * chosen by cumulativeType. Tapping its summary row opens the matching history list. The view is
 * inflated once and kept across view re-creation. onViewCreated looks up the DAOs and widgets, and
 * each onStart launches ReadDataTask, which sums the matching records off the main thread and
 * writes the formatted totals into the text views. The task needs init to have run first, and the
 * fragment lifecycle ensures this because onViewCreated comes before onStart.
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
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.view.TextViewFont;

import java.text.DecimalFormat;
import java.util.Locale;

public class WalkFragmentChildGoogle extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlCumulativeRunning;
    private WalkModelDao walkModelDao;
    private TextViewFont textDistance;
    private TextView textConsumption;
    private TextView cumulativeCunning;
    private String cumulativeText;
    /**
     * 0 selects run records, 1 walk records, and any other value cycling; it drives both the
     * totals query and the history screen opened on click.
     */
    private int cumulativeType;

    private MainActivity mainActivity;
    private DecimalFormat df;
    private CyclingModelDao cyclingModelDao;
    private RunModelDao runModelDao;
    private int satellites;

    /**
     * Kept across onCreateView calls so the same inflated layout, and the widgets init found in
     * it, are reused when the view is re-created.
     */
    View view = null;

    public WalkFragmentChildGoogle(String cumulativeText, int cumulativeType) {
        this.cumulativeText = cumulativeText;
        this.cumulativeType = cumulativeType;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", cumulativeText);
        arguments.putInt("cumulativeType", cumulativeType);
        setArguments(arguments);
    }

    /**
     * Without arguments, cumulativeText stays null and cumulativeType stays 0, so the layout's own
     * label is kept and run totals are shown; a re-created page takes both from its arguments.
     */
    public WalkFragmentChildGoogle() {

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
        // The cast throws ClassCastException unless the host activity is a MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            // A reused view may still be attached to its former container; it has to be detached
            // first, because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_run_google, container, false);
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
        // Without a label from the constructor, the text set in the layout stays.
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

    @Override
    public void onClick(View view) {
        // Opens the history list of the same kind whose totals this fragment shows.
        if (view.getId() == R.id.rl_cumulative_running) {
            if (cumulativeType == 0) { //跑步
                startAct(RunHistoryRecordActivity.class);
            } else if (cumulativeType == 1) { // 走路
                startAct(WalkHistoryRecordActivity.class);
            } else { // 骑行
                startAct(CyclingHistoryRecordActivity.class);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the totals pick up records added or deleted while the fragment
        // was stopped, such as deletions made in a history screen.
        new ReadDataTask().execute();
    }

    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Compared with zero only to skip the query; it is the table's full row count, including
         * records with no distance.
         */
        private int count;
        private float totalDistance = 0;
        private float totalCal = 0, totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... params) {

            if (cumulativeType == 0) { // 跑步
                count = (int) runModelDao.count();
                if (count != 0) {
                    // Records whose distance is zero or less are left out of both sums; with an
                    // empty table the totals stay 0 and the views show 0.00.
                    for (RunModel runModel : runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list()) {
                        totalDistance += runModel.getTotal_distence();
                        totalCal += runModel.getCal();
                    }
                }
            } else if (cumulativeType == 1) { // 走路
                count = (int) walkModelDao.count();
                if (count != 0) {
                    for (WalkModel walkModel : walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list()) {
                        totalDistance += walkModel.getTotal_distence();
                        totalCal += walkModel.getCal();
                    }
                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    for (CyclingModel cyclingModel : cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list()) {
                        totalDistance += cyclingModel.getTotal_distence();
                        totalCal += cyclingModel.getCal();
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
            // Length unit preference, treated as metric when it has never been set.
            boolean isMetric = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);

            // The summed distance is divided by 1000 for metric or 1609 otherwise and shown with
            // two decimals, e.g. 2500 becomes "2.50" metric and 3218 becomes "2.00" imperial; the
            // US locale and the comma replacement keep a dot as the decimal separator.
            String s = String.format(new Locale("en", "US"), "%.2f", totalDistance / (isMetric ? 1000 : 1609)).replace(",", ".");
            textDistance.setText(s);

            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // The summed cal values are divided by 1000 and rounded to two decimals before
            // display, e.g. 123456 becomes 123.456, then the string "123.46", then the float
            // 123.46.
            totalCal2 = totalCal / 1000f;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            // The rounded value is passed as the float argument of the consumption_kcal resource
            // pattern, and any comma the default locale produces is turned into a dot.
            String calValue = String.format(getString(R.string.consumption_kcal), totalCal).replace(",", ".");
            textConsumption.setText(calValue);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initMap() {

    }

}
