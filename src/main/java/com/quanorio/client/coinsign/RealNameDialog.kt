/*
 * Dialog that asks the user whether to go and complete a missing setup step. Type 0 picks one
 * prompt and any other value picks the other. Confirm runs the action listener and then closes;
 * cancel only closes.
 */
package com.quanorio.client.coinsign

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.listener.ActionListener

/**
 * 去设置安全密码，去实名认证
 */

class RealNameDialog(context: Context, private val type: Int, private val listener: ActionListener) : Dialog(context, R.style.AlphaDialogAct) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_need_realname)

        val content = findViewById<TextView>(R.id.content)
        val cancel = findViewById<TextView>(R.id.cancel)
        val sure = findViewById<TextView>(R.id.confirm)
        // The \r\n puts the question on its own line, after the text naming the missing step.
        content.text = StringBuffer().append("系统检测到您还未").append(
                if (type == 0)
                    "实名认证\r\n是否去认证?"
                else
                    "设置安全密码\r\n是否去设置?")
                .toString()
        cancel.setOnClickListener { dismiss() }
        sure.setOnClickListener {
            listener.onAction()
            dismiss()
        }
    }

}
