/*
 * Runs a wrist-device ECG and HRV measurement screen and also displays a previously saved
 * measurement. In test mode the start button opens a wearing-tips dialog, then startTest registers
 * real-time callbacks with YCBTClient. The first HRV value starts a one-second timer and a drawing
 * thread, while ECG packets are split into averaged points in ecgList for the live cardiograph and
 * raw samples in ecgListPost for storage. stopTest ends the device test and reads the HRV norm and
 * AI diagnosis from AITools; on success it saves the HRVModel through GreenDao, starts an upload
 * and draws the full trace in setResultView. In detail mode a record read from SharedPref, with
 * its samples fetched from the server when absent, goes straight to setResultView.
 */
package com.ixsazo.safe360.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.service.UploadIntentService;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.CarBgView;
import com.ixsazo.safe360.view.Cardiograph2View;
import com.ixsazo.safe360.view.Cardiograph3View;
import com.ixsazo.safe360.view.CardiographView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.yucheng.ycbtsdk.AITools;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisHRVNormResponse;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The "Mark" intent extra selects the mode: "Detail" hides the test controls and shows a saved
 * record, "Test" adds a toolbar link to the history list.
 */
public class HealthHRVActivity extends XActivity {
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.carBgView)
    CarBgView carBgView;
    @BindView(R.id.testType_stv)
    SuperTextView testType_stv;
    @BindView(R.id.atrialFibrillation_stv)
    SuperTextView atrialFibrillation_stv;
    @BindView(R.id.leftValueText)
    TextView leftValueText;
    @BindView(R.id.leftText)
    TextView leftText;
    @BindView(R.id.middleValueText)
    TextView middleValueText;
    @BindView(R.id.middleText)
    TextView middleText;
    @BindView(R.id.rightValueText)
    TextView rightValueText;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.cardiographView)
    CardiographView cardiographView;
    @BindView(R.id.cardiographRelativeLayout)
    RelativeLayout cardiographRelativeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.testSbt)
    SuperButton testSbt;
    @BindView(R.id.touch_sbt)
    SuperButton touch_sbt;
    @BindView(R.id.middleLinear)
    LinearLayout middleLinear;
    @BindView(R.id.testLinear)
    LinearLayout testLinear;
    /**
     * Serial number from the intent; it is stored as the imei of each saved record and passed on
     * to the history screen.
     */
    private String mac = "";
    public static String TAG = "HealthHRVActivity";
    /**
     * Replaced by a fresh instance in every startTest, so heart rate and HRV read 0 until the
     * device reports them, which the too-short checks in stopTest and getResult rely on.
     */
    private HRVModel hrvModel = new HRVModel();
    private ProgressView progressView;
    private SharedPref sp;
    private int userID, modelID;
    private int deviceID;
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private TimerTask timerTask;
    private boolean isStart = false;
    /**
     * During a test this holds averaged, scaled display points; in detail mode it holds the raw
     * samples of the saved record, which addCardiograph2View averages itself.
     */
    private List<Integer> ecgList = new ArrayList<>();
    /**
     * Raw ECG samples exactly as received, serialised to JSON into hrvModel.data when the record
     * is saved.
     */
    private List<Integer> ecgListPost = new ArrayList<>();
    /**
     * Written by the drawing thread with hysteresis on the buffer size: it picks a 6 ms or 13 ms
     * pause between drawn points.
     */
    public boolean IsSpeeded = true;
    /**
     * Position in ecgList of the next point to draw; reset to 0 in startDrawing.
     */
    int index = 0;
    /**
     * Runs on the main thread; each message from the drawing thread moves at most one point from
     * ecgList into the live view, so drawing waits whenever it catches up with the incoming data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4 && index < ecgList.size()) {
                // Keeps the live view a sliding window of about WidthDots points by dropping the
                // oldest one before each append.
                if (cardiographView.plist.size() > cardiographView.WidthDots) {
                    cardiographView.plist.remove(0);
                }
                cardiographView.plist.add(ecgList.get(index));
                index++;
                cardiographView.invalidate();
            }
        }
    };
    private String mark;


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_hrv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        // Short sound played once per RR-interval event; released in onDestroy.
        mediaPlayer = MediaPlayer.create(context, R.raw.vidio);
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        mac = getIntent().getStringExtra("SerialNumber");
        deviceID = getIntent().getIntExtra("Id", -1);
        // When a shared device is being viewed, the user and model ids come from the "...Share"
        // keys instead; missing keys give -1.
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
            modelID = sp.getInt("DeviceModelIDShare", -1);
        } else {
            userID = sp.getInt("UserId", -1);
            modelID = sp.getInt("DeviceModelID", -1);
        }
        mark = getIntent().getStringExtra("Mark");
    }

    @Override
    public void initView() {

        if (mark.equals("Detail")) {
            testLinear.setVisibility(View.GONE);
            // The detail screen reads the selected record as JSON saved under "HRVModel" and
            // copies its measurement fields into hrvModel.
            HealthReturnModel.ItemsBean itemsBean = new Gson().fromJson(sp.getString("HRVModel", ""), HealthReturnModel.ItemsBean.class);
            hrvModel.heart_rate = itemsBean.heart_rate;
            hrvModel.hrv = itemsBean.hrv;
            hrvModel.diastolic_pressure = itemsBean.diastolic_pressure;
            hrvModel.systolic_pressure = itemsBean.systolic_pressure;
            hrvModel.type = itemsBean.type;
            hrvModel.data = itemsBean.data;
            hrvModel.atrial_fibrillation = itemsBean.atrial_fibrillation;
            setView();
            // An empty data string means the samples were not included, so they are requested from
            // the server using this screen's device id.
            if (hrvModel.data.equals("")) {
                itemsBean.device_id = deviceID;
                NetApi.GetHrvDetail(itemsBean, new JsonCallback<StateModel>() {
                    @Override
                    public void onResponse(StateModel response, int id) {
                        if (response.code == 1) {
                            try {
                                // A parse failure is swallowed, leaving ecgList as it was;
                                // setResultView then skips the trace because the list is empty.
                                ecgList = new Gson().fromJson(response.data, new TypeToken<List<Integer>>() {
                                }.getType());
                            } catch (Exception e) {
                            }
                            setResultView();
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {

                    }
                });
            } else {
                ecgList = new Gson().fromJson(hrvModel.data, new TypeToken<List<Integer>>() {
                }.getType());
                setResultView();
            }
        }
    }


    @Override
    protected void initListener() {
        testSbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bluetooth connect code must reach Connected; lower codes only show a "please
                // connect" toast.
                if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
                    Toast.makeText(context, "请链接设备!", Toast.LENGTH_SHORT).show();
                } else if (testSbt.getText().toString().equals("开始心电检测") || testSbt.getText().toString().equals("重新检测")) {
                    startECG();
                } else if (testSbt.getText().toString().equals("暂停检测")) {
                    testSbt.setText("重新检测");
                    stopTest();
                }
            }
        });
        progressBar.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

            }
        });
        if (mark.equals("Test")) {
            // Only the test screen offers history, which opens HealthNewActivity with Mark "HRV"
            // for the same device.
            getToolbarRightText().setVisibility(View.VISIBLE);
            getToolbarRightText().setText(R.string.App_History);
            getToolbarRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context)
                            .to(HealthNewActivity.class)
                            .putInt("Id", deviceID)
                            .putString("SerialNumber", mac)
                            .putString("Title", getString(R.string.HealthVC_ECG))
                            .putString("Mark", "HRV")
                            .launch();
                }
            });
        }
    }

    /**
     * Shows heart rate, HRV and diastolic/systolic pressure from hrvModel; called after every
     * real-time update.
     */
    public void setView() {
        leftValueText.setText(hrvModel.heart_rate + "");
        middleValueText.setText(hrvModel.hrv + "");
        rightValueText.setText(hrvModel.diastolic_pressure + "/" + hrvModel.systolic_pressure);
    }

    /**
     * 开始心跳测量
     */
    public void startECG() {
        if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
            Toast.makeText(context, "请链接设备!", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog cannot be cancelled and does not dismiss itself, so the positive button
            // is the only way out and it always starts the test.
            new MaterialDialog.Builder(context)
                    .backgroundColor(getColor(R.color.colorPrimary))
                    .title("佩戴提示").titleColor(getColor(R.color.color_white))
                    .content("请戴紧设备,使底壳的金属片紧贴手腕皮肤,并将手指接触到设备的正面金属片,保持安静并开始测试,测试时间约为60秒")
                    .contentColor(getColor(R.color.color_white))
                    .positiveColor(getColor(R.color.color_white)).onPositive(new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Clears the previous diagnosis texts, since setResultView fills them again
                    // only after a successful result.
                    atrialFibrillation_stv.setRightString("--");
                    testType_stv.setRightString("--");
                    testSbt.setText("暂停检测");
                    startTest();
                    dialog.dismiss();
                }
            }).positiveColor(getColor(R.color.color_white))
                    .positiveText("开始检测")
                    .cancelable(false).autoDismiss(false).show();
        }
    }

    /**
     * Resets every per-test state before asking the device to start: elapsed seconds, progress,
     * the model, both sample lists and the live view.
     */
    public void startTest() {
        currentTimeCount = 0;
        progressBar.setProgress(currentTimeCount);
        hrvModel = new HRVModel();
        ecgList.clear();
        ecgListPost.clear();
        carBgView.setVisibility(View.VISIBLE);
        cardiographView.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.GONE);
        cardiographView.plist.clear();
        cardiographView.initList();
        cardiographView.invalidate();
        setView();
        // AITools is re-initialised per test; the norm callback only logs, the norm itself is read
        // synchronously later in getResult.
        AITools.getInstance().init();
        AITools.getInstance().setAIDiagnosisHRVNormResponse(new BleAIDiagnosisHRVNormResponse() {
            @Override
            public void onAIDiagnosisResponse(HRVNormBean hrvNormBean) {
                LogUtil.e(TAG, "HRVNormBean:" + new Gson().toJson(hrvNormBean));
            }
        });
        // Clears pending Bluetooth commands so the start command is not queued behind older ones.
        YCBTClient.resetQueue();
        YCBTClient.appEcgTestStart(new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                LogUtil.e(TAG, "appEcgTestStart:" + "i=" + i);
            }
        }, new BleRealDataResponse() {
            @Override
            public void onRealDataResponse(int dataType, HashMap values) {
                // A null value map is treated as detached electrodes and only logged.
                if (values != null) {
                    int datatypes = (int) values.get("dataType");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any packet marks the finger as touching; the timer clears this flag
                            // every other second to detect lost contact.
                            isTouch = true;
                            touch_sbt.setVisibility(View.GONE);
                            if (dataType == 1541) {
                                // ECG samples: kept raw for upload, averaged in threes for drawing
                                List<Integer> tData = (List<Integer>) values.get("data");
                                LogUtil.e(TAG, "tData: " + tData.size() + "," + Arrays.toString(tData.toArray()));
                                // Each sample is divided by 40 and summed; at i = 3, 6, 9 the sum
                                // is divided by 3 and appended. The first group therefore spans
                                // four samples (i = 0..3), later ones three. Example: seven
                                // samples of 120 give 3 each, so i = 0..3 adds 12/3 = 4 and i =
                                // 4..6 adds 9/3 = 3. Samples after the last multiple of three in a
                                // packet are lost because sum is local to the packet.
                                int sum = 0;
                                ecgListPost.addAll(tData);
                                for (int i = 0; i < tData.size(); i++) {
                                    sum += (tData.get(i) / 40);
                                    if (i == 0) {
                                        continue;
                                    }
                                    if (i % 3 == 0) {
                                        ecgList.add(sum / 3);
                                        sum = 0;
                                    }
                                }
                            } else if (dataType == 1540) {
                                // raw ECG bytes, not used
                                byte[] bData = (byte[]) values.get("data");
                            } else if (dataType == 1776) {
                                // HRV value; the first one starts the timer and the drawing
                                if (!isStart) {
                                    // Timer and drawing start only once per test: isStart blocks
                                    // repeats, and currentTimeCount is 0 only until the first
                                    // tick, which startTest resets for a retest.
                                    if (currentTimeCount == 0) {
                                        isStart = true;
                                        startTimer();
                                        startDrawing();
                                    }
                                }
                                float hrv = (float) values.get("data");
                                // HRV arrives as a float and is truncated to an int for the model.
                                hrvModel.hrv = (int) hrv;
                                LogUtil.e(TAG, "HRV: " + hrv);
                            } else if (dataType == 1777) {
                                // RR interval: play the beat sound
                                float invoPressData = (float) values.get("data");
                                LogUtil.e(TAG, "RR invo " + invoPressData);
                                mediaPlayer.start();
                            } else if (dataType == 1539) {
                                // heart rate and blood pressure
                                int heartValue = (int) values.get("heartValue");
                                int bloodDBP = (int) values.get("bloodDBP");
                                int bloodSBP = (int) values.get("bloodSBP");
                                hrvModel.heart_rate = heartValue;
                                hrvModel.systolic_pressure = bloodSBP;
                                hrvModel.diastolic_pressure = bloodDBP;
                                LogUtil.e(TAG, "heart: " + heartValue + ",BP: " + bloodDBP + "/" + bloodSBP);
                            }
                            // Refreshes the numbers after any packet type, including ECG packets
                            // that change nothing shown.
                            setView();
                        }
                    });
                } else {
                    LogUtil.e(TAG, "电极脱落");
                }
            }
        });
    }

    /**
     * Resets the draw index and live view, then starts a background loop that posts one draw
     * message per pause for as long as isStart stays true.
     */
    public void startDrawing() {
        IsSpeeded = true;
        index = 0;
        carBgView.setVisibility(View.VISIBLE);
        cardiographView.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.GONE);
        cardiographView.plist.clear();
        cardiographView.initList();
        cardiographView.invalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isStart) {
                    try {
                        // Hysteresis on the view's buffer: above WidthDots + 23 points it switches
                        // to 6 ms, below WidthDots + 3 to 13 ms, and in between keeps its previous
                        // speed.
                        if (cardiographView.plist.size() > (cardiographView.WidthDots + 23)) {
                            IsSpeeded = true;
                        } else if (cardiographView.plist.size() < (cardiographView.WidthDots + 3)) {
                            IsSpeeded = false;
                        }
                        if (IsSpeeded) {
                            Thread.sleep(6);
                        } else {
                            Thread.sleep(13);
                        }
                    } catch (InterruptedException e) {
                        e.getStackTrace();
                    }
                    //启动更新执行任务
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }


    /**
     * Seconds elapsed since the first HRV value; the timer stops the test when it equals
     * timeCount.
     */
    private Integer currentTimeCount = 0;
    private Integer timeCount = 60;


    /**
     * Ends a test, either from the pause button or from the timer at 60 seconds. isStart = false
     * ends the drawing loop; the end command is sent 200 ms later on the main thread after
     * clearing the command queue.
     */
    public void stopTest() {
        stopTimer();
        isStart = false;
        testSbt.setText("重新检测");
        isTouch = false;
        touch_sbt.setVisibility(View.GONE);
        isHrvNorm = false;
        isAIDiagnosis = false;
        progressView.show();
        // A fresh Timer is used for the delayed end command, independent of the measurement timer
        // cancelled just above.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YCBTClient.resetQueue();
                        YCBTClient.appEcgTestEnd(new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {
                                LogUtil.e(TAG, "appEcgTestEnd" + "i=" + i);
                            }
                        });
                    }
                });
            }
        }, 200);
        //这里判断是测试是否成功
        if (hrvModel.heart_rate > 0 && hrvModel.hrv > 0) {
            // Defaults that the AI diagnosis in getResult may overwrite.
            hrvModel.type = 1;//默认为正常
            hrvModel.atrial_fibrillation = false;//默认为正常
            // The HRV norm and AI diagnosis are read before the record is saved and shown.
            getResult();
        } else {
            // Without both a heart rate and an HRV value the test is reported as too short and
            // nothing is saved.
            progressView.hide();
            new MaterialDialog.Builder(context)
                    .backgroundColor(getColor(R.color.colorPrimary))
                    .title(R.string.App_Tip).titleColor(getColor(R.color.color_white))
                    .content("您当前测试时间过短,请重新检测").contentColor(getColor(R.color.color_white))
                    .positiveColor(getColor(R.color.color_white)).onPositive(new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).positiveColor(getColor(R.color.color_white))
                    .positiveText(R.string.App_Confirm)
                    .cancelable(false).autoDismiss(false).show();
        }
    }

    /**
     * Set only by getResult when the HRV norm and the AI diagnosis respectively arrive; both must
     * be true to save.
     */
    private Boolean isHrvNorm = false, isAIDiagnosis = false;

    /**
     * Reads the HRV norm synchronously, then asks for the AI diagnosis asynchronously; the final
     * success check runs inside that callback on the main thread.
     */
    public void getResult() {
        HRVNormBean bean = AITools.getInstance().getHrvNorm();
        if (bean != null) {
            // A flag of -1 marks a failed norm calculation, leaving isHrvNorm false so the result
            // is rejected.
            if (bean.flag == -1) {
                //代表错误
                LogUtil.e(TAG, "bean.flag错误");
            } else {
                isHrvNorm = true;
                LogUtil.e(TAG, "bean.flag正常,HRVNormBean=" + new Gson().toJson(bean));
                float heavy_load = bean.heavy_load;
                float pressure = bean.pressure;
                float hrv_norm = bean.HRV_norm;
                float body_load = bean.body;
                // The four load values arrive as floats and are truncated to ints, e.g. 37.8
                // becomes 37.
                hrvModel.heavy_load = (int) heavy_load;
                hrvModel.pressure_load = (int) pressure;
                hrvModel.hrv_load = (int) hrv_norm;
                hrvModel.body_load = (int) body_load;
            }
        }
        AITools.getInstance().getAIDiagnosisResult(new BleAIDiagnosisResponse() {
            @Override
            public void onAIDiagnosisResponse(AIDataBean bean) {
                if (bean != null) {
                    isAIDiagnosis = true;
                    LogUtil.e(TAG, "onAIDiagnosisResponse:" + new Gson().toJson(bean));
                    hrvModel.type = bean.qrstype;
                    hrvModel.atrial_fibrillation = bean.is_atrial_fibrillation;
                } else {
                    LogUtil.e(TAG, "onAIDiagnosisResponse:无分析报告");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs all four conditions; a missing norm or diagnosis shows the
                        // same too-short dialog as a short test.
                        if (hrvModel.heart_rate > 0 && isAIDiagnosis && isHrvNorm && hrvModel.hrv > 0) {
                            progressView.success("测量成功").setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    // The record is completed and saved only after the success
                                    // animation ends, so the trace is drawn after the animation.
                                    hrvModel.imei = mac;
                                    hrvModel.user_id = userID;
                                    hrvModel.device_model_id = modelID;
                                    hrvModel.date = ToolsClass.dateTimeFormatter.format(new Date());
                                    // Raw samples are stored, not the averaged display points,
                                    // which is why the detail view averages them again.
                                    hrvModel.data = new Gson().toJson(ecgListPost);
                                    GreenDaoManager.getInstance(context).SaveHRVModel(hrvModel);
                                    // Saving locally first, then starting the upload service, lets
                                    // that service pick up the new record.
                                    UploadIntentService.Upload_All(context);
                                    setResultView();
                                }
                            });
                        } else {
                            progressView.hide();
                            new MaterialDialog.Builder(context)
                                    .backgroundColor(getColor(R.color.colorPrimary))
                                    .title(R.string.App_Tip).titleColor(getColor(R.color.color_white))
                                    .content("您当前测试时间过短,请重新检测").contentColor(getColor(R.color.color_white))
                                    .positiveColor(getColor(R.color.color_white)).onPositive(new MaterialDialog.SingleButtonCallback() {

                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).positiveColor(getColor(R.color.color_white))
                                    .positiveText(R.string.App_Confirm)
                                    .cancelable(false).autoDismiss(false).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Swaps the live views for the scrollable full trace and fills the ECG type and atrial
     * fibrillation texts.
     */
    public void setResultView() {
        LogUtil.e(TAG, "setResultView");
        carBgView.setVisibility(View.GONE);
        cardiographView.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.VISIBLE);
        // An empty ecgList draws no trace, which happens after a failed fetch or parse in detail
        // mode.
        if (ecgList.size() > 0) {
            addCardiograph2View();
        }
        testType_stv.setRightString(new CaseData().getECGType(hrvModel.type, hrvModel.heart_rate, hrvModel.hrv, context));
        // Without a heart rate the atrial fibrillation text shows "--" rather than yes or no.
        if (hrvModel.heart_rate > 0) {
            if (hrvModel.atrial_fibrillation) {
                atrialFibrillation_stv.setRightString("有");
            } else {
                atrialFibrillation_stv.setRightString("无");
            }
        } else {
            atrialFibrillation_stv.setRightString("--");
        }
    }

    /**
     * Set true by each device packet and cleared every other timer tick; the timer shows touch_sbt
     * when it is still false.
     */
    private Boolean isTouch = true;

    /**
     * Builds a static Cardiograph2View one density-scaled pixel wide per point and puts it in the
     * horizontal scroll area, replacing any earlier trace.
     */
    private void addCardiograph2View() {
        List<Integer> newECGlist = new ArrayList<>();
        if (mark.equals("Detail")) {
            int sum = 0;
            for (int i = 0; i < ecgList.size(); i++) {
                // Same divide-by-40, average-of-three scheme as the live packets, but index 0 and
                // every multiple of 57 only reset the sum. At i = 57 the partial group from 55 and
                // 56 is dropped, and the next point is averaged from 58, 59 and 60.
                if (i % 57 != 0) {
                    sum += ecgList.get(i) / 40;
                    if (i == 0) {
                        continue;
                    }
                    if (i % 3 == 0) {
                        newECGlist.add(sum / 3);
                        sum = 0;
                    }
                } else {
                    sum = 0;
                }
            }
        } else {
            // In test mode ecgList already holds averaged points, so it is copied unchanged.
            newECGlist.addAll(ecgList);
        }
        cardiographRelativeLayout.removeAllViews();
        Cardiograph2View cardiograph2View = new Cardiograph2View(this);
        cardiograph2View.setDatas(newECGlist, false);
        float multipleI = getResources().getDisplayMetrics().density;
        // Width in pixels is density times point count, e.g. 1,000 points at density 3.0 give
        // 3,000 px.
        int cardiographLineWidth = (int) (multipleI * cardiograph2View.getDatas().size());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardiographLineWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        cardiographRelativeLayout.addView(cardiograph2View, params);
        cardiograph2View.make(cardiographLineWidth);
        cardiograph2View.invalidate();
    }

    /**
     * Draws the samples from index 250 onward into a Cardiograph3View, then snapshots the layout
     * into imageView and hides the scroll area.
     */
    private void addCardiograph3View() {
        Cardiograph3View cardiograph3View = new Cardiograph3View(this);
        cardiograph3View.setDatas(ecgList.subList(250, ecgList.size()), "13000000000", "30", "27", hrvModel.hrv + "", hrvModel.diastolic_pressure + "/" + hrvModel.systolic_pressure);
        int cardiographLineWidth = (int) (Cardiograph3View.getMultiple(context) * 2700);
        int ecgLineSize = 1;
        // Rows are the ceiling of size × 3 / 2500, plus one: 2,500 points give 7,500 / 2500 = 3,
        // then 4 rows; 2,600 points give 7,800 / 2500 = 3 rounded up to 4, then 5.
        if ((cardiograph3View.getDatas().size() * 3) % 2500 == 0) {
            ecgLineSize = (cardiograph3View.getDatas().size() * 3) / 2500;
        } else {
            ecgLineSize = ((cardiograph3View.getDatas().size() * 3) / 2500) + 1;
        }
        ecgLineSize += 1;
        // Each row is 200 units tall, scaled by Cardiograph3View.getMultiple.
        int cardiographLineHeight = (int) (200 * ecgLineSize * Cardiograph3View.getMultiple(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardiographLineWidth, cardiographLineHeight);
        cardiographRelativeLayout.addView(cardiograph3View, params);
        cardiograph3View.invalidate();
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(ToolsClass.getBitmapFromView(cardiographRelativeLayout));
        horizontalScrollView.setVisibility(View.GONE);
    }

    /**
     * Cancels any running timer, then ticks every 1000 ms starting immediately; each tick's work
     * runs on the main thread.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(currentTimeCount);
                        // The hint reflects the flag left by the previous tick: if no packet
                        // arrived since it was cleared, touch_sbt appears.
                        if (!isTouch) {
                            touch_sbt.setVisibility(View.VISIBLE);
                        } else {
                            touch_sbt.setVisibility(View.GONE);
                        }
                        // Clearing only on even seconds gives the device about one to two seconds
                        // to send a packet before the hint appears.
                        if (currentTimeCount % 2 == 0) {
                            isTouch = false;
                        }
                        // The check runs before the increment, so with timeCount 60 the stop
                        // happens on the 61st tick, about 60 s after the first.
                        if (currentTimeCount == timeCount) {
                            stopTest();
                        }
                        currentTimeCount++;
                    }
                });

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and drops the timer and its task so startTimer can create new ones.
     */
    public void stopTimer() {
        if (timer != null || timerTask != null) {
            try {
                timer.purge();
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Teardown used by onDestroy: stops the timer and sends the end command without clearing the
     * queue or evaluating a result.
     */
    public void stopTestECG() {
        stopTimer();
        YCBTClient.appEcgTestEnd(new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("Title");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isStart ends the drawing thread's loop before the device test is stopped and
        // the media player is released.
        isStart = false;
        stopTestECG();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
