/*
 * Shows a key-entry dialog: onCreate inflates the layout, routes both image buttons to this
 * class's onClick, sizes the window to 90% of the screen width and lets an outside touch cancel
 * it. Confirming hands the typed text to the registered CdKeyListener, while an empty field only
 * shows a toast. The close button dismisses the dialog. If setListener was never called, a
 * confirmed key is dropped without any feedback.
 */
package app.core;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.xd.hdrqjh.xxx.vivo.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {

    public EditText cdKeyInput;

    public ImageView closeView;

    public ImageView confirmView;

    /**
     * Null until setListener runs; onClick checks it before calling it.
     */
    public CdKeyListener listener;

    public LayoutInflater layoutInflater;

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(CdKeyListener listener) {
        this.listener = listener;
    }

    public void initView() {
        Context context = getContext();
        String packageName = context.getPackageName();
        // The system service name passed here comes from StringDecoder rather than a literal.
        layoutInflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(new byte[]{}, 50));
        // Inflated without a parent, so the final window size comes from setWidthRatio, not from a
        // container.
        ViewGroup parent = (ViewGroup) layoutInflater.inflate(R.layout.ogx,null);
        closeView = (ImageView) parent.findViewById(R.id.mac);
        cdKeyInput = (EditText) parent.findViewById(R.id.v8v);
        confirmView = (ImageView) parent.findViewById(R.id.jh8);
        // Both buttons share one handler, which tells them apart by view id.
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setContentView(parent);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Height wraps the content and width is a fraction of the display width. For example, a
     * 1080-pixel display with num 0.9 gives (int)(1080 * 0.9) = 972.
     */
    public void setWidthRatio(float num) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        double v = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (v * num);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every click first replays a 300 ms fade of the clicked view from fully transparent to
        // opaque, then runs its action.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA,0,1);
        animator.setDuration(300);
        animator.start();
        if (v.getId() == R.id.jh8) {
            String cdKey = cdKeyInput.getText().toString();
            // An empty field shows a short toast and returns without notifying the listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(), StringDecryptor.decrypt2(new byte[]{}, 37), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog stays open after passing the key on, so closing it is left to the
            // listener or the close button.
            if (listener!=null) {
                listener.startUseCDKey(cdKey);
            }
        } else if (v.getId()==R.id.mac) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView installs the content view before the window attributes are adjusted.
        initView();
        setWidthRatio(.9f);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the non-empty text from the input field when confirm is tapped.
     */
    public interface CdKeyListener {
        void startUseCDKey(String cdKey);
    }
}
