/*
 * Lets the user take or pick a photo, crop it to the shape of the connected device's screen,
 * preview it under sample time labels in a chosen colour and position, and transmit it to the
 * device. onCreate reads screenSize and screenType from the intent, and initView uses them to set
 * the crop ratio and preview background. A chosen image comes back through onActivityResult, which
 * scales it and stores it in datas as RGB565 bytes. The send button issues only a start command;
 * the bytes follow when a START_TRANSMIT_DRAWABLE event arrives. BleService progress and failure
 * callbacks are passed through the handler to update the button, while the static
 * CommandManager.isDrawableSending flag blocks clicks and back navigation during a transfer.
 */
package com.belnono.zhimi.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.ColorListAdapter;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.BitmapUtils;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义手环屏幕
 */

public class CustomBandScreenActivity extends BaseActivity implements BleService.DrawableTransmitListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Pixel value of 160dp, set in onCreate. Used as the crop output size for both sides and to
     * size the band-style preview.
     */
    private int cropWidth;

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_picture)
    ImageView iv_picture; //要显示的图片
    @BindView(R.id.tv_replace_dial)
    TextView tv_replace_dial; //切换表盘
    @BindView(R.id.tv_time_position)
    TextView tv_time_position; //时间位置
    @BindView(R.id.tv_take_photo)
    TextView tv_take_photo; //拍照
    @BindView(R.id.tv_local_picture)
    TextView tv_local_picture; //本地图片
    @BindView(R.id.tv_send_to_device)
    TextView tv_send_to_device; //发送到手环
    /**
     * Sample time labels laid over the preview. textChangeColor recolours all of them together.
     */
    private TextView iconDialText1, iconDialText2, iconDialText3, iconDialText4;
    private TextView iconDialTextleft1, iconDialTextleft2, iconDialTextleft3, iconDialTextleft4;
    private TextView iconDialTextbottom1, iconDialTextbottom2;
    private TextView iconDialTexttop1, iconDialTexttop2;
    /**
     * One container per time position. The picker listener decides which of them is visible.
     */
    private LinearLayout llRight, llLeft, llTop, llBottom;
    @BindView(R.id.rg_dial_position)
    RadioGroup rg_dial_position;
    @BindView(R.id.fr_time_position)
    FrameLayout fr_time_position;

    private static final int REQUEST_PERMISSIONS_CODE = 1;
    /**
     * Handler message codes. A progress message carries its percentage in arg1.
     */
    private static final int UPDATE_DRAWABLE_PROGRESS = 1, UPDATE_DRAWABLE_FAILED = 2;//发送图片进度回调

    /**
     * Read from the intent with a default of 2. It selects the crop ratio, the scaled image size
     * and the preview branch; 0 stops sending.
     */
    private int screenSize;//发送图片的尺寸 0 没有屏幕无法显示
    /**
     * Read from the intent with a default of 0. A value of 1 turns on the round preview and
     * circular crop dimming.
     */
    private int screenType;//图片显示的样式 0 方形 1 圆形
    private BleService bleService;
    /**
     * Child index of the checked button in rg_dial_position. It is passed to the start command and
     * posted with CUSTOM_DIAL_COMPLETED.
     */
    private int replaceDialPosition;
    /**
     * RGB565 bytes of the last cropped image. It stays null until a picture is chosen, and while
     * it is null the send button does nothing.
     */
    private byte[] datas;
    private CommandManager mManager;
    /**
     * Index into the time position list, 0 to 4, starting at 0. It is sent as the first argument
     * of the start command.
     */
    private int selectedOptions1;
    private OptionsPickerView<String> pvOptions;
    /**
     * ARGB value, also sent with the start command. It only changes when a swatch in the colour
     * list is tapped.
     */
    private int color = 0xffffffff; //文字颜色

    private List<Integer> colors;
    private ColorListAdapter adapter;
    /**
     * Aspect ratio for the cropper as X:Y. initView overwrites these values per screenSize before
     * any picture can be picked.
     */
    private int cropScaleY = 1; //默认裁为方形
    private int cropScaleX = 1; //默认裁为方形

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_band_screen);
        // Registered here and unregistered in onDestroy, so transfer events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (null != intent) {
            screenSize = intent.getIntExtra("screenSize", 2);
            screenType = intent.getIntExtra("screenType", 0);
        }
        // Obtained before initView, because the send click uses it.
        mManager = CommandManager.getInstance(this);
        cropWidth = ConvertUtils.dp2px(this, 160);
        bleService = AppApplication.getInstance().getBleService();
        // If the service is null, no progress or failure callbacks reach this screen, and the
        // button stays on its sending text.
        if (null != bleService) {
            bleService.setDrawableTransmitListener(this);
        }
        // Must run after screenSize and screenType are read, because initView branches on them.
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.custom_band_screen));
        commonTopBar.setLeftImage(R.drawable.ic_back_night, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow refuses to close the screen while a picture is being sent.
                // onKeyDown and onClick apply the same rule.
                if (CommandManager.isDrawableSending) {
                    ToastUtils.showSingleToast(CustomBandScreenActivity.this, getString(R.string.send_picture));
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 颜色选择
     */
    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // A horizontal row of colour swatches.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ColorListAdapter();
        recyclerView.setAdapter(adapter);
        // The order of this list is the swatch order, so an adapter position is also an index into
        // colors.
        colors = new ArrayList<>();
        colors.add(0xffffffff); //白色
        colors.add(0xff707070); //灰色
        colors.add(0xff000000); //黑色
        colors.add(0xffff0000); //红色
        colors.add(0xffffff00); //黄色
        colors.add(0xff00ff00); //绿色
        colors.add(0xff00ffff); //青色
        colors.add(0xff0000ff); //蓝色
        colors.add(0xffffe0f0);
        colors.add(0xffff59a3);
        colors.add(0xffff297f);
        colors.add(0xffc81f32);
        colors.add(0xfffe653c);
        colors.add(0xffff00ff); //洋红
        adapter.setDatas(colors);
        adapter.setOnItemClickListener(new ColorListAdapter.OnItemClickListener() {
            @Override
            public void onAdapterViewClick(View view) {
                // The clicked view's adapter position maps straight to a colour. For example,
                // position 2 gives 0xff000000.
                int position = recyclerView.getChildAdapterPosition(view);
                color = colors.get(position);
                textChangeColor(color);
                // Marks the selected swatch, then redraws the whole list so the previous highlight
                // clears.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 文本变颜色
     *
     * @param color
     */
    private void textChangeColor(int color) {
        // All twelve labels are recoloured, visible or not, so changing the time position later
        // keeps the chosen colour.
        iconDialText1.setTextColor(color);
        iconDialText2.setTextColor(color);
        iconDialText3.setTextColor(color);
        iconDialText4.setTextColor(color);
        iconDialTextleft1.setTextColor(color);
        iconDialTextleft2.setTextColor(color);
        iconDialTextleft3.setTextColor(color);
        iconDialTextleft4.setTextColor(color);
        iconDialTextbottom1.setTextColor(color);
        iconDialTextbottom2.setTextColor(color);
        iconDialTexttop1.setTextColor(color);
        iconDialTexttop2.setTextColor(color);
    }

    /**
     * type 1 opens the camera and type 2 the gallery; it is passed unchanged to pictureSelector.
     */
    private void initPermissions(int type) {
        if (checkPermissionAndCamera()) {
            pictureSelector(type);
        } else {
            // CAMERA is requested for either type. If it is denied, nothing happens and no picker
            // opens. The result arrives through onRequestPermissionsResult, which forwards it to
            // PermissionUtils.
            PermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    pictureSelector(type);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {

                }

            });
        }
    }


    private void initView() {

        // These views are looked up by hand instead of being bound like the fields above. They
        // must be set before textChangeColor or the picker listener touch them.
        iconDialText1 = (TextView) findViewById(R.id.icon_dial_text1);
        iconDialText2 = (TextView) findViewById(R.id.icon_dial_text2);
        iconDialText3 = (TextView) findViewById(R.id.icon_dial_text3);
        iconDialText4 = (TextView) findViewById(R.id.icon_dial_text4);
        iconDialTextleft1 = (TextView) findViewById(R.id.icon_dial_left_text1);
        iconDialTextleft2 = (TextView) findViewById(R.id.icon_dial_left_text2);
        iconDialTextleft3 = (TextView) findViewById(R.id.icon_dial_left_text3);
        iconDialTextleft4 = (TextView) findViewById(R.id.icon_dial_left_text4);
        iconDialTextbottom1 = (TextView) findViewById(R.id.icon_dial_bottom_text1);
        iconDialTextbottom2 = (TextView) findViewById(R.id.icon_dial_bottom_text2);
        iconDialTexttop1 = (TextView) findViewById(R.id.icon_dial_top_text1);
        iconDialTexttop2 = (TextView) findViewById(R.id.icon_dial_top_text2);

        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Builds the colour row and the time position picker before the screen-specific setup
        // below.
        initAdapter();
        initOptionsPicker();
        // These screenSize codes get a screen-shaped dial preview. Every other value falls to the
        // band-style branch.
        if (screenSize == 2 || screenSize == 3 || screenSize == 5 || screenSize == 7 || screenSize == 8) {
            // cropScaleX keeps its default of 1, so the crop ratio is 1:1.
            if (screenSize == 2) {
                cropScaleY = 1;
            } else if (screenSize == 3) {
                cropScaleY = 128;
                cropScaleX = 128;
                // With this code the dial position choice is hidden, and replaceDialPosition keeps
                // the value set by the check call below.
                rg_dial_position.setVisibility(View.GONE);
            } else if (screenSize == 5) {
                cropScaleY = 295;
                cropScaleX = 240;
            } else if (screenSize == 7) {
                cropScaleY = 280;
                cropScaleX = 240;
            } else {
                cropScaleY = 285;
                cropScaleX = 240;
            }
            // screenType 1 shows a round dial background; any other value shows the square one.
            if (screenType == 1) {
                iv_picture.setImageResource(R.drawable.icon_circle_dial_bk);
            } else {
                iv_picture.setImageResource(R.drawable.icon_side_dial_bk);
            }
        } else { //表带样式，显示时间位置选择
            // cropScaleX stays 1, so the crop ratio is 1:2, twice as tall as wide. The time
            // position row is shown only in this branch.
            cropScaleY = 2;
            fr_time_position.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_band_stroke);
            // The stroke outline is narrowed to cropWidth/1.5 and keeps its own height. At 3x
            // density, cropWidth is 480px, so the width is 320px.
            Bitmap scaleBitmap = BitmapUtils.scaleImage(bitmap, (int) (cropWidth / 1.5f), bitmap.getHeight());
            iv_picture.setImageBitmap(scaleBitmap);
        }
        // The listener is attached before check, so checking rb_position_1 fires onCheckedChanged
        // and sets replaceDialPosition to that button's index.
        rg_dial_position.setOnCheckedChangeListener(this);
        rg_dial_position.check(R.id.rb_position_1);
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_local_picture, R.id.fr_time_position, R.id.tv_send_to_device})
    public void onClick(View view) {
        // Every action here, including picking a new picture, is refused during a transfer.
        if (CommandManager.isDrawableSending) {
            ToastUtils.showSingleToast(this, getString(R.string.send_picture));
            return;
        }
        switch (view.getId()) {
            case R.id.fr_time_position:
                // Reopens the picker on the last confirmed position.
                pvOptions.setSelectOptions(selectedOptions1);
                pvOptions.show();
                break;
            case R.id.tv_take_photo: //拍照
                initPermissions(1);
                break;
            case R.id.tv_local_picture: //选择照片
                initPermissions(2);
                break;
            case R.id.tv_send_to_device: //发送到手环
                // Sending needs a connection; without one only a toast is shown.
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.unconnect_device));
                    return;
                }
                if (screenSize == 0) { //没有屏幕无法显示
                    ToastUtils.showSingleToast(this, getString(R.string.no_support_custom_screen));
                    return;
                }
                // With no picture chosen yet, the tap is silently ignored.
                if (null != datas) {
                    // The button text doubles as state. After the handler sets it to the completed
                    // string, the next tap closes the screen. onActivityResult resets it when a
                    // new picture is chosen.
                    if (getString(R.string.send_completed).equals(tv_send_to_device.getText().toString())) {
                        finish();
                    } else {
                        // Disabled to stop a second start command. The handler re-enables it on
                        // completion or failure.
                        tv_send_to_device.setText(getString(R.string.sending));
                        tv_send_to_device.setEnabled(false);
                        int mode;
                        // Mode 5 is used only for a non-round screen whose stored MAC address
                        // begins with that prefix; every other case uses mode 4.
                        if (screenType != 1 && SPUtils.getString(this.getApplicationContext(), SPUtils.MAC_ADDRESS).substring(0, 8).equals("1C:A2:63")) {//方形表带
                            mode = 5;
                        } else {
                            mode = 4;
                        }
                        // Only the start command is sent here. The image bytes go out in
                        // onEventMainThread when START_TRANSMIT_DRAWABLE arrives.
                        mManager.sendStartDrawableCommand(selectedOptions1, color, 1, mode, 0, 0, replaceDialPosition);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 时间显示位置
     */
    private void initOptionsPicker() {
        // 16dp margin, in pixels, on the left, right and bottom of the picker dialog.
        int leftRightPadding = ConvertUtils.dp2px(CustomBandScreenActivity.this, 16);
        // 条件选择器
        final List<String> positions = new ArrayList<>();
        // This list order is the index stored in selectedOptions1 and matched by the switch below.
        positions.add(getString(R.string.right_top));
        positions.add(getString(R.string.left_top));
        positions.add(getString(R.string.left_bottom));
        positions.add(getString(R.string.right_bottom));
        positions.add(getString(R.string.do_not_show));

        pvOptions = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Stored before the switch so the next send and the next picker opening
                        // use the new index.
                        selectedOptions1 = options1;
                        tv_time_position.setText(positions.get(options1));
                        // Index 0 shows llTop, 1 shows llLeft, 2 shows llBottom and 3 shows
                        // llRight. Index 4 hides all four containers.
                        switch (options1) {
                            case 0: // 右上角
                                llRight.setVisibility(View.GONE);
                                llLeft.setVisibility(View.GONE);
                                llTop.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.GONE);
                                break;
                            case 1: //左上角
                                llRight.setVisibility(View.GONE);
                                llLeft.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.GONE);
                                llTop.setVisibility(View.GONE);
                                break;
                            case 2: //左下角
                                llRight.setVisibility(View.GONE);
                                llLeft.setVisibility(View.GONE);
                                llTop.setVisibility(View.GONE);
                                llBottom.setVisibility(View.VISIBLE);
                                break;
                            case 3: //右下角
                                llRight.setVisibility(View.VISIBLE);
                                llLeft.setVisibility(View.GONE);
                                llBottom.setVisibility(View.GONE);
                                llTop.setVisibility(View.GONE);
                                break;
                            case 4: //不显示
                                llRight.setVisibility(View.GONE);
                                llLeft.setVisibility(View.GONE);
                                llTop.setVisibility(View.GONE);
                                llBottom.setVisibility(View.GONE);
                                break;
                        }
                    }
                })

                .setTitleText(getString(R.string.time_position))
                .setItemsVisible(7)
                .setMagin(leftRightPadding, 0, leftRightPadding, leftRightPadding)
                .isDialog(true)
                .setTitleColor(getResources().getColor(R.color.textColor3))//标题颜色
                .setCancelColor(getResources().getColor(R.color.textColor_70))//取消按钮颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//选中项文字颜色
                .setBgColor(getResources().getColor(R.color.white))//内容背景颜色
                .setDividerColor(getResources().getColor(R.color.dividerColor))//分割线颜色
                .setLineSpacingMultiplier(2.4f)//行距
                .setDialogGravity(Gravity.BOTTOM)//Dialog位置
                .build();
        // The option list is attached after build, and it must be there before the first show.
        pvOptions.setPicker(positions);//添加数据源
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // Carries the transfer through its stages: start acknowledged, failure, disconnect, and
        // the completion toasts.
        switch (baseEvent.getEventType()) {
            case START_TRANSMIT_DRAWABLE:
                // Sends the stored bytes only once the start step is acknowledged by this event.
                mManager.sendDrawableCommand(datas);
                break;
            case BAND_TEXT_SETTING_SUCCESSED:
                ToastUtils.showSingleToast(this, getString(R.string.send_completed));
                break;
            case TRANSMIT_DRAWABLE_FAILED:
                // Ends the transfer on the command side first, then updates the button through the
                // handler.
                mManager.sendEndDrawableCommand();
                handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
                break;
            case CHANGE_DIAL_SUCCESSED:
                ToastUtils.showSingleToast(this, getString(R.string.change_successed));
                break;
            case DEVICE_DISCONNECTED:
                // A disconnect counts as a failure only while a transfer is running. The handler
                // then clears the sending flag.
                if (CommandManager.isDrawableSending) {
                    handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detached first so BleService stops calling back into this activity.
        if (bleService != null) {
            bleService.removeDrawableTransmitListener();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending progress or failure messages so they cannot touch views after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DRAWABLE_PROGRESS:
                    int progress = msg.arg1;
                    // At 100 the button is re-enabled with the completed text, so the next tap
                    // closes the screen. The chosen dial index is broadcast with
                    // CUSTOM_DIAL_COMPLETED.
                    if (progress == 100) {
                        tv_send_to_device.setText(getString(R.string.send_completed));
                        tv_send_to_device.setEnabled(true);
                        BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.CUSTOM_DIAL_COMPLETED);
                        baseEvent.setmObject(replaceDialPosition);
                        EventBus.getDefault().post(baseEvent);
                    } else {
                        // Shows the running percentage. For example, progress 42 shows the sending
                        // string followed by 42%.
                        tv_send_to_device.setText(getString(R.string.sending) + progress + "%");
                    }
                    break;
                case UPDATE_DRAWABLE_FAILED:
                    // Clears the shared flag so clicks and back navigation work again, then lets
                    // the user retry.
                    CommandManager.isDrawableSending = false;
                    tv_send_to_device.setText(getString(R.string.send_failed));
                    tv_send_to_device.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed with a toast while a picture is being sent; otherwise it behaves as
        // normal.
        if (keyCode == KeyEvent.KEYCODE_BACK && CommandManager.isDrawableSending) {
            ToastUtils.showSingleToast(this, getString(R.string.send_picture));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pictureSelector(int flag) {
        // Close to the size table in onActivityResult, but used here only as the size Glide loads
        // list images at. Any screenSize not listed, 8 included, gets 80 wide by 160 high.
        int compressHeight, compressWidth;
        if (screenSize == 2) {
            compressHeight = 240;
            compressWidth = 240;
        } else if (screenSize == 3) {
            compressHeight = 128;
            compressWidth = 128;
        } else if (screenSize == 5) {
            compressHeight = 295;
            compressWidth = 240;
        } else if (screenSize == 7) {
            compressHeight = 280;
            compressWidth = 240;
        } else {
            compressHeight = 160;
            compressWidth = 80;
        }
        // flag 1 opens the camera and flag 2 the gallery. Any other value opens nothing.
        if (flag == 1) {
            PictureSelectionModel selectionModel = PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .glideOverride(compressWidth, compressHeight)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(cropScaleX, cropScaleY)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false);// 是否显示gif图片;
            // The output is cropWidth square while the crop box follows cropScaleX:cropScaleY. The
            // final device size is applied later in onActivityResult.
            selectionModel.cropWH(cropWidth, cropWidth)// 裁剪输出大小
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(screenType == 1 ? true : false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (flag == 2) {
            PictureSelectionModel selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .glideOverride(compressWidth, compressHeight)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(cropScaleX, cropScaleY)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false);// 是否显示gif图片
            // The gallery path shows the crop frame and grid only for non-round screens, and it
            // supplies a Glide image engine.
            selectionModel.cropWH(cropWidth, cropWidth)// 裁剪输出大小
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(screenType == 1 ? true : false)// 是否圆形裁剪
                    .showCropFrame(screenType == 1 ? false : true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(screenType == 1 ? false : true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or crops leave the current preview and datas unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> picSelectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves datas as it was.
                if (picSelectList == null || picSelectList.size() == 0) return;
                // Cropping is always enabled in pictureSelector, so the cropped file is used and
                // not the original.
                String cutPath = picSelectList.get(0).getCutPath();
                Bitmap bitmap = BitmapFactory.decodeFile(cutPath);
                int compressHeight, compressWidth;
                // The preview and the device size follow the screenSize codes of initView.
                if (screenSize == 2) {
                    // For screenSize 2 on a round screen, the preview is masked to a circle with
                    // Glide. The bytes sent to the device are still the full square.
                    if (screenType == 1) {
                        Glide.with(this).load(bitmap).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_picture);
                    }else{
                        iv_picture.setImageBitmap(bitmap);
                    }
                    compressHeight = 240;
                    compressWidth = 240;
                } else if (screenSize == 3) {
                    compressHeight = 128;
                    compressWidth = 128;
                    iv_picture.setImageBitmap(bitmap);
                } else if (screenSize == 5) {
                    compressHeight = 295;
                    compressWidth = 240;
                    iv_picture.setImageBitmap(bitmap);
                } else if (screenSize == 7) {
                    compressHeight = 280;
                    compressWidth = 240;
                    iv_picture.setImageBitmap(bitmap);
                } else if (screenSize == 8) {
                    compressHeight = 285;
                    compressWidth = 240;
                    iv_picture.setImageBitmap(bitmap);
                } else {
                    compressHeight = 160;
                    compressWidth = 80;
                    // The band preview is drawn at cropWidth/1.5 wide by cropWidth high. At
                    // cropWidth 480 that is 320 by 480.
                    Bitmap scaleBitmap = BitmapUtils.scaleImage(bitmap, (int) (cropWidth / 1.5f), cropWidth);
                    iv_picture.setImageBitmap(scaleBitmap);
                }
                // Scales to the device size, for example 240 by 295 for screenSize 5, before
                // conversion.
                Bitmap scaleBitmap = BitmapUtils.scaleImage(bitmap, compressWidth, compressHeight);
                // These bytes are what the START_TRANSMIT_DRAWABLE handling sends.
                datas = ConvertUtils.bitmap2RGB565(scaleBitmap);
                // Resets the button so a new image can be sent even after a completed transfer.
                tv_send_to_device.setText(getString(R.string.send_to_device));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the listener given in initPermissions receive the grant or denial.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void sendDrawableProgress(int progress) {
        Message msg = new Message();
        msg.what = UPDATE_DRAWABLE_PROGRESS;
        msg.arg1 = progress;
        handler.sendMessage(msg);

    }

    @Override
    public void sendDrawableFailed() {
        // Treated exactly like a TRANSMIT_DRAWABLE_FAILED event on the UI side: the flag is
        // cleared and the button reset.
        handler.sendEmptyMessage(UPDATE_DRAWABLE_FAILED);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The index counts every child of the group, so replaceDialPosition follows the layout
        // order of its buttons.
        View radioButton = radioGroup.findViewById(i);
        replaceDialPosition = radioGroup.indexOfChild(radioButton);
    }
}
