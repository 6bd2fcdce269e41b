/*
 * Shows a centered consent window that lists agreement documents, offers linked phrases, and has
 * close, decline and accept buttons. The user's choice goes to the ProtocolController for this
 * activity and its optional callback. onCreate chooses the visible document labels from
 * SplashConfig's protocol keys, builds the linked message with createSpannableString, and sets an
 * age-tip icon from the configured icon type. onClick dispatches on each button's integer tag.
 * Depending on getAgreementFlag, it either closes at once or hides the root view and opens a
 * second confirm dialog from createMyDialog. Accepting from either dialog notifies the controller,
 * may schedule an age-limit dialog on the main handler 1.5 seconds later, and finishes the
 * activity.
 */
package com.renvatec;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.config.remote.RemoteConfig;
import app.init.EventReporter;
import app.init.SdkManager;
import app.sdk.lib.util.common.Logger;
import app.asset.MainThreads;
import app.asset.MetaDataReader;
import app.sdk.lib.util.display.DpUtils;
import app.protocol.ProtocolController;
import app.protocol.dialog.CenteredDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.xd.hdrqjh.xxx.vivo.R;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener{
    private final String TAG = StringDecoder.decode(new byte[]{}, 63);
    /**
     * Milliseconds between accepting and showing the age-limit dialog. The dialog goes onto
     * whatever activity is on top at that moment, because this one has already been finished.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    /**
     * Content root. It is made INVISIBLE while the confirm dialog is up and VISIBLE again when the
     * user returns from it.
     */
    private View rootView = null;
    // 适龄提示图标类型
    public int flag = 0;

    /**
     * Read from the launching intent (default 0) and passed to every RemoteConfig share call
     * behind the linked phrases. The click handlers read the field when tapped, not when the spans
     * are built.
     */
    public int companyIndex = 0;

    /**
     * onClick relies on the tags set in onCreate: close is 1, accept is 2, decline is 3. The age
     * icon has no tag and is matched by id instead.
     */
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Confirm dialog from showCancelDialog. Its own listeners read this field to cancel it, so it
     * is assigned before show is called.
     */
    private Dialog cancelDialog;

    /**
     * Age-limit dialog. It is built on the top activity's context, which may not be this activity.
     */
    private Dialog mLimitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With a target SDK of 28 or higher on API 26 or 27, the orientation is not set and only a
        // log line is written. In every other case the orientation from SplashConfig is applied.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.log(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 82));
        } else {
            setRequestedOrientation(SplashConfig.getInstance().getOrientation());
        }
        // Window flags are applied before super.onCreate and setContentView run.
        SplashConfig.getInstance().applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.qbr);
        Window window = this.getWindow();
        // Full width, content height and centered, so the activity's window sits in the middle of
        // the screen like a dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView protocolTv = (TextView) findViewById(R.id.w4c);
        TextView privacyTv = (TextView) findViewById(R.id.hf5);
        TextView agreementTv = (TextView) findViewById(R.id.usb);
        // All three labels start hidden, and only those matched by a protocol key become visible.
        protocolTv.setVisibility(View.GONE);
        privacyTv.setVisibility(View.GONE);
        agreementTv.setVisibility(View.GONE);
        String[] protocolKeys = SplashConfig.getInstance().getProtocolKeys();
        // Each key is checked against three substrings, so one key can reveal several labels, and
        // repeated keys just set the same text again. A null or empty key array shows only the
        // privacy label.
        if (protocolKeys != null && protocolKeys.length > 0) {
            for (int i = 0; i<SplashConfig.getInstance().getProtocolKeys().length; i++) {
                String key = SplashConfig.getInstance().getProtocolKeys()[i];
                if (key.contains(StringDecryptor.decrypt2(new byte[]{}, 206))) {
                    privacyTv.setVisibility(View.VISIBLE);
                    privacyTv.setText(getResources().getString(R.string.c37) + getResources().getString(R.string.cok));
                }
                if (key.contains(StringDecoder.decode(new byte[]{}, 58))) {
                    protocolTv.setVisibility(View.VISIBLE);
                    protocolTv.setText(getResources().getString(R.string.wtl) + getResources().getString(R.string.nm7));
                }
                if (key.contains(StringDecryptor.decrypt2(new byte[]{}, 91))) {
                    agreementTv.setVisibility(View.VISIBLE);
                    agreementTv.setText(getResources().getString(R.string.q26) + getResources().getString(R.string.buc));
                }
            }
        } else {
            privacyTv.setVisibility(View.VISIBLE);
            privacyTv.setText(getResources().getString(R.string.c37) + getResources().getString(R.string.cok));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 141), 0);

        TextView messageTv = (TextView) findViewById(R.id.qwx);

        // Argument 0 selects the main dialog's text resource and character offsets.
        SpannableStringBuilder style = createSpannableString(0);
        //设置后可点击的文字才能响应点击
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(style, TextView.BufferType.SPANNABLE);


        closeBtn = (Button) findViewById(R.id.u3m);
        // These tag values are the cases of the switch in onClick.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.vpx);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.yf);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.f9s);
        Logger.log(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 252) + SplashConfig.getInstance().getIconType());
        flag = SplashConfig.getInstance().getIconType();
        // The switch uses the stored flag, so onClick later resolves the channel with the same
        // icon type that was drawn.
        switch (flag){
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gri));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.si6));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.uop));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int resultCode = getAgreementFlag();

        // The decline button shows only for codes 4, 5 and 6. Because getAgreementFlag turns -1
        // into 6, an unset code also shows it.
        if (resultCode != 4 && resultCode != 5 && resultCode != 6) {
            nagativeBtn.setVisibility(View.GONE);
        } else {
            nagativeBtn.setVisibility(View.VISIBLE);
        }

        MetaDataReader.readMetaData(this);
        EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 45));
    }


    /**
     * Returns RemoteConfig's result code, with -1 replaced by 6. Every other value, including 0,
     * passes through unchanged. The value controls whether decline is visible and whether close or
     * decline asks for confirmation first.
     */
    private int getAgreementFlag() {
        int resultCode = RemoteConfig.create().getResultCode();
        return resultCode == -1 ? 6 : resultCode;
    }


    /**
     * Builds the message for the main dialog (from 0) or the confirm dialog (from 1) using fixed
     * character offsets into a string resource. From 0, the linked ranges are [7,13), [14,20) and,
     * with a company name, [21,29). From 1, they are [2,6), [7,11) and [12,18). The offsets must
     * fit the chosen string; otherwise spans cover the wrong words, or setSpan throws for ranges
     * past its end.
     */
    private SpannableStringBuilder createSpannableString(int from) {
        Resources resources = getResources();
        String companyName = SplashConfig.getInstance().getCompanyName();
        // The text resource depends on whether a company name is configured. Only the text with a
        // name gets a third linked phrase.
        String configAgreementStr = TextUtils.isEmpty(companyName) ? resources.getString(R.string.ihx) : resources.getString(R.string.mpd);
        int startSecond = 14;
        int startThird = 21;
        int thirdLength = 8;
        int length = 6;
        int startFirst;
        // Any value other than 1 falls to the main-dialog offsets.
        if (from == 1) {
            configAgreementStr = TextUtils.isEmpty(companyName)?resources.getString(R.string.rjg):resources.getString(R.string.cso);
            startFirst = 2;
            startThird = 12;
            startSecond = 7;
            thirdLength = 6;
            length = 4;
        } else {
            startFirst = 7;
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(configAgreementStr);
        if (TextUtils.isEmpty(companyName)) {

            //部分文字着色
            ForegroundColorSpan foregroundColorSpanUserAgreement = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 164)));
            // EXCLUSIVE_INCLUSIVE would extend the color to text inserted at the range end.
            // Nothing is inserted after the initial append here.
            style.setSpan(foregroundColorSpanUserAgreement, startFirst, startFirst + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpanPrivacy = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 160)));
            style.setSpan(foregroundColorSpanPrivacy, startSecond, startSecond + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // With a company name, three ranges are colored instead of two. The third uses
            // startThird and thirdLength.
            ForegroundColorSpan foregroundColorSpanUserAgreement = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 239)));
            style.setSpan(foregroundColorSpanUserAgreement, startFirst, startFirst + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpanPrivacy = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 226)));
            style.setSpan(foregroundColorSpanPrivacy, startSecond, startSecond + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpanVersion = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 58)));
            style.setSpan(foregroundColorSpanVersion, startThird, startThird + thirdLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //部分可点击的文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable span paints its own color over the range and drops the default
                // link underline.
                ds.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 238)));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Reports the tap first, then opens the first document through RemoteConfig for
                // the current companyIndex.
                EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 148));
                RemoteConfig.create().shareViaShareUrl(ProtocolDialogActivity.this, companyIndex);
            }
        };
        style.setSpan(clickableSpan, startFirst, startFirst + length, 0);

        ClickableSpan clickablePrivacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 121)));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Opens the second document, then reports the tap. This is the reverse order of
                // the first span.
                RemoteConfig.create().shareViaServerUrl(ProtocolDialogActivity.this, companyIndex);
                EventReporter.sendSimple(StringDecryptor.decrypt2(new byte[]{}, 98));
            }
        };
        style.setSpan(clickablePrivacySpan, startSecond, startSecond + length, 0);

        // The third link exists only with a company name, which matches the third colored range
        // above.
        if (!TextUtils.isEmpty(companyName)) {
            ClickableSpan clickableVersionSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 45)));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View view) {
                    RemoteConfig.create().shareViaAppKey(ProtocolDialogActivity.this, companyIndex);
                    EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 10));
                }
            };
            style.setSpan(clickableVersionSpan, startThird, startThird + thirdLength, 0);
        }

        return style;
    }

    /**
     * Notifies the controller of a close without acceptance, then calls the optional callback,
     * then finishes. ProtocolController.from is looked up again at each step.
     */
    private void closeDialog() {
        ProtocolController.from(ProtocolDialogActivity.this).onClose();
        if (ProtocolController.from(ProtocolDialogActivity.this).callback != null){
            ProtocolController.from(ProtocolDialogActivity.this).callback.onClosed();
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        // Untagged views are handled by id. Tapping the age icon shows a dialog only when
        // resolveChannelName returns a non-empty name for the stored flag. Other untagged views
        // are ignored.
        if (v.getTag() == null) {
            if (v.getId() == R.id.f9s) {
                String channelName = SplashConfig.getInstance().resolveChannelName(ProtocolDialogActivity.this, flag);
                if (!TextUtils.isEmpty(channelName)){
                    SplashConfig.getInstance().showDialog(this, channelName);
                }
            }
            return;
        }
        // The tag is unboxed from the Integer set in onCreate. A non-Integer tag would throw here.
        int tag = (int) v.getTag();
        switch (tag) {
            // Close asks for confirmation for codes 2, 3, 5 and 6; 6 includes an unset -1. Any
            // other code, for example 4, closes at once.
            case 1:
            {
                EventReporter.sendSimple(StringDecryptor.decrypt2(new byte[]{}, 157));
                int resultCode = getAgreementFlag();
                if (resultCode != 2 && resultCode != 3 && resultCode != 5 && resultCode != 6) {
                    closeDialog();
                } else {
                    showCancelDialog(resultCode);
                }
                break;
            }
            // The controller and callback hear of acceptance first. The age-limit dialog is then
            // scheduled if enabled, and the activity finishes. The delayed task looks up the top
            // activity when it runs, since this one has been finished by then.
            case 2:
            {
                EventReporter.sendSimple(StringDecryptor.decrypt2(new byte[]{}, 21));
                ProtocolController.from(ProtocolDialogActivity.this).onAccept();
                if (ProtocolController.from(ProtocolDialogActivity.this).callback != null){
                    ProtocolController.from(ProtocolDialogActivity.this).callback.onAccepted();
                }
                if (enableEighteenAgeLimit()) {
                    MainThreads.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkManager.instance().getTopActivity());
                                }
                            },
                            DELAYED_SHOW_AGE_TIP);
                }
                finish();
                break;
            }
            // Decline asks for confirmation only for codes 5 and 6. Code 4, the other code that
            // shows this button, closes at once.
            case 3:
            {
                EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 101));
                int resultCode = getAgreementFlag();
                if (resultCode == 5 || resultCode == 6) {
                    showCancelDialog(resultCode);
                } else {
                    closeDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only when the configured value, lowercased, equals one fixed string. A missing or empty
     * value gives false.
     */
    private boolean enableEighteenAgeLimit() {
        String eighteenAgeLimit = SplashConfig.getInstance().getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 164));
        if (TextUtils.isEmpty(eighteenAgeLimit)) {
            return false;
        }
        return eighteenAgeLimit.toLowerCase().equals(StringDecryptor.decrypt2(new byte[]{}, 186));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the window can be left only through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips Activity's default handling, which can
        // finish the activity on a touch outside its window.
        return false;
    }

    /**
     * Reached from close with code 2, 3, 5 or 6 and from decline with code 5 or 6. Confirm accepts
     * exactly as the main accept button does. The close icon returns to the main content.
     */
    private void showCancelDialog(int resultCode) {
        EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 186));
        cancelDialog = createMyDialog(ProtocolDialogActivity.this,
                "",
                getString(R.string.lgz),
                getString(R.string.jr8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 71));
                        cancelDialog.cancel();
                        ProtocolController.from(ProtocolDialogActivity.this).onAccept();
                        if (ProtocolController.from(ProtocolDialogActivity.this).callback != null){
                            ProtocolController.from(ProtocolDialogActivity.this).callback.onAccepted();
                        }

                        if (enableEighteenAgeLimit()) {
                            MainThreads.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAgeDialog(SdkManager.instance().getTopActivity());
                                        }
                                    },
                                    DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.sendSimple(StringDecoder.decode(new byte[]{}, 91));
                        // For codes 3 and 6, declining again ends everything. For 2 and 5, the
                        // confirm dialog is dismissed and the main content reappears.
                        if ((resultCode == 3 || resultCode == 6)) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.sendSimple(StringDecryptor.decrypt2(new byte[]{}, 247));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back and outside touches cannot dismiss it, so one of its three listeners has to run.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden only after the confirm dialog is shown. Each way back
        // restores it except the paths that finish.
        rootView.setVisibility(View.INVISIBLE);
    }


    /**
     * Creates a CenteredDialog of size 330 by WRAP_CONTENT with layout hii and fills it with the
     * from-1 message. Each listener is attached only if it is non-null, so a null one leaves that
     * button without a handler.
     */
    private Dialog createMyDialog(Context context, String title, String confirm, String cancel, View.OnClickListener confrimOnClick, View.OnClickListener cancelOnClick, View.OnClickListener closeOnclick) {

        Dialog customProgressDialog = new CenteredDialog(context, 330, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.hii, R.style.knf);

        customProgressDialog.setContentView(R.layout.hii);


        TextView messsageText = (TextView) customProgressDialog.findViewById(R.id.hp4);

        Button positiveButton = (Button) customProgressDialog.findViewById(R.id.btn_positive);
        Button negativeButton = (Button) customProgressDialog.findViewById(R.id.btn_negative);

        ImageView closeBtnView = (AppCompatImageView) customProgressDialog.findViewById(R.id.xd2);

        messsageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the confirm-dialog offsets. Its links call the same share methods with the current
        // companyIndex.
        SpannableStringBuilder style = createSpannableString(1);
        messsageText.setText(style, TextView.BufferType.SPANNABLE);
        positiveButton.setText(confirm);
        negativeButton.setText(cancel);


        if (confrimOnClick != null) {
            positiveButton.setOnClickListener(confrimOnClick);
        }

        if (cancelOnClick != null) {
            negativeButton.setOnClickListener(cancelOnClick);
        }

        if (closeOnclick != null) {
            closeBtnView.setOnClickListener(closeOnclick);
        }

        return customProgressDialog;
    }

    /**
     * A null context, such as when no top activity exists, skips the dialog. Back and outside
     * touches cannot dismiss it; only a tap on its text view cancels it.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.kbd);
        View layout = LayoutInflater.from(context).inflate(R.layout.vg, null);
        TextView textView = (TextView) layout.findViewById(R.id.n3l);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(layout);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);

        // Width and height are set on the window attributes after setContentView and before show.
        // The width is 300 dp converted to pixels for the given context.
        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpUtils.dpToPx(context, 300);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        mLimitDialog.show();
    }

}
