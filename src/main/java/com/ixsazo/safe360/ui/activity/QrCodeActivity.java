/*
 * Shows the user's avatar, nickname, a serial-number line and a QR code, all filled from values
 * stored in SharedPref. initView does all the work: it loads the avatar with Glide, sets the texts
 * from string resources, and builds the QR image with encodeStringToBitmap. The QR code encodes
 * the download URL with the serial number appended. A WriterException is only logged, which leaves
 * the QR view empty.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeActivity extends XActivity {

    private CircleImageView HeadImage_ImageView;
    private TextView Name_TextView, ID_TextView, Tips_TextView;
    private static ImageView QRcode_ImageView;
    private SharedPref globalVariablesp;
    private Context context;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_view;
    }

    @Override
    protected void initView() {
        context = this;
        globalVariablesp = SharedPref.getInstance(this);
        HeadImage_ImageView = (CircleImageView) this.findViewById(R.id.HeadImage_ImageView);
        // Falls back to the default head icon when loading fails, including when no Avatar is
        // stored.
        Glide.with(context).load(globalVariablesp.getString("Avatar", "")).error(R.mipmap.head_default_icon).into(HeadImage_ImageView);
        Name_TextView = (TextView) this.findViewById(R.id.Name_TextView);
        Name_TextView.setText(globalVariablesp.getString("NickName", ""));
        ID_TextView = (TextView) this.findViewById(R.id.ID_TextView);
        // TDCVC_ShareFormat is a format string, and the serial number is substituted into it.
        String ID = this.getString(R.string.TDCVC_ShareFormat, globalVariablesp.getString("SerialNumber", ""));
        ID_TextView.setText(ID);
        String Tips = context.getString(R.string.TDCVC_Tips_ScanToAttention) + "/" + context.getString(R.string.TDCVC_Tips_Install);
        Tips_TextView = (TextView) this.findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(Tips);
        QRcode_ImageView = (ImageView) this.findViewById(R.id.QRcode_ImageView);
        try {
            // For example, a stored base of "base" and a serial of "123" give "base?IMEI=123".
            // Empty values still produce text to encode.
            String url=globalVariablesp.getString("AppDownloadURL", "")+"?IMEI="+globalVariablesp.getString("SerialNumber", "");
            Bitmap bitmap = encodeStringToBitmap(url);
            QRcode_ImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TDCVC_Title);
    }


    public static Bitmap encodeStringToBitmap(String str) throws WriterException {
        // Null input returns null instead of attempting an encode.
        if (str == null) {
            return null;
        }
        // QRCode二维码的编码参数
        Map<EncodeHintType, String> hst = new EnumMap<EncodeHintType, String>(EncodeHintType.class);
        // Declaring UTF-8 lets non-ASCII characters in the text be encoded.
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 生成QRCode图片的命令
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 512, 512, hst);// 512, 512 为二维码的宽高
        // 开始利用二维码数据创建Bitmap图片，前景色设为0xFF45A7AA，背景为0x00FFFFFF
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // For a 512 by 512 matrix this array holds 262,144 ints.
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, so (x, y) sits at y * w + x. This matches the stride w
            // passed to setPixels.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules get the opaque foreground color. Unset ones get a value with zero
                // alpha, so the background behind the image shows through.
                pixels[offset + x] = matrix.get(x, y) ? 0xFF45A7AA : 0x00FFFFFF;
            }
        }

        // 创建好的二维码图片

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps the alpha channel that the transparent background relies on.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }
}
