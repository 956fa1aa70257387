/*
 * Holds one registered listener and forwards callbackReturn to it, so a listener must be
 * registered first.
 */
package com.talrato.bosque_museum.tools;

public class BeaconCallback {
    CallbackClass cc;
    public void  registerCallback(CallbackClass in){
        cc=in;
    }
    public void  callbackReturn(){
        cc.callbackReturn();
    }
    public interface CallbackClass{
        void callbackReturn();
    }
}
