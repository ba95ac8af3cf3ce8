/*
 * Shows a catalogue of dial images grouped by category, lets the user pick one and a target slot,
 * then sends the image to the connected device and records it in the app-wide list of dials on the
 * band. onCreate reads the intent extras and the stored address, then ReadDataTask builds
 * dialModelList and dialMaps2 off the UI thread and calls initMyDail to bind the adapters. A tap
 * on a dial opens showPictureDialog, whose send button issues sendStartDrawableCommand; the
 * START_TRANSMIT_DRAWABLE event then streams datas. BleService progress and failure callbacks go
 * through handler, which updates the label, rewrites AppApplication.bandDialModels and runs a
 * three-second countdown before sendEndDrawableCommand. The static
 * CommandManager.isDrawableSending flag blocks leaving the screen and opening new dialogs while a
 * transfer runs.
 */
package com.belnono.zhimi.ui.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DiaListAdapter2;
import com.belnono.zhimi.adapter.DiaListAdapter3;
import com.belnono.zhimi.adapter.DiaListAdapter4;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DialModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.BitmapUtils;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.JitterUtil;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialCenterActivity4 extends BaseActivity implements BleService.DrawableTransmitListener {

    /**
     * Handler message codes. Progress and failure come from the transfer callbacks.
     * COMPLETION_TIME and TIME_PIECE are the success and failure countdown ticks. DEFEATED_TIME
     * starts a failure countdown once, and TIME_PIECE2 ends the transfer after either countdown.
     */
    private static final int UPDATE_DRAWABLE_PROGRESS = 1;
    private static final int UPDATE_DRAWABLE_FAILED = 2;
    private static final int COMPLETION_TIME = 3;
    private static final int DEFEATED_TIME = 4;
    private static final int TIME_PIECE = 5;
    private static final int TIME_PIECE2 = 6;
    private TypeChildAdapter adapter;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_my_dial)
    LinearLayout ll_my_dial;
    private RecyclerView recyclerView1;
    @BindView(R.id.custom_photo)
    LinearLayout custom_photo;
    private BleService bleService;

    private CommDialog pictureDialog;

    private TextView tv_send;
    private RadioGroup rg_dial_position;
    /**
     * Index into dialModelList of the dial shown in the open dialog; the progress handler reads it
     * again when the send reaches 100.
     */
    private int selectedDialPosition;
    /**
     * Child index of the checked slot button; both the start command and the band-list replacement
     * use it.
     */
    private int replaceDialPosition;

    /**
     * Pixel data built by the send button and kept here until START_TRANSMIT_DRAWABLE streams it.
     */
    private byte[] datas;

    private CommandManager mManager;
    private int screenType, screenSize;

    private List<DialModel> dialModelList;
    private Map<Integer, Object> dialMaps;
    /**
     * Category index (0–6) mapped to a List<DialModel>; filled by initFangPing128 and read in
     * order by TypeChildAdapter.
     */
    private Map<Integer, Object> dialMaps2;
    private DiaListAdapter2 diaListAdapter2;
    private String[] dialTypeNames;
    private String address;
    /**
     * Set once Send is tapped from its send_to_device label; while true the close icon refuses to
     * dismiss. Cleared when the countdown ends or when the send is refused (no band, low battery).
     */
    private boolean isClick = false;
    /**
     * Guard that lets only one failure countdown start; see DEFEATED_TIME in handler.
     */
    private boolean isFail = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_center3);
        // Only the first eight characters of the stored MAC_ADDRESS are kept. If the value is null
        // or eight characters or shorter, address stays null, every comparison against a fixed
        // prefix fails, and no dial catalogue is loaded.
        if (!(SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS) == null || SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS).length() <= 8)) {
            address = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS).substring(0, 8);
        }
        // Registered before any transfer can start, so START_TRANSMIT_DRAWABLE and the failure
        // events reach onEventMainThread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // screenSize defaults to 2 and screenType to 0. Both steer the layouts, the preview
            // images, the slot choices and the scale target in the send path.
            screenSize = intent.getIntExtra("screenSize", 2);
            screenType = intent.getIntExtra("screenType",0);
        }
        mManager = CommandManager.getInstance(this);
        bleService = AppApplication.getInstance().getBleService();
        initView();
        initAdapter();
        // The catalogue is built off the UI thread, and initMyDail runs only after that finishes.
        // This way dialModelList, dialTypeNames and dialMaps2 are filled before any adapter reads
        // them.
        new ReadDataTask().execute();
    }

    private void initView() {
        // Hides the block of the band's current dials for one fixed address prefix.
        if ("14:8A:4E".equals(address)) {
            ll_my_dial.setVisibility(View.GONE);
        }
        ImageView imageView = findViewById(R.id.iv_custom_picture);
        // screenType 1 picks the round preview for the custom-picture entry; every other value
        // picks the side preview.
        if (screenType == 1) {
            imageView.setImageResource(R.drawable.icon_circle_dial_4_);
        } else {
            imageView.setImageResource(R.drawable.icon_side_dial_4_);
        }
        // Hiding the custom-photo block for screenSize 6 means CustomBandScreenActivity can't be
        // opened from here for that size.
        if (screenSize == 6) {
            custom_photo.setVisibility(View.GONE);
        } else {
            custom_photo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.dial_center));
        commonTopBar.setLeftImage(R.drawable.ic_back_night, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving is refused while CommandManager.isDrawableSending is set, so a running
                // transfer and its dialog are not torn down mid-stream.
                if (CommandManager.isDrawableSending) {
                    ToastUtils.showSingleToast(DialCenterActivity4.this, getString(R.string.send_picture));
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 表盘列表
     */
    private void initAdapter() {
        // recyclerView1 shows the dials already on the band in a three-column grid; its adapter is
        // attached later in initMyDail.
        recyclerView1 = findViewById(R.id.recycler_my_dial);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setHasFixedSize(true);

        recyclerView.setHasFixedSize(true);
        // Sizes 2, 3, 5, 6, 7 and 9 get a vertical list whose rows are categories, each holding
        // its own grid built by TypeChildAdapter. Any other size gets a flat three-column grid fed
        // by DiaListAdapter3. For size 2, both screenType branches set the same manager.
        if (screenSize == 2) {
            if (screenType == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        } else if (screenSize == 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else if (screenSize == 5) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else if (screenSize == 6) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else if (screenSize == 7) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else if (screenSize == 9) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Rebinds both lists: the band's current dials from AppApplication.bandDialModels into
     * recyclerView1, and the catalogue into recyclerView. It runs after the catalogue loads and
     * again whenever bandDialModels changes, and each call builds new adapters instead of updating
     * the old ones.
     */
    private void initMyDail() {
        List<DialModel> bandDialModels = AppApplication.getInstance().bandDialModels;
        // DiaListAdapter2 gets screenType and the full catalogue along with the band list. Clicks
        // on the band's dials do nothing.
        diaListAdapter2 = new DiaListAdapter2(R.layout.recy_item_dial_header2, bandDialModels, screenType);
        diaListAdapter2.setDialModel(dialModelList);
        diaListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView1.setNestedScrollingEnabled(false);


        recyclerView1.setAdapter(diaListAdapter2);
        diaListAdapter2.notifyDataSetChanged();
        // For sizes with categories, the catalogue is bound only when dialTypeNames is non-null,
        // that is, when initFangPing128 ran; otherwise recyclerView keeps no adapter. Each branch
        // refills dialTypeNamesList and builds a fresh TypeChildAdapter. The branches differ only
        // in the row layout (header4 or header5) and in which listener they attach. Neither
        // listener starts a send; that is done by the nested grids.
        if (screenSize == 2) {
            if (screenType == 1) {
                if ("C3:A3:0D".equals(address)) {
                    if (dialTypeNames != null) {
                        dialTypeNamesList.clear();
                        dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                        adapter = new TypeChildAdapter(R.layout.recy_item_dial_header5, dialTypeNamesList);

                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Log.d("dianjiitem", "onItemChildClick: " + position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }

                } else {
                    if (dialTypeNames != null) {
                        dialTypeNamesList.clear();
                        dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                        adapter = new TypeChildAdapter(R.layout.recy_item_dial_header5, dialTypeNamesList);
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Log.d("dianjiitem", "onItemChildClick: " + position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                }
            } else {

                if (dialTypeNames != null) {
                    dialTypeNamesList.clear();
                    dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                    adapter = new TypeChildAdapter(R.layout.recy_item_dial_header4, dialTypeNamesList);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        }
                    });

                    recyclerView.setAdapter(adapter);
                }
            }

        } else if (screenSize == 5) {
            if (dialTypeNames != null) {
                dialTypeNamesList.clear();
                dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                adapter = new TypeChildAdapter(R.layout.recy_item_dial_header4, dialTypeNamesList);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });

                recyclerView.setAdapter(adapter);

            }

        } else if (screenSize == 6) {
            if (dialTypeNames != null) {
                dialTypeNamesList.clear();
                dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                adapter = new TypeChildAdapter(R.layout.recy_item_dial_header5, dialTypeNamesList);

                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.d("dianjiitem", "onItemChildClick: " + position);
                    }
                });
                recyclerView.setAdapter(adapter);
            }

        } else if (screenSize == 7) {
            if (dialTypeNames != null) {
                dialTypeNamesList.clear();
                dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                adapter = new TypeChildAdapter(R.layout.recy_item_dial_header4, dialTypeNamesList);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                recyclerView.setAdapter(adapter);
            }

        } else if (screenSize == 9) {
            if (dialTypeNames != null) {
                dialTypeNamesList.clear();
                dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                adapter = new TypeChildAdapter(R.layout.recy_item_dial_header5, dialTypeNamesList);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.d("dianjiitem", "onItemChildClick: " + position);
                    }
                });
                recyclerView.setAdapter(adapter);
            }

        } else if (screenSize == 3) {
            if (dialTypeNames != null) {
                dialTypeNamesList.clear();
                dialTypeNamesList.addAll(Arrays.asList(dialTypeNames));
                adapter = new DialCenterActivity4.TypeChildAdapter(R.layout.recy_item_dial_header4, dialTypeNamesList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                recyclerView.setAdapter(adapter);
            }

        } else {
            // In the flat catalogue, the list position is used directly as the index into
            // dialModelList.
            DiaListAdapter3 dialListAdapter3 = new DiaListAdapter3(R.layout.recy_item_dial_header3, dialModelList);
            dialListAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedDialPosition = position;
                    showPictureDialog(selectedDialPosition);
                }
            });
            recyclerView.setAdapter(dialListAdapter3);
        }

    }

    /**
     * 禁用RadioGroup
     *
     * @param group RadioGroup
     */
    public void disableRadioGroup(RadioGroup group){
        // Disables every child so the slot can't change while a dial is being sent;
        // enableRadioGroup undoes this when the send ends or is refused.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 启用RadioGroup
     *
     * @param group RadioGroup
     */
    public void enableRadioGroup(RadioGroup group){
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * Builds a fresh non-cancelable dialog for the dialModelList entry at position and wires its
     * buttons. This dialog is the only view that shows transfer progress, so most event and
     * callback paths first check that it is showing.
     */
    private void showPictureDialog(int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_picture_layout, null);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ImageView ivPicture = contentView.findViewById(R.id.iv_picture);
        TextView tvReplaceDial = contentView.findViewById(R.id.tv_replace_dial);
        // rg_dial_position and tv_send are kept in fields so that handler and countDown can update
        // them after this method returns.
        rg_dial_position = contentView.findViewById(R.id.rg_dial_position);
        tv_send = contentView.findViewById(R.id.tv_send);
        // Only these sizes offer a replacement slot. For other sizes the group stays hidden and
        // replaceDialPosition keeps its last value, which starts at 0.
        if (screenSize == 2 || screenSize == 5 || screenSize == 6 || screenSize == 7 || screenSize == 9) {
            tvReplaceDial.setVisibility(View.VISIBLE);
            rg_dial_position.setVisibility(View.VISIBLE);
            // The listener is set before check(), so the initial check already fires it.
            // replaceDialPosition therefore holds the child index of the preselected button even
            // if the user never touches the group.
            rg_dial_position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    View viewById = radioGroup.findViewById(id);
                    replaceDialPosition = radioGroup.indexOfChild(viewById);
                }
            });
            // Size 9 preselects rb_position_11; every other size preselects rb_position_1.
            if (screenSize == 9){
                rg_dial_position.check(R.id.rb_position_11);
            }else {
                rg_dial_position.check(R.id.rb_position_1);
            }
        }
        // The dialog can't be cancelled by the system. Its only exits are the close icon, which is
        // refused during a transfer or after Send was tapped, and the send button in its failed or
        // completed state.
        pictureDialog = new CommDialog.Builder(this)
                .setContentView(contentView)
                .setDialogGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        //显示图片
        DialModel dialModel = dialModelList.get(position);
        Log.d("123456", "showPictureDialog: " + dialModel.getId() + " -- "+ dialModel.getBandType() + " -  -  "+ dialModel.getPointerType());
        // The dialog shows the catalogue preview (darwableId); the image sent to the band comes
        // from darwableBandId instead.
        ivPicture.setImageResource(dialModel.getDarwableId());
        // One shared click handler for both buttons. The send button's current label serves as its
        // state: send_to_device starts a send, while send_failed or send_completed closes the
        // dialog.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.iv_close:
                    if (CommandManager.isDrawableSending || isClick) {
                        ToastUtils.showSingleToast(this, getString(R.string.send_picture));
                    } else {
                        pictureDialog.dismiss();
                    }
                    break;
                case R.id.tv_send://发送
                    // The dismiss listener nulls tv_send, so a late click after dismissal is
                    // ignored.
                    if (tv_send == null || tv_send.getText() == null) return;
                    if (tv_send.getText().equals(getString(R.string.send_to_device))) {
                        isClick = true;
                    }else if (tv_send.getText().equals(getString(R.string.send_failed))){
                        pictureDialog.dismiss();
                        return;
                    }
                    // The button and the slot group are locked before the checks below, and each
                    // refusal path unlocks them again.
                    tv_send.setEnabled(false);
                    disableRadioGroup(rg_dial_position);
                    if (tv_send.getText() != null && getString(R.string.send_completed).equals(tv_send.getText().toString())){
                        pictureDialog.dismiss();
                        return;
                    }
                    // Refuses the send when no device is connected and re-enables the controls so
                    // the user can retry.
                    if (!AppApplication.getInstance().isConnected) {
                        ToastUtils.showSingleToast(this, getString(R.string.unconnect_device));
                        tv_send.setEnabled(true);
                        isClick = false;
                        enableRadioGroup(rg_dial_position);
                        return;
                    }
                    // Below 20 percent battery the send is refused, and isClick is cleared so the
                    // dialog can be closed again.
                    if (AppApplication.getInstance().batteryPercent < 20) {
                        ToastUtils.showSingleToast(this, getString(R.string.charge_battery));
                        tv_send.setEnabled(true);
                        isClick = false;
                        enableRadioGroup(rg_dial_position);
                        return;
                    }

                    // inScaled=false decodes the band image at its stored pixel size instead of
                    // scaling it by screen density, so the scale step below starts from the
                    // asset's real dimensions.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), dialModel.getDarwableBandId(), options);
                    // scaleImage arguments per screenSize: 2 → 240, 240; 3 → 128, 128; 5 → 240,
                    // 295; 6 → 160, 80; 7 → 240, 280; 9 → 120, 240; any other value → 80, 160. The
                    // scaled bitmap goes through ConvertUtils.bitmap2RGB565 into datas.
                    datas = ConvertUtils.bitmap2RGB565(screenSize == 2 ? BitmapUtils.scaleImage(bitmap, 240, 240) : (screenSize == 3 ? BitmapUtils.scaleImage(bitmap, 128, 128) : (screenSize == 5 ? BitmapUtils.scaleImage(bitmap, 240, 295) : (screenSize == 6 ? BitmapUtils.scaleImage(bitmap, 160, 80) : (screenSize == 7 ? BitmapUtils.scaleImage(bitmap, 240, 280) : (screenSize == 9 ? BitmapUtils.scaleImage(bitmap, 120, 240) : BitmapUtils.scaleImage(bitmap, 80, 160)))))));

                    if (datas != null) {
                        if (getString(R.string.send_completed).equals(tv_send.getText().toString())){
                            finish();
                        }else {
                            tv_send.setText(getString(R.string.sending));
                            tv_send.setEnabled(false);
                            // Only the start command goes out here. It carries the model's time
                            // position, color, band type, number and pointer type, plus the chosen
                            // slot. The pixel data follows when the device answers with
                            // START_TRANSMIT_DRAWABLE.
                            mManager.sendStartDrawableCommand(dialModel.getTimePosition(), dialModel.getColor(), 1, dialModel.getBandType(),
                                    dialModel.getNumber(), dialModel.getPointerType(), replaceDialPosition);

                        }

                    }

                    break;
            }
        };
        ivClose.setOnClickListener(clickListener);
        tv_send.setOnClickListener(clickListener);

        // This activity receives sendDrawableProgress and sendDrawableFailed only while a dialog
        // is open; the dismiss listener removes it again.
        if (bleService != null) {
            bleService.setDrawableTransmitListener(this);
        }

        // Clearing tv_send on dismiss makes later progress messages and clicks skip the label once
        // the dialog is gone.
        pictureDialog.setOnDismissListener(dialog -> {
            tv_send = null;
            if (bleService != null) {
                bleService.removeDrawableTransmitListener();
            }
        });
        pictureDialog.show();
    }

    // 倒计时
    private TimerTask task;
    /**
     * Cancelled and cleared in onDestroy when set.
     */
    private Timer timer = null;
    /**
     * Seconds shown in the post-send countdown label. countDown decrements it, and TIME_PIECE2
     * resets it to 3 for the next send.
     */
    private int completionTime = 3;

    /**
     * Advances the label countdown by one tick per call. State 0 shows send_completed and any
     * other state shows send_failed, each followed by the remaining seconds. Starting from 3, the
     * label reads (3), (2), (1), (0) one second apart. The call that shows (0) drops the counter
     * to -1, restores the plain label, unlocks the controls and the isClick and isFail flags, and
     * posts TIME_PIECE2.
     */
    @SuppressLint("SetTextI18n")
    private void countDown(int state) {
        if (state == 0) {
            if (tv_send != null) {
                tv_send.setText(getString(R.string.send_completed) + "(" + String.valueOf(completionTime) + ")");
            }
        } else {
            if (tv_send != null) {
                tv_send.setText(getString(R.string.send_failed) + "(" + String.valueOf(completionTime) + ")");
            }
        }
        completionTime--;
        if (completionTime < 0) {
            tv_send.setEnabled(true);
            enableRadioGroup(rg_dial_position);
            isClick = false;
            isFail = false;
            if (state == 0){
                tv_send.setText(getString(R.string.send_completed));
            } else {
                tv_send.setText(getString(R.string.send_failed));
            }
            handler.sendEmptyMessageDelayed(TIME_PIECE2, 0);
            return;
        }
        // Re-posting the same state's message keeps the tick chain going: COMPLETION_TIME for
        // success, TIME_PIECE for failure.
        if (state == 0) {
            handler.sendEmptyMessageDelayed(COMPLETION_TIME, 1000);
        } else {
            handler.sendEmptyMessageDelayed(TIME_PIECE, 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 carries the percentage from sendDrawableProgress. Nothing happens once
                // dismissal has cleared tv_send.
                case UPDATE_DRAWABLE_PROGRESS:
                    LogUtils.e("lq", "tv_send:" + tv_send);
                    if (tv_send != null) {
                        int progress = msg.arg1;
                        // At 100 the sent dial is written into the band list, and then the success
                        // countdown starts.
                        if (progress == 100) {
                            if (CommandManager.isDrawableSending) {
                                tv_send.setText(getString(R.string.sending) + progress + "%");
                            }
                            // selectedDialPosition equals the model id, which is also the model's
                            // index in dialModelList, so this is the dial that was sent.
                            DialModel dialModel = dialModelList.get(selectedDialPosition);
                            List<DialModel> bandDialModels = AppApplication.getInstance().bandDialModels;
                            // The entry at replaceDialPosition is swapped for the sent dial in
                            // three cases: the ids differ, the slot holds a custom placeholder
                            // (number 0 with bandType 4, as set on CUSTOM_DIAL_COMPLETED), or the
                            // bandType or number differ. The same id with the same bandType and
                            // number leaves the list untouched. Example: if slot 1 holds id 5 and
                            // the user sends id 9 to slot 1, index 1 now holds id 9 and initMyDail
                            // rebuilds both lists.
                            if (bandDialModels != null && bandDialModels.size() > replaceDialPosition) {
                                DialModel dialModel1 = bandDialModels.get(replaceDialPosition);
                                if (dialModel1 != null){
                                    if(dialModel.getId() != dialModel1.getId()) {
                                        bandDialModels.remove(replaceDialPosition);
                                        bandDialModels.add(replaceDialPosition,dialModel);
                                        AppApplication.getInstance().bandDialModels = bandDialModels;
                                        initMyDail();
                                    } else {
                                        if(dialModel1.getNumber() == 0 && dialModel1.getBandType() == 4){
                                            bandDialModels.remove(replaceDialPosition);
                                            bandDialModels.add(replaceDialPosition,dialModel);
                                            AppApplication.getInstance().bandDialModels = bandDialModels;
                                            initMyDail();
                                        } else {
                                            if ( dialModel.getBandType() != dialModel1.getBandType()){
                                                bandDialModels.remove(replaceDialPosition);
                                                bandDialModels.add(replaceDialPosition,dialModel);
                                                AppApplication.getInstance().bandDialModels = bandDialModels;
                                                initMyDail();
                                            } else if (dialModel.getNumber() != dialModel1.getNumber()){
                                                bandDialModels.remove(replaceDialPosition);
                                                bandDialModels.add(replaceDialPosition,dialModel);
                                                AppApplication.getInstance().bandDialModels = bandDialModels;
                                                initMyDail();
                                            }
                                        }
                                    }

                                }

                            } else {
                                // When the band list is null or shorter than the chosen slot, it
                                // is replaced by a one-element list holding only the sent dial.
                                // Example: with a list of 2 and slot 3, the list becomes just the
                                // sent dial.
                                List<DialModel> dialModels = new ArrayList<>();
                                dialModels.add(dialModel);
                                AppApplication.getInstance().bandDialModels = dialModels;
                                initMyDail();
                            }
                            // A zero delay still goes through the queue, so the countdown starts
                            // after this message finishes.
                            handler.sendEmptyMessageDelayed(COMPLETION_TIME, 0);
                        } else {
                            if (CommandManager.isDrawableSending) {
                                tv_send.setText(getString(R.string.sending) + progress + "%");
                            }
                        }
                    }
                    break;
                // Failure clears the global sending flag, which allows back navigation and new
                // dialogs again, then hands over to DEFEATED_TIME.
                case UPDATE_DRAWABLE_FAILED:
                    CommandManager.isDrawableSending = false;
                    handler.sendEmptyMessageDelayed(DEFEATED_TIME, 0);
                    break;
                case COMPLETION_TIME:
                    countDown(0);
                    break;
                case DEFEATED_TIME:
                    // Prevents a second countdown chain. When two failure reports are queued
                    // together, the first DEFEATED_TIME starts the countdown and sets isFail, so
                    // the second is skipped. countDown clears isFail when it finishes.
                    if (!isFail){
                        countDown(1);
                        isFail = true;
                    }
                    break;
                // Continues the failure ticks once a failure countdown has started.
                case TIME_PIECE:
                    countDown(1);
                    break;
                // Runs once after a countdown ends, for success and failure alike. It tells the
                // device the transfer is over and resets completionTime for the next send.
                case TIME_PIECE2:
                    mManager.sendEndDrawableCommand();
                    completionTime = 3;
                    break;
            }
        }
    };

    /**
     * Hex dump with two upper-case digits per byte. For example, bytes 0x0A and 0xFF give "0AFF".
     */
    public String bytesToHexString(byte[] src) {
        StringBuffer sb = new StringBuffer(src.length);
        String hv;
        for (int i = 0; i < src.length; i++) {
            // & 0xFF maps a negative byte into 0–255, so -1 gives "ff" instead of the
            // sign-extended "ffffffff".
            hv = Integer.toHexString(src[i] & 0xFF);
            // Single-digit values get a leading zero, so each byte always takes exactly two
            // characters.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Opens the custom-image screen with the same screenSize and screenType. It is refused below
     * 20 percent battery and while a transfer runs.
     */
    @OnClick({R.id.iv_custom_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_custom_picture:
                if (AppApplication.getInstance().batteryPercent < 20) {
                    ToastUtils.showSingleToast(this, getString(R.string.charge_battery));
                    return;
                }
                if (CommandManager.isDrawableSending) {
                    ToastUtils.showSingleToast(DialCenterActivity4.this, getString(R.string.send_picture));
                } else {
                    Intent intent = new Intent(DialCenterActivity4.this, CustomBandScreenActivity.class);
                    intent.putExtra("screenSize", screenSize);
                    intent.putExtra("screenType", screenType);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Device and transfer events arrive here on the main thread. Most of them act only while the
     * send dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            // The device accepted the start command, so the data prepared by the send button is
            // streamed now. If the dialog was closed in the meantime, nothing is sent from here.
            case START_TRANSMIT_DRAWABLE:
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    mManager.sendDrawableCommand(datas);
                }
                break;
            // An event-reported failure takes the same UPDATE_DRAWABLE_FAILED path as
            // sendDrawableFailed.
            case TRANSMIT_DRAWABLE_FAILED:
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
                }
                break;
            case CHANGE_DIAL_SUCCESSED:
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    ToastUtils.showSingleToast(DialCenterActivity4.this, getString(R.string.change_successed));
                }
                break;
            // A disconnect counts as a failure only while a transfer is in progress and the dialog
            // is open.
            case DEVICE_DISCONNECTED:
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    if (CommandManager.isDrawableSending) {
                        handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
                    }
                }
                break;
            // A custom image finished elsewhere, and the event object is the slot it went to; the
            // (int) cast needs an Integer payload. That slot gets a placeholder with bandType 4
            // and number 0, which the progress handler always treats as replaceable. Nothing
            // changes if the list is null, too short, or holds null at that slot.
            case CUSTOM_DIAL_COMPLETED:
                int position = (int) event.getmObject();
                DialModel dialModel = new DialModel();
                // The placeholder's band image follows screenType: round for 1, side for every
                // other value.
                if (screenType == 1) {
                    dialModel.setDarwableBandId(R.drawable.icon_circle_dial_bk);
                } else {
                    dialModel.setDarwableBandId(R.drawable.icon_side_dial_bk);
                }
                dialModel.setBandType(4);
                dialModel.setNumber(0);
                List<DialModel> bandDialModels = AppApplication.getInstance().bandDialModels;
                if (bandDialModels != null && bandDialModels.size() > position) {
                    DialModel dialModel1 = bandDialModels.get(position);
                    if (dialModel1 != null){
                        bandDialModels.remove(position);
                        bandDialModels.add(position,dialModel);
                        AppApplication.getInstance().bandDialModels = bandDialModels;
                        initMyDail();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and drops countdown ticks and any other messages still queued
        // on handler.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {//清除定时器
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is consumed, and only during a transfer; every other key goes to
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (CommandManager.isDrawableSending) {
                    ToastUtils.showSingleToast(DialCenterActivity4.this, getString(R.string.send_picture));
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by BleService with the transfer percentage. The value becomes an
     * UPDATE_DRAWABLE_PROGRESS message so the label changes on the handler's thread, and it is
     * dropped while no dialog is showing.
     */
    @Override
    public void sendDrawableProgress(int progress) {
        LogUtils.e("lq", "sendDrawableProgress:" + progress + "," + pictureDialog.isShowing());
        if (pictureDialog != null && pictureDialog.isShowing()) {
            Message message = Message.obtain();
            message.what = UPDATE_DRAWABLE_PROGRESS;
            message.arg1 = progress;
            handler.sendMessage(message);
        }
    }

    @Override
    public void sendDrawableFailed() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
        }
    }
    /**
     * Row data for TypeChildAdapter. initMyDail refills it from dialTypeNames on every call, and
     * the same list object is handed to each new adapter.
     */
    List<String> dialTypeNamesList = new ArrayList<>();


    /**
     * Makes one row per category name. Each row holds its own three-column grid of that category's
     * dials, taken from dialMaps2.
     */
    public class TypeChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TypeChildAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);

        }

        @Nullable
        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
            List<DialModel> dialModels = new ArrayList<>();
            // initFangPing128 fills dialMaps2 keys 0–6 in the same order as dialTypeNames, so
            // row n pairs with the nth group. The group is copied into a new list for the nested
            // adapter.
            dialModels.addAll((List<DialModel>) dialMaps2.get(baseViewHolder.getLayoutPosition()));
            DiaListAdapter4 diaListAdapter3;
            // screenSize 6 uses the header6 item layout for the nested dials; every other size
            // uses header3.
            if (screenSize == 6) {
                diaListAdapter3 = new DiaListAdapter4(R.layout.recy_item_dial_header6, dialModels);
            } else {
                diaListAdapter3 = new DiaListAdapter4(R.layout.recy_item_dial_header3, dialModels);
            }
            diaListAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap passes only when JitterUtil.fangDou(0L) returns true, and it is
                    // ignored while a transfer runs, so a second dialog can't open over an active
                    // send.
                    if (JitterUtil.fangDou(0L)) {
                        if (CommandManager.isDrawableSending) {
                            return;
                        }
                        // Uses the model's id rather than the grid position. Ids run 0, 1, 2…
                        // across all groups in the order the models were added, so the id is the
                        // dialModelList index that showPictureDialog and the progress handler
                        // read.
                        selectedDialPosition = dialModels.get(position).getId();
                        showPictureDialog(selectedDialPosition);
                        Log.d("dianjiitem", "onItemChildClick: " + selectedDialPosition);
                    }
                }
            });
            // Hides the row's own title view and registers the nested grid as a child-click
            // target. That target is what the onItemChildClick listeners set in initMyDail
            // receive.
            baseViewHolder.setVisible(R.id.tv_my_dial, false);
            baseViewHolder.addOnClickListener(R.id.recycler_my_dial);
            RecyclerView recyclerView1 = baseViewHolder.getView(R.id.recycler_my_dial);
            recyclerView1.setLayoutManager(new GridLayoutManager(DialCenterActivity4.this, 3));
            recyclerView1.setNestedScrollingEnabled(false);
            recyclerView1.setHasFixedSize(true);
            // After the adapter is attached, change animations are switched off on the nested
            // grid. requireNonNull throws if the grid has no item animator.
            recyclerView1.setAdapter(diaListAdapter3);
            ((SimpleItemAnimator) Objects.requireNonNull(recyclerView1.getItemAnimator())).setSupportsChangeAnimations(false);

        }
    }

    /**
     * Builds the dial catalogue in doInBackground, then binds the lists in onPostExecute on the UI
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Both maps are recreated on every run, but the catalogue itself is built only for two
            // fixed address prefixes. For any other address, dialModelList and dialTypeNames stay
            // null, and the category branches of initMyDail leave recyclerView without an adapter.
            dialMaps = new HashMap<>();
            dialMaps2 = new HashMap<>();
            if ("04:8A:4E".equals(address) || "14:8A:4E".equals(address)) {
                initFangPing128();
            }
            return null;
        }

        /**
         * initMyDail is called here because the adapters must be attached on the UI thread after
         * the data exists.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            //表盘列表
            initMyDail();
        }

    }


    /**
     * Fills dialModelList and dialMaps2 from seven pairs of resource arrays. Each pair gives a
     * preview drawable (darwableId) and a band image (darwableBandId) at the same index. Each
     * model also gets the show type, band type, number, time position and color that
     * sendStartDrawableCommand later reads. id runs across all groups and always equals the
     * model's index in dialModelList.
     */
    private void initFangPing128() {
        dialModelList = new ArrayList<>();
        // Seven names, one for each dialMaps2 group 0–6, in the same order.
        dialTypeNames = new String[]{
                getString(R.string.dial_type_name_0),
                getString(R.string.dial_type_name_1),
                getString(R.string.dial_type_name_2),
                getString(R.string.dial_type_name_3),
                getString(R.string.dial_type_name_4),
                getString(R.string.dial_type_name_5),
                getString(R.string.dial_type_name_5),
        };
        // Each loop below runs over the preview array's length and reads the band array at the
        // same index, so each band array needs at least as many entries. getResourceId(i, 0) gives
        // 0 for an entry that is not a resource. All arrays are recycled at the end.
        TypedArray sideDialSpacemanModelDrawables = getResources().obtainTypedArray(R.array.sideDialSpacemanModelDrawables);
        TypedArray sideDialSpacemanModelBgDrawables = getResources().obtainTypedArray(R.array.sideDialSpacemanModelBgDrawables128);
        TypedArray sideDialDrawablesModel11 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel11);
        TypedArray sideDialDrawablesBgModel11 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel11);
        TypedArray sideDialDrawablesModel12 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel12);
        TypedArray sideDialDrawablesBgModel12 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel12);
        TypedArray sideDialDrawablesModel13 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel13);
        TypedArray sideDialDrawablesBgModel13 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel13);
        TypedArray sideDialDrawablesModel14 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel14);
        TypedArray sideDialDrawablesBgModel14 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel14);
        TypedArray sideDialDrawablesModel15 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel15);
        TypedArray sideDialDrawablesBgModel15 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel15);
        TypedArray sideDialDrawablesModel16 = getResources().obtainTypedArray(R.array.sideDialDrawablesModel16);
        TypedArray sideDialDrawablesBgModel16 = getResources().obtainTypedArray(R.array.sideDialDrawablesBgModel16);
        // Shared id counter across all groups. For example, if there are 15 dials in the first
        // group, they get ids 0–14 and the first Model11 dial gets id 15.
        int id = 0;

        DialModel spacemanModel;

        List<DialModel> dialModels = new ArrayList<>();
        for (int i = 0; i < sideDialSpacemanModelDrawables.length(); i++) {
            spacemanModel = new DialModel();
            spacemanModel.setShowType(4);
            spacemanModel.setBandType(4);
            // Numbers start at 130, so index 4 gives 134.
            spacemanModel.setNumber(i + 130);
            // Time position by index: 0 → 1, 1–2 → 2, 3 → 0, 4–5 → 1, 6–7 → 3, 8 → 1, 9 → 3, 10 →
            // 0, 11 → 3, 12 → 1, 13–14 → 2. Indexes 12–14 are black and the rest white. Indexes 15
            // and above set neither value, so they keep the DialModel defaults.
            if (i == 0) { //时间
                spacemanModel.setTimePosition(1);
                spacemanModel.setColor(Color.WHITE);
            } else if (i < 3) {
                spacemanModel.setTimePosition(2);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 3) {
                spacemanModel.setTimePosition(0);
                spacemanModel.setColor(Color.WHITE);
            } else if (i < 6) {
                spacemanModel.setTimePosition(1);
                spacemanModel.setColor(Color.WHITE);
            } else if (i < 8) {
                spacemanModel.setTimePosition(3);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 8) {
                spacemanModel.setTimePosition(1);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 9) {
                spacemanModel.setTimePosition(3);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 10) {
                spacemanModel.setTimePosition(0);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 11) {
                spacemanModel.setTimePosition(3);
                spacemanModel.setColor(Color.WHITE);
            } else if (i == 12) {
                spacemanModel.setTimePosition(1);
                spacemanModel.setColor(Color.BLACK);
            } else if (i < 15) {
                spacemanModel.setTimePosition(2);
                spacemanModel.setColor(Color.BLACK);
            }
            spacemanModel.setId(id);
            spacemanModel.setDarwableId(sideDialSpacemanModelDrawables.getResourceId(i, 0));
            spacemanModel.setDarwableBandId(sideDialSpacemanModelBgDrawables.getResourceId(i, 0));
            // add(id, …) inserts at index id. Because id rises by one per model added, this acts
            // as an append and keeps index equal to id.
            dialModelList.add(id, spacemanModel);

            dialModels.add(spacemanModel);
            id++;
        }
        // The first group becomes category 0, matching dial_type_name_0.
        dialMaps2.put(0, dialModels);


        DialModel dialModel11;

        List<DialModel> dialModels1 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel11.length(); i++) {
            dialModel11 = new DialModel();

            // Fixed numbers 100, 101 and 102 with time positions 3, 2 and 3. Entries past index 2
            // get no show type, band type, number or time position.
            if (i == 0) {
                dialModel11.setShowType(4);
                dialModel11.setBandType(4);
                dialModel11.setNumber(100);
                dialModel11.setTimePosition(3);
            } else if (i == 1) {
                dialModel11.setShowType(4);
                dialModel11.setBandType(4);
                dialModel11.setNumber(101);
                dialModel11.setTimePosition(2);
            } else if (i == 2) {
                dialModel11.setShowType(4);
                dialModel11.setBandType(4);
                dialModel11.setNumber(102);
                dialModel11.setTimePosition(3);
            }


            // Every Model11 dial is white; color, id and both drawables are set for all indexes.
            dialModel11.setColor(Color.WHITE);
            dialModel11.setId(id);
            dialModel11.setDarwableId(sideDialDrawablesModel11.getResourceId(i, 0));
            dialModel11.setDarwableBandId(sideDialDrawablesBgModel11.getResourceId(i, 0));
            dialModelList.add(id, dialModel11);

            dialModels1.add(dialModel11);
            id++;
        }
        dialMaps2.put(1, dialModels1);

        DialModel dialModel12;

        List<DialModel> dialModels2 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel12.length(); i++) {
            dialModel12 = new DialModel();

            // Fixed numbers 103, 104 and 105 with time positions 3, 1 and 2.
            if (i == 0) {
                dialModel12.setShowType(4);
                dialModel12.setBandType(4);
                dialModel12.setNumber(103);
                dialModel12.setTimePosition(3);
            } else if (i == 1) {
                dialModel12.setShowType(4);
                dialModel12.setBandType(4);
                dialModel12.setNumber(104);
                dialModel12.setTimePosition(1);
            } else if (i == 2) {
                dialModel12.setShowType(4);
                dialModel12.setBandType(4);
                dialModel12.setNumber(105);
                dialModel12.setTimePosition(2);
            }

            dialModel12.setColor(Color.WHITE);
            dialModel12.setId(id);
            dialModel12.setDarwableId(sideDialDrawablesModel12.getResourceId(i, 0));
            dialModel12.setDarwableBandId(sideDialDrawablesBgModel12.getResourceId(i, 0));
            dialModelList.add(id, dialModel12);

            dialModels2.add(dialModel12);
            id++;
        }
        dialMaps2.put(2, dialModels2);

        DialModel dialModel13;

        List<DialModel> dialModels3 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel13.length(); i++) {
            dialModel13 = new DialModel();
            // Numbers are i + 115, so 115–123 for indexes 0–8. Indexes 0–2 get time position 2,
            // 3–7 get 3, and 8 gets 1.
            if (i < 3) {
                dialModel13.setShowType(4);
                dialModel13.setBandType(4);
                dialModel13.setNumber(i + 115);
                dialModel13.setTimePosition(2);
            } else if (i < 8) {
                dialModel13.setShowType(4);
                dialModel13.setBandType(4);
                dialModel13.setNumber(i + 115);
                dialModel13.setTimePosition(3);
            } else if (i == 8) {
                dialModel13.setShowType(4);
                dialModel13.setBandType(4);
                dialModel13.setNumber(i + 115);
                dialModel13.setTimePosition(1);
            }

            dialModel13.setColor(Color.WHITE);
            dialModel13.setId(id);
            dialModel13.setDarwableId(sideDialDrawablesModel13.getResourceId(i, 0));
            dialModel13.setDarwableBandId(sideDialDrawablesBgModel13.getResourceId(i, 0));
            dialModelList.add(id, dialModel13);

            dialModels3.add(dialModel13);
            id++;
        }
        dialMaps2.put(3, dialModels3);

        DialModel dialModel14;

        List<DialModel> dialModels4 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel14.length(); i++) {
            dialModel14 = new DialModel();
            // Indexes 0–1 get numbers 106–107 and time position 1; index 2 gets 108 and time
            // position 2.
            if (i < 2) {
                dialModel14.setShowType(4);
                dialModel14.setBandType(4);
                dialModel14.setNumber(i + 106);
                dialModel14.setTimePosition(1);
            } else if (i == 2) {
                dialModel14.setShowType(4);
                dialModel14.setBandType(4);
                dialModel14.setNumber(108);
                dialModel14.setTimePosition(2);
            }

            dialModel14.setColor(Color.WHITE);
            dialModel14.setId(id);
            dialModel14.setDarwableId(sideDialDrawablesModel14.getResourceId(i, 0));
            dialModel14.setDarwableBandId(sideDialDrawablesBgModel14.getResourceId(i, 0));
            dialModelList.add(id, dialModel14);

            dialModels4.add(dialModel14);
            id++;
        }
        dialMaps2.put(4, dialModels4);

        DialModel dialModel15;

        List<DialModel> dialModels5 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel15.length(); i++) {
            dialModel15 = new DialModel();

            // Every Model15 dial gets number i + 124 and time position 1; for example, index 2
            // gives 126.
            dialModel15.setShowType(4);
            dialModel15.setBandType(4);
            dialModel15.setNumber(i + 124);
            dialModel15.setTimePosition(1);

            dialModel15.setColor(Color.WHITE);
            dialModel15.setId(id);
            dialModel15.setDarwableId(sideDialDrawablesModel15.getResourceId(i, 0));
            dialModel15.setDarwableBandId(sideDialDrawablesBgModel15.getResourceId(i, 0));
            dialModelList.add(id, dialModel15);

            dialModels5.add(dialModel15);
            id++;
        }
        dialMaps2.put(5, dialModels5);

        DialModel dialModel16;

        List<DialModel> dialModels6 = new ArrayList<>();
        for (int i = 0; i < sideDialDrawablesModel16.length(); i++) {
            dialModel16 = new DialModel();

            // Numbers are i + 109. Indexes 0–1 (109–110) get time position 3, and indexes 2–5
            // (111–114) get time position 2.
            if (i < 2) {
                dialModel16.setShowType(4);
                dialModel16.setBandType(4);
                dialModel16.setNumber(i + 109);
                dialModel16.setTimePosition(3);
            } else if (i < 6) {
                dialModel16.setShowType(4);
                dialModel16.setBandType(4);
                dialModel16.setNumber(i + 109);
                dialModel16.setTimePosition(2);
            }

            dialModel16.setColor(Color.WHITE);
            dialModel16.setId(id);
            dialModel16.setDarwableId(sideDialDrawablesModel16.getResourceId(i, 0));
            dialModel16.setDarwableBandId(sideDialDrawablesBgModel16.getResourceId(i, 0));
            dialModelList.add(id, dialModel16);

            dialModels6.add(dialModel16);
            id++;
        }
        dialMaps2.put(6, dialModels6);


        // TypedArrays must be recycled after use. All resource ids were already copied into the
        // models, so nothing reads these arrays afterwards.
        sideDialSpacemanModelDrawables.recycle();
        sideDialSpacemanModelBgDrawables.recycle();
        sideDialDrawablesModel11.recycle();
        sideDialDrawablesBgModel11.recycle();
        sideDialDrawablesModel12.recycle();
        sideDialDrawablesBgModel12.recycle();
        sideDialDrawablesModel13.recycle();
        sideDialDrawablesBgModel13.recycle();
        sideDialDrawablesModel14.recycle();
        sideDialDrawablesBgModel14.recycle();
        sideDialDrawablesModel15.recycle();
        sideDialDrawablesBgModel15.recycle();
        sideDialDrawablesModel16.recycle();
        sideDialDrawablesBgModel16.recycle();
    }


}
