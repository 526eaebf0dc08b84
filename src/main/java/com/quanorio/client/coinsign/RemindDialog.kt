/*
 * Shows a fixed message with a single button that closes the dialog.
 */
package com.quanorio.client.coinsign

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.quanorio.client.R

/**
 * 提醒提示
 */

class RemindDialog(context: Context, private var content: String) : Dialog(context, R.style.AlphaDialogAct) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lose)
        val remind = findViewById<TextView>(R.id.remind)
        val sure = findViewById<TextView>(R.id.confirm)
        // The match ignores case, so "<BR />" also becomes a line break, while any other HTML tags
        // stay as literal text.
        content = content.replace("<br />", "\r\n", true)
        remind.text = content
        sure.setOnClickListener { dismiss() }
    }

}
