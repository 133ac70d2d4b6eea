/*
 * Scans codes with a ZXingScannerView placed in contentFrame and returns them to the caller under
 * the extra "imei". With type 1, the first all-digit code is returned at once. Any other type
 * collects unique all-digit codes into a visible list and a comma-joined string, which the save
 * button returns. Each scan vibrates and beeps, then the preview resumes after 500 ms while more
 * scans are wanted. The camera runs between onResume and onPause, and onDestroy clears the pending
 * handler tasks and the player.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.jamlu.framework.base.BaseActivity;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.ScanQrCodeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQrCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImeis = new ArrayList<>();
        // A missing extra gives 2, so the list mode is the default.
        mType = getIntent().getIntExtra("type", 2);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The adapter shares mImeis, so setDataForResult changes that list and then calls
        // notifyDataSetChanged.
        mAdapter = new ScanQrCodeAdapter(this, R.layout.item_scan_qr_code, mImeis);
        listView.setAdapter(mAdapter);
        if (mType == 1) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }

        // The scanner is subclassed only to swap in CustomViewFinderView as the frame drawn over
        // the camera.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }


    @Override
    protected void onDestroy() {
        // Pending resume and player-stop tasks are dropped so none runs after the scanner and the
        // player are released.
        handler.removeCallbacksAndMessages(null);
        handlerPlay.removeCallbacksAndMessages(null);
        // Releases a player whose delayed stop had not yet run.
        if (player != null) {
            player.release();
            player = null;
        }
        mScannerView.stopCamera();
        mScannerView.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_scan_qr_code;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                onConfirm();
                break;
        }
    }

    /**
     * A square viewfinder that also draws TRADE_MARK_TEXT in white at 40sp below the framing
     * rectangle.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        public final static String TRADE_MARK_TEXT = "";
        public final static int TRADE_MARK_TEXT_SIZE_SP = 40;
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            // Converts 40sp to pixels for this display's metrics.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawTradeMark(canvas);
        }

        private void drawTradeMark(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            if (framingRect != null) {
                // Example: frame bottom 800 px and text size 120 px put the baseline at 930 px,
                // aligned with the frame's left edge.
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }

    @Override
    public void handleResult(Result result) {
        if (vibrator != null) {
            // A 300 ms vibration on every scan, whether or not the code is accepted.
            vibrator.vibrate(300);
        }

        // A new looping beep starts on each scan, and the task posted below stops and releases it
        // after 300 ms.
        player = MediaPlayer.create(this, R.raw.beep);
        //循环
        player.setLooping(true);
        //开始播放
        player.start();
        handlerPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.stop();
                player.release();
                player = null;
            }
        }, 300);

        String result_ = result.getText();
        // Empty text counts as a failed scan; in type 1 it also clears mResult so the check below
        // resumes the preview.
        if (result_.equals("")) {
            if (mType==1)
                mResult = "";
            ToastUtils.showShort(getString(R.string.txt_scan_qr_failed));
        }else {
            // Only digit-only text is accepted; links and any other text get the same error toast.
            if (!result_.matches("^[0-9]*$")) {
                if (result_.startsWith("https://") || result_.startsWith("http://")) {
                    ToastUtils.showShort(getString(R.string.txt_scan_qr_error));
                    if (mType==1)
                        mResult = "";
                }else {
                    ToastUtils.showShort(getString(R.string.txt_scan_qr_error));
                    if (mType==1)
                        mResult = "";
                }
            }else {
                if (mType==1)
                    mResult = result_;
                else
                    setDataForResult(result_);
            }
        }
        // Type 1 returns and finishes once mResult is non-empty; otherwise the preview restarts
        // after 500 ms.
        if (mType==1){
            if (!TextUtils.isEmpty(mResult)){
                Intent intent = new Intent();
                intent.putExtra("imei", mResult);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScannerView.resumeCameraPreview(ScanQrCodeActivity.this);
                    }
                }, 500);
            }
        }else {
            // After the add, more than 10 entries stop the preview. Example: an 11th unique code
            // is added, the toast shows, and scanning does not resume.
            if (mImeis.size()>10){
                ToastUtils.showShort(getString(R.string.txt_scan_qr_code_number_error));
            }else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScannerView.resumeCameraPreview(ScanQrCodeActivity.this);
                    }
                }, 500);
            }
        }
    }

    private void setDataForResult(String result) {
        // isAdd becomes true when the code is already in the list, and then nothing is added.
        isAdd = false;
        for (String imei : mImeis) {
            if (imei.equals(result)) {
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            // Newest first in both places. Example: scanning 111 then 222 gives the list [222,
            // 111] and mResult "222,111".
            mImeis.add(0, result);
            mAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(mResult)) {
                mResult = mResult + result;
            } else {
                mResult = result + "," + mResult;
            }
        }
    }

    private void onConfirm() {
        // With nothing collected the screen stays open and shows a toast.
        if (TextUtils.isEmpty(mResult)) {
            ToastUtils.showShort(getString(R.string.txt_scan_qr_code_save_error));
        }else {
            Intent intent = new Intent();
            intent.putExtra("imei",mResult);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private Vibrator vibrator;
    private ScanQrCodeAdapter mAdapter;
    private List<String> mImeis;
    private boolean isAdd;
    private ZXingScannerView mScannerView;
    private MediaPlayer player;
    private Handler handler = new Handler();
    private Handler handlerPlay = new Handler();
    /**
     * Replaced in initView by the "type" extra.
     */
    private int mType = 1;
    /**
     * Empty until a code is accepted; both return paths check it for emptiness.
     */
    private String mResult = "";

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.list_view)
    ListView listView;
}
