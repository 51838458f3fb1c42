/*
 * Screen that fetches an invite code for a circle, shows it as text and as a QR image, and lets
 * the user copy it or fetch it again. getData sends the intent's CircleID. On success it writes
 * the code to the text view and encodes the stored AppDownloadURL, with the code added as an IMEI
 * query parameter, into the QR image. The copy button reads whatever the text view currently
 * shows, so it copies the last code fetched.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CircleEditModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.EnumMap;
import java.util.Map;

import okhttp3.Call;

public class CircleInviteCodeActivity extends XActivity {

    @BindView(R.id.codeText)
    TextView codeText;

    @BindView(R.id.copySbt)
    SuperButton copySbt;

    @BindView(R.id.refreshLinear)
    LinearLayout refreshLinear;

    @BindView(R.id.qrCodeImage)
    ImageView qrCodeImage;

    private SharedPref sp;

    private ProgressView progressView;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    public void getData() {
        progressView.show();
        CircleEditModel circleEditModel = new CircleEditModel();
        // Sends -1 when the CircleID extra is missing.
        circleEditModel.circle_id = getIntent().getIntExtra("CircleID", -1);
        NetApi.CircleInvite(circleEditModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    codeText.setText(response.data);
                    try {
                        // For example, a stored URL u and code 1234 are encoded as u?IMEI=1234.
                        // With no stored URL, the QR holds only ?IMEI=1234.
                        qrCodeImage.setImageBitmap(encodeStringToBitmap(sp.getString("AppDownloadURL", "") + "?IMEI=" + response.data));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    progressView.failed(response.msg);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }
        });
    }

    @Override
    protected void initListener() {
        copySbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as a plain-text clip labelled "Label"; the success message shows
                // whatever the text holds.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", codeText.getText().toString()));
                progressView.success("已复制");
            }
        });

        // Refresh re-runs the whole request, replacing both the text and the QR image on success.
        refreshLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "分享亲友圈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void initView() {
    }

    /**
     * Renders a QR code requested at 512x512 as a bitmap. It returns null for null input and
     * throws WriterException when encoding fails.
     */
    public static Bitmap encodeStringToBitmap(String code) throws WriterException {

        if (code == null) {
            return null;
        }

        // 定义二维码参数
        Map<EncodeHintType, Object> hst = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint makes any non-ASCII characters in the text encode as UTF-8 bytes.
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        // 生成二维码矩阵信息
        BitMatrix byteMatrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 512, 512, hst);
        // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
        int[] pixels = new int[byteMatrix.getWidth() * byteMatrix.getHeight()];

        for (int y = 0; y < byteMatrix.getHeight(); y++) {
            // Pixels are stored row by row: (x, y) goes to y*width+x. For example, (3, 2) lands at
            // 2*512+3 = 1027 in a matrix 512 wide.
            int offset2 = y * byteMatrix.getWidth();
            // Set modules become an opaque colour and unset ones are fully transparent (alpha 0),
            // so the view's background shows through the light areas.
            for (int x = 0; x < byteMatrix.getWidth(); x++) {
                // 记录二维码像素点信息，如果某点为true，则着色，否则为透明白色
                pixels[offset2 + x] = byteMatrix.get(x, y) ? 0xFF45A7AA : 0x00FFFFFF;
            }
        }

        // ARGB_8888 keeps the alpha channel that the transparent pixels rely on.
        Bitmap bitmap = Bitmap.createBitmap(byteMatrix.getWidth(),
                byteMatrix.getHeight(), Bitmap.Config.ARGB_8888);

        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, byteMatrix.getWidth(),
                0, 0, byteMatrix.getWidth(), byteMatrix.getHeight());
        return bitmap;
    }
}
