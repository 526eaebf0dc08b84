package com.quanorio.client.ui.callback;

/**
 * Each method takes a plain Object, so receivers must cast it to whatever the caller sends. The
 * WithTag and ByKey variants also pass a String to tell calls apart.
 */
public interface ObjectActions {
    void updateA(Object obj);

    void updateB(Object obj);

    void updateC(Object obj);

    void updateD(Object obj);

    void updateE(Object obj);

    void updateF(Object obj);

    void updateG(Object obj);

    void updateH(Object obj);

    void updateI(Object obj);

    void updateJ(Object obj);

    void updateK(Object obj);

    void updateL(Object obj);

    void updateM(Object obj);

    void updateN(Object obj);

    void updateO(Object obj);

    void updateP(Object obj);

    void updateQ(Object obj);

    void updateR(Object obj);

    void updateS(Object obj);

    void updateT(Object obj);

    void notifyA(Object obj);

    void notifyAWithTag(Object obj, String tag);

    void notifyAByKey(String key, Object obj);

    void notifyB(Object obj);

    void notifyBByKey(String key, Object obj);

    void notifyC(Object obj);

    void notifyD(Object obj);

    void notifyE(Object obj);

    void notifyF(Object obj);

    void notifyG(Object obj);

    void notifyH(Object obj);

    void notifyI(Object obj);

    void notifyJ(Object obj);

    void notifyK(Object obj);

    void notifyL(Object obj);

    void notifyM(Object obj);

    void notifyN(Object obj);

    void notifyO(Object obj);

    void notifyP(Object obj);

    void notifyQ(Object obj);

    void notifyR(Object obj);

    void notifyS(Object obj);

    void notifyT(Object obj);

    void notifyU(Object obj);

    void notifyV(Object obj);

    void notifyW(Object obj);

    void notifyX(Object obj);

    void notifyY(Object obj);

    void notifyZ(Object obj);
}
