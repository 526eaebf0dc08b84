/*
 * Plain holder for twenty-three string fields of one pending record, each empty until assigned;
 * dates, amounts and states are kept as unparsed text.
 */
package com.quanorio.client.been.jsonbeen

class PendingRecordBeen {
    var exchangeLoanGlobalId          = ""
    var orgDsDate                     = ""
    var loanTitle                     = ""
    var loanGlobalId                  = ""
    var bidLoanType                   = ""
    var loanId                        = ""
    var ysDate                        = ""
    var ysMoney                       = ""
    var ysbj                          = ""
    var yslx                          = ""
    var yqfaxi                        = ""
    var money                         = ""
    var bidType                       = ""
    var bj                            = ""
    var lx                            = ""
    var dsBj                          = ""
    var dsLx                          = ""
    var profitState                   = ""
    var dsMoney                       = ""
    /**
     * A String, not a Boolean, so any test on it compares text.
     */
    var isLoanNew                     = ""
    var increaseLv                    = ""
    var loanStateDescription          = ""
    var profitStateDescription        = ""
}
