/*
 * Serializable result holder whose three fields start null.
 */
package com.quanorio.client.been.jsonbeen

import java.io.Serializable

class ReturnJsonBeen : Serializable {
    var ResultCode    : String? = null
    var ResultMessage : String? = null
    var Data          : String? = null

    /**
     * An ordinary method, not a constructor; call it on an existing instance to set all three
     * fields together.
     */
    fun ReturnJsonBeen(ResultCode:String,ResultMessage:String,Data:String){
        this.ResultCode = ResultCode
        this.ResultMessage = ResultMessage
        this.Data = Data
    }
}
