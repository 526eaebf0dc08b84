/*
 * Mutable holder of a user id and an auto id, both empty by default.
 */
package com.quanorio.client.been.httpbeen

class DeleteAutobidHttp {
    var UserGlobalId:String=""
    var AutoId:String=""
}
