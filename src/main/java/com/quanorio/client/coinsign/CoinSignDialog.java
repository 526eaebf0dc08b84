/*
 * Dialog showing a coin sign-in result: two text lines and a button that only dismisses it. The
 * builder-style setters store text, which bindViews copies into the views during onCreate. Setters
 * therefore take effect only if called before the dialog is first shown; afterwards the public
 * view fields must be updated directly. The window width is the given screen width minus 40 dp,
 * and touching outside does not cancel the dialog.
 */
package com.quanorio.client.coinsign;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.quanorio.client.R;

public class CoinSignDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int screenWidth, screenHeight;
    private String buttonText, coinNumText, continuityText;
    public TextView continuityView, coinNumView;
    public Button finishButton;

    /**
     * screenWidth should be in pixels, since onCreate subtracts a pixel value from it.
     */
    public CoinSignDialog(Context context, int theme, int screenWidth, int screenHeight) {
        super(context, theme);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Runs after setContentView in onCreate; the texts set earlier through the setters are applied
     * here, and a null text shows empty.
     */
    private void bindViews() {
        continuityView = findViewById(R.id.dialog_continuity);
        coinNumView = findViewById(R.id.text_coin_num);
        continuityView.setText(continuityText);
        coinNumView.setText(coinNumText);
        finishButton = findViewById(R.id.dialog_finish);
        finishButton.setText(buttonText);
        finishButton.setOnClickListener(this);
    }

    public CoinSignDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public CoinSignDialog setContinuityText(String text) {
        continuityText = text;
        return this;
    }

    public CoinSignDialog setCoinNumText(String text) {
        coinNumText = text;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_finish:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cion_sign);
        // Touches outside are ignored, so the finish button and the back key are the ways out.
        setCanceledOnTouchOutside(false);
        bindViews();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // If dp2px gives 120 for 40 dp, a 1080 px screen yields a 960 px wide dialog.
        lp.width = screenWidth - StringUtil.dp2px(context, 40);
        dialogWindow.setAttributes(lp);
    }

}
