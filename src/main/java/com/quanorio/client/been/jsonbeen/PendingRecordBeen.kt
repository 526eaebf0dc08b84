package com.quanorio.client.been.jsonbeen

/**
 * Every value, amounts and ids included, is a string defaulting to empty. Parse it before
 * arithmetic, ordering or comparison. This class is not Serializable.
 */
class PendingRecordBeen {
    var ExchangeLoanGlobalId          = ""
    var OrgDsDate                     = ""
    var LoanTitle                     = ""
    var LoanGlobalId                  = ""
    var BidLoanType                   = ""
    var LoanId                        = ""
    var YsDate                        = ""
    var YsMoney                       = ""
    var Ysbj                          = ""
    var Yslx                          = ""
    var Yqfaxi                        = ""
    var Money                         = ""
    var BidType                       = ""
    var Bj                            = ""
    var Lx                            = ""
    var DsBj                          = ""
    var DsLx                          = ""
    var ProfitState                   = ""
    var DsMoney                       = ""
    var IsLoanNew                     = ""
    var IncreaseLv                    = ""
    var LoanStateDescription          = ""
    var ProfitStateDescription        = ""
}
