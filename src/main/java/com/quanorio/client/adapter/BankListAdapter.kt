/*
 * Lists bank cards and lets the user delete one through a confirmation dialog. The adapter is also
 * the BankCardDeleteView for a DeleteBankCardPresenter, which it creates on the first confirmed
 * delete and then reuses. Confirming shows the shared loading dialog, asks the presenter to delete
 * the card, and records the row's position. onStart later dismisses the dialog and removes that
 * row from bankBeens. Only one pending position is kept, so each new confirmation overwrites the
 * previous one.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.dialog.CustomDialog
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.mefragment.bank.deletecard.BankCardDeleteView
import com.quanorio.client.mefragment.bank.deletecard.DeleteBankCardPresenter

class BankListAdapter(val context: Context, var bankBeens : ArrayList<BankListBeen>) : BaseAdapter(),BankCardDeleteView{

    /**
     * Created and attached on the first confirmed delete and null until then.
     */
    private var presenter : DeleteBankCardPresenter? = null
    private var bankCardId : String? = null
    /**
     * Index into bankBeens of the last confirmed delete, which onStart reads.
     */
    private var position : Int? = null

    /**
     * A delete must have been confirmed first, because the !! throws while position is still null.
     * Example: with three cards and row 1 confirmed, row 1 is removed and getCount then returns 2.
     */
    override fun onStart(o: Any) {
        LoadingDialog.getInstance().dismiss()
        bankBeens.removeAt(position!!)
        notifyDataSetChanged()
    }

    /**
     * Refreshes the rows without changing the list and hides the loading dialog.
     */
    override fun onNext(o: Any) {
        notifyDataSetChanged()
        LoadingDialog.getInstance().dismiss()
    }

    override fun onFinish(o: Any) {

    }

    override fun getCount(): Int {
        return bankBeens.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var bankViewHandler : BankViewHandler? = null
        val view : View?
        if (convertView == null){
            bankViewHandler = BankViewHandler()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bank_list,null)
            bankViewHandler.layout = view.findViewById(R.id.liner_bank)

            bankViewHandler.nameView = view.findViewById(R.id.bank_name)
            bankViewHandler.deleteView = view.findViewById(R.id.bank_delete)
            bankViewHandler.numView = view.findViewById(R.id.bank_num)

            bankViewHandler.timeView = view.findViewById(R.id.bank_time)
            view.tag = bankViewHandler
        } else {
            bankViewHandler = convertView.tag as BankViewHandler
            view = convertView
        }
        val bankBeen = bankBeens[position]
        bankViewHandler.nameView!!.text = bankBeen.bankName
        bankViewHandler.timeView!!.text = bankBeen.addDate
        bankViewHandler.numView!!.text = bankBeen.bankCardNo

        // A new listener is set on every bind, so a recycled row's delete button acts on the bean
        // at the current position and not on the one it showed before.
        bankViewHandler.deleteView!!.setOnClickListener {
            //弹框提示删除银行卡
            CustomDialog.Builder(context)
                    .setTitle("银行卡删除提示")
                    .setMessage("是否删除当前银行卡卡号")
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // attachView and start run only once, when the presenter is first built.
                        if (presenter == null){
                            presenter = DeleteBankCardPresenter()
                            presenter!!.attachView(this)
                            presenter!!.start(context)
                        }
                        LoadingDialog.getInstance().show(context)
                        LoadingDialog.getInstance().setMessage("删除中")
                        presenter!!.deleteBankCard(bankBeen.bankCardId)
                        bankCardId = bankBeen.bankCardId
                        this.position = position
                    }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                    .create().show()
        }
        return view!!
    }

    class BankViewHandler {
        var layout : LinearLayout? = null

        var nameView : TextView? = null
        var deleteView : TextView? = null
        var numView : TextView? = null
        var timeView : TextView? = null
    }
}
