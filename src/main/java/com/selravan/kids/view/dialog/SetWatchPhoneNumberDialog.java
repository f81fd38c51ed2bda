package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.selravan.kids.R;

/**
 * Enters the watch's phone number with its country code; the callback's true keeps the dialog open
 * (the input was refused).
 */
public class SetWatchPhoneNumberDialog extends BaseDialog {
    public interface OnCodeNumberCallBack {
        boolean callBack(String code, String phone);
    }

    private OnCodeNumberCallBack callBack;
    private EditText codeText;
    private EditText numberText;
    private String code = "";
    private String number = "";

    public SetWatchPhoneNumberDialog(Context context) {
        super(context);
    }

    public void setOnCodeNumberCallBack(OnCodeNumberCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCodeNumber(String code, String number) {
        this.code = code;
        this.number = number;
        fill();
    }

    public void setCode(String code) {
        this.code = code;
        fill();
    }

    private void fill() {
        if (codeText != null) {
            codeText.setText(code);
            numberText.setText(number);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_phone_number);
        codeText = findViewById(R.id.watch_phone_code);
        numberText = findViewById(R.id.watch_phone_number);
        fill();
        findViewById(R.id.watch_phone_but).setOnClickListener(v -> {
            code = codeText.getText().toString().trim();
            number = numberText.getText().toString().trim();
            if (callBack == null || !callBack.callBack(code, number)) {
                dismiss();
            }
        });
    }
}
