/*
 * Click listener that only dismisses its dialog, used for cancel buttons.
 */
package com.quanorio.client.mefragment

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
